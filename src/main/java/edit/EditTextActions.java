/*
 * Keeps a list of snapshots of the text, with index pointing at the one on screen. The constructor
 * stores the starting text as step 0 and then registers itself as the watcher.
 */
package edit;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import java.util.ArrayList;

/**
 * Undo and redo for one EditText. Every change of its text is kept as a step; undo and redo move
 * through the steps, and a new edit after an undo drops the steps that were undone.
 */
public final class EditTextActions implements TextWatcher {
    public final EditText editText;
    public final ArrayList<String> history = new ArrayList<>();
    public int index = 0;
    /**
     * True only while restore sets the text, so the change that setText reports is not recorded as
     * a new step.
     */
    public boolean restoring = false;

    public EditTextActions(EditText editText) {
        this.editText = editText;
        history.add(editText.getText().toString());
        editText.addTextChangedListener(this);
    }

    public final void undo() {
        if (index > 0) {
            restore(--index);
        }
    }

    public final void redo() {
        if (index < history.size() - 1) {
            restore(++index);
        }
    }

    private void restore(int step) {
        restoring = true;
        editText.setText(history.get(step));
        editText.setSelection(editText.length());
        restoring = false;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        if (!restoring) {
            // Drops every step after index, then appends the new text. Starting from ["a","ab"],
            // undo restores "a" at index 0; typing "ac" then clears "ab" and leaves ["a","ac"]
            // with index 1, and history grows by one entry per change with no limit.
            history.subList(index + 1, history.size()).clear();
            history.add(s.toString());
            index = history.size() - 1;
        }
    }
}
