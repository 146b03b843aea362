/*
 * Long-pressing a color opens a bottom sheet titled with the color's hex text, drawn in that same
 * color, and offers three rows: QR code, copy and share. Each row gets its own listener built from
 * the same activity, colorHex and sheet, so every action works on the color that was pressed.
 */
package app.listener;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvavio.cwallpaper.R;
import com.renvavio.cwallpaper.RandomColorActivity;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import androidx.core.content.ContextCompat;

public final class ColorLongClickListener implements View.OnLongClickListener {
    public final RandomColorActivity activity;
    public final String colorHex;

    public ColorLongClickListener(RandomColorActivity activity, String colorHex) {
        this.activity = activity;
        this.colorHex = colorHex;
    }

    @Override
    public final boolean onLongClick(View v) {
        BottomSheetDialog bs = new BottomSheetDialog(activity);
        View sheetView = activity.getLayoutInflater().inflate(R.layout.bottom_sheet, null);
        // setContentView has to run first: it places sheetView inside the dialog's
        // design_bottom_sheet container, which the next statement finds and gives a transparent
        // background.
        bs.setContentView(sheetView);
        ((View) bs.getWindow().findViewById(R.id.design_bottom_sheet))
                .setBackgroundResource(android.R.color.transparent);

        TextView tvTitle = sheetView.findViewById(R.id.title_bs);
        LinearLayout lineHeader = sheetView.findViewById(R.id.line_header);
        TextView tvFirst = sheetView.findViewById(R.id.tv_color);
        TextView tvSecond = sheetView.findViewById(R.id.tv_random);
        TextView tvThird = sheetView.findViewById(R.id.tv_select);
        ImageView imgFirst = sheetView.findViewById(R.id.img_color);
        ImageView imgSecond = sheetView.findViewById(R.id.img_random);
        ImageView imgThird = sheetView.findViewById(R.id.img_select);
        LinearLayout lineFirst = sheetView.findViewById(R.id.line_color);
        LinearLayout lineSecond = sheetView.findViewById(R.id.line_random);
        LinearLayout lineThird = sheetView.findViewById(R.id.line_select);
        // The sheet's header row is hidden, and the single title line shows the hex in its place.
        lineHeader.setVisibility(View.GONE);
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText(colorHex);
        // Color.parseColor throws IllegalArgumentException for text it cannot read, so colorHex
        // must be a color string such as "#FF5722".
        tvTitle.setTextColor(Color.parseColor(colorHex));
        tvFirst.setText(activity.getString(R.string.qr_code));
        tvSecond.setText(android.R.string.copy);
        tvThird.setText(activity.getString(R.string.share));

        imgFirst.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_qr_code_white));
        imgSecond.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_copy_white));
        imgThird.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_share_white));

        // The QR row's listener gets 1 as its last argument, while the copy and share rows get 0.
        lineFirst.setOnClickListener(new ColorResultClickListener(activity, colorHex, bs, 1));
        lineSecond.setOnClickListener(new DialogActionClickListener(activity, colorHex, bs, 0));
        lineThird.setOnClickListener(new ColorDialogClickListener(activity, colorHex, bs, 0));
        bs.show();
        // Returning false reports the long press as not consumed, so the view may still run its
        // own long-press handling, such as a context menu.
        return false;
    }
}
