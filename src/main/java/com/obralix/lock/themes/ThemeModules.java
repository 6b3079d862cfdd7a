package com.obralix.lock.themes;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obralix.lock.themes.data.entity.DiyTheme;
import com.obralix.lock.themes.data.entity.PasscodeTheme;
import com.obralix.lock.themes.data.entity.PatternTheme;
import com.obralix.lock.themes.data.preference.PreferencesThemeHelper;
import com.obralix.lock.themes.data.theme.ThemeHelper;
import com.obralix.lock.themes.object.Theme;
import com.obralix.lock.themes.object.ThemeSubject;
import com.obralix.lock.themes.remote.core.ThemeApiService;
import com.obralix.lock.themes.remote.core.ThemeSubjectsCallBack;

import java.util.ArrayList;
import java.util.concurrent.Executor;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Entry point of the theme library. Keeps in the app's preferences the lock password and the
 * second password, the theme of each (type 0 pattern, 1 passcode, 2 DIY; its index; built-in or
 * from a theme app), the DIY photos, the restore email, the fingerprint and visible-pattern
 * choices and the theme app chosen to apply once installed; and serves the theme store.
 */
public class ThemeModules {
    /**
     * System property that overrides the theme server address of R.string.themes_server_url.
     */
    public static final String PROPERTY_THEME_SERVER_URL = "applock.server";

    private static final String KEY_LOCKED_PASSWORD = "UNLOCK_PASSWORD";
    private static final String KEY_LOCKED_PASSWORD_2ND = "UNLOCK_PASSWORD_2ND";
    private static final String KEY_THEME_INDEX = "CURRENT_THEME_ID";
    private static final String KEY_THEME_INDEX_2ND = "CURRENT_THEME_ID_2ND";
    private static final String KEY_THEME_TYPE = "CURRENT_THEME_STYLE";
    private static final String KEY_THEME_TYPE_2ND = "CURRENT_THEME_STYLE_2ND";
    private static final String KEY_USE_THEME_DEFAULTS = "USE_THEME_DEFAULTS";
    private static final String KEY_USE_THEME_DEFAULTS_2ND = "USE_THEME_DEFAULTS_2ND";
    private static final String KEY_APK_THEME_SELECTED = "APK_THEME_SELECTED";
    private static final String KEY_APK_THEME_SELECTED_2ND = "APK_THEME_SELECTED_2ND";
    private static final String KEY_APK_THEME_IN_FUTURE = "APK_THEME_MAYBE_SELECT_IN_FUTURE";
    private static final String KEY_THEME_INDEX_IN_FUTURE = "THEME_INDEX_MAYBE_SELECT_IN_FUTURE";
    private static final String KEY_THEME_TYPE_IN_FUTURE = "THEME_TYPE_MAYBE_SELECT_IN_FUTURE";
    private static final String KEY_INDEX_DIY_THEME_SELECT = "INDEX_DIY_THEME_SELECT";
    private static final String KEY_DIY_PHOTOS = "DIY_PHOTOS";
    private static final String KEY_DIY_PHOTOS_2ND = "DIY_PHOTOS_2ND";
    private static final String KEY_RESTORE_EMAIL = "RESTORE_EMAIL";
    private static final String KEY_USE_FINGER_PRINT = "IS_USE_FINGER_PRINT";
    private static final String KEY_PATTERN_VISIBLE = "IS_PATTERN_VISIBLE_ON_DRAWING";
    private static final String KEY_THEME_SUBJECTS_CACHE = "THEME_SUBJECTS_CACHE";

    private static ThemeModules mInstance;

    private final Gson mGson = new Gson();

    public static ThemeModules getInstance() {
        if (mInstance == null) {
            mInstance = new ThemeModules();
        }
        return mInstance;
    }

    private PreferencesThemeHelper getPrefs(Context context) {
        return PreferencesThemeHelper.getInstance(context);
    }

    // ==============================================================================================
    // PASSWORDS
    // ==============================================================================================

    /**
     * A pattern is its points as a JSON array, a passcode its digits separated by commas.
     */
    public void setLockedPassword(Context context, String password) {
        getPrefs(context).saveString(KEY_LOCKED_PASSWORD, password);
    }

    public String getLockedPassword(Context context) {
        return getPrefs(context).getString(KEY_LOCKED_PASSWORD, "");
    }

    public void save2ndPassword(Context context, String password) {
        getPrefs(context).saveString(KEY_LOCKED_PASSWORD_2ND, password);
    }

    public String get2ndPassword(Context context) {
        return getPrefs(context).getString(KEY_LOCKED_PASSWORD_2ND, "");
    }

    public void saveRestoreEmail(Context context, String email) {
        getPrefs(context).saveString(KEY_RESTORE_EMAIL, email);
    }

