/*
 * Handles taps on a color result, with the behaviour picked by type. Type 0 opens
 * PaperColorActivity for the color with a transition, type 1 opens the QR color screen, and any
 * other type sends a supplied Intent to MPaperActivity. The three Object fields are cast per type,
 * so third is a LinearLayout for type 0 but a BottomSheetDialog for the others.
 */
package app.listener;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.transition.Explode;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.app.ActivityOptionsCompat;
import androidx.core.content.ContextCompat;

import com.renvavio.cwallpaper.MPaperActivity;
import com.renvavio.cwallpaper.PaperColorActivity;
import com.renvavio.cwallpaper.RandomColorActivity;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import app.ui.DialogHelper;

public final class ColorResultClickListener implements View.OnClickListener {
    public final int type;
    public final Object first;
    public final Object second;
    /**
     * For type 0 this is the layout used as the shared element, and for other types it is the
     * sheet to dismiss.
     */
    public final Object third;

    public ColorResultClickListener(Object first, Object second, Object third, int type) {
        this.type = type;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0: {
                RandomColorActivity activity = (RandomColorActivity) this.first;
                String color = (String) this.second;
                LinearLayout layout = (LinearLayout) this.third;
                // The extras go onto the activity's intent field. Any extra from an earlier launch
                // stays on it unless it is overwritten here.
                activity.intent.putExtra("colorResult", color);
                activity.intent.putExtra("colorInfo", "rColorSingle");
                activity.intent.setClass(activity, PaperColorActivity.class);
                // From API 32 the launch uses an Explode exit transition and the activity's scene
                // transition. Below 32 the tapped layout is the shared element, and the launch
                // goes through ContextCompat.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S_V2) {
                    activity.getWindow().setExitTransition(new Explode());
                    ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(activity);
                    activity.startActivity(activity.intent, options.toBundle());
                } else {
                    // The shared element name "anim" has to match the transition name on the view
                    // in the destination, or the two views are not paired.
                    ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(activity, layout, "anim");
                    Intent intent = activity.intent;
                    Bundle bundle = options.toBundle();
                    ContextCompat.startActivity(activity, intent, bundle);
                }
                return;
            }
            case 1: {
                RandomColorActivity activity = (RandomColorActivity) this.first;
                String color = (String) this.second;
                BottomSheetDialog dialog = (BottomSheetDialog) this.third;
                // The color is passed as both the second and the fourth argument, with an empty
                // string between them, in the same shape as the other openQrColorActivity calls in
                // these listeners.
                DialogHelper.openQrColorActivity(activity, color, "", color, activity.formatColorInfo(color));
                dialog.dismiss();
                return;
            }
            default: {
                Intent intent = (Intent) this.first;
                Activity activity = (Activity) this.second;
                BottomSheetDialog dialog = (BottomSheetDialog) this.third;
                // Works like the default branch of ColorDialogClickListener, except that the
                // destination is MPaperActivity.
                intent.setClass(activity.getApplicationContext(), MPaperActivity.class);
                activity.startActivity(intent);
                dialog.dismiss();
                return;
            }
        }
    }
}
