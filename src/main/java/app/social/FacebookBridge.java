package app.social;

import android.app.Activity;

import com.sellerex.titan.NativeFacebookManager;

/**
 * Stand-in: Facebook sign-in is not rebuilt here. The bridge only keeps the activity it is bound
 * to, so the start can register it.
 */
public final class FacebookBridge extends NativeFacebookManager {
    public final Activity activity;

    public FacebookBridge(Activity activity) {
        this.activity = activity;
    }
}
