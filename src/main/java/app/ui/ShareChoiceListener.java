/*
 * Handles the share dialog's two items: index 0 shares the stored view through
 * ImageUtils.shareImage, index 1 shares the stored text, and any other index is ignored. The index
 * order must match the choices built in DialogHelper.showShareDialog.
 */
package app.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

public final class ShareChoiceListener implements DialogInterface.OnClickListener {
    public final Context context;
    public final View view;
    public final String text;

    public ShareChoiceListener(Context context, View view, String text) {
        this.context = context;
        this.view = view;
        this.text = text;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        final Context context = this.context;
        final View view = this.view;
        final String text = this.text;
        switch (which) {
            case 0:
                ImageUtils.shareImage(context, view);
                break;
            case 1:
                ImageUtils.shareText(context, text);
                break;
        }
    }
}
