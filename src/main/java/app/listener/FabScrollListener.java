/*
 * Hides the main activity's floating action button while the list scrolls down and shows it again
 * on any other scroll report.
 */
package app.listener;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.renvavio.cwallpaper.MainActivity;

/**
 * OnScrollListener untuk FloatingActionButton di MainActivity.
 */
public final class FabScrollListener extends RecyclerView.OnScrollListener {

  public final MainActivity activity;

  public FabScrollListener(@NonNull MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
    // not used
  }

  @Override
  public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
    // Only a positive dy counts as scrolling down. Upward scrolls and a dy of 0, which
    // RecyclerView reports after a layout pass, both show the button.
    if (dy > 0) {
      // Scroll Down
      activity.binding.fab.hide();
    } else {
      // Scroll Up
      activity.binding.fab.show();
    }
  }
}
