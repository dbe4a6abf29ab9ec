/*
 * Static helpers reached from game code that act on the single GameApp returned by
 * GameApp.getInstance(), so that instance must exist before most calls. They cover clipboard copy
 * and paste, a key-value store mirrored in a secure store and a local store with a backup
 * requested on change, opening URLs, and reading device details such as memory, display metrics,
 * build fields and identifiers. Work that touches views or the clipboard is posted with
 * runOnUiThread. pasteString and getUserAgent then block the calling thread until that work
 * reports back. The only shared mutable state is the cached memory figure.
 */
package com.sellerex.titan;

import app.display.GameSurfaceView;
import app.social.LoginTask;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;

import openudid.OpenUdidHolder;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

@SuppressWarnings("unused")
public class ApplicationUtilBase {
    /**
     * Total RAM in MiB. -1 means not read yet, and 0 means a failed read; the failure is cached,
     * so the file is not read again.
     */
    public static int cachedTotalMemory = -1;

    static public void changeKunlunAccount() {
    }

    static public void copyString(final String text) {
        final GameApp instance = GameApp.getInstance();
        // The clipboard write is posted to the UI thread, so it happens after this method returns;
        // a missing clipboard service is skipped without error.
        instance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ClipboardManager clipboard = (ClipboardManager) instance.getSystemService(Context.CLIPBOARD_SERVICE);
                if (clipboard != null) {
                    clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
                }
            }
        });
    }

    static public void storeKeyValue(String key, String value) {
        GameApp instance = GameApp.getInstance();
        if (key == null || instance == null) {
            return;
        }
        // Each store is compared and written separately, so a value missing from only one store is
        // repaired. A backup is requested once if either store changed; equal values in both mean
        // no write and no backup.
        boolean update = false;
        if (!instance.secureStore.get(key).equals(value)) {
            instance.secureStore.put(key, value);
            update = true;
        }

        if (!instance.localStore.get(key).equals(value)) {
            instance.localStore.put(key, value);
            update = true;
        }

        if (update) {
            instance.requestBackup();
        }
    }

    static public void removeKeyValue(String key) {
        // Removal is a store of null: equals(null) is false for any existing value, so null is
        // written to both stores.
        storeKeyValue(key, null);
    }

    static public String getKeyValue(String key) {
        GameApp instance = GameApp.getInstance();

        String s = instance.localStore.get(key);

        // An empty local value counts as absent. The secure value is then read and, if non-empty,
        // copied into the local store with a backup request, so later reads hit the local store.
        // The empty string comes back when neither store has a value.
        if (s.isEmpty()) {
            s = instance.secureStore.get(key);
            if (!s.isEmpty()) {
                instance.localStore.put(key, s);
                instance.requestBackup();
            }
        }

        return s;
    }

    static public String pasteString() {
        try {
            final GameApp instance = GameApp.getInstance();
            // The clipboard is read inside a FutureTask so the result can be handed back to this
            // thread; call returns null when there is no clip or the clip has no items.
            FutureTask<String> task = new FutureTask<>(new Callable<String>() {
                @Override
                public String call() {
                    ClipboardManager clipboard = (ClipboardManager) instance.getSystemService(Context.CLIPBOARD_SERVICE);
                    if (clipboard != null && clipboard.hasPrimaryClip() && clipboard.getPrimaryClip().getItemCount() > 0) {
                        return clipboard.getPrimaryClip().getItemAt(0).getText().toString();
                    }
                    return null;
                }
            });
            // The clipboard is read on the UI thread
            instance.runOnUiThread(task);
            // get blocks until the UI thread has run the task. Any exception thrown in call
            // arrives here wrapped and is logged, and an empty string is returned.
            return task.get();
        } catch (Exception e) {
            GameApp.debuggerException(e);
            return "";
        }
    }

    static public String getAppVersion() {
        Context context = GameApp.getInstance();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            GameApp.debuggerException(e);
            return "";
        }
    }

    static public int getTotalMemory() {
        if (cachedTotalMemory == -1) {
            try {
                BufferedReader reader = new BufferedReader(new FileReader("/proc/meminfo"), 8192);
                // Parses the second whitespace-separated token on the first line of /proc/meminfo,
                // which Linux reports in kB, and shifts right by 10 to get MiB: 3891200 kB >> 10 =
                // 3800.
                cachedTotalMemory = Integer.parseInt(reader.readLine().split("\\s+")[1]) >> 10;
                reader.close();
            } catch (Exception e) {
                cachedTotalMemory = 0;
                GameApp.debuggerException(e);
            }
        }

        return cachedTotalMemory;
    }

    static public String getAndroidID() {
        return Settings.Secure.getString(GameApp.getInstance().getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    static public String getIMEI() {
        return "";
    }

    static public String getKunlunUID() {
        return "";
    }

    static public String getKunlunSSO() {
        return "";
    }

    static public boolean isLowLatencyDevice() {
        Context ctx = GameApp.getInstance();
        if (ctx == null) {
            return false;
        }

        PackageManager packageManager = GameApp.getInstance().getPackageManager();

        // A device counts as low latency if it reports either audio feature; the result is false
        // when no app instance exists.
        boolean lowLatencyFeature = packageManager.hasSystemFeature("android.hardware.audio.low_latency");
        boolean proLatencyFeature = packageManager.hasSystemFeature("android.hardware.audio.pro");

        return lowLatencyFeature || proLatencyFeature;
    }

    static public boolean isAmazonDeviceMessagingSupported() {
        return false;
    }

    static public String getServerEnvironment() {
        return "prod";
    }

    static public boolean canOpenURL(String uri) {
        PackageManager packageManager = GameApp.getInstance().getPackageManager();
        // URIs with this scheme are judged by the installed version of the package named below,
        // which needs version code 3002850 or higher. Other URIs count as openable when at least
        // one activity resolves a VIEW intent for them.
        if (uri.startsWith("fb://")) {
            try {
                // Get installed version of Facebook app for Android
                PackageInfo info = packageManager.getPackageInfo("com.facebook.katana", 0);
                int versionCode = info.versionCode;
                return versionCode >= 3002850;
            } catch (PackageManager.NameNotFoundException ignored) {
                // Facebook app for Android is not installed
                return false;
            }
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        List<ResolveInfo> list = packageManager.queryIntentActivities(intent, 0);
        return list.size() > 0;
    }

    static public void openMarketURL() {
        Context context = GameApp.getInstance();
        String uri = "market://details?id=" + context.getPackageName();

        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
        } catch (ActivityNotFoundException e) {
            GameApp.debuggerException(e);
        }
    }

    static public void openURL(String url) {
        Context context = GameApp.getInstance();

        // mailto links first try a VIEW intent and, if no activity accepts it, fall back to a
        // chooser for a SENDTO intent.
        if (url.startsWith("mailto:")) {
            Uri uri = Uri.parse(url);
            try {
                context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
            } catch (ActivityNotFoundException e) {
                context.startActivity(Intent.createChooser(new Intent(Intent.ACTION_SENDTO, uri), "Send email"));
            }
        } else {
            if (url.startsWith("settings://")) {
                try {
                    String action = url.substring(11);
                    context.startActivity(new Intent(action));
                } catch (ActivityNotFoundException e) {
                    GameApp.debuggerException(e);
                }
            } else {
                try {
                    if (!url.startsWith("http://")
                            && !url.startsWith("https://")
                            && !url.startsWith("hockeyapp://")
                            && !url.startsWith("market://")
                            && !url.startsWith("line://"))
                        url = "http://" + url;

                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (ActivityNotFoundException e) {
                    GameApp.debuggerException(e);
                }
            }

        }
    }

    static public void setKeepScreenOn(final boolean keepOn) {
        final GameApp instance = GameApp.getInstance();
        // The view is captured before posting; if there is no surface view yet, the request is
        // dropped rather than queued.
        final GameSurfaceView gameSurfaceView = instance.gameSurfaceView;
        if (gameSurfaceView == null) {
            return;
        }
        instance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                gameSurfaceView.setKeepScreenOn(keepOn);
            }
        });
    }

    static public String getPreferredLanguage() {
        Locale locale = Locale.getDefault();
        String language = locale.getLanguage();
        String country = locale.getCountry();
        // Joins language and country with a hyphen, so en and US give en-US; with no country only
        // the language is returned, for example en.
        if (country.isEmpty()) {
            return language;
        }
        return language + "-" + country;
    }

    static public String getPlatformDetail(int platformDetail) {
        String value = null;
        Activity instance = GameApp.getInstance();
        // Codes 256 to 270 map to android.os.Build fields, 271 to 273 to metrics of the default
        // display, and 274 to total memory. Any other code, or a null field, yields an empty
        // string.
        switch (platformDetail) {
            // android.os.Build
            case 256:
                value = android.os.Build.BOARD;
                break;
            case 257:
                value = android.os.Build.BOOTLOADER;
                break;
            case 258:
                value = android.os.Build.BRAND;
                break;
            case 259:
                value = android.os.Build.CPU_ABI;
                break;
            case 260:
                value = android.os.Build.CPU_ABI2;
                break;
            case 261:
                value = android.os.Build.DEVICE;
                break;
            case 262:
                value = android.os.Build.DISPLAY;
                break;
            case 263:
                value = android.os.Build.FINGERPRINT;
                break;
            case 264:
                value = android.os.Build.HARDWARE;
                break;
            case 265:
                value = android.os.Build.MANUFACTURER;
                break;
            case 266:
                value = android.os.Build.MODEL;
                break;
            case 267:
                value = android.os.Build.PRODUCT;
                break;
            case 268:
                value = android.os.Build.TAGS;
                break;
            case 269:
                value = android.os.Build.TYPE;
                break;
            case 270:
                value = android.os.Build.VERSION.RELEASE;
                break;

            // DisplayMetrics.xdpi
            case 271: {
                DisplayMetrics displayMetrics = new DisplayMetrics();
                instance.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                value = String.valueOf(displayMetrics.xdpi);
            }
            break;
            // DisplayMetrics.ydpi
            case 272: {
                DisplayMetrics displayMetrics = new DisplayMetrics();
                instance.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                value = String.valueOf(displayMetrics.ydpi);
            }
            break;
            // DisplayMetrics.density
            case 273: {
                DisplayMetrics displayMetrics = new DisplayMetrics();
                instance.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                value = String.valueOf(displayMetrics.density);
            }
            break;

            case 274: {
                // Total memory in bytes
                value = String.valueOf(getTotalMemory() * 1024L * 1024);
            }
            break;

        }
        return (value == null) ? "" : value;
    }

    static public void showKunlunExitScreen() {
    }

    static public void setKunlunPlayerInfo(String uid, int userLevel, int serverID, String serverName, boolean isChanged, boolean isStartGame, boolean isEndGame) {
    }

    static public String getUserAgent() {
        final String[] ret = new String[] {"User agent not available"};
        // The array is both the result slot and the monitor. The caller holds its lock and waits,
        // which releases the lock so the posted task can fill ret[0] on the UI thread. On API
        // levels below 17 the default text is returned at once, and it also stays if the task
        // writes nothing.
        synchronized (ret) {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
                final Activity activity = GameApp.getInstance();

                activity.runOnUiThread(new LoginTask(ret, 1));

                try {
                    ret.wait();
                } catch (InterruptedException e) {
                    // The interrupt flag is restored so callers can still see it; the method then
                    // returns whatever ret[0] holds.
                    Thread.currentThread().interrupt();
                }
            }
            return ret[0];
        }
    }

    static public String getOpenUDID() {
        // Returns the identifier held by OpenUdidHolder, or an empty string while that identifier
        // is still null.
        boolean isInitialised = OpenUdidHolder.openUdid != null;
        if (isInitialised) {
            if (OpenUdidHolder.openUdid == null) {
                Log.e("org/OpenUDID", "Initialisation isn't done");
            }
            return OpenUdidHolder.openUdid;
        }
        return "";
    }
}
