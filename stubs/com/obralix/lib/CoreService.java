package com.obralix.lib;

import android.content.Context;

/**
 * Replacement for the maker's library CoreService, written from the app's calls: keeps the app's
 * package name, which AppSelfLib's rate prompt opens in the store.
 */
public class CoreService {
    private static volatile String sPackageName;

    public static void initPackageName(Context context) {
        sPackageName = context.getPackageName();
    }

    /**
     * The package kept by initPackageName, or null before it has run.
     */
    static String getPackageName() {
        return sPackageName;
    }
}
