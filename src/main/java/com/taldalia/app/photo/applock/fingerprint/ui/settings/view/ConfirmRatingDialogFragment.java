/*
 * Builds the dialog around a plain RatingBar. The user's first star tap closes the dialog and goes
 * to exactly one listener callback; Not now closes it with no callback. Call setListener before
 * the user rates, or the choice is dropped.
 */
package com.taldalia.app.photo.applock.fingerprint.ui.settings.view;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.RatingBar;

import com.taldalia.app.photo.applock.fingerprint.R;
import com.taldalia.app.photo.applock.fingerprint.ui.base.dialog.NoTitleDialogFragment;

/**
 * Asks for a star rating. Four or five stars go on to the store (onUserConfirm); fewer stars
 * mean the user dislikes something, so they are asked for feedback instead (onUserClickDislike).
 */
public class ConfirmRatingDialogFragment extends NoTitleDialogFragment {
    private static final int STARS = 5;
    private static final int MIN_STARS_LIKE = 4;
    private OnUserConfirmRatingListener mListener;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        RatingBar ratingBar = new RatingBar(getActivity());
        ratingBar.setNumStars(STARS);
        // Whole-star steps make the rating a whole number from 1 to 5, so the comparison with
        // MIN_STARS_LIKE is exact.
        ratingBar.setStepSize(1f);
        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar bar, float rating, boolean fromUser) {
                // Changes made in code and a zero rating are ignored, so only a real tap on at
                // least one star acts.
                if (!fromUser || rating <= 0) {
                    return;
                }
                // Dismissed before the callback, with state loss allowed, so this does not fail if
                // the host has already saved its state.
                dismissAllowingStateLoss();
                if (mListener == null) {
                    return;
                }
                // Example: 4 or 5 stars call onUserConfirm; 1 to 3 stars call onUserClickDislike.
                if (rating >= MIN_STARS_LIKE) {
                    mListener.onUserConfirm();
                } else {
                    mListener.onUserClickDislike();
                }
            }
        });
        // RatingBar shows as many stars as it is wide, so it is wrapped and centred.
        FrameLayout container = new FrameLayout(getActivity());
        container.addView(ratingBar, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.app_name)
                .setMessage(R.string.dialog_rate_title3)
                .setView(container)
                .setNegativeButton(R.string.action_not_now, null)
                .create();
    }

    public void setListener(OnUserConfirmRatingListener listener) {
        this.mListener = listener;
    }

    public interface OnUserConfirmRatingListener {
        void onUserConfirm();

        void onUserClickDislike();
    }
}
