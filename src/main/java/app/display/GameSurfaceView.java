/*
 * Passes every touch on the game surface to the engine's native touchEvent as a masked action with
 * its x and y, and stays focusable so that focus can be handed back to it after text input.
 */
package app.display;

import android.content.Context;
import android.view.MotionEvent;
import android.view.SurfaceView;

/**
 * The surface the engine renders on. This side draws nothing; it hands every touch to the engine.
 */
public final class GameSurfaceView extends SurfaceView {

    public GameSurfaceView(Context context) {
        super(context);
        setFocusable(true);
        setFocusableInTouchMode(true);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        touchEvent(event.getActionMasked(), event.getX(), event.getY());
        // Returning true claims the gesture, so the view keeps getting the MOVE and UP events that
        // follow a DOWN.
        return true;
    }

    public static native void touchEvent(int action, float x, float y);
}
