package com.obvalin.utility;

import android.app.Activity;
import android.widget.Toast;

public final class Utils {

    private Utils() {
    }

    /**
     * Shows the message over the activity for the given duration (Toast.LENGTH_SHORT or
     * Toast.LENGTH_LONG).
     */
    public static void snackBar(Activity activity, String message, int duration) {
        Toast.makeText(activity, message, duration).show();
    }
}
