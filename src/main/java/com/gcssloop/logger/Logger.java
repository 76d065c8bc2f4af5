package com.gcssloop.logger;

import android.util.Log;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Static logging through android.util.Log. The tag is the simple name of the calling class, and
 * classes that called maskThis(true) log nothing.
 */
public class Logger {

    private static final Settings SETTINGS = new Settings();

    /**
     * Top-level names of the masked classes. Inner classes and lambdas log under their outer class.
     */
    private static final Set<String> MASKED = Collections.synchronizedSet(new HashSet<String>());

    private Logger() {
    }

    public static Settings init() {
        return SETTINGS;
    }

    /**
     * Masks (true) or unmasks (false or null) every later log of the calling class.
     */
    public static void maskThis(Boolean mask) {
        String caller = callerClass();
        if (Boolean.TRUE.equals(mask)) {
            MASKED.add(caller);
        } else {
            MASKED.remove(caller);
        }
    }

    public static void v(String msg) {
        log(Log.VERBOSE, 4, msg);
    }

    public static void d(String msg) {
        log(Log.DEBUG, 3, msg);
    }

    public static void i(String msg) {
        log(Log.INFO, 2, msg);
    }

    public static void e(String msg) {
        log(Log.ERROR, 1, msg);
    }

    private static void log(int priority, int rank, String msg) {
        if (rank > SETTINGS.level) return;
        String caller = callerClass();
        if (MASKED.contains(caller)) return;
        Log.println(priority, caller.substring(caller.lastIndexOf('.') + 1), String.valueOf(msg));
    }

    /**
     * The top-level class of the first stack frame outside Logger.
     */
    private static String callerClass() {
        for (StackTraceElement element : new Throwable().getStackTrace()) {
            String name = element.getClassName();
            if (!name.equals(Logger.class.getName())) {
                int inner = name.indexOf('$');
                return inner < 0 ? name : name.substring(0, inner);
            }
        }
        return Logger.class.getName();
    }

    public static class Settings {
        /**
         * Each call has a rank, e = 1, i = 2, d = 3, v = 4, and shows when its rank is at most the
         * level: 0 shows nothing, 1 only e, 2 adds i, 3 adds d, 4 or more shows everything.
         */
        private volatile int level = 5;

        private Settings() {
        }

        public void setLevel(int level) {
            this.level = level;
        }
    }
}
