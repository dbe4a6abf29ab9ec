/*
 * Forwards touches on the input dialog's root view to the game view, rewriting the event location
 * to raw screen coordinates first; returns false when no app instance exists.
 */
package app.display;

import android.view.MotionEvent;
import android.view.View;

import com.sellerex.titan.GameApp;

public final class RootTouchListener implements View.OnTouchListener {
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        GameApp app = GameApp.getInstance();
        if (app == null) {
            return false;
        }
        event.setLocation(event.getRawX(), event.getRawY());
        return app.gameView.dispatchTouchEvent(event);
    }
}
