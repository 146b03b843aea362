/*
 * Turns a snapshot of a view into a one-page PDF file, reports the result by toast and closes the
 * progress dialog.
 */
package app.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.pdf.PdfDocument;
import android.view.View;

import com.renvavio.cwallpaper.R;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Runs on the UI thread, like SaveImageTask: one page the size of the captured view, saved as
 * Documents/Solid/<fileName>.pdf.
 */
public final class SavePdfTask implements Runnable {
    public final Context context;
    public final View view;
    public final String fileName;

    public SavePdfTask(Context context, View view, String fileName) {
        this.context = context;
        this.view = view;
        this.fileName = fileName;
    }

    @Override
    public final void run() {
        Bitmap bitmap = ImageUtils.captureView(view);
        PdfDocument document = new PdfDocument();
        // The page is exactly the bitmap's size, so drawing at 0,0 with no Paint fills it without
        // scaling. For example, a 1080x1920 capture gives a 1080x1920 page numbered 1.
        PdfDocument.Page page = document.startPage(new PdfDocument.PageInfo.Builder(bitmap.getWidth(), bitmap.getHeight(), 1).create());
        page.getCanvas().drawBitmap(bitmap, 0, 0, null);
        // The page must be finished before writeTo, which fails while a page is still open.
        document.finishPage(page);
        String dir = ImageUtils.getExternalStoragePath().concat("/Documents").concat("/Solid/");
        ImageUtils.ensureDirectory(dir);
        try (FileOutputStream outputStream = new FileOutputStream(dir.concat(fileName).concat(".pdf"))) {
            document.writeTo(outputStream);
            ToastUtils.showSuccessToast(context, context.getString(R.string.saved_pdf));
        } catch (IOException e) {
            ToastUtils.showWarningToast(context, e.toString());
        }
        // Closes the document's native resources after success or a caught IOException, and the
        // dialog is then dismissed in both cases.
        document.close();
        DialogHelper.progressDialog.dismiss();
    }
}
