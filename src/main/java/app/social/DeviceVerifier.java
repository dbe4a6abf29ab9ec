/*
 * On run, sets the process-wide OpenUDID from a stored id. Only when nothing is stored yet does it
 * derive an id and write it back, so every later start publishes the same value.
 */
package app.social;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import com.sellerex.titan.GameApp;

import openudid.OpenUdidHolder;

import java.security.SecureRandom;

/**
 * Sets the OpenUDID: made once, from the Android ID or, where there is none, random 64-bit hex, and
 * kept in the app's preferences so it stays the same across starts.
 */
public final class DeviceVerifier implements Runnable {
    public static final String PREFS_NAME = "openudid_prefs";
    public static final String PREF_KEY = "openudid";

    @Override
    public void run() {
        GameApp app = GameApp.getInstance();
        SharedPreferences prefs = app.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String id = prefs.getString(PREF_KEY, null);
        // Only a missing entry leads to the Android ID; once an id is stored, it wins even if the
        // Android ID later changes.
        if (id == null) {
            id = Settings.Secure.getString(app.getContentResolver(), Settings.Secure.ANDROID_ID);
            if (id == null || id.isEmpty()) {
                // Long.toHexString treats the number as unsigned, so a negative draw gives up to
                // 16 lowercase hex digits with no minus sign.
                id = Long.toHexString(new SecureRandom().nextLong());
            }
            // commit writes before returning, so the id is stored by the time it is published; the
            // stored value is never empty.
            prefs.edit().putString(PREF_KEY, id).commit();
        }
        OpenUdidHolder.openUdid = id;
    }
}
