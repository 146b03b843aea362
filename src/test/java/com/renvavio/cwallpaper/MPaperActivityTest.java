/*
 * Robolectric tests for MPaperActivity, where three seek bars, their number labels, a hex text
 * field and the lineColor background are kept in agreement. The tests also cover random colours,
 * PNG saving and the popup menu's text file, QR screen, share dialog and colour screen. open()
 * grants storage permissions before setup and idles 400 ms, because the background colour reaches
 * its new value only after looper time has passed. The last test builds the activity without
 * permissions to follow the permission-request path. Each test uses a freshly built activity.
 */
package com.renvavio.cwallpaper;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.os.Looper;
import android.view.MenuItem;
import android.widget.PopupMenu;

import androidx.appcompat.app.AlertDialog;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import app.ui.ImageUtils;
import com.renvavio.cwallpaper.control.QRColorActivity;

@RunWith(RobolectricTestRunner.class)
public class MPaperActivityTest {

    static MPaperActivity open() {
        // The permissions must be granted before buildActivity. Without them, setup stops at a
        // permission request and the hex text stays empty, as the last test shows.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MPaperActivity a = Robolectric.buildActivity(MPaperActivity.class).setup().get();
        idle(Duration.ofMillis(400));
        return a;
    }

    static void idle(Duration d) {
        shadowOf(Looper.getMainLooper()).idleFor(d);
    }

    /**
     * Polls a condition met by background work: it sleeps 20 ms of real time, runs the main-looper
     * tasks that are due, and allows up to 20 s before the final assertion fails.
     */
    static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    static int color(MPaperActivity a) {
        // getColor includes the alpha byte, so expected values are written as opaque 0xFF…
        // colours.
        return ((ColorDrawable) a.binding.lineColor.getBackground()).getColor();
    }

    @Test
    public void barsWriteTheirNumbersTheHexAndFadeTheColour() {
        MPaperActivity a = open();
        // setProgress calls the bar listeners synchronously, so the labels and hex text are
        // correct without idling. With red 255 (FF), green 128 (80) and blue still 0, the hex text
        // is "FF8000".
        a.binding.skRed.setProgress(255);
        a.binding.skGreen.setProgress(128);
        assertEquals("255", a.binding.tvRed.getText().toString());
        assertEquals("128", a.binding.tvGreen.getText().toString());
        assertEquals("FF8000", a.getHexText());
        a.binding.skBlue.setProgress(64);
        assertEquals("64", a.binding.tvBlue.getText().toString());
        // Unlike the text, the background changes only after looper time. With blue at 64 (0x40),
        // it settles at 0xFFFF8040.
        idle(Duration.ofMillis(400));
        assertEquals(0xFFFF8040, color(a));
    }

    @Test
    public void typedHexMovesTheBarsAndOnlyHexIsTaken() {
        MPaperActivity a = open();
        // Lower-case input is accepted. 0x00 gives 0, 0xff gives 255 and 0x7f gives 127, and the
        // bars move to match.
        a.binding.editName.setText("00ff7f");
        idle(Duration.ofMillis(400));
        assertEquals(0, a.binding.skRed.getProgress());
        assertEquals(255, a.binding.skGreen.getProgress());
        assertEquals(127, a.binding.skBlue.getProgress());
        assertEquals(0xFF00FF7F, color(a));
        assertNull(a.binding.editName.getError());
        // A four-digit entry is incomplete: it sets no error and leaves the bars where they were
        // (green stays 255).
        a.binding.editName.setText("12AB");
        assertNull(a.binding.editName.getError());
        assertEquals(255, a.binding.skGreen.getProgress());
        // Non-hex characters set the incorrect_format error, and the bars again stay unchanged.
        a.binding.editName.setText("GG0000");
        assertEquals(a.getString(R.string.incorrect_format), a.binding.editName.getError().toString());
        assertEquals(255, a.binding.skGreen.getProgress());
    }

    @Test
    public void randomButtonMovesTheBarsAndTheColourFollows() {
        MPaperActivity a = open();
        a.binding.btnRandom.performClick();
        idle(Duration.ofMillis(400));
        // Formats each bar as two upper-case hex digits. For example, 255, 128 and 64 give
        // "FF8040". The hex text and the background must both match this value.
        String hex = String.format("%02X%02X%02X", a.binding.skRed.getProgress(), a.binding.skGreen.getProgress(), a.binding.skBlue.getProgress());
        assertNotEquals("000000", hex);
        assertEquals(hex, a.getHexText());
        assertEquals(0xFF000000 | Integer.parseInt(hex, 16), color(a));
    }

