/*
 * Relays a page event from a TitanWebView client to that client's wrapper view, together with the
 * stored string.
 */
package app.display;

import com.sellerex.titan.TitanWebView;

public final class WebViewStatusTask implements Runnable {
    public final TitanWebView.TitanWebViewClient client;
    public final String parameter;
    public final int action;

    public WebViewStatusTask(final TitanWebView.TitanWebViewClient client, final String parameter, final int action) {
        this.action = action;
        this.client = client;
        this.parameter = parameter;
    }

    @Override
    public void run() {
        // Action 0 reports a load error. Every other value reports a page start, with parameter
        // passed through.
        switch (this.action) {
            case 0:
                this.client.webView.onReceivedError(this.parameter);
                return;
            default:
                this.client.webView.onPageStarted(this.parameter);
                return;
        }
    }
}
