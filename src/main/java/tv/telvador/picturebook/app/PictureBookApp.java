/*
 * Sets up the whole process at start-up and supplies the root Dagger injector. onCreate first lets
 * DaggerApplication inject itself. It then starts crash reporting, corrects screen density,
 * configures logging and RxJava errors, starts Fresco and sets Realm's default configuration.
 * attachBaseContext installs MultiDex before any of this runs.
 */
package tv.telvador.picturebook.app;

import android.content.Context;

import androidx.multidex.MultiDex;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.gcssloop.logger.Logger;
import com.huawei.android.hms.agent.HMSAgent;
import com.tencent.bugly.crashreport.CrashReport;

import dagger.android.AndroidInjector;
import dagger.android.support.DaggerApplication;

import io.reactivex.plugins.RxJavaPlugins;
import io.realm.Realm;
import io.realm.RealmConfiguration;

import java.io.File;

import tv.telvador.picturebook.repository.bean.realm.AppMigration;
import tv.telvador.picturebook.utils.Density;
import tv.telvador.picturebook.utils.DeviceUtils;

public class PictureBookApp extends DaggerApplication {

    // 720P
    public static final float DENSITY_720P = 1.0f;
    /**
     * Each density constant is the screen height divided by 720: 1080 / 720 = 1.5, and 540 / 720 =
     * 0.75 below.
     */
    public static final float DENSITY_1080P = 1.5f;
    public static final float DENSITY_540P = 0.75f;

    // 根据UI设计稿设置默认宽度
    private static final float WIDTH = 1280.0f;

    @Override
    public void onCreate() {
        // DaggerApplication's onCreate performs the injection built by applicationInjector, so it
        // must come before anything that relies on injected members.
        super.onCreate();

        // 使用 bugly 上报
        Context context = getApplicationContext();
        CrashReport.initCrashReport(context);
        // Tagging reports with the Android ID groups crashes by device.
        CrashReport.setUserId(DeviceUtils.getAndroidID(context));

        // TODO resolve density value reset by system
        resetDensity();

        // 计算 App 中Density 值
        Density.setDensity(this, WIDTH);

        // 设置日志
        Logger.init().setLevel(5);

        // 接管 RxJava 错误
        RxJavaPlugins.setErrorHandler(Throwable::printStackTrace);

        // 初始化 fresco
        Fresco.initialize(this);

        // The default configuration must be set before any code opens the default Realm.
        initRealm();

        // The HMS agent starts only when the package name contains this substring.
        if (getPackageName().contains("huawei")) {
            HMSAgent.init(this);
        }
    }

    /**
     * Overwrites the shared DisplayMetrics only for screens exactly 1080, 720 or 540 pixels high.
     * For example, a 1080-high screen reporting 2.0 becomes 1.5, while other heights are left
     * alone. The scaledDensity chain is separate, so it is corrected even when density already
     * matched.
     */
    private void resetDensity() {
        int heightPixels = getResources().getDisplayMetrics().heightPixels;
        // if 1080P screen, reset density value to 1.5
        if (heightPixels == 1080
                && (getResources().getDisplayMetrics().density != DENSITY_1080P)) {
            getResources().getDisplayMetrics().density = DENSITY_1080P;
        }
        else if (heightPixels == 720
                && (getResources().getDisplayMetrics().density != DENSITY_720P)) {
            getResources().getDisplayMetrics().density = DENSITY_720P;
        }
        else if (heightPixels == 540
                && (getResources().getDisplayMetrics().density != DENSITY_540P)) {
            getResources().getDisplayMetrics().density = DENSITY_540P;
        }

        // reset scaledDensity the same way
        if (heightPixels == 1080
                && (getResources().getDisplayMetrics().scaledDensity != DENSITY_1080P)) {
            getResources().getDisplayMetrics().scaledDensity = DENSITY_1080P;
        }
        else if (heightPixels == 720
                && (getResources().getDisplayMetrics().scaledDensity != DENSITY_720P)) {
            getResources().getDisplayMetrics().scaledDensity = DENSITY_720P;
        }
        else if (heightPixels == 540
                && (getResources().getDisplayMetrics().scaledDensity != DENSITY_540P)) {
            getResources().getDisplayMetrics().scaledDensity = DENSITY_540P;
        }
    }

    @Override
    protected AndroidInjector<? extends DaggerApplication> applicationInjector() {
        // DaggerApplication uses the injector built here, with this application bound in, to
        // inject the app.
        return DaggerAppComponent
                .builder()
                .application(this)
                .build();
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // The secondary dex files are loaded before onCreate, so classes outside the main dex
        // resolve during start-up.
        MultiDex.install(this);
    }

    private void initRealm() {
        // 获取realm存储目录
        File realmDirectory = getFilesDir();
        // Falls back to the app-specific external directory when internal storage can't be
        // written.
        if (!realmDirectory.canWrite()) {
            // 若果内部文件不可写，使用外部存储
            realmDirectory = getExternalFilesDir("realm");
        }

        // Realm.init has to run before a RealmConfiguration is built.
        Realm.init(this);

        // Because of deleteRealmIfMigrationNeeded, a schema mismatch deletes and recreates the
        // file instead of migrating it.
        RealmConfiguration config = new RealmConfiguration.Builder()
                .directory(realmDirectory)
                .name("PictureBook.realm")
                .deleteRealmIfMigrationNeeded()
                .schemaVersion(0)
                .migration(new AppMigration())
                .build();

        Realm.setDefaultConfiguration(config);
    }

}
