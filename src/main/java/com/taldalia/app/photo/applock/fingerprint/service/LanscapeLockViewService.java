/*
 * A service with no behaviour of its own; onBind returns null, so it can only be started, not
 * bound.
 */
package com.taldalia.app.photo.applock.fingerprint.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

public class LanscapeLockViewService extends Service {

    public LanscapeLockViewService() {
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
