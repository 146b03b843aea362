/*
 * Robolectric tests for PaperColorActivity, which shows either the single colour from its intent
 * or a six-colour palette. From its popup menu it saves PNG and PDF files, opens the QR screen,
 * shares and applies a wallpaper. The @Config replaces PdfDocument with ShadowPdfDocument, which
 * records each page's size and each rectangle's fill in a static list cleared before every test.
 * start() builds the activity with the six palette extras and colorResult "#1a2b3c", and colorInfo
 * chooses the mode: "rColorSingle" shows one colour, "randomColor" shows the palette. Menu actions
 * are fired by id through performIdentifierAction.
 */
package com.renvavio.cwallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.pdf.PdfDocument;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.Menu;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.renvavio.cwallpaper.control.QRColorActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = PaperColorActivityTest.ShadowPdfDocument.class)
public class PaperColorActivityTest {
    /**
     * KEYS and HEX are parallel arrays, with key i receiving colour i. For example, "muted" gets
     * "#aabbcc", which the colorMuted swatch shows. HEX is also the expected order of the
     * palette's PDF pages.
     */
    static final String[] KEYS = {"vibrant", "vibrantLight", "vibrantDark", "muted", "mutedLight", "mutedDark"};
    static final String[] HEX = {"#112233", "#445566", "#778899", "#aabbcc", "#ddeeff", "#102030"};

    /** Stands in for the host's PdfDocument (Robolectric has none): notes each page's size and fill. */
    @Implements(PdfDocument.class)
    public static class ShadowPdfDocument {
        /**
         * Static, so pages from every PdfDocument land in one list. clear() empties it before each
         * test.
         */
        static final List<String> pages = new ArrayList<>();

        @Implementation
        protected PdfDocument.Page startPage(PdfDocument.PageInfo info) {
            pages.add(info.getPageWidth() + "x" + info.getPageHeight());
            Canvas canvas = new Canvas() {
                @Override
                public void drawRect(float l, float t, float r, float b, Paint paint) {
                    // Only this drawRect overload is logged. Masking drops the alpha and %06x
                    // prints six lower-case digits. For example, 0xFF112233 becomes "#112233", the
                    // same form as the entries in HEX.
                    pages.add(String.format("#%06x", paint.getColor() & 0xFFFFFF));
                }
            };
            // Page has no public constructor, so it is built by reflection with its Canvas and
            // PageInfo parameter types.
            return ReflectionHelpers.callConstructor(PdfDocument.Page.class, ClassParameter.from(Canvas.class, canvas), ClassParameter.from(PdfDocument.PageInfo.class, info));
        }

        @Implementation
        protected void finishPage(PdfDocument.Page page) {}

        @Implementation
        protected void writeTo(OutputStream out) throws IOException {
            // Writes only the "%PDF" bytes, which the palette test checks arrived at the
            // MediaStore stream.
            out.write("%PDF".getBytes());
        }

        @Implementation
        protected void close() {}
    }

    @Before
    public void clear() {
        ShadowPdfDocument.pages.clear();
    }

    static PaperColorActivity start(String colorInfo) {
        Intent intent = new Intent().putExtra("colorInfo", colorInfo).putExtra("colorResult", "#1a2b3c");
        for (int i = 0; i < 6; i++) intent.putExtra(KEYS[i], HEX[i]);
        PaperColorActivity pc = Robolectric.buildActivity(PaperColorActivity.class, intent).setup().get();
        // Runs the tasks posted during setup, so the mode's views are settled before any
        // assertion.
        shadowOf(Looper.getMainLooper()).idle();
        return pc;
    }

