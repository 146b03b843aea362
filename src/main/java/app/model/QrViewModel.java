/*
 * Holds the three QR-screen views. QRColorActivity fills qrImage from img_shine and logoView from
 * img_qr, and passes both to DialogHelper.showQrCode in that order.
 */
package app.model;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * The views of the QR code screen: the title, the image that slides over the code, and the code.
 */
public final class QrViewModel {
    public final TextView labelText;
    public final ImageView qrImage;
    public final ImageView logoView;

    public QrViewModel(TextView labelText, ImageView qrImage, ImageView logoView) {
        this.labelText = labelText;
        this.qrImage = qrImage;
        this.logoView = logoView;
    }
}
