/*
 * Dialog task whose completion callback closes the QR colour screen; the slide animation is set
 * right after finish so Android applies it to that screen's exit.
 */
package control.handler;

import android.content.Context;

import com.renvavio.cwallpaper.R;
import com.renvavio.cwallpaper.control.QRColorActivity;

import app.task.BaseDialogTask;

public final class ActivityCloseTask extends BaseDialogTask {
    public final QRColorActivity activity;

    public ActivityCloseTask(QRColorActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public final void onTaskComplete() {
        var activity = this.activity;
        activity.finish();
        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
    }
}
