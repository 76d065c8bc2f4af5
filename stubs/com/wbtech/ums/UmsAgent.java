/*
 * All the static calls funnel into record, which appends under a lock on the shared list;
 * getRecordedCalls copies that list under the same lock. Calls are kept for the life of the
 * process.
 */
package com.wbtech.ums;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Cobub Razor UMS analytics agent (not served): every call is recorded as a
 * line "name(arguments)", a Context as its class's simple name, readable with getRecordedCalls;
 * nothing is sent.
 */
public class UmsAgent {

    public enum SendPolicy {
        POST_NOW
    }

    public enum LogLevel {
        Info
    }

    private static final List<String> sCalls = new ArrayList<>();

    public static void init(Context context, String url, String appKey) {
        record("init", context, url, appKey);
    }

    public static void setDefaultReportPolicy(Context context, SendPolicy policy) {
        record("setDefaultReportPolicy", context, policy);
    }

    public static void setPostIntervalMillis(Context context, long interval) {
        record("setPostIntervalMillis", context, interval);
    }

    public static void setAutoLocation(boolean enabled) {
        record("setAutoLocation", enabled);
    }

    public static void bindUserIdentifier(Context context, String identifier) {
        record("bindUserIdentifier", context, identifier);
    }

    public static void postTags(Context context, String tags) {
        record("postTags", context, tags);
    }

    public static void setDebugEnabled(boolean enabled) {
        record("setDebugEnabled", enabled);
    }

    public static void setDebugLevel(LogLevel level) {
        record("setDebugLevel", level);
    }

    public static void onResume(Context context) {
        record("onResume", context);
    }

    public static void onPause(Context context) {
        record("onPause", context);
    }

    public static void onFragmentResume(Context context, String pageName) {
        record("onFragmentResume", context, pageName);
    }

    public static void onEvent(Context context, String eventId) {
        record("onEvent", context, eventId);
    }

    public static List<String> getRecordedCalls() {
        synchronized (sCalls) {
            return new ArrayList<>(sCalls);
        }
    }

    private static void record(String name, Object... args) {
        StringBuilder call = new StringBuilder(name).append('(');
        for (int i = 0; i < args.length; i++) {
            if (i > 0) {
                call.append(", ");
            }
            Object arg = args[i];
            call.append(arg instanceof Context ? arg.getClass().getSimpleName() : String.valueOf(arg));
        }
        synchronized (sCalls) {
            sCalls.add(call.append(')').toString());
        }
    }
}
