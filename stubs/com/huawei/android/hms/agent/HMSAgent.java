package com.huawei.android.hms.agent;

import android.app.Application;

/**
 * Stand-in for Huawei's HMS agent (not served): it records the application it is started with
 * (getApplication) and connects to nothing.
 */
public class HMSAgent {
    private static volatile Application sApplication;

    public static void init(Application application) {
        sApplication = application;
    }

    public static Application getApplication() {
        return sApplication;
    }
}
