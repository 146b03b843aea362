/*
 * Robolectric tests for MainActivity, which lists the PNG files in Pictures/Solid as tiles in a
 * RecyclerView. The tests cover search, refresh, taps, long presses, the per-file menu, the
 * settings icon and the FAB with its sheet. Each test starts from two files written by start(),
 * with storage granted and a freshly built activity. The tests check tiles, started intents,
 * dialogs, toasts, wallpapers and the file system. shown() and tile() read only the RecyclerView
 * children that are currently attached, after idling the looper. awaitProgress() waits on the
 * static DialogHelper.progressDialog to learn when background file or wallpaper work has ended.
 */
package com.renvavio.cwallpaper;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.renvavio.cwallpaper.control.AboutActivity;
import com.renvavio.cwallpaper.control.QRColorActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.ui.DialogHelper;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Used for granting before setup, for denying, and as the permission names in a simulated
     * request result.
     */
    private static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private final Application app = RuntimeEnvironment.getApplication();
    private final File root = Environment.getExternalStorageDirectory();
    /**
     * The folder the activity lists. Files are written here directly to control which tiles
     * appear.
     */
    private final File pics = new File(root, "Pictures/Solid");
    private MainActivity a;

    @Before
    public void start() throws Exception {
        // mkdirs must run first, because FileOutputStream cannot create missing parent folders.
        pics.mkdirs();
        // One name is a hex code and one is not. The QR test shows "336699.png" turning into
        // "#336699".
        png("336699.png");
        png("Blue.png");
        shadowOf(app).grantPermissions(STORAGE);
        a = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
    }

    /**
     * The 4×4 image content is irrelevant. Only the file name matters to the tests, and the file
     * is returned for callers that need it.
     */
    private File png(String name) throws Exception {
        File f = new File(pics, name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f;
    }

    private static void idle() {
        // Each call advances the looper clock by 500 ms, running delayed posts such as debounced
        // search updates.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /**
     * Allows 5 s of real time. Each pass sleeps 20 ms and also advances the looper clock by 500 ms
     * through idle().
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private static void awaitProgress() throws InterruptedException {
        // progressDialog is read directly, so this may only be called after an action has shown
        // it. Otherwise it throws NullPointerException.
        await(() -> !DialogHelper.progressDialog.isShowing());
    }

    /**
     * Counts only attached tiles whose line_bg is visible, so a tile that is present but hidden is
     * left out. The plain String sort puts digits before upper-case letters. For example, the
     * names sort as "336699.png", "AABBCC.png", "Blue.png", since 'A' comes before 'B'.
     */
    private List<String> shown() {
        idle();
        List<String> names = new ArrayList<>();
        RecyclerView list = a.binding.listColor;
        for (int i = 0; i < list.getChildCount(); i++) {
            View tile = list.getChildAt(i);
            if (tile.findViewById(R.id.line_bg).getVisibility() == View.VISIBLE) names.add(name(tile));
        }
        Collections.sort(names);
        return names;
    }

    private static String name(View tile) {
        return ((TextView) tile.findViewById(R.id.tv_name)).getText().toString();
    }

    /**
     * Returns the first attached tile with this name, whether visible or not. If none is attached,
     * it throws an AssertionError naming the missing tile.
     */
    private View tile(String name) {
        idle();
        for (int i = 0; i < a.binding.listColor.getChildCount(); i++) {
            if (name(a.binding.listColor.getChildAt(i)).equals(name)) return a.binding.listColor.getChildAt(i);
        }
        throw new AssertionError(name);
    }

    private Intent next(Class<?> screen) {
        // Pops the next started intent. If nothing was started this is null, and the getComponent
        // call fails.
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * The menu is the latest AlertDialog. It must be titled with the file name and offer six
     * items. In the tests, item 0 applies wallpapers, 1 opens QR, 2 shares, 4 shows info and 5
     * deletes.
     */
    private static ShadowAlertDialog menu(String title) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ShadowAlertDialog menu = shadowOf(dialog);
        assertEquals(title, menu.getTitle().toString());
        assertEquals(6, menu.getItems().length);
        return menu;
    }

    private static void confirmDelete() throws InterruptedException {
        // Deletion asks first in a dialog with a custom delete view. After the click, the work
        // runs until the progress dialog closes.
        ShadowDialog.getLatestDialog().findViewById(R.id.delete).performClick();
        awaitProgress();
    }

    @Test
    public void openingMakesFoldersAndShowsOneLoadedTilePerFile() throws Exception {
        // With storage granted, setup has already created Documents/Solid.
        assertTrue(new File(root, "Documents/Solid").isDirectory());
        assertEquals(Arrays.asList("336699.png", "Blue.png"), shown());
        ImageView picture = tile("Blue.png").findViewById(R.id.img_wallpaper);
        // Thumbnails load asynchronously, so the condition idles on its own as well as inside
        // await.
        await(() -> {
            idle();
            return picture.getDrawable() != null;
        });
    }

    @Test
    public void foldersAreMadeWhenThePermissionRequestComesBack() {
        shadowOf(app).denyPermissions(STORAGE);
        // The folder is removed so the test can show that setup without permissions does not
        // recreate it.
        new File(root, "Documents/Solid").delete();
        MainActivity denied = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertFalse(new File(root, "Documents/Solid").exists());
        // A result with code 1000 and both permissions granted makes the activity create the
        // folders at that point.
        denied.onRequestPermissionsResult(1000, STORAGE, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertTrue(new File(root, "Documents/Solid").isDirectory());
    }

    @Test
    public void searchKeepsMatchingNamesAnyCaseWithoutPngAndClearsByIconOrBack() throws Exception {
        // The clear icon shows once the field has text. The filter applies only after a delay, so
        // the test waits for searchText before reading tiles.
        a.binding.editSearch.setText("BL");
        assertEquals(View.VISIBLE, a.binding.imgClear.getVisibility());
        await(() -> a.searchText.equals("BL"));
        assertEquals(Arrays.asList("Blue.png"), shown());
        // Matching is case-insensitive, as "BL" matches "Blue.png". Searching "png" shows nothing,
        // so the extension is not part of the matched name.
        a.binding.editSearch.setText("png");
        await(() -> a.searchText.equals("png"));
        assertEquals(Collections.emptyList(), shown());
        a.binding.imgClear.performClick();
        assertEquals(View.GONE, a.binding.imgClear.getVisibility());
        assertEquals(Arrays.asList("336699.png", "Blue.png"), shown());
        a.binding.editSearch.setText("33");
        // The first back press with text in the field only clears it. The second press, with the
        // field empty, finishes the activity.
        a.onBackPressed();
        assertEquals("", a.binding.editSearch.getText().toString());
        assertFalse(a.isFinishing());
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }

    @Test
    public void swipeAndPreferenceChangeReadTheFolderAgain() throws Exception {
        png("AABBCC.png");
        SwipeRefreshLayout swipe = a.binding.swipeRefresh;
        swipe.setRefreshing(true);
        // Reads SwipeRefreshLayout's private mListener by reflection and calls onRefresh, as a
        // swipe would. The activity rereads the folder and turns the spinner off.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(swipe, "mListener").onRefresh();
        assertFalse(swipe.isRefreshing());
        assertEquals(Arrays.asList("336699.png", "AABBCC.png", "Blue.png"), shown());
        new File(pics, "AABBCC.png").delete();
        // commit() writes synchronously, so the activity's preference-change reload has run before
        // shown() reads the list again.
        PreferenceManager.getDefaultSharedPreferences(a).edit().putBoolean("changed", true).commit();
        assertEquals(Arrays.asList("336699.png", "Blue.png"), shown());
    }

    @Test
    public void tappingATileOpensItsResult() {
        tile("Blue.png").findViewById(R.id.line_bg).performClick();
        Intent intent = next(ResultPaperActivity.class);
        // A tap passes the file's absolute path as "image" and its name as "tv".
        assertEquals(new File(pics, "Blue.png").getAbsolutePath(), intent.getStringExtra("image"));
        assertEquals("Blue.png", intent.getStringExtra("tv"));
    }

    @Test
    public void aLongPressOnATileThenTheReleaseLeavesTheMenuUpAndOpensNoScreen() {
        View tile = tile("336699.png").findViewById(R.id.line_bg);
        // MotionEvent.obtain takes downTime, eventTime, action, x, y and metaState. Two idles
        // advance 1000 ms between the down and up events, which is long enough for the long press
        // to fire before the release.
        tile.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        idle();
        idle();
        tile.dispatchTouchEvent(MotionEvent.obtain(0, 1000, MotionEvent.ACTION_UP, 1, 1, 0));
        idle();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        menu("336699.png");
        // Releasing after a long press must leave the menu open and must not count as a tap that
        // starts ResultPaperActivity.
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void longPressMenuAppliesBothWallpapersAndDeletesAfterAsking() throws Exception {
        tile("336699.png").findViewById(R.id.line_bg).performLongClick();
        menu("336699.png").clickOnItem(0);
        awaitProgress();
        WallpaperManager wallpapers = WallpaperManager.getInstance(app);
        // Item 0 sets both the home and lock wallpapers, then reports success in a toast.
        assertNotNull(shadowOf(wallpapers).getBitmap(WallpaperManager.FLAG_SYSTEM));
        assertNotNull(shadowOf(wallpapers).getBitmap(WallpaperManager.FLAG_LOCK));
        assertEquals(a.getString(R.string.success), ShadowToast.getTextOfLatestToast());
        tile("336699.png").findViewById(R.id.line_bg).performLongClick();
        menu("336699.png").clickOnItem(5);
        confirmDelete();
        // After the delete is confirmed, the file is gone and its tile leaves the list.
        assertFalse(new File(pics, "336699.png").exists());
        assertEquals(Arrays.asList("Blue.png"), shown());
    }

    @Test
    public void menuIconOpensQrSharesShowsInfoAndDeletes() throws Exception {
        // The same tile view is reused for every menu opening below, so it is looked up once.
        View tile = tile("336699.png");
        String path = new File(pics, "336699.png").getAbsolutePath();
        tile.findViewById(R.id.img_menu).performClick();
        menu("336699.png").clickOnItem(1);
        // The QR title is the file name with ".png" removed and '#' added in front.
        assertEquals("#336699", next(QRColorActivity.class).getStringExtra("title_qr"));
        tile.findViewById(R.id.img_menu).performClick();
        menu("336699.png").clickOnItem(2);
        // The started intent is the share chooser. The send intent is carried inside it as
        // EXTRA_INTENT.
        Intent send = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/*", send.getType());
        assertNotNull(send.<Uri>getParcelableExtra(Intent.EXTRA_STREAM));
        tile.findViewById(R.id.img_menu).performClick();
        menu("336699.png").clickOnItem(4);
        Dialog info = ShadowDialog.getLatestDialog();
        assertEquals("336699.png", ((TextView) info.findViewById(R.id.tv_header)).getText().toString());
        String text = ((TextView) info.findViewById(R.id.tv_info)).getText().toString();
        // The info text opens with the folder label and the absolute path, followed on the next
        // line by the size label.
        assertTrue(text, text.startsWith(a.getString(R.string.folder) + " : " + path + "\n" + a.getString(R.string.size) + " : "));
        tile.findViewById(R.id.img_menu).performClick();
        menu("336699.png").clickOnItem(5);
        confirmDelete();
        assertEquals(Arrays.asList("Blue.png"), shown());
    }

    @Test
    public void settingsIconOpensAboutOrTellsTheCount() {
        a.binding.imgSettings.performClick();
        next(AboutActivity.class);
        a.binding.imgSettings.performLongClick();
        // A long press shows the number of files as the tooltip. Here that is 2, from the files
        // written in start().
        assertEquals("2", a.binding.imgSettings.getTooltipText().toString());
    }

    @Test
    public void fabSheetOpensTheThreeScreens() {
        // Rows and screens are matched by index. Each pass reopens the sheet, because choosing a
        // row closes it.
        int[] rows = {R.id.line_select, R.id.line_random, R.id.line_color};
        Class<?>[] screens = {SelectColorActivity.class, RandomColorActivity.class, MPaperActivity.class};
        for (int i = 0; i < rows.length; i++) {
            a.binding.fab.performClick();
            Dialog sheet = ShadowDialog.getLatestDialog();
            sheet.findViewById(rows[i]).performClick();
            next(screens[i]);
            assertFalse(sheet.isShowing());
        }
    }

    @Test
    public void fabLongPressDeletesEveryImageAfterAsking() throws Exception {
        a.binding.fab.performLongClick();
        confirmDelete();
        // Long-pressing the FAB asks first, then empties the folder and the adapter and shows the
        // "deleted" toast.
        assertEquals(0, pics.list().length);
        assertEquals(0, a.binding.listColor.getAdapter().getItemCount());
        assertEquals(a.getString(R.string.deleted), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void scrollingDownHidesTheFabAndUpShowsIt() throws Exception {
        // Adds six files ("00.png" to "05.png") so the list has enough tiles to scroll, then
        // refreshes to load them.
        for (int i = 0; i < 6; i++) png("0" + i + ".png");
        a.binding.swipeRefresh.setRefreshing(true);
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(a.binding.swipeRefresh, "mListener").onRefresh();
        idle();
        a.binding.listColor.scrollBy(0, 100);
        idle();
        // Scrolling down only needs to make the FAB not VISIBLE; either INVISIBLE or GONE passes.
        assertTrue(a.binding.fab.getVisibility() != View.VISIBLE);
        a.binding.listColor.scrollBy(0, -100);
        idle();
        assertEquals(View.VISIBLE, a.binding.fab.getVisibility());
    }

    @Test
    public void showOptionsDialogOffersTheSixActionsForTheFile() {
        View tile = tile("336699.png");
        String path = new File(pics, "336699.png").getAbsolutePath();
        // The static entry point takes the tile's image and name views, the activity and the file
        // path, and opens the same six-item menu titled with the name.
        MainActivity.showOptionsDialog(tile.findViewById(R.id.img_wallpaper), tile.findViewById(R.id.tv_name), a, path);
        menu("336699.png").clickOnItem(1);
        assertEquals("#336699", next(QRColorActivity.class).getStringExtra("title_qr"));
    }
}
