/*
 * Closes the active input dialog: hides the soft keyboard, drops focus from its EditText, notifies
 * the app and dismisses the dialog. It then clears VirtualKeyboardHandler.activeTarget, so a later
 * run returns at once.
 */
package app.display;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.sellerex.titan.GameApp;
import com.sellerex.titan.VirtualKeyboardHandler;

/**
 * Hides the soft keyboard and dismisses the active input dialog, if any.
 */
public final class HideKeyboardTask implements Runnable {

    public final boolean submitted;
    public final boolean cancelled;

    public HideKeyboardTask(boolean submitted, boolean cancelled) {
        this.submitted = submitted;
        this.cancelled = cancelled;
    }

    @Override
    public void run() {
        final InputDialog dialog = VirtualKeyboardHandler.activeTarget;
        if (dialog == null) {
            return;
        }
        final GameApp app = GameApp.getInstance();
        final InputMethodManager imm = (InputMethodManager) app.getSystemService(Context.INPUT_METHOD_SERVICE);
        final View v = dialog.editText;
        // The window token comes from the EditText, so the keyboard has to be hidden before the
        // dialog is dismissed.
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        v.clearFocus();
        // Only a submitted, non-cancelled close reports the dismissal to the keyboard handler.
        if (submitted && !cancelled) {
            VirtualKeyboardHandler.inputKeyboardDismissed();
        }
        app.onKeyboardHidden();
        app.setSystemUiVisibilityDelayed(2000);
        dialog.dismiss();
        VirtualKeyboardHandler.activeTarget = null;
    }
}
