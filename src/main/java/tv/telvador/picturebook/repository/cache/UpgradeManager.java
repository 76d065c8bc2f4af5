/*
 * Checks for a newer app version and makes sure the matching APK is on disk before reporting it.
 * getUpgradeInfo starts the check once and posts an UpgradeInfo to a shared LiveData only when the
 * server says an update is needed. downloadVersion reuses a cached APK whose MD5 matches the
 * response, otherwise downloads it and checks the MD5 again, using getFileMd5 both times.
 */
package tv.telvador.picturebook.repository.cache;

import android.annotation.SuppressLint;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.gcssloop.logger.Logger;

import io.reactivex.Scheduler;

import java.io.File;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.inject.Inject;
import javax.inject.Singleton;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import okio.BufferedSink;
import okio.BufferedSource;
import okio.ByteString;
import okio.Okio;

import tv.telvador.picturebook.di.CacheDir;
import tv.telvador.picturebook.di.schedulers.CacheScheduler;
import tv.telvador.picturebook.repository.api.upgrade.UpgradeAPI;
import tv.telvador.picturebook.repository.api.upgrade.UpgradeResp;
import tv.telvador.picturebook.repository.bean.UpgradeInfo;

/**
 * 升级检查
 * <p>
 * 升级检查流程:
 * 1. 请求升级检测信息
 * 2. 本地已有对应MD5的安装包时直接使用，否则下载最新版本的安装包
 */
@Singleton
public class UpgradeManager {

    /**
     * The response's url field is appended directly, with no separator added, so it must be a path
     * relative to this folder.
     */
    private static final String VERSION_HOST = "http://update.example/files/";
    private UpgradeAPI mUpgradeAPI;
    OkHttpClient mOkHttpClient;
    File mCacheDir;
    Scheduler mScheduler;

    @Inject
    public UpgradeManager(UpgradeAPI upgradeAPI, OkHttpClient okHttpClient, @CacheDir File cacheDir,
                          @CacheScheduler Scheduler scheduler) {
        mUpgradeAPI = upgradeAPI;
        mOkHttpClient = okHttpClient;
        mScheduler = scheduler;
        // Every APK is stored in this "upgrade" subfolder, named after its expected MD5.
        mCacheDir = new File(cacheDir, "upgrade");
        if (!mCacheDir.exists()) {
            mCacheDir.mkdir();
        }
    }

    /**
     * Created on the first getUpgradeInfo call and shared with every later caller.
     */
    MutableLiveData<UpgradeInfo> mUpgradeInfoData;

    /**
     * 获取升级信息
     */
    @SuppressLint("CheckResult")
    public LiveData<UpgradeInfo> getUpgradeInfo() {
        Logger.i("getUpgradeInfo");
        // Only the first call sends a request; later calls return the same LiveData, even when the
        // first check failed or found no update.
        if (mUpgradeInfoData == null) {
            mUpgradeInfoData = new MutableLiveData<>();
            // observeOn moves the map step, including the blocking download, onto mScheduler.
            mUpgradeAPI.checkUpgrade()
                    .observeOn(mScheduler)
                    .filter(UpgradeResp::isNeedUpdate)
                    .map(upgradeResp -> {
                        Logger.i("upgradeResp:" + upgradeResp.toString());
                        UpgradeInfo upgradeInfo = new UpgradeInfo();
                        String latestVersion = upgradeResp.getLatestVersion();
                        int index = latestVersion.lastIndexOf(".");
                        upgradeInfo.setVersion(latestVersion.substring(0, index));
                        upgradeInfo.setForce(upgradeResp.isForceUpdate());
                        upgradeInfo.setDescription(upgradeResp.getDescription());
                        // Blocks until the APK is on disk and verified; any exception goes to the
                        // error handler and no value is posted.
                        upgradeInfo.setVersionPath(downloadVersion(upgradeResp));
                        return upgradeInfo;
                    })
                    .subscribe(
                            upgradeInfo -> mUpgradeInfoData.postValue(upgradeInfo),
                            e -> Logger.e("getUpgradeInfo: " + e));
        }
        return mUpgradeInfoData;
    }

    /**
     * Returns the absolute path of an APK whose MD5 matches upgradeResp, downloading it only when
     * no matching file is already cached.
     */
    private String downloadVersion(UpgradeResp upgradeResp) throws IOException, NoSuchAlgorithmException {
        // 验证文件是否存在并且完整
        File file = new File(mCacheDir, upgradeResp.getMd5() + ".apk");
        // A file whose hash does not match is downloaded again and overwritten below.
        if (file.exists() && getFileMd5(file).equalsIgnoreCase(upgradeResp.getMd5())) {
            return file.getAbsolutePath();
        }

        // 创建request
        Request request = new Request.Builder()
                .url(VERSION_HOST + upgradeResp.getUrl())
                .get()
                .build();
        // Synchronous call, allowed because this runs on mScheduler.
        Response response = mOkHttpClient.newCall(request).execute();
        // A length of -1 is unknown (chunked transfer), not empty.
        if (!response.isSuccessful() || response.body().contentLength() == 0) {
            response.close();
            throw new IOException("can not get latest version apk.");
        }
        BufferedSource soi = response.body().source();
        // Opening the sink truncates any partial or outdated file of the same name.
        BufferedSink sin = Okio.buffer(Okio.sink(file));

        byte[] bytes = new byte[2048];
        int len = 0;
        try {
            while ((len = soi.read(bytes)) != -1) {
                sin.write(bytes, 0, len);
                sin.emit();
            }
            sin.flush();
        } finally {
            sin.close();
            soi.close();
        }

        // 验证下载的安装包是否完整
        if (!getFileMd5(file).equalsIgnoreCase(upgradeResp.getMd5())) {
            // A mismatched file is removed so the next check starts with a fresh download.
            file.delete();
            throw new IOException("latest version apk md5 mismatch.");
        }
        return file.getAbsolutePath();
    }


    /**
     * Reads the whole file in 1024-byte chunks and returns its MD5 as 32 lowercase hex characters.
     */
    private String getFileMd5(File file) throws NoSuchAlgorithmException, IOException {
        BufferedSource soi = Okio.buffer(Okio.source(file));
        MessageDigest messageDigest = MessageDigest.getInstance("MD5");
        byte[] bytes = new byte[1024];
        int len = 0;
        while ((len = soi.read(bytes)) != -1) {
            messageDigest.update(bytes, 0, len);
        }
        soi.close();
        byte[] mdBytes = messageDigest.digest();
        return ByteString.of(mdBytes).hex();
    }

}
