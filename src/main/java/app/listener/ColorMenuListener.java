/*
 * Handles popup menu picks for two screens, chosen by mode: mode 0 treats the activity as
 * MPaperActivity and any other mode treats it as PaperColorActivity, so a mismatched pair throws
 * ClassCastException. In the first screen, item ids 0 to 5 act on the lineColor preview and its
 * hex text. In the second, ids 0 to 4 act on imgWallpaper and getHexColor. Unknown ids return
 * false so the menu sees them as unhandled, and handled ids return true. Item 1 of the second
 * screen can also write a six-page PDF of palette colors to shared storage.
 */
package app.listener;

import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.pdf.PdfDocument;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.transition.Explode;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.PopupMenu;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import com.renvavio.cwallpaper.MPaperActivity;
import com.renvavio.cwallpaper.PaperColorActivity;
import com.renvavio.cwallpaper.R;

import java.io.IOException;
import java.io.OutputStream;

import app.ui.DialogHelper;
import app.ui.ImageUtils;
import app.ui.ToastUtils;

public final class ColorMenuListener implements PopupMenu.OnMenuItemClickListener {
    /**
     * 0 selects the MPaperActivity menu, and every other value selects the PaperColorActivity
     * menu.
     */
    public final int mode;
    public final AppCompatActivity activity;

