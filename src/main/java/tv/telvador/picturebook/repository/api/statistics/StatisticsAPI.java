/*
 * Builds usage statistics and uploads them through IStatisticsService: one app visit, one video
 * visit, or every stored BehaviorData row at once. The injected device and channel ids go on both
 * visit records, and the user set by updateUserInfo adds a user id when present. Each post
 * subscribes on the RxJava io scheduler and returns at once, and the result is only logged.
 */
package tv.telvador.picturebook.repository.api.statistics;

import android.annotation.SuppressLint;

import com.gcssloop.logger.Logger;

import io.reactivex.schedulers.Schedulers;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import tv.telvador.picturebook.di.qualifiers.ChannelId;
import tv.telvador.picturebook.di.qualifiers.DeviceId;
import tv.telvador.picturebook.repository.bean.AppVisitDataInfo;
import tv.telvador.picturebook.repository.bean.Result;
import tv.telvador.picturebook.repository.bean.VideoVisitDataInfo;
import tv.telvador.picturebook.repository.bean.realm.BehaviorData;
import tv.telvador.picturebook.repository.bean.realm.StatisticsDataUtils;
import tv.telvador.picturebook.repository.bean.realm.UserActionData;
import tv.telvador.picturebook.repository.db.user.User;

@Singleton
public class StatisticsAPI {
    private IStatisticsService mStatisticsService;
    private String channelId;
    private String deviceId;
    /**
     * Null until updateUserInfo is called. While it is null, the visit posts leave the user id
     * unset, and the app visit also leaves the VIP flag unset.
     */
    private User mUser;
    private long startDate;


    @Inject
    StatisticsAPI(IStatisticsService service, @ChannelId String channelId,@DeviceId String deviceId) {
        this.mStatisticsService = service;
        this.channelId = channelId;
        this.deviceId = deviceId;
    }
    /**
     * Visit start in epoch milliseconds. It stays 0 until set, and postAppVisitData sends
     * whatever value is stored.
     */
    public void setAppVisitStartDate(long startDate){
        this.startDate = startDate;
    }

    public void updateUserInfo(User user) {
        this.mUser = user;
    }

    /**
     * The Disposable from subscribe is dropped, so the request cannot be cancelled from here and
     * runs until it finishes or fails.
     */
    @SuppressLint("CheckResult")
    public void postAppVisitData(){
        Logger.i("postAppVisitData");
        AppVisitDataInfo dataInfo = new AppVisitDataInfo();
        if(mUser!=null){
            dataInfo.setUserId(mUser.getId());
            dataInfo.setIsVip(mUser.getVipLevel());
        }

        dataInfo.setDeviceId(deviceId);
        dataInfo.setChannelId(channelId);
        // Reports the span from the stored start to now. For example, a start of 1,000 and a call
        // at 61,000 send visitTime 1,000 and exitTime 61,000.
        dataInfo.setVisitTime(startDate);
        dataInfo.setExitTime(System.currentTimeMillis());

         Logger.i("dataInfo:"+dataInfo.toString());
        // map passes on only the Result content. In RxJava 2, a null content becomes an error that
        // reaches the error handler.
        mStatisticsService.postAppVisitData(dataInfo)
                .subscribeOn(Schedulers.io())
                .map(Result::getContent)
                .subscribe(result -> {
                  Logger.e("postAppVisitData result: " + result);
                }, error -> {
                   Logger.e("postAppVisitData: " + error);
                });
    }
    @SuppressLint("CheckResult")
    public void postVideoVisitDataInfo(String videoName, int videoType,long playTime, long durations,long visitDate){
        Logger.i("postVideoVisitDataInfo");
        VideoVisitDataInfo visitDataInfo = new VideoVisitDataInfo();
        visitDataInfo.setDeviceId(deviceId);
        visitDataInfo.setChannelId(channelId);
        visitDataInfo.setVideoName(videoName);
        visitDataInfo.setVideoType(videoType);
        visitDataInfo.setPlayTime(playTime);
        visitDataInfo.setDurations(durations);
        visitDataInfo.setVisitDate(visitDate);

        if(mUser!=null){
            visitDataInfo.setUserId(mUser.getId());
        }
        Logger.i("visitDataInfo:"+visitDataInfo.toString());
        mStatisticsService.postVideoVisitDataInfo(visitDataInfo)
                .subscribeOn(Schedulers.io())
                .map(Result::getContent)
                .subscribe(result -> {
                    Logger.e("postVideoVisitDataInfo result: " + result);
                }, error -> {
                    Logger.e("postVideoVisitDataInfo: " + error);
                });
    }

    /**
     * Reads the stored rows on the calling thread before subscribing, so only the request itself
     * moves to the io thread.
     */
    @SuppressLint("CheckResult")
    public void postActionData() {
        Logger.i("postActionData");
        List<BehaviorData> allActionData = StatisticsDataUtils.getAllActionData();
        // With nothing stored, no request is made, so an empty batch is never sent.
        if(allActionData == null || allActionData.size() == 0){
            return;
        }
        Logger.i("size:"+allActionData.size());
        UserActionData userActionData = new UserActionData();
        userActionData.setUserActionData(allActionData);
        Logger.i("userActionData:" + userActionData.toString());
        Logger.i("mStatisticsService:" + mStatisticsService);
        mStatisticsService.postActionData(userActionData)
                .subscribeOn(Schedulers.io())
                .subscribe(integerResult -> {
                    Logger.i("integerResult:"+integerResult);
                    // There is no map step here, so the handler checks the Result content itself.
                    // Content 1 counts as accepted. Any other value, or a network error, keeps the
                    // rows, and getAllActionData returns them again on the next call.
                    if (integerResult.getContent() == 1) {
                        // This runs on the io thread because there is no observeOn, and
                        // clearActionData opens its own Realm instance there.
                        StatisticsDataUtils.clearActionData();
                    } else {
                        Logger.e("postActionData result: " + integerResult);
                    }
                }, error -> {
                    Logger.e("postActionData: " + error);
                });
    }


}
