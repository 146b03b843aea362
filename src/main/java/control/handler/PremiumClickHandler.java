/*
 * Click listener for the QR colour screen, chosen by index. Index 0 closes the screen depending on
 * the "premium" intent extra, and any other index sends the code view to printing.
 */
package control.handler;

import android.view.View;

import com.renvavio.cwallpaper.R;
import com.renvavio.cwallpaper.control.QRColorActivity;

import app.ui.ImageUtils;

public final class PremiumClickHandler implements View.OnClickListener {
    public final int index;
    public final QRColorActivity activity;

    public PremiumClickHandler(QRColorActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        final QRColorActivity activity = this.activity;

        switch (index) {

            case 0:

                // An extra equal to the premium string closes the screen with a slide animation,
                // and an empty extra closes it without one. Any other value leaves the screen
                // open.
                if (activity.getIntent().getStringExtra("premium").equals(activity.getString(R.string.premium))) {
                    activity.finish();
                    activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
                } else if (activity.getIntent().getStringExtra("premium").equals("")) {
                    activity.finish();
                }

                break;

            default:
                ImageUtils.printView(activity, activity.viewModel.logoView);
                break;
        }
    }
}
