/*
 * Fills two base-app hooks: it runs a DeviceVerifier on the UI thread, and it registers a
 * FacebookBridge bound to this activity as NativeFacebookManager's instance.
 */
package com.sellerex.rush;

import app.social.DeviceVerifier;
import app.social.FacebookBridge;

import com.sellerex.titan.NativeFacebookManager;

public class GameApp extends com.sellerex.titan.GameApp {
    public static final int DEFAULT_FLAGS = 0;

    @Override
    public final void postToUiThread() {
        runOnUiThread(new DeviceVerifier());
    }

    @Override
    public final void setUpFacebookManager() {
        NativeFacebookManager.setInstance(new FacebookBridge(this));
    }
}
