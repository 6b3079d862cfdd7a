/*
 * Empty public class with no fields or methods.
 */
package com.taldalia.app.photo.applock.fingerprint.ui.theme.themestore.view;

public class ThemeStoreView {

}
