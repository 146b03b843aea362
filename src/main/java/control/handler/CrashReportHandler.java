/*
 * Uncaught-exception handler that starts DebugActivity with the exception's simple class name, its
 * message and the app version as extras, then ends the process.
 */
package control.handler;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.renvavio.cwallpaper.control.DebugActivity;
import com.renvavio.cwallpaper.control.MyApp;

import java.util.Objects;

public final class CrashReportHandler implements Thread.UncaughtExceptionHandler {
    public final MyApp app;
    public final String appVersion;

    public CrashReportHandler(MyApp app, String appVersion) {
        this.app = app;
        this.appVersion = appVersion;
    }

    @Override
    public final void uncaughtException(@NonNull Thread thread, @NonNull Throwable ex) {
        Context context = app;
        String version = appVersion;
        Objects.requireNonNull(context);
        Intent intent = new Intent(context, DebugActivity.class);
        intent.putExtra("exception", ex.getClass().getSimpleName());
        intent.putExtra("message", ex.getMessage());
        intent.putExtra("appversion", version);
        // The new-task flag lets the start go through the stored application object rather than
        // through an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        // The process is killed right after the start request so the failed state does not keep
        // running; System.exit follows as a second stop.
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(1);
    }
}
