/*
 * Mode 0 closes SelectColorActivity, mode 1 shows a popup menu anchored to menuButton, and any
 * other mode saves previewView under the current milliseconds.
 */
package app.listener;

import android.view.Menu;
import android.view.View;
import android.widget.PopupMenu;

import com.renvavio.cwallpaper.R;
import com.renvavio.cwallpaper.SelectColorActivity;

import app.ui.ImageUtils;

public final class SelectColorMenuClickListener implements View.OnClickListener {
    public final int mode;
    public final SelectColorActivity activity;

    public SelectColorMenuClickListener(SelectColorActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0:
                activity.finish();
                break;
            case 1:
                PopupMenu popupMenu = new PopupMenu(activity, activity.binding.menuButton);
                Menu menu = popupMenu.getMenu();
                // Ids 0 to 3 are what MenuItemSelectListener receives: save text, save QR, copy
                // and apply wallpaper, in the same display order.
                menu.add(0, 0, 0, R.string.save_text);
                menu.add(0, 1, 1, R.string.save_qr);
                menu.add(0, 2, 2, android.R.string.copy);
                menu.add(0, 3, 3, R.string.apply_wallpaper);
                // A new popup and a new listener are built on every click, so no menu state
                // carries over between clicks.
                popupMenu.setOnMenuItemClickListener(new MenuItemSelectListener(activity, 1));
                popupMenu.show();
                break;
            default:
                ImageUtils.scheduleSaveImage(activity, activity, activity.binding.previewView, String.valueOf(System.currentTimeMillis()));
                break;
        }
    }
}
