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

import compat.ActivityHelper;
import textfield.ClearTextDelegate;
import toast.StyledToast;
import app.ui.ImageUtils;

/**
 * Click handler shared by several screens. mode decides how target is cast, so target must be the
 * type that mode expects or the cast throws ClassCastException.
 */
public final class DispatchClickListener implements View.OnClickListener {
    public final int mode;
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
                // An empty hex field shows a toast instead of saving.
                if (activity.binding.hexInput.getText().toString().equals("")) {
                    StyledToast.make(activity, activity.getString(R.string.empty), 1, 3).show();
                } else {
                    ImageUtils.scheduleSaveImage(activity, activity, activity.binding.colorView,
                            activity.binding.hexInput.getText().toString());
                }
                break;
            }
            // Mode 1 clears the search field on MainActivity.
            case 1:
                ((EditText) ((MainActivity) target).binding.searchInput).setText("");
                break;
            case 2:
                ActivityHelper.Impl.close((PaperColorActivity) target);
                break;
            case 3:
                ((AboutActivity) target).goBack();
                break;
            case 4: {
                AboutActivity.LinkHandler handler = (AboutActivity.LinkHandler) target;
                // Open the store app, falling back to the web page when it is missing
                try {
                    // startActivity throws ActivityNotFoundException when nothing handles the
                    // market scheme. The web URL is tried second, and a failure there is not
                    // caught.
                    Intent intent = AboutActivity.storeIntent(handler.activity, "market://details");
                    handler.activity.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Intent intent = AboutActivity.storeIntent(handler.activity, "https://play.google.com/store/apps/details");
                    handler.activity.startActivity(intent);
                }
                break;
            }
            case 5:
                ((DebugActivity) target).finish();
                break;
            case 6:
                ((androidx.appcompat.app.d_2) target).dismiss();
                break;
            // Any mode not listed above expects a ClearTextDelegate. A null EditText skips both
            // the clear and refreshState.
            default: {
                ClearTextDelegate delegate = (ClearTextDelegate) target;
                EditText editText = delegate.editText;
                if (editText != null) {
                    Editable text = editText.getText();
                    if (text != null) {
                        text.clear();
                    }
                    delegate.refreshState();
                }
                break;
            }
        }
    }
}
