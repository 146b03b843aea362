/*
 * Robolectric tests of ColorUtils' static colour helpers and of ImageUtils' size formatting and
 * file deletion. The file tests work inside a temporary folder that the rule deletes after each
 * test.
 */
package app.ui;

import static org.junit.Assert.*;

import android.graphics.Color;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ColorImageUtilsTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void luminanceWeighsChannelsIgnoringAlpha() {
        assertEquals(1.0, ColorUtils.luminance(Color.WHITE), 1e-9);
        // An alpha of 0 still gives red's weight of 0.299, so alpha is left out of the sum.
        assertEquals(0.299, ColorUtils.luminance(0x00FF0000), 1e-9);
        assertEquals(0.587, ColorUtils.luminance(Color.GREEN), 1e-9);
    }

    @Test
    public void parseHexColorGivesBlackForBadInput() {
        assertEquals(0xFFFF8000, ColorUtils.parseHexColor("#ff8000"));
        // A missing #, bad digits, empty input and null input all fall back to opaque black
        // instead of throwing.
        for (String bad : new String[]{null, "", "ff8000", "#zz"}) {
            assertEquals(Color.BLACK, ColorUtils.parseHexColor(bad));
        }
    }

    @Test
    public void darkenAndLightenScaleChannelsWithinRangeKeepingAlpha() {
        // Darkening by 0.25 scales each channel by 0.75: 200 becomes 150, 100 becomes 75, and
        // alpha 0x80 is kept.
        assertEquals(Color.argb(0x80, 150, 75, 0), ColorUtils.darken(Color.argb(0x80, 200, 100, 0), 0.25));
        // A factor above 1 clamps each channel at 0 rather than going negative.
        assertEquals(Color.BLACK, ColorUtils.darken(Color.WHITE, 2));
        // Lightening by 0.5 multiplies by 1.5: 100 becomes 150, while 200 would become 300 and is
        // capped at 255.
        assertEquals(Color.argb(0x80, 150, 255, 0), ColorUtils.lighten(Color.argb(0x80, 100, 200, 0), 0.5));
    }

    @Test
    public void shadeIsReadableOnTheColour() {
        assertEquals(Color.WHITE, ColorUtils.shadeColor(Color.BLACK, 5.0));
        assertEquals(Color.WHITE, ColorUtils.shadeColor(Color.BLUE, 5.0));
        assertEquals(Color.BLACK, ColorUtils.shadeColor(0xFFFFFF80, 5.0));
        // The result sits half way to white, floored: 0x20 + (0xFF - 0x20) / 2 = 0x8F, 0x40 gives
        // 0x9F, and 0x60 gives 0xAF.
        assertEquals(0xFF8F9FAF, ColorUtils.shadeColor(0xFF204060, 0.5));
    }

    @Test
    public void textFormats() {
        assertEquals("255, 128, 0", ColorUtils.toRgbText("#ff8000"));
        assertEquals("0°, 100%, 100%", ColorUtils.toHsvText("#ff0000"));
        assertEquals("240°, 100%, 50%", ColorUtils.toHslText("#0000ff"));
        assertEquals("0°, 0%, 100%", ColorUtils.toHslText("#ffffff"));
    }

    @Test
    public void formatFileSizeStepsBy1024() {
        // Each step divides by 1024 and shows two decimals; plain bytes, including a negative
        // count, stay whole.
        double[] sizes = {-5, 1023, 1536, 1048576, 1073741824, 1099511627776.0, 1125899906842624.0};
        String[] texts = {"-5 B", "1023 B", "1.50 KB", "1.00 MB", "1.00 GB", "1.00 TB", "1.00 PB"};
        for (int i = 0; i < sizes.length; i++) {
            // The text is read back from the static formattedSize field that the call sets.
            ImageUtils.formatFileSize(sizes[i]);
            assertEquals(texts[i], ImageUtils.formattedSize);
        }
    }

    /**
     * Builds root holding a.png and sub/b.png, so there is one file at each depth.
     */
    private File tree() throws Exception {
        File root = tmp.newFolder("root");
        new File(root, "sub").mkdir();
        new File(root, "a.png").createNewFile();
        new File(root, "sub/b.png").createNewFile();
        return root;
    }

    @Test
    public void clearDirectoryDeletesFilesAtEveryDepthKeepingFolders() throws Exception {
        File root = tree();
        ImageUtils.clearDirectory(root.getPath());
        assertArrayEquals(new String[]{"sub"}, root.list());
        assertEquals(0, new File(root, "sub").list().length);
    }

    @Test
    public void deleteRecursivelyRemovesTheTreeOrAFile() throws Exception {
        File root = tree();
        ImageUtils.deleteRecursively(root.getPath());
        assertFalse(root.exists());
        File file = tmp.newFile("c.png");
        // deleteRecursively also accepts the path of a plain file.
        ImageUtils.deleteRecursively(file.getPath());
        assertFalse(file.exists());
    }
}
