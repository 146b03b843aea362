/*
 * Deletes the file or folder at path, then reloads the main list from the Pictures/Solid folder
 * under external storage so the removed item no longer shows. It ends with a success toast giving
 * the path, a space and the "deleted" string.
 */
package app.listener;

import android.view.View;

import androidx.annotation.NonNull;

import com.renvavio.cwallpaper.MainActivity;
import com.renvavio.cwallpaper.R;

import app.ui.ImageUtils;
import app.ui.ToastUtils;

/**
 * ClickListener untuk hapus gambar pada MainActivity.
 */
public final class DeleteImageClickListener implements View.OnClickListener {

  public final MainActivity.WallpaperAdapter holder;
  public final String path;

  public DeleteImageClickListener(@NonNull MainActivity.WallpaperAdapter holder, @NonNull String path) {
    this.holder = holder;
    this.path = path;
  }

  @Override
  public void onClick(View v) {
    ImageUtils.deleteRecursively(path);
    // The reload comes after the delete so the list is rebuilt from the folder as it now stands.
    holder.activity.loadWallpapers(ImageUtils.getExternalStoragePath().concat("/Pictures").concat("/Solid/"));
    ToastUtils.showSuccessToast(holder.activity, path.concat(" ").concat(holder.activity.getString(R.string.deleted)));
  }
}
