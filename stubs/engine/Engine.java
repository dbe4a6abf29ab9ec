/*
 * Each shadow method only passes its own name and arguments to hear, which formats them as one
 * call string, appends it to heard and prints it; nothing is returned to the caller or passed on.
 */
package engine;

import app.display.GameSurfaceView;

import com.sellerex.titan.CrashReporter;
import com.sellerex.titan.Kakao;
import com.sellerex.titan.NativeHTTPClientManager;
import com.sellerex.titan.TitanWebView;
import com.sellerex.titan.VirtualKeyboardHandler;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowSurfaceView;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the native game engine, which is not rebuilt here. Robolectric shadows serve every
 * native method of the project; each call is written, with what it was handed, into one shared
 * record that tests and the start read, and printed.
 */
public final class Engine {
    public static final List<String> heard = Collections.synchronizedList(new ArrayList<String>());

    public static void hear(String method, Object... args) {
        StringBuilder call = new StringBuilder(method).append('(');
        for (int i = 0; i < args.length; i++) {
            // Byte arrays, such as the HTTP response body, are decoded as UTF-8 text so the entry
            // shows their content rather than an array identity; other values use their string
            // form, so null prints as null.
            Object arg = args[i] instanceof byte[] ? new String((byte[]) args[i], StandardCharsets.UTF_8) : args[i];
            call.append(i == 0 ? "" : ", ").append(arg);
        }
        String entry = call.append(')').toString();
        heard.add(entry);
        System.out.println("engine heard: " + entry);
    }

    @Implements(CrashReporter.class)
    public static class ShadowCrashReporter {
        @Implementation
        protected static void initializeGoogleBreakpad(String dumpDirectoryPath, boolean prodEnvironment) {
            hear("CrashReporter.initializeGoogleBreakpad", dumpDirectoryPath, prodEnvironment);
        }
    }

    @Implements(Kakao.class)
    public static class ShadowKakao {
        @Implementation
        protected static void loggedIn(String id, String nickName, String profileImageURL, String accessToken) {
            hear("Kakao.loggedIn", id, nickName, profileImageURL, accessToken);
        }

        @Implementation
        protected static void loginFailed(String errorMessage) {
            hear("Kakao.loginFailed", errorMessage);
        }

        @Implementation
        protected static void logoutResult(boolean success) {
            hear("Kakao.logoutResult", success);
        }

        @Implementation
        protected static void receivedFriend(String id, String nickName, String profileImageURL) {
            hear("Kakao.receivedFriend", id, nickName, profileImageURL);
        }

        @Implementation
        protected static void inviteResult(boolean success, int errorCode, String errorMessage) {
            hear("Kakao.inviteResult", success, errorCode, errorMessage);
        }
    }

    @Implements(VirtualKeyboardHandler.class)
    public static class ShadowVirtualKeyboardHandler {
        @Implementation
        protected static void inputTextEntered(String text) {
            hear("VirtualKeyboardHandler.inputTextEntered", text);
        }

        @Implementation
        protected static void inputKeyboardDismissed() {
            hear("VirtualKeyboardHandler.inputKeyboardDismissed");
        }
    }

    @Implements(TitanWebView.class)
    public static class ShadowTitanWebView {
        @RealObject
        TitanWebView realWebView;

        @Implementation
        protected void onPageStarted(String url) {
            hear("TitanWebView.onPageStarted", realWebView.objPtr, url);
        }

        @Implementation
        protected void onPageFinished(String url) {
            hear("TitanWebView.onPageFinished", realWebView.objPtr, url);
        }

        @Implementation
        protected void onReceivedError(String description) {
            hear("TitanWebView.onReceivedError", realWebView.objPtr, description);
        }
    }

    @Implements(NativeHTTPClientManager.class)
    public static class ShadowNativeHTTPClientManager {
        @Implementation
        protected static void onResponse(int requestId, boolean success, int responseCode, byte[] body) {
            hear("NativeHTTPClientManager.onResponse", requestId, success, responseCode, body);
        }
    }

    @Implements(GameSurfaceView.class)
    public static class ShadowGameSurfaceView extends ShadowSurfaceView {
        @Implementation
        protected static void touchEvent(int action, float x, float y) {
            hear("GameSurfaceView.touchEvent", action, x, y);
        }
    }
}
