package com.google.devtools.build.android.desugar.runtime;

/**
 * Replacement for the desugar runtime's ThrowableExtension, written from the app's calls: the
 * Throwable prints its own stack trace.
 */
public final class ThrowableExtension {

    private ThrowableExtension() {
    }

    public static void printStackTrace(Throwable throwable) {
        throwable.printStackTrace();
    }
}
