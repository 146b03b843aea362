/*
 * A UI-thread runnable that sets the captured view as the home screen wallpaper (kind 1), then
 * shows a success toast and dismisses DialogHelper.progressDialog.
 */
package app.ui;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.renvavio.cwallpaper.R;

import toast.CustomToast;

public final class WallpaperSuccessTask implements Runnable {
    public final Context context;
    public final View view;

    public WallpaperSuccessTask(Context context, View view) {
        this.context = context;
        this.view = view;
    }

    @Override
    public final void run() {
        final Context context = this.context;
        final View v = view;
        // setWallpaper catches its own exceptions, so the toast and dismissal follow in every
        // case.
        DialogHelper.setWallpaper(context, v, 1);
        CustomToast.make(context, context.getString(R.string.success), Toast.LENGTH_LONG, 1).show();
        DialogHelper.progressDialog.dismiss();
    }
}
