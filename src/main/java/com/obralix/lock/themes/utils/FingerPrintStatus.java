package com.obralix.lock.themes.utils;

public enum FingerPrintStatus {
    /**
     * No sensor, or Android older than 6.0.
     */
    NOT_SUPPORT,
    /**
     * A sensor, but no fingerprint enrolled yet.
     */
    NOT_REGISTERED,
    READY_FOR_USE
}
