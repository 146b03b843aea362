/*
 * Holds the main layout's views as passed, so MainActivity and the listeners that hold it reach
 * them through one reference.
 */
package databinding;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * The views of layout main that MainActivity and its listeners use.
 */
public final class MainBinding {
    public final CoordinatorLayout rootView;
    public final LinearLayout bgToolbar;
    public final EditText editSearch;
    public final FloatingActionButton fab;
    /**
     * imgClear, imgEmpty and imgSettings share a type, so an argument swap in the constructor call
     * compiles but binds the wrong views.
     */
    public final ImageView imgClear;
    public final ImageView imgEmpty;
    public final ImageView imgSettings;
    public final LinearLayout lineEmpty;
    public final RecyclerView listColor;
    /**
     * RefreshListener calls setRefreshing(false) on this view after reloading the wallpaper
     * folder; it must be the layout's SwipeRefreshLayout, or the spinner never stops.
     */
    public final SwipeRefreshLayout swipeRefresh;

    public MainBinding(CoordinatorLayout rootView, LinearLayout bgToolbar, EditText editSearch,
            FloatingActionButton fab, ImageView imgClear, ImageView imgEmpty, ImageView imgSettings,
            LinearLayout lineEmpty, RecyclerView listColor, SwipeRefreshLayout swipeRefresh) {
        this.rootView = rootView;
        this.bgToolbar = bgToolbar;
        this.editSearch = editSearch;
        this.fab = fab;
        this.imgClear = imgClear;
        this.imgEmpty = imgEmpty;
        this.imgSettings = imgSettings;
        this.lineEmpty = lineEmpty;
        this.listColor = listColor;
        this.swipeRefresh = swipeRefresh;
    }
}
