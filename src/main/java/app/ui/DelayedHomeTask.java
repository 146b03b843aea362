/*
 * A timer task that, when fired, posts a WallpaperSuccessTask to the activity's UI thread. That
 * task sets the captured view as the home screen wallpaper, shows a toast and dismisses the
 * progress dialog.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import java.util.TimerTask;

public final class DelayedHomeTask extends TimerTask {
    public final Activity activity;
    public final Context context;
    public final View view;

    public DelayedHomeTask(Activity activity, Context context, View view) {
        this.activity = activity;
        this.context = context;
        this.view = view;
    }

    @Override
    public final void run() {
        final Activity activity = this.activity;
        final Context c = context;
        final View v = view;
        activity.runOnUiThread(new WallpaperSuccessTask(c, v));
    }
}
