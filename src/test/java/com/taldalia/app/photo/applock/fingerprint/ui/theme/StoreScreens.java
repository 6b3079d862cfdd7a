package com.taldalia.app.photo.applock.fingerprint.ui.theme;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taldalia.app.photo.applock.fingerprint.R;
import com.taldalia.app.photo.applock.fingerprint.host.Driver;

import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Taps and screen changes for the theme store and DIY tests, as a user makes them. */
public final class StoreScreens {

    /** Runs the main looper a while, giving the theme server and photo loads time to answer. */
    public static void settle() {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    /** Opens the activity that the app started last, as Android would. */
    public static ActivityController<? extends Activity> next() throws Exception {
        ActivityController<? extends Activity> screen = Driver.open(Activity.class);
        settle();
        return screen;
    }

    public static void tap(View view) {
        assertTrue("disabled: " + view, view.isEnabled());
        view.performClick();
        settle();
    }

    /** Taps the store's tab at this position; gives that page's list. */
    public static RecyclerView tab(Activity store, int position) {
        tap(((ViewGroup) ((ViewGroup) store.findViewById(R.id.sliding_tabs)).getChildAt(0)).getChildAt(position));
        ViewPager pager = store.findViewById(R.id.viewpager);
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(position).getView().findViewById(R.id.recycler_view);
    }

    /** The item at this position of a list, scrolled into sight. */
    public static View item(RecyclerView list, int position) {
        list.scrollToPosition(position);
        settle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The first view under root with exactly this text, shown or not (a DIY key's digit is behind its photo). */
    public static TextView text(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return (TextView) root;
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            TextView found = text(((ViewGroup) root).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }
}
