/*
 * Handles a click in one of two ways, chosen by mode. In mode 0 it opens a six-item action dialog
 * for a wallpaper image, titled with the file name, and ImageDialogItemListener handles the
 * choice. In any other mode it dismisses an open dialog and shows a progress dialog. It then
 * schedules the original click on the shared DialogHelper timer, to be replayed 400 ms later
 * through DelayedClickTask.
 */
package app.listener;

import android.app.AlertDialog;
import android.net.Uri;
import android.view.View;

import androidx.annotation.NonNull;

import com.renvavio.cwallpaper.MainActivity;
import com.renvavio.cwallpaper.R;

import app.ui.DelayedClickTask;
import app.ui.DialogHelper;

/**
 * Listener untuk membuka item di dialog/context menu.
 * mode 0 = tap on ImageView item (di WallpaperAdapter)
 * mode lain = tutup dialog lalu jalankan klik tertunda
 */
public final class DialogOpenClickListener implements View.OnClickListener {

  /**
   * The meaning of these fields depends on mode. In mode 0 they are WallpaperAdapter, path String,
   * ImageView and TextView. Otherwise they are AlertDialog, Context, Activity and OnClickListener. Any
   * other types throw ClassCastException.
   */
  public final Object holder;
  public final Object path;
  public final Object thumbnail;
  public final Object label;
  public final int mode;

  public DialogOpenClickListener(@NonNull Object holder, @NonNull Object path,
                                 @NonNull Object thumbnail, @NonNull Object label, int mode) {
    this.holder = holder;
    this.path = path;
    this.thumbnail = thumbnail;
    this.label = label;
    this.mode = mode;
  }

  @Override
  public void onClick(View view) {
    switch (mode) {
      case 0: {
        MainActivity.WallpaperAdapter adapter = (MainActivity.WallpaperAdapter) holder;
        String imgPath = (String) path;
        android.widget.ImageView iv = (android.widget.ImageView) thumbnail;
        android.widget.TextView tv = (android.widget.TextView) label;

        AlertDialog.Builder builder = new AlertDialog.Builder(adapter.activity);
        // The title is the last path segment, so "/x/Pictures/Solid/a.png" gives "a.png".
        builder.setTitle(Uri.parse(imgPath).getLastPathSegment());

        // The order of this array sets the which index that ImageDialogItemListener switches on,
        // from 0 for apply through 5 for delete. Any reordering here needs the same change there.
        final String[] items = new String[]{
            adapter.activity.getString(R.string.apply_wallpaper),
            adapter.activity.getString(R.string.qr_code),
            adapter.activity.getString(R.string.share),
            adapter.activity.getString(R.string.print),
            adapter.activity.getString(R.string.info),
            adapter.activity.getString(R.string.delete)
        };

        builder.setItems(items, new ImageDialogItemListener(adapter, iv, imgPath, tv));
        AlertDialog alertDialog = builder.create();
        // create() has already built the window, so the popup background is in place before
        // show().
        alertDialog.getWindow().setBackgroundDrawableResource(R.drawable.bg_popup_white);
        alertDialog.show();
        break;
      }
      default: {
        androidx.appcompat.app.AlertDialog dialogInterface = (androidx.appcompat.app.AlertDialog) holder;
        android.content.Context ctx = (android.content.Context) path;
        android.app.Activity activity = (android.app.Activity) thumbnail;
        View.OnClickListener listener = (View.OnClickListener) label;

        dialogInterface.dismiss();
        DialogHelper.showProgressDialog(ctx);

        // The new task replaces whatever DialogHelper.pendingTask held. The clicked view is passed
        // along so the delayed listener receives it.
        DialogHelper.pendingTask = new DelayedClickTask(activity, listener, view);
        DialogHelper.timer.schedule(DialogHelper.pendingTask, 400L);
        break;
      }
    }
  }
}
