/*
 * Stores the verification code together with the time it was saved, and expires it only when it is
 * read.
 */
package com.taldalia.app.photo.applock.fingerprint.ui.forgot_password.model;

import com.taldalia.app.photo.applock.fingerprint.data.ApplicationModules;
import com.taldalia.app.photo.applock.fingerprint.utils.TimeSpan;

public class ForgotPassModel {

    public static String getVerifyCode(){
        long timeSaved = ApplicationModules.getInstant().getDataManager().getLong("TIME_SAVE_VERIFY_CODE");
        // Once a code is older than 30 minutes it is replaced with "". saveVerifyCode also resets
        // the timestamp, so the empty code counts as fresh. For example, a code saved 31 minutes
        // ago reads back as "". A stored time of 0 or less skips the check.
        if (timeSaved > 0) {
            long wait = System.currentTimeMillis() - timeSaved;
            if (wait > TimeSpan.fromMinutes(30)) {
                saveVerifyCode("");
            }
        }
        return  ApplicationModules.getInstant().getDataManager().getString("VERIFY_CODE");
    }

    public static void saveVerifyCode(String verifyCode){
        // Every save, including the expiry's empty string, restarts the 30-minute window.
        ApplicationModules.getInstant().getDataManager().saveLong("TIME_SAVE_VERIFY_CODE", System.currentTimeMillis());
        ApplicationModules.getInstant().getDataManager().saveString("VERIFY_CODE", verifyCode);
    }
}
