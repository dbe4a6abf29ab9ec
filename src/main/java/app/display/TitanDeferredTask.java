package app.display;

import android.graphics.Typeface;
import android.view.KeyEvent;
import android.webkit.WebView;

import com.sellerex.titan.GameApp;
import com.sellerex.titan.TitanWebView;
import com.sellerex.titan.VirtualKeyboardHandler;

import java.util.HashMap;

/**
 * Action 0 finishes a page load and action 1 sets an input dialog's font. param and v hold
 * different types for each action.
 */
public final class TitanDeferredTask implements Runnable {
    public final int action;
    public final KeyEvent.Callback v;
    public final Object param;
    public final String title;

    public TitanDeferredTask(String s, GameApp textView, InputDialog alertDialog) {
        this.action = 1;
        this.title = s;
        this.param = textView;
        this.v = alertDialog;
    }

    public TitanDeferredTask(TitanWebView.TitanWebViewClient _this, WebView webView, String url) {
        this.action = 0;
        this.param = _this;
        this.v = webView;
        this.title = url;
    }

    @Override
    public void run() {
        switch (this.action) {
            case 0: {
                TitanWebView.TitanWebViewClient that = ((TitanWebView.TitanWebViewClient) this.param);
                WebView webView = ((WebView) this.v);
                boolean canGoBack = webView.canGoBack();
                TitanWebView titanWebView = that.webView;
                // backEnabled is set before onPageFinished is notified.
                titanWebView.backEnabled = canGoBack;
                titanWebView.onPageFinished(this.title);
                return;
            }
            default: {
                GameApp activity = (GameApp) this.param;
                InputDialog dialog = (InputDialog) this.v;
                String fontPath = VirtualKeyboardHandler.getFontPath(this.title);
                // A null or blank font path leaves the default typeface.
                if (fontPath != null && fontPath.trim().length() > 0) {
                    HashMap fontCache = VirtualKeyboardHandler.fontCache;
                    Typeface typeface = (Typeface) fontCache.get(fontPath);
                    // Each asset font is created once and then served from the shared cache by
                    // path.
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
