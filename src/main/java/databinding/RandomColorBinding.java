/*
 * Holds the random_color layout's views as passed, with no lookup.
 */
package databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Views of the random_color layout, as RandomColorActivity looks them up.
 */
public final class RandomColorBinding {
    public final LinearLayout rootView;
    /**
     * back, menu and shuffle are all ImageViews, so their argument order must be kept by hand.
     */
    public final ImageView back;
    public final RecyclerView listColor;
    public final ImageView menu;
    public final ImageView shuffle;
    /**
     * RefreshListener calls setRefreshing(false) on this view after generateColors returns.
     */
    public final SwipeRefreshLayout swipeRefresh;
    public final TextView tvToolbar;

    public RandomColorBinding(LinearLayout rootView, ImageView back, RecyclerView listColor, ImageView menu, ImageView shuffle, SwipeRefreshLayout swipeRefresh, TextView tvToolbar) {
        this.rootView = rootView;
        this.back = back;
        this.listColor = listColor;
        this.menu = menu;
        this.shuffle = shuffle;
        this.swipeRefresh = swipeRefresh;
        this.tvToolbar = tvToolbar;
    }
}
