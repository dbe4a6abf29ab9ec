/*
 * Gives the engine a web view laid over the game. Every engine call wraps its work in a task and
 * queues it on the UI thread, where the WebView lives, and page events come back from the client
 * through the three native methods. The constructor's queued task creates the view, so later tasks
 * from the same thread run after it and find webView set. A container FrameLayout sits between the
 * game view and the WebView; it supplies margin layout parameters and a parent that teardown can
 * hide.
 */
package com.sellerex.titan;

import app.display.TitanDeferredTask;
import app.display.WebViewActionTask;
import app.display.WebViewAlphaTask;
import app.display.WebViewAnimationTask;
import app.display.WebViewLayoutTask;
import app.display.WebViewLoadTask;
import app.display.WebViewStatusTask;

import android.graphics.Bitmap;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

/**
 * A web view over the game view, made and driven by the engine. objPtr is the engine's object; each
 * engine call posts its task to the UI thread, and page events go back through the native methods.
 */
public final class TitanWebView {
    public WebView webView;
    /**
     * Handle of the engine's object; WebViewTest shows that destroy sets it to 0.
     */
    public long objPtr;
    /**
     * Set during page finish, as WebViewTest shows, and read by the swipe listener before it goes
     * back.
     */
    public boolean backEnabled;

    public TitanWebView(long objPtr) {
        this.objPtr = objPtr;
        // runOnUiThread runs the task at once when already on the UI thread and otherwise queues
        // it, so webView is null until this task has run.
        post(new Runnable() {
            @Override
            public void run() {
                GameApp app = GameApp.getInstance();
                webView = new WebView(app);
                // JavaScript must be enabled for runJavaScript, which loads a javascript: URL.
                webView.getSettings().setJavaScriptEnabled(true);
                webView.setWebViewClient(new TitanWebViewClient(TitanWebView.this));
                FrameLayout container = new FrameLayout(app);
                container.addView(webView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                ((ViewGroup) app.gameView).addView(container, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
        });
    }

    public static void post(Runnable task) {
        // Tasks posted from one thread reach the UI thread in the order they were posted, which
        // keeps the engine's calls in sequence.
        GameApp.getInstance().runOnUiThread(task);
    }

    public void loadUrl(String url) {
        // The mode tells what the text is: 0 a URL, 1 HTML markup, 2 a script.
        post(new WebViewLoadTask(this, url, 0));
    }

    public void loadHtml(String html) {
        post(new WebViewLoadTask(this, html, 1));
    }

    public void runJavaScript(String script) {
        post(new WebViewLoadTask(this, script, 2));
    }

    public void setLayout(int width, int height, int leftMargin, int topMargin) {
        post(new WebViewLayoutTask(this, width, height, leftMargin, topMargin));
    }

    public void setAlpha(float alpha) {
        post(new WebViewAlphaTask(this, alpha));
    }

    public void animate(float fromX, float toX, float fromY, float toY, float duration, boolean endVisible) {
        post(new WebViewAnimationTask(this, fromX, toX, fromY, toY, duration, endVisible));
    }

    public void destroy() {
        // Action codes: 0 teardown, 1 reload, 2 back, 3 hide, 4 install the swipe-back gesture.
        post(new WebViewActionTask(this, 0));
    }

    public void reload() {
        post(new WebViewActionTask(this, 1));
    }

    public void goBack() {
        post(new WebViewActionTask(this, 2));
    }

    public void hide() {
        post(new WebViewActionTask(this, 3));
    }

    public void enableSwipeBack() {
        post(new WebViewActionTask(this, 4));
    }

    public native void onPageStarted(String url);

    public native void onPageFinished(String url);

    public native void onReceivedError(String description);

    public static final class TitanWebViewClient extends WebViewClient {
        public final TitanWebView webView;

        public TitanWebViewClient(TitanWebView webView) {
            this.webView = webView;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Callbacks do not call the engine directly; they post to the view, so the native call
            // runs after the WebView callback has returned.
            view.post(new WebViewStatusTask(this, url, 1));
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Page finish gets its own task, which sets backEnabled before the engine hears of the
            // page, as WebViewTest checks.
            view.post(new TitanDeferredTask(this, view, url));
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            view.post(new WebViewStatusTask(this, description, 0));
        }
    }

    /**
     * A mostly sideways fling goes back, when backEnabled, and is consumed.
     */
    public static final class SwipeGestureListener extends GestureDetector.SimpleOnGestureListener {
        public final TitanWebView webView;

        public SwipeGestureListener(TitanWebView webView) {
            this.webView = webView;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // Only a fling faster sideways than up or down counts: velocityX 900 with velocityY 40
            // goes back, while 40 against 900 does not.
            if (webView.backEnabled && Math.abs(velocityX) > Math.abs(velocityY)) {
                // Runs directly rather than being posted, because gesture callbacks already arrive
                // on the UI thread.
                new WebViewActionTask(webView, 2).run();
                return true;
            }
            // Returning false leaves the fling to the web view's normal handling.
            return false;
        }
    }

    /**
     * Hides the web view when the animation ends, unless endVisible.
     */
    public final class HideOnAnimationEnd implements Animation.AnimationListener {
        /**
         * The class is non-static, so it reads the outer object's webView at the moment the
         * animation ends.
         */
        public final boolean endVisible;

        public HideOnAnimationEnd(boolean endVisible) {
            this.endVisible = endVisible;
        }

        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            if (!endVisible) {
                // INVISIBLE rather than GONE, so the view keeps its place and size for a later
                // show.
                webView.setVisibility(View.INVISIBLE);
            }
        }
    }
}
