/*
 * Starts the launcher activity once and checks what start leaves behind. That is the instance, the
 * view tree of root, game view and surface, both stores, the Facebook bridge bound to the
 * activity, a lowercase hex OpenUDID, and crash reporting as the only native call.
 */
package com.sellerex.titan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import app.social.FacebookBridge;

import engine.Engine;

import openudid.OpenUdidHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void launcherComesUpWithGameViewStoresBridgeUdidAndCrashReporting() {
        Engine.heard.clear();
        // Clearing the id first proves that this start set it.
        OpenUdidHolder.openUdid = null;
        GameApp app = Robolectric.buildActivity(com.sellerex.rush.GameApp.class).setup().get();

        assertSame(app, GameApp.getInstance());
        assertSame(app.gameView, ((ViewGroup) app.findViewById(android.R.id.content)).getChildAt(0));
        assertSame(app.gameSurfaceView, ((ViewGroup) app.gameView).getChildAt(0));
        assertNotNull(app.secureStore);
        assertNotNull(app.localStore);
        assertSame(app, ((FacebookBridge) NativeFacebookManager.instance).activity);
        assertTrue(OpenUdidHolder.openUdid.matches("[0-9a-f]+"));
        // Exactly one native call happens during start.
        assertEquals(1, Engine.heard.size());
        // The dump path is absolute and inside the app's own storage, and true shows that the
        // server environment in tests is prod.
        assertTrue(Engine.heard.get(0), Engine.heard.get(0).matches(
                "CrashReporter.initializeGoogleBreakpad\\(/.*" + app.getPackageName() + ".*, true\\)"));
    }
}
