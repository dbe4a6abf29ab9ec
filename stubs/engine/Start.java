/*
 * Views are printed depth first, each child indented two spaces more than its parent.
 */
package engine;

import android.view.View;
import android.view.ViewGroup;

import com.sellerex.rush.GameApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The program's start, with Robolectric as the Android host: builds the manifest's launcher
 * activity through create, start and resume, then prints the screen's view tree and what the
 * engine stand-in heard. Run with: mvn -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
public final class Start {
    @Test
    public void start() {
        GameApp app = Robolectric.buildActivity(GameApp.class).setup().get();
        System.out.println("screen:");
        print(app.getWindow().getDecorView(), "  ");
        System.out.println("engine heard at start: " + Engine.heard);
    }

    static void print(View view, String indent) {
        System.out.println(indent + view.getClass().getName() + " " + view.getWidth() + "x" + view.getHeight()
                + (view == GameApp.getInstance().gameView ? " (game view)" : ""));
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
