/*
 * Robolectric tests drive GradientActivity and ResultPaperActivity through their views and then
 * check drawables, files on emulated external storage, started intents, dialogs and the wallpaper.
 * Each test builds its activity with buildActivity(...).setup(), which runs it up to resumed.
 * idle() then runs main-looper work posted within 100 ms of simulated time, and await() polls for
 * work that finishes off the main thread. Storage permissions are granted before every test. The
 * helpers gradient(), pick() and result() hold the view lookups and fixtures that several tests
 * share.
 */
package com.renvavio.cwallpaper;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Environment;
import android.os.Looper;
import android.view.MenuItem;
import android.widget.PopupMenu;

import androidx.appcompat.app.AlertDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import com.renvavio.cwallpaper.control.QRColorActivity;

@RunWith(RobolectricTestRunner.class)
public class GradientResultPaperTest {

    @Before
    public void grant() {
        // Grants both storage permissions on the shadow application before each test, so every
        // activity built afterwards already holds them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    static void idle() {
        // Advances the paused main looper's clock by 100 ms and runs every task that falls due,
        // delayed posts included, without any real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /**
     * Used for work that completes on another thread. Each pass sleeps 20 ms of real time, then
     * runs only the main-looper tasks already due (idle() does not move the clock). The condition
     * gets 20 s in total.
     */
    static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The condition is checked again after the loop, so a timeout fails the test instead of
        // returning quietly.
        assertTrue(done.getAsBoolean());
    }

    static GradientDrawable gradient(GradientActivity a) {
        // The cast holds only while lineColor's background is a GradientDrawable; any other
        // background throws ClassCastException here.
        return (GradientDrawable) a.binding.lineColor.getBackground();
    }

    @Test
    public void gradientListsDirectionsAndRedrawsInTheChosenOne() {
        GradientActivity a = Robolectric.buildActivity(GradientActivity.class).setup().get();
        idle();
        // The direction spinner offers eight entries, and the gradient starts out TOP_BOTTOM
        // before any choice is made.
        assertEquals(8, a.binding.spinner.getAdapter().getCount());
        assertEquals(GradientDrawable.Orientation.TOP_BOTTOM, gradient(a).getOrientation());
        // The selection listener runs only once the looper is idled. Position 4 is recorded as
        // "TOP RIGHT" and drawn with TR_BL.
        a.binding.spinner.setSelection(4);
        idle();
        assertEquals("TOP RIGHT", a.selectedDirection);
        GradientDrawable chosen = gradient(a);
        assertEquals(GradientDrawable.Orientation.TR_BL, chosen.getOrientation());
        // A click replaces the drawable with a new object (assertNotSame) but keeps the chosen
        // orientation.
        a.binding.lineColor.performClick();
        assertNotSame(chosen, gradient(a));
        assertEquals(GradientDrawable.Orientation.TR_BL, gradient(a).getOrientation());
        // The colours are "#rrggbb" strings. substring(1) drops the '#', parseInt reads the rest
        // as hex, and the OR adds opaque alpha. For example, "#1a2b3c" becomes 0x1A2B3C and then
        // 0xFF1A2B3C. The start colour comes before the end colour.
        assertArrayEquals(new int[] {0xFF000000 | Integer.parseInt(a.startColor.substring(1), 16),
                0xFF000000 | Integer.parseInt(a.endColor.substring(1), 16)}, gradient(a).getColors());
    }

    /**
     * Opens the popup through the menu button and calls the click listener the shadow recorded,
     * passing the item with this id. It then idles so that posted work runs.
     */
    static void pick(GradientActivity a, int id) {
        a.binding.menu.performClick();
        // getLatestPopupMenu returns the most recently created popup, so the performClick above
        // must come first. findItem gives null for an id the menu lacks.
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        MenuItem item = menu.getMenu().findItem(id);
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(item);
        idle();
    }

