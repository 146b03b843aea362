/*
 * Holds the gradient layout's views exactly as passed; nothing is looked up or checked.
 */
package databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

/**
 * The views of layout gradient that GradientActivity binds.
 */
public final class GradientBinding {
    public final LinearLayout rootView;
    public final ImageView back;
    public final LinearLayout lineColor;
    public final ImageView menu;
    public final ImageView save;
    public final Spinner spinner;
    public final TextView tvToolbar;

    /**
     * back, menu and save are all ImageViews, so their order in the call must be kept by hand,
     * because a swap still compiles.
     */
    public GradientBinding(LinearLayout rootView, ImageView back, LinearLayout lineColor, ImageView menu,
            ImageView save, Spinner spinner, TextView tvToolbar) {
        this.rootView = rootView;
        this.back = back;
        this.lineColor = lineColor;
        this.menu = menu;
        this.save = save;
        this.spinner = spinner;
        this.tvToolbar = tvToolbar;
    }
}
