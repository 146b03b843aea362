/*
 * Each move of a seek bar writes that bar's value into tvRed and then has MPaperActivity recompute
 * the color; touch start and stop do nothing.
 */
package app.listener;

import android.widget.SeekBar;

import com.renvavio.cwallpaper.MPaperActivity;

public final class ColorSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final MPaperActivity activity;

    public ColorSeekBarListener(MPaperActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int i, boolean b) {
        // tvRed shows only the value of the bar that moved.
        activity.binding.tvRed.setText(String.valueOf(i));
        // This runs for setProgress calls from code too, with b false.
        activity.updateColorFromSeekBars();
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
