/*
 * Handles a bottom sheet button, with the behaviour picked by type. Type 0 copies the formatted
 * info for a color to the clipboard, and any other type sends a supplied Intent to
 * SelectColorActivity. Both close the sheet afterwards. The fields are laid out and cast the same
 * way as in ColorDialogClickListener, and only the actions differ.
 */
package app.listener;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.renvavio.cwallpaper.RandomColorActivity;
import com.renvavio.cwallpaper.SelectColorActivity;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import app.ui.DialogHelper;

public final class DialogActionClickListener implements View.OnClickListener {
    public final int type;
    public final Object first;
    public final BottomSheetDialog dialog;
    public final Object second;

    public DialogActionClickListener(Object first, Object second, BottomSheetDialog dialog, int type) {
        this.type = type;
        this.first = first;
        this.second = second;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0: {
                RandomColorActivity activity = (RandomColorActivity) this.first;
                String color = (String) this.second;
                BottomSheetDialog dialog = this.dialog;
                // The clipboard receives the formatted text from formatColorInfo, not the bare
                // color string.
                DialogHelper.copyToClipboard(activity, activity.formatColorInfo(color));
                dialog.dismiss();
                return;
            }
            default: {
                Intent intent = (Intent) this.first;
                Activity activity = (Activity) this.second;
                BottomSheetDialog dialog = this.dialog;
                // Keeps the intent's extras and only sets the destination class, using the
                // application context, before starting it.
                intent.setClass(activity.getApplicationContext(), SelectColorActivity.class);
                activity.startActivity(intent);
                dialog.dismiss();
                return;
            }
        }
    }
}
