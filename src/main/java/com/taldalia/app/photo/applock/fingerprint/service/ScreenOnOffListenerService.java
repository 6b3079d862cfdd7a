/*
 * Listens for screen-on, screen-off and boot broadcasts through a receiver registered in onCreate
 * and unregistered in onDestroy, so it hears them only while the service lives. On screen-on or
 * boot, when no call is ringing or active, the receiver resets the unlock state. If the auto-lock
 * timeout setting is -1, it clears the unlocked flag and the per-app unlock times. In every such
 * case it clears the previously locked app. Screen-off only updates the call flags.
 */
package com.taldalia.app.photo.applock.fingerprint.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.telephony.TelephonyManager;

import com.taldalia.app.photo.applock.fingerprint.data.DataManager;
import com.taldalia.app.photo.applock.fingerprint.utils.AppLogger;
import com.taldalia.app.photo.applock.fingerprint.utils.DebugLog;
import com.taldalia.app.photo.applock.fingerprint.utils.TimeOutUtils;
import com.obralix.lock.themes.data.preference.PreferencesThemeHelper;

import io.paperdb.Paper;

public class ScreenOnOffListenerService extends Service {
    ReceiverLockScreen lockScreenReceiver;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        DebugLog.logD("ScreenOnOffListenerService onCreate");
        IntentFilter screenStateFilter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
        screenStateFilter.addAction(Intent.ACTION_SCREEN_ON);
        screenStateFilter.addAction(Intent.ACTION_BOOT_COMPLETED);
        screenStateFilter.setPriority(989);
        lockScreenReceiver = new ReceiverLockScreen();

        registerReceiver(lockScreenReceiver, screenStateFilter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(lockScreenReceiver);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Returns the base class default for start commands.
        return super.onStartCommand(intent, flags, startId);
    }


    class ReceiverLockScreen extends BroadcastReceiver {
        /**
         * These flags live on the single receiver instance, so each broadcast updates them from
         * the current call state.
         */
        public volatile boolean wasRinging = false;
        public volatile boolean wasDialing = false;

        private void handleOnScreenOnOff() {
            AppLogger.d("handleOnScreenOnOff", "handleOnScreenOnOff");
            // Reads the timeout with the key exactly as written, defaulting to 0. Only -1 triggers
            // the full unlock reset.
            int autoLock = (Integer) Paper.book().read("KEY_AUTO_LOCK_TIME_OUT ", 0);
            if (autoLock == -1) {
                PreferencesThemeHelper.getInstance(getApplicationContext()).saveBoolean("KEY_APP_IS_UNLOCKED", false);
                TimeOutUtils.clearHashMapLastTimeUnlockedApp();
                TimeOutUtils.setIsAllAppUnlocked(false);
            }
            // Runs on every reset, whatever the timeout value.
            DataManager.getInstance(getApplicationContext()).savePreviousAppLocked("");
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            DebugLog.logD("ReceiverLockScreen onReceive");
            String intentAction = intent.getAction();
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

            // Ringing sets wasRinging, off-hook sets wasDialing and clears ringing, and idle
            // clears both. For example, the screen turning on for an incoming call reads RINGING,
            // so the reset is skipped. After hang-up, the next broadcast reads IDLE and the reset
            // can run again.
            switch (tm.getCallState()) {
                case TelephonyManager.CALL_STATE_RINGING:
                    DebugLog.logD("CALL_STATE_RINGING");
                    wasRinging = true;
                    break;
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    DebugLog.logD("CALL_STATE_OFFHOOK");
                    wasDialing = true;
                    wasRinging = false;
                    break;
                case TelephonyManager.CALL_STATE_IDLE:
                    DebugLog.logD("CALL_STATE_IDLE");
                    wasRinging = wasDialing = false;
                    break;

                default:
                    break;
            }
            // Screen-off broadcasts fall through here without resetting anything.
            if (intentAction.equals(Intent.ACTION_SCREEN_ON) ||
                    intentAction.equals(Intent.ACTION_BOOT_COMPLETED)) {
                if (wasDialing || wasRinging) {
                    // Do nothing
                } else {
                    handleOnScreenOnOff();
                }
            }
        }
    }
}
