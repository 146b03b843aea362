/*
 * Dispatches clicks from the feedback screen by a type fixed at construction, casting the untyped
 * target to whatever that type expects. A type that does not match its target only fails at click
 * time, as a ClassCastException. The mail path reads the field's current text and the activity's
 * deviceInfo, so both must be ready before that button can be pressed.
 */
package listener;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.renvavio.cwallpaper.R;
import com.renvavio.cwallpaper.control.FeedbackActivity;

import app.ui.DialogHelper;
import app.ui.ToastUtils;
import edit.EditTextActions;

/**
 * Buttons of FeedbackActivity. Types 0 to 2 expect the FeedbackActivity: 0 closes it, 1 sends the
 * text as a mail, 2 shows the device info. Type 3 and any other expect its EditTextActions: undo,
 * redo.
 */
public final class FeedbackClickListener implements View.OnClickListener {
    public final int type;
    /**
     * Either a FeedbackActivity or an EditTextActions; type decides which, and nothing here checks
     * it.
     */
    public final Object target;

    public FeedbackClickListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                ((FeedbackActivity) this.target).finish();
                return;
            case 1: {
                FeedbackActivity activity = (FeedbackActivity) this.target;
                // The text is read at click time, so the mail carries whatever the field holds at
                // that moment.
                String text = activity.binding.editCreate.getText().toString();
                // An empty text is refused; nothing is sent.
                if (text.isEmpty()) {
                    ToastUtils.showWarningToast(activity, activity.getString(R.string.empty));
                    return;
                }
                // SENDTO with a bare mailto: lets only mail apps answer; the device info follows
                // the text.
                Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
                intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name));
                intent.putExtra(Intent.EXTRA_TEXT, text.concat("\n\n").concat(activity.deviceInfo));
                // The chooser gets a null title, and its result is not awaited.
                activity.startActivity(Intent.createChooser(intent, null));
                return;
            }
            case 2: {
                FeedbackActivity activity = (FeedbackActivity) this.target;
                DialogHelper.showInfoDialog(activity, activity, true, activity.getString(R.string.info), activity.deviceInfo);
                return;
            }
            case 3:
                ((EditTextActions) this.target).undo();
                return;
            // Every type above 3 also lands here as redo.
            default:
                ((EditTextActions) this.target).redo();
                return;
        }
    }
}
