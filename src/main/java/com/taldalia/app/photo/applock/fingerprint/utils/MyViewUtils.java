/*
 * Static helpers shared by the app's screens. They cover fragment and dialog transactions, view
 * visibility and keyboard control, unit conversion, Picasso and Glide image loading, and opening
 * the dialer, other apps, the store and system settings. Two pieces of process-wide static state
 * are kept: the time of the last accepted click, used for debouncing, and the last keyboard state
 * seen by the banner layout listener. Many helpers return silently on a null context, view or
 * empty URI instead of throwing. The refresh-flag loaders choose between a cache-bypassing loader
 * and a cached one defined above them.
 */
package com.taldalia.app.photo.applock.fingerprint.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.SystemClock;
import android.os.Vibrator;
import android.provider.Settings;
import android.support.design.internal.BottomNavigationItemView;
import android.support.design.internal.BottomNavigationMenuView;
import android.support.design.widget.BottomNavigationView;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.taldalia.app.photo.applock.fingerprint.R;
import com.taldalia.app.photo.applock.fingerprint.service.GuideEnableUsageAccessService;
import com.taldalia.app.photo.applock.fingerprint.ui.media.base.LoadThumbnailVideoTask;
import com.taldalia.app.photo.applock.fingerprint.ui.media.base.obj.MediaObj;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.util.List;

public class MyViewUtils {
    /**
     * Last keyboard state seen by any listener that setUpAdsIfShowKeyBoard registers. It is
     * static, so every screen using that method shares this one value.
     */
    public static boolean isPreKeyBoardShow;
    /**
     * Elapsed-realtime timestamp of the last click that isFastDoubleClick let through. It is
     * shared by all callers.
     */
    private static long lastClickTime;


