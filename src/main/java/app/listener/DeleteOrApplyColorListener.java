package app.listener;

import android.view.View;

import androidx.annotation.NonNull;

import com.renvavio.cwallpaper.MainActivity;
import com.renvavio.cwallpaper.R;

import app.ui.ImageUtils;
import app.ui.ToastUtils;

/**
 * Listener untuk Delete (mode 0) atau Apply Color (mode lain).
 */
public final class DeleteOrApplyColorListener implements View.OnClickListener {

  /**
   * Mode 0 treats target as a WallpaperAdapter and path as a file to delete. Other modes treat target
   * as a PaperColorActivity and path as an intent extra key.
   */
  public final Object target;
  public final String path;
  public final int mode;

  public DeleteOrApplyColorListener(@NonNull Object target, @NonNull String path, int mode) {
    this.target = target;
    this.path = path;
    this.mode = mode;
  }

  @Override
  public void onClick(View view) {
    switch (mode) {
      case 0: {
        // Delete
        MainActivity.WallpaperAdapter holder = (MainActivity.WallpaperAdapter) target;
        String filePath = path;
        // The folder is reloaded after deleting so the grid drops the removed image.
        ImageUtils.deleteRecursively(filePath);
        holder.activity.loadWallpapers(ImageUtils.getExternalStoragePath().concat("/Pictures").concat("/Solid/"));
        ToastUtils.showSuccessToast(holder.activity, filePath.concat(" ").concat(holder.activity.getString(R.string.deleted)));
        break;
      }
      default: {
        // Apply Color
        com.renvavio.cwallpaper.PaperColorActivity activity = (com.renvavio.cwallpaper.PaperColorActivity) target;
        String colorKey = path;
        // If the extra is absent, nothing changes.
        String intentColor = activity.getIntent().getStringExtra(colorKey);
        if (intentColor != null) {
          activity.binding.tvToolbar.setText(intentColor);
          // The background must be a ColorDrawable, or the cast throws.
          int colorFrom = ((android.graphics.drawable.ColorDrawable) activity.binding.imgWallpaper.getBackground()).getColor();
          int colorTo = android.graphics.Color.parseColor(intentColor);
          // The "backgroundColor" property drives setBackgroundColor. ofArgb blends the colours
          // channel by channel over 300 ms.
          android.animation.ObjectAnimator va = android.animation.ObjectAnimator.ofArgb(
              activity.binding.imgWallpaper, "backgroundColor", colorFrom, colorTo);
          va.setDuration(300);
          va.start();
        }
        break;
      }
    }
  }
}
