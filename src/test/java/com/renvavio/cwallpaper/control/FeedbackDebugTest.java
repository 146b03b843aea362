/*
 * Drives the feedback screen, the crash report screen and the app's default uncaught-exception
 * handler through Robolectric, checking what each one shows, starts or finishes. Each test builds
 * its activity through the full lifecycle with setup(). It then inspects the intents, toasts and
 * dialogs that Robolectric records instead of delivering. The crash handler test swaps in its own
 * SecurityManager for one call and restores the previous one afterwards, so other tests in the
 * same JVM never run under it.
 */
package com.renvavio.cwallpaper.control;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.widget.EditText;
import android.widget.TextView;

import com.renvavio.cwallpaper.R;

import control.handler.CrashReportHandler;

import java.security.Permission;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FeedbackDebugTest {

    /**
     * Runs create, start and resume, so the binding fields exist and the click listeners are
     * attached before a test touches them.
     */
    static FeedbackActivity feedback() {
        return Robolectric.buildActivity(FeedbackActivity.class).setup().get();
    }

    static String text(TextView view) {
        return view.getText().toString();
    }

    @Test
    public void sendRefusesAnEmptyTextAndMailsTheTextWithTheDeviceInfo() {
        FeedbackActivity a = feedback();
        a.binding.btnResult.performClick();
        assertEquals("Empty", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());

        a.binding.editCreate.setText("Nice colors");
        a.binding.btnResult.performClick();
        // The started intent is a chooser, so the action, data and body are read from the mail
        // intent it carries as EXTRA_INTENT.
        Intent mail = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:", mail.getDataString());
        // The body is the typed text, a blank line, then the device info, whose last line "Version
        // 1.0" matches the version the crash handler test expects.
        assertEquals("Nice colors\n\n" + a.deviceInfo, mail.getStringExtra(Intent.EXTRA_TEXT));
        assertTrue(a.deviceInfo.contains("\nAndroid "));
        assertTrue(a.deviceInfo.endsWith("\nVersion 1.0"));
    }

    @Test
    public void undoAndRedoStepThroughTheEditsAndAnEmptyTextShowsTheError() {
        FeedbackActivity a = feedback();
        EditText edit = a.binding.editCreate;
        // Each setText counts as one edit, so the history holds the empty start, then "a", then
        // "ab".
        edit.setText("a");
        edit.setText("ab");
        assertNull(a.binding.layoutCreate.getError());
        a.binding.undo.performClick();
        assertEquals("a", text(edit));
        a.binding.undo.performClick();
        // The third undo finds nothing left to undo, and the text stays empty instead of failing.
        a.binding.undo.performClick();
        assertEquals("", text(edit));
        assertEquals("Empty", a.binding.layoutCreate.getError().toString());
        a.binding.redo.performClick();
        assertEquals("a", text(edit));
        assertNull(a.binding.layoutCreate.getError());
        // a new edit after an undo drops the undone step
        edit.setText("ac");
        // The new edit dropped the undone step, so redo has nothing to restore and "ac" stays.
        a.binding.redo.performClick();
        assertEquals("ac", text(edit));
        a.binding.undo.performClick();
        assertEquals("a", text(edit));
    }

    @Test
    public void infoShowsTheDeviceInfoAndBackCloses() {
        FeedbackActivity a = feedback();
        a.binding.info.performClick();
        // Runs pending main-looper work, so the info dialog is showing before the latest dialog is
        // looked up.
        shadowOf(Looper.getMainLooper()).idle();
        TextView info = ShadowDialog.getLatestDialog().findViewById(R.id.tv_info);
        assertEquals(a.deviceInfo, text(info));
        a.binding.back.performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void debugScreenShowsTheCrashAndItsButtonsWork() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DebugActivity.class)
                .putExtra("appversion", "2.5").putExtra("exception", "IllegalStateException")
                .putExtra("message", "bad <b>state</b>");
        DebugActivity d = Robolectric.buildActivity(DebugActivity.class, intent).setup().get();
        assertEquals("2.5", text(d.binding.version));
        assertEquals("IllegalStateException", text(d.binding.cause));
        assertEquals("bad state", text(d.binding.stacktrace));
        // With only these three extras the send button shows a toast about incomplete data instead
        // of starting a mail.
        d.binding.tvSend.performClick();
        assertEquals("Error report data is incomplete.", ShadowToast.getTextOfLatestToast());
        d.binding.close.performClick();
        assertTrue(d.isFinishing());
    }

    @Test
    public void theAppsCrashHandlerOpensTheDebugScreenAndEndsTheProcess() {
        Application app = RuntimeEnvironment.getApplication();
        // The application's startup has already installed the crash handler as the process
        // default, with the app version set.
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        assertEquals("1.0", ((CrashReportHandler) handler).appVersion);
        SecurityManager old = System.getSecurityManager();
        // keeps System.exit from ending the test JVM
        System.setSecurityManager(new SecurityManager() {
            // Every other permission check passes, so the test itself keeps running while this
            // manager is installed.
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkPermission(Permission perm, Object context) {
            }

            @Override
            public void checkExit(int status) {
                // Turns the handler's System.exit into an exception that carries the status, so
                // the test can catch it and read the status.
                throw new SecurityException("exit " + status);
            }
        });
        try {
            handler.uncaughtException(Thread.currentThread(), new IllegalArgumentException("no colour"));
            // Reaching this line would mean the handler returned without calling System.exit.
            fail();
        } catch (SecurityException e) {
            assertEquals("exit 1", e.getMessage());
        } finally {
            // Restoring in finally keeps the permissive manager out of other tests even when an
            // assertion fails.
            System.setSecurityManager(old);
        }
        // Robolectric only records Process.killProcess, so the test can still check the pid here.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        // The debug screen is started from the application context, carrying the exception's
        // simple class name, its message and the app version.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(DebugActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("IllegalArgumentException", started.getStringExtra("exception"));
        assertEquals("no colour", started.getStringExtra("message"));
        assertEquals("1.0", started.getStringExtra("appversion"));
    }
}
