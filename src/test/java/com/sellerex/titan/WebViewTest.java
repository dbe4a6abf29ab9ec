/*
 * Drives a TitanWebView made with engine handle 42 and checks the WebView it builds: loading,
 * layout, alpha, slide animation, reload, back, hide and teardown, plus the page events that reach
 * the engine and the swipe-back gesture. Tests run on the main thread, so each engine call runs at
 * once unless it posts further work.
 */
package com.sellerex.titan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import engine.Engine;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class WebViewTest {
    GameApp app;
    TitanWebView titan;
    WebView view;

    @Before
    public void start() {
        app = Robolectric.buildActivity(com.sellerex.rush.GameApp.class).setup().get();
        // Because it is built on the main thread, the view exists by the time the constructor
        // returns.
        titan = new TitanWebView(42);
        view = titan.webView;
        Engine.heard.clear();
    }

    @Test
    public void engineLoadsSizesFadesSlidesReloadsGoesBackHidesAndTearsDown() {
        // The WebView sits in its own container, which in turn sits in the game view.
        assertSame(app.gameView, view.getParent().getParent());
        ShadowWebView shadow = shadowOf(view);
        titan.loadUrl("https://example.com/");
        assertEquals("https://example.com/", shadow.getLastLoadedUrl());
        titan.loadHtml("<p>100% #1</p>");
        // The HTML is passed as data with a base URL, so characters such as % and # arrive
        // unescaped.
        assertEquals("<p>100% #1</p>", shadow.getLastLoadDataWithBaseURL().data);
        titan.runJavaScript("go()");
        // A script is loaded as a javascript: URL.
        assertEquals("javascript:go()", shadow.getLastLoadedUrl());

        titan.setLayout(200, 100, 10, 20);
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        assertEquals(Arrays.asList(200, 100, 10, 20), Arrays.asList(params.width, params.height, params.leftMargin, params.topMargin));
        titan.setAlpha(0.5f);
        assertEquals(0.5f, view.getAlpha(), 0f);

        // A slide with duration 0.25 runs 250 ms; idling 300 ms passes its end, where endVisible
        // false hides the view.
        titan.animate(0, 50, 0, 0, 0.25f, false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(View.INVISIBLE, view.getVisibility());

        // goBack needs history to go back to.
        shadow.setCanGoBack(true);
        titan.reload();
        assertEquals(1, shadow.getReloadInvocations());
        titan.goBack();
        assertEquals(1, shadow.getGoBackInvocations());
        // setLayout shows the view again, so hide has a visible view to hide.
        titan.setLayout(200, 100, 10, 20);
        titan.hide();
        assertEquals(View.INVISIBLE, view.getVisibility());

        titan.destroy();
        assertTrue(shadow.wasClearHistoryCalled());
        assertEquals("about:blank", shadow.getLastLoadedUrl());
        // Teardown clears history, loads a blank page, hides the container rather than the
        // WebView, and zeroes the handle.
        assertEquals(View.GONE, ((View) view.getParent()).getVisibility());
        assertEquals(0, titan.objPtr);
    }

    @Test
    public void slideEndingVisibleKeepsViewShown() {
        titan.animate(0, 50, 0, 0, 0.25f, true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(View.VISIBLE, view.getVisibility());
    }

    @Test
    public void pageStartFinishAndErrorReachEngineWithBackEnabledSetFirst() {
        shadowOf(view).setCanGoBack(true);
        // The shadow fires the start and finish callbacks on the next load; their tasks are
        // posted, hence the idles.
        shadowOf(view).performSuccessfulPageLoadClientCallbacks();
        titan.loadUrl("https://example.com/");
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(view).getWebViewClient().onReceivedError(view, -2, "host lookup", "https://example.com/");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("TitanWebView.onPageStarted(42, https://example.com/)",
                "TitanWebView.onPageFinished(42, https://example.com/)",
                "TitanWebView.onReceivedError(42, host lookup)"), Engine.heard);
        // Set because the WebView could go back when the page finished.
        assertTrue(titan.backEnabled);
    }

    @Test
    public void layoutWithoutMarginParamsOnlyShowsView() {
        // With plain layout params there are no margins to set.
        view.setLayoutParams(new ViewGroup.LayoutParams(5, 5));
        titan.hide();
        titan.setLayout(200, 100, 10, 20);
        assertEquals(View.VISIBLE, view.getVisibility());
        // The width stays 5: only the visibility changed.
        assertEquals(5, view.getLayoutParams().width);
    }

    boolean fling() {
        long now = SystemClock.uptimeMillis();
        // Moving 190 px sideways and 4 px down in 20 ms makes velocityX far larger than velocityY.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 100, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, 100, 102, 0));
        // Counts as a pass only if the event was consumed and goBack ran exactly once.
        return view.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_UP, 200, 104, 0))
                && shadowOf(view).getGoBackInvocations() == 1;
    }

    @Test
    public void sidewaysFlingGoesBackOnlyWhenBackEnabled() {
        titan.enableSwipeBack();
        // With the gesture installed but backEnabled false, the fling is not consumed.
        assertFalse(fling());
        titan.backEnabled = true;
        shadowOf(view).setCanGoBack(true);
        assertTrue(fling());
    }
}
