/*
 * Encodes data with ZXing's QR writer at the requested square size, then copies the bit matrix
 * pixel by pixel into an int array and that array into an ARGB bitmap. color and size are public
 * and start at 0, which gives fully transparent pixels, so they should be set before generate;
 * each call encodes again.
 */
package qr;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

/**
 * A square QR code Bitmap of data, dimension pixels a side: the modules are painted in size, the
 * rest in color.
 */
public final class QrCodeGenerator {
    private final String data;
    private final int dimension;
    public int color;
    public int size;

    public QrCodeGenerator(String data, int dimension) {
        this.data = data;
        this.dimension = dimension;
    }

    public Bitmap generate() throws WriterException {
        BitMatrix matrix = new QRCodeWriter().encode(data, BarcodeFormat.QR_CODE, dimension, dimension);
        int[] pixels = new int[dimension * dimension];
        for (int y = 0; y < dimension; y++) {
            for (int x = 0; x < dimension; x++) {
                // Row-major order: index y * dimension + x, so x 3, y 2 with dimension 100 gives
                // 203.
                pixels[y * dimension + x] = matrix.get(x, y) ? size : color;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(dimension, dimension, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, dimension, 0, 0, dimension, dimension);
        return bitmap;
    }
}
