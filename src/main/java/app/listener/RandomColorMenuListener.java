/*
 * Maps popup menu ids to actions on RandomColorActivity through a private enum. Id 0 saves the
 * color text, 1 opens the QR screen, 2 shares the text, and 3 opens PaperColorActivity with the
 * six palette colors. Any other id maps to UNKNOWN, which returns false so the menu treats the
 * pick as unhandled.
 */
package app.listener;

import android.view.MenuItem;
import android.widget.PopupMenu;

import com.renvavio.cwallpaper.PaperColorActivity;
import com.renvavio.cwallpaper.RandomColorActivity;

import app.ui.DialogHelper;
import app.ui.ImageUtils;

public final class RandomColorMenuListener implements PopupMenu.OnMenuItemClickListener {
    public final RandomColorActivity activity;

    public RandomColorMenuListener(RandomColorActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        RandomColorActivity activity = this.activity;
        // fromMenuId never returns null, so execute always runs.
        ActionHandler handler = ActionHandler.fromMenuId(menuItem.getItemId());
        boolean result = handler.execute(activity);
        return result;
    }

    private enum ActionHandler {
        SAVE,
        SAVE_QR,
        SHARE,
        PALETTE,
        UNKNOWN;

        public static ActionHandler fromMenuId(int id) {
            if (id == 0) {
                return SAVE;
            } else if (id == 1) {
                return SAVE_QR;
            } else if (id == 2) {
                return SHARE;
            } else if (id == 3) {
                return PALETTE;
            } else {
                return UNKNOWN;
            }
        }

        public final boolean execute(RandomColorActivity activity) {
            switch (this) {
                case SAVE:
                    // The saved item is named with the current milliseconds and holds allColors
                    // upper-cased.
                    ImageUtils.scheduleMessage(activity, activity, String.valueOf(System.currentTimeMillis()), activity.allColors.toUpperCase());
                    return true;
                case SAVE_QR:
                    // colorHex1 is also the first, vibrant, palette color that the PALETTE action
                    // sends.
                    String colorResult = activity.colorHex1;
                    // colorHex1 fills both color slots, with an empty string between them and the
                    // upper-cased color text last.
                    DialogHelper.openQrColorActivity(activity, colorResult, "", colorResult, activity.allColors.toUpperCase());
                    return true;
                case SHARE:
                    String shareString = activity.allColors.toUpperCase();
                    ImageUtils.shareText(activity, shareString);
                    return true;
                case PALETTE:
                    // These six extras and colorInfo "randomColor" are what ColorMenuListener's
                    // PaperColorActivity item 1 reads to build a six-page PDF, one color per page
                    // in this order.
                    activity.intent.putExtra("vibrant", activity.colorHex1);
                    activity.intent.putExtra("vibrantLight", activity.colorHex2);
                    activity.intent.putExtra("vibrantDark", activity.colorHex3);
                    activity.intent.putExtra("muted", activity.colorHex4);
                    activity.intent.putExtra("mutedLight", activity.colorHex5);
                    activity.intent.putExtra("mutedDark", activity.colorHex6);
                    activity.intent.putExtra("colorInfo", "randomColor");
                    activity.intent.setClass(activity.getApplicationContext(), PaperColorActivity.class);
                    // activity.intent is reused, so any extras already on it stay along with
                    // these.
                    activity.startActivity(activity.intent);
                    return true;
                case UNKNOWN:
                default:
                    return false;
            }
        }
    }
}
