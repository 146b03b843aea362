/*
 * Dialog task that, when the BaseDialogTask machinery runs it, closes the about screen by calling
 * finishAbout on the stored activity.
 */
package control.handler;

import android.content.Context;

import com.renvavio.cwallpaper.control.AboutActivity;

import app.task.BaseDialogTask;

public final class AboutBackHandler extends BaseDialogTask {

    public final AboutActivity activity;

    public AboutBackHandler(AboutActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public final void runTask() {
        activity.finishAbout();
    }
}
