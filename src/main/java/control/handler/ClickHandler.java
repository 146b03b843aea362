/*
 * Click listener for the about screen whose action is fixed by the index given at construction.
 * Index 0 opens a share dialog offering a QR code or plain text for the activity's content. Every
 * other index opens the gradient screen.
 */
package control.handler;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.renvavio.cwallpaper.GradientActivity;
import com.renvavio.cwallpaper.R;
import com.renvavio.cwallpaper.control.AboutActivity;

import java.util.Objects;

import app.ui.DialogHelper;
import app.ui.QrChoiceListener;

public final class ClickHandler implements View.OnClickListener {
    public final int index;
    public final AboutActivity owner;

    public ClickHandler(AboutActivity owner, int index) {
        this.index = index;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (index) {
            case 0:

                var activity = owner;
                String content = activity.content;
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle(R.string.share);
                // The two labels become item positions 0 and 1, which QrChoiceListener receives
                // together with the content.
                builder.setItems(new String[]{activity.getString(R.string.qr_code), activity.getString(R.string.text)},
                        new QrChoiceListener(activity, content));
                Dialog dialog = builder.create();
                // The dialog's window only exists after create, so the background is set between
                // create and show.
                dialog.getWindow().setBackgroundDrawableResource(R.drawable.bg_popup_white);
                dialog.show();
                return;

            default:

                Objects.requireNonNull(owner);
                Intent intent = new Intent();
                // The application context only names the package for the target class; the start
                // itself goes through the activity, so no new-task flag is needed.
                intent.setClass(owner.getApplicationContext(), GradientActivity.class);
                owner.startActivity(intent);
                return;
        }
    }
}
