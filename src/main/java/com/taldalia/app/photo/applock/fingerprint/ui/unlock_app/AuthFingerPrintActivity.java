/*
 * Results go out as local broadcasts rather than as an activity result. onCreate registers a
 * receiver on the app's action. It starts the fingerprint helper only when the device reports
 * fingerprint ready and the theme settings allow it. onResume checks these again, along with the
 * app lock setting, each time the screen comes back. onDestroy stops authentication and
 * unregisters the receiver, pairing with onCreate.
 */
package com.taldalia.app.photo.applock.fingerprint.ui.unlock_app;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import com.taldalia.app.photo.applock.fingerprint.R;
import com.taldalia.app.photo.applock.fingerprint.data.ApplicationModules;
import com.taldalia.app.photo.applock.fingerprint.utils.AppLogger;
import com.multidots.fingerprintauth.FingerPrintAuthCallback;
import com.multidots.fingerprintauth.FingerPrintAuthHelper;
import com.obralix.lock.themes.ThemeModules;
import com.obralix.lock.themes.utils.FingerPrintStatus;
import com.obralix.lock.themes.utils.ThemeAndroidUtils;

/**
 * Runs fingerprint authentication and reports each outcome on the local broadcast
 * "com.obralix.result.authen" with errorCode and errorMessage extras. It closes on success, on a
 * tap on the root view, on a "finish_now" message, or when fingerprint or app lock is no longer
 * available.
 */
public class AuthFingerPrintActivity extends Activity implements FingerPrintAuthCallback {
    private final String TAG = getClass().getSimpleName();
    public static final int USER_CLICK_BACK_AND_NOT_AUTHEN = 133;
    private FingerPrintAuthHelper mFingerPrintAuthHelper;
    private boolean isPortrait;

    @Override
    public void onAuthSuccess(FingerprintManager.CryptoObject cryptoObject) {
        // Status 442 with "success" is broadcast before closing, so listeners learn the outcome
        // even though the activity finishes right after.
        sendMessageStatusAuthen(442, "success");
        finish();
    }

    @Override
    public void onNoFingerPrintHardwareFound() {

    }

    @Override
    public void onNoFingerPrintRegistered() {

    }

    @Override
    public void onBelowMarshmallow() {

    }

    @Override
    public void onAuthFailed(int errorCode, String errorMessage) {
        // Failures are forwarded unchanged, and the screen stays open.
        sendMessageStatusAuthen(errorCode, errorMessage);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auth_finger_print);
        // Registered before the possible early finish below, so onDestroy's unregister always has
        // a matching registration.
        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver,
                new IntentFilter("com.taldalia.app.photo.applock.action"));
        // Any tap on the root view closes the screen without broadcasting a result.
        findViewById(R.id.view_root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The helper is created only here; when the checks fail it stays null, and onDestroy
        // handles that case.
        if (isEnableAuthenFingerPrint()) {
            mFingerPrintAuthHelper = FingerPrintAuthHelper.getHelper(this, this);
            mFingerPrintAuthHelper.startAuth();
        } else {
            finish();
        }
    }

    @Override
    public void onBackPressed() {

        super.onBackPressed();
    }

    private boolean isEnableAuthenFingerPrint() {
        // Both the device status and the user setting must allow fingerprint use.
        return ThemeAndroidUtils.myFingerPrintStatus(this) == FingerPrintStatus.READY_FOR_USE
                && ThemeModules.getInstance().isEnableUseFingerPrint(this);
    }

    // Closes this screen when asked to finish
    public BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                // Only a message whose errorMessage is "finish_now" closes the screen; other
                // broadcasts on the same action are ignored.
                if ("finish_now".equals(intent.getStringExtra("errorMessage"))) {
                    AuthFingerPrintActivity.this.finish();
                }
            }
        }
    };

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        AppLogger.d(TAG + " HAODVonDestroy");
        if (mFingerPrintAuthHelper != null) {
            // Stopping before dropping the reference ends the fingerprint session when the screen
            // is destroyed.
            mFingerPrintAuthHelper.stopAuth();
            mFingerPrintAuthHelper = null;
        }
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppLogger.d(TAG + " HAODVonREUSME");
        // Checked on every resume because the lock or fingerprint settings may have changed while
        // the screen was in the background.
        if (!ApplicationModules.getInstant().getDataManager().isAppLockEnabled() || !isEnableAuthenFingerPrint()) {
            finish();
        }
    }

    public void sendMessageStatusAuthen(int status, String message) {
        // Every outcome goes out under the result action with the same two extras: the numeric
        // code and the message.
        Intent intent = new Intent("com.obralix.result.authen");
        // add data
        intent.putExtra("errorCode", status);
        intent.putExtra("errorMessage", message);
        // A local broadcast reaches only receivers registered within this app's process.
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }
}