    /**
     * Debounces taps across the whole app. It returns true when less than 500 ms have passed since
     * the last accepted click.
     */
    public static boolean isFastDoubleClick() {
        long time = SystemClock.elapsedRealtime();
        long timeD = time - lastClickTime;
        // A rejected tap does not move lastClickTime, so the window is measured from the last
        // accepted click. Example: accepted at 1000, tap at 1300 gives 300 and returns true. A tap
        // at 1600 gives 600, returns false and stores 1600. A gap of exactly 0 also counts as
        // accepted.
        if (0 < timeD && timeD < 500) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    /**
     * Adds the fragment on top of whatever is already in the container. Recording it under the tag
     * lets the back button pop it off.
     */
    public static void addFragmentToBackStack(AppCompatActivity activity, int id, Fragment fragment, String tag) {
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        transaction.add(id, fragment);
        transaction.addToBackStack(tag);
        transaction.commit();
    }

    /**
     * Adds without a back-stack entry, so back does not remove this fragment, and existing
     * fragments in the container stay underneath.
     */
    public static void addFragmentToForeGround(AppCompatActivity activity, int id, Fragment fragment) {
        activity.getSupportFragmentManager().beginTransaction()
                .add(id, fragment)
                .commit();
    }

    /**
     * replace removes every fragment currently in the container before adding this one. Nothing is
     * put on the back stack.
     */
    public static void loadFragmentToForeGround(AppCompatActivity activity, int id, Fragment fragment) {
        activity.getSupportFragmentManager().beginTransaction()
                .replace(id, fragment)
                .commit();
    }

    /**
     * Removes each fragment known to the activity's support manager, each in its own committed
     * transaction.
     */
    public static void removeAllFragment(AppCompatActivity activity) {
        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        // Null entries can appear in the manager's list, so they are skipped along with a null
        // list.
        if (fragments == null) {
            return;
        }
        for (Fragment fragment : fragments) {
            if (fragment == null) {
                continue;
            }
            activity.getSupportFragmentManager().beginTransaction().remove(fragment).commit();
        }
    }

    /**
     * Does nothing unless the context is an AppCompatActivity, because only that type exposes the
     * support fragment manager used here.
     */
    public static void removeFragment(Context context, Fragment fragment) {
        if (context instanceof AppCompatActivity) {
            removeFragment((AppCompatActivity) context, fragment);
        }
    }

    public static void removeFragment(AppCompatActivity activity, Fragment fragment) {
        if (fragment == null) {
            return;
        }
        activity.getSupportFragmentManager().beginTransaction().remove(fragment).commit();
    }

    /**
     * Forwards each varargs entry to the Context overload, so null fragments and non-activity
     * contexts are skipped per entry.
     */
    public static void removeFragments(Context context, Fragment... fragments) {
        for (Fragment fragment : fragments) {
            removeFragment(context, fragment);
        }
    }

    public static void removeFragments(AppCompatActivity activity, Fragment... fragments) {
        for (Fragment fragment : fragments) {
            removeFragment(activity, fragment);
        }
    }

    /**
     * Alarm interval of 15 minutes, in whatever unit TimeSpan.fromMinutes returns.
     */
    public static long timeAlarmReceive() {
        return TimeSpan.fromMinutes(15);
    }

    public static void setUnderlineTextView(TextView... textViews) {
        for (TextView textView : textViews) {
            if (textView == null) {
                continue;
            }
            // OR-ing the flag keeps any paint flags already set on the view, such as
            // strike-through or antialias.
            textView.setPaintFlags(textView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        }
    }

    /**
     * Registers a scroll listener that hides the button while the list scrolls forward and shows
     * it again on backward scroll.
     */
    public static void hideShowFabEditWhenScrollRview(RecyclerView recyclerView, final FloatingActionButton fabEditCollectTemp) {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // dy > 0 means the content moved toward its end. dy == 0 changes nothing. The
                // isShown checks avoid restarting the hide or show animation on every scroll
                // frame.
                if (dy > 0) {
                    if (fabEditCollectTemp.isShown()) {
                        fabEditCollectTemp.hide();
                    }
                } else if (dy < 0) {
                    if (!(fabEditCollectTemp).isShown()) {
                        fabEditCollectTemp.show();
                    }
                }
            }
        });
    }

    public static void setOnlyTextForAllTextView(String text, TextView... textViews) {
        for (TextView textView : textViews) {
            // Every entry must be non-null here; unlike setVisibility, null views are not skipped.
            textView.setText(text);
        }
    }

    public static void setMargins(View view, int left, int top, int right, int bottom) {
        // Margins are only applied when the parent's layout params support them; otherwise the
        // call does nothing. Values are in pixels.
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            p.setMargins(left, top, right, bottom);
            // The new margins only take effect after a fresh layout pass.
            view.requestLayout();
        }
    }

    public static void setEnabledAllViews(boolean enabled, View... views) {
        if (views == null) {
            return;
        }
        for (View v : views) {
            if (v == null) {
                continue;
            }
            v.setEnabled(enabled);
        }
    }

    /**
     * visibility takes View.VISIBLE, INVISIBLE or GONE. Both a null array and null entries are
     * ignored.
     */
    public static void setVisibility(int visibility, View... views) {
        if (views == null) {
            return;
        }
        for (View v : views) {
            if (v == null) {
                continue;
            }
            v.setVisibility(visibility);
        }
    }

    public static void setBackground(View view, int resId) {
        // On releases before Lollipop, the older setBackgroundDrawable call is used instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            view.setBackground(ContextCompat.getDrawable(view.getContext(), resId));
        } else {
            view.setBackgroundDrawable(ContextCompat.getDrawable(view.getContext(), resId));
        }
    }

    /**
     * Hides the soft keyboard for the view's window, then drops the view's focus.
     */
    public static void hideKeyboardFrom(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        // Turning focusable off clears the current focus. Turning touch-mode focus back on makes
        // the view focusable again, so a later tap can refocus it.
        view.setFocusable(false);
        view.setFocusableInTouchMode(true);
    }

    public static void showKeyboardFrom(Context context, View view) {
        // The keyboard is only requested when the view actually takes focus. SHOW_IMPLICIT lets
        // the system decline to show it.
        if (view.requestFocus()) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void showHideKeyboadFrom(Context context, View view, boolean show) {
        if (show) {
            showKeyboardFrom(context, view);
        } else {
            hideKeyboardFrom(context, view);
        }
    }

    /**
     * Scales by the screen's horizontal physical dpi over the baseline 160. Example: xdpi 320
     * gives a factor of 2, so 10 dp becomes 20 px. With xdpi 240, 3 dp is 4.5, which rounds to 5.
     */
    public static int dpToPx(Context context, int dpi) {
        return Math.round(dpi * (context.getResources().getDisplayMetrics().xdpi / DisplayMetrics.DENSITY_DEFAULT));
    }

    /**
     * Inverse of dpToPx using the same xdpi factor. Example: xdpi 320 turns 20 px into 10 dp.
     */
    public static int pxToDp(Context context, int px) {
        return Math.round(px / (context.getResources().getDisplayMetrics().xdpi / DisplayMetrics.DENSITY_DEFAULT));
    }

    /**
     * Compresses the bitmap into memory and returns the bytes as Base64 text.
     */
    public static String encodeToBase64(Bitmap image, Bitmap.CompressFormat compressFormat, int quality) {
        ByteArrayOutputStream byteArrayOS = new ByteArrayOutputStream();
        // quality runs from 0 to 100 and is ignored by lossless formats such as PNG.
        image.compress(compressFormat, quality, byteArrayOS);
        // Base64.DEFAULT inserts line breaks into long output, so the decoder must accept them.
        return Base64.encodeToString(byteArrayOS.toByteArray(), Base64.DEFAULT);
    }

    /**
     * Opens the dialer with the number filled in. ACTION_DIAL does not place the call itself.
     */
    public static void dialCallPhone(Context context, String phoneNumber) {
        if (TextUtils.isEmpty(phoneNumber)) {
            return;
        }
        final Intent intent = new Intent();
        intent.setAction(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:" + phoneNumber));
        context.startActivity(intent);
    }

    public static void showDialogFragment(Context context, DialogFragment dialog,
                                          String tag) {
        if (context instanceof AppCompatActivity) {
            MyViewUtils.showDialogFragment((AppCompatActivity) context,
                    dialog, tag);
        }
    }

    /**
     * Shows the dialog under the tag, first removing any fragment already registered under that
     * tag so two copies are never stacked.
     */
    public static void showDialogFragment(AppCompatActivity context, DialogFragment dialog, String tag) {
        FragmentTransaction ft = context.getSupportFragmentManager().beginTransaction();
        Fragment prev = context.getSupportFragmentManager().findFragmentByTag(tag);
        if (prev != null) {
            ft.remove(prev);
        }
        // The null-named back-stack entry lets the back button dismiss the dialog.
        ft.addToBackStack(null);
        // show commits the transaction passed to it, including the removal and the back-stack
        // entry above.
        dialog.show(ft, tag);
    }

    public static void removeDialogByTag(Context context, String tag) {
        if (context instanceof AppCompatActivity) {
            removeDialogByTag((AppCompatActivity) context, tag);
        }
    }

    /**
     * Dismisses the fragment found under the tag. Whatever is registered under that tag must be a
     * DialogFragment, or the cast throws.
     */
    public static void removeDialogByTag(AppCompatActivity context, String tag) {
        Fragment prev = context.getSupportFragmentManager().findFragmentByTag(tag);
        if (prev != null) {
            ((DialogFragment) prev).dismiss();
        }
    }


    /**
     * Turns off the shifting animation of a bottom navigation bar by writing the private
     * mShiftingMode field through reflection. It expects child 0 of the bar to be the menu view.
     */
    public static void disableShiftMode(BottomNavigationView view) {
        BottomNavigationMenuView menuView = (BottomNavigationMenuView) view.getChildAt(0);
        try {
            Field shiftingMode = menuView.getClass().getDeclaredField("mShiftingMode");
            shiftingMode.setAccessible(true);
            // The field is set to false on the menu view itself before each item is updated.
            shiftingMode.setBoolean(menuView, false);
            shiftingMode.setAccessible(false);
            // Each item also gets its own shifting flag cleared.
            for (int i = 0; i < menuView.getChildCount(); i++) {
                BottomNavigationItemView item = (BottomNavigationItemView) menuView.getChildAt(i);
                //noinspection RestrictedApi
                item.setShiftingMode(false);
                // set once again checked value, so view will be updated
                //noinspection RestrictedApi
                item.setChecked(item.getItemData().isChecked());
            }
        } catch (NoSuchFieldException e) {
            // Reflection failures are only logged, and the bar keeps its default shifting
            // behaviour.
            Log.e("disableShiftMode", "Unable to get shift mode field");
        } catch (IllegalAccessException e) {
            Log.e("disableShiftMode", "Unable to change value of shift mode");
        }
    }

    /**
     * Only an exact match of class text plus password variation counts as masked; any extra
     * input-type flag makes this return false.
     */
    public static boolean isMaskedPassword(EditText passwordText) {
        return passwordText.getInputType() == (InputType.TYPE_CLASS_TEXT
                | InputType.TYPE_TEXT_VARIATION_PASSWORD);
    }

    /**
     * Toggles between the masked and the visible password input types.
     */
    public static void showHidePassWord(EditText passwordText) {
        passwordText.setInputType(isMaskedPassword(passwordText) ? InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD : InputType.TYPE_CLASS_TEXT |
                InputType.TYPE_TEXT_VARIATION_PASSWORD);
        // After the type change, the cursor is put back at the end of the text.
        passwordText.setSelection(passwordText.length());
    }

    /**
     * The "file:" prefix turns a plain path into a file URI. NO_CACHE skips both the memory-cache
     * lookup and the store.
     */
    public static void test(Context cxt, String uri, final ImageView imageView) {
        if (cxt != null && !MyTextUtils.isEmpty(uri) && imageView != null) {
            Picasso.with(cxt).load("file:" + uri).fit().centerCrop().memoryPolicy(MemoryPolicy.NO_CACHE).rotate(0).into(imageView);
        }
    }

    /**
     * Loads a local file path center-cropped to the view's size, without using Picasso's memory
     * cache.
     */
    public static void loadPhotoWithExifNoCache(Context cxt, String uri, final ImageView imageView, int rotation) {
        if (cxt != null && !MyTextUtils.isEmpty(uri) && imageView != null) {
            Picasso.with(cxt).load("file:" + uri).fit().centerCrop().memoryPolicy(MemoryPolicy.NO_CACHE).into(imageView);
        }
    }


    /**
     * The URI is passed to Picasso as given, with no "file:" prefix added, so callers must supply
     * a full URI.
     */
    public static void loadPhotoWithPicasso(Context cxt, String uri, final ImageView imageView) {
        if (cxt != null && !MyTextUtils.isEmpty(uri) && imageView != null) {
            Picasso.with(cxt).load(uri).into(imageView);
        }
    }

    /**
     * The placeholder drawable stays in the view until the image has loaded.
     */
    public static void loadPhotoWithPicasso(Context cxt, String uri, final ImageView imageView, Drawable placerImage) {
        if (cxt != null && !MyTextUtils.isEmpty(uri) && imageView != null) {
            Picasso.with(cxt).load(uri).placeholder(placerImage).into(imageView);
        }
    }

    public static void loadPhotoWithPicasso(Context cxt, String uri, final ImageView imageView, int placerImage) {
        if (cxt != null && !MyTextUtils.isEmpty(uri) && imageView != null) {
            Picasso.with(cxt).load(uri).placeholder(placerImage).into(imageView);
        }
    }

    /**
     * Glide's SOURCE strategy stores only the original downloaded data on disk, not the resized
     * result.
     */
    public static void loadPhotoFitxy(Context cxt, String uri, final ImageView imageView) {
        if (cxt != null && !MyTextUtils.isEmpty(uri) && imageView != null) {
            Glide.with(cxt)
                    .load(uri)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .into(imageView);
        }
    }

    /**
     * ALL keeps both the original data and the transformed result in the disk cache.
     */
    public static void loadPhotoFitXyCache(Context cxt, String uri, final ImageView imageView) {
        if (cxt != null && !MyTextUtils.isEmpty(uri) && imageView != null) {
            Glide.with(cxt)
                    .load(uri)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(imageView);
        }
    }

    /**
     * Bypasses both the memory and disk caches, so a changed file at the same path is read again.
     * dontAnimate drops the crossfade.
     */
    public static void loadPhotoFitXyNoCache(Context cxt, String uri, final ImageView imageView) {
        if (cxt != null && !MyTextUtils.isEmpty(uri) && imageView != null) {
            Glide.with(cxt)
                    .load(uri)
                    .dontAnimate()
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(imageView);
        }
    }

    /**
     * Running on the thread-pool executor lets several thumbnails load in parallel, instead of
     * queuing on AsyncTask's default serial executor.
     */
    public static void loadThumbnailVideo(Context cxt, File path, final ImageView imageView) {
        if (cxt != null && path != null && imageView != null) {
            // A frame of the video, made off the main thread like the album grids do.
            new LoadThumbnailVideoTask(imageView).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, path.getAbsolutePath());
        }
    }

    /**
     * RESULT caches the center-cropped output on disk, so later loads at the same size skip the
     * crop.
     */
    public static void loadPhotoWithGlide(Context cxt, String uri, final ImageView imageView) {
        if (cxt != null && !MyTextUtils.isEmpty(uri) && imageView != null) {
            Glide.with(cxt)
                    .load(uri)
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .into(imageView);
        }
    }

    public static void loadPhotoWithGlide(Context cxt, String uri, final ImageView imageView, Drawable placer) {
        if (cxt != null && !MyTextUtils.isEmpty(uri) && imageView != null) {
            Glide.with(cxt)
                    .load(uri)
                    .placeholder(placer)
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .into(imageView);
        }
    }


    /**
     * Uses Glide's default caching with a center crop.
     */
    public static void loadPhoto(Context cxt, String uri, ImageView imageView) {
        if (cxt != null && !MyTextUtils.isEmpty(uri) && imageView != null) {
            Glide.with(cxt)
                    .load(uri)
                    .centerCrop()
                    .into(imageView);
        }
    }

    /**
     * The loaded image comes from the object's file path with a "file:" prefix.
     */
    public static void loadPhoto(Context cxt, MediaObj obj, ImageView imageView) {
        if (obj == null) {
            return;
        }
        // A rotation of 0 or more is applied as given, with no crop or fit. Example: 90 yields
        // rotate(90). A negative rotation takes the center-crop and fit branch instead.
        if (cxt != null && imageView != null) {
            (obj.getRotation() > -1
                    ? Picasso.with(cxt).load("file:" + obj.getUri()).rotate(obj.getRotation())
                    : Picasso.with(cxt).load("file:" + obj.getUri()).centerCrop().fit()
            ).into(imageView);
        }
    }

    /**
     * Skips both caches, so an edited image at the same URI is reloaded.
     */
    public static void loadPhotoNoCache(Context cxt, String uri, ImageView imageView) {
        if (cxt != null && !MyTextUtils.isEmpty(uri) && imageView != null) {
            Glide.with(cxt)
                    .load(uri)
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .into(imageView);
        }
    }

    /**
     * Same branch on rotation as loadPhoto(MediaObj), but skips Picasso's memory cache, and
     * neither branch crops or fits.
     */
    public static void loadPhotoNoCache(Context cxt, MediaObj obj, ImageView imageView) {
        if (obj == null) {
            return;
        }
        if (cxt != null && imageView != null) {
            (obj.getRotation() > -1
                    ? Picasso.with(cxt).load("file:" + obj.getUri()).memoryPolicy(MemoryPolicy.NO_CACHE).rotate(obj.getRotation())
                    : Picasso.with(cxt).load("file:" + obj.getUri()).memoryPolicy(MemoryPolicy.NO_CACHE)
            ).into(imageView);
        }
    }

    /**
     * With refresh true, the cache-free loader is used so stale cached pixels are not shown;
     * otherwise the cached loader is used.
     */
    public static void loadPhotoWithRefreshFlag(Context cxt, String uri, ImageView imageView, boolean refresh) {
        if (refresh) {
            loadPhotoNoCache(cxt, uri, imageView);
        } else {
            loadPhoto(cxt, uri, imageView);
        }
    }

    /**
     * Picks the cache-free or the source-caching Glide loader, neither of which crops.
     */
    public static void loadPhotoFitxyWithRefreshFlag(Context cxt, String uri, ImageView imageView, boolean refresh) {
        if (refresh) {
            loadPhotoFitXyNoCache(cxt, uri, imageView);
        } else {
            loadPhotoFitxy(cxt, uri, imageView);
        }
    }

    /**
     * Routes to the same two loaders as loadPhotoWithRefreshFlag.
     */
    public static void loadPhotoExifRotateWithRefreshFlag(Context cxt, String uri, ImageView imageView, int rotation, boolean refresh) {
        if (refresh) {
            loadPhotoNoCache(cxt, uri, imageView);
        } else {
            loadPhoto(cxt, uri, imageView);
        }
    }


    /**
     * Same choice for a MediaObj, which also brings the rotation branch of the two object loaders.
     */
    public static void loadPhotoWithRefreshFlag(Context cxt, MediaObj obj, ImageView imageView, boolean refresh) {
        if (refresh) {
            loadPhotoNoCache(cxt, obj, imageView);
        } else {
            loadPhoto(cxt, obj, imageView);
        }
    }


    /**
     * The int is a drawable resource id, cropped to fill the view.
     */
    public static void loadImage(Context cxt, int uri, ImageView imageView) {
        if (cxt != null && imageView != null) {
            Picasso.with(cxt).load(uri).centerCrop().fit().into(imageView);
        }
    }

    /**
     * Any failure to launch the package, such as it having no launch intent, is swallowed, so
     * nothing opens.
     */
    public static void openAppInstalled(Context ctx, String packageID) {
        try {
            ctx.startActivity(ctx.getPackageManager().getLaunchIntentForPackage(packageID));
        } catch (Exception ignored) {
        }
    }

    public static void openAppInStoreFromOutSizeActivity(Context context, String appId) {
        try {
            String url = "market://details?id=" + appId;
            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // NEW_TASK is needed when the caller is a non-activity context such as a service or
            // receiver.
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(i);
        } catch (Exception e) {
            AppLogger.d("ERROR_OPEN_APP_INSTORE: " + e.getMessage());
        }
    }

    /**
     * Without NEW_TASK, this needs an Activity context; from other contexts the start fails and is
     * logged.
     */
    public static void openAppInStore(Context context, String appId) {
        try {
            String url = "market://details?id=" + appId;
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception e) {
            AppLogger.d("ERROR_OPEN_APP_INSTORE: " + e.getMessage());
        }
    }

    /**
     * time is in milliseconds. The app must hold the VIBRATE permission.
     */
    public static void vibrate(Context context, long time) {
        if (context != null) {

            Vibrator v = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);

            // The vibrator service is assumed present; a null service would throw here.
            v.vibrate(time);
        }
    }

    /**
     * With no focused view there is no window token to hide the keyboard from, so nothing is done.
     */
    public static void hideSoftKeyBoard(Activity activity) {
        // Check if no view has focus:
        View view = activity.getWindow().getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Stretches the dialog to the full screen width with content height, centered. The dialog must
     * already exist, e.g. from onStart, or getDialog() returns null.
     */
    public static void setSizeOfDialog(DialogFragment dialog) {
        DisplayMetrics metrics = new DisplayMetrics();
        dialog.getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int width = metrics.widthPixels;
        Window window = dialog.getDialog().getWindow();
        // The width comes from the activity's display metrics, not from the dialog's own layout.
        window.setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);
    }

    /**
     * Opens the usage-access settings screen, with a guide service scheduled to start just after
     * it.
     */
    public static void startUsageAccessSettings(Activity activity) {
        if (activity == null) {
            return;
        }
        // The guide is posted with a delay, so it starts after the settings screen opens.
        startGuideEnableUseAccess(activity);
        try {
            Intent intent;
            intent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
            // Handling not found Activity Exception
            if (intent.resolveActivity(activity.getPackageManager()) == null) {
                // Devices without a usage-access screen fall back to the general settings page.
                intent = new Intent(Settings.ACTION_SETTINGS);
            }
            activity.startActivity(intent);
        } catch (Exception e) {
            // Any launch failure is reported to the user as a retry toast.
            Utils.showToast(activity, activity.getString(R.string.please_try_again));
        }
    }


    /**
     * Starts the guide service 200 ms later.
     */
    public static void startGuideEnableUseAccess(final Activity activity) {
        // The Handler binds to the calling thread's looper, so this must be called from a thread
        // that has one, normally the main thread.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    Intent mIntent = new Intent(activity, GuideEnableUsageAccessService.class);
                    // Failures to start the service are silently ignored.
                    activity.startService(mIntent);
                } catch (Exception e) {
                }
            }
        }, 200);
    }


    /**
     * Hide the ads banner while the keyboard is shown and show it again when the keyboard closes
     */
    public static void setUpAdsIfShowKeyBoard(final View rootView, final ViewGroup rootBanner) {
        // When ads are removed there is no banner to manage, so no listener is registered.
        if (AdsUtils.isRemoveAds()) {
            return;
        }
        // The listener runs after every layout pass and is never removed, so each call adds
        // another one.
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                rootView.getWindowVisibleDisplayFrame(r);
                // The visible frame is compared with the full root height to estimate how much
                // space the keyboard takes.
                int screenHeight = rootView.getRootView().getHeight();

                Log.e("screenHeight", String.valueOf(screenHeight));
                // r.bottom is the position above soft keypad or device button.
                // if keypad is shown, the r.bottom is smaller than that before.
                int keypadHeight = screenHeight - (r.bottom - r.top);

                Log.e("heightDiff", String.valueOf(keypadHeight));

                // Anything covering more than a third of the screen counts as a keyboard. Example:
                // height 1920 with a visible frame from 72 to 1000 leaves 992 covered, above 640,
                // so the keyboard is shown. With the frame from 72 to 1920 only 72 is covered, so
                // it is hidden.
                boolean isShow = keypadHeight > screenHeight / 3;
                // Acting only when the state changes keeps repeated layout passes from toggling
                // the banner.
                if (isShow != isPreKeyBoardShow) {
                    if (isShow) { // when keyboard show -> need hide banner
                        if (rootBanner != null)
                            rootBanner.setVisibility(View.GONE);
                    } else {   // when close keyboard -> need show back banner
                        // The banner returns 250 ms after the keyboard closes.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (rootBanner != null)
                                    rootBanner.setVisibility(View.VISIBLE);
                            }
                        }, 250);
                    }

                    // Stored in the shared static, so other screens' listeners see this state too.
                    isPreKeyBoardShow = isShow;
                }
            }
        });
    }
}
