/*
 * Mode 0 closes MPaperActivity. Any other mode gives each of the red, green and blue bars a value
 * from DialogHelper.randomChannel and then recomputes the preview color.
 */
package app.listener;

import android.view.View;

import com.renvavio.cwallpaper.MPaperActivity;

import app.ui.DialogHelper;

public final class MPaperClickListener implements View.OnClickListener {
    /**
     * mode is fixed at construction, so one instance always performs the same action.
     */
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
                // finish closes the screen at once, with no return transition.
                activity.finish();
                break;
            default:
                // All three bars are set before updateColorFromSeekBars runs, so the preview shows the
                // complete new color.
                activity.binding.skRed.setProgress(DialogHelper.randomChannel());
                activity.binding.skGreen.setProgress(DialogHelper.randomChannel());
                activity.binding.skBlue.setProgress(DialogHelper.randomChannel());
                activity.updateColorFromSeekBars();
                break;
        }
    }
}
