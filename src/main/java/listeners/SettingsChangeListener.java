/*
 * Reloads on any key, without ever looking at which one changed, from a single folder: the
 * external storage path plus "/Pictures/Solid/", trailing slash included and rebuilt on each call.
 */
package listeners;

import android.content.SharedPreferences;

import com.renvavio.cwallpaper.MainActivity;

import app.ui.ImageUtils;

/**
 * Reloads the main grid whenever a preference changes.
 */
public final class SettingsChangeListener implements SharedPreferences.OnSharedPreferenceChangeListener {
    public final MainActivity activity;

    public SettingsChangeListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        activity.loadWallpapers(ImageUtils.getExternalStoragePath().concat("/Pictures").concat("/Solid/"));
    }
}
