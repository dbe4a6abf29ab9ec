/*
 * Accepts an edit only when every inserted character is below 128 (ASCII). Otherwise it returns an
 * empty string, which under the InputFilter contract drops the whole inserted span: pasting "abcé"
 * inserts nothing, while "abc" passes unchanged through the null return.
 */
package app.display;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Rejects any inserted text that contains non-ASCII characters.
 */

public final class AsciiInputFilter implements InputFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        boolean illegalCharacters = false;

        for (int i = start; i < end; ++i) {
            char c = source.charAt(i);
            if (c < 128) {
                continue;
            }
            illegalCharacters = true;
        }
        if (!illegalCharacters) {
            return null;
        }
        return "";
    }
}
