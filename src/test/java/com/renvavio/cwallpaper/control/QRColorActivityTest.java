/*
 * Checks the screen that draws a text as a two-colour QR code. The tests cover how the intent
 * extras set the title, the colours and the content, how the colour picker and random button
 * redraw the code, and how save, share and print export it. They also check which extra decides
 * how back closes the screen. A helper starts the activity with storage permissions granted and
 * fixed extras, and code() reads the bitmap that the logo view shows at that moment. One test
 * reaches the screen from the colour editor's menu instead, feeding the intent the editor starts
 * into a new activity.
 */
package com.renvavio.cwallpaper.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.renvavio.cwallpaper.MPaperActivity;
import com.renvavio.cwallpaper.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import app.ui.ColorUtils;

@RunWith(RobolectricTestRunner.class)
public class QRColorActivityTest {

    /**
     * Grants both storage permissions before building the activity, so saving works, and always
     * passes background #3366cc with content "hello".
     */
    private static QRColorActivity start(String premium) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent intent = new Intent(app, QRColorActivity.class).putExtra("title_qr", "Title")
                .putExtra("premium", premium).putExtra("bg_qr", "#3366cc").putExtra("content", "hello");
        return Robolectric.buildActivity(QRColorActivity.class, intent).setup().get();
    }

    /**
     * Casts the logo drawable, so it throws ClassCastException if the view holds anything but a
     * BitmapDrawable.
     */
    private static Bitmap code(QRColorActivity activity) {
        return ((BitmapDrawable) activity.viewModel.logoView.getDrawable()).getBitmap();
    }

    /**
     * Runs posted main-looper work, such as showing a dialog, before a test reads the result.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void openingDrawsTheContentAsAQrCodeInTheTwoColoursUnderTheTitle() throws Exception {
        QRColorActivity activity = start("");
        assertEquals("Title", activity.viewModel.labelText.getText().toString());
        assertEquals(Color.parseColor("#3366cc"), activity.viewModel.labelText.getCurrentTextColor());
        // The module colour is derived from the background through shadeColor with factor 5.0 and
        // is not read from an extra.
        assertEquals(ColorUtils.shadeColor(Color.parseColor("#3366cc"), 5.0), activity.colorInt);
        // The title's bottom edge must not pass the top of the code's container, which keeps the
        // title above the code.
        assertTrue(activity.viewModel.labelText.getBottom() <= ((View) activity.viewModel.logoView.getParent()).getTop());
        Point size = new Point();
        activity.getWindowManager().getDefaultDisplay().getSize(size);
        // The code is a square half the shorter screen side wide; a 480×800 display gives min(480,
        // 800) / 2 = 240 pixels.
        int side = Math.min(size.x, size.y) / 2;
        Bitmap bitmap = code(activity);
        assertEquals(side, bitmap.getWidth());
        assertEquals(side, bitmap.getHeight());
        // Encoding the same text at the same size with ZXing gives the reference grid: set cells
        // must be the module colour and all others the background, pixel for pixel.
        BitMatrix matrix = new QRCodeWriter().encode("hello", BarcodeFormat.QR_CODE, side, side);
        for (int y = 0; y < side; y++) {
            for (int x = 0; x < side; x++) {
                assertEquals(matrix.get(x, y) ? activity.colorInt : Color.parseColor("#3366cc"), bitmap.getPixel(x, y));
            }
        }
    }

    @Test
    public void theEditorsMenuOnASaturatedColourGivesModulesOfAnotherColour() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MPaperActivity editor = Robolectric.buildActivity(MPaperActivity.class).setup().get();
        editor.binding.editName.setText("0000FF");
        // Advances the clock 400 ms so that delayed handling of the typed hex runs before the menu
        // opens.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        editor.binding.menu.performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // The item with id 2 leads to the QR screen, as the started intent shows; its listener is
        // called directly, without a real tap.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(2));
        Intent intent = shadowOf(editor).getNextStartedActivity();
        QRColorActivity activity = Robolectric.buildActivity(QRColorActivity.class, intent).setup().get();
        Bitmap bitmap = code(activity);
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        Set<Integer> colours = new HashSet<>();
        for (int pixel : pixels) colours.add(pixel);
        // For fully saturated blue the module colour must still differ from the background, and
        // the bitmap must hold exactly these two colours.
        assertNotEquals(Color.BLUE, activity.colorInt);
        assertEquals(new HashSet<>(Arrays.asList(Color.BLUE, activity.colorInt)), colours);
    }

    @Test
    public void theColourButtonOffersBackgroundAndColourAndThePickerRedrawsOrCancels() {
        QRColorActivity activity = start("");
        activity.findViewById(R.id.color).performClick();
        idle();
        AlertDialog choice = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.background), choice.getListView().getAdapter().getItem(0));
        assertEquals(activity.getString(R.string.color), choice.getListView().getAdapter().getItem(1));
        shadowOf(choice.getListView()).performItemClick(0);
        idle();
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotSame(choice, picker);
        View square = picker.findViewById(yuku.ambilwarna.R.id.ambilwarna_viewSatBri);
        // A touch at the top-right of the saturation-brightness square picks full saturation and
        // value and keeps the hue; hue 220 of #3366cc gives #0055ff.
        square.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, square.getWidth(), 0, 0));
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        float[] hsv = new float[3];
        Color.colorToHSV(Color.parseColor("#3366cc"), hsv);
        int picked = Color.HSVToColor(new float[]{hsv[0], 1, 1});
        // colorHex is lower-case with six digits, and the mask drops the alpha byte.
        assertEquals(String.format("#%06x", picked & 0xFFFFFF), activity.colorHex);
        assertEquals(picked, activity.viewModel.labelText.getCurrentTextColor());
        // Picking the background redraws the code, so the corner pixel, which lies in the quiet
        // zone, takes the new colour.
        assertEquals(picked, code(activity).getPixel(0, 0));

        Bitmap before = code(activity);
        activity.findViewById(R.id.color).performClick();
        idle();
        shadowOf(((AlertDialog) ShadowDialog.getLatestDialog()).getListView()).performItemClick(1);
        idle();
        picker = (AlertDialog) ShadowDialog.getLatestDialog();
        square = picker.findViewById(yuku.ambilwarna.R.id.ambilwarna_viewSatBri);
        // A touch at the bottom-left picks zero brightness, but the picker is then cancelled.
        square.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, square.getHeight(), 0));
        picker.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        // Cancelling keeps the very same bitmap object, and the module colour stays the one
        // derived from the picked background, which is white here.
        assertSame(before, code(activity));
        assertEquals(Color.WHITE, activity.colorInt);
    }

    @Test
    public void theRandomButtonDrawsTheCodeOnANewBackground() {
        QRColorActivity activity = start("");
        Bitmap before = code(activity);
        activity.findViewById(R.id.random).performClick();
        assertTrue(activity.colorHex.matches("#[0-9a-f]{6}"));
        assertNotSame(before, code(activity));
        // The new background fills the corner pixel, and the module colour is derived again from
        // it with the same shade factor.
        assertEquals(Color.parseColor(activity.colorHex), code(activity).getPixel(0, 0));
        assertEquals(ColorUtils.shadeColor(Color.parseColor(activity.colorHex), 5.0), activity.colorInt);
    }

    @Test
    public void saveSharePrint() throws Exception {
        QRColorActivity activity = start("");
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Solid");
        activity.findViewById(R.id.save).performClick();
        File[] files = null;
        // The saved file may appear only later, so the loop alternates running looper work and
        // listing Pictures/Solid, for at most 20 seconds.
        for (long end = System.currentTimeMillis() + 20000; (files == null || files.length == 0) && System.currentTimeMillis() < end; Thread.sleep(50)) {
            idle();
            files = dir.listFiles();
        }
        assertEquals(1, files.length);
        assertTrue(files[0].getName().endsWith(".png"));
        activity.findViewById(R.id.share).performClick();
        // Share starts a chooser, and the test reads the image send intent that it wraps.
        Intent shared = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, shared.getAction());
        assertEquals("image/*", shared.getType());
        // Robolectric has no print service: printing is reached only as far as PrintHelper.
        activity.findViewById(R.id.print).performClick();
    }

    @Test
    public void aLongPressOnTheTitleShowsTheContent() {
        QRColorActivity activity = start("");
        // The long-click listener opens a dialog that shows the encoded content.
        activity.viewModel.labelText.performLongClick();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("hello", ((TextView) dialog.findViewById(R.id.tv_info)).getText().toString());
    }

    @Test
    public void backClosesByThePremiumExtraAndSystemBackSlidesOut() {
        QRColorActivity free = start("");
        free.findViewById(R.id.back).performClick();
        assertTrue(free.isFinishing());
        // With an empty premium extra, back finishes without the slide-out-right transition.
        assertNotEquals(R.anim.slide_out_right, shadowOf(free).getPendingTransitionExitAnimationResourceId());

        // The extra must equal the app's premium string, and then back finishes with the
        // slide-out-right transition.
        QRColorActivity premium = start(RuntimeEnvironment.getApplication().getString(R.string.premium));
        premium.findViewById(R.id.back).performClick();
        assertTrue(premium.isFinishing());
        assertEquals(R.anim.slide_out_right, shadowOf(premium).getPendingTransitionExitAnimationResourceId());

        QRColorActivity other = start("other");
        other.findViewById(R.id.back).performClick();
        // Any other value leaves the back button doing nothing, while system back still finishes
        // the screen with the slide.
        assertFalse(other.isFinishing());
        other.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(other.isFinishing());
        assertEquals(R.anim.slide_out_right, shadowOf(other).getPendingTransitionExitAnimationResourceId());
    }
}
