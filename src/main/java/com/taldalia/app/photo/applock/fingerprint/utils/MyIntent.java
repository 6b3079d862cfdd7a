/*
 * String keys and action names that screens put into intents and bundles and read back out. Only
 * the string values matter when matching, so a sender and a receiver must use the same constant,
 * and changing a value breaks any reader that expects the old one.
 */
package com.taldalia.app.photo.applock.fingerprint.utils;

public interface MyIntent {
    String BUNDLE_THEME = "BUNDLE_THEME";
    String THEME_SUBJECT = "THEME_SUBJECT";
    String RESTART_APP_BY_CHANGE_LANGUAGE = "RESTART_APP_BY_CHANGE_LANGUAGE";
    String IS_SUPPORT_FINGER_PRINT = "IS_SUPPORT_FINGER_PRINT";
    String IS_USE_THEME_DEFAULT = "IS_USE_THEME_DEFAULT";
    String IS_APP_THEM_INSTALLED = "IS_APP_THEM_INSTALLED";

    String ACTION = "ACTION";
    String TYPE = "TYPE";

    String APP_ID_APP_THEME = "APP_ID_APP_THEME";

    String PHOTO_ALBUM = "photo_album";
    String VIDEO_ALBUM = "video_album";
    String VIDEO_DETAIL = "video_detail";
    String REMOVE_MEDIA_URI = "REMOVE_MEDIA_URI";

    // Lock
    String ActionFromUnlockView = "com.taldalia.app.photo.applock.action";
    /**
     * Action name for the fingerprint result, written as a dotted string. A receiver only matches
     * if it filters on exactly this value.
     */
    String FingerprintResultAuthen = "com.obralix.result.authen";

    String INDEX_THEME = "INDEX_THEME";
}
