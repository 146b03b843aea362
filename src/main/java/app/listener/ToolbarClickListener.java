/*
 * Handles toolbar and text field end icon clicks, with the behaviour picked by type. It opens the
 * gradient or random color popup menu, shares the result wallpaper, closes the About screen,
 * refreshes an end icon, or toggles password masking on a TextInputLayout's edit text. target is
 * cast per type: types 4 and above expect a TextInputLayout, and the lower ones an activity.
 */
package app.listener;

import android.app.Activity;
import android.text.method.PasswordTransformationMethod;
import android.view.Menu;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;
import com.renvavio.cwallpaper.GradientActivity;
import com.renvavio.cwallpaper.R;
import com.renvavio.cwallpaper.RandomColorActivity;
import com.renvavio.cwallpaper.ResultPaperActivity;
import com.renvavio.cwallpaper.control.AboutActivity;

import app.ui.ImageUtils;

public final class ToolbarClickListener implements View.OnClickListener {
    public final int type;
    public final Object target;

    public ToolbarClickListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0: {
                GradientActivity activity = (GradientActivity) this.target;
                PopupMenu menu = new PopupMenu(activity, activity.binding.menu);
                Menu items = menu.getMenu();
                // These ids, 0 to 5, are exactly the ids MenuItemSelectListener type 0 switches
                // on, so adding or reordering items means changing both classes.
                items.add(0, 0, 0, R.string.save_text);
                items.add(0, 1, 1, R.string.save_pdf);
                items.add(0, 2, 2, R.string.save_qr);
                items.add(0, 3, 3, R.string.share);
                items.add(0, 4, 4, R.string.print);
                items.add(0, 5, 5, R.string.apply_wallpaper);
                menu.setOnMenuItemClickListener(new MenuItemSelectListener(activity, 0));
                menu.show();
                return;
            }
            case 1: {
                RandomColorActivity activity = (RandomColorActivity) this.target;
                PopupMenu menu = new PopupMenu(activity, activity.binding.menu);
                Menu items = menu.getMenu();
                // Four items with ids 0 to 3, whose selections go to RandomColorMenuListener.
                items.add(0, 0, 0, activity.getString(R.string.save_text));
                items.add(0, 1, 1, activity.getString(R.string.save_qr));
                items.add(0, 2, 2, activity.getString(R.string.share));
                items.add(0, 3, 3, activity.getString(R.string.apply_wallpaper));
                menu.setOnMenuItemClickListener(new RandomColorMenuListener(activity));
                menu.show();
                return;
            }
            case 2: {
                ResultPaperActivity activity = (ResultPaperActivity) this.target;
                // Shares the result wallpaper image view rather than printing it, unlike
                // ActionClickListener type 3.
                ImageUtils.shareImage(activity, activity.binding.imgWallpaper);
                return;
            }
            case 3: {
                Activity activity = (AboutActivity) this.target;
                activity.finish();
                return;
            }
            case 4:
                ((TextInputLayout) this.target).refreshEndIconDrawableState();
                return;
            default: {
                // Toggle password visibility while keeping the cursor position
                TextInputLayout delegate = (TextInputLayout) this.target;
                TextView field = delegate.getEditText();
                // Nothing happens when the edit text is null.
                if (field != null) {
                    // The selection end is taken before the transformation method is replaced, so
                    // the cursor can be put back where it was afterwards.
                    int selectionEnd = field.getSelectionEnd();
                    TextView current = delegate.getEditText();
                    TextView target;
                    PasswordTransformationMethod method;
                    // Text that is masked now gets null, which unmasks it. Anything else,
                    // including no method at all, gets the password method and becomes masked.
                    if (current != null && current.getTransformationMethod() instanceof PasswordTransformationMethod) {
                        target = delegate.getEditText();
                        method = null;
                    } else {
                        target = delegate.getEditText();
                        method = PasswordTransformationMethod.getInstance();
                    }
                    target.setTransformationMethod(method);
                    // A negative selection end means there was no selection to restore, so the
                    // cursor is not moved.
                    if (selectionEnd >= 0) {
                        delegate.getEditText().setSelection(selectionEnd);
                    }
                    // The end icon state is refreshed so that it follows the new masking.
                    delegate.refreshEndIconDrawableState();
                }
                return;
            }
        }
    }
}
