/*
 * Static entry points for a support feature: start-up, push handling, FAQ and conversation
 * screens, metadata and user login. Every method body is empty, so each call returns at once with
 * no effect, and no state is shared or call order required.
 */
package com.sellerex.titan;

import android.content.Context;
import android.content.Intent;

public class HelpshiftTitan
{
    // life-cycle
    public static void start(String url, String key, String appId) {}
    public static void callInit() {}
    public static void onResume() {}

    // push notifications
    public static void handlePushInternal(Context context, Intent intent) {}
    public static void setPushNotificationToken(String token) {}
    public static void handlePushNotification(String title) {}

    // methods
    public static void showFAQ() {}
    public static void showFAQSection(String name) {}
    public static void showConversation() {}
    public static void showSingleFAQ(String publishId) {}
    public static void setNameAndEmail(String name, String email) {}
    public static void leaveBreadcrumb(String breadcrumb) {}
    public static void setSDKLanguage(String language) {}
    public static void requestNotificationCount() {}
    /**
     * Always returns 0, since nothing stores a count; an earlier requestNotificationCount call
     * does not change this.
     */
    public static int getNotificationCount() { return 0; }

    // metadata
    public static void setMetadataCallback() {}
    public static void clearMetadata() {}
    public static void setMetadata(String key, String value) {}
    public static void setWithTagsMatching(String tags) {}
    public static void setMetadataTags(String tags) {}
    public static void setCustomIssueField(String key, String type, String value) {}
    public static void enableChat() {}
    public static void setContactUsMode(int mode) {}
    public static void setInitialUserMessage(String message) {}
    /**
     * Always false, because no method here ever opens a screen.
     */
    public static boolean isVisible() { return false; }

    public static void loginWithIdentifier(String email) {}
    public static void setUserIdentifier(String userId) {}
    public static void login(String externalId, String username, String email) {}
}