    public ColorMenuListener(AppCompatActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        switch (mode) {
            case 0:
                // This local shadows the field for the rest of the switch block, which is why the
                // default branch reads this.activity.
                MPaperActivity activity = (MPaperActivity) this.activity;
                switch (menuItem.getItemId()) {
                    case 0:
                        // Item 0 hands over both the bare hex text and the fuller buildColorInfo
                        // text.
                        ImageUtils.scheduleMessage(activity, activity, activity.getHexText(), activity.buildColorInfo());
                        break;
                    case 1:
                        ImageUtils.scheduleViewTask(activity, activity, activity.binding.lineColor, activity.getHexText());
                        break;
                    case 2:
                        // getHexText is used without a leading "#", so one is prepended. The empty
                        // string fills the second parameter.
                        DialogHelper.openQrColorActivity(activity, "#".concat(activity.getHexText()), "",
                                "#".concat(activity.getHexText()), activity.buildColorInfo());
                        break;
                    case 3:
                        LinearLayout colorView = activity.binding.lineColor;
                        // Despite its name, colorHex holds buildColorInfo's text here, and that is
                        // what the share dialog receives.
                        String colorHex = activity.buildColorInfo();
                        DialogHelper.showShareDialog(activity, colorView, colorHex);
                        break;
                    case 4:
                        colorView = activity.binding.lineColor;
                        ImageUtils.printView(activity, colorView);
                        break;
                    case 5:
                        colorView = activity.binding.lineColor;
                        // The transition name "anim" matches the shared element name used below
                        // API S_V2. On S_V2 and later no shared element is passed, so the name
                        // goes unused there.
                        ViewCompat.setTransitionName(colorView, "anim");
                        // activity.intent is reused, so these extras overwrite any earlier ones
                        // under the same keys. colorInfo is "rColorSingle", not "randomColor", so
                        // PaperColorActivity's item 1 takes the single-image branch for this
                        // color.
                        activity.intent.putExtra("colorResult", "#".concat(activity.getHexText()));
                        activity.intent.putExtra("colorInfo", "rColorSingle");
                        activity.intent.setClass(activity.getApplicationContext(), PaperColorActivity.class);
                        // S_V2 is API 32. From there an Explode exit transition runs with no
                        // shared view, while earlier versions animate lineColor into the next
                        // screen as "anim".
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S_V2) {
                            activity.getWindow().setExitTransition(new Explode());
                            ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(activity);
                            activity.startActivity(activity.intent, options.toBundle());
                        } else {
                            ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(activity, activity.binding.lineColor, "anim");
                            Intent intent = activity.intent;
                            Bundle bundle = options.toBundle();
                            ContextCompat.startActivity(activity, intent, bundle);
                        }
                        break;
                    default:
                        return false;
                }
                return true;

            default:
                PaperColorActivity activity1 = (PaperColorActivity) this.activity;
                switch (menuItem.getItemId()) {
                    case 0:
                        ImageUtils.scheduleSaveImage(activity1, activity1, activity1.binding.imgWallpaper,
                                activity1.getHexColor().toUpperCase());
                        break;
                    case 1:
                        // "randomColor" is the colorInfo set by RandomColorMenuListener's palette
                        // item, which also supplies the six extras read below.
                        if (activity1.getIntent().getStringExtra("colorInfo").equals("randomColor")) {
                            // Appending System.currentTimeMillis() keeps repeated exports from
                            // reusing a file name.
                            String s4 = activity1.getString(R.string.random_color) + "_" + String.valueOf(System.currentTimeMillis());
                            String[] strings = new String[]{activity1.getIntent().getStringExtra("vibrant"),
                                    activity1.getIntent().getStringExtra("vibrantLight"),
                                    activity1.getIntent().getStringExtra("vibrantDark"),
                                    activity1.getIntent().getStringExtra("muted"),
                                    activity1.getIntent().getStringExtra("mutedLight"),
                                    activity1.getIntent().getStringExtra("mutedDark")};
                            PdfDocument document = new PdfDocument();
                            Paint paint = new Paint();
                            // 595 by 842 is the A4 page size in PostScript points, the unit
                            // PdfDocument page sizes use.
                            int width = 595;
                            int height = 842;
                            int i = 0;
                            // One page filled with each palette color
                            while (i < 6) {
                                // Page numbers run from 1 to 6, and page i+1 is painted with
                                // strings[i], in the order vibrant, vibrantLight, vibrantDark,
                                // muted, mutedLight, mutedDark.
                                PdfDocument.Page page = document.startPage(
                                        new PdfDocument.PageInfo.Builder(width, height, i + 1).create());
                                // Color.parseColor throws IllegalArgumentException for an
                                // unreadable string, so all six extras must hold valid colors
                                // before the loop.
                                paint.setColor(Color.parseColor(strings[i]));
                                page.getCanvas().drawRect(0, 0, width, height, paint);
                                document.finishPage(page);
                                i++;
                            }
                            String s5 = s4.concat(".pdf");
                            ContentValues values = new ContentValues();
                            values.put(MediaStore.MediaColumns.DISPLAY_NAME, s5);
                            values.put(MediaStore.MediaColumns.MIME_TYPE, "application/pdf");
                            // MediaStore files the PDF under Documents/Solid/ in shared storage.
                            values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DOCUMENTS + "/Solid/");
                            try {
                                // A null uri skips the write and shows no toast, and the finally
                                // block still closes the document.
                                Uri uri = activity1.getContentResolver().insert(MediaStore.Files.getContentUri("external"), values);
                                if (uri != null) {
                                    try (OutputStream os = activity1.getContentResolver().openOutputStream(uri)) {
                                        if (os == null) {
                                            // A null stream becomes an IOException, so it ends in
                                            // the warning toast below like any other write
                                            // failure.
                                            throw new IOException("No output stream for " + uri);
                                        }
                                        document.writeTo(os);
                                    }
                                    // The success toast shows only after try-with-resources has
                                    // closed the stream.
                                    ToastUtils.showSuccessToast(activity1, activity1.getString(R.string.saved_pdf));
                                }
                            } catch (IOException e) {
                                ToastUtils.showWarningToast(activity1, e.toString());
                            } finally {
                                // Closing in finally releases the document on every path: success,
                                // null uri or IOException.
                                document.close();
                            }
                        } else {
                            // Any other colorInfo saves a single image of imgWallpaper.
                            ImageUtils.scheduleViewTask(activity1, activity1, activity1.binding.imgWallpaper,
                                    activity1.getHexColor().toUpperCase());
                        }
                        break;
                    case 2:
                        // This screen passes getHexColor as the first and last values and the
                        // toolbar text third. The MPaperActivity menu instead passes the
                        // "#"-prefixed hex twice and buildColorInfo last.
                        DialogHelper.openQrColorActivity(activity1, activity1.getHexColor(), "",
                                activity1.binding.tvToolbar.getText().toString(), activity1.getHexColor());
                        break;
                    case 3:
                        ImageUtils.shareImage(activity1, activity1.binding.imgWallpaper);
                        break;
                    case 4:
                        DialogHelper.showApplyWallpaperDialog(activity1, activity1, activity1.binding.imgWallpaper);
                        break;
                    default:
                        return false;
                }
                return true;
        }
    }
}
