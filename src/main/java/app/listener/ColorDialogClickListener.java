/*
 * Handles a button in a bottom sheet, with the behaviour picked by type. Type 0 shares the
 * formatted info for a color from RandomColorActivity, and any other type sends an Intent supplied
 * by the caller to RandomColorActivity. The fields first and second are cast according to type,
 * and both branches dismiss the sheet after acting.
 */
package app.listener;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.renvavio.cwallpaper.RandomColorActivity;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import app.ui.ImageUtils;

public final class ColorDialogClickListener implements View.OnClickListener {
    public final int type;
    public final Object first;
    public final BottomSheetDialog dialog;
    public final Object second;

    public ColorDialogClickListener(Object first, Object second, BottomSheetDialog dialog, int type) {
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
                // The shared text is the string formatColorInfo builds from the color, not the raw
                // color string.
                ImageUtils.shareText(activity, activity.formatColorInfo(color));
                dialog.dismiss();
                return;
            }
            default: {
                Intent intent = (Intent) this.first;
                Activity activity = (Activity) this.second;
                BottomSheetDialog dialog = this.dialog;
                // Only the target class is replaced, using the application context, so any extras
                // already on the intent go with it.
                intent.setClass(activity.getApplicationContext(), RandomColorActivity.class);
                activity.startActivity(intent);
                dialog.dismiss();
                return;
            }
        }
    }
}
