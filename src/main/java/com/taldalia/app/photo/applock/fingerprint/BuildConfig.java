package com.taldalia.app.photo.applock.fingerprint;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final boolean FINGER_FLAVOR = true;
  public static final boolean PRO_VERSION = true;
  public static final String APPLICATION_ID = "com.taldalia.app.photo.applock.fingerprint.pro";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "Fingerpro";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.1";
}
