/*
 * Sets up a fake phone for Robolectric tests, using the shared ShadowPackageManager of the current
 * test application. grantManifestPermissions grants every permission the app's manifest requests
 * except usage access, which stays ungranted. installApps registers a system dialer, system
 * settings and three user apps. Each app gets a MainActivity that the launcher can find. The
 * dialer's MainActivity also answers dial intents. Every method is static and can only run inside
 * a Robolectric test, because each one reads RuntimeEnvironment.getApplication().
 */
package com.taldalia.app.photo.applock.fingerprint.host;

import android.Manifest;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import static org.robolectric.Shadows.shadowOf;

/** The apps that a phone has besides this one: a dialer, the settings and some the user installed. */
public final class Phone {
    public static final String DIALER = "com.android.dialer";
    public static final String SETTINGS = "com.android.settings";
    /**
     * Each label is the part after the last dot, so "com.example.notes" is listed as "notes".
     */
    public static final String[] USER_APPS = {"com.whatsapp", "com.example.notes", "com.example.bank"};

    /**
     * Private so the class is used only through its static methods.
     */
    private Phone() {
    }

    /**
     * A phone grants an app that targets API 22 the permissions of its manifest when it installs it; usage
     * access is the user's to give, in Settings.
     */
    public static void grantManifestPermissions() throws Exception {
        String name = RuntimeEnvironment.getApplication().getPackageName();
        // GET_PERMISSIONS is needed, or requestedPermissions is not filled in.
        PackageInfo self = RuntimeEnvironment.getApplication().getPackageManager().getPackageInfo(name, PackageManager.GET_PERMISSIONS);
        for (String permission : self.requestedPermissions) {
            if (!Manifest.permission.PACKAGE_USAGE_STATS.equals(permission)) {
                shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permission);
            }
        }
    }

    public static void installApps() {
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        // The dialer is the only app given an extra action, so only it can resolve a dial intent.
        install(pm, DIALER, "Phone", true, Intent.ACTION_DIAL);
        install(pm, SETTINGS, "Settings", true, null);
        for (String name : USER_APPS) {
            install(pm, name, name.substring(name.lastIndexOf('.') + 1), false, null);
        }
    }

    /**
     * Installs one package and registers its launcher activity. When action is null, no second
     * filter is added.
     */
    private static void install(ShadowPackageManager pm, String packageName, String label, boolean system, String action) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.name = label;
        info.applicationInfo.nonLocalizedLabel = label;
        // User apps get no flags, so only the dialer and settings count as system apps.
        info.applicationInfo.flags = system ? ApplicationInfo.FLAG_SYSTEM : 0;
        pm.installPackage(info);
        // For example, the dialer's activity is "com.android.dialer.MainActivity".
        ComponentName main = new ComponentName(packageName, packageName + ".MainActivity");
        pm.addActivityIfNotPresent(main);
        pm.addIntentFilterForActivity(main, filter(Intent.ACTION_MAIN, Intent.CATEGORY_LAUNCHER));
        if (action != null) {
            // Implicit intents sent through startActivity carry CATEGORY_DEFAULT, so a filter
            // without it would not match them.
            pm.addIntentFilterForActivity(main, filter(action, Intent.CATEGORY_DEFAULT));
        }
    }

    /**
     * Builds a filter that matches exactly one action with one category.
     */
    private static IntentFilter filter(String action, String category) {
        IntentFilter filter = new IntentFilter(action);
        filter.addCategory(category);
        return filter;
    }
}
