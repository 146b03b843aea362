/*
 * Unlike the other bindings, it finds its own views: the constructor looks up each id under the
 * given root, which must be an inflated select_color layout.
 */
package databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvavio.cwallpaper.R;

/**
 * The views of layout select_color that SelectColorActivity and its listeners read.
 */
public final class SelectColorBinding {
    public final LinearLayout rootView;
    public final ImageView back, menuButton, pickerImage, pointerView;
    public final Button btnPick, btnCrop, btnSave, btnPdf, btnShare, btnPrint;
    public final LinearLayout previewView;
    public final View colorSwatch;
    public final TextView hexText, rgbText, hsvText;

    /**
     * findViewById returns null for an id that is not under rootView. A missing view therefore
     * leaves its field null instead of failing here, and the error only appears when that field is
     * used.
     */
    public SelectColorBinding(LinearLayout rootView) {
        this.rootView = rootView;
        back = rootView.findViewById(R.id.back);
        menuButton = rootView.findViewById(R.id.menu_button);
        pickerImage = rootView.findViewById(R.id.picker_image);
        pointerView = rootView.findViewById(R.id.pointer_view);
        btnPick = rootView.findViewById(R.id.btn_pick);
        btnCrop = rootView.findViewById(R.id.btn_crop);
        btnSave = rootView.findViewById(R.id.btn_save);
        btnPdf = rootView.findViewById(R.id.btn_pdf);
        btnShare = rootView.findViewById(R.id.btn_share);
        btnPrint = rootView.findViewById(R.id.btn_print);
        previewView = rootView.findViewById(R.id.preview_view);
        colorSwatch = rootView.findViewById(R.id.color_swatch);
        // SelectColorActivity.getSelectedHex reads hexText, so its text is the colour that
        // buildColorInfo formats.
        hexText = rootView.findViewById(R.id.hex_text);
        rgbText = rootView.findViewById(R.id.rgb_text);
        hsvText = rootView.findViewById(R.id.hsv_text);
    }
}
