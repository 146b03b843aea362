/*
 * The default is written only when the stored value is missing or empty, so an ending already
 * chosen, such as ".jpg", survives later calls. apply saves asynchronously.
 */
package util;

import android.app.Activity;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

/**
 * First call of every screen: gives the "saveImage" preference, the ending that every saved
 * file name takes, its ".png" while it is unset.
 */
public final class ActivityUtils {

    public static void setup(Activity activity) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        if (prefs.getString("saveImage", "").isEmpty()) {
            prefs.edit().putString("saveImage", ".png").apply();
        }
    }
}
