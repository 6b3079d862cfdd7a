/*
 * Starts AppCheckServices with no action whenever this receiver fires, except in the gallery vault
 * flavor; the service then decides for itself whether to run in the foreground or stop.
 */
package com.taldalia.app.photo.applock.fingerprint.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.taldalia.app.photo.applock.fingerprint.utils.FlavorHelper;

public class ConnectivityReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (FlavorHelper.isGalleryVaultFlavor()) {
            return;
        }
        Intent intentMy = new Intent(context, AppCheckServices.class);
        context.startService(intentMy);
    }
}
