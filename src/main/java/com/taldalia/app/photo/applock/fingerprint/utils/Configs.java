/*
 * Shared string constants: a base link to the app, tab keys for the locked and installed app
 * lists, and an email service base URL with its success code.
 */
package com.taldalia.app.photo.applock.fingerprint.utils;

public class Configs {
    public static final String BASE_URL_LINK_TO_APP = "http://linkapp.example/";

    // locked app model
    public static final String LOCKED_APPS_TAB = "LOCKED_APPS_TAB";
    public static final String INSTALLED_APPS_TAB = "INSTALLED_APPS_TAB";

    // email
    public static final String BASE_URL = "http://emailapi.example";
    public static final String ERROR_CODE_SUCCESS = "000";
}
