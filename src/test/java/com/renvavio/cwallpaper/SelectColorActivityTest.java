/*
 * Exercises the colour-picker screen under Robolectric: loading a picture from the camera or
 * gallery, sampling a pixel by touch, cropping through CropImageActivity, and the save, share,
 * print, PDF and menu actions. Each test opens its own activity with storage permissions granted.
 * Results arrive either as activity results fed back through the shadow or by polling with await,
 * since gallery decoding, crop reloads and file saves complete after the click returns. Touch
 * helpers go through the picture view's dispatchTouchEvent, and the sampled colour is steered
 * through the drawing cache background colour.
 */
package com.renvavio.cwallpaper;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupMenu;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import app.ui.DialogHelper;
import com.renvavio.cwallpaper.control.CropImageActivity;
import com.renvavio.cwallpaper.control.QRColorActivity;

@RunWith(RobolectricTestRunner.class)
public class SelectColorActivityTest {

    // FileProvider keeps the first test's cache root for the JVM; each test has its own folders.
    @Before
    public void forgetProviderRoots() throws Exception {
        // The field is private and static, hence reflection and the null receiver.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    static SelectColorActivity open() {
        // Permissions are granted before setup so onCreate sees them; each call builds a fresh
        // activity.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return Robolectric.buildActivity(SelectColorActivity.class).setup().get();
    }