    public String getRestoreEmail(Context context) {
        return getPrefs(context).getString(KEY_RESTORE_EMAIL, "");
    }

    public void saveIsUseFingerPrint(Context context, boolean use) {
        getPrefs(context).saveBoolean(KEY_USE_FINGER_PRINT, use);
    }

    public boolean isEnableUseFingerPrint(Context context) {
        return getPrefs(context).getBoolean(KEY_USE_FINGER_PRINT, false);
    }

    public void setIsPatternVisibleOnDrawing(Context context, boolean visible) {
        getPrefs(context).saveBoolean(KEY_PATTERN_VISIBLE, visible);
    }

    public boolean isPatternVisibleOnDrawing(Context context) {
        return getPrefs(context).getBoolean(KEY_PATTERN_VISIBLE, true);
    }

    // ==============================================================================================
    // THEME IN USE
    // ==============================================================================================

    public int getCurrentTypeTheme(Context context) {
        return getPrefs(context).getInt(KEY_THEME_TYPE, 0);
    }

    public void setCurrentTypeTheme(Context context, int type) {
        getPrefs(context).saveInt(KEY_THEME_TYPE, type);
    }

    public int getCurrentTypeTheme2nd(Context context) {
        return getPrefs(context).getInt(KEY_THEME_TYPE_2ND, 0);
    }

    public void setCurrentTypeTheme2nd(Context context, int type) {
        getPrefs(context).saveInt(KEY_THEME_TYPE_2ND, type);
    }

    /**
     * The theme's index in its list: the built-in list, the theme app's list or the DIY list.
     */
    public int getCurrentThemeIndex(Context context) {
        return getPrefs(context).getInt(KEY_THEME_INDEX, 0);
    }

    public void setCurrentThemeIndex(Context context, int index) {
        getPrefs(context).saveInt(KEY_THEME_INDEX, index);
    }

    public int getCurrentThemeIndex2nd(Context context) {
        return getPrefs(context).getInt(KEY_THEME_INDEX_2ND, 0);
    }

    public void setCurrentThemeIndex2nd(Context context, int index) {
        getPrefs(context).saveInt(KEY_THEME_INDEX_2ND, index);
    }

    /**
     * The index when the built-in themes are in use; the same setting as the current index.
     */
    public void setIndexUseThemeDefaults(Context context, int index) {
        setCurrentThemeIndex(context, index);
    }

    /**
     * The index in the selected theme app; the same setting as the current index.
     */
    public int getThemeIndexSelected(Context context) {
        return getCurrentThemeIndex(context);
    }

    public void saveThemeIndexSelected(Context context, int index) {
        setCurrentThemeIndex(context, index);
    }

    public boolean isUseThemeDefaults(Context context) {
        return getPrefs(context).getBoolean(KEY_USE_THEME_DEFAULTS, true);
    }

    public void setUseThemeDefaults(Context context, boolean useDefaults) {
        getPrefs(context).saveBoolean(KEY_USE_THEME_DEFAULTS, useDefaults);
    }

    public boolean isUseThemeDefaults2nd(Context context) {
        return getPrefs(context).getBoolean(KEY_USE_THEME_DEFAULTS_2ND, true);
    }

    /**
     * Package of the theme app in use, empty with the built-in themes.
     */
    public String getApkThemeSelected(Context context) {
        return getPrefs(context).getString(KEY_APK_THEME_SELECTED, "");
    }

    public void saveApkThemeSelected(Context context, String appThemeId) {
        getPrefs(context).saveString(KEY_APK_THEME_SELECTED, appThemeId);
    }

    public String getApkThemeSelected2nd(Context context) {
        return getPrefs(context).getString(KEY_APK_THEME_SELECTED_2ND, "");
    }

    public PatternTheme getPatternThemeApkSelected(Context context) {
        return ResourceThemeHelper.getInstance().getPatternThemeApkByIndex(context,
                getApkThemeSelected(context), getThemeIndexSelected(context));
    }

    public PasscodeTheme getPasscodeThemeApkSelected(Context context) {
        return ResourceThemeHelper.getInstance().getPasscodeThemeApkByIndex(context,
                getApkThemeSelected(context), getThemeIndexSelected(context));
    }

    public PatternTheme getPatternThemeApkSelected2nd(Context context) {
        return ResourceThemeHelper.getInstance().getPatternThemeApkByIndex(context,
                getApkThemeSelected2nd(context), getCurrentThemeIndex2nd(context));
    }

    public PasscodeTheme getPasscodeThemeApkSelected2nd(Context context) {
        return ResourceThemeHelper.getInstance().getPasscodeThemeApkByIndex(context,
                getApkThemeSelected2nd(context), getCurrentThemeIndex2nd(context));
    }

