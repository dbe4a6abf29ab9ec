/*
 * Serves the engine's text input. showKeyboard builds an input dialog on the UI thread and records
 * it as activeTarget; the OK button sends its text to the engine and closes it; hideKeyboard
 * closes it on the engine's request. Only one dialog is tracked, so a second showKeyboard replaces
 * activeTarget.
 */
package com.sellerex.titan;

import app.display.AsciiInputFilter;
import app.display.HideKeyboardTask;
import app.display.InputDialog;
import app.display.TitanDeferredTask;

import android.graphics.Typeface;
import android.text.InputFilter;
import android.view.WindowManager;

import java.io.IOException;
import java.util.HashMap;

/**
 * Opens the input dialog for the engine and hands the typed text back to it.
 */
public final class VirtualKeyboardHandler {
    /**
     * Asset fonts by path, each created once.
     */
    public static final HashMap<String, Typeface> fontCache = new HashMap<>();

    /**
     * The open input dialog, or null when none is open.
     */
    public static InputDialog activeTarget;

    public static void showKeyboard(final String fontName, final boolean asciiOnly) {
        final GameApp app = GameApp.getInstance();
        app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                InputDialog dialog = new InputDialog(app);
                if (asciiOnly) {
                    // setFilters replaces any filters on the field. The ASCII filter refuses a
                    // whole insertion that holds a character at 128 or above, as KeyboardTest
                    // shows.
                    dialog.editText.setFilters(new InputFilter[] {new AsciiInputFilter()});
                }
                // inputOkPressed reads the text from here, so it must be set before the user can
                // press OK.
                activeTarget = dialog;
                // Asks for the soft keyboard to open together with the dialog, not only after a
                // tap on the field.
                dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                dialog.show();
                dialog.editText.requestFocus();
                // The font is applied in a later UI-thread pass, after the dialog is shown;
                // KeyboardTest shows that a missing asset leaves the default typeface and nothing
                // cached.
                app.gameView.post(new TitanDeferredTask(fontName, app, dialog));
            }
        });
    }

    public static void hideKeyboard() {
        // When the engine asks, the dialog closes without any native call, and a second call with
        // no dialog open does nothing.
        GameApp.getInstance().runOnUiThread(new HideKeyboardTask(false, true));
    }

    /**
     * Runs on the UI thread, from the dialog's OK button.
     */
    public static void inputOkPressed() {
        // The text goes to the engine before the dismissal does, and this needs a dialog to be
        // open.
        inputTextEntered(activeTarget.editText.getText().toString());
        // From OK, the hide task also tells the engine the keyboard was dismissed and clears
        // activeTarget.
        new HideKeyboardTask(true, false).run();
    }

    /**
     * Gives the name back when the app's assets hold a file at that path, else null.
     */
    public static String getFontPath(String name) {
        try {
            // Opening and closing at once only tests that the asset exists; no contents are read.
            GameApp.getInstance().getAssets().open(name).close();
            return name;
        } catch (IOException e) {
            return null;
        }
    }

    public static native void inputTextEntered(String text);

    public static native void inputKeyboardDismissed();
}
