/*
 * Carries out the action chosen in the dialog that opens when a wallpaper is tapped, where which
 * indexes that dialog's six-item list. Apply wallpaper runs after a progress dialog, via a task
 * scheduled 400 ms ahead on the shared DialogHelper timer. QR code, share and print hand the view
 * or color to helpers, and info shows the name, folder and formatted size. Delete asks for
 * confirmation before DeleteImageClickListener removes the file.
 */
package app.listener;

import android.content.DialogInterface;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.renvavio.cwallpaper.MainActivity;
import com.renvavio.cwallpaper.R;

import app.ui.DelayedBothTask;
import app.ui.DialogHelper;
import app.ui.ImageUtils;

import java.io.File;

/**
 * ClickListener untuk dialog pilihan aksi pada gambar di MainActivity.
 * Dipakai saat gambar diketuk.
 */
public final class ImageDialogItemListener implements DialogInterface.OnClickListener {

  public final MainActivity.WallpaperAdapter holder;
  public final ImageView thumbnail;
  public final String path;
  public final TextView label;

  public ImageDialogItemListener(@NonNull MainActivity.WallpaperAdapter holder,
                                 @NonNull ImageView thumbnail,
                                 @NonNull String path,
                                 @NonNull TextView label) {
    this.holder = holder;
    this.thumbnail = thumbnail;
    this.path = path;
    this.label = label;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    switch (which) {
      case 0:
        DialogHelper.showProgressDialog(holder.activity);
        // The new task overwrites DialogHelper.pendingTask, and the progress dialog is already up
        // when it fires 400 ms later.
        DialogHelper.pendingTask = new DelayedBothTask(holder.activity, holder.activity, thumbnail);
        DialogHelper.timer.schedule(DialogHelper.pendingTask, 400L);
        break;
      case 1:
        // The hex code is the label's first six characters with "#" in front: "AB12CD ..." becomes
        // "#AB12CD". Fewer than six characters throws StringIndexOutOfBoundsException.
        holder.activity.selectedHex = "#".concat(label.getText().toString().substring(0, 6));
        DialogHelper.openQrColorActivity(holder.activity, holder.activity.selectedHex, "", holder.activity.selectedHex, holder.activity.selectedHex);
        break;
      case 2:
        ImageUtils.shareImage(holder.activity, thumbnail);
        break;
      case 3:
        ImageUtils.printView(holder.activity, thumbnail);
        break;
      case 4:
        // The size is 0 when the file does not exist, so length() is only called on a present
        // file.
        long size = !ImageUtils.fileExists(path) ? 0 : new File(path).length();
        // The result is discarded. The text shown is read from ImageUtils.formattedSize just after
        // this call.
        ImageUtils.formatFileSize(size);
        String fileName = Uri.parse(path).getLastPathSegment();
        String filePathStr = holder.activity.getString(R.string.folder)
            .concat(" : ")
            .concat(path);
        String fileSizeStr = holder.activity.getString(R.string.size)
            .concat(" : ")
            .concat(ImageUtils.formattedSize);
        DialogHelper.showInfoDialog(holder.activity,
            holder.activity,
            false,
            fileName,
            filePathStr.concat("\n")
                .concat(fileSizeStr));
        break;
      case 5:
        // The confirmation title is the bare file name taken from the path.
        DialogHelper.showDeleteDialog(holder.activity, holder.activity,
            Uri.parse(path).getLastPathSegment(),
            new DeleteImageClickListener(holder, path));
        break;
    }
  }
}
