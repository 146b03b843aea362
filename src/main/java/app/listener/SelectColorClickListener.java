/*
 * Three click actions on SelectColorActivity, chosen by mode. Mode 0 asks whether to take the
 * image from the camera or the gallery, 1 saves previewView under the current milliseconds, and
 * any other mode opens the share dialog for previewView with the selected hex.
 */
package app.listener;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;

import com.renvavio.cwallpaper.R;
import com.renvavio.cwallpaper.SelectColorActivity;

import app.ui.DialogHelper;
import app.ui.ImageUtils;
import app.ui.PickImageListener;

public final class SelectColorClickListener implements View.OnClickListener {
    public final int mode;
    public final SelectColorActivity activity;

    public SelectColorClickListener(SelectColorActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0:
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle(activity.getString(R.string.please_select));
                // The item order sets the index PickImageListener receives: camera is 0 and
                // gallery is 1.
                builder.setItems(new String[]{activity.getString(R.string.camera), activity.getString(R.string.gallery)}, new PickImageListener(activity));
                Dialog dialog = builder.create();
                // The window exists once create has run, so the background is set between create
                // and show.
                dialog.getWindow().setBackgroundDrawableResource(R.drawable.bg_popup_white);
                dialog.show();
                break;
            case 1:
                ImageUtils.scheduleViewTask(activity, activity, activity.binding.previewView, String.valueOf(System.currentTimeMillis()));
                break;
            default:
                DialogHelper.showShareDialog(activity, activity.binding.previewView, activity.getSelectedHex());
                break;
        }
    }
}
