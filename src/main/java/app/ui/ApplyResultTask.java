/*
 * A runnable for the UI thread whose target holds either a View.OnClickListener or a Context,
 * chosen by kind. Both paths end by dismissing DialogHelper.progressDialog, so showProgressDialog
 * must have run first.
 */
package app.ui;

import android.content.Context;
import android.view.View;

import com.renvavio.cwallpaper.R;

import toast.CustomToast;

public final class ApplyResultTask implements Runnable {
    public final int kind;
    public final Object target;
    public final View view;

    public ApplyResultTask(Object target, View view, int kind) {
        this.kind = kind;
        this.target = target;
        this.view = view;
    }

    // kind 0 forwards the click, any other kind sets the wallpaper on both screens
    @Override
    public final void run() {
        switch (kind) {
            case 0:
                final View.OnClickListener l = (View.OnClickListener) target;
                final View p = view;
                if (l != null) {
                    l.onClick(p);
                }
                DialogHelper.progressDialog.dismiss();
                return;

            default:
                // target must match kind, or the cast throws ClassCastException.
                final Context context = (Context) target;
                final View v = view;
                DialogHelper.setWallpaper(context, v, 0);
                CustomToast.make(context, context.getString(R.string.success), 1, 1).show();
                DialogHelper.progressDialog.dismiss();
        }
    }
}
