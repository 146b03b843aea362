/*
 * Copies the formatted info for one fixed color to the clipboard on every click. The color is
 * captured at construction, and unlike the listeners that switch on a type, this one has only this
 * behaviour.
 */
package app.listener;

import android.view.View;

import com.renvavio.cwallpaper.RandomColorActivity;

import app.ui.DialogHelper;

public final class RandomColorClickListener implements View.OnClickListener {
    public final RandomColorActivity activity;
    /**
     * The color is stored once, so each click copies this value even if the screen has since
     * changed.
     */
    public final String color;

    public RandomColorClickListener(RandomColorActivity activity, String color) {
        this.activity = activity;
        this.color = color;
    }

    @Override
    public final void onClick(View view) {
        RandomColorActivity activity = this.activity;
        String color = this.color;
        DialogHelper.copyToClipboard(activity, activity.formatColorInfo(color));
    }
}
