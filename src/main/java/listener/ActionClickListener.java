/*
 * One listener instance per button: the type fixed at construction picks, on each click, which
 * call goes to the held activity, and nothing else is stored.
 */
package listener;

import android.view.View;

import com.renvavio.cwallpaper.RandomColorActivity;

/**
 * Toolbar buttons of RandomColorActivity: type 0 closes the screen, any other type picks six new
 * colors.
 */
public final class ActionClickListener implements View.OnClickListener {
    public final int type;
    public final RandomColorActivity activity;

    public ActionClickListener(RandomColorActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                this.activity.finish();
                return;
            // Every type but 0, negative values included, lands here.
            default:
                this.activity.generateColors();
                return;
        }
    }
}
