/*
 * Static social-login bridge whose actions do nothing except login; results go back through native
 * callbacks implemented outside Java.
 */
package com.sellerex.titan;

public class Kakao
{
    // actions
    public static void start() {}
    public static void hibernate(boolean hibernate) {}
    /**
     * Fails every attempt at once, on the caller's thread, through the native loginFailed
     * callback, so loggedIn never follows.
     */
    public static void login() { Kakao.loginFailed(""); } // login not supported
    public static void logout() {}
    public static boolean isLoggedIn() { return false; }
    public static void getFriends() {}
    public static void inviteFriend(String uuid, String message, String url, String buttonTitle) {}

    // callbacks
    public static native void loggedIn(String id, String nickName, String profileImageURL, String accessToken);
    public static native void loginFailed(String errorMessage);
    public static native void logoutResult(boolean success);
    public static native void receivedFriend(String id, String nickName, String profileImageURL);
    public static native void inviteResult(boolean success, int errorCode, String errorMessage);
}
