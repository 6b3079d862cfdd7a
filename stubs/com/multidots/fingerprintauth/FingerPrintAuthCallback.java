package com.multidots.fingerprintauth;

import android.hardware.fingerprint.FingerprintManager;

/**
 * Replacement for the fingerprintauth library's FingerPrintAuthCallback, written from the app's
 * calls: how FingerPrintAuthHelper reports the sensor's state and each authentication result.
 */
public interface FingerPrintAuthCallback {

    void onNoFingerPrintHardwareFound();

    void onNoFingerPrintRegistered();

    void onBelowMarshmallow();

    void onAuthSuccess(FingerprintManager.CryptoObject cryptoObject);

    /**
     * errorCode is FingerPrintAuthHelper.RECOVERABLE_ERROR (843, errorMessage says what to do),
     * NON_RECOVERABLE_ERROR (566, scanning has stopped) or CANNOT_RECOGNIZE_ERROR (456).
     */
    void onAuthFailed(int errorCode, String errorMessage);
}
