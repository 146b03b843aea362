/*
 * Carries out the action chosen in the long-press dialog, where which indexes that dialog's
 * six-item list. Applying a wallpaper is deferred 400 ms behind a progress dialog on the shared
 * DialogHelper timer. QR, share and print go to helpers, and info builds a dialog with the name,
 * folder and size. Delete first asks for confirmation, then runs a mode 0
 * DeleteOrApplyColorListener.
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
 * Dipakai di long press.
 */
public final class ImageDialogClickListener implements DialogInterface.OnClickListener {

  public final MainActivity.WallpaperAdapter holder;
  public final ImageView thumbnail;
  public final String path;
  public final TextView label;

  public ImageDialogClickListener(@NonNull MainActivity.WallpaperAdapter holder,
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
        // The progress dialog is shown first, and the task runs 400 ms later on the timer's
        // thread. Storing it replaces the shared DialogHelper.pendingTask reference.
        DialogHelper.pendingTask = new DelayedBothTask(holder.activity, holder.activity, thumbnail);
        DialogHelper.timer.schedule(DialogHelper.pendingTask, 400L);
        break;
      case 1:
        // The first six characters of the label are taken as the hex code, so a label "AB12CD ..."
        // gives "#AB12CD". A label shorter than six characters throws
        // StringIndexOutOfBoundsException.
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
        // A missing file reports size 0 instead of calling length().
        long size = !ImageUtils.fileExists(path) ? 0 : new File(path).length();
        // The return value is not used. The size text comes from ImageUtils.formattedSize, which
        // is read after this call.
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
        // Confirming removes the file, reloads the list and shows a toast.
        DialogHelper.showDeleteDialog(holder.activity, holder.activity,
            Uri.parse(path).getLastPathSegment(),
            new DeleteOrApplyColorListener(holder, path, 0));
        break;
    }
  }
}
