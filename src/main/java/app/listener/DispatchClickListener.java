/*
 * One click listener class serves several screens, and mode fixes both what target must be and
 * what a click does; a target of the wrong type throws ClassCastException. Mode 0 saves the color
 * preview under the typed name, 1 clears the search field, and 2, 3 and 5 close their screens.
 * Mode 4 opens the store listing, 6 dismisses a dialog, and any other mode clears a
 * TextInputLayout's text.
 */
package app.listener;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;

import com.renvavio.cwallpaper.MPaperActivity;
import com.renvavio.cwallpaper.MainActivity;
import com.renvavio.cwallpaper.PaperColorActivity;
import com.renvavio.cwallpaper.R;
import com.renvavio.cwallpaper.control.AboutActivity;
import com.renvavio.cwallpaper.control.DebugActivity;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;

import com.google.android.material.textfield.TextInputLayout;

import toast.CustomToast;
import app.ui.ImageUtils;

public final class DispatchClickListener implements View.OnClickListener {
    public final int mode;
    /**
     * target is typed as Object so one class can serve activities, a dialog and a text field, and
     * each branch casts it.
     */
    public final Object target;

    public DispatchClickListener(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0: {
                MPaperActivity activity = (MPaperActivity) target;
                // An empty name shows a toast and saves nothing; otherwise the typed name labels
                // the saved image.
                if (activity.binding.editName.getText().toString().equals("")) {
                    CustomToast.make(activity, activity.getString(R.string.empty), 1, 3).show();
                } else {
                    ImageUtils.scheduleSaveImage(activity, activity, activity.binding.lineColor,
                            activity.binding.editName.getText().toString());
                }
                break;
            }
            case 1:
                ((MainActivity) target).binding.editSearch.setText("");
                break;
            case 2:
                // finishAfterTransition lets any return transition play before the screen
                // finishes.
                ActivityCompat.finishAfterTransition((PaperColorActivity) target);
                break;
            case 3:
                ((AboutActivity) target).finishAbout();
                break;
            case 4: {
                AboutActivity handler = (AboutActivity) target;
                // Open the store app, falling back to the web page when it is missing
                try {
                    // The market: scheme throws ActivityNotFoundException when no app on the
                    // device handles it, which triggers the web fallback below.
                    Intent intent = AboutActivity.storeIntent(handler, "market://details");
                    handler.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Intent intent = AboutActivity.storeIntent(handler, "https://play.google.com/store/apps/details");
                    handler.startActivity(intent);
                }
                break;
            }
            case 5:
                ((DebugActivity) target).finish();
                break;
            case 6:
                ((AlertDialog) target).dismiss();
                break;
            // Any mode not listed above expects a TextInputLayout. A null EditText skips both
            // the clear and refreshEndIconDrawableState.
            default: {
                TextInputLayout delegate = (TextInputLayout) target;
                EditText editText = delegate.getEditText();
                if (editText != null) {
                    Editable text = editText.getText();
                    if (text != null) {
                        text.clear();
                    }
                    // Refreshing after the change updates the end icon's drawable state to match
                    // the new text.
                    delegate.refreshEndIconDrawableState();
                }
                break;
            }
        }
    }
}
