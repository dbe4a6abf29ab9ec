/*
 * Loads data into a TitanWebView's inner WebView in the way action selects: 0 as a URL, 1 as an
 * HTML document, and 2 or any other value as JavaScript.
 */
package app.display;

import com.sellerex.titan.TitanWebView;

public final class WebViewLoadTask implements Runnable {
    public final int action;
    public final TitanWebView webView;
    public final String data;


    public WebViewLoadTask(final TitanWebView webView, final String data, int action) {
        this.action = action;
        this.webView = webView;
        this.data = data;
    }

    @Override
    public void run() {
        switch (this.action) {
            default:
            case 2:
                // The script runs in the current page: data "go()" loads "javascript:go()".
                webView.webView.loadUrl("javascript:" + data);
                return;
            case 0:
                webView.webView.loadUrl(data);
                return;
            case 1:
                // The HTML is passed as a UTF-8 string with no base URL and no history URL.
                webView.webView.loadDataWithBaseURL(null,
                        data,
                        "text/html", "utf-8", null);
                return;
        }
    }
}
