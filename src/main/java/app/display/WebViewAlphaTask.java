/*
 * Sets the inner WebView's opacity to the stored alpha, where 0 is transparent and 1 opaque.
 */
package app.display;

import com.sellerex.titan.TitanWebView;

public final class WebViewAlphaTask implements Runnable {
    public final TitanWebView webView;
    public final float alpha;

    public WebViewAlphaTask(TitanWebView webView, float alpha) {
        this.webView = webView;
        this.alpha = alpha;
    }

    @Override
    public void run() {
        webView.webView.setAlpha(this.alpha);
    }
}
