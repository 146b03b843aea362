/*
 * Stores the feedback layout's views exactly as given and performs no lookup or null check.
 */
package databinding;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;

/**
 * The views of layout feedback that FeedbackActivity binds.
 */
public final class FeedbackBinding {
    public final LinearLayout rootView;
    public final ImageView back;
    public final LinearLayout btnResult;
    public final EditText editCreate;
    public final ImageView info;
    public final TextInputLayout layoutCreate;
    public final LinearLayout lineCreate;
    public final ImageView redo;
    public final TextView tvToolbar;
    public final ImageView undo;

    /**
     * Four ImageViews and three LinearLayouts share their types, so the compiler cannot catch
     * arguments passed in the wrong order. Each argument must be the view its field name
     * describes, or a listener ends up on the wrong control.
     */
    public FeedbackBinding(LinearLayout rootView, ImageView back, LinearLayout btnResult, EditText editCreate,
            ImageView info, TextInputLayout layoutCreate, LinearLayout lineCreate, ImageView redo,
            TextView tvToolbar, ImageView undo) {
        this.rootView = rootView;
        this.back = back;
        this.btnResult = btnResult;
        this.editCreate = editCreate;
        this.info = info;
        this.layoutCreate = layoutCreate;
        this.lineCreate = lineCreate;
        this.redo = redo;
        this.tvToolbar = tvToolbar;
        this.undo = undo;
    }
}
