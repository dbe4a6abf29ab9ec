/*
 * Shows a TitanWebView's inner WebView and its parent, then sets the WebView's size and its left
 * and top margins.
 */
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
        // Both the view and its parent are shown, because teardown hides the parent.
        webView.webView.setVisibility(View.VISIBLE);
        ((View) webView.webView.getParent()).setVisibility(View.VISIBLE);
        ViewGroup.LayoutParams layoutParams = webView.webView.getLayoutParams();
        // Size and margins apply only when the parent supplies MarginLayoutParams; otherwise the
        // view is shown with its old layout. setLayoutParams is called again so the change
        // triggers a new layout pass.
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
            marginLayoutParams.width = this.width;
            marginLayoutParams.height = this.height;
            marginLayoutParams.leftMargin = this.leftMargin;
            marginLayoutParams.topMargin = this.topMargin;
            webView.webView.setLayoutParams(marginLayoutParams);
        }
    }
}
