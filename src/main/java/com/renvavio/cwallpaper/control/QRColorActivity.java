/*
 * Shows a QR code built from three intent extras and wires the screen's buttons. The background
 * hex and the module colour derived from it are kept in public fields, so the handlers that
 * receive this activity can reach them.
 */
package com.renvavio.cwallpaper.control;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.PreferenceManager;

import com.renvavio.cwallpaper.R;

import app.model.QrViewModel;
import app.ui.ColorUtils;
import app.ui.DialogHelper;
import control.handler.ActivityCloseTask;
import control.handler.ColorRandomizerHandler;
import control.handler.DialogClickHandler;
import control.handler.LongClickHandler;
import control.handler.PremiumClickHandler;
import util.ActivityUtils;

/**
 * QR code screen. It draws the "content" extra as a QR code on the "bg_qr" background under the
 * "title_qr" title.
 */
public class QRColorActivity extends AppCompatActivity {

    public SharedPreferences prefs;
    public QrViewModel viewModel;
    /** The background of the code as "#rrggbb"; the title is drawn in it. */
    public String colorHex;
    /** The colour of the modules. */
    public int colorInt;
    /** The colour the colour picker starts from. */
    public int pickedColor;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityUtils.setup(this);
        setContentView(R.layout.qr_color);
        viewModel = new QrViewModel(findViewById(R.id.tv_title), findViewById(R.id.img_shine), findViewById(R.id.img_qr));
        prefs = PreferenceManager.getDefaultSharedPreferences(this);

        // bg_qr must be a string that Color.parseColor accepts; if it is missing or unparseable,
        // the next lines throw and onCreate fails.
        colorHex = getIntent().getStringExtra("bg_qr");
        // The module colour is derived from the background through shadeColor with 5.0, so the
        // code's colour always follows bg_qr.
        colorInt = ColorUtils.shadeColor(Color.parseColor(colorHex), 5.0);
        viewModel.labelText.setText(getIntent().getStringExtra("title_qr"));
        viewModel.labelText.setTextColor(Color.parseColor(colorHex));
        // The QR content comes from the "content" extra, and both colours are passed so the image
        // can be drawn in them.
        DialogHelper.showQrCode(this, viewModel.qrImage, viewModel.logoView, getIntent().getStringExtra("content"),
                colorHex, colorInt);

        // The int given to each handler picks its action, so handlers sharing a class can do
        // different things. These numbers must match the cases in those classes.
        viewModel.labelText.setOnLongClickListener(new LongClickHandler(this, 1));
        findViewById(R.id.back).setOnClickListener(new PremiumClickHandler(this, 0));
        findViewById(R.id.color).setOnClickListener(new DialogClickHandler(this, 0));
        findViewById(R.id.random).setOnClickListener(new ColorRandomizerHandler(this, 1));
        findViewById(R.id.save).setOnClickListener(new DialogClickHandler(this, 1));
        findViewById(R.id.share).setOnClickListener(new DialogClickHandler(this, 2));
        findViewById(R.id.print).setOnClickListener(new PremiumClickHandler(this, 1));
        // Back goes through ActivityCloseTask, registered with this activity as lifecycle owner.
        getOnBackPressedDispatcher().addCallback(this, new ActivityCloseTask(this, this));
    }
}
