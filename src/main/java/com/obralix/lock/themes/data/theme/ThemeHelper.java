package com.obralix.lock.themes.data.theme;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obralix.lock.themes.R;
import com.obralix.lock.themes.ResourceThemeHelper;
import com.obralix.lock.themes.ThemeModules;
import com.obralix.lock.themes.data.entity.BaseTheme;
import com.obralix.lock.themes.data.entity.DiyTheme;
import com.obralix.lock.themes.data.entity.PasscodeTheme;
import com.obralix.lock.themes.data.entity.PatternTheme;
import com.obralix.lock.themes.data.preference.PreferencesThemeHelper;

import java.util.ArrayList;

/**
 * Builds theme objects: the built-in themes of each style, the theme in use (primary and second
 * password), and the theme selected for a password being set up again.
 */
public class ThemeHelper {
    /**
     * Backgrounds of the built-in themes; theme N uses bg(N+1), in every style.
     */
    public static final int[] DEFAULT_BACKGROUNDS = {R.drawable.bg1, R.drawable.bg2, R.drawable.bg3,
            R.drawable.bg4, R.drawable.bg5, R.drawable.bg6, R.drawable.bg7, R.drawable.bg8,
            R.drawable.bg9, R.drawable.bg10, R.drawable.bg11, R.drawable.bg12};
    private static final int DEFAULT_TEXT_COLOR = android.R.color.white;

    private static final String KEY_SELECTED_THEME_INDEX = "SELECTED_THEME_INDEX";
    private static final String KEY_SELECTED_THEME_STYLE = "SELECTED_THEME_STYLE";

    private static ThemeHelper mInstance;

    public static ThemeHelper getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new ThemeHelper();
        }
        return mInstance;
    }

    private ThemeModules getThemeModules() {
        return ThemeModules.getInstance();
    }

    /**
     * The built-in theme of this style at this index. An index outside the list gives theme 0.
     */
    public BaseTheme getDefaultTheme(int style, int index) {
        if (index < 0 || index >= DEFAULT_BACKGROUNDS.length) {
            index = 0;
        }
        int bgId = DEFAULT_BACKGROUNDS[index];
        if (style == 1) {
            return new PasscodeTheme(index, bgId, DEFAULT_TEXT_COLOR);
        } else if (style == 2) {
            return new DiyTheme(index, bgId, DEFAULT_TEXT_COLOR);
        }
        return new PatternTheme(index, bgId, DEFAULT_TEXT_COLOR);
    }

    public ArrayList<BaseTheme> getListThemes(int style) {
        ArrayList<BaseTheme> themes = new ArrayList<>();
        for (int index = 0; index < DEFAULT_BACKGROUNDS.length; index++) {
            themes.add(getDefaultTheme(style, index));
        }
        return themes;
    }

    /**
     * DIY themes are always built-in. A pattern or passcode theme comes from the selected theme
     * app unless the defaults are in use.
     */
    private BaseTheme buildTheme(Context context, int style, int index, boolean useDefaults, String appThemeId) {
        if (style == 2 || useDefaults || TextUtils.isEmpty(appThemeId)) {
            return getDefaultTheme(style, index);
        }
        if (style == 1) {
            return ResourceThemeHelper.getInstance().getPasscodeThemeApkByIndex(context, appThemeId, index);
        }
        return ResourceThemeHelper.getInstance().getPatternThemeApkByIndex(context, appThemeId, index);
    }

    public BaseTheme getCurrentTheme(Context context) {
        return buildTheme(context, getThemeModules().getCurrentTypeTheme(context),
                getThemeModules().getCurrentThemeIndex(context),
                getThemeModules().isUseThemeDefaults(context),
                getThemeModules().getApkThemeSelected(context));
    }

    public BaseTheme getCurrentTheme2nd(Context context) {
        return buildTheme(context, getThemeModules().getCurrentTypeTheme2nd(context),
                getThemeModules().getCurrentThemeIndex2nd(context),
                getThemeModules().isUseThemeDefaults2nd(context),
                getThemeModules().getApkThemeSelected2nd(context));
    }

    /**
     * The theme chosen for setting a password again. Nothing chosen, or the same index and style
     * as the theme in use, gives the theme in use.
     */
    public BaseTheme getSelectedTheme(Context context) {
        PreferencesThemeHelper prefs = PreferencesThemeHelper.getInstance(context);
        int style = prefs.getInt(KEY_SELECTED_THEME_STYLE, -1);
        int index = prefs.getInt(KEY_SELECTED_THEME_INDEX, -1);
        if (style < 0 || index < 0
                || (style == getThemeModules().getCurrentTypeTheme(context)
                && index == getThemeModules().getCurrentThemeIndex(context))) {
            return getCurrentTheme(context);
        }
        return getDefaultTheme(style, index);
    }

    public void setSelectedTheme(Context context, BaseTheme theme) {
        setSelectedThemeIndex(context, theme.getId());
        setSelectedThemeStyle(context, theme.getStyle());
    }

    public void setSelectedThemeIndex(Context context, int index) {
        PreferencesThemeHelper.getInstance(context).saveInt(KEY_SELECTED_THEME_INDEX, index);
    }

    public void setSelectedThemeStyle(Context context, int style) {
        PreferencesThemeHelper.getInstance(context).saveInt(KEY_SELECTED_THEME_STYLE, style);
    }

    /**
     * The DIY photos, saved as a JSON array of paths or URIs. Empty when none are saved.
     */
    public ArrayList<String> getDiyPathPhotos(Context context) {
        return parsePhotos(getThemeModules().getDiyPhotos(context));
    }

    public ArrayList<String> getDiyPathPhotos2nd(Context context) {
        return parsePhotos(getThemeModules().getDiyPhotos2nd(context));
    }

    private ArrayList<String> parsePhotos(String json) {
        if (TextUtils.isEmpty(json)) {
            return new ArrayList<>();
        }
        ArrayList<String> photos = new Gson().fromJson(json, new TypeToken<ArrayList<String>>() {
        }.getType());
        return photos != null ? photos : new ArrayList<String>();
    }
}
