/*
 * Launch screen that does some start-up work and then goes straight to MainActivity. onCreate
 * injects dependencies, clears picture books that are not cached, records the visit start time and
 * starts fetching activity info into the cache manager. onStart then opens MainActivity and
 * finishes this screen. The analytics set-up method, which configures UmsAgent with an app key, is
 * not called here and is left protected.
 */
package tv.telvador.picturebook.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.gcssloop.logger.Logger;
import com.wbtech.ums.UmsAgent;

import dagger.android.AndroidInjection;

import javax.inject.Inject;

import tv.telvador.picturebook.di.qualifiers.ChannelId;
import tv.telvador.picturebook.di.qualifiers.DeviceId;
import tv.telvador.picturebook.repository.api.resource.ResAPI;
import tv.telvador.picturebook.repository.api.statistics.StatisticsAPI;
import tv.telvador.picturebook.repository.cache.PictureBookCacheManager;

/**
 * 闪屏页
 */
public class BaseSplashActivity extends AppCompatActivity {

    /**
     * Server base address passed to UmsAgent.init.
     */
    private static final String UMS_BASE_URL = "http://stats.example/index.php?/ums";

    @Inject
    PictureBookCacheManager mBookCacheManager;

    @Inject
    @ChannelId
    String channelId;

    @Inject
    @DeviceId
    String deviceId;

    @Inject
    ResAPI mResAPI;

    @Inject
    StatisticsAPI mStatisticsAPI;

    @SuppressLint("CheckResult")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AndroidInjection.inject(this);
        // 清除本地绘本缓存
        mBookCacheManager.clearUnCachedPictureBook();

        // Start time in epoch milliseconds, stored on the statistics API during onCreate.
        mStatisticsAPI.setAppVisitStartDate(System.currentTimeMillis());
        //缓存活动信息
        cacheActivityInfo();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start: startActivity comes first and finish follows it, so the user leaves
        // this screen at once.
        gotoMain();
    }

    private void gotoMain() {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Logger.i("onResume");
        UmsAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        Logger.i("onPause");
        UmsAgent.onPause(this);
    }

    /**
     * cobub 初始化
     */
    protected void cobubInit(String appKey) {
        // Sets the server and app key; the calls after it adjust the send policy, send interval,
        // location, identity, tags and logging.
        UmsAgent.init(this, UMS_BASE_URL, appKey);
        UmsAgent.setDefaultReportPolicy(this, UmsAgent.SendPolicy.POST_NOW);
        //设置自动发送间隔
        UmsAgent.setPostIntervalMillis(this, 1800000L);
        //设置位置服务
        UmsAgent.setAutoLocation(true);
        //用户自定义ID设置
        UmsAgent.bindUserIdentifier(getApplicationContext(), deviceId);
        //用户tag设置
        UmsAgent.postTags(getApplicationContext(), channelId);
        //关闭debug模式
        UmsAgent.setDebugEnabled(false);
        //调试模式输出log级别设置
        UmsAgent.setDebugLevel(UmsAgent.LogLevel.Info);
    }

    @SuppressLint("CheckResult")
    private void cacheActivityInfo(){
        //获取活动信息
        mResAPI.getActivityInfo().subscribe(activityInfo -> {
            Logger.i("activityInfo:" + activityInfo.toString());
            mBookCacheManager.setActivityInfo(activityInfo);
        });
    }
}
