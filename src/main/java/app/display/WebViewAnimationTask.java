/*
 * Slides a TitanWebView's inner WebView from offset (fromX, fromY) to (toX, toY) over
 * durationSeconds, and attaches the wrapper's inner listener built with endVisible.
 */
package app.display;

import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.sellerex.titan.TitanWebView;

public final class WebViewAnimationTask implements Runnable {
    public final TitanWebView webView;
    public final float fromX;
    public final float toX;
    public final float fromY;
    public final float toY;
    public final float durationSeconds;
    public final boolean endVisible;

    public WebViewAnimationTask(TitanWebView webView, float fromX, float toX, float fromY, float toY, float durationSeconds, boolean endVisible) {
        this.webView = webView;
        this.fromX = fromX;
        this.toX = toX;
        this.fromY = fromY;
        this.toY = toY;
        this.durationSeconds = durationSeconds;
        this.endVisible = endVisible;
    }

    @Override
    public void run() {
        Animation animation = new TranslateAnimation(this.fromX, this.toX, this.fromY, this.toY);
        // Seconds become whole milliseconds by truncation: 0.25 gives 250, and 0.0009 gives 0.
        animation.setDuration((int) (durationSeconds * 1000.f));
        // fillAfter keeps the view at the end offset instead of snapping back.
        animation.setFillAfter(true);
        animation.setAnimationListener(webView.new HideOnAnimationEnd(this.endVisible));
        webView.webView.startAnimation(animation);
    }
}
