/*
 * A timer task that, when fired, posts an ApplyResultTask of kind 1 to the activity's UI thread,
 * which sets the captured view as both home and lock wallpaper.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import java.util.TimerTask;

public final class DelayedBothTask extends TimerTask {
    public final Activity activity;
    public final Context context;
    public final View view;

    public DelayedBothTask(Activity activity, Context context, View view) {
        this.activity = activity;
        this.context = context;
        this.view = view;
    }

    @Override
    public final void run() {
        activity.runOnUiThread(new ApplyResultTask(context, view, 1));
    }
}
