/*
 * Runs one of three main-screen actions chosen by mode: 0 opens the about screen and 1 shows a
 * bottom sheet of three color actions. Any other value empties the Pictures/Solid folder and
 * resets the list to an empty grid. MainLongClickListener builds this last action with mode 2 as
 * the confirm action of its delete dialog.
 */
package app.listener;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.renvavio.cwallpaper.MainActivity;
import com.renvavio.cwallpaper.R;
import com.renvavio.cwallpaper.control.AboutActivity;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import app.ui.ImageUtils;
import app.ui.ToastUtils;

/**
 * ClickListener untuk aksi menu di MainActivity.
 */
public final class MainMenuClickListener implements View.OnClickListener {

  public final MainActivity activity;
  public final int mode;

  public MainMenuClickListener(@NonNull MainActivity activity, int mode) {
    this.activity = activity;
    this.mode = mode;
  }

  @Override
  public void onClick(View v) {
    switch (mode) {
      case 0: // About
        // The activity's shared intent is reused. setClass changes only its target, keeping any
        // extras or flags it already carries.
        activity.intent.setClass(activity.getApplicationContext(), AboutActivity.class);
        activity.startActivity(activity.intent);
        break;
      case 1: // Bottom Sheet
        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(activity);
        View bottomSheetLayout = activity.getLayoutInflater().inflate(R.layout.bottom_sheet, null);
        bottomSheetDialog.setContentView(bottomSheetLayout);

        // design_bottom_sheet is the Material container around the content view. Clearing its
        // background leaves only the inflated layout's own background visible.
        bottomSheetDialog.getWindow()
            .findViewById(R.id.design_bottom_sheet)
            .setBackgroundResource(android.R.color.transparent);

        LinearLayout selectLayout = bottomSheetLayout.findViewById(R.id.line_select);
        LinearLayout randomLayout = bottomSheetLayout.findViewById(R.id.line_random);
        LinearLayout colorLayout = bottomSheetLayout.findViewById(R.id.line_color);

        // One Intent and the dialog are shared by all three row listeners, and each row gets its
        // own mode.
        Intent bottomIntent = new Intent();

        selectLayout.setOnClickListener(new DialogActionClickListener(bottomIntent, activity, bottomSheetDialog, 1));
        randomLayout.setOnClickListener(new ColorDialogClickListener(bottomIntent, activity, bottomSheetDialog, 1));
        colorLayout.setOnClickListener(new ColorResultClickListener(bottomIntent, activity, bottomSheetDialog, 2));

        bottomSheetDialog.show();
        break;
      default: // Delete all
        String dir = ImageUtils.getExternalStoragePath().concat("/Pictures").concat("/Solid/");
        // The folder is emptied on disk first, then the in-memory list, so the adapter built from
        // that list shows nothing.
        ImageUtils.clearDirectory(dir);
        activity.wallpaperItems.clear();
        activity.binding.listColor.setAdapter(activity.new WallpaperAdapter(activity.wallpaperItems));
        // A fresh two-column vertical staggered grid is installed together with the new adapter.
        activity.binding.listColor.setLayoutManager(
            new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        ToastUtils.showSuccessToast(activity, activity.getString(R.string.deleted));
        break;
    }
  }
}
