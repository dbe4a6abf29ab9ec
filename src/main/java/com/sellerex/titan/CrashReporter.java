/*
 * Declares a native setup call that takes a dump directory path and a production flag, and a start
 * method that does nothing.
 */
package com.sellerex.titan;

import android.app.Application;

@SuppressWarnings("unused")
public class CrashReporter {
    public static native void initializeGoogleBreakpad(String dumpDirectoryPath, boolean prodEnvironment);

    public static void start(Application application, String userID, String userEmail, boolean natterCrashlytics) {
    }
}