    public Drawable getDrawableFromApkTheme(Context context, String appThemeId, int resId) {
        return ResourceThemeHelper.getInstance().getDrawable(context, appThemeId, resId);
    }

    /**
     * Makes the theme at this index of the subject the primary lock theme.
     */
    public void saveApplyLockTheme(Context context, ThemeSubject subject, int index) {
        setCurrentTypeTheme(context, subject.getTypeTheme());
        setCurrentThemeIndex(context, index);
        setUseThemeDefaults(context, subject.isThemeDefault());
        saveApkThemeSelected(context, subject.isThemeDefault() ? "" : subject.getAppId());
    }

    public void saveApplyLockTheme2nd(Context context, ThemeSubject subject, int index) {
        setCurrentTypeTheme2nd(context, subject.getTypeTheme());
        setCurrentThemeIndex2nd(context, index);
        getPrefs(context).saveBoolean(KEY_USE_THEME_DEFAULTS_2ND, subject.isThemeDefault());
        getPrefs(context).saveString(KEY_APK_THEME_SELECTED_2ND, subject.isThemeDefault() ? "" : subject.getAppId());
    }

    // ==============================================================================================
    // THEME TO APPLY ONCE ITS APP IS INSTALLED
    // ==============================================================================================

    /**
     * Remembers a theme of a theme app, to apply when the unlock screen finds the app installed.
     * The built-in subject needs no install, so it leaves nothing pending.
     */
    public void saveApkThemeMaybeApplyInFuture(Context context, ThemeSubject subject, int index) {
        if (subject.isThemeDefault()) {
            saveApkThemeMaybeSelectInFuture(context, "");
            return;
        }
        saveApkThemeMaybeSelectInFuture(context, subject.getAppId());
        getPrefs(context).saveInt(KEY_THEME_INDEX_IN_FUTURE, index);
        getPrefs(context).saveInt(KEY_THEME_TYPE_IN_FUTURE, subject.getTypeTheme());
    }

    public void saveApkThemeMaybeSelectInFuture(Context context, String appThemeId) {
        getPrefs(context).saveString(KEY_APK_THEME_IN_FUTURE, appThemeId);
    }

    public String getApkThemeMaybeSelectInFuture(Context context) {
        return getPrefs(context).getString(KEY_APK_THEME_IN_FUTURE, "");
    }

    public int getThemeIndexMaybeSelectInFuture(Context context) {
        return getPrefs(context).getInt(KEY_THEME_INDEX_IN_FUTURE, 0);
    }

    public int getThemeTypeMaybeSelectInFuture(Context context) {
        return getPrefs(context).getInt(KEY_THEME_TYPE_IN_FUTURE, 0);
    }

    // ==============================================================================================
    // DIY
    // ==============================================================================================

    public void saveIndexDiyThemeSelect(Context context, int index) {
        getPrefs(context).saveInt(KEY_INDEX_DIY_THEME_SELECT, index);
    }

    public int getIndexDiyThemeSelect(Context context) {
        return getPrefs(context).getInt(KEY_INDEX_DIY_THEME_SELECT, 0);
    }

    public DiyTheme getDiyThemeSelect(Context context) {
        return (DiyTheme) ThemeHelper.getInstance(context).getDefaultTheme(2, getIndexDiyThemeSelect(context));
    }

    /**
     * The photos as a JSON array of their paths or URIs, in key order.
     */
    public void saveDiyPhoto(Context context, String photos) {
        getPrefs(context).saveString(KEY_DIY_PHOTOS, photos);
    }

    public String getDiyPhotos(Context context) {
        return getPrefs(context).getString(KEY_DIY_PHOTOS, "");
    }

    public void saveDiyPhoto2nd(Context context, String photos) {
        getPrefs(context).saveString(KEY_DIY_PHOTOS_2ND, photos);
    }

    public String getDiyPhotos2nd(Context context) {
        return getPrefs(context).getString(KEY_DIY_PHOTOS_2ND, "");
    }

    // ==============================================================================================
    // THEME STORE
    // ==============================================================================================

    /**
     * The built-in subject of this type, listing every built-in theme.
     */
    private ThemeSubject getDefaultSubject(int typeTheme) {
        ArrayList<Theme> themes = new ArrayList<>();
        for (int bgId : ThemeHelper.DEFAULT_BACKGROUNDS) {
            themes.add(new Theme(bgId));
        }
        return new ThemeSubject(typeTheme, themes, ThemeHelper.DEFAULT_BACKGROUNDS[0]);
    }

    /**
     * The local picture a subject shows while its thumbnail loads, or when it has none.
     */
    public int getPreviewOfThemeSubject(ThemeSubject subject) {
        return subject.isThemeDefault() ? ThemeHelper.DEFAULT_BACKGROUNDS[0] : R.drawable.ic_theme_loading;
    }

