/*
 * Reconciles a user's medals between the server and MedalDao, running requests on the injected API
 * scheduler. getAllMedals fetches the server list and, one medal at a time, either stores the
 * server copy or reports ownership back through postMedalOwn when only the local copy marks the
 * medal as owned. postMedalOwn is fire-and-forget, and its reply is discarded.
 */
package tv.telvador.picturebook.repository.api.medal;

import android.util.Log;

import io.reactivex.Scheduler;

import javax.inject.Inject;
import javax.inject.Singleton;

import tv.telvador.picturebook.di.schedulers.ApiScheduler;
import tv.telvador.picturebook.repository.bean.Result;
import tv.telvador.picturebook.repository.db.user.Medal;
import tv.telvador.picturebook.repository.db.user.MedalDao;

@Singleton
public class MedalAPI {

    private static final String TAG = "MedalAPI";
    IMedalService mMedalService;
    Scheduler mScheduler;
    MedalDao mMedalDao;

    @Inject
    public MedalAPI(IMedalService medalService, @ApiScheduler Scheduler scheduler, MedalDao medalDao) {
        this.mMedalService = medalService;
        this.mScheduler = scheduler;
        this.mMedalDao = medalDao;
    }

    /**
     * Keeps no Disposable and returns nothing, so the caller can neither learn whether the report
     * succeeded nor cancel it.
     */
    public void postMedalOwn(String userId, long medalId) {
        mMedalService
                .postMedalOwn(userId, medalId)
                .subscribeOn(mScheduler)
                .subscribe();
    }

    public void getAllMedals(String userId) {
        Log.d(TAG, "getAllMedals: " + userId);
        mMedalService
                .getUserMedals(userId)
                .subscribeOn(mScheduler)
                .map(Result::getContent)
                .subscribe(medals -> {
                    // An empty list leaves the database untouched.
                    for (Medal medal : medals) {
                        // A hasCode of 1 means owned; 0 or any other value counts as not owned on
                        // the server.
                        if (medal.getHasCode() == 1) {
                            // 服务端已记录拥有，直接保存
                            mMedalDao.insertMedal(medal);
                        } else {
                            // The local row is read only in this branch, so medals the server
                            // already marks as owned never trigger a getMedal lookup.
                            Medal localMedal = mMedalDao.getMedal(medal.getMedalId());
                            // Example: the server sends medal 7 with hasCode 0 while the local row
                            // for 7 has hasCode 1; the server is told, and the local row is not
                            // overwritten, so ownership is kept.
                            if (localMedal != null && localMedal.getHasCode() == 1) {
                                // 本地已拥有而服务端未记录，上报服务端
                                postMedalOwn(userId, medal.getMedalId());
                            } else {
                                // 保存服务端数据
                                mMedalDao.insertMedal(medal);
                            }
                        }
                    }
                });
    }
}
