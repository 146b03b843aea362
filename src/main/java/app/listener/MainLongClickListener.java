package app.listener;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.TooltipCompat;

import com.renvavio.cwallpaper.MainActivity;

import app.ui.DialogHelper;

/**
 * LongClickListener untuk MainActivity.
 * mode 0 = tampilkan jumlah gambar
 * mode lain = hapus semua gambar
 */
public final class MainLongClickListener implements View.OnLongClickListener {

  /**
   * Mode 0 shows the image count. Any other mode asks for confirmation, then deletes through
   * MainMenuClickListener in mode 2.
   */
  public final MainActivity activity;
  public final int mode;

  public MainLongClickListener(@NonNull MainActivity activity, int mode) {
    this.activity = activity;
    this.mode = mode;
  }

  @Override
  public boolean onLongClick(View v) {
    switch (mode) {
      case 0: // Image count
        TooltipCompat.setTooltipText(activity.binding.imgSettings, String.valueOf(activity.wallpaperItems.size()));
        // Returning false lets the view show the tooltip it has just been given; no click follows.
        // The delete case returns true: it has acted, so the view delivers no click on release.
        return false;
      default: // Delete
        DialogHelper.showDeleteDialog(activity, activity, activity.getString(android.R.string.dialog_alert_title), new MainMenuClickListener(activity, 2));
        return true;
    }
  }
}
