/*
 * Full-screen transparent dialog holding the text field for on-screen keyboard input. The
 * constructor inflates the layout at once, so editText exists before the dialog is shown and other
 * tasks can style or read it. onCreate installs the content, forwards root touches to the game
 * view through RootTouchListener, and wires the OK button to InputOkClickListener.
 */
package app.display;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.sellerex.titan.GameApp;

import daniillnull.nulls.rush.R;

public final class InputDialog extends Dialog {

    public final GameApp activity;

    public final View rootView;
    public final LinearLayout inputLayout;
    public final EditText editText;

    @SuppressWarnings("deprecation")
    public InputDialog(GameApp activity) {
        super(activity, android.R.style.Theme_Dialog);
        this.activity = activity;
        this.rootView = activity.getLayoutInflater().inflate(R.layout.input_dialog, null);
        this.inputLayout = rootView.findViewById(R.id.input_layout);
        this.editText = rootView.findViewById(R.id.input_edit_text);
    }

    /**
     * Needs a window, so it runs from onCreate after setContentView; removing the dim and the
     * background keeps the game visible behind the field.
     */
    public final void applyWindowStyle() {
        Window w = getWindow();
        if (w == null) {
            throw new NullPointerException("no window");
        }
        w.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        w.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The dialog covers the screen.
        w.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        // Translucent bars exist from API 19, so older devices get only the fullscreen flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            w.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION, WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            w.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        w.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The feature must be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(rootView);
        rootView.setOnTouchListener(new RootTouchListener());
        findViewById(R.id.input_ok_button).setOnClickListener(new InputOkClickListener());
        applyWindowStyle();
    }

}
