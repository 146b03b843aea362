/*
 * Saves a View as a PNG in the public Pictures directory, under a "Solid" subfolder, then has the
 * media scanner index it. It runs on the UI thread, posted there by ImageUtils.scheduleSaveImage
 * or ScheduledSaveTask. It closes the progress dialog they opened on both the success and the
 * failure path.
 */
package app.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import android.preference.PreferenceManager;

import com.renvavio.cwallpaper.R;

import toast.CustomToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public final class SaveImageTask implements Runnable {
    public final Context context;
    public final String fileName;
    public final View view;

    public SaveImageTask(Context context, String fileName, View view) {
        this.context = context;
        this.fileName = fileName;
        this.view = view;
    }

    @Override
    public final void run() {
        Context context = this.context;
        String str = this.fileName;
        View view = this.view;
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Solid");
        // A failed mkdirs only shows a toast and the method carries on; writing the file then
        // throws IOException, and the catch block reports it.
        if (!file.exists() && !file.mkdirs()) {
            ToastUtils.showToast(context, "Can't create directory to save the image");
        }
        String str2 = context.getSharedPreferences(PreferenceManager.getDefaultSharedPreferencesName(context), 0).getString("saveImage", "");
        // The final name is the caller's fileName plus the "saveImage" preference suffix, the same
        // suffix ImageUtils.shareImage uses.
        File file2 = new File(file.getPath() + File.separator + str + str2);
        Bitmap bitmapCaptureView = ImageUtils.captureView(view);
        try {
            file2.createNewFile();
            try (FileOutputStream fileOutputStream = new FileOutputStream(file2)) {
                bitmapCaptureView.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                fileOutputStream.flush();
            }
        } catch (IOException e) {
            e.printStackTrace();
            ToastUtils.showToast(context, "There was an issue saving the image.");
            // The progress dialog is dismissed here as well, because the early return skips the
            // dismiss at the end.
            DialogHelper.progressDialog.dismiss();
            return;
        }
        // The scan broadcast makes the new file visible to gallery apps without waiting for a full
        // media rescan.
        context.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(file2)));
        Toast toastA = CustomToast.make(context, context.getString(R.string.saved_image), 1, 1);
        toastA.show();
        DialogHelper.progressDialog.dismiss();
    }
}
