package app.theme;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;

import androidx.appcompat.R;
import androidx.appcompat.view.ContextThemeWrapper;

/**
 * Wraps a view's context so the `materialThemeOverlay` set in its attributes or default style
 * applies to it.
 */
public final class ThemeOverlayHelper {

    public static final int[] THEME_OVERLAY_ATTRS =
            new int[] {com.renvavio.cwallpaper.R.attr.materialThemeOverlay};

    public static final int[] PLATFORM_THEME_ATTRS = new int[] {android.R.attr.theme, R.attr.theme};

    /**
     * Looks for a {@code app:materialThemeOverlay} theme attribute in the given context/attrs, and
     * if found, wraps the context in a ThemeWrapper with the overlay theme.
     *
     * @param context the context to wrap
     * @param attrs the AttributeSet from the View being created, may be null
     * @param defStyleAttr the style attribute
     * @param defStyleRes the overriding style resource
     * @return a themed context if theme overlay attribute is present, otherwise the original context
     */
    public static Context wrapWithThemeOverlay(
            @NonNull Context context,
            @Nullable AttributeSet attrs,
            @AttrRes int defStyleAttr,
            @StyleRes int defStyleRes) {

        // Apply the theme overlay if we find the attribute.
        TypedArray a = context.obtainStyledAttributes(attrs, THEME_OVERLAY_ATTRS, defStyleAttr, defStyleRes);
        // A resource id of 0 means no overlay was resolved from the attributes, the default style
        // attribute or the default style resource.
        int themeOverlayResourceId = a.getResourceId(0, 0);
        a.recycle();

        // When the context already wraps this same overlay, re-wrapping would only stack identical
        // wrappers, so the context is returned unchanged.
        boolean themeOverlayAlreadyApplied =
                context instanceof ContextThemeWrapper
                        && ((ContextThemeWrapper) context).getThemeResId() == themeOverlayResourceId;

        if (themeOverlayResourceId == 0 || themeOverlayAlreadyApplied) {
            return context;
        }

        ContextThemeWrapper contextWrapper = new ContextThemeWrapper(context, themeOverlayResourceId);

        // Attempt to also apply overlays to the theme provided by the theme attribute.
        a = context.obtainStyledAttributes(attrs, PLATFORM_THEME_ATTRS);
        // Index 0 is the platform `android:theme`, and index 1 is the library `theme` attribute,
        // matching the order in PLATFORM_THEME_ATTRS.
        int themeAttributeResourceId = a.getResourceId(0, 0);
        int appCompatThemeAttrResourceId = a.getResourceId(1, 0);
        a.recycle();
        // The platform attribute wins when both are set; 0 falls through to the library one.
        int overlayThemeAttributeResourceId =
                themeAttributeResourceId == 0 ? appCompatThemeAttrResourceId : themeAttributeResourceId;
        if (overlayThemeAttributeResourceId != 0) {
            // Forced application makes the view's own theme attribute override the overlay's
            // values, not the other way round.
            contextWrapper.getTheme().applyStyle(overlayThemeAttributeResourceId, true);
        }

        return contextWrapper;
    }
}
