/*
 * Forwards each animation frame's float value to the ShapeBackground read from the behavior's h
 * field, skipping frames while that field is null.
 */
package app.sheet;

import android.animation.ValueAnimator;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import shape.ShapeBackground;

public final class BottomSheetUpdater implements ValueAnimator.AnimatorUpdateListener {

    public final BottomSheetBehavior sheet;

    public BottomSheetUpdater(BottomSheetBehavior sheet) {
        this.sheet = sheet;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        // The cast needs a float animator, such as one from ValueAnimator.ofFloat.
        float f = (float) animation.getAnimatedValue();
        ShapeBackground b = sheet.h;
        if (b != null) {
            b.setInterpolation(f);
        }
    }
}
