/*
 * Enables remote debugging of every WebView in the app process.
 */
package app.display;

import android.webkit.WebView;

public final class WebViewDebugging {
    public static void enableDebugging() {
        WebView.setWebContentsDebuggingEnabled(true);
    }
}
