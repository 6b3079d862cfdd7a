/*
 * Turns PhonecallReceiver's call-state callbacks into starting or stopping
 * LockViewPhoneCallService. A static ringing flag, and a static screen-off flag kept by
 * AppCheckServices' screen receiver, let checkShowLockIncommingCall start the lock when the screen
 * turns on during a ringing call. The lock is only started when DataManager's incoming-call lock
 * setting is on.
 */
package com.taldalia.app.photo.applock.fingerprint.service;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.taldalia.app.photo.applock.fingerprint.data.DataManager;
import com.taldalia.app.photo.applock.fingerprint.utils.AppLogger;

import java.util.Date;

public class CallReceiver extends PhonecallReceiver {
    /**
     * Static, so every receiver instance and the static checkShowLockIncommingCall share one
     * value; an incoming call sets it, and every other callback clears it.
     */
    private static boolean isIncommingCallRing;
    private final String TAG = getClass().getSimpleName();
    public static boolean screenCurrentOff;

    @Override
    protected void onIncomingCallReceived(Context ctx, String number, Date start) {
        isIncommingCallRing = true;
        showLockView(ctx);
    }

    @Override
    protected void onIncomingCallEnded(Context ctx, String number, Date start, Date end) {
        isIncommingCallRing = false;
        dismissLockView(ctx);
    }

    @Override
    protected void onOutgoingCallStarted(Context ctx, String number, Date start) {
        isIncommingCallRing = false;
    }

    @Override
    protected void onOutgoingCallEnded(Context ctx, String number, Date start, Date end) {
        isIncommingCallRing = false;
    }

    @Override
    protected void onMissedCall(Context ctx, String number, Date start) {
        isIncommingCallRing = false;
        dismissLockView(ctx);
    }

    private void dismissLockView(Context ctx) {
        ctx.stopService(new Intent(ctx, LockViewPhoneCallService.class));
    }

    private void showLockView(final Context context) {
        // With the screen off nothing starts now, but the ringing flag is already set, so the
        // screen-on check starts the lock later.
        if (screenCurrentOff) {
            AppLogger.d(TAG + "screen_CURRENT_OFF");
            return;
        }
        if (!isNeedLockCall(context)) {
            dismissLockView(context);
            return;
        }
        // The app-lock service is stopped first so it does not run alongside the call lock.
        context.stopService(new Intent(context, LockViewService.class));
        // The Handler uses the calling thread's looper; after 500 ms it stops any existing call
        // lock and starts a new one.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissLockView(context);
                Intent intent = new Intent(context, LockViewPhoneCallService.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startService(intent);
            }
        }, 500);
    }

    private boolean isNeedLockCall(Context context) {
        return DataManager.getInstance(context).isLockIncommingCall();
    }

    public static void checkShowLockIncommingCall(Context context) {
        // Starts the lock at once, with no delay and without stopping LockViewService, unlike
        // showLockView.
        if (isIncommingCallRing) {
            if (DataManager.getInstance(context).isLockIncommingCall()) {
                Intent intent = new Intent(context, LockViewPhoneCallService.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startService(intent);
            }
        }
    }
}