    static void idle() {
        // Advances the main looper's clock by 100 ms, so work posted with a short delay also runs,
        // not only work that is due now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        // Polls every 20 ms for at most five seconds, draining the looper each round so callbacks
        // from background work get delivered. The final assertion turns a timeout into a test
        // failure.
        long end = System.currentTimeMillis() + 5000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            idle();
        }
        assertTrue(done.getAsBoolean());
    }

    static void touch(SelectColorActivity a, int action, float x, float y) {
        // A false return means the view did not consume the touch, which would make later checks
        // meaningless. Event time, down time and metaState are all zero.
        assertTrue(a.binding.pickerImage.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0)));
        idle();
    }

    // The picture's pixels come from its drawing cache, which the host fills with this colour.
    static void pickPixel(SelectColorActivity a, int color) {
        // Set before the touch, since the picked colour is read while the down event is handled.
        a.binding.pickerImage.setDrawingCacheBackgroundColor(color);
        touch(a, MotionEvent.ACTION_DOWN, 10, 20);
    }

    static void chooseItem(int position) {
        // Idles first so the dialog opened by the preceding click is showing before its list is
        // looked up.
        idle();
        // Position 0 is the camera and 1 the gallery, as the first test shows.
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, position, position);
    }

    @Test
    public void pickOffersCameraAndGalleryAndShowsEitherResult() throws Exception {
        SelectColorActivity a = open();
        a.binding.btnPick.performClick();
        chooseItem(0);
        // Pops the queued intent together with its request code; receiveResult later delivers the
        // reply against this same intent.
        IntentForResult camera = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        assertEquals(1888, camera.requestCode);
        Bitmap photo = Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888);
        shadowOf(a).receiveResult(camera.intent, Activity.RESULT_OK, new Intent().putExtra("data", photo));
        // assertSame shows that the thumbnail from the data extra is displayed as that very
        // object, and immediately.
        assertSame(photo, ((BitmapDrawable) a.binding.pickerImage.getDrawable()).getBitmap());

        a.binding.btnPick.performClick();
        chooseItem(1);
        IntentForResult gallery = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, gallery.intent.getAction());
        assertEquals(100, gallery.requestCode);
        // A real PNG in the cache directory gives the gallery path a decodable file URI.
        File png = new File(a.getCacheDir(), "gallery.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(5, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(a).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        // Gallery loading completes later, so the test waits until the drawable holds a bitmap
        // other than the camera one.
        await(() -> a.binding.pickerImage.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) a.binding.pickerImage.getDrawable()).getBitmap() != photo);
    }

    @Test
    public void touchMovesTheMarkerAndShowsThePixelAndOutsideWarns() {
        SelectColorActivity a = open();
        pickPixel(a, 0xFF336699);
        // 0xFF336699 splits into red 0x33 = 51, green 0x66 = 102 and blue 0x99 = 153. For HSV, max
        // 153 and min 51 give a difference of 102. Value is 153/255 = 60% and saturation 102/153 ≈
        // 66%. With blue as the max, hue is 60 × ((51 − 102)/102 + 4) = 210°.
        assertEquals("51, 102, 153", a.binding.rgbText.getText().toString());
        assertEquals("#336699", a.binding.hexText.getText().toString());
        assertEquals("210°, 66%, 60%", a.binding.hsvText.getText().toString());
        assertEquals(0xFF336699, ((ColorDrawable) a.binding.previewView.getBackground()).getColor());
        assertEquals(0xFF336699, ((GradientDrawable) a.binding.colorSwatch.getBackground()).getColor().getDefaultColor());
        ImageView pointer = a.binding.pointerView;
        assertEquals(View.VISIBLE, pointer.getVisibility());
        // The marker sits at the raw touch coordinates, 10 and 20.
        assertEquals(10f, pointer.getX(), 0.01);
        assertEquals(20f, pointer.getY(), 0.01);
        // The dark pick 336699 tints the marker white via MULTIPLY, and the light C8C8C8 below
        // turns it black.
        assertEquals(new PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY), pointer.getColorFilter());
        pickPixel(a, 0xFFC8C8C8);
        assertEquals(new PorterDuffColorFilter(Color.BLACK, PorterDuff.Mode.MULTIPLY), pointer.getColorFilter());
        touch(a, MotionEvent.ACTION_UP, 10, 20);
        // Lifting the finger hides the marker.
        assertEquals(View.GONE, pointer.getVisibility());

        // A move five pixels past the right edge makes the screen toast an
        // IllegalArgumentException message without failing the test, and the last valid pick,
        // #C8C8C8, stays selected.
        touch(a, MotionEvent.ACTION_MOVE, a.binding.pickerImage.getWidth() + 5, 20);
        assertTrue(ShadowToast.getTextOfLatestToast().toString().contains("IllegalArgumentException"));
        assertEquals("#C8C8C8", a.getSelectedHex());
    }

    @Test
    public void cropOpensTheSavedPictureAndReturnsItsCentredSquare() throws Exception {
        SelectColorActivity a = open();
        int w = a.binding.pickerImage.getWidth(), h = a.binding.pickerImage.getHeight();
        // The picture must not be square; otherwise the centred square would equal the source and
        // prove nothing.
        assertNotEquals(w, h);
        a.binding.btnCrop.performClick();
        IntentForResult open = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(101, open.requestCode);
        assertEquals(CropImageActivity.class.getName(), open.intent.getComponent().getClassName());
        // The crop screen receives, as a string extra named data, the content URI of a temporary
        // PNG in the provider's cache path.
        assertEquals("content://com.renvavio.cwallpaper.provider/cache/temporary.png", open.intent.getStringExtra("data"));

        CropImageActivity crop = Robolectric.buildActivity(CropImageActivity.class, open.intent).setup().get();
        // The crop screen decodes that file at the picker view's full width and shows the same
        // bitmap it holds.
        assertEquals(w, crop.bitmap.getWidth());
        assertSame(crop.bitmap, ((BitmapDrawable) ((ImageView) crop.findViewById(R.id.img_crop)).getDrawable()).getBitmap());
        crop.findViewById(R.id.btn_crop).performClick();
        assertTrue(crop.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        Intent result = shadowOf(crop).getResultIntent();
        Bitmap square;
        try (InputStream in = crop.getContentResolver().openInputStream(result.getData())) {
            square = BitmapFactory.decodeStream(in);
        }
        // Both sides equal the shorter side, e.g. a 1080 by 1500 picture gives a 1080 by 1080
        // square.
        assertEquals(Math.min(w, h), square.getWidth());
        assertEquals(Math.min(w, h), square.getHeight());
        shadowOf(a).receiveResult(open.intent, Activity.RESULT_OK, result);
        // Reloading the cropped result completes later, hence the wait.
        await(() -> a.binding.pickerImage.getDrawable() != null);
        Drawable shown = a.binding.pickerImage.getDrawable();

        // A second crop screen on the same intent tests cancelling. Back yields RESULT_CANCELED
        // with no data, and the picker keeps the drawable it already had.
        CropImageActivity back = Robolectric.buildActivity(CropImageActivity.class, open.intent).setup().get();
        back.findViewById(R.id.back).performClick();
        assertTrue(back.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(back).getResultCode());
        shadowOf(a).receiveResult(open.intent, Activity.RESULT_CANCELED, null);
        assertSame(shown, a.binding.pickerImage.getDrawable());
    }

    @Test
    public void previewBoxIsSavedSharedAndPrintedAndItsPdfScheduled() throws Exception {
        SelectColorActivity a = open();
        pickPixel(a, 0xFF336699);
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Solid");
        a.binding.btnSave.performClick();
        // The PNG lands in Pictures/Solid after the click returns, so the test waits for exactly
        // one file.
        await(() -> dir.list() != null && dir.list().length == 1 && dir.list()[0].endsWith(".png"));
        assertEquals(a.getString(R.string.saved_image), ShadowToast.getTextOfLatestToast());

        a.binding.btnShare.performClick();
        idle();
        // The share dialog offers the image at 0 and the text at 1. Each click starts a chooser
        // whose inner intent is read here.
        ListView items = ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        items.performItemClick(null, 1, 1);
        Intent text = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("#336699", text.getStringExtra(Intent.EXTRA_TEXT));
        items.performItemClick(null, 0, 0);
        Intent image = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The image share streams the same provider-cached temporary.png used for cropping.
        assertEquals("content://com.renvavio.cwallpaper.provider/cache/temporary.png", image.getParcelableExtra(Intent.EXTRA_STREAM).toString());

        // Printing is only clicked; nothing is checked afterwards.
        a.binding.btnPrint.performClick();
        // The host has no PdfDocument: the test stops at the scheduled save.
        a.binding.btnPdf.performClick();
        assertTrue(DialogHelper.progressDialog.isShowing());
        // cancel returns true only if the task had not yet run. Cancelling it also stops it from
        // firing during later tests, since these DialogHelper fields are static.
        assertTrue(DialogHelper.pendingTask.cancel());
    }

    static boolean menu(SelectColorActivity a, int id) {
        a.binding.menuButton.performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        // Calls the popup's click listener directly with the item found by id and returns the
        // listener's result, so no real popup interaction is needed.
        return shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(id));
    }

    @Test
    public void menuSkipsQrBeforeAPickThenSavesTextCopiesOpensQrAndWallpaperAndBackCloses() throws Exception {
        SelectColorActivity a = open();
        // Before any pick, QR item 1 is still reported as handled but starts nothing.
        assertTrue(menu(a, 1));
        assertNull(shadowOf(a).getNextStartedActivity());
        pickPixel(a, 0xFF336699);
        // HSL for 336699: lightness is (153 + 51)/2/255 = 40%. Saturation is 102/255 divided by (1
        // − |2 × 0.4 − 1|), which is 0.4/0.8 = 50%. Hue is 210°, as in HSV.
        String info = "HEX : #336699\nRGB : 51, 102, 153\nHSL : 210°, 50%, 40%";
        assertEquals(info, a.buildColorInfo());
        menu(a, 1);
        Intent qr = shadowOf(a).getNextStartedActivity();
        assertEquals(QRColorActivity.class.getName(), qr.getComponent().getClassName());
        assertEquals("#336699", qr.getStringExtra("bg_qr"));
        menu(a, 2);
        ClipboardManager clip = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(info, clip.getPrimaryClip().getItemAt(0).getText().toString());
        menu(a, 3);
        Intent paper = shadowOf(a).getNextStartedActivity();
        assertEquals(PaperColorActivity.class.getName(), paper.getComponent().getClassName());
        assertEquals("rColorSingle", paper.getStringExtra("colorInfo"));
        assertEquals("#336699", paper.getStringExtra("colorResult"));
        File dir = new File(Environment.getExternalStorageDirectory(), "Documents/Solid");
        // Item 0 saves the info text into Documents/Solid under a name that starts with the hex
        // and an underscore.
        menu(a, 0);
        await(() -> dir.list() != null && dir.list().length == 1);
        assertTrue(dir.list()[0].startsWith("#336699_"));
        // Read as UTF-8 because the HSL line contains a degree sign.
        assertEquals(info, new String(Files.readAllBytes(dir.listFiles()[0].toPath()), "UTF-8"));
        a.binding.back.performClick();
        assertTrue(a.isFinishing());
    }
}