    @Test
    public void saveRefusesAnEmptyHexAndOtherwiseWritesThePng() throws Exception {
        MPaperActivity a = open();
        // The saved PNG is named after the hex text, in Pictures/Solid.
        File png = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Solid/FF8000.png");
        a.binding.editName.setText("");
        // An empty hex field is refused with the "empty" toast before anything is written.
        a.binding.save.performClick();
        assertEquals(a.getString(R.string.empty), ShadowToast.getTextOfLatestToast());
        a.binding.editName.setText("FF8000");
        idle(Duration.ofMillis(400));
        a.binding.save.performClick();
        // The PNG is written off the main thread, so the test waits for the file before checking
        // the saved_image toast.
        await(png::exists);
        assertEquals(a.getString(R.string.saved_image), ShadowToast.getTextOfLatestToast());
    }

    static boolean pick(MPaperActivity a, int id) {
        a.binding.menu.performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        MenuItem item = menu.getMenu().findItem(id);
        // Returns whatever the menu's click listener returns. Unlike the other file's pick, it
        // does not idle afterwards.
        return shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(item);
    }

    @Test
    public void menuSavesTextOpensQrAndWallpaperAndShares() throws Exception {
        MPaperActivity a = open();
        a.binding.editName.setText("FF8000");
        idle(Duration.ofMillis(400));
        // Menu item 0 writes the colour's text file, named after the hex text, into
        // Documents/Solid.
        File txt = new File(Environment.getExternalStorageDirectory(), "Documents/Solid/FF8000.txt");
        pick(a, 0);
        await(txt::exists);
        String text = new String(Files.readAllBytes(txt.toPath()));
        // The file opens with the hex line, including the '#', followed by an RGB line, and it
        // also holds an HSL line.
        assertTrue(text, text.startsWith("HEX : #FF8000\nRGB : "));
        assertTrue(text, text.contains("\nHSL : "));
        pick(a, 2);
        Intent qr = shadowOf(a).getNextStartedActivity();
        assertEquals(QRColorActivity.class.getName(), qr.getComponent().getClassName());
        assertEquals("#FF8000", qr.getStringExtra("title_qr"));
        pick(a, 3);
        // The share choice dialog from item 3 appears only after a short idle. Its first entry is
        // the "image" string.
        idle(Duration.ofMillis(100));
        AlertDialog share = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(a.getString(R.string.image), share.getListView().getAdapter().getItem(0));
        pick(a, 5);
        Intent paper = shadowOf(a).getNextStartedActivity();
        assertEquals(PaperColorActivity.class.getName(), paper.getComponent().getClassName());
        // Item 5 opens PaperColorActivity in single-colour mode, passing the same colorResult and
        // colorInfo extras that PaperColorActivityTest starts it with.
        assertEquals("#FF8000", paper.getStringExtra("colorResult"));
        assertEquals("rColorSingle", paper.getStringExtra("colorInfo"));
    }

    @Test
    public void backClosesAndThePermissionAnswerFinishesSetUp() {
        // Clears the static field first, so the assertNotNull below can pass only if this
        // activity's setup assigns it.
        ImageUtils.textToSpeech = null;
        ActivityController<MPaperActivity> c = Robolectric.buildActivity(MPaperActivity.class).setup();
        MPaperActivity a = c.get();
        // With no permissions granted, setup requests them with code 1000 and leaves the hex text
        // empty.
        assertEquals(1000, shadowOf(a).getLastRequestedPermission().requestCode);
        assertEquals("", a.getHexText());
        // Delivering the result finishes setup even with empty permission and result arrays. The
        // hex text becomes "000000", Pictures/Solid is created and textToSpeech is assigned.
        a.onRequestPermissionsResult(1000, new String[0], new int[0]);
        assertEquals("000000", a.getHexText());
        assertTrue(new File(Environment.getExternalStorageDirectory(), "Pictures/Solid").isDirectory());
        assertNotNull(ImageUtils.textToSpeech);
        a.binding.back.performClick();
        assertTrue(a.isFinishing());
    }
}
