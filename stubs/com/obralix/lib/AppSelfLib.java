package com.obralix.lib;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.widget.RatingBar;

/**
 * Replacement for the maker's library AppSelfLib, written from the app's calls: a rate prompt with
 * stars. A high score (4 or 5 stars) opens the app's store page, a lower one a mail to the
 * feedback address. Once the user has rated or declined, the prompt is not shown again.
 */
public class AppSelfLib {
    private static final String PREFS = "app_self_lib";
    private static final String KEY_CALLS = "rate_calls";
    private static final String KEY_DONE = "rate_done";
    private static final int HIGH_SCORE = 4;

    private static volatile boolean sStopped = true;

    /**
     * True when no rate prompt is open.
     */
    public static boolean isStopped() {
        return sStopped;
    }

    /**
     * Counts the calls and shows the prompt from the showFromCall-th one on. Returns whether it
     * was shown; isStopped turns true again when it closes.
     */
    public static boolean showRateActivityNewStyleHighScore(final Activity activity, int showFromCall,
            final String feedbackMail, final String appName) {
        final SharedPreferences prefs = activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        if (activity.isFinishing() || prefs.getBoolean(KEY_DONE, false)) return false;
        int calls = prefs.getInt(KEY_CALLS, 0) + 1;
        prefs.edit().putInt(KEY_CALLS, calls).apply();
        if (calls < showFromCall) return false;

        final RatingBar ratingBar = new RatingBar(activity);
        ratingBar.setNumStars(5);
        ratingBar.setStepSize(1);
        ratingBar.setRating(5);
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle("Rate " + appName)
                .setMessage("If you enjoy " + appName + ", please take a moment to rate it.")
                .setView(ratingBar)
                .setPositiveButton("Rate", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        prefs.edit().putBoolean(KEY_DONE, true).apply();
                        if (ratingBar.getRating() >= HIGH_SCORE) {
                            openStorePage(activity);
                        } else {
                            sendFeedback(activity, feedbackMail, appName);
                        }
                    }
                })
                .setNeutralButton("Later", null)
                .setNegativeButton("No, thanks", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        prefs.edit().putBoolean(KEY_DONE, true).apply();
                    }
                })
                .create();
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                sStopped = true;
            }
        });
        sStopped = false;
        dialog.show();
        return true;
    }

    private static void openStorePage(Activity activity) {
        String packageName = CoreService.getPackageName() != null ? CoreService.getPackageName() : activity.getPackageName();
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    private static void sendFeedback(Activity activity, String feedbackMail, String appName) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + feedbackMail));
        intent.putExtra(Intent.EXTRA_SUBJECT, appName + " feedback");
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
