/*
 * Turns the module array a subclass returns from encodeContent into a BitMatrix of the requested
 * size. Each module is scaled to a whole number of pixels, and the code is centred horizontally.
 * Subclasses supply encodeContent and may change the margin through getDefaultMargin.
 * appendPattern fills a module array from run lengths.
 */
package app.render;

import android.graphics.Path;
import android.graphics.Typeface;

import java.util.List;
import java.util.Map;

import javax.net.ssl.SSLPeerUnverifiedException;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.Writer;
import com.google.zxing.common.BitMatrix;

/**
 * Draws one-dimensional codes into a bit matrix and declares further hooks for its subclasses.
 */
public abstract class BarcodeWriterBase implements Writer {
    /**
     * Total quiet zone in modules, shared between the left and right sides. A MARGIN hint
     * overrides it.
     */
    public int getDefaultMargin() {
        return 10;
    }

    /**
     * @return the horizontal modules of the code, true where a bar is drawn
     */
    public abstract boolean[] encodeContent(String contents);

    @Override
    public BitMatrix encode(
            String contents,
            BarcodeFormat format,
            int width,
            int height,
            Map hints) {
        if (contents.isEmpty()) {
            throw new IllegalArgumentException("Found empty contents");
        }
        if (width < 0 || height < 0) {
            throw new IllegalArgumentException("Negative size is not allowed. Input: " + width + 'x' + height);
        }
        int margin = getDefaultMargin();
        if (hints != null && hints.containsKey(EncodeHintType.MARGIN)) {
            // The hint is parsed from its string form, so either an Integer or a numeric String is
            // accepted. A non-numeric value throws NumberFormatException.
            margin = Integer.parseInt(hints.get(EncodeHintType.MARGIN).toString());
        }
        boolean[] code = this.encodeContent(contents);
        int inputWidth = code.length;
        // Add margin at left and right when content size is smaller to the requested width.
        int outputWidth = Math.max(width, inputWidth + margin);
        // A height of 0 still yields one pixel row.
        int outputHeight = Math.max(1, height);
        // Example: 95 modules, margin 10 and width 300 give multiple 300/105 = 2 and leftPadding
        // (300-190)/2 = 55. When the width is smaller than modules plus margin, outputWidth
        // becomes that sum and multiple becomes 1.
        int multiple = outputWidth / (inputWidth + margin);
        int leftPadding = (outputWidth - (inputWidth * multiple)) / 2;
        BitMatrix output = new BitMatrix(outputWidth, outputHeight);
        int inputX = 0;
        // Each true module fills a column multiple pixels wide across the full height. False
        // modules stay clear.
        for(int outputX = leftPadding; inputX < inputWidth; outputX += multiple){
            if (code[inputX]) {
                output.setRegion(outputX, 0, multiple, outputHeight);
            }
            inputX++;
        }
        return output;
    }

    public abstract void setTypeface(Typeface typeface, boolean embedFont);

    public abstract void setFontSize(int fontSizePx);

    public abstract Path createPath(float centerX, float centerY, float radius, float angleStart);

    public abstract List buildSegments(List buildSegments, String text) throws SSLPeerUnverifiedException;

    /**
     * Writes alternating runs that start with startColor at pos. For example, pattern {1,2} with
     * true writes true, false, false and returns 3, which callers add to pos. target must have
     * room for the whole sum.
     */
    public static int appendPattern(boolean[] target, int pos, int[] pattern, boolean startColor) {
        int numAdded = 0;
        for (int length : pattern) {
            for (int j = 0; j < length; j++) {
                target[pos] = startColor;
                pos++;
            }
            numAdded += length;
            startColor = !startColor; // flip
        }

        return numAdded;
    }
}
