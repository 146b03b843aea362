/*
 * Holds the m_paper layout's views as passed, including red, green and blue sliders, each with its
 * own label; nothing is null-checked.
 */
package databinding;

import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * The views of layout m_paper that MPaperActivity binds.
 */
public final class MPaperBinding {
    public final LinearLayout rootView;
    public final ImageView back;
    public final Button btnRandom;
    public final EditText editName;
    public final LinearLayout lineColor;
    public final ImageView menu;
    public final ImageView save;
    public final SeekBar skBlue;
    public final SeekBar skGreen;
    public final SeekBar skRed;
    public final TextView tvBlue;
    public final TextView tvGreen;
    public final TextView tvRed;

    /**
     * Sliders and labels are taken in blue, green, red order, not red, green, blue, so callers
     * must follow the parameter list, where a swap still compiles.
     */
    public MPaperBinding(LinearLayout rootView, ImageView back, Button btnRandom, EditText editName,
            LinearLayout lineColor, ImageView menu, ImageView save, SeekBar skBlue, SeekBar skGreen,
            SeekBar skRed, TextView tvBlue, TextView tvGreen, TextView tvRed) {
        this.rootView = rootView;
        this.back = back;
        this.btnRandom = btnRandom;
        this.editName = editName;
        this.lineColor = lineColor;
        this.menu = menu;
        this.save = save;
        this.skBlue = skBlue;
        this.skGreen = skGreen;
        this.skRed = skRed;
        this.tvBlue = tvBlue;
        this.tvGreen = tvGreen;
        this.tvRed = tvRed;
    }
}
