/*
 * Handles the pull-to-refresh gesture for one of two screens, with one constructor for each.
 */
package callbacks;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.renvavio.cwallpaper.MainActivity;
import com.renvavio.cwallpaper.RandomColorActivity;

import app.ui.ImageUtils;

/**
 * Swipe-to-refresh of the main grid (reads Pictures/Solid again) and of the random colours (six
 * new ones). Either way the spinner stops.
 */
public final class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Exactly one of main and randomColor is non-null, depending on the constructor used;
     * onRefresh chooses the screen by testing main.
     */
    public final MainActivity main;
    public final RandomColorActivity randomColor;

    public RefreshListener(MainActivity main) {
        this.main = main;
        this.randomColor = null;
    }

    public RefreshListener(RandomColorActivity randomColor) {
        this.main = null;
        this.randomColor = randomColor;
    }

    @Override
    public final void onRefresh() {
        if (main != null) {
            main.loadWallpapers(ImageUtils.getExternalStoragePath().concat("/Pictures").concat("/Solid/"));
            // The spinner is stopped only after the reload returns, so it stays visible until
            // loadWallpapers or generateColors finishes on this thread.
            main.binding.swipeRefresh.setRefreshing(false);
        } else {
            randomColor.generateColors();
            randomColor.binding.swipeRefresh.setRefreshing(false);
        }
    }
}
