/*
 * Drives the input dialog from VirtualKeyboardHandler and checks the engine calls it produces.
 * Touches outside the field pass to the game surface, OK sends the text and then the dismissal,
 * and the tests also cover the ASCII filter, closing on the engine's request and a missing font.
 */
package com.sellerex.titan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Typeface;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;

import app.display.InputDialog;

import daniillnull.nulls.rush.R;

import engine.Engine;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class KeyboardTest {
    GameApp app;

    @Before
    public void start() {
        app = Robolectric.buildActivity(com.sellerex.rush.GameApp.class).setup().get();
        Engine.heard.clear();
    }

    InputDialog open(String fontName, boolean asciiOnly) {
        VirtualKeyboardHandler.showKeyboard(fontName, asciiOnly);
        // showKeyboard queues its work on the main looper, so idling runs that work before
        // activeTarget is read.
        shadowOf(Looper.getMainLooper()).idle();
        return VirtualKeyboardHandler.activeTarget;
    }

    @Test
    public void typedTextReachesEngineOnOkAndTouchesOutsideReachGameView() {
        InputDialog dialog = open("fonts/none.ttf", false);
        assertTrue(dialog.isShowing());

        long now = SystemClock.uptimeMillis();
        // A DOWN at (100, 300) on the dialog's root reaches the engine as action 0 with the same
        // coordinates, so the dialog does not shift them.
        dialog.rootView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 300, 0));
        assertEquals(Arrays.asList("GameSurfaceView.touchEvent(0, 100.0, 300.0)"), Engine.heard);

        // With asciiOnly false, a non-ASCII letter is kept.
        dialog.editText.setText("héllo");
        dialog.findViewById(R.id.input_ok_button).performClick();
        // Order matters: the text arrives before the dismissal.
        assertEquals(Arrays.asList("GameSurfaceView.touchEvent(0, 100.0, 300.0)",
                "VirtualKeyboardHandler.inputTextEntered(héllo)",
                "VirtualKeyboardHandler.inputKeyboardDismissed()"), Engine.heard);
        assertFalse(dialog.isShowing());
        assertNull(VirtualKeyboardHandler.activeTarget);
    }

    @Test
    public void asciiOnlyRefusesInsertionWithCharacterAt128OrAbove() {
        EditText field = open("", true).editText;
        field.append("abc");
        // The whole insertion is refused, not only the character at 128, so the d is lost too.
        field.append("d\u0080");
        assertEquals("abc", field.getText().toString());
    }

    @Test
    public void engineHideClosesWithoutDismissalAndDoesNothingWhenClosed() {
        InputDialog dialog = open("", false);
        // The test thread is the main thread here, so hideKeyboard runs at once without idling.
        VirtualKeyboardHandler.hideKeyboard();
        assertFalse(dialog.isShowing());
        assertNull(VirtualKeyboardHandler.activeTarget);
        VirtualKeyboardHandler.hideKeyboard();
        // Neither call produced a native call, so closing on the engine's request reports no
        // dismissal.
        assertTrue(Engine.heard.isEmpty());
    }

    @Test
    public void fontMissingFromAssetsLeavesDefaultTypeface() {
        Typeface before = new EditText(app).getTypeface();
        InputDialog dialog = open("fonts/none.ttf", false);
        // The typeface is the very object a fresh EditText gets, so nothing was applied.
        assertSame(before, dialog.editText.getTypeface());
        assertTrue(VirtualKeyboardHandler.fontCache.isEmpty());
    }
}
