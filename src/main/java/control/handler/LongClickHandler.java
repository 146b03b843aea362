/*
 * Long-click listener shared by two screens and picked by index. Index 0 plays the slide-in
 * animation on the about screen's two images. Any other index shows an info dialog with the QR
 * colour screen's content extra.
 */
package control.handler;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.renvavio.cwallpaper.R;
import com.renvavio.cwallpaper.control.AboutActivity;
import com.renvavio.cwallpaper.control.QRColorActivity;

import app.ui.DialogHelper;
import app.ui.ImageAnimator;

public final class LongClickHandler implements View.OnLongClickListener {
    public final int index;
    public final AppCompatActivity activity;

    public LongClickHandler(AppCompatActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final boolean onLongClick(View v) {

        switch (index) {
            case 0:
                // The casts need an AboutActivity when index is 0 and a QRColorActivity otherwise;
                // a mismatch throws ClassCastException.
                var aboutActivity = (AboutActivity) activity;
                var aboutModel = aboutActivity.viewModel;
                ImageAnimator.slideIn(aboutModel.firstImage,aboutModel.secondImage);
                // Returning false reports the long click as not consumed, in both branches.
                return false;
            default:

                var colorActivity = (QRColorActivity) activity;
                DialogHelper.showInfoDialog(colorActivity, colorActivity, true, colorActivity.getString(R.string.info),colorActivity.getIntent().getStringExtra("content"));
                return false;
        }
    }
}
