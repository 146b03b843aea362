/*
 * Stores the views passed in and looks nothing up, so the caller must supply the debug layout's
 * views in the constructor's order.
 */
package databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * The views of layout debug that DebugActivity binds.
 */
public final class DebugBinding {
    public final LinearLayout rootView;
    public final TextView cause;
    public final ImageView close;
    public final TextView stacktrace;
    public final LinearLayout tvSend;
    public final ScrollView vScroll;
    public final TextView version;

    /**
     * cause, stacktrace and version are all TextViews, so swapping two of them still compiles but
     * shows text in the wrong place.
     */
    public DebugBinding(LinearLayout rootView, TextView cause, ImageView close, TextView stacktrace,
            LinearLayout tvSend, ScrollView vScroll, TextView version) {
        this.rootView = rootView;
        this.cause = cause;
        this.close = close;
        this.stacktrace = stacktrace;
        this.tvSend = tvSend;
        this.vScroll = vScroll;
        this.version = version;
    }
}
