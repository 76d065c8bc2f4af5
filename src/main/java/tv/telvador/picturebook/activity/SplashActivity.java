/*
 * Splash screen that runs the base activity's onCreate setup first and then passes a fixed app key
 * to the inherited cobubInit call.
 */
package tv.telvador.picturebook.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;

public class SplashActivity extends BaseSplashActivity {
    private static final String UMS_APP_KEY = "YOUR_UMS_APP_KEY";

    @Override
    @SuppressLint("CheckResult")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        cobubInit(UMS_APP_KEY);
    }
}
