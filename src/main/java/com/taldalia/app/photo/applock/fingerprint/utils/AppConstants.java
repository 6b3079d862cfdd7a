package com.taldalia.app.photo.applock.fingerprint.utils;

public class AppConstants {
    // Store id of the paid version offered by "Get pro version"
    public static final String PRO_VERSION_APP_ID = "com.taldalia.app.photo.applock.fingerprint.pro";
}
