/*
 * Keeps one shared instance for the whole process, which can tell whether the current thread is
 * the main thread and can post work to that thread. The main-thread Handler is created lazily on
 * the first post and reused afterwards.
 */
package app.render;

import android.os.Looper;

public final class AndroidBarcodeWriter extends BarcodeWriterBase {

    /**
     * The field is volatile so that the double-checked locking in getInstance reads a fully
     * published instance.
     */
    public static volatile AndroidBarcodeWriter instance;
    public HandlerHolder defaultHolder;
    /**
     * Both fields point to the same HandlerHolder, and postToMainThread uses its handler and lock
     * fields.
     */
    public HandlerHolder mainHandler = defaultHolder = new HandlerHolder();

    // Returns a singleton.
    public static AndroidBarcodeWriter getInstance() {
        if (instance != null) {
            return instance;
        }

        synchronized (AndroidBarcodeWriter.class) {
            if (instance == null) {
                instance = new AndroidBarcodeWriter();
            }
        }

        return instance;
    }

    public final boolean isMainThread() {
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }

    public final void postToMainThread(Runnable runnable) {
        // The handler is checked again under the holder's lock, so two threads posting for the
        // first time at once create only one handler.
        if (mainHandler.handler == null) {
            synchronized (mainHandler.lock) {
                if (mainHandler.handler == null) {
                    mainHandler.handler = HandlerHolder.createHandler(Looper.getMainLooper());
                }
            }
        }

        mainHandler.handler.post(runnable);
    }
}
