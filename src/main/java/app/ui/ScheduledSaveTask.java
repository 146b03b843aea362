/*
 * A reusable TimerTask that posts SaveImageTask to the activity's UI thread, giving the same
 * effect as the anonymous task in ImageUtils.scheduleSaveImage.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import java.util.TimerTask;

public final class ScheduledSaveTask extends TimerTask {
    public final Activity activity;
    public final String fileName;
    public final Context context;
    public final View view;

    public ScheduledSaveTask(Activity activity, Context context, String fileName, View view) {
        this.activity = activity;
        this.context = context;
        this.fileName = fileName;
        this.view = view;
    }

    @Override
    public final void run() {
        // Timer threads cannot touch views, so capturing the view and showing toasts must run on
        // the UI thread.
        this.activity.runOnUiThread(new SaveImageTask(this.context, this.fileName, this.view));
    }
}
