/*
 * Robolectric tests for helpers outside the activities: an ordered map that allows edits during
 * iteration, theme overlay wrapping, line height resolution, a one-dimensional barcode writer's
 * scaling and padding, and a bottom sheet state command. Each test builds its own objects.
 */
package app;

import static org.junit.Assert.*;

import android.content.Context;
import android.graphics.Path;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.view.ContextThemeWrapper;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.renvavio.cwallpaper.R;

import app.render.BarcodeWriterBase;
import app.sheet.SheetStateClickListener;
import app.theme.ThemeOverlayHelper;
import app.ui.text.LineHeightTextView;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import util.collect.SafeIterableMap;

@RunWith(RobolectricTestRunner.class)
public class GeneralClassesTest {

    /**
     * Seeds a fresh map with a, b, c and d mapped to 0 through 3 in insertion order; every map
     * test starts from this.
     */
    static SafeIterableMap<String, Integer> abcd() {
        SafeIterableMap<String, Integer> map = new SafeIterableMap<>();
        for (String key : new String[] {"a", "b", "c", "d"}) {
            map.put(key, key.charAt(0) - 'a');
        }
        return map;
    }

    /** The keys in the order the iterator gives them; the change runs after the first one. */
    static String walk(Iterator<Map.Entry<String, Integer>> it, Runnable onFirst) {
        StringBuilder keys = new StringBuilder();
        while (it.hasNext()) {
            String key = it.next().getKey();
            keys.append(key);
            // The builder holds exactly one key only right after the first next, so onFirst runs
            // once, in the middle of the walk.
            if (keys.length() == 1) {
                onFirst.run();
            }
        }
        return keys.toString();
    }

    @Test
    public void safeIterableMapKeepsOrderAndSurvivesRemovalWhileIterating() {
        SafeIterableMap<String, Integer> map = abcd();
        // putIfAbsent returns the value already present and keeps it; for a new key it appends at
        // the end and returns null.
        assertEquals(Integer.valueOf(0), map.putIfAbsent("a", 9));
        assertNull(map.putIfAbsent("e", 4));
        assertEquals("[a=0, b=1, c=2, d=3, e=4]", map.toString());
        assertNull(map.get("x"));
        assertNull(map.remove("x"));

        SafeIterableMap<String, Integer> asc = abcd();
        // The plain iterator skips b and d, removed mid-walk, and never yields e, added after it
        // started, which gives "ac".
        assertEquals("ac", walk(asc.iterator(), () -> {
            asc.remove("b");
            asc.remove("d");
            asc.put("e", 4);
        }));

        SafeIterableMap<String, Integer> desc = abcd();
        // Built by hand from tail to head and then registered in iterators; with c removed after d
        // is read, the walk gives "dba".
        SafeIterableMap.DescendingIterator<String, Integer> back = new SafeIterableMap.DescendingIterator<>(desc.tail, desc.head);
        desc.iterators.put(back, false);
        assertEquals("dba", walk(back, () -> desc.remove("c")));

        SafeIterableMap<String, Integer> added = abcd();
        // iteratorWithAdditions does yield e, put after it started, and a, read before it was
        // removed, so all five keys appear.
        assertEquals("abcde", walk(added.iteratorWithAdditions(), () -> {
            added.remove("a");
            added.put("e", 4);
        }));
        assertEquals("[b=1, c=2, d=3, e=4]", added.toString());
    }

    @Test
    public void themeOverlayWrapsOnceAndOnlyWhenTheStyleSetsOne() {
        Context app = RuntimeEnvironment.getApplication();
        int style = R.style.Widget_MaterialComponents_BottomAppBar_Colored;
        // The colored bottom app bar style names a theme overlay, so the application context comes
        // back wrapped with it.
        Context wrapped = ThemeOverlayHelper.wrapWithThemeOverlay(app, null, 0, style);
        assertEquals(R.style.ThemeOverlay_MaterialComponents_BottomAppBar_Primary, ((ContextThemeWrapper) wrapped).getThemeResId());
        // Wrapping an already wrapped context returns it unchanged, so overlays are not stacked.
        assertSame(wrapped, ThemeOverlayHelper.wrapWithThemeOverlay(wrapped, null, 0, style));
        // A style without an overlay gets back the very context it was given.
        assertSame(app, ThemeOverlayHelper.wrapWithThemeOverlay(app, null, 0, R.style.TestStyleWithLineHeight));
    }

