/*
 * Two paired helpers: setClipData copies the stream URIs into clip data and adds the read grant,
 * and clearClipData removes both again, so a reused intent carries no leftover grant.
 */
package share;

import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;

import java.util.ArrayList;

/**
 * Clip data of a share intent: the shared streams go into it with the read grant, so the
 * receiving app may open them through the FileProvider.
 */
public final class ShareHelper {

    public static void clearClipData(Intent intent) {
        intent.setClipData(null);
        intent.setFlags(intent.getFlags() & ~Intent.FLAG_GRANT_READ_URI_PERMISSION);
    }

    public static void setClipData(Intent intent, ArrayList<Uri> uris) {
        // The clip's MIME type is the intent's type, so setType must come first. uris needs at
        // least one entry, because get(0) throws on an empty list.
        ClipData clipData = new ClipData(null, new String[]{intent.getType()}, new ClipData.Item(uris.get(0)));
        for (int i = 1; i < uris.size(); i++) {
            clipData.addItem(new ClipData.Item(uris.get(i)));
        }
        intent.setClipData(clipData);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
    }
}
