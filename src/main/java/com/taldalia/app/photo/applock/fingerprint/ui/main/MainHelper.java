/*
 * Static helpers that open a store link to more apps, ask for a rating, start a feedback email and
 * share the app. moreApp caches the more-apps link in DataManager, so only a call made while
 * nothing is stored goes to the network; later calls open the saved link directly. Each helper
 * launches an external activity through an intent, and only rateApp needs an AppCompatActivity.
 */
package com.taldalia.app.photo.applock.fingerprint.ui.main;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import com.taldalia.app.photo.applock.fingerprint.R;
import com.taldalia.app.photo.applock.fingerprint.data.DataManager;
import com.taldalia.app.photo.applock.fingerprint.data.model.ErrorObj;
import com.taldalia.app.photo.applock.fingerprint.data.model.LinkMoreApps;
import com.taldalia.app.photo.applock.fingerprint.data.network.ApiLinkToAppHelper;
import com.taldalia.app.photo.applock.fingerprint.data.network.core.ApiListener;
import com.taldalia.app.photo.applock.fingerprint.ui.settings.view.ConfirmRatingDialogFragment;
import com.taldalia.app.photo.applock.fingerprint.utils.AppLogger;
import com.taldalia.app.photo.applock.fingerprint.utils.DebugLog;
import com.taldalia.app.photo.applock.fingerprint.utils.MyViewUtils;
import com.taldalia.app.photo.applock.fingerprint.utils.Utils;

public class MainHelper {

    public static void gift() {

    }

    public static void moreApp(Activity context) {
        final DataManager dataManager = DataManager.getInstance(context);
        // A saved non-empty link skips the request and opens immediately.
        if (!TextUtils.isEmpty(dataManager.getLinkToMoreApps())) {
            toMoreApp(context, dataManager.getLinkToMoreApps());
        } else {
            Utils.showProgress(context);
            // Both callbacks dismiss the progress dialog and store a link before opening it, so
            // the next call uses the cache.
            ApiLinkToAppHelper.getInstance().getMoreAppsPackage("com.taldalia.app.photo.applock.fingerprint.pro", new ApiListener<LinkMoreApps>() {
                @Override
                public void onFailure(final ErrorObj mErrorObj) {
                    DebugLog.logD("StartupMvpModel onFailure");
                    Utils.dismissProgress();
                    // set default app link & open my other apps
                    dataManager.saveLinkToMoreApps("market://details?id=com.obralix.call.autocallrecorder");
                    // On failure a fixed store link is cached, which means later calls never
                    // repeat the request.
                    toMoreApp(context, dataManager.getLinkToMoreApps());
                }

                @Override
                public void onSuccess(final LinkMoreApps object, final String... note) {
                    Utils.dismissProgress();

                    try {
                        DebugLog.logD("StartupMvpModel onSuccess", object.moreapp);
                        dataManager.saveLinkToMoreApps("market://" + object.moreapp);
                        toMoreApp(context, dataManager.getLinkToMoreApps());
                    } catch (Exception e) {
                    }
                }
            });
        }
    }

    /**
     * Opens the URI with ACTION_VIEW; if no installed app can handle it, the exception is caught
     * and nothing happens.
     */
    private static void toMoreApp(Activity context, String url) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception e) {
        }
    }

    /**
     * Needs an AppCompatActivity because the dialog is shown through its support fragment manager.
     */
    public static void rateApp(AppCompatActivity context) {
        ConfirmRatingDialogFragment dialogFragment = new ConfirmRatingDialogFragment();
        // Confirming opens this package's store page, while a dislike leads to the feedback email
        // instead.
        dialogFragment.setListener(new ConfirmRatingDialogFragment.OnUserConfirmRatingListener() {
            @Override
            public void onUserConfirm() {
                AppLogger.d("rateApp: " + "com.taldalia.app.photo.applock.fingerprint.pro");
                MyViewUtils.openAppInStore(context, "com.taldalia.app.photo.applock.fingerprint.pro");
            }

            @Override
            public void onUserClickDislike() {
                sendFeedback(context);
            }
        });
        dialogFragment.show(context.getSupportFragmentManager(), "");
    }

    public static void sendFeedback(Activity context) {
        // SENDTO with a mailto URI limits the chooser to apps that handle email.
        Intent sendIntentEmail = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", "feedback@mail.example", null));
        // The subject becomes the feedback label, a space, then the app name.
        try {
            // Change the format Subject and Text of email sent
            sendIntentEmail.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.feedback_for_app) + " " + context.getString(R.string.app_name));
            context.startActivity(Intent.createChooser(sendIntentEmail, "Send email..."));
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    public static void shareApp(Activity context) {
        // A second tap in quick succession returns at once, so only one chooser opens.
        if (MyViewUtils.isFastDoubleClick())
            return;
        try {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.app_name));
            // The share text is a newline, the share message, a blank line, the store URL for this
            // package and another blank line.
            String app_url = "\n" + context.getString(R.string.msg_share_app) + "\n\n";
            app_url += ("https://play.google.com/store/apps/details?id=" + "com.taldalia.app.photo.applock.fingerprint.pro") + "\n\n";
            intent.putExtra(Intent.EXTRA_TEXT, app_url);
            context.startActivity(Intent.createChooser(intent, context.getString(R.string.title_choose_one)));
        } catch (Exception e) {
        }
    }
}
