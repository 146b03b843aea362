/*
 * Holds the views of the paper_color layout as passed; the constructor only assigns them.
 */
package databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Views of the paper_color layout, as PaperColorActivity looks them up.
 */
public final class PaperColorBinding {
    public final LinearLayout rootView;
    public final ImageView back;
    public final LinearLayout bgNav;
    /**
     * Six swatches follow, muted and vibrant, each in base, dark and light. They, bgNav and
     * imgWallpaper are all LinearLayouts, so the compiler cannot catch two of them passed in
     * swapped order.
     */
    public final LinearLayout colorMuted;
    public final LinearLayout colorMutedDark;
    public final LinearLayout colorMutedLight;
    public final LinearLayout colorVibrant;
    public final LinearLayout colorVibrantDark;
    public final LinearLayout colorVibrantLight;
    public final LinearLayout imgWallpaper;
    public final ImageView menu;
    public final TextView tvToolbar;

    public PaperColorBinding(LinearLayout rootView, ImageView back, LinearLayout bgNav, LinearLayout colorMuted, LinearLayout colorMutedDark, LinearLayout colorMutedLight, LinearLayout colorVibrant, LinearLayout colorVibrantDark, LinearLayout colorVibrantLight, LinearLayout imgWallpaper, ImageView menu, TextView tvToolbar) {
        this.rootView = rootView;
        this.back = back;
        this.bgNav = bgNav;
        this.colorMuted = colorMuted;
        this.colorMutedDark = colorMutedDark;
        this.colorMutedLight = colorMutedLight;
        this.colorVibrant = colorVibrant;
        this.colorVibrantDark = colorVibrantDark;
        this.colorVibrantLight = colorVibrantLight;
        this.imgWallpaper = imgWallpaper;
        this.menu = menu;
        this.tvToolbar = tvToolbar;
    }
}
