package app.listener;

import androidx.annotation.NonNull;
import androidx.preference.Preference;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.renvavio.cwallpaper.control.SettingsActivity;

import app.ui.DialogHelper;

/**
 * Listener yang membuka halaman aplikasi dari SettingsActivity.
 */
public final class SettingsLinkListener implements SwipeRefreshLayout.h_2, Preference.d_2 {

  public final Object target;
  public final int mode;

  /**
   * target must be a SettingsActivity.SettingsFragment, or the cast in a() throws
   * ClassCastException.
   */
  public SettingsLinkListener(@NonNull Object target, int mode) {
    this.target = target;
    this.mode = mode;
  }

  @Override
  public void a() {
    SettingsActivity.SettingsFragment fragment = (SettingsActivity.SettingsFragment) target;
    // requireActivity throws IllegalStateException if the fragment is no longer attached.
    DialogHelper.openInCustomTab(fragment.requireActivity(), "https://developer.example/color-wallpaper.html");
  }
}
