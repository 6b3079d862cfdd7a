/*
 * Package names of apps the app lock ranks as priority: fixed names for common system, store,
 * mail, messaging and social apps, plus gallery, phone and SMS names resolved on the device. All
 * fields are implicitly public static final, so callers read them as constants through the
 * interface.
 */
package com.taldalia.app.photo.applock.fingerprint.data;

/**
 * used to store package names of default/some apps on system
 */

public interface PriorityPackageApps {
    /******************* Genenal ******************/
    String packageInstaller = "com.google.android.packageinstaller";
    String settings = "com.android.settings";

    /******************* Gallery ******************/
    String gallery  = PriorityAppsHelper.getDefaultGalleryPackage();

    /******************* Call Message ******************/
    String call  = PriorityAppsHelper.getDefaultPhonePackage();
    /**
     * The gallery, call and sms values come from PriorityAppsHelper calls that run once, when the
     * interface is first initialized. They then stay fixed for the life of the process.
     */
    String sms  = PriorityAppsHelper.getDefaultSMSPackage();

    /******************* App Store *******************/
    String chplay  = "com.android.vending";

    /******************* Gmail *******************/
    String gmail  = "com.google.android.gm";

    /*******************  Message apps  ******************/
    String whatsapp = "com.whatsapp";
    /**
     * These are messaging app package names that are matched by exact string.
     */
    String line = "jp.naver.line.android";
    String fbMessenger = "com.facebook.orca";
    String fbMessengerLite = "com.facebook.mlite";
    String viber = "com.viber.voip";
    String skype = "com.skype.raider";
    String zalo = "com.zing.zalo";

    /******************* Social apps *******************/
    String facebookLite = "com.facebook.lite";
    /**
     * These are social app package names, also matched by exact string.
     */
    String facebook = "com.facebook.katana";
    String instagram = "com.instagram.android";
    String twitter = "com.twitter.android";
    String snapchat = "com.snapchat.android";
}
