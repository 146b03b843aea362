/*
 * Covers the about and settings screens and the input-method content commit path under
 * Robolectric. The screen tests click each row or preference, then read either the intent left in
 * the shadow's started-activity queue or the dialog that opened. They also check that both the
 * back view and system back finish the activity. The last test builds InputContentInfo objects
 * whose URI token is a dynamic proxy, so it can count or refuse the read-permission request that
 * ContentCommitHandler makes before passing content to the view's receive-content listener.
 */
package com.renvavio.cwallpaper.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipDescription;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputContentInfo;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.ContentInfoCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.inputmethod.InputContentInfoCompat;

import com.google.android.gms.oss.licenses.OssLicensesMenuActivity;
import com.renvavio.cwallpaper.GradientActivity;
import com.renvavio.cwallpaper.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Proxy;

import app.ui.DialogHelper;
import input.compat.ContentCommitHandler;

@RunWith(RobolectricTestRunner.class)
public class AboutSettingsTest {

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Intent next(android.app.Activity activity) {
        // Pops the oldest started intent, so checks must follow click order; it returns null when
        // nothing was started.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void eachAboutRowTheLongPressAndBack() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        String web = "https://play.google.com/store/apps/details?id=com.renvavio.cwallpaper";
        // content is the app name, a newline and the store page link. The QR and text shares both
        // carry it unchanged.
        assertEquals(about.getString(R.string.app_name) + "\n" + web, about.content);

        about.findViewById(R.id.rate).performClick();
        // With activity checking off, the market link is recorded even though nothing resolves it.
        assertEquals("market://details?id=com.renvavio.cwallpaper", next(about).getDataString());
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(about.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), browser);
        // With checking on, starting an intent that nothing resolves fails. The second click
        // therefore falls back to the web link, which now resolves to the registered browser
        // entry.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        about.findViewById(R.id.rate).performClick();
        assertEquals(web, next(about).getDataString());
        // Turned off again so the later clicks do not need resolvable targets.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);

        about.findViewById(R.id.share).performClick();
        idle();
        AlertDialog share = (AlertDialog) ShadowDialog.getLatestDialog();
        // Item 0 is the QR code entry and item 1 shares plain text.
        assertEquals(about.getString(R.string.qr_code), share.getListView().getAdapter().getItem(0));
        shadowOf(share.getListView()).performItemClick(0);
        Intent qr = next(about);
        assertEquals(QRColorActivity.class.getName(), qr.getComponent().getClassName());
        assertEquals(about.content, qr.getStringExtra("content"));
        assertEquals("", qr.getStringExtra("premium"));
        about.findViewById(R.id.share).performClick();
        idle();
        shadowOf(((AlertDialog) ShadowDialog.getLatestDialog()).getListView()).performItemClick(1);
        // The text share is wrapped in a chooser, and the real intent sits in EXTRA_INTENT.
        Intent text = next(about).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(about.content, text.getStringExtra(Intent.EXTRA_TEXT));

        about.findViewById(R.id.gradient).performClick();
        assertEquals(GradientActivity.class.getName(), next(about).getComponent().getClassName());
        about.findViewById(R.id.settings).performClick();
        assertEquals(SettingsActivity.class.getName(), next(about).getComponent().getClassName());

        // Long-pressing the second image starts a TranslateAnimation on the first.
        about.viewModel.secondImage.performLongClick();
        assertTrue(about.viewModel.firstImage.getAnimation() instanceof TranslateAnimation);

