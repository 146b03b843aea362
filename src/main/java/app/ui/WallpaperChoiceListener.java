/*
 * Turns the apply-wallpaper choice into a delayed task: index 0 for home, 1 for lock, 2 for both.
 * Each case shows the progress dialog first. The chosen task is then stored in
 * DialogHelper.pendingTask and scheduled on the shared timer, while any other index schedules
 * nothing.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import java.util.TimerTask;

public final class WallpaperChoiceListener implements DialogInterface.OnClickListener {
    public final Context context;
    public final Activity activity;
    public final View view;

    public WallpaperChoiceListener(Context context, Activity activity, View view) {
        this.context = context;
        this.activity = activity;
        this.view = view;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        final Context context = this.context;
        final Activity activity = this.activity;
        final View view = this.view;
        TimerTask task = null;
        switch (which) {
            case 0:
                DialogHelper.showProgressDialog(context);
                task = new DelayedHomeTask(activity, context, view);
                break;
            case 1:
                DialogHelper.showProgressDialog(context);
                task = new DelayedLockTask(activity, context, view);
                break;
            case 2:
                DialogHelper.showProgressDialog(context);
                task = new DelayedBothTask(activity, context, view);
                break;
        }
        if (task != null) {
            DialogHelper.pendingTask = task;
            // After 400 ms the task fires on the timer's thread and posts its work to the UI
            // thread, where it dismisses the dialog shown above.
            DialogHelper.timer.schedule(task, 400L);
        }
    }
}
