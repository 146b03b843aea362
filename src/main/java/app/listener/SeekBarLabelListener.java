package app.listener;

import android.widget.SeekBar;

import androidx.annotation.NonNull;

import com.renvavio.cwallpaper.MPaperActivity;

/**
 * Listener untuk seek bar label pada MPaperActivity.
 */
public final class SeekBarLabelListener implements SeekBar.OnSeekBarChangeListener {

  /**
   * Writes the label value and redraws the paper.
   */
  public final MPaperActivity activity;

  public SeekBarLabelListener(@NonNull MPaperActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    // Runs on every progress change, including ones set from code, since fromUser is not checked.
    // Each change triggers updateColorFromSeekBars.
    activity.binding.tvGreen.setText(String.valueOf(progress));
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
