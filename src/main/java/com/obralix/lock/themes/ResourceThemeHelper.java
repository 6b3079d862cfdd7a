package com.obralix.lock.themes;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.obralix.lock.themes.data.entity.BaseTheme;
import com.obralix.lock.themes.data.entity.PasscodeTheme;
import com.obralix.lock.themes.data.entity.PatternTheme;
import com.obralix.lock.themes.object.Theme;

import java.util.ArrayList;

/**
 * Reads the themes shipped by an installed theme app. A theme app names its drawables by the
 * theme's index N (0, 1, 2... without gaps): theme_thumb_N (the store preview, which also tells
 * how many themes there are), theme_bg_N (the lock screen background) and, for pattern themes,
 * pattern_dot_N and pattern_dot_active_N (idle and selected cell). A missing drawable gives id 0.
 */
public class ResourceThemeHelper {
    // Texts over a theme app's backgrounds are white; the colour must be one of this app.
    private static final int APK_THEME_TEXT_COLOR = android.R.color.white;

    private static ResourceThemeHelper mInstance;

    public static ResourceThemeHelper getInstance() {
        if (mInstance == null) {
            mInstance = new ResourceThemeHelper();
        }
        return mInstance;
    }

    /**
     * The resources of the theme app, or null when it is not installed.
     */
    private Resources getApkResources(Context context, String appThemeId) {
        if (TextUtils.isEmpty(appThemeId)) return null;
        try {
            return context.getPackageManager().getResourcesForApplication(appThemeId);
        } catch (Exception e) {
            return null;
        }
    }

    private int getDrawableId(Resources resources, String appThemeId, String name) {
        if (resources == null) return 0;
        return resources.getIdentifier(name, "drawable", appThemeId);
    }

    public ArrayList<Theme> getThemesInApk(Context context, String appThemeId) {
        ArrayList<Theme> themes = new ArrayList<>();
        Resources resources = getApkResources(context, appThemeId);
        int thumbId;
        while ((thumbId = getDrawableId(resources, appThemeId, "theme_thumb_" + themes.size())) != 0) {
            themes.add(new Theme(thumbId));
        }
        return themes;
    }

    public int getBackgroundId(Context context, String appThemeId, int index) {
        return getDrawableId(getApkResources(context, appThemeId), appThemeId, "theme_bg_" + index);
    }

    public PatternTheme getPatternThemeApkByIndex(Context context, String appThemeId, int index) {
        Resources resources = getApkResources(context, appThemeId);
        PatternTheme theme = new PatternTheme(index,
                getDrawableId(resources, appThemeId, "theme_bg_" + index), APK_THEME_TEXT_COLOR);
        theme.setAppThemeId(appThemeId);
        int iconId = getDrawableId(resources, appThemeId, "pattern_dot_" + index);
        int activeIconId = getDrawableId(resources, appThemeId, "pattern_dot_active_" + index);
        for (int cell = 0; cell < PatternTheme.CELL_COUNT; cell++) {
            theme.imgIconIds[cell] = iconId;
            theme.imgActiveIconIds[cell] = activeIconId;
        }
        return theme;
    }

    public PasscodeTheme getPasscodeThemeApkByIndex(Context context, String appThemeId, int index) {
        PasscodeTheme theme = new PasscodeTheme(index, getBackgroundId(context, appThemeId, index), APK_THEME_TEXT_COLOR);
        theme.setAppThemeId(appThemeId);
        return theme;
    }

    /**
     * A drawable of the theme app, or null when the app or the id is missing.
     */
    public Drawable getDrawable(Context context, String appThemeId, int resId) {
        Resources resources = getApkResources(context, appThemeId);
        if (resources == null || resId == 0) return null;
        try {
            return resources.getDrawable(resId, null);
        } catch (Resources.NotFoundException e) {
            return null;
        }
    }

    /**
     * A drawable of the theme's own app when it comes from a theme app, else of this app.
     */
    public Drawable getThemeDrawable(Context context, BaseTheme theme, int resId) {
        if (resId == 0) return null;
        if (!TextUtils.isEmpty(theme.getAppThemeId())) {
            return getDrawable(context, theme.getAppThemeId(), resId);
        }
        return context.getResources().getDrawable(resId, null);
    }
}
