package app.listener;

import androidx.annotation.NonNull;
import androidx.preference.Preference;

import com.renvavio.cwallpaper.control.SettingsActivity;

import app.ui.DialogHelper;

/**
 * Listener yang membuka halaman aplikasi dari SettingsActivity.
 */
public final class SettingsLinkListener implements Preference.OnPreferenceClickListener {

  public final Object target;
  public final int mode;

  /**
   * target must be a SettingsActivity.SettingsFragment, or the cast in onPreferenceClick throws
   * ClassCastException.
   */
  public SettingsLinkListener(@NonNull Object target, int mode) {
    this.target = target;
    this.mode = mode;
  }

  @Override
  public boolean onPreferenceClick(Preference preference) {
    SettingsActivity.SettingsFragment fragment = (SettingsActivity.SettingsFragment) target;
    // requireActivity throws IllegalStateException if the fragment is no longer attached.
    DialogHelper.openInCustomTab(fragment.requireActivity(), "https://developer.example/color-wallpaper.html");
    return true;
  }
}
