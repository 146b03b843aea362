/*
 * A text view that applies a line height from its styling while the theme's
 * textAppearanceLineHeightEnabled is true or unset. At construction it first checks whether the
 * view's own attributes give a line height. Only if they do not is the line height read from the
 * text appearance style they reference. setTextAppearance repeats that style lookup each time, and
 * resolveLineHeight reads the attributes for both paths.
 */
package app.ui.text;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.material.resources.MaterialAttributes;
import com.renvavio.cwallpaper.R;

import app.theme.ThemeOverlayHelper;

// Enable configurable line height for this text view if the textAppearance defines it
public final class LineHeightTextView extends AppCompatTextView {

    /**
     * Super receives the context returned by wrapWithThemeOverlay, so getContext() below gives that context
     * rather than the one passed in.
     */
    public LineHeightTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(
                ThemeOverlayHelper.wrapWithThemeOverlay(context, attrs, android.R.attr.textViewStyle, 0),
                attrs,
                android.R.attr.textViewStyle);

        // getContext() returns the overlay-wrapped context, so the flag and the theme below come
        // from the overlay.
        Context superContext = getContext();
        if (MaterialAttributes.resolveBoolean(
                superContext, R.attr.textAppearanceLineHeightEnabled, true)) {
            Resources.Theme theme = superContext.getTheme();

            TypedArray superAttribs =
                    theme.obtainStyledAttributes(attrs, com.google.android.material.R.styleable.MaterialTextView, android.R.attr.textViewStyle, 0);
            // Indices 1 and 2 of MaterialTextView are tried in that order. A result of -1 means neither gave
            // a line height.
            boolean providesLineHeight =
                    resolveLineHeight(superContext, superAttribs, 1, 2) != -1;
            superAttribs.recycle();

            if (!providesLineHeight) {
                superAttribs =
                        theme.obtainStyledAttributes(attrs, com.google.android.material.R.styleable.MaterialTextView, android.R.attr.textViewStyle, 0);
                // Index 0 is read as a style resource id, and -1 means none was set, in which case
                // no line height is applied.
                int id = superAttribs.getResourceId(0, -1);
                superAttribs.recycle();

                if (id != -1) {
                    applyLineHeight(theme, id);
                }
            }
        }
    }

    @Override
    public final void setTextAppearance(Context context, int textAppearance) {
        // super runs first, so the line height from this appearance is set after its other text
        // attributes.
        super.setTextAppearance(context, textAppearance);
        // The flag is read from the context argument, not from getContext().
        if (MaterialAttributes.resolveBoolean(
                context, R.attr.textAppearanceLineHeightEnabled, true)) {
            applyLineHeight(context.getTheme(), textAppearance);
        }
    }

    public static int resolveLineHeight(
            Context context, TypedArray textFieldAttributes, int... attrs) {
        int lineHeight = -1;
        // Stops at the first index that yields 0 or more. For example, with attrs {1, 2}, an unset
        // index 1 and 20px at index 2 give 20.
        for (int index = 0; index < attrs.length && lineHeight < 0; index++) {
            int lineHeightAttr = attrs[index];
            TypedValue typedValue = new TypedValue();
            // A theme attribute reference is resolved against the current theme
            if (textFieldAttributes.getValue(lineHeightAttr, typedValue) && typedValue.type == TypedValue.TYPE_ATTRIBUTE) {
                TypedArray attribute =
                        context.getTheme().obtainStyledAttributes(new int[] {typedValue.data});
                // This stays -1 when the theme leaves the referenced attribute undefined, so the
                // loop moves on to the next index.
                lineHeight = attribute.getDimensionPixelSize(0, -1);
                attribute.recycle();
            } else {
                lineHeight = textFieldAttributes.getDimensionPixelSize(lineHeightAttr, -1);
            }
        }
        return lineHeight;
    }

    public final void applyLineHeight(Resources.Theme superTheme, int id) {
        // Here the id is a style resource, read through MaterialTextAppearance rather than MaterialTextView.
        TypedArray attribute = superTheme.obtainStyledAttributes(id, com.google.android.material.R.styleable.MaterialTextAppearance);

        int lineHeight =
                resolveLineHeight(
                        getContext(),
                        attribute,
                        1,
                        2);

        attribute.recycle();

        // A negative result means the style gives no line height, and the current one is left
        // unchanged.
        if (lineHeight >= 0) {
            setLineHeight(lineHeight);
        }
    }
}
