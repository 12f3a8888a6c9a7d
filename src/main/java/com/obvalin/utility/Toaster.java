package com.obvalin.utility;

/**
 * Reports how each call ended. No Context reaches it, so it writes to the log.
 */
public final class Toaster {

    private static final String TAG = "Toaster";

    private Toaster() {
    }

    public static void success(String url) {
        android.util.Log.d(TAG, "success: " + url);
    }

    public static void error(String url) {
        android.util.Log.w(TAG, "error: " + url);
    }
}
