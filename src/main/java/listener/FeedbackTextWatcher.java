/*
 * Keeps the feedback field's error in step with its content after each edit. It reads the
 * activity's binding on every call, so the binding must be set before the first edit.
 */
package listener;

import android.text.Editable;
import android.text.TextWatcher;

import com.renvavio.cwallpaper.R;
import com.renvavio.cwallpaper.control.FeedbackActivity;

/**
 * Shows the empty error on the feedback field's layout while the text is empty, and clears it
 * otherwise.
 */
public final class FeedbackTextWatcher implements TextWatcher {
    public final FeedbackActivity activity;

    public FeedbackTextWatcher(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        // A null error clears the message. Only the length counts, so text made only of spaces is
        // not treated as empty.
        activity.binding.layoutCreate.setError(s.length() == 0 ? activity.getString(R.string.empty) : null);
    }
}