        assertFalse(about.isFinishing());
        about.findViewById(R.id.back).performClick();
        assertTrue(about.isFinishing());
        // A fresh activity checks that system back finishes it too, apart from the back view.
        AboutActivity again = Robolectric.buildActivity(AboutActivity.class).setup().get();
        again.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(again.isFinishing());
    }

    @Test
    public void eachPreferenceAndTheSettingsBack() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        SettingsActivity.SettingsFragment fragment =
                (SettingsActivity.SettingsFragment) settings.getSupportFragmentManager().findFragmentById(R.id.settings);

        // Each preference either starts its target or opens a dialog, and the next calls follow
        // the click order.
        fragment.findPreference("licenses").performClick();
        assertEquals(OssLicensesMenuActivity.class.getName(), next(settings).getComponent().getClassName());
        fragment.findPreference("app_info").performClick();
        idle();
        TextView info = ShadowDialog.getLatestDialog().findViewById(R.id.tv_info);
        // The dialog text must equal DialogHelper.getAppInfoText for the same context.
        assertEquals(DialogHelper.getAppInfoText(settings), info.getText().toString());
        fragment.findPreference("developer").performClick();
        assertEquals("https://developer.example/color-wallpaper.html", next(settings).getDataString());
        fragment.findPreference("community").performClick();
        assertEquals("https://community.example/channel", next(settings).getDataString());

        settings.findViewById(R.id.back).performClick();
        assertTrue(settings.isFinishing());
    }

    @Test
    public void anImeCommitReachesTheViewAskingForTheReadPermissionWhenFlagged() throws Exception {
        View view = new View(RuntimeEnvironment.getApplication());
        ContentInfoCompat[] received = new ContentInfoCompat[1];
        // Records the payload and returns null, which tells the framework that all of it was
        // consumed.
        ViewCompat.setOnReceiveContentListener(view, new String[]{"image/*"}, (v, payload) -> {
            received[0] = payload;
            return null;
        });
        ContentCommitHandler handler = new ContentCommitHandler(view);
        // With this flag, the handler must take read permission on the URI before handing the
        // content over.
        int grant = InputConnection.INPUT_CONTENT_GRANT_READ_URI_PERMISSION;
        int[] taken = new int[1];

        assertTrue(handler.onCommitContent(content(taken, false), 0, null));
        // Without the flag the token is never asked. The payload carries the URI, the input-method
        // source, the link URI and no extras.
        assertEquals(0, taken[0]);
        assertEquals(Uri.parse("content://a/1"), received[0].getClip().getItemAt(0).getUri());
        assertEquals(ContentInfoCompat.SOURCE_INPUT_METHOD, received[0].getSource());
        assertEquals(Uri.parse("https://link"), received[0].getLinkUri());
        assertNull(received[0].getExtras());

        // taken is shared across calls, so here it goes from 0 to 1, and the extras then hold the
        // platform InputContentInfo under the compat key.
        assertTrue(handler.onCommitContent(content(taken, false), grant, null));
        assertEquals(1, taken[0]);
        assertTrue(received[0].getExtras().getParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO") instanceof InputContentInfo);

        received[0] = null;
        // A refused permission makes the commit return false, and the listener is never called.
        assertFalse(handler.onCommitContent(content(taken, true), grant, null));
        assertNull(received[0]);
    }

    private static InputContentInfoCompat content(int[] taken, boolean refuse) throws Exception {
        InputContentInfo info = new InputContentInfo(Uri.parse("content://a/1"),
                new ClipDescription("image", new String[]{"image/png"}), Uri.parse("https://link"));
        Class<?> token = Class.forName("com.android.internal.inputmethod.IInputContentUriToken");
        // The proxy implements the token interface. Only take is counted or made to throw; every
        // other call returns null.
        Object proxy = Proxy.newProxyInstance(token.getClassLoader(), new Class<?>[]{token}, (p, m, args) -> {
            if (m.getName().equals("take")) {
                if (refuse) {
                    throw new SecurityException("refused");
                }
                taken[0]++;
            }
            return null;
        });
        // setUriToken is not public API, hence reflection; it attaches the proxy that the
        // permission request reaches.
        InputContentInfo.class.getMethod("setUriToken", token).invoke(info, proxy);
        return InputContentInfoCompat.wrap(info);
    }
}