    @Test
    public void gradientSavesAndItsMenuActs() throws Exception {
        GradientActivity a = Robolectric.buildActivity(GradientActivity.class).setup().get();
        idle();
        File pictures = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Solid");
        a.binding.save.performClick();
        // The list() != null guard covers the folder not existing yet. The save must leave exactly
        // one file, named with digits only followed by ".png".
        await(() -> pictures.list() != null && pictures.list().length == 1 && pictures.list()[0].matches("\\d+\\.png"));
        File docs = new File(Environment.getExternalStorageDirectory(), "Documents/Solid");
        pick(a, 0);
        // Menu item 0 writes one file into Documents/Solid, which the assertions below read as
        // text.
        await(() -> docs.list() != null && docs.list().length == 1);
        String text = new String(Files.readAllBytes(docs.listFiles()[0].toPath()));
        // Each colour is written as a "HEX : " line holding the upper-cased colour string,
        // followed by an "RGB : " line. For example, "#1a2b3c" is written as "#1A2B3C". The start
        // colour's block opens the file, and the end colour's block comes later.
        assertTrue(text, text.startsWith("HEX : " + a.startColor.toUpperCase() + "\nRGB : "));
        assertTrue(text, text.contains("\nHEX : " + a.endColor.toUpperCase() + "\nRGB : "));
        pick(a, 2);
        // getNextStartedActivity removes the intent from the shadow's queue, so each started
        // activity is read exactly once.
        Intent qr = shadowOf(a).getNextStartedActivity();
        assertEquals(QRColorActivity.class.getName(), qr.getComponent().getClassName());
        assertEquals(a.startColor, qr.getStringExtra("title_qr"));
        pick(a, 5);
        AlertDialog apply = (AlertDialog) ShadowDialog.getLatestDialog();
        // Menu item 5 opens an AlertDialog that lists three choices.
        assertEquals(3, apply.getListView().getAdapter().getCount());
        a.binding.back.performClick();
        assertTrue(a.isFinishing());
    }

    /**
     * Writes an 8×8 PNG of a single colour with the host JVM's ImageIO. TYPE_INT_RGB carries no
     * alpha, so rgb is plain 0xRRGGBB. The file path goes in the "image" extra and the toolbar
     * text in the "tv" extra.
     */
    static ResultPaperActivity result(int rgb) throws Exception {
        BufferedImage image = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 8; x++) for (int y = 0; y < 8; y++) image.setRGB(x, y, rgb);
        File file = File.createTempFile("tile", ".png");
        ImageIO.write(image, "png", file);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ResultPaperActivity.class)
                .putExtra("image", file.getPath()).putExtra("tv", "tile.png");
        ResultPaperActivity a = Robolectric.buildActivity(ResultPaperActivity.class, intent).setup().get();
        // The image is decoded off the main thread, so the helper waits until the ImageView
        // actually holds a drawable.
        await(() -> a.binding.imgWallpaper.getDrawable() != null);
        return a;
    }

    @Test
    public void resultShowsTheImageAndTintsItsButtonByBrightness() throws Exception {
        // Only two brightness points are fixed. A dark 0x303030 tile gives white button text
        // (0xFFFFFFFF), and a light 0xE0E0E0 tile gives 0xFF424242. The toolbar shows the "tv"
        // extra as given.
        ResultPaperActivity dark = result(0x303030);
        assertEquals("tile.png", dark.binding.tvToolbar.getText().toString());
        assertEquals(0xFFFFFFFF, dark.binding.tvWall.getCurrentTextColor());
        ResultPaperActivity light = result(0xE0E0E0);
        assertEquals(0xFF424242, light.binding.tvWall.getCurrentTextColor());
    }

    @Test
    public void resultOfAFileThatIsNoImageStillOpens() throws Exception {
        // This makes ShadowBitmapFactory refuse bytes that are not an image, so the decode fails.
        // The test then requires only that the activity still opens and shows its title.
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        File file = File.createTempFile("tile", ".png");
        Files.write(file.toPath(), "no image".getBytes());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ResultPaperActivity.class)
                .putExtra("image", file.getPath()).putExtra("tv", "tile.png");
        ResultPaperActivity a = Robolectric.buildActivity(ResultPaperActivity.class, intent).setup().get();
        assertEquals("tile.png", a.binding.tvToolbar.getText().toString());
    }

    @Test
    public void resultSetsTheWallpaperSharesAndCloses() throws Exception {
        ResultPaperActivity a = result(0x303030);
        a.binding.btnWallpaper.performClick();
        idle();
        AlertDialog choose = (AlertDialog) ShadowDialog.getLatestDialog();
        // Item 0 of the choice dialog is the home_screen string. Clicking position 0 sets the
        // system wallpaper asynchronously, hence the await on the shadow WallpaperManager.
        assertEquals(a.getString(R.string.home_screen), choose.getListView().getAdapter().getItem(0));
        choose.getListView().performItemClick(null, 0, 0);
        WallpaperManager wm = WallpaperManager.getInstance(a);
        await(() -> shadowOf(wm).getBitmap(WallpaperManager.FLAG_SYSTEM) != null);
        a.binding.share.performClick();
        Intent shared = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, shared.getAction());
        Intent send = shared.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/*", send.getType());
        assertNotNull(send.getParcelableExtra(Intent.EXTRA_STREAM));
        a.binding.back.performClick();
        assertTrue(a.isFinishing());
    }
}
