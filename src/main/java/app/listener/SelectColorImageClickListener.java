/*
 * Mode 0 snapshots pickerImage into a PNG in the cache directory, exposes it through a
 * FileProvider uri, and starts CropImageActivity for a result with request code 101. Any other
 * mode prints previewView.
 */
package app.listener;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.view.View;

import androidx.core.content.FileProvider;

import com.renvavio.cwallpaper.SelectColorActivity;
import com.renvavio.cwallpaper.control.CropImageActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import app.ui.ImageUtils;
import app.ui.ToastUtils;

public final class SelectColorImageClickListener implements View.OnClickListener {
    public final int mode;
    public final SelectColorActivity activity;

    public SelectColorImageClickListener(SelectColorActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0:
                Bitmap bitmap = ImageUtils.captureView(activity.binding.pickerImage);
                SharedPreferences prefs = activity.getSharedPreferences(android.preference.PreferenceManager.getDefaultSharedPreferencesName(activity), 0);
                // The stored "saveImage" preference is appended to "temporary" to form the file
                // name, so a value of "1.png" gives "temporary1.png". The same file is overwritten
                // on each click.
                String saveImage = prefs.getString("saveImage", "");
                File file = new File(activity.getApplicationContext().getCacheDir(), "temporary".concat(saveImage));
                // try-with-resources closes the stream even when compress or flush fails.
                try (FileOutputStream outputStream = new FileOutputStream(file)) {
                    // PNG is lossless, so the quality value 100 is ignored.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                    outputStream.flush();
                } catch (IOException e) {
                    e.printStackTrace();
                    ToastUtils.showWarningToast(activity, e.toString());
                    // break leaves the switch on a write failure, so no crop screen opens.
                    break;
                }
                // The URI is kept in ImageUtils.imageUri and also passed as the string extra
                // "data".
                ImageUtils.imageUri = FileProvider.getUriForFile(
                        activity,
                        "com.renvavio.cwallpaper.provider",
                        file);
                // activity.intent is reused as the crop request, and the result comes back to the
                // activity's onActivityResult with request code 101.
                activity.intent.setClass(activity, CropImageActivity.class);
                activity.intent.putExtra("data", ImageUtils.imageUri.toString());
                activity.startActivityForResult(activity.intent, 101);
                break;
            default:
                ImageUtils.printView(activity, activity.binding.previewView);
                break;
        }
    }
}
