/*
 * Robolectric tests of the shared save, share, print, wallpaper, clipboard and dialog actions in
 * ImageUtils and DialogHelper, run on a bare AppCompatActivity. Background work is awaited by
 * pumping the main looper until the static progress dialog closes. Results are checked through
 * written files, started intents and the latest toast's text and background colour, while shadows
 * replace PdfDocument and PrintManager and record what they receive.
 */
package app.ui;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.pdf.PdfDocument;
import android.net.Uri;
import android.os.Environment;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintJob;
import android.print.PrintManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.PreferenceManager;

import com.renvavio.cwallpaper.R;

import java.io.File;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWallpaperManager;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import util.ActivityUtils;

@RunWith(RobolectricTestRunner.class)
public class SharedActionsTest {
    /**
     * The three toast backgrounds CustomToast uses for type 1, type 3 and every other type.
     */
    private static final int SUCCESS = 0xFF2E7D32, WARNING = 0xFFE65100, PLAIN = 0xFF424242;
    private AppCompatActivity a;

    @Before
    public void setUp() {
        a = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // setup stores the .png ending, which the save tests rely on for their file names.
        ActivityUtils.setup(a);
    }

    /**
     * A red layout laid out at w by 30 pixels, so it has a size to draw without being attached to
     * a window.
     */
    private View sized(int w) {
        LinearLayout v = new LinearLayout(a);
        v.setBackgroundColor(Color.RED);
        v.layout(0, 0, w, 30);
        return v;
    }

    /**
     * Each task shows DialogHelper.progressDialog first. The loop idles the main looper every 20
     * ms so posted completion work runs, and it gives up after 5 seconds, at which point the final
     * assertion fails.
     */
    private void awaitTask() throws InterruptedException {
        assertTrue(DialogHelper.progressDialog.isShowing());
        long end = System.currentTimeMillis() + 5000;
        while (DialogHelper.progressDialog.isShowing() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(getMainLooper()).idle();
        }
        assertFalse(DialogHelper.progressDialog.isShowing());
    }

    private void assertToast(String text, int color) {
        assertEquals(text, ShadowToast.getTextOfLatestToast());
        // The toast's view is CustomToast's TextView, and setBackgroundColor gave it a
        // ColorDrawable.
        assertEquals(color, ((ColorDrawable) ShadowToast.getLatestToast().getView().getBackground()).getColor());
    }

    private void clickItem(int which) {
        // Idling first lets the dialog show before its list is clicked; which serves as both the
        // position and the id.
        shadowOf(getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, which, which);
    }

    private static File docs(String name) {
        return new File(ImageUtils.getExternalStoragePath() + "/Documents/Solid/" + name);
    }

