/*
 * Sets the lock-screen wallpaper from a view as a Runnable, then shows a success toast and closes
 * the shared progress dialog.
 */
package app.ui;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.renvavio.cwallpaper.R;

import toast.CustomToast;

public final class LockWallpaperTask implements Runnable {
    public final Context context;
    public final View view;

    public LockWallpaperTask(Context context, View view) {
        this.context = context;
        this.view = view;
    }

    @Override
    public final void run() {
        // Kind 2 sets the lock screen only, on the UI thread like WallpaperSuccessTask.
        DialogHelper.setWallpaper(context, view, 2);
        // No result of setWallpaper is checked, so the toast appears whenever that call returns
        // normally.
        CustomToast.make(context, context.getString(R.string.success), Toast.LENGTH_LONG, 1).show();
        // The static dialog is dismissed without a null check, so it must have been created before
        // this runs.
        DialogHelper.progressDialog.dismiss();
    }
}
