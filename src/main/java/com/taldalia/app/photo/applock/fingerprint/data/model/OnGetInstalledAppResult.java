/*
 * Callback that receives the result of loading installed apps, as either an error or a list of
 * entities together with a flag.
 */
package com.taldalia.app.photo.applock.fingerprint.data.model;

import java.util.List;

public interface OnGetInstalledAppResult {
    void onGetInstalledAppsError();

    void onGetInstalledAppsSuccess(List<AppEntity> list, boolean flag);
}
