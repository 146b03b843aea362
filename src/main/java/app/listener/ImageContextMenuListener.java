/*
 * On a long press of a wallpaper item, opens a dialog titled with the image's file name that
 * offers six actions. ImageDialogClickListener handles the choice, using the same adapter,
 * thumbnail, path and label held here.
 */
package app.listener;

import android.app.AlertDialog;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.renvavio.cwallpaper.MainActivity;
import com.renvavio.cwallpaper.R;

/**
 * Listener untuk membuka dialog menu pada long press gambar di MainActivity.
 */
public final class ImageContextMenuListener implements View.OnLongClickListener {

  public final MainActivity.WallpaperAdapter holder;
  public final String path;
  public final ImageView thumbnail;
  public final TextView label;

  public ImageContextMenuListener(@NonNull MainActivity.WallpaperAdapter holder,
                                  @NonNull String path,
                                  @NonNull ImageView thumbnail,
                                  @NonNull TextView label) {
    this.holder = holder;
    this.path = path;
    this.thumbnail = thumbnail;
    this.label = label;
  }

  @Override
  public boolean onLongClick(View v) {
    AlertDialog.Builder builder = new AlertDialog.Builder(holder.activity);
    // Uri.parse keeps only the part after the last slash as the title, so "/x/Solid/a.png" shows
    // as "a.png".
    builder.setTitle(Uri.parse(path).getLastPathSegment());

    // The array order sets the which index that ImageDialogClickListener switches on: 0 apply
    // wallpaper, 1 QR code, 2 share, 3 print, 4 info, 5 delete.
    final String[] items = new String[]{
        holder.activity.getString(R.string.apply_wallpaper),
        holder.activity.getString(R.string.qr_code),
        holder.activity.getString(R.string.share),
        holder.activity.getString(R.string.print),
        holder.activity.getString(R.string.info),
        holder.activity.getString(R.string.delete)
    };

    builder.setItems(items, new ImageDialogClickListener(holder, thumbnail, path, label));
    AlertDialog alertDialog = builder.create();
    // The popup drawable is set on the created dialog's window before show(), so it appears from
    // the first frame.
    alertDialog.getWindow().setBackgroundDrawableResource(R.drawable.bg_popup_white);
    alertDialog.show();

    // Returning true consumes the long press, so the view delivers no click on release.
    return true;
  }
}
