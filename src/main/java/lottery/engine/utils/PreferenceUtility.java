/*
 * Reads and writes string values in the app's default SharedPreferences, which any Context of the
 * app shares.
 */
package lottery.engine.utils;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * Strings kept in the app's default shared preferences.
 */
public class PreferenceUtility {

    public static String getStringPrefrence(Context context, String key, String defaultValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, defaultValue);
    }

    public static void setStringPrefrence(Context context, String key, String value) {
        // apply() updates the in-memory value at once and writes it to disk in the background.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, value).apply();
    }
}
