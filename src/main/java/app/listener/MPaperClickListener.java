package app.listener;

import android.app.Activity;
import android.view.View;

import com.renvavio.cwallpaper.MPaperActivity;

import app.ui.DialogHelper;

/**
 * Mode 0 closes the activity; any other mode sets the three channel bars to random values.
 */
public final class MPaperClickListener implements View.OnClickListener {
    public final int mode;
    public final MPaperActivity activity;

    public MPaperClickListener(MPaperActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0:
                Activity activity = this.activity;
                activity.finish();
                break;
            default:
                MPaperActivity activity1 = this.activity;
                // All three bars are set before updateColorFromSeekBars runs, so the preview shows the
                // complete new color.
                activity1.binding.skRed.setProgress(DialogHelper.randomChannel());
                activity1.binding.skGreen.setProgress(DialogHelper.randomChannel());
                activity1.binding.skBlue.setProgress(DialogHelper.randomChannel());
                activity1.updateColorFromSeekBars();
                break;
        }
    }
}
