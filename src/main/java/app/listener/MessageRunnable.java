/*
 * Writes a text message to a file on the UI thread and reports the outcome with a toast.
 */
package app.listener;

import android.content.Context;

import com.renvavio.cwallpaper.R;

import java.io.FileWriter;
import java.io.IOException;

import app.ui.DialogHelper;
import app.ui.ImageUtils;
import app.ui.ToastUtils;

/**
 * The "save text" job, posted to the UI thread by ImageUtils.scheduleMessage: writes message into
 * Documents/Solid/<title>.txt and closes the progress dialog.
 */
public final class MessageRunnable implements Runnable {
    public final Context context;
    public final String title;
    public final String message;

    public MessageRunnable(Context context, String title, String message) {
        this.context = context;
        this.title = title;
        this.message = message;
    }

    @Override
    public final void run() {
        // The path ends in a slash, so the title is appended directly, and ensureDirectory runs
        // before the writer opens so the folder exists.
        String dir = ImageUtils.getExternalStoragePath().concat("/Documents").concat("/Solid/");
        ImageUtils.ensureDirectory(dir);
        // try-with-resources closes the writer either way; the success toast appears only after
        // write returns, and any IOException, such as one from a title that is not a usable file
        // name, is shown as a warning.
        try (FileWriter writer = new FileWriter(dir.concat(title).concat(".txt"))) {
            writer.write(message);
            ToastUtils.showSuccessToast(context, context.getString(R.string.success));
        } catch (IOException e) {
            ToastUtils.showWarningToast(context, e.toString());
        }
        // Reached after a successful write and after a caught IOException alike, so the dialog
        // closes for either outcome.
        DialogHelper.progressDialog.dismiss();
    }
}
