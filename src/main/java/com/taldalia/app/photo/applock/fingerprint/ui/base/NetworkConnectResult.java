/*
 * Callback that reports whether a network connection attempt succeeded.
 */
package com.taldalia.app.photo.applock.fingerprint.ui.base;

public interface NetworkConnectResult {
    void onConnectNetwork(boolean isConnect);
}
