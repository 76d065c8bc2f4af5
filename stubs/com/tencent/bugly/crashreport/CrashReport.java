package com.tencent.bugly.crashreport;

import android.content.Context;

/**
 * Stand-in for Bugly's crash report SDK (the served SDK reports to a public host at start): it
 * records what it is told (isInitialized, getUserId) and sends nothing.
 */
public class CrashReport {
    private static volatile boolean sInitialized;
    private static volatile String sUserId;

    public static void initCrashReport(Context context) {
        sInitialized = true;
    }

    public static void setUserId(String userId) {
        sUserId = userId;
    }

    public static boolean isInitialized() {
        return sInitialized;
    }

    public static String getUserId() {
        return sUserId;
    }
}
