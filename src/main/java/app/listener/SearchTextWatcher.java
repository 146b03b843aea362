/*
 * Filters the main list as the search box changes by copying the current text to
 * activity.searchText and reloading wallpapers from the Pictures/Solid folder. Clearing the box
 * hides the clear button and reloads at once. Typing shows the clear button and schedules the
 * reload 400 ms later on the shared DialogHelper timer.
 */
package app.listener;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import androidx.annotation.NonNull;

import com.renvavio.cwallpaper.MainActivity;

import app.ui.DialogHelper;
import app.ui.ImageUtils;

import java.util.TimerTask;

/**
 * TextWatcher untuk pencarian gambar di MainActivity.
 */
public final class SearchTextWatcher implements TextWatcher {

  public final MainActivity activity;

  public SearchTextWatcher(@NonNull MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    // not used
  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {
    if (activity.binding.editSearch.getText().toString().equals("")) {
      activity.binding.imgClear.setVisibility(View.GONE);
      activity.searchText = activity.binding.editSearch.getText().toString();
      String dir = ImageUtils.getExternalStoragePath().concat("/Pictures").concat("/Solid/");

      activity.loadWallpapers(dir);
    } else {
      // run on the UI thread after a short delay
      DialogHelper.pendingTask = new TimerTask() {
        @Override
        public void run() {
          // A TimerTask runs on the timer's own thread, so the text read and the list reload are
          // posted to the UI thread.
          activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
              // The text is read when the task runs, not when it was scheduled, so the reload uses
              // the latest input. Earlier tasks are not cancelled here, so each edit leads to its
              // own reload.
              activity.searchText = activity.binding.editSearch.getText().toString();
              activity.loadWallpapers(ImageUtils.getExternalStoragePath().concat("/Pictures").concat("/Solid/"));
            }
          });
        }
      };
      DialogHelper.timer.schedule(DialogHelper.pendingTask, 400L);
      activity.binding.imgClear.setVisibility(View.VISIBLE);
    }
  }

  @Override
  public void afterTextChanged(Editable editable) {
    // not used
  }
}
