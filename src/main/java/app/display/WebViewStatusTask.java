package app.display;

import com.sellerex.titan.TitanWebView;

public final class WebViewStatusTask implements Runnable {
    public final TitanWebView.TitanWebViewClient advancedWebViewClient;
    public final String parameter1;
    public final int action;

    public WebViewStatusTask(final TitanWebView.TitanWebViewClient webViewDataClient, final String parameter, final int action) {
        this.action = action;
        this.advancedWebViewClient = webViewDataClient;
        this.parameter1 = parameter;
    }

    @Override
    public void run() {
        // Action 0 reports a load error. Every other value reports a page start, with parameter1
        // passed through.
        switch (this.action) {
            case 0:
                this.advancedWebViewClient.webView.onReceivedError(this.parameter1);
                return;
            default:
                this.advancedWebViewClient.webView.onPageStarted(this.parameter1);
                return;
        }
    }
}
