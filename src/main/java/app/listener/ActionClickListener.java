/*
 * Runs one of several screen actions on a click, picked by the integer type given at construction.
 * The target is cast at click time to the class that type expects, so a wrong pairing of target
 * and type only fails, with a ClassCastException, when the view is tapped. Types 0 to 6 save a
 * gradient, open export popup menus, print, open settings, show a toast or close a screen, and any
 * other type dismisses an AlertDialog.
 */
package app.listener;

import android.app.Activity;
import android.content.Intent;
import android.view.Menu;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupMenu;

import androidx.appcompat.app.AlertDialog;

import com.renvavio.cwallpaper.GradientActivity;
import com.renvavio.cwallpaper.MPaperActivity;
import com.renvavio.cwallpaper.PaperColorActivity;
import com.renvavio.cwallpaper.R;
import com.renvavio.cwallpaper.ResultPaperActivity;
import com.renvavio.cwallpaper.control.AboutActivity;
import com.renvavio.cwallpaper.control.DebugActivity;
import com.renvavio.cwallpaper.control.SettingsActivity;

import app.ui.DialogHelper;
import app.ui.ImageUtils;
import app.ui.ScheduledSaveTask;
import app.ui.ToastUtils;

public final class ActionClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick. Any value outside 0 to 6 falls through to the branch that
     * dismisses a dialog.
     */
    public final int type;
    /**
     * Holds an activity for types 0 to 6 and an AlertDialog for every other type.
     */
    public final Object target;

    public ActionClickListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0: {
                GradientActivity activity = (GradientActivity) this.target;
                LinearLayout layout = activity.binding.lineColor;
                String fileName = activity.getFileName();
                // The progress dialog appears at once, and the save runs on DialogHelper's timer
                // 400 ms later. Each click overwrites the shared DialogHelper.pendingTask field
                // with the newest task.
                DialogHelper.showProgressDialog(activity);
                DialogHelper.pendingTask = new ScheduledSaveTask(activity, activity, fileName, layout);
                DialogHelper.timer.schedule(DialogHelper.pendingTask, 400L);
                return;
            }
            case 1: {
                MPaperActivity activity = (MPaperActivity) this.target;
                // The popup is anchored to the activity's menu view. Each item id equals its order
                // position, from 0 to 5, and selections go to ColorMenuListener with type 0.
                PopupMenu menu = new PopupMenu(activity, activity.binding.menu);
                Menu items = menu.getMenu();
                items.add(0, 0, 0, R.string.save_text);
                items.add(0, 1, 1, R.string.save_pdf);
                items.add(0, 2, 2, R.string.save_qr);
                items.add(0, 3, 3, R.string.share);
                items.add(0, 4, 4, R.string.print);
                items.add(0, 5, 5, R.string.apply_wallpaper);
                menu.setOnMenuItemClickListener(new ColorMenuListener(activity, 0));
                menu.show();
                return;
            }
            case 2: {
                PaperColorActivity activity = (PaperColorActivity) this.target;
                // This menu has no print entry, so id 4 means apply wallpaper here but print in
                // type 1. Selections go to ColorMenuListener with type 1, which must read the ids
                // with this layout.
                PopupMenu menu = new PopupMenu(activity, activity.binding.menu);
                Menu items = menu.getMenu();
                items.add(0, 0, 0, activity.getString(R.string.save_image));
                items.add(0, 1, 1, R.string.save_pdf);
                items.add(0, 2, 2, activity.getString(R.string.save_qr));
                items.add(0, 3, 3, activity.getString(R.string.share));
                items.add(0, 4, 4, activity.getString(R.string.apply_wallpaper));
                menu.setOnMenuItemClickListener(new ColorMenuListener(activity, 1));
                menu.show();
                return;
            }
            case 3: {
                ResultPaperActivity activity = (ResultPaperActivity) this.target;
                // Prints the view that shows the resulting wallpaper image.
                ImageUtils.printView(activity, activity.binding.imgWallpaper);
                return;
            }
            case 4: {
                AboutActivity handler = (AboutActivity) this.target;
                Intent intent = new Intent();
                // The intent is built from the About activity, which also starts it.
                intent.setClass(handler.getApplicationContext(), SettingsActivity.class);
                handler.startActivity(intent);
                return;
            }
            case 5: {
                DebugActivity activity = (DebugActivity) this.target;
                // Only shows a fixed toast message and does nothing else.
                ToastUtils.showToast(activity, "Error report data is incomplete.");
                return;
            }
            case 6: {
                Activity activity = (SettingsActivity) this.target;
                // Closes the settings screen and returns to whatever is below it on the back
                // stack.
                activity.finish();
                return;
            }
            default: {
                // Default branch. Here target must be an AlertDialog rather than an activity.
                AlertDialog dialog = (AlertDialog) this.target;
                dialog.dismiss();
                return;
            }
        }
    }
}
