/*
 * Fetches the app's resources. The home page is stored in the local ApiResCache table, while the
 * category, exit-page, activity and update queries hand the unwrapped Result content to the
 * caller. The channel id given at construction selects the activity and update info. Only
 * getHomePageRes subscribes itself; the other methods return cold Observables that do nothing
 * until subscribed.
 */
package tv.telvador.picturebook.repository.api.resource;

import android.annotation.SuppressLint;

import com.gcssloop.logger.Logger;

import io.reactivex.Observable;
import io.reactivex.Scheduler;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import tv.telvador.picturebook.di.qualifiers.ChannelId;
import tv.telvador.picturebook.di.schedulers.ApiScheduler;
import tv.telvador.picturebook.repository.bean.Result;
import tv.telvador.picturebook.repository.bean.UpdateInfo;
import tv.telvador.picturebook.repository.db.api_resource.ApiResCache;
import tv.telvador.picturebook.repository.db.api_resource.ApiResCacheDao;

@Singleton
public class ResAPI {
    IResService mResourceService;
    Scheduler mScheduler;
    ApiResCacheDao mApiResCacheDao;
    String mChannelId;

    @Inject
    public ResAPI(IResService resourceService,
                  @ApiScheduler Scheduler scheduler,
                  ApiResCacheDao apiResCacheDao,
                  @ChannelId String channelId) {
        this.mResourceService = resourceService;
        this.mScheduler = scheduler;
        this.mApiResCacheDao = apiResCacheDao;
        this.mChannelId = channelId;
    }


    /**
     * Fire-and-forget: the Disposable is discarded, so the request cannot be cancelled, and the
     * outcome shows only in the cache or the error log. There is no observeOn, so the DAO calls
     * run on the thread that delivers the response.
     */
    @SuppressLint("CheckResult")
    public void getHomePageRes() {
        mResourceService
                .getHomePageRes()
                .subscribeOn(mScheduler)
                .subscribe(jsonArrayResult -> {
                    // Caches only a successful, non-empty array. An empty array or a non-ok result
                    // keeps whatever is already stored.
                    if (jsonArrayResult.getResult().equals("ok") &&
                            jsonArrayResult.getContent() != null &&
                            jsonArrayResult.getContent().size() > 0) {
                        ApiResCache homePageBlock = mApiResCacheDao.getApiCacheBlock("homepage");
                        // The cache stores the array's JSON text, and equality of that text
                        // decides whether anything is written.
                        String result = jsonArrayResult.getContent().toString();
                        // 内容未变化时不更新缓存
                        if (homePageBlock != null && homePageBlock.getContent().equals(result)) {
                            return;
                        }
                        ApiResCache apiCacheBlock = new ApiResCache("homepage", result);
                        mApiResCacheDao.insertApiCache(apiCacheBlock);
                    }
                }, throwable -> {
                    Logger.e("getHomePageRes: " + throwable);
                });
    }

    /**
     * type is one of the OM_TYPE codes in CommonResInfo. For type 1, offset 0 and count 20, the
     * request path ends in /1/0/20.
     */
    public Observable<List<CommonResInfo>> getCategoryRes(int type, int offset, int count) {
        Logger.i("type:" + type);
        Logger.i("offset:" + offset);
        Logger.i("count:" + count);
        return mResourceService
                .getCategoryRes(type, offset, count)
                .map(result -> {
                            // A null content or a null list makes the stream end with an error
                            // instead of emitting.
                            CategoryResResp info = result.getContent();
                            return info.getCommonResInfos();
                        }
                )
                .subscribeOn(mScheduler);
    }

    public Observable<List<CommonResInfo>> getExitPageRes() {
        Logger.e("getExitPageRes");
        return mResourceService
                .getExitPageRes()
                .map(Result::getContent)
                .subscribeOn(mScheduler);
    }

    public Observable<ActivityInfo> getActivityInfo() {
        Logger.i("getActivityInfo:" + mChannelId);
        return mResourceService
                .getChannelActivityInfo(mChannelId)
                .map(Result::getContent)
                .subscribeOn(mScheduler);
    }

    public Observable<UpdateInfo> getUpdateInfo() {
        Logger.i("getUpdateInfo");
        return mResourceService
                .getUpdateInfo(mChannelId)
                .map(Result::getContent)
                .subscribeOn(mScheduler);
    }

}
