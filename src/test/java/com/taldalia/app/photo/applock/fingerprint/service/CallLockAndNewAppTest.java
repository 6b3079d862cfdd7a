/*
 * Tests two receivers, each by sending the same broadcast Android sends and then running whatever
 * service the receiver asked to start. The first receiver handles phone-state changes, the second
 * handles package-added events. Flow: a broadcast goes out, the receiver starts a service, the
 * test takes that intent from the application's started-service queue, builds the service, idles
 * the main looper and reads the overlay. The started and stopped queues belong to the shared
 * application and are consumed in order, so helpers skip or drain entries they do not check.
 */
package com.taldalia.app.photo.applock.fingerprint.service;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.TextView;

import com.taldalia.app.photo.applock.fingerprint.R;
import com.taldalia.app.photo.applock.fingerprint.data.ApplicationModules;
import com.taldalia.app.photo.applock.fingerprint.data.DataManager;
import com.taldalia.app.photo.applock.fingerprint.host.App;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowSettings;

import java.time.Duration;
import java.util.List;

import static com.taldalia.app.photo.applock.fingerprint.host.Driver.overlays;
import static com.taldalia.app.photo.applock.fingerprint.host.Driver.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The incoming-call lock (CallReceiver on the phone-state broadcast) and the new-app prompt
 * (NewAppInstalledReceiver on the package-added broadcast), each from the broadcast Android sends.
 */
@RunWith(RobolectricTestRunner.class)
public class CallLockAndNewAppTest {
    /**
     * This package is installed only by this test's own install, with the label "Game" that the
     * prompt must quote.
     */
    private static final String NEW_APP = "com.example.game";

    /**
     * Application returned by App.setUp. Broadcasts and the service queues all go through it.
     */
    private Application app;

    @Before
    public void setUp() throws Exception {
        // The tests type 1234 as the right passcode, matching the digits given here.
        app = App.setUp(1, "1,2,3,4");
        // Reports the draw-over-other-apps permission as granted for the whole test.
        ShadowSettings.setCanDrawOverlays(true);
    }

    @Test
    public void ringingCallIsLockedUntilTheRightPasscodeAndUnlockedWhenMissed() {
        // The call lock is switched on before the first ringing broadcast reaches the receiver.
        DataManager.getInstance(app).saveIsLockIncommingCall(true);

        phoneState(TelephonyManager.EXTRA_STATE_RINGING);
        ServiceController<LockViewPhoneCallService> lock = startedLock();
        type(overlays().get(0), "1234");
        // The right passcode makes the service call stopSelf.
        assertTrue(shadowOf(lock.get()).isStoppedBySelf());
        // Robolectric does not destroy a service on stopSelf, so the controller destroys it before
        // the overlay can be checked.
        lock.destroy();
        assertTrue(overlays().isEmpty());
        // Off-hook and then idle end the answered call.
        phoneState(TelephonyManager.EXTRA_STATE_OFFHOOK);
        phoneState(TelephonyManager.EXTRA_STATE_IDLE);

        // The next call rings out unanswered: the lock is taken away.
        phoneState(TelephonyManager.EXTRA_STATE_RINGING);
        // The second ring starts a fresh lock service with its own single overlay.
        startedLock();
        while (shadowOf(app).getNextStoppedService() != null) ;
        // Idle straight after ringing, with no off-hook in between, is a missed call. The drain
        // just above means the stop read next can only come from this broadcast.
        phoneState(TelephonyManager.EXTRA_STATE_IDLE);
        assertEquals(LockViewPhoneCallService.class.getName(),
                shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void newAppPromptYesLocksTheApp() {
        // Installed before the broadcast so the prompt can look up the label "Game".
        install(NEW_APP, "Game");
        // Not replacing, so this is a fresh install that should prompt.
        packageAdded(false);
        Intent intent = shadowOf(app).getNextStartedService();
        // On a phone the start command comes before the overlay's first layout, where its texts are set.
        NewAppInstalledService prompt = Robolectric.buildService(NewAppInstalledService.class, intent).get();
        // The service is built with get() only, so onCreate and onStartCommand are called by hand
        // in the phone's order.
        prompt.onCreate();
        prompt.onStartCommand(intent, 0, 1);
        // Runs the posted main-thread work, including the overlay's first layout.
        shadowOf(Looper.getMainLooper()).idle();
        View overlay = overlays().get(0);
        assertTrue(((TextView) overlay.findViewById(R.id.tv_lock_app)).getText().toString().contains("'Game'"));

        // Answering yes adds the package to the locked list and makes the service stop itself.
        overlay.findViewById(R.id.btn_yes).performClick();
        assertTrue(ApplicationModules.getInstant().getDataManager().getAppsLocked().contains(NEW_APP));
        assertTrue(shadowOf(prompt).isStoppedBySelf());
        // Called directly because no controller owns this service, and onDestroy is what removes
        // the overlay.
        prompt.onDestroy();
        assertTrue(overlays().isEmpty());
    }

    @Test
    public void noPromptForAnUpdateOrWithTheSettingOff() {
        install(NEW_APP, "Game");
        // An update arrives with EXTRA_REPLACING true, and no service is started for it.
        packageAdded(true);
        assertNull(shadowOf(app).getNextStartedService());

        // With the new-app question switched off, even a fresh install starts nothing.
        ApplicationModules.getInstant().getDataManager().setIsAskLockingNewApp(false);
        packageAdded(false);
        assertNull(shadowOf(app).getNextStartedService());
    }

    /**
     * Sends a phone-state broadcast, then advances main-looper time by one second so work the
     * receiver posted with a delay also runs.
     */
    private void phoneState(String state) {
        app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, state)
                .putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, "5550100"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /**
     * Discards started services until one is LockViewPhoneCallService, then creates and starts
     * that service. It asserts exactly one overlay, so an overlay left from an earlier step fails
     * here.
     */
    private ServiceController<LockViewPhoneCallService> startedLock() {
        Intent intent;
        do {
            intent = shadowOf(app).getNextStartedService();
        } while (!intent.getComponent().getClassName().equals(LockViewPhoneCallService.class.getName()));
        ServiceController<LockViewPhoneCallService> lock =
                Robolectric.buildService(LockViewPhoneCallService.class, intent).create().startCommand(0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, overlays().size());
        return lock;
    }

    /** Robolectric's own delivery ignores the package: data, so the receivers the manifest names get it here. */
    private void packageAdded(boolean replacing) {
        Intent intent = new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + NEW_APP))
                .putExtra(Intent.EXTRA_UID, 10123).putExtra(Intent.EXTRA_REPLACING, replacing);
        // Exactly one manifest receiver must match the package-added intent, and it is called
        // directly on this thread.
        List<BroadcastReceiver> receivers = shadowOf(app).getReceiversForIntent(intent);
        assertEquals(1, receivers.size());
        receivers.get(0).onReceive(app, intent);
    }

    /**
     * Registers only the package name and a label, which is all the prompt reads.
     */
    private void install(String packageName, String label) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        // A nonLocalizedLabel is the text the package manager returns as the app's label.
        info.applicationInfo.nonLocalizedLabel = label;
        shadowOf(app.getPackageManager()).installPackage(info);
    }
}
