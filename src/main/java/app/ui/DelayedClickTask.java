/*
 * A timer task that, when fired, posts an ApplyResultTask of kind 0 to the activity's UI thread,
 * which calls listener with view and then dismisses the shared progress dialog.
 */
package app.ui;

import android.app.Activity;
import android.view.View;

import java.util.TimerTask;

public final class DelayedClickTask extends TimerTask {
    public final Activity activity;
    public final View.OnClickListener listener;
    public final View view;

    public DelayedClickTask(Activity activity, View.OnClickListener listener, View view) {
        this.activity = activity;
        this.listener = listener;
        this.view = view;
    }

    @Override
    public final void run() {
        activity.runOnUiThread(new ApplyResultTask(listener, view, 0));
    }
}
