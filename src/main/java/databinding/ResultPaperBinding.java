/*
 * Holds the result_paper layout's views as passed; it only stores them.
 */
package databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The views of layout result_paper that ResultPaperActivity binds.
 */
public final class ResultPaperBinding {
    public final LinearLayout rootView;
    public final ImageView back;
    public final LinearLayout btnWallpaper;
    public final ImageView icWall;
    public final ImageView imgWallpaper;
    public final ImageView print;
    public final ImageView share;
    public final TextView tvToolbar;
    public final TextView tvWall;

    /**
     * Five ImageViews and two TextViews come in alphabetical field order. Any swap within a type
     * compiles but wires the wrong view, such as share on the print icon.
     */
    public ResultPaperBinding(LinearLayout rootView, ImageView back, LinearLayout btnWallpaper, ImageView icWall,
            ImageView imgWallpaper, ImageView print, ImageView share, TextView tvToolbar, TextView tvWall) {
        this.rootView = rootView;
        this.back = back;
        this.btnWallpaper = btnWallpaper;
        this.icWall = icWall;
        this.imgWallpaper = imgWallpaper;
        this.print = print;
        this.share = share;
        this.tvToolbar = tvToolbar;
        this.tvWall = tvWall;
    }
}
