/*
 * Reuses UnlockAppView for a second, separate lock by overriding the lookups it makes. The
 * background, current theme, theme type, saved password, DIY photo paths and defaults flag all
 * come from the second-password settings of ThemeModules and ThemeHelper instead of the primary
 * ones. Everything not overridden here stays with the base class.
 */
package com.taldalia.app.photo.applock.fingerprint.ui.custom;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;

import com.obralix.lock.themes.ThemeModules;
import com.obralix.lock.themes.custom.UnlockAppView;
import com.obralix.lock.themes.data.entity.BaseTheme;
import com.obralix.lock.themes.data.entity.PasscodeTheme;
import com.obralix.lock.themes.data.entity.PatternTheme;
import com.obralix.lock.themes.data.theme.ThemeHelper;

import java.util.ArrayList;

public class UnlockAppView2ndPass<T extends BaseTheme>
    extends UnlockAppView {

  private static final String TAG = "UnlockAppView2ndPass";

  public UnlockAppView2ndPass(Context context) {
    super(context);
  }

  public UnlockAppView2ndPass(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  public Drawable getBkgApkThemeApplied(){
    Log.w(TAG, "getBkgApkThemeApplied: " );
    // style 1 is the passcode style, anything else is a pattern
    if (mThemStyle == 1) {
      // Both branches take the background image id from the theme selected for the second lock and
      // resolve it through getDrawableFromApkTheme using that theme's app id.
      PasscodeTheme currentTheme = getThemeModules().getPasscodeThemeApkSelected2nd(getContext());
      return getThemeModules().getDrawableFromApkTheme(getContext(), currentTheme.getAppThemeId(), currentTheme.getImgBgId());
    }else {
      PatternTheme currentTheme = getThemeModules().getPatternThemeApkSelected2nd(getContext());
      return getThemeModules().getDrawableFromApkTheme(getContext(), currentTheme.getAppThemeId(), currentTheme.getImgBgId());
    }
  }

  @Override
  public T getCurrentTheme() {
    // This is an unchecked cast. The caller's T must match the kind of theme stored for the second
    // lock, or a ClassCastException appears where the result is used.
    return (T) ThemeHelper.getInstance(getContext()).getCurrentTheme2nd(getContext());
  }

  @Override
  public int getCurrentTypeTheme() {
    return getThemeModules().getCurrentTypeTheme2nd(getContext());
  }

  @Override
  public String getSavedPassword() {
    Log.w(TAG, "getSavedPassword: " );
    return ThemeModules.getInstance().get2ndPassword(getContext());
  }

  @Override
  public ArrayList<String> getListPhotosDiy() {
    return ThemeHelper.getInstance(getContext()).getDiyPathPhotos2nd(getContext());
  }

  @Override
  public boolean isUseThemeDefaults() {
    return getThemeModules().isUseThemeDefaults2nd(getContext());
  }

}
