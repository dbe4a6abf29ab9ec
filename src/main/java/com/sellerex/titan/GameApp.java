/*
 * Starts the game activity. It records itself as the one reachable instance, loads the native
 * engine library, starts crash reporting, opens the two encrypted stores and builds a FrameLayout
 * root that holds the touch surface. Other classes reach it only through getInstance, so they work
 * only after onCreate has run. Subclasses finish the start in setUpFacebookManager and then
 * postToUiThread, in that order.
 */
package com.sellerex.titan;

import app.display.EncryptedPreferences;
import app.display.GameSurfaceView;

import android.app.Activity;
import android.app.backup.BackupManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * The game's activity: loads the engine, starts crash reporting, holds the two key-value stores and
 * the game view that web views are laid over.
 */
public abstract class GameApp extends Activity {
    public static final String TAG = "GameApp";

    /**
     * Sticky immersive mode: the status and navigation bars are hidden and come back only briefly
     * on a swipe, while the layout flags keep content laid out as if the bars were gone, so it
     * does not jump.
     */
    public static final int IMMERSIVE_FLAGS = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            | View.SYSTEM_UI_FLAG_FULLSCREEN
            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;

    private static GameApp instance;

    public EncryptedPreferences secureStore;
    public EncryptedPreferences localStore;

    /**
     * The content root: a FrameLayout holding gameSurfaceView, with web views added over it.
     */
    public View gameView;
    public GameSurfaceView gameSurfaceView;

    public static GameApp getInstance() {
        return instance;
    }

    public static void debuggerException(Throwable e) {
        Log.e(TAG, "Exception", e);
    }

    public static void debuggerWarning(String message) {
        Log.w(TAG, message);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before anything else so that code run during the rest of start, including the
        // subclass hooks, can reach the activity.
        instance = this;

        // The library must be loaded before the first native call, which is the crash reporter
        // setup on the next line.
        System.loadLibrary("titan");
        // Dumps go to a private app directory; the flag is true only when the server environment
        // is exactly prod.
        CrashReporter.initializeGoogleBreakpad(getDir("crash_dumps", MODE_PRIVATE).getAbsolutePath(),
                "prod".equals(ApplicationUtilBase.getServerEnvironment()));

        secureStore = new EncryptedPreferences(this, "secure_store", getPackageName());
        localStore = new EncryptedPreferences(this, "local_store", getPackageName());

        FrameLayout root = new FrameLayout(this);
        gameSurfaceView = new GameSurfaceView(this);
        // The surface fills the root; web views added later sit above it because FrameLayout draws
        // later children on top.
        root.addView(gameSurfaceView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        gameView = root;
        setContentView(root);

        setUpFacebookManager();
        postToUiThread();
    }

    public void requestBackup() {
        // Each call tells the backup service that the app's data changed; ServicesTest counts
        // these calls.
        new BackupManager(this).dataChanged();
    }

    public void onKeyboardHidden() {
        // Hands focus back to the surface; this works in touch mode because the view is focusable
        // in touch mode.
        gameSurfaceView.requestFocus();
    }

    /**
     * Runs on the UI thread after the given delay because the post goes through gameView, so it
     * needs onCreate to have run first.
     */
    public void setSystemUiVisibilityDelayed(int millis) {
        gameView.postDelayed(new Runnable() {
            @Override
            public void run() {
                getWindow().getDecorView().setSystemUiVisibility(IMMERSIVE_FLAGS);
            }
        }, millis);
    }

    public abstract void postToUiThread();

    public abstract void setUpFacebookManager();
}