    static int shown(PaperColorActivity pc) {
        return ((ColorDrawable) pc.binding.imgWallpaper.getBackground()).getColor();
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        // Checks the condition, runs due looper tasks, then sleeps 100 ms of real time, for up to
        // 10 s in total.
        for (long end = System.currentTimeMillis() + 10000; !done.getAsBoolean() && System.currentTimeMillis() < end; Thread.sleep(100)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void singleColourFillsTheScreenAndPaletteSwatchFadesToItsColour() {
        PaperColorActivity pc = start("rColorSingle");
        // In single mode, the background is colorResult and the toolbar shows it in upper case.
        // The palette bar is GONE.
        assertEquals(Color.parseColor("#1a2b3c"), shown(pc));
        assertEquals("#1A2B3C", pc.binding.tvToolbar.getText().toString());
        assertEquals(View.GONE, pc.binding.bgNav.getVisibility());
        pc = start("randomColor");
        // In palette mode, the bar is visible and the toolbar starts on the first palette colour,
        // "#112233".
        assertEquals(View.VISIBLE, pc.binding.bgNav.getVisibility());
        assertEquals("#112233", pc.binding.tvToolbar.getText().toString());
        assertEquals(Color.parseColor("#aabbcc"), ((ColorDrawable) pc.binding.colorMuted.getBackground()).getColor());
        pc.binding.colorMuted.performClick();
        // Tapping a swatch fades to it over time. After 500 ms, the background and the toolbar
        // match the swatch, with the text kept in lower case as given.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(Color.parseColor("#aabbcc"), shown(pc));
        assertEquals("#aabbcc", pc.binding.tvToolbar.getText().toString());
    }

    @Test
    public void menuSavesImageAndPdfOpensQrSharesAppliesWallpaperAndBackCloses() throws Exception {
        PaperColorActivity pc = start("rColorSingle");
        pc.binding.menu.performClick();
        Menu menu = ShadowPopupMenu.getLatestPopupMenu().getMenu();
        menu.performIdentifierAction(0, 0);
        // Menu action 0 saves the PNG, named with the upper-case hex without '#', in
        // Pictures/Solid.
        File png = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Solid/1A2B3C.png");
        await(png::exists);
        menu.performIdentifierAction(1, 0);
        File pdf = new File(Environment.getExternalStorageDirectory(), "Documents/Solid/1A2B3C.pdf");
        await(pdf::exists);
        // In single mode, action 1 writes the PDF into Documents/Solid with exactly one logged
        // entry: the page size.
        assertEquals(1, ShadowPdfDocument.pages.size());
        menu.performIdentifierAction(2, 0);
        Intent qr = shadowOf(pc).getNextStartedActivity();
        assertEquals(QRColorActivity.class.getName(), qr.getComponent().getClassName());
        // Action 2 passes the upper-case colour to the QR screen as "bg_qr".
        assertEquals("#1A2B3C", qr.getStringExtra("bg_qr"));
        menu.performIdentifierAction(3, 0);
        Intent share = shadowOf(pc).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/*", share.getType());
        assertNotNull(share.getParcelableExtra(Intent.EXTRA_STREAM));
        menu.performIdentifierAction(4, 0);
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        WallpaperManager wallpapers = WallpaperManager.getInstance(pc);
        await(() -> shadowOf(wallpapers).getBitmap(WallpaperManager.FLAG_SYSTEM) != null);
        pc.binding.back.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(pc.isFinishing());
    }

    @Test
    public void paletteSavesOneA4PagePerColourThroughMediaStore() {
        PaperColorActivity pc = start("randomColor");
        ByteArrayOutputStream written = new ByteArrayOutputStream();
        // Points the Uri that the shadow resolver's first insert is expected to return ("…/1") at
        // an in-memory stream, so the PDF bytes can be read back.
        shadowOf(pc.getContentResolver()).registerOutputStream(Uri.parse(MediaStore.Files.getContentUri("external") + "/1"), written);
        pc.binding.menu.performClick();
        ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(1, 0);
        List<String> expected = new ArrayList<>();
        // Each palette colour gets one A4 page of 595×842 points, logged as its size followed by
        // its fill, in HEX order.
        for (String hex : HEX) expected.addAll(Arrays.asList("595x842", hex));
        // No waiting is needed, because the palette PDF is built and written before
        // performIdentifierAction returns.
        assertEquals(expected, ShadowPdfDocument.pages);
        ContentValues values = shadowOf(pc.getContentResolver()).getInsertStatements().get(0).getContentValues();
        assertEquals("Documents/Solid/", values.getAsString(MediaStore.MediaColumns.RELATIVE_PATH));
        // The name is the random_color string, then "_", then digits, then ".pdf". It is saved
        // under the relative path Documents/Solid/.
        assertTrue(values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME).matches(pc.getString(R.string.random_color) + "_\\d+\\.pdf"));
        assertEquals("%PDF", written.toString());
        assertEquals(pc.getString(R.string.saved_pdf), ShadowToast.getTextOfLatestToast());
    }
}
