package app.display;

import android.view.View;
import android.view.ViewGroup;

import com.sellerex.titan.TitanWebView;

public final class WebViewLayoutTask implements Runnable {
    public final TitanWebView webView;
    public final int width;
    public final int height;
    public final int leftMargin;
    public final int topMargin;


    public WebViewLayoutTask(TitanWebView webView, final int width, final int height, final int leftMargin, final int topMargin) {
        this.webView = webView;
        this.width = width;
        this.height = height;
        this.leftMargin = leftMargin;
        this.topMargin = topMargin;
    }

    @Override
    public void run() {
        TitanWebView webView = this.webView;
        // 0 is View.VISIBLE. Both the view and its parent are shown, because teardown hides the
        // parent.
        webView.webView.setVisibility(0);
        ((View) webView.webView.getParent()).setVisibility(0);
        ViewGroup.LayoutParams layoutParams = this.webView.webView.getLayoutParams();
        // Size and margins apply only with margin layout params. With any other params, only
        // visibility changes.
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams titanLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
            titanLayoutParams.width = this.width;
            titanLayoutParams.height = this.height;
            titanLayoutParams.leftMargin = this.leftMargin;
            titanLayoutParams.topMargin = this.topMargin;
            this.webView.webView.setLayoutParams(titanLayoutParams);
        }
    }
}
