/*
 * Supplies app-wide singletons derived from the application context: a channel id read from a
 * string resource, the installed version name, a device id and a cache directory. It also pulls in
 * the API, scheduler and database modules. Every provider except provideAppContext depends on the
 * @AppContext Context, which in turn comes from the PictureBookApp bound in AppComponent's
 * builder.
 */
package tv.telvador.picturebook.app;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import dagger.Module;
import dagger.Provides;

import java.io.File;

import javax.inject.Singleton;

import tv.telvador.picturebook.R;
import tv.telvador.picturebook.di.AppContext;
import tv.telvador.picturebook.di.CacheDir;
import tv.telvador.picturebook.di.apis.ApiModule;
import tv.telvador.picturebook.di.db.DbModule;
import tv.telvador.picturebook.di.qualifiers.AppVersion;
import tv.telvador.picturebook.di.qualifiers.ChannelId;
import tv.telvador.picturebook.di.qualifiers.DeviceId;
import tv.telvador.picturebook.di.schedulers.SchedulerModule;
import tv.telvador.picturebook.utils.DeviceUtils;

@Module(includes = {
        ApiModule.class,
        SchedulerModule.class,
        DbModule.class
})
public class AppModule {

    @Provides
    @Singleton
    @ChannelId
    String provideChannelId(@AppContext Context context) {
        return context.getString(R.string.channel_id);
    }

    @Provides
    @Singleton
    @AppVersion
    String provideAppVersion(@AppContext Context context) {
        // Starts empty, so a NameNotFoundException, which is only printed, yields an empty string
        // rather than an exception.
        String version = "";
        try {
            PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
            version = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }

    @Provides
    @Singleton
    @DeviceId
    String provideDeviceId(@AppContext Context context) {
        return DeviceUtils.getDeviceId(context);
    }

    @Provides
    @Singleton
    @AppContext
    Context provideAppContext(PictureBookApp pictureBookApp) {
        return pictureBookApp.getApplicationContext();
    }

    @Provides
    @Singleton
    @CacheDir
    File provideCacheDir(@AppContext Context context) {
        // getExternalCacheDir() returns null when shared storage is unavailable, so the internal
        // cache directory is used instead.
        File cacheDir = context.getExternalCacheDir();
        if(null == cacheDir) {
            cacheDir = context.getCacheDir();
        }
        return cacheDir;
    }
}
