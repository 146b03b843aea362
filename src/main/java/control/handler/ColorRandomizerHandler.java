/*
 * Click listener for the QR colour screen, chosen by a fixed index. Index 0 closes the screen, and
 * index 1 picks a random colour and redraws the code with it. Any other index saves the code image
 * under a name taken from the current time in milliseconds.
 */
package control.handler;

import android.graphics.Color;
import android.view.View;

import com.renvavio.cwallpaper.control.QRColorActivity;

import java.security.SecureRandom;
import java.util.Objects;

import app.model.QrViewModel;
import app.ui.ColorUtils;
import app.ui.DialogHelper;
import app.ui.ImageUtils;

public final class ColorRandomizerHandler implements View.OnClickListener {
    public final int index;
    public final QRColorActivity activity;

    public ColorRandomizerHandler(QRColorActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        final QRColorActivity activity = this.activity;

        switch (index) {

            case 0:
                activity.finish();
                break;
            case 1:

                Objects.requireNonNull(activity);
                // Pick a random 24-bit colour as "#rrggbb".
                int shade = ColorUtils.shadeColor(Color.parseColor(activity.colorHex = "#"
                        .concat(String.format("%06x", Integer.valueOf(new SecureRandom().nextInt(16777216))))), 5.0);
                // colorHex is assigned inside the expression above before it is parsed. For
                // example, nextInt returning 255 gives "#0000ff", because %06x pads to six digits,
                // and ColorUtils.shadeColor's result for that colour becomes colorInt.
                activity.colorInt = shade;
                activity.viewModel.labelText.setTextColor(Color.parseColor(activity.colorHex));
                QrViewModel model = activity.viewModel;
                // The code is redrawn from the intent's content extra with both updated colours,
                // so the new colours show at once.
                DialogHelper.showQrCode(activity, model.qrImage, model.logoView,
                        activity.getIntent().getStringExtra("content"), activity.colorHex, activity.colorInt);
                break;

            default:
                ImageUtils.scheduleSaveImage(activity, activity, activity.viewModel.logoView, String.valueOf(System.currentTimeMillis()));
                break;
        }
    }
}
