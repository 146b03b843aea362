/*
 * Holds the two About-screen image views that AboutActivity looks up once; it only stores them.
 */
package app.model;

import android.widget.ImageView;

/**
 * The images of the About screen: firstImage slides over secondImage, the app icon.
 */
public final class AboutViewModel {
    public final ImageView firstImage;
    public final ImageView secondImage;

    public AboutViewModel(ImageView firstImage, ImageView secondImage) {
        this.firstImage = firstImage;
        this.secondImage = secondImage;
    }
}