    /**
     * The built-in pattern and passcode subjects, then the subjects last received from the theme
     * server.
     */
    public ArrayList<ThemeSubject> cacheThemeSubjects(Context context) {
        ArrayList<ThemeSubject> subjects = new ArrayList<>();
        subjects.add(getDefaultSubject(0));
        subjects.add(getDefaultSubject(1));
        String json = getPrefs(context).getString(KEY_THEME_SUBJECTS_CACHE, "");
        if (!TextUtils.isEmpty(json)) {
            ArrayList<ThemeSubject> remote = null;
            try {
                remote = mGson.fromJson(json, new TypeToken<ArrayList<ThemeSubject>>() {
                }.getType());
            } catch (Exception e) {
                // A cache that no longer parses is ignored until the server answers again.
            }
            if (remote != null) {
                for (ThemeSubject subject : remote) {
                    if (subject == null) continue;
                    if (subject.getThumbDrawId() == 0) {
                        subject.setThumbDrawId(getPreviewOfThemeSubject(subject));
                    }
                    subjects.add(subject);
                }
            }
        }
        return subjects;
    }

    /**
     * Address of the theme server, ending with "/".
     */
    public String getThemeServerUrl(Context context) {
        String url = System.getProperty(PROPERTY_THEME_SERVER_URL);
        if (TextUtils.isEmpty(url)) {
            url = context.getString(R.string.themes_server_url);
        }
        return url.endsWith("/") ? url : url + "/";
    }

    /**
     * Asks the theme server for the subjects of this app and keeps its answer as the cache. The
     * callback then gets the cache split by type, on the main thread, also when the server could
     * not be reached.
     */
    public void getRemoteThemeSubjects(Context context, String appId, final ThemeSubjectsCallBack callBack) {
        final Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(getThemeServerUrl(appContext))
                .addConverterFactory(GsonConverterFactory.create(mGson))
                .callbackExecutor(new Executor() {
                    @Override
                    public void execute(Runnable command) {
                        mainHandler.post(command);
                    }
                })
                .build();
        retrofit.create(ThemeApiService.class).getThemeSubjects(appId)
                .enqueue(new Callback<ThemeApiService.ThemeSubjectsResponse>() {
                    @Override
                    public void onResponse(Call<ThemeApiService.ThemeSubjectsResponse> call,
                                           Response<ThemeApiService.ThemeSubjectsResponse> response) {
                        if (response.isSuccessful() && response.body() != null && response.body().subjects != null) {
                            getPrefs(appContext).saveString(KEY_THEME_SUBJECTS_CACHE, mGson.toJson(response.body().subjects));
                        }
                        deliverThemeSubjects(appContext, callBack);
                    }

                    @Override
                    public void onFailure(Call<ThemeApiService.ThemeSubjectsResponse> call, Throwable t) {
                        deliverThemeSubjects(appContext, callBack);
                    }
                });
    }

    private void deliverThemeSubjects(Context context, ThemeSubjectsCallBack callBack) {
        ArrayList<ThemeSubject> patterns = new ArrayList<>();
        ArrayList<ThemeSubject> passcodes = new ArrayList<>();
        for (ThemeSubject subject : cacheThemeSubjects(context)) {
            if (subject.getTypeTheme() == 0) {
                patterns.add(subject);
            } else if (subject.getTypeTheme() == 1) {
                passcodes.add(subject);
            }
        }
        if (callBack != null) {
            callBack.onComplete(patterns, passcodes);
        }
    }

    /**
     * The themes of an installed theme app, in index order.
     */
    public ArrayList<Theme> getAllThemesInApkTheme(Context context, ThemeSubject subject) {
        return ResourceThemeHelper.getInstance().getThemesInApk(context, subject.getAppId());
    }

    /**
     * A preview drawable of the subject's installed theme app.
     */
    public Drawable getPreviewTheme(Context context, ThemeSubject subject, int thumbDrawId) {
        return getDrawableFromApkTheme(context, subject.getAppId(), thumbDrawId);
    }

    /**
     * The background of the theme at this index of the subject; null when its theme app is not
     * installed.
     */
    public Drawable getDrawableBkgOfThemeSubject(Context context, ThemeSubject subject, int index) {
        if (subject.isThemeDefault()) {
            return ContextCompat.getDrawable(context,
                    ThemeHelper.getInstance(context).getDefaultTheme(subject.getTypeTheme(), index).getImgBgId());
        }
        ResourceThemeHelper helper = ResourceThemeHelper.getInstance();
        return helper.getDrawable(context, subject.getAppId(), helper.getBackgroundId(context, subject.getAppId(), index));
    }
}
