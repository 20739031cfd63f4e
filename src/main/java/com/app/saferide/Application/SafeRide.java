/*
 * Static helpers over one private SharedPreferences file, so any Context reaches the same store;
 * writes use apply(), which updates the in-memory copy at once and writes to disk in the
 * background.
 */
package com.app.saferide.Application;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

public class SafeRide extends Application {
    public static final String PREF_FILE_NAME = "saferide_prefs";

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(PREF_FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void saveToPreferences(Context context, String preferenceName, String preferenceValue) {
        preferences(context).edit().putString(preferenceName, preferenceValue).apply();
    }

    public static void saveToPreferences(Context context, String preferenceName, boolean preferenceValue) {
        preferences(context).edit().putBoolean(preferenceName, preferenceValue).apply();
    }

    /**
     * Gives defaultValue when the key was never written; a key saved as a string makes getBoolean
     * throw ClassCastException.
     */
    public static boolean readFromPreferences(Context context, String preferenceName, boolean defaultValue) {
        return preferences(context).getBoolean(preferenceName, defaultValue);
    }
}
