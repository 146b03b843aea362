/*
 * Handles clicks on two controls of a GradientActivity. Type 0 closes the screen, and any other
 * type applies the gradient again in the direction currently selected.
 */
package app.listener;

import android.app.Activity;
import android.view.View;

import com.renvavio.cwallpaper.GradientActivity;

public final class GradientClickListener implements View.OnClickListener {
    public final int type;
    public final GradientActivity activity;

    public GradientClickListener(GradientActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0: {
                Activity activity = this.activity;
                // Type 0 only finishes the activity. It does not save or apply anything.
                activity.finish();
                return;
            }
            default: {
                GradientActivity activity = this.activity;
                // selectedDirection is read at click time, so it reflects the latest selection
                // rather than the value at construction.
                activity.applyGradient(activity.selectedDirection);
                return;
            }
        }
    }
}
