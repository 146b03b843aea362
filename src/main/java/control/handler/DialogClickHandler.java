/*
 * Click listener for the QR colour screen, chosen by a fixed index. Index 0 asks whether to
 * recolour the background or the code and hands the answer to ColorChoiceListener. Index 1 saves
 * the code image named by the current time in milliseconds, and any other index shares it.
 */
package control.handler;

import android.app.AlertDialog;
import android.view.View;

import com.renvavio.cwallpaper.R;
import com.renvavio.cwallpaper.control.QRColorActivity;

import java.util.Objects;

import app.ui.ImageUtils;

public final class DialogClickHandler implements View.OnClickListener {
    public final int index;
    public final QRColorActivity activity;

    public DialogClickHandler(QRColorActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        final QRColorActivity activity = this.activity;

        switch (index) {
            case 0:
                Objects.requireNonNull(activity);

                AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
                dialog.setTitle(R.string.please_select);
                // Item order matters: ColorChoiceListener treats position 0 as the background and
                // position 1 as the code colour.
                String[] items = {activity.getString(R.string.background), activity.getString(R.string.color)};
                dialog.setItems(items, new ColorChoiceListener(activity));

                AlertDialog alert = dialog.create();
                // The window exists only after create, so the rounded background is set before
                // show.
                alert.getWindow().setBackgroundDrawableResource(R.drawable.bg_round_white);
                alert.show();
                break;

            case 1:
                ImageUtils.scheduleSaveImage(activity, activity, activity.viewModel.logoView, String.valueOf(System.currentTimeMillis()));
                break;

            default:
                ImageUtils.shareImage(activity, activity.viewModel.logoView);
                break;
        }
    }
}
