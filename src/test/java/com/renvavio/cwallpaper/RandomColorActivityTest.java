/*
 * Drives the random-colour screen under Robolectric and checks what it shows and what it starts.
 * Each test builds the activity once in start, with storage permissions granted. It then reads the
 * six hex fields, the joined allColors text and the list rows, and drains the main looper after
 * any step whose effect is posted rather than immediate. Started activities are popped one by one
 * from the shadow's queue, so each next or sharedText call consumes exactly the intent that the
 * preceding click produced.
 */
package com.renvavio.cwallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.renvavio.cwallpaper.control.QRColorActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;

import app.ui.ColorUtils;

@RunWith(RobolectricTestRunner.class)
public class RandomColorActivityTest {
    private RandomColorActivity rc;

    @Before
    public void start() {
        // Granted before the build, so both storage permissions are already held when setup runs
        // onCreate.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        rc = Robolectric.buildActivity(RandomColorActivity.class).setup().get();
        // Runs whatever setup posted to the main thread, so the list rows are laid out before
        // tests look them up by position.
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String[] colors() {
        // Order matters: index i is expected on list row i, and the tests check this for all six.
        return new String[]{rc.colorHex1, rc.colorHex2, rc.colorHex3, rc.colorHex4, rc.colorHex5, rc.colorHex6};
    }

    private View row(int i) {
        // findViewByPosition returns null for a position that is not laid out; the tests need all
        // six rows present, which the first test asserts.
        return rc.binding.listColor.getLayoutManager().findViewByPosition(i);
    }

    private String hexShown(int i) {
        return ((TextView) row(i).findViewById(R.id.tv_hex)).getText().toString();
    }

    private ClipboardManager clipboard() {
        return (ClipboardManager) rc.getSystemService(Context.CLIPBOARD_SERVICE);
    }

    private Intent next(Class<?> screen) {
        // Pops the oldest unread started intent, so calls must follow the order in which clicks
        // started activities.
        Intent intent = shadowOf(rc).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private String sharedText() {
        Intent chooser = shadowOf(rc).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the real send intent inside EXTRA_INTENT, and the shared text is
        // read from that inner intent.
        return chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT);
    }

    @Test
    public void showsSixRowsEachInItsColourWithHexAndRgbHslInAReadableTint() {
        String[] c = colors();
        assertEquals(6, rc.binding.listColor.getChildCount());
        assertEquals(String.join("\n", c), rc.allColors);
        for (int i = 0; i < 6; i++) {
            // Stored hex is lower case, six digits after a hash, while the row shows it upper
            // case, e.g. #0a1b2c appears as #0A1B2C.
            assertTrue(c[i].matches("#[0-9a-f]{6}"));
            int color = Color.parseColor(c[i]);
            assertEquals(color, ((ColorDrawable) row(i).getBackground()).getColor());
            assertEquals(c[i].toUpperCase(), hexShown(i));
            TextView content = row(i).findViewById(R.id.tv_content);
            assertEquals("(" + ColorUtils.toRgbText(c[i]) + ") (" + ColorUtils.toHslText(c[i]) + ")", content.getText().toString());
            // The content text colour is the row colour passed through ColorUtils.shadeColor with
            // 5.0, so it differs from the background it sits on.
            assertEquals(ColorUtils.shadeColor(color, 5.0), content.getCurrentTextColor());
        }
    }

    @Test
    public void shuffleAndSwipeGiveSixNewColoursAndBackCloses() {
        String first = rc.allColors;
        rc.binding.shuffle.performClick();
        idle();
        // Comparing the joined text catches a shuffle that changed nothing; the next check proves
        // the list was rebound as well.
        assertNotEquals(first, rc.allColors);
        assertEquals(rc.colorHex6.toUpperCase(), hexShown(5));
        String shuffled = rc.allColors;
        SwipeRefreshLayout swipe = rc.binding.swipeRefresh;
        swipe.setRefreshing(true);
        // No real swipe gesture is simulated. The refresh listener is read from the layout's
        // private field and called directly after setRefreshing(true), so the test can see the
        // handler turn refreshing off.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(swipe, "mListener").onRefresh();
        idle();
        assertNotEquals(shuffled, rc.allColors);
        assertEquals(rc.colorHex1.toUpperCase(), hexShown(0));
        assertFalse(swipe.isRefreshing());
        rc.binding.back.performClick();
        assertTrue(rc.isFinishing());
    }

    @Test
    public void rowCopiesItsInfoOpensItsColourAndLongPressOffersQrCopyShare() {
        String color = rc.colorHex2;
        // The same three-line text is what the copy button, the QR content and the share all
        // carry.
        String info = "HEX : " + color.toUpperCase() + "\nRGB : " + ColorUtils.toRgbText(color) + "\nHSL : " + ColorUtils.toHslText(color);
        row(1).findViewById(R.id.img_copy).performClick();
        assertEquals(info, clipboard().getPrimaryClip().getItemAt(0).getText().toString());
        row(1).performClick();
        Intent paper = next(PaperColorActivity.class);
        // A row click sends rColorSingle with the single colour, while the menu's palette action
        // below sends randomColor with all six.
        assertEquals("rColorSingle", paper.getStringExtra("colorInfo"));
        assertEquals(color, paper.getStringExtra("colorResult"));
        row(1).performLongClick();
        idle();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        assertEquals(color, ((TextView) sheet.findViewById(R.id.title_bs)).getText().toString());
        sheet.findViewById(R.id.line_color).performClick();
        Intent qr = next(QRColorActivity.class);
        assertEquals(color, qr.getStringExtra("bg_qr"));
        assertEquals(info, qr.getStringExtra("content"));
        // Choosing the QR entry also dismisses the sheet.
        assertFalse(sheet.isShowing());
        // Overwriting the clip with a dash means the next assertion can only pass on a fresh copy,
        // not on the one left by img_copy.
        clipboard().setPrimaryClip(ClipData.newPlainText("", "-"));
        sheet.findViewById(R.id.line_random).performClick();
        assertEquals(info, clipboard().getPrimaryClip().getItemAt(0).getText().toString());
        sheet.findViewById(R.id.line_select).performClick();
        assertEquals(info, sharedText());
    }

    @Test
    public void menuSavesTheSixColoursAsTextOpensQrSharesAndOpensThePalette() throws Exception {
        String[] c = colors();
        rc.binding.menu.performClick();
        Menu menu = ShadowPopupMenu.getLatestPopupMenu().getMenu();
        // Menu ids 3, 1, 2 and 0 open the palette, open the QR screen, share, and save text.
        // performIdentifierAction returns true when the item was handled.
        assertTrue(menu.performIdentifierAction(3, 0));
        Intent palette = next(PaperColorActivity.class);
        assertEquals("randomColor", palette.getStringExtra("colorInfo"));
        for (int i = 0; i < 6; i++) assertEquals(c[i], palette.getStringExtra(PaperColorActivityTest.KEYS[i]));
        menu.performIdentifierAction(1, 0);
        Intent qr = next(QRColorActivity.class);
        assertEquals(c[0], qr.getStringExtra("bg_qr"));
        assertEquals(rc.allColors.toUpperCase(), qr.getStringExtra("content"));
        menu.performIdentifierAction(2, 0);
        assertEquals(rc.allColors.toUpperCase(), sharedText());
        menu.performIdentifierAction(0, 0);
        File dir = new File(Environment.getExternalStorageDirectory(), "Documents/Solid");
        File[] saved = null;
        // The text save is not finished when the menu action returns. The loop therefore polls
        // every 100 ms for up to ten seconds, draining the looper each round, until a .txt file
        // appears.
        for (long end = System.currentTimeMillis() + 10000; (saved == null || saved.length == 0) && System.currentTimeMillis() < end; Thread.sleep(100)) {
            idle();
            saved = dir.listFiles((d, name) -> name.endsWith(".txt"));
        }
        assertEquals(1, saved.length);
        // The file holds allColors upper-cased, the same text as the QR content and the share.
        assertEquals(rc.allColors.toUpperCase(), new String(Files.readAllBytes(saved[0].toPath())));
    }
}
