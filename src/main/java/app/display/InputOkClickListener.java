/*
 * Passes each tap on the input dialog's OK button to VirtualKeyboardHandler.inputOkPressed.
 */
package app.display;

import android.view.View;

import com.sellerex.titan.VirtualKeyboardHandler;

public final class InputOkClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        VirtualKeyboardHandler.inputOkPressed();
    }
}
