/*
 * Handles a two-item dialog choice: item 0 opens the camera with request code 1888, item 1 opens
 * an image picker with code 100, and any other index does nothing. The result comes back to the
 * activity's onActivityResult under that code.
 */
package app.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.MediaStore;

public final class PickImageListener implements DialogInterface.OnClickListener {
    public final Activity activity;

    public PickImageListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int position) {
        Intent intent;
        int requestCode;
        Activity activity = this.activity;
        if (position != 0) {
            if (position != 1) {
                return;
            }
            intent = new Intent(Intent.ACTION_PICK);
            intent.setType("image/*");
            requestCode = 100;
        } else {
            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            requestCode = 1888;
        }
        activity.startActivityForResult(intent, requestCode);
    }
}
