/*
 * A LinearLayout that calls the input method manager for inputs inside it. It tracks the input it
 * last opened the keyboard for.
 */
package cn.brimetec.chat.kit.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

/** A root layout that shows and hides the soft keyboard for an input and remembers which input it is attached to. */
public class InputAwareLayout extends LinearLayout {
    /**
     * Set by showSoftkey and cleared by hideSoftkey; it is null when no keyboard was opened
     * through this layout.
     */
    private EditText currentInput;

    public InputAwareLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void showSoftkey(EditText input) {
        currentInput = input;
        // Focus comes first, since the keyboard is shown for the focused view.
        input.requestFocus();
        keyboard().showSoftInput(input, 0);
    }

    public void hideSoftkey(EditText input, Runnable runAfterHide) {
        keyboard().hideSoftInputFromWindow(input.getWindowToken(), 0);
        // Cleared even when the hidden input is not the tracked one.
        currentInput = null;
        if (runAfterHide != null) {
            runAfterHide.run();
        }
    }

    public EditText getCurrentInput() {
        return currentInput;
    }

    /**
     * Hides the keyboard for the tracked input, if any, and does nothing when none is tracked.
     */
    public void hideAttachedInput(boolean instant) {
        if (currentInput != null) {
            hideSoftkey(currentInput, null);
        }
    }

    private InputMethodManager keyboard() {
        return (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    }
}
