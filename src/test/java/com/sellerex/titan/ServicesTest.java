/*
 * Checks, against a started activity, the services the engine reaches through ApplicationUtilBase
 * and related classes. These are the key-value store with its backup requests and encrypted
 * storage, the clipboard, device and app facts, the OpenUDID, link opening, the keep-screen-on
 * flag, Kakao login and the ID request factories.
 */
package com.sellerex.titan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.backup.BackupManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.provider.Settings;
import android.webkit.WebSettings;

import com.sellerex.id.IdPendingLogin;
import com.sellerex.id.IdPendingRegistration;

import engine.Engine;

import java.util.Locale;
import java.util.concurrent.CompletableFuture;

import openudid.OpenUdidHolder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class ServicesTest {
    GameApp app;

    @Before
    public void start() {
        app = Robolectric.buildActivity(com.sellerex.rush.GameApp.class).setup().get();
    }

    int backups() {
        // Counts the dataChanged requests made to the backup service, which is what requestBackup
        // sends.
        return shadowOf(new BackupManager(app)).getDataChangedCount();
    }

    @Test
    public void keyValueStoreWritesReadsRemovesAndAsksForBackupOnlyOnChange() {
        ApplicationUtilBase.storeKeyValue("level", "3");
        ApplicationUtilBase.storeKeyValue("level", "4");
        // Two writes of different values ask for two backups.
        assertEquals(2, backups());
        ApplicationUtilBase.storeKeyValue("level", "4");
        // Writing the value that is already stored asks for no backup.
        assertEquals(2, backups());
        assertEquals("4", ApplicationUtilBase.getKeyValue("level"));
        ApplicationUtilBase.removeKeyValue("level");
        // A removed key reads back as the empty string, not null.
        assertEquals("", ApplicationUtilBase.getKeyValue("level"));
    }

    @Test
    public void valueOnlyInSecureStoreIsCopiedToLocal() {
        app.secureStore.put("gems", "50");
        // A value found only in the secure store is returned and copied into the local store, and
        // that copy counts as one backup.
        assertEquals("50", ApplicationUtilBase.getKeyValue("gems"));
        assertEquals("50", app.localStore.get("gems"));
        assertEquals(1, backups());
    }

    @Test
    public void encryptedPreferencesHideKeysAndValuesAndDropUndecryptableEntry() {
        app.secureStore.put("player", "alice");
        SharedPreferences raw = app.secureStore.prefs;
        String storedKey = raw.getAll().keySet().iterator().next();
        // Neither the plain key nor the plain value shows anywhere in the raw preferences.
        assertFalse(raw.getAll().toString().contains("player") || raw.getAll().toString().contains("alice"));
        // Replacing the stored value with a Base64 string that does not decrypt makes get return
        // the empty string and remove the entry.
        raw.edit().putString(storedKey, "AAAAAAAAAAAAAAAAAAAAAA==").commit();
        assertEquals("", app.secureStore.get("player"));
        assertFalse(raw.contains(storedKey));
    }

    @Test
    public void copyThenPasteGivesTextBack() {
        ApplicationUtilBase.copyString("invite code 42");
        assertEquals("invite code 42", ApplicationUtilBase.pasteString());
    }

    @Test
    public void deviceAndAppFacts() throws Exception {
        assertEquals("1.0", ApplicationUtilBase.getAppVersion());
        assertTrue(ApplicationUtilBase.getTotalMemory() > 0);
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        // The Android ID is read live from settings, not cached at start.
        assertEquals("a1b2c3", ApplicationUtilBase.getAndroidID());

        Locale.setDefault(Locale.CANADA_FRENCH);
        // A locale with a country gives a language-region tag; without one, only the language
        // comes back.
        assertEquals("fr-CA", ApplicationUtilBase.getPreferredLanguage());
        Locale.setDefault(Locale.FRENCH);
        assertEquals("fr", ApplicationUtilBase.getPreferredLanguage());

        assertEquals(Build.BRAND, ApplicationUtilBase.getPlatformDetail(258));
        assertEquals(String.valueOf(app.getResources().getDisplayMetrics().density), ApplicationUtilBase.getPlatformDetail(273));
        // An unknown detail code gives the empty string.
        assertEquals("", ApplicationUtilBase.getPlatformDetail(999));
        ApplicationUtilBase.cachedTotalMemory = 4096;
        // The cached figure is scaled by 1048576: 4096 × 1048576 = 4294967296, which is past the
        // int range, so the product must be taken in long.
        assertEquals("4294967296", ApplicationUtilBase.getPlatformDetail(274));

        assertFalse(ApplicationUtilBase.isLowLatencyDevice());
        shadowOf(app.getPackageManager()).setSystemFeature("android.hardware.audio.pro", true);
        // In this test, low latency follows the pro audio feature alone.
        assertTrue(ApplicationUtilBase.isLowLatencyDevice());

        // getUserAgent blocks until the UI thread fills in the answer, so it runs on another
        // thread while this loop idles the main looper; called here on the main thread, it would
        // wait on work that could not run.
        CompletableFuture<String> agent = CompletableFuture.supplyAsync(ApplicationUtilBase::getUserAgent);
        while (!agent.isDone()) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(WebSettings.getDefaultUserAgent(app), agent.get());
    }

    @Test
    public void openUdidIsTheVerifiedIdAndSurvivesRestart() {
        String id = ApplicationUtilBase.getOpenUDID();
        assertEquals(OpenUdidHolder.openUdid, id);
        OpenUdidHolder.openUdid = null;
        // With no id set, the empty string comes back, not null.
        assertEquals("", ApplicationUtilBase.getOpenUDID());
        // Starting the activity again sets the id back from the stored preference, to the same
        // value as before.
        Robolectric.buildActivity(com.sellerex.rush.GameApp.class).setup();
        assertEquals(id, ApplicationUtilBase.getOpenUDID());
    }

    @Test
    public void linksStartViewIntentsAndCanOpenFollowsInstalledActivities() {
        ShadowActivity activity = shadowOf(app);
        ApplicationUtilBase.openURL("example.com/news");
        Intent view = activity.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://example.com/news", view.getDataString());
        ApplicationUtilBase.openURL("line://msg");
        // A custom scheme is kept as given.
        assertEquals("line://msg", activity.getNextStartedActivity().getDataString());
        ApplicationUtilBase.openURL("settings://android.settings.WIFI_SETTINGS");
        assertEquals("android.settings.WIFI_SETTINGS", activity.getNextStartedActivity().getAction());
        ApplicationUtilBase.openMarketURL();
        assertEquals("market://details?id=" + app.getPackageName(), activity.getNextStartedActivity().getDataString());

        // canOpenURL is false until some activity resolves a VIEW intent for the URL.
        assertFalse(ApplicationUtilBase.canOpenURL("https://example.com/"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.com/")), browser);
        assertTrue(ApplicationUtilBase.canOpenURL("https://example.com/"));
    }

    @Test
    public void keepScreenOnFollowsTheSetting() {
        ApplicationUtilBase.setKeepScreenOn(true);
        // The flag goes on the game surface view.
        assertTrue(app.gameSurfaceView.getKeepScreenOn());
        ApplicationUtilBase.setKeepScreenOn(false);
        assertFalse(app.gameSurfaceView.getKeepScreenOn());
    }

    @Test
    public void kakaoLoginFailsAtOnce() {
        Engine.heard.clear();
        Kakao.login();
        // Failure is reported at once, before any looper idling.
        assertEquals("Kakao.loginFailed()", Engine.heard.get(0));
    }

    @Test
    public void idFactoriesSetOneContactAndPhoneRegistrationNeverAcceptsMarketing() {
        IdPendingLogin byEmail = IdPendingLogin.initWithEmail("a@b.c", true);
        assertEquals("a@b.c", byEmail.email);
        assertNull(byEmail.phone);
        IdPendingLogin byPhone = IdPendingLogin.initWithPhone("+100", false);
        assertNull(byPhone.email);
        assertEquals("+100", byPhone.phone);
        IdPendingRegistration byPhoneRegistration = IdPendingRegistration.initWithPhone("+100");
        assertNull(byPhoneRegistration.email);
        // A phone registration never accepts marketing, unlike the email form given true.
        assertFalse(byPhoneRegistration.acceptMarketing);
        assertTrue(IdPendingRegistration.initWithEmail("a@b.c", true).acceptMarketing);
    }
}
