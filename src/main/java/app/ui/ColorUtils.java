/*
 * Static colour helpers over Android's packed ARGB ints: a brightness measure, channel-wise
 * darkening and lightening, parsing and random hex strings, and RGB, HSV and HSL text forms.
 * shadeColor joins luminance with darken or a move toward white to pick a contrasting shade.
 */
package app.ui;

import android.graphics.Color;

import java.security.SecureRandom;
import java.util.Random;

public final class ColorUtils {
    public static String lastValue = "";

    public static double luminance(int color) {
        final int r = Color.red(color);
        final int g = Color.green(color);
        final int b = Color.blue(color);
        // The weights 0.299, 0.587 and 0.114, divided by 255, give 0 to 1: white is 1.0 and pure
        // red about 0.299.
        return (0.299 * r + 0.587 * g + 0.114 * b) / 255;
    }

    public static int parseHexColor(String color) {
        // Null, empty, unparseable or '#'-less input falls back to opaque black, e.g. "ff0000"
        // gives Color.BLACK.
        if (color != null && !color.isEmpty() && color.startsWith("#")) {
            try {
                return Color.parseColor("#" + color.substring(1));
            } catch (IllegalArgumentException iae) {
                iae.printStackTrace();
            }
        }
        return Color.BLACK;
    }

    public static int darken(int color, double fraction) {
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);
        red = darkenChannel(red, fraction);
        green = darkenChannel(green, fraction);
        blue = darkenChannel(blue, fraction);
        int alpha = Color.alpha(color);
        return Color.argb(alpha, red, green, blue);
    }

    public static int darkenChannel(int color, double fraction) {
        // Scales the channel down by fraction, truncated and not below 0: 200 at 0.25 gives 150,
        // and any fraction of 1 or more gives 0.
        return (int) Math.max(color - (color * fraction), 0);
    }

    public static String toRgbText(String hexColor) {
        // Color.parseColor throws IllegalArgumentException on bad input; "#ff8000" gives "255,
        // 128, 0".
        final int color = Color.parseColor(hexColor);
        final String red = String.valueOf(Color.red(color)).concat(", ");
        final String green = String.valueOf(Color.green(color)).concat(", ");
        final String blue = String.valueOf(Color.blue(color));
        return red + green + blue;
    }


    public static String randomHexColor() {
        final Random random = new SecureRandom();
        // This is 2 to the 24th, so the value spans 0 to 0xffffff and %06x pads it to six
        // lowercase digits, e.g. 255 gives "#0000ff".
        final int bound = 1 << 6*4;
        final int nextRandomColor = random.nextInt(bound);
        return "#".concat(String.format("%06x", nextRandomColor));
    }

    public static int lighten(int color, double fraction) {
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);
        red = lightenChannel(red, fraction);
        green = lightenChannel(green, fraction);
        blue = lightenChannel(blue, fraction);
        final int alpha = Color.alpha(color);
        return Color.argb(alpha, red, green, blue);
    }

    public static int lightenChannel(int colorChannel, double fraction) {
        // Grows the channel by its own fraction, capped at 255: 100 at 0.5 gives 150, 200 at 0.5
        // gives 255, and 0 stays 0.
        return (int) Math.min(colorChannel + (colorChannel * fraction), 255);
    }

    public static String toHsvText(String hexColor) {
        final float[] hsv = new float[3];
        final int color = Color.parseColor(hexColor);
        // The masks drop alpha. Hue is whole degrees and saturation and value are truncated
        // percents, so "#ff8000" gives "30°, 100%, 100%".
        Color.RGBToHSV((color & 0xff0000) >> 16, (color & 0xff00) >> 8, (color & 0xff), hsv );
        final int hue = (int)hsv[0];
        final int sat = (int)(hsv[1] * 100);
        final int val = (int)(hsv[2] * 100);
        return String.format("%d°, %d%%, %d%%", hue, sat, val);
    }

    /**
     * The readable foreground on color: darkened on a light colour (luminance above 0.5); on a
     * dark one each channel c goes towards white as c + (255 - c) * fraction, at most 255.
     */
    public static int shadeColor(int color, double fraction) {
        if (luminance(color) > 0.5) {
            return darken(color, fraction);
        }
        // A luminance of exactly 0.5 takes this branch; channel 100 at fraction 0.5 becomes 100 +
        // 155 × 0.5 = 177.5, truncated to 177.
        final int red = (int) Math.min(Color.red(color) + (255 - Color.red(color)) * fraction, 255);
        final int green = (int) Math.min(Color.green(color) + (255 - Color.green(color)) * fraction, 255);
        final int blue = (int) Math.min(Color.blue(color) + (255 - Color.blue(color)) * fraction, 255);
        return Color.argb(Color.alpha(color), red, green, blue);
    }

    public static String toHslText(String hexColor) {
        final float[] hsl = new float[3];
        // Truncated like toHsvText, e.g. "#ff0000" gives "0°, 100%, 50%".
        androidx.core.graphics.ColorUtils.colorToHSL(Color.parseColor(hexColor), hsl);
        return String.format("%d°, %d%%, %d%%", (int) hsl[0], (int) (hsl[1] * 100), (int) (hsl[2] * 100));
    }
}
