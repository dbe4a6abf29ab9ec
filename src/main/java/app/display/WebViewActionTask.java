/*
 * Performs one operation on a TitanWebView's inner WebView, chosen by action: 0 tears it down, 1
 * reloads, 2 goes back, 3 hides it, and any other value installs a swipe handler. Teardown casts
 * the parent to View, so the WebView must be attached; WebViewLayoutTask shows the parent again.
 */
package app.display;

import android.view.GestureDetector;
import android.view.View;

import com.sellerex.titan.GameApp;
import com.sellerex.titan.TitanWebView;

public final class WebViewActionTask implements Runnable {
    public final int action;
    public final TitanWebView webView;


    public WebViewActionTask(TitanWebView webView, int action) {
        this.action = action;
        this.webView = webView;
    }

    @Override
    public void run() {
        switch (this.action) {
            case 0:
                // Teardown wipes history and cache, blanks the page, hides the parent and
                // zeroes objPtr.
                webView.webView.clearHistory();
                webView.webView.clearCache(true);
                webView.webView.loadUrl("about:blank");
                webView.webView.freeMemory();
                ((View) webView.webView.getParent()).setVisibility(View.GONE);
                webView.objPtr = 0;
                return;
            case 1:
                webView.webView.reload();
                return;
            case 2:
                webView.webView.goBack();
                return;
            case 3:
                // Invisible, not gone, so the view keeps its layout space.
                webView.webView.setVisibility(View.INVISIBLE);
                return;
            default:
                // Replaces any earlier touch listener; touches go through GestureTouchListener to
                // a SwipeGestureListener bound to this wrapper.
                GestureDetector gestureDetector = new GestureDetector(GameApp.getInstance(), new TitanWebView.SwipeGestureListener(webView));
                webView.webView.setOnTouchListener(new GestureTouchListener(gestureDetector));
                return;
        }
    }
}