    @Test
    public void lineHeightComesFromTheViewFirstThenFromItsTextAppearance() {
        Context app = RuntimeEnvironment.getApplication();
        AttributeSet both = Robolectric.buildAttributeSet()
                .addAttribute(android.R.attr.textAppearance, "@style/TestStyleWithLineHeight")
                .addAttribute(R.attr.lineHeight, "@dimen/material_text_view_test_line_height_override").build();
        // A lineHeight set on the view wins over the one in its text appearance: 100, not 200.
        assertEquals(100, new LineHeightTextView(app, both, 0).getLineHeight());
        AttributeSet appearance = Robolectric.buildAttributeSet()
                .addAttribute(android.R.attr.textAppearance, "@style/TestStyleWithLineHeight").build();
        LineHeightTextView view = new LineHeightTextView(app, appearance, 0);
        assertEquals(200, view.getLineHeight());

        // The style's line height goes through a theme attribute, which resolves through the
        // themed context to 200 again.
        Context themed = new ContextThemeWrapper(app, R.style.TestThemeWithLineHeight);
        LineHeightTextView plain = new LineHeightTextView(themed, null, 0);
        plain.setTextAppearance(themed, R.style.TestStyleWithThemeLineHeightAttribute);
        assertEquals(200, plain.getLineHeight());
    }

    /**
     * Minimal writer whose content is always the three bars 1 0 1, so only the base class's
     * checks, scaling and padding are exercised; the other overrides are stubs.
     */
    static class Bars extends BarcodeWriterBase {
        @Override
        public boolean[] encodeContent(String contents) {
            return new boolean[] {true, false, true};
        }

        @Override
        public BitMatrix encode(String contents, BarcodeFormat format, int width, int height) {
            // Passes null hints, so the base class falls back to its default margin.
            return encode(contents, format, width, height, null);
        }

        @Override
        public void setTypeface(Typeface typeface, boolean embedFont) {
        }

        @Override
        public void setFontSize(int fontSizePx) {
        }

        @Override
        public Path createPath(float centerX, float centerY, float radius, float angleStart) {
            return null;
        }

        @Override
        public List buildSegments(List buildSegments, String text) {
            return null;
        }
    }

    /**
     * Renders one matrix row as a string of 1 and 0 characters for comparison.
     */
    static String row(BitMatrix matrix, int y) {
        StringBuilder bits = new StringBuilder();
        for (int x = 0; x < matrix.getWidth(); x++) {
            bits.append(matrix.get(x, y) ? '1' : '0');
        }
        return bits.toString();
    }

    @Test
    public void barcodeWriterRefusesBadInputAndCentresScaledBars() {
        Bars writer = new Bars();
        // Empty contents and a negative width are both refused.
        assertThrows(IllegalArgumentException.class, () -> writer.encode("", BarcodeFormat.CODE_128, 20, 5));
        assertThrows(IllegalArgumentException.class, () -> writer.encode("x", BarcodeFormat.CODE_128, -1, 5));
        // default margin 10: scale 20 / 13 = 1, left padding (20 - 3) / 2 = 8
        BitMatrix matrix = writer.encode("x", BarcodeFormat.CODE_128, 20, 5);
        assertEquals(5, matrix.getHeight());
        // Eight zeros of padding, then bar, gap, bar at x 8, 9 and 10.
        assertEquals("00000000101000000000", row(matrix, 0));
        assertEquals(row(matrix, 0), row(matrix, 4));
        // margin 0: scale 20 / 3 = 6, left padding (20 - 18) / 2 = 1
        matrix = writer.encode("x", BarcodeFormat.CODE_128, 20, 0, Collections.singletonMap(EncodeHintType.MARGIN, 0));
        assertEquals(1, matrix.getHeight());
        // Each module is 6 pixels wide between 1-pixel pads: 1 + 6 + 6 + 6 + 1 = 20.
        assertEquals("01111110000001111110", row(matrix, 0));
    }

    @Test
    public void sheetStateCommandPutsTheSheetIntoItsState() {
        BottomSheetBehavior<View> sheet = new BottomSheetBehavior<>();
        // perform returns true and leaves the behavior in the state given at construction; a null
        // view and a null argument are enough.
        assertTrue(new SheetStateClickListener(sheet, BottomSheetBehavior.STATE_EXPANDED).perform(null, null));
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, sheet.getState());
    }
}
