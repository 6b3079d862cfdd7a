/*
 * Accessibility service whose event and interrupt callbacks have empty bodies, so no event leads
 * to any action.
 */
package com.taldalia.app.photo.applock.fingerprint.service;

import android.accessibilityservice.AccessibilityService;
import android.view.accessibility.AccessibilityEvent;

public class AppCheckWithAccessibilityService extends AccessibilityService {
    private String TAG = getClass().getSimpleName();

    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {

    }

    @Override
    public void onInterrupt() {

    }
}
