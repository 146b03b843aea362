/*
 * Handles a two-item choice for some text. Item 0 opens QRColorActivity with the app name as
 * title, an empty premium value and a random background colour; item 1 shares the text; other
 * indices do nothing.
 */
package app.ui;

import android.content.Context;
import android.content.DialogInterface;

import com.renvavio.cwallpaper.R;

public final class QrChoiceListener implements DialogInterface.OnClickListener {
    public final Context context;
    public final String text;

    public QrChoiceListener(Context context, String text) {
        this.context = context;
        this.text = text;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        final Context context = this.context;
        final String text = this.text;
        switch (which) {
            case 0:
                DialogHelper.openQrColorActivity(context, context.getString(R.string.app_name), "", ColorUtils.randomHexColor(), text);
                break;
            case 1:
                ImageUtils.shareText(context, text);
        }
    }
}
