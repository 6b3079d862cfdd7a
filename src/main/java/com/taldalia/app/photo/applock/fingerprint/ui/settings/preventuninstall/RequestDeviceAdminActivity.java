/*
 * Activity that toggles device-admin status for the prevent-uninstall setting and then closes. On
 * creation, an active admin is removed and the preference is cleared at once. Otherwise the system
 * activation screen is launched with an explanation string. The preference is set to true only
 * when that screen returns RESULT_OK with the matching request code, and the activity finishes
 * after any result.
 */
package com.taldalia.app.photo.applock.fingerprint.ui.settings.preventuninstall;

import android.app.Activity;
import android.app.admin.DevicePolicyManager;
import android.content.Intent;
import android.os.Bundle;

import com.taldalia.app.photo.applock.fingerprint.R;
import com.taldalia.app.photo.applock.fingerprint.utils.Utils;
import com.taldalia.app.photo.applock.fingerprint.utils.DebugLog;

public class RequestDeviceAdminActivity extends Activity {

    private PolicyManager policyManager;


    private void requestDeviceAdmin() {
        // Does nothing when the admin is already active.
        if (!policyManager.isAdminActive()) {
            Intent intent = new Intent(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN);
            intent.putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN, policyManager.getAdminComponent());
            intent.putExtra(DevicePolicyManager.EXTRA_ADD_EXPLANATION, getString(R.string.active_device_admin_explanation));
            startActivityForResult(intent, PolicyManager.DPM_ACTIVATION_REQUEST_CODE);
            DebugLog.logD("RequestDeviceAdminActivity requestDeviceAdmin");
        }
    }

    private void disableDeviceAdmin() {
        policyManager.disableAdmin();
        // Clears the stored flag right after removal so that it matches the device state.
        Utils.setPreventUnInstallApp(false);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        DebugLog.logD("RequestDeviceAdminActivity onActivityResult", requestCode, resultCode);
        // A cancelled or refused activation leaves the flag unchanged. Both branches still reach
        // finish.
        if (resultCode == RESULT_OK && requestCode == PolicyManager.DPM_ACTIVATION_REQUEST_CODE) {
            Utils.setPreventUnInstallApp(true);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_full_transparent);
        policyManager = PolicyManager.getInstance(this);
        DebugLog.logD("RequestDeviceAdminActivity onCreate");
        // Each launch flips the state: an active admin is removed immediately, and an inactive one
        // starts an activation request.
        if (policyManager.isAdminActive()) {
            disableDeviceAdmin();
        } else {
            requestDeviceAdmin();
        }

    }
}
