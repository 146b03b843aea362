package app.listener;

import android.widget.SeekBar;

import androidx.annotation.NonNull;

import com.renvavio.cwallpaper.MPaperActivity;

/**
 * Listener untuk seek bar value pada MPaperActivity.
 */
public final class SeekBarValueListener implements SeekBar.OnSeekBarChangeListener {

  /**
   * Writes the value text and redraws the paper.
   */
  public final MPaperActivity activity;

  public SeekBarValueListener(@NonNull MPaperActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    // Runs on every progress change, including ones set from code, since fromUser is not checked.
    // Each change triggers updateColorFromSeekBars.
    activity.binding.tvBlue.setText(String.valueOf(progress));
    activity.updateColorFromSeekBars();
  }

  @Override
  public void onStartTrackingTouch(SeekBar seekBar) {
    // not used
  }

  @Override
  public void onStopTrackingTouch(SeekBar seekBar) {
    // not used
  }
}
