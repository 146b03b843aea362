/*
 * Click listener for ResultPaperActivity whose action never changes after construction, because
 * both mode and activity are final.
 */
package app.listener;

import android.view.View;

import com.renvavio.cwallpaper.ResultPaperActivity;

import androidx.core.app.ActivityCompat;
import app.ui.DialogHelper;

/**
 * Mode 0 closes the screen after its transition; any other mode opens the apply-wallpaper dialog
 * for imgWallpaper.
 */
public final class ResultPaperClickListener implements View.OnClickListener {
    public final int mode;
    public final ResultPaperActivity activity;

    public ResultPaperClickListener(ResultPaperActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0:
                // finishAfterTransition plays any return transition before the screen finishes,
                // rather than closing at once.
                ActivityCompat.finishAfterTransition(activity);
                break;
            default:
                DialogHelper.showApplyWallpaperDialog(activity, activity, activity.binding.imgWallpaper);
                break;
        }
    }
}
