/*
 * Sends error messages to Android's log under the given tag.
 */
package com.obvalin.utility;

public final class Log {

    private Log() {
    }

    public static void e(String tag, String message) {
        android.util.Log.e(tag, message);
    }
}
