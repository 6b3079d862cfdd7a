package com.taldalia.app.photo.applock.fingerprint.utils;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.util.Patterns;

/**
 * Suggests the recovery email from the accounts on the device.
 */
public class UserEmailFetcher {

    /**
     * The first Google account, else the first account named by an email address, else "".
     */
    public static String getEmail(Context context) {
        try {
            AccountManager accountManager = AccountManager.get(context);
            Account[] googleAccounts = accountManager.getAccountsByType("com.google");
            if (googleAccounts.length > 0) {
                return googleAccounts[0].name;
            }
            for (Account account : accountManager.getAccounts()) {
                if (Patterns.EMAIL_ADDRESS.matcher(account.name).matches()) {
                    return account.name;
                }
            }
        } catch (SecurityException e) {
            // GET_ACCOUNTS not granted: no suggestion.
            AppLogger.d("getEmail: " + e.getMessage());
        }
        return "";
    }
}