    @Test
    public void saveImageWritesViewIntoPicturesSolid() throws Exception {
        ImageUtils.scheduleSaveImage(a, a, sized(40), "FF0000");
        awaitTask();
        // The file name is the given text plus the .png ending, under Pictures/Solid.
        assertTrue(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Solid/FF0000.png").length() > 0);
        assertToast(a.getString(R.string.saved_image), SUCCESS);
    }

    @Test
    public void saveImageThatCannotBeWrittenWarnsAndCloses() throws Exception {
        // A folder already sitting at the file's path makes the write fail.
        assertTrue(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Solid/busy.png").mkdirs());
        ImageUtils.scheduleSaveImage(a, a, sized(40), "busy");
        awaitTask();
        assertEquals("There was an issue saving the image.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void setupGivesSaveImagePngOnlyWhenUnset() {
        assertEquals(".png", PreferenceManager.getDefaultSharedPreferences(a).getString("saveImage", ""));
        PreferenceManager.getDefaultSharedPreferences(a).edit().putString("saveImage", ".jpg").apply();
        ActivityUtils.setup(a);
        assertEquals(".jpg", PreferenceManager.getDefaultSharedPreferences(a).getString("saveImage", ""));
    }

    @Test
    public void saveTextWritesDocumentsSolidTxt() throws Exception {
        ImageUtils.scheduleMessage(a, a, "FF0000", "HEX : #FF0000");
        awaitTask();
        assertEquals("HEX : #FF0000", new String(Files.readAllBytes(docs("FF0000.txt").toPath())));
        assertToast(a.getString(R.string.success), SUCCESS);
    }

    @Test
    public void saveTextThatCannotBeWrittenWarnsAndCloses() throws Exception {
        // The slash puts the name under a folder the test never creates, so the text file cannot
        // be made and the warning colour shows.
        ImageUtils.scheduleMessage(a, a, "no/such", "x");
        awaitTask();
        assertFalse(docs("no/such.txt").exists());
        assertEquals(WARNING, ((ColorDrawable) ShadowToast.getLatestToast().getView().getBackground()).getColor());
    }

    /**
     * Replaces PdfDocument so the test can see the pages: each started page is recorded as width x
     * height, and writeTo writes that list instead of a PDF.
     */
    @Implements(PdfDocument.class)
    public static class ShadowPdfDocument {
        private final List<String> pages = new ArrayList<>();

        @Implementation
        protected PdfDocument.Page startPage(PdfDocument.PageInfo info) {
            pages.add(info.getPageWidth() + "x" + info.getPageHeight());
            // The Page is built by reflection, with a blank Canvas to draw on.
            return ReflectionHelpers.callConstructor(PdfDocument.Page.class,
                    ClassParameter.from(Canvas.class, new Canvas()), ClassParameter.from(PdfDocument.PageInfo.class, info));
        }

        @Implementation
        protected void finishPage(PdfDocument.Page page) {
        }

        @Implementation
        protected void writeTo(OutputStream out) throws java.io.IOException {
            out.write(pages.toString().getBytes());
        }

        @Implementation
        protected void close() {
        }
    }

    @Test
    @Config(shadows = ShadowPdfDocument.class)
    public void savePdfWritesOnePageOfTheView() throws Exception {
        ImageUtils.scheduleViewTask(a, a, sized(40), "FF0000");
        awaitTask();
        // Exactly one page of 40 by 30, the size of the view.
        assertEquals("[40x30]", new String(Files.readAllBytes(docs("FF0000.pdf").toPath())));
        assertToast(a.getString(R.string.saved_pdf), SUCCESS);
    }

    @Test
    public void shareSendsImageThroughProviderOrText() {
        DialogHelper.showShareDialog(a, sized(40), "#FF0000");
        // Item 0 shares the view as an image: a chooser wraps the send intent, whose stream is a
        // provider URI copied into clip data with the read grant, and the picture is first written
        // to temporary.png in the cache.
        clickItem(0);
        Intent sent = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        Uri uri = sent.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.renvavio.cwallpaper.provider", uri.getAuthority());
        assertEquals(uri, sent.getClipData().getItemAt(0).getUri());
        assertTrue((sent.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        assertTrue(new File(a.getCacheDir(), "temporary.png").length() > 0);
        DialogHelper.showShareDialog(a, sized(40), "#FF0000");
        // Item 1 shares only the colour text, with no stream.
        clickItem(1);
        sent = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("#FF0000", sent.getStringExtra(Intent.EXTRA_TEXT));
        assertNull(sent.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    /**
     * Stores the job name and adapter in static fields for the test to read; no print job is
     * created.
     */
    @Implements(PrintManager.class)
    public static class ShadowPrintManager {
        static String job;
        static PrintDocumentAdapter adapter;

        @Implementation
        protected PrintJob print(String name, PrintDocumentAdapter documentAdapter, PrintAttributes attributes) {
            job = name;
            adapter = documentAdapter;
            return null;
        }
    }

    @Test
    @Config(shadows = ShadowPrintManager.class)
    public void printHandsViewBitmapToPrintService() {
        ImageUtils.printView(a, sized(40));
        assertEquals("Print Examplesoft", ShadowPrintManager.job);
        // The adapter keeps the view's bitmap in mBitmap, and its width shows that it was drawn
        // from the 40-pixel view.
        Bitmap bitmap = ReflectionHelpers.getField(ShadowPrintManager.adapter, "mBitmap");
        assertEquals(40, bitmap.getWidth());
    }

    /**
     * Width of the wallpaper for which, or "-" when none is set.
     */
    private static String width(ShadowWallpaperManager wm, int which) {
        Bitmap b = wm.getBitmap(which);
        return b == null ? "-" : String.valueOf(b.getWidth());
    }

    @Test
    public void applyWallpaperSetsHomeLockOrBoth() throws Exception {
        // Setting a wallpaper needs SET_WALLPAPER, granted here.
        shadowOf(a.getApplication()).grantPermissions(Manifest.permission.SET_WALLPAPER);
        ShadowWallpaperManager wm = shadowOf(WallpaperManager.getInstance(a));
        // Distinct widths show which pass set which wallpaper: item 0 sets only home (12, lock
        // unset), item 1 only lock (11, home still 12), and item 2 both (13).
        int[] widths = {12, 11, 13};
        String[] expected = {"12 -", "12 11", "13 13"};
        for (int which = 0; which < 3; which++) {
            DialogHelper.showApplyWallpaperDialog(a, a, sized(widths[which]));
            clickItem(which);
            awaitTask();
            assertToast(a.getString(R.string.success), SUCCESS);
            assertEquals(expected[which], width(wm, WallpaperManager.FLAG_SYSTEM) + " " + width(wm, WallpaperManager.FLAG_LOCK));
        }
    }

    @Test
    public void copyPutsTextOnClipboardAndToasts() {
        DialogHelper.copyToClipboard(a, "#FF0000");
        assertEquals("#FF0000", ((ClipboardManager) a.getSystemService(ClipboardManager.class)).getPrimaryClip().getItemAt(0).getText());
        assertToast(a.getString(android.R.string.copy), PLAIN);
    }

    @Test
    public void deleteDialogRunsActionOnlyOnDelete() throws Exception {
        List<View> clicked = new ArrayList<>();
        DialogHelper.showDeleteDialog(a, a, "FF0000.png", clicked::add);
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("FF0000.png", ((TextView) d.findViewById(R.id.tv_header)).getText().toString());
        // Cancel only closes the dialog and never calls the action.
        d.findViewById(R.id.cancel).performClick();
        assertFalse(d.isShowing());
        DialogHelper.showDeleteDialog(a, a, "FF0000.png", clicked::add);
        d = ShadowDialog.getLatestDialog();
        d.findViewById(R.id.delete).performClick();
        // Delete runs the action later as a background task, so it has not been called yet right
        // after the click.
        assertTrue(clicked.isEmpty());
        awaitTask();
        assertEquals(1, clicked.size());
        assertFalse(d.isShowing());
    }

    @Test
    public void infoDialogShowsHeaderAndText() {
        DialogHelper.showInfoDialog(a, a, true, "Info", "HEX : #FF0000");
        Dialog d = ShadowDialog.getLatestDialog();
        TextView info = d.findViewById(R.id.tv_info);
        assertEquals("Info", ((TextView) d.findViewById(R.id.tv_header)).getText().toString());
        assertEquals("HEX : #FF0000", info.getText().toString());
        // Passing true as the third argument makes the info text selectable.
        assertTrue(info.isTextSelectable());
        d.findViewById(R.id.ok).performClick();
        assertFalse(d.isShowing());
    }
}
