/*
 * Asks the upgrade service whether an update exists and emits its reply only when one is needed.
 * The request runs on the injected API scheduler.
 */
package tv.telvador.picturebook.repository.api.upgrade;

import com.gcssloop.logger.Logger;

import io.reactivex.Observable;
import io.reactivex.Scheduler;

import javax.inject.Inject;
import javax.inject.Singleton;

import tv.telvador.picturebook.di.qualifiers.ChannelId;
import tv.telvador.picturebook.di.schedulers.ApiScheduler;
import tv.telvador.picturebook.repository.bean.Result;

@Singleton
public class UpgradeAPI {
    IUpgradeService mUpgradeService;
    Scheduler mScheduler;
    String mChannelId;

    @Inject
    public UpgradeAPI(IUpgradeService upgradeService, @ApiScheduler Scheduler scheduler, @ChannelId String channelId) {
        mUpgradeService = upgradeService;
        mScheduler = scheduler;
        mChannelId = channelId;
    }

    public Observable<UpgradeResp> checkUpgrade() {
        // Appends the channel id to a fixed prefix. For example, channel id "abc" gives
        // "V2.2222.3152.abc".
        String versionName = "V2.2222.3152." + mChannelId;
        Logger.i("checkUpgrade:" + versionName);
        // map unwraps the Result content, and filter drops replies whose isNeedUpdate is false.
        // With no update, the subscriber sees completion without an item.
        return mUpgradeService.getUpgradeInfo(versionName)
                .map(Result::getContent)
                .filter(UpgradeResp::isNeedUpdate)
                .subscribeOn(mScheduler);
    }
}
