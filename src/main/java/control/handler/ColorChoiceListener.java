/*
 * Handles the choice between background and code colour. It records the choice under the
 * "position" preference, seeds the colour picker with the matching current colour and opens it.
 * DialogCallbackAdapter later reads the same preference to decide which colour the picked value
 * replaces.
 */
package control.handler;

import android.content.DialogInterface;

import com.renvavio.cwallpaper.control.QRColorActivity;

import java.util.Objects;

import app.ui.ColorUtils;
import yuku.ambilwarna.AmbilWarnaDialog;

public final class ColorChoiceListener implements DialogInterface.OnClickListener {
    public final QRColorActivity activity;

    public ColorChoiceListener(QRColorActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        final QRColorActivity activity = this.activity;

        Objects.requireNonNull(activity);

        // Only positions 0 and 1 are handled; any other value of which does nothing.
        switch (which) {
            case 0:
                activity.prefs.edit().putString("position", "0").apply();
                // Position 0 starts the picker from the background hex string, while position 1
                // below starts it from the stored code colour int.
                activity.pickedColor = ColorUtils.parseHexColor(activity.colorHex);

                AmbilWarnaDialog dialog = new AmbilWarnaDialog(activity, activity.pickedColor, new DialogCallbackAdapter(activity));
                dialog.show();
                break;

            case 1:
                activity.prefs.edit().putString("position", "1").apply();
                activity.pickedColor = activity.colorInt;

                dialog = new AmbilWarnaDialog(activity, activity.pickedColor, new DialogCallbackAdapter(activity));
                dialog.show();
                break;
        }
    }
}
