/*
 * Checks a string against Android's built-in email pattern; null always returns false.
 */
package com.taldalia.app.photo.applock.fingerprint.utils;

import android.util.Patterns;

public class ValidateUtils {
    public static final boolean isEmailFormat(String target) {
        return (target == null) ? false : Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }
}
