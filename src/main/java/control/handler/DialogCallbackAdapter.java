package control.handler;

import android.graphics.Color;

import com.renvavio.cwallpaper.control.QRColorActivity;

import app.model.QrViewModel;
import app.ui.DialogHelper;
import yuku.ambilwarna.AmbilWarnaDialog;

/**
 * The colour picker's result for the QR colour activity: the stored position "0" makes the picked
 * colour the background, "1" the colour of the code; then the code is drawn again.
 */
public final class DialogCallbackAdapter implements AmbilWarnaDialog.OnAmbilWarnaListener {
    public final QRColorActivity activity;

    public DialogCallbackAdapter(QRColorActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onOk(AmbilWarnaDialog dialog, int color) {
        final QRColorActivity activity = this.activity;
        if (activity.prefs.getString("position", "").equals("0")) {
            activity.colorHex = "#".concat(String.format("%06x", color & 0xFFFFFF));
            activity.viewModel.labelText.setTextColor(Color.parseColor(activity.colorHex));
        } else {
            activity.colorInt = color;
        }
        QrViewModel model = activity.viewModel;
        DialogHelper.showQrCode(activity, model.qrImage, model.logoView,
                activity.getIntent().getStringExtra("content"), activity.colorHex, activity.colorInt);
    }

    @Override
    public final void onCancel(AmbilWarnaDialog dialog) {
    }
}
