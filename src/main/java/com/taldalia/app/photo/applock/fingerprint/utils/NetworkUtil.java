package com.taldalia.app.photo.applock.fingerprint.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.taldalia.app.photo.applock.fingerprint.BaseApplication;

public class NetworkUtil {

    /**
     * True while a network is connected or connecting.
     */
    public static boolean isConnectInternet(Context context) {
        NetworkInfo networkInfo = activeNetworkInfo(context);
        return networkInfo != null && networkInfo.isConnectedOrConnecting();
    }

    /**
     * True when the active network is available and fully connected, so a request can go out now.
     */
    public static boolean isNetworkAvailable() {
        NetworkInfo networkInfo = activeNetworkInfo(BaseApplication.getInstance());
        return networkInfo != null && networkInfo.isAvailable() && networkInfo.isConnected();
    }

    private static NetworkInfo activeNetworkInfo(Context context) {
        if (context == null) {
            return null;
        }
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        return connectivityManager != null ? connectivityManager.getActiveNetworkInfo() : null;
    }
}
