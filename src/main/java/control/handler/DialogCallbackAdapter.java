package control.handler;

import com.renvavio.cwallpaper.control.QRColorActivity;

import app.dialog.AlertDialogBuilder;

/**
 * Holds the QR colour activity for AlertDialogBuilder; declares no methods itself.
 */
public final class DialogCallbackAdapter implements AlertDialogBuilder.OnDialogResultListener {
    public final QRColorActivity activity;

    public DialogCallbackAdapter(QRColorActivity activity) {
        this.activity = activity;
    }

}
