package com.obvalin.appdata;

import android.app.Activity;
import android.preference.PreferenceManager;

public final class AppManager {

    private static final AppManager INSTANCE = new AppManager();

    private AppManager() {
    }

    public static AppManager getInstance() {
        return INSTANCE;
    }

    /**
     * Clears the session kept in the app's preferences and, when asked, closes the Activity's
     * screens so that the user starts again. Does nothing without an Activity.
     */
    public void invalidateSession(Activity activity, boolean finish) {
        if (activity == null) {
            return;
        }
        PreferenceManager.getDefaultSharedPreferences(activity).edit().clear().apply();
        if (finish) {
            activity.finishAffinity();
        }
    }
}
