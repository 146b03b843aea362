/*
 * Slides hiddenView sideways by the two views' combined width over 850 ms, easing in and out;
 * activeView only adds its width.
 */
package app.ui;

import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

public final class ImageAnimator {

    public static void slideIn(ImageView hiddenView, ImageView activeView) {
        final int displayWidth = activeView.getWidth() + hiddenView.getWidth();
        Animation anim = new TranslateAnimation(0, displayWidth, 0, 0);
        anim.setDuration(850);
        // With fillAfter false, the view returns to its laid-out position at the end; views not
        // yet laid out have width 0 and do not move.
        anim.setFillAfter(false);
        anim.setInterpolator(new AccelerateDecelerateInterpolator());
        hiddenView.startAnimation(anim);
    }
}
