package app.sheet;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import actions.ViewAction;

public final class SheetStateClickListener implements ViewAction {
    public final BottomSheetBehavior sheet;
    public final int state;

    public SheetStateClickListener(BottomSheetBehavior sheet, int state) {
        this.sheet = sheet;
        this.state = state;
    }

    @Override
    public final boolean onClick(View view) {
        // Applies the stored state to the sheet and always reports the click as handled.
        sheet.D(state);
        return true;
    }
}
