/*
 * Handles popup menu selections for two screens. Type 0 serves the gradient menu that
 * ToolbarClickListener type 0 builds, with ids 0 to 5, and any other type serves a
 * SelectColorActivity menu with ids 0 to 3. Each id runs one export, share, QR, clipboard or
 * navigation action on the activity's views and color text. The boolean result tells PopupMenu
 * whether the selection was consumed, and unknown ids return false.
 */
package app.listener;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.transition.Explode;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.PopupMenu;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import com.renvavio.cwallpaper.GradientActivity;
import com.renvavio.cwallpaper.PaperColorActivity;
import com.renvavio.cwallpaper.SelectColorActivity;

import app.ui.DialogHelper;
import app.ui.ImageUtils;

public final class MenuItemSelectListener implements PopupMenu.OnMenuItemClickListener {
    public final int type;
    public final AppCompatActivity activity;

    public MenuItemSelectListener(AppCompatActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        switch (this.type) {
            case 0:
                GradientActivity gradientActivity = (GradientActivity) this.activity;
                // Stays false for any id outside 0 to 5, so those items are reported to PopupMenu
                // as not consumed.
                boolean handled = false;
                switch (item.getItemId()) {
                    case 0:
                        // Id 0 saves as text: it uses the activity's file name and the
                        // describeColors text.
                        ImageUtils.scheduleMessage(gradientActivity, gradientActivity, gradientActivity.getFileName(), gradientActivity.describeColors());
                        handled = true;
                        break;
                    case 1:
                        LinearLayout pdfLayout = gradientActivity.binding.lineColor;
                        // Id 1 renders the gradient layout lineColor under the same file name as
                        // id 0.
                        ImageUtils.scheduleViewTask(gradientActivity, gradientActivity, pdfLayout, gradientActivity.getFileName());
                        handled = true;
                        break;
                    case 2:
                        // Only the gradient's start color goes to the QR screen. The full
                        // description from describeColors is passed as the last argument.
                        String colorCode = gradientActivity.startColor;
                        DialogHelper.openQrColorActivity(gradientActivity, colorCode, "", colorCode, gradientActivity.describeColors());
                        handled = true;
                        break;
                    case 3:
                        LinearLayout shareLayout = gradientActivity.binding.lineColor;
                        DialogHelper.showShareDialog(gradientActivity, shareLayout, gradientActivity.describeColors());
                        handled = true;
                        break;
                    case 4:
                        LinearLayout printLayout = gradientActivity.binding.lineColor;
                        ImageUtils.printView(gradientActivity, printLayout);
                        handled = true;
                        break;
                    case 5:
                        LinearLayout wallpaperLayout = gradientActivity.binding.lineColor;
                        DialogHelper.showApplyWallpaperDialog(gradientActivity, gradientActivity, wallpaperLayout);
                        handled = true;
                        break;
                }
                return handled;

            default:
                SelectColorActivity selectActivity = (SelectColorActivity) this.activity;
                switch (item.getItemId()) {
                    case 0:
                        // The file name is the hex text, an underscore, then the current
                        // millisecond count, so #FF0000 becomes #FF0000_ followed by that number.
                        ImageUtils.scheduleMessage(selectActivity, selectActivity, selectActivity.binding.hexText.getText().toString() + "_" + System.currentTimeMillis(), selectActivity.buildColorInfo());
                        return true;
                    case 1:
                        String code = selectActivity.binding.hexText.getText().toString();
                        // When the hex text is exactly "#0", no QR screen opens, but the item is
                        // still reported as consumed.
                        if (!code.equals("#0")) {
                            DialogHelper.openQrColorActivity(selectActivity, selectActivity.binding.hexText.getText().toString(), "", code, selectActivity.buildColorInfo());
                        }
                        return true;
                    case 2:
                        DialogHelper.copyToClipboard(selectActivity, selectActivity.buildColorInfo());
                        return true;
                    case 3:
                        LinearLayout layout = selectActivity.binding.previewView;
                        // The preview layout gets the transition name "anim" here, so below API 32
                        // it can serve as the shared element that PaperColorActivity expects.
                        ViewCompat.setTransitionName(layout, "anim");
                        // These are the same extras ColorResultClickListener type 0 writes, so
                        // PaperColorActivity receives the same shape of data from both screens.
                        selectActivity.intent.putExtra("colorResult", selectActivity.binding.hexText.getText().toString());
                        selectActivity.intent.putExtra("colorInfo", "rColorSingle");
                        selectActivity.intent.setClass(selectActivity.getApplicationContext(), PaperColorActivity.class);
                        // Uses the same split by API level as ColorResultClickListener, but
                        // returns early instead of using an else branch.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S_V2) {
                            selectActivity.getWindow().setExitTransition(new Explode());
                            ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(selectActivity);
                            selectActivity.startActivity(selectActivity.intent, options.toBundle());
                            return true;
                        }

                        ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(selectActivity, selectActivity.binding.previewView, "anim");
                        Intent intent = selectActivity.intent;
                        Bundle bundle = options.toBundle();
                        ContextCompat.startActivity(selectActivity, intent, bundle);
                        return true;
                }

                // Only ids outside 0 to 3 reach this point.
                return false;
        }
    }
}
