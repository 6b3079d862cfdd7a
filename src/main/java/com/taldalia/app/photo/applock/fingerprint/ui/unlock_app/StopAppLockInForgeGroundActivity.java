/*
 * When the password is confirmed, disables app lock and finishes this activity and those below it
 * sharing its affinity. It also restarts AppCheckServices, except in the Gallery Vault flavor.
 */
package com.taldalia.app.photo.applock.fingerprint.ui.unlock_app;

import android.content.Intent;

import com.taldalia.app.photo.applock.fingerprint.service.AppCheckServices;
import com.taldalia.app.photo.applock.fingerprint.utils.FlavorHelper;

public class StopAppLockInForgeGroundActivity extends UnlockAppOnResume2Activity {
    @Override
    public void onPasswordConfirmed(String password) {
        mDataManager.setAppLockEnable(false);
        finishAffinity();
        if(!FlavorHelper.isGalleryVaultFlavor())
            startService(new Intent(this, AppCheckServices.class));
    }
}
