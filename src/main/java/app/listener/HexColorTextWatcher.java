package app.listener;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;

import com.renvavio.cwallpaper.MPaperActivity;
import com.renvavio.cwallpaper.R;

import app.ui.ColorUtils;

/**
 * Updates the RGB bars and the preview once a six-character hex is typed into editName.
 */
public final class HexColorTextWatcher implements TextWatcher {
    public final MPaperActivity activity;

    public HexColorTextWatcher(MPaperActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void beforeTextChanged(CharSequence c, int i, int i1, int i2) {
    }

    @Override
    public final void onTextChanged(CharSequence c, int i, int i1, int i2) {
        String hex = c.toString();
        // Only exactly six characters are handled; other lengths are ignored with no error.
        // Example: "FF8800" gives red 255, green 136, blue 0.
        if (hex.length() == 6) {
            if (hex.matches("-?[0-9a-fA-F]+")) {
                // The text is read again from editName rather than from c, and is stored with "#"
                // in ColorUtils.lastValue before parsing.
                int parsedColor = Color.parseColor(ColorUtils.lastValue = "#" + activity.binding.editName.getText().toString());
                int r = Color.red(parsedColor);
                int g = Color.green(parsedColor);
                int b = Color.blue(parsedColor);
                activity.binding.skRed.setProgress(r);
                activity.binding.skGreen.setProgress(g);
                activity.binding.skBlue.setProgress(b);
                activity.binding.lineColor.setBackgroundColor(Color.parseColor(ColorUtils.lastValue));
            } else {
                activity.binding.editName.setError(activity.getString(R.string.incorrect_format));
            }
        }
    }

    @Override
    public final void afterTextChanged(Editable editable) {
    }
}
