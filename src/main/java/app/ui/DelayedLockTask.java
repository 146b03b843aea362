package app.ui;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import java.util.TimerTask;

public final class DelayedLockTask extends TimerTask {
    public static final int MODE = 0;
    public final Activity activity;
    public final Context context;
    public final View view;

    public DelayedLockTask(Activity activity, Context context, View view) {
        this.activity = activity;
        this.context = context;
        this.view = view;
    }

    @Override
    public final void run() {
        final Activity activity = this.activity;
        final Context c = context;
        final View v = view;
        // Timer threads may not touch views, so the work is posted to the activity's UI thread.
        activity.runOnUiThread(new LockWallpaperTask(c, v));
    }
}
