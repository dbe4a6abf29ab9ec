/*
 * Carries one of two deferred jobs, fixed by the constructor used: a page-finished report for a
 * TitanWebView client, or applying a named font to an input dialog's text field. For the first,
 * the fields hold the client, the WebView and the URL; for the second, the activity, the dialog
 * and the font name.
 */
package app.display;

import android.graphics.Typeface;
import android.view.KeyEvent;
import android.webkit.WebView;

import com.sellerex.titan.GameApp;
import com.sellerex.titan.TitanWebView;
import com.sellerex.titan.VirtualKeyboardHandler;

import java.util.HashMap;

/**
 * Action 0 finishes a page load and action 1 sets an input dialog's font. param and target hold
 * different types for each action.
 */
public final class TitanDeferredTask implements Runnable {
    public final int action;
    public final KeyEvent.Callback target;
    public final Object param;
    public final String text;

    public TitanDeferredTask(String fontName, GameApp activity, InputDialog dialog) {
        this.action = 1;
        this.text = fontName;
        this.param = activity;
        this.target = dialog;
    }

    public TitanDeferredTask(TitanWebView.TitanWebViewClient client, WebView webView, String url) {
        this.action = 0;
        this.param = client;
        this.target = webView;
        this.text = url;
    }

    @Override
    public void run() {
        switch (this.action) {
            case 0: {
                TitanWebView.TitanWebViewClient client = (TitanWebView.TitanWebViewClient) this.param;
                WebView webView = (WebView) this.target;
                // backEnabled is refreshed from the WebView's history before onPageFinished runs,
                // so code reacting to the finished page sees the current back state.
                client.webView.backEnabled = webView.canGoBack();
                client.webView.onPageFinished(this.text);
                return;
            }
            // Every action other than 0 lands here, though the constructors only ever set 1.
            default: {
                GameApp activity = (GameApp) this.param;
                InputDialog dialog = (InputDialog) this.target;
                String fontPath = VirtualKeyboardHandler.getFontPath(this.text);
                // A null or blank path leaves the field's typeface unchanged.
                if (fontPath != null && fontPath.trim().length() > 0) {
                    HashMap<String, Typeface> fontCache = VirtualKeyboardHandler.fontCache;
                    Typeface typeface = fontCache.get(fontPath);
                    // Typefaces are cached by asset path in the shared map, so each font asset is
                    // loaded once and reused across dialogs.
                    if (typeface == null) {
                        typeface = Typeface.createFromAsset(activity.getAssets(), fontPath);
                        fontCache.put(fontPath, typeface);
                    }
                    dialog.editText.setTypeface(typeface);
                }
                return;
            }
        }
    }
}
