/*
 * Subclasses override runTask and onTaskComplete. The callback is enabled from construction, and
 * the context argument is not kept.
 */
package app.task;

import android.content.Context;

import androidx.activity.OnBackPressedCallback;

/**
 * The system Back handler of a screen: Back runs runTask(), then onTaskComplete().
 */
public abstract class BaseDialogTask extends OnBackPressedCallback {

    public BaseDialogTask(Context context) {
        super(true);
    }

    @Override
    public final void handleOnBackPressed() {
        // runTask always runs before onTaskComplete; both do nothing unless overridden.
        runTask();
        onTaskComplete();
    }

    public void runTask() {
    }

    public void onTaskComplete() {
    }
}
