package com.taldalia.app.photo.applock.fingerprint.host;

import android.app.Application;
import android.support.v4.content.LocalBroadcastManager;

import com.obralix.lock.themes.ResourceThemeHelper;
import com.obralix.lock.themes.ThemeModules;
import com.obralix.lock.themes.ThemeSubjectHelper;
import com.obralix.lock.themes.data.preference.PreferencesThemeHelper;
import com.obralix.lock.themes.data.theme.ThemeHelper;
import com.taldalia.app.photo.applock.fingerprint.data.DataManager;
import com.taldalia.app.photo.applock.fingerprint.data.db.sqlite.AppDbHelper;
import com.taldalia.app.photo.applock.fingerprint.data.db.sqlite.SqliteDataController;
import com.taldalia.app.photo.applock.fingerprint.data.db.sqlite.SqliteInstalledAppController;
import com.taldalia.app.photo.applock.fingerprint.data.network.ApiHelper;
import com.taldalia.app.photo.applock.fingerprint.data.network.ApiLinkToAppHelper;
import com.taldalia.app.photo.applock.fingerprint.ui.settings.preventuninstall.PolicyManager;
import com.taldalia.app.photo.applock.fingerprint.ui.setup.view.fragment.setuppassword.model.SetupPasswordModel;
import com.taldalia.app.photo.applock.fingerprint.utils.FlavorHelper;
import com.taldalia.app.photo.applock.fingerprint.utils.NetworkCall;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import butterknife.internal.DebouncingOnClickListener;
import io.paperdb.Paper;

/**
 * This app on the phone as each test starts with it: just installed, or also set up by its first run.
 * The app's singletons, Paper's book and ButterKnife's click debouncer outlive a test's application;
 * here they start again from this one.
 */
public final class App {
    /** Classes that hold their one instance in a static field of their own type. */
    private static final Class<?>[] SINGLETONS = {DataManager.class, PolicyManager.class, SqliteDataController.class,
            SqliteInstalledAppController.class, AppDbHelper.class, ApiHelper.class, ApiLinkToAppHelper.class,
            NetworkCall.class, ThemeModules.class, ThemeHelper.class, ResourceThemeHelper.class,
            ThemeSubjectHelper.class, PreferencesThemeHelper.class, LocalBroadcastManager.class};

    private App() {
    }

    /**
     * Just installed on a phone with its usual apps, every permission of the manifest granted (it targets
     * API 22); background AsyncTasks run at once, so that none ends in a later test.
     */
    public static Application install() throws Exception {
        for (Class<?> type : SINGLETONS) {
            for (Field field : type.getDeclaredFields()) {
                if (field.getType() == type && Modifier.isStatic(field.getModifiers())) {
                    field.setAccessible(true);
                    field.set(null, null);
                }
            }
        }
        ReflectionHelpers.setStaticField(SqliteDataController.class, "mDatabase", null);
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        Paper.book().destroy();
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Phone.installApps();
        Phone.grantManifestPermissions();
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Installed and set up by its first run with this lock type (0 pattern, 1 passcode) and password
     * ("[0,1,2,5]", "1,2,3,4"), written as the setup wizard and the first start write them.
     */
    public static Application setUp(int type, String password) throws Exception {
        Application app = install();
        SetupPasswordModel model = new SetupPasswordModel(app);
        model.saveThemeData(FlavorHelper.indexThemeDefault(), type);
        model.savePassword(password);
        DataManager.getInstance(app).setIsSplashScreenShown(true);
        DataManager.getInstance(app).setAppSetupStatus(true);
        SqliteDataController.getInstance(app).isCreatedDatabase();
        return app;
    }
}
