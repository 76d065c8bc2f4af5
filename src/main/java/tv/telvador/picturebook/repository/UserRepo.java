/*
 * Keeps the signed-in user in a local table with one row. A login response is stored there, and
 * updateUser reads that row back to set the account API token, request medals and bind the push
 * account. Database work runs on the injected DbScheduler. The constructor already calls
 * updateUser, so a stored login's token is applied when the repo is created. Saving a user or
 * logging out first clears the users and medals. getUserId and getWeChatPayUrl read the cached
 * LiveData, so they see a user only after getUserLiveData has run and the LiveData holds a value.
 */
package tv.telvador.picturebook.repository;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.lifecycle.LiveData;

import com.gcssloop.logger.Logger;
import com.tencent.android.tpush.XGPushManager;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.Single;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import tv.telvador.picturebook.di.AppContext;
import tv.telvador.picturebook.di.schedulers.DbScheduler;
import tv.telvador.picturebook.repository.api.account.AccountAPI;
import tv.telvador.picturebook.repository.api.account.AccountInfoResp;
import tv.telvador.picturebook.repository.api.medal.MedalAPI;
import tv.telvador.picturebook.repository.api.order.OrderAPI;
import tv.telvador.picturebook.repository.api.order.WeChatPayResponse;
import tv.telvador.picturebook.repository.api.statistics.StatisticsAPI;
import tv.telvador.picturebook.repository.db.user.Medal;
import tv.telvador.picturebook.repository.db.user.MedalDao;
import tv.telvador.picturebook.repository.db.user.User;
import tv.telvador.picturebook.repository.db.user.UserDao;
import tv.telvador.picturebook.xgpush.PicBookPushReceiver;

@Singleton
public class UserRepo {

    Scheduler mScheduler;
    UserDao mUserDao;
    MedalDao mMedalDao;
    AccountAPI mAccountAPI;
    MedalAPI mMedalAPI;
    StatisticsAPI mStatisticsAPI;
    OrderAPI mOrderAPI;
    Context mContext;
    LiveData<User> mUserLiveData;


    @Inject
    public UserRepo(AccountAPI account, OrderAPI order, StatisticsAPI statistics,
                    UserDao userDao, @AppContext Context context, MedalAPI medalAPI, MedalDao medalDao, @DbScheduler Scheduler scheduler) {
        mAccountAPI = account;
        mUserDao = userDao;
        mContext = context;
        mOrderAPI = order;
        mMedalDao = medalDao;
        mMedalAPI = medalAPI;
        mStatisticsAPI = statistics;
        mScheduler = scheduler;

        updateUser();
    }

    public Observable<String> getWeChatTicket() {
        return mAccountAPI.getWeChatTicket();
    }

    public Observable<AccountInfoResp> weChatCodeLogin(String code) {
        return mAccountAPI.weChatLogin(code)
                .doOnNext(this::saveUser);
    }

    public LiveData<User> getUserLiveData() {
        if (mUserLiveData == null) {
            mUserLiveData = mUserDao.getLiveUser();
        }
        // A refresh is requested only when a user value is already present.
        if (mUserLiveData.getValue() != null) {
            updateUser();
        }

        return mUserLiveData;
    }

    public String getUserId() {
        // Returns null both before getUserLiveData has run and while no user is loaded.
        if (mUserLiveData == null || mUserLiveData.getValue() == null)
            return null;
        else
            return mUserLiveData.getValue().getId();
    }

    public Observable<String> getWeChatPayUrl(String tariffPackagesId, String setId) {
        User user = mUserLiveData.getValue();
        // With no user, the Observable completes without emitting.
        if (user == null) return Observable.empty();
        PicBookPushReceiver.registerAccount(mContext, user.getId());
        return mOrderAPI.postWeChatPay(user.getId(), setId, tariffPackagesId)
                .map(WeChatPayResponse::getCode_url)
                ;
    }

    @SuppressLint("CheckResult")
    public void saveUser(AccountInfoResp resp) {
        Logger.d("saveUser: " + resp);

        // The User is built on the calling thread, and the table writes then run on mScheduler.
        Single.just(new User(resp.getId(), resp.getToken(), resp.getNickName(), resp.getHeadPath()))
                .subscribeOn(mScheduler)
                .subscribe(user -> {
                    // Clearing first leaves only the new account and none of the earlier medals.
                    // updateUser then applies the new token.
                    mUserDao.clearUser();
                    mMedalDao.clearMedal();
                    mUserDao.insertUser(user);
                    mStatisticsAPI.updateUserInfo(user);
                    updateUser();
                });
    }

    public void logout() {
        // Removes the stored user and medals on mScheduler; no network call is made.
        Completable.create(emitter -> {
            mUserDao.clearUser();
            mMedalDao.clearMedal();
        })
                .subscribeOn(mScheduler)
                .subscribe();
    }

    @SuppressLint("CheckResult")
    public void ownMedal(long medal) {
        Single.just(medal)
                .subscribeOn(mScheduler)
                .subscribe((id) -> {
                    // The local medal is marked owned even with no signed-in user; the server is
                    // told only when a user id is available.
                    mMedalDao.updateMedalOwn(id);
                    String userId = getUserId();
                    if (userId != null)
                        mMedalAPI.postMedalOwn(userId, id);
                })
        ;
    }

    public LiveData<List<Medal>> getOwnedMedals() {
        return mMedalDao.getLiveOwnedMedals();
    }

    public LiveData<Medal> getMedal(long medalId) {
        return mMedalDao.getLiveMedal(medalId);
    }

    public void updateUser() {
        Completable.create(e -> {
            // Reads the stored row from the DAO instead of the LiveData, so this works before
            // anything observes it.
            User user = mUserDao.getUser();
            if (user != null) {
                mAccountAPI.updateTokenInfo(user.getToken());
                mMedalAPI.getAllMedals(user.getId());
                XGPushManager.bindAccount(mContext, user.getId());
            }
            // Completes whether or not a user was found.
            e.onComplete();
        }).subscribeOn(mScheduler).subscribe();
    }

}
