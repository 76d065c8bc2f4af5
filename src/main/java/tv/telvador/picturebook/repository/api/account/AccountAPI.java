/*
 * Wraps IAccountService calls so the rest of the app sees bare payloads instead of Result
 * envelopes, with every request subscribed on the injected API scheduler. updateTokenInfo is
 * fire-and-forget: it fetches the account state for a token and writes the outcome straight into
 * UserDao, either clearing the stored user or refreshing it. The two WeChat methods return cold
 * Observables, and the caller must subscribe before any request is sent.
 */
package tv.telvador.picturebook.repository.api.account;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.functions.Function;

import javax.inject.Inject;
import javax.inject.Singleton;

import tv.telvador.picturebook.di.AppContext;
import tv.telvador.picturebook.di.schedulers.ApiScheduler;
import tv.telvador.picturebook.repository.bean.Result;
import tv.telvador.picturebook.repository.db.user.UserDao;

@Singleton
public class AccountAPI {

    private static final String TAG = "AccountAPI";
    IAccountService mAccountService;
    Context mContext;
    Scheduler mScheduler;
    UserDao mUserDao;

    @Inject
    public AccountAPI(IAccountService accountService, @AppContext Context context, @ApiScheduler Scheduler scheduler, UserDao userDao) {
        this.mAccountService = accountService;
        this.mContext = context;
        this.mScheduler = scheduler;
        this.mUserDao = userDao;
    }

    /**
     * Silences the lint warning about the ignored Disposable, because this class never keeps or
     * cancels the subscription.
     */
    @SuppressLint("CheckResult")
    public void updateTokenInfo(String token) {

        // The Result envelope is unwrapped before the callback; under RxJava 2, a null content
        // makes map end the stream with an error instead of emitting.
        mAccountService
                .getTokenAccountInfo(token)
                .map(Result::getContent)
                .subscribeOn(mScheduler)
                .subscribe(resp -> {
                    Log.d(TAG, "updateTokenInfo: " + resp);
                    // Only -1 counts as an expired token; any other status, for example 0 or 1,
                    // takes the update branch and reads getUserInfo.
                    if (resp.getTokenStatus() == -1) {
                        // token失效，清理用户信息，等待用户登录
                        mUserDao.clearUser();
                    } else {
                        // token未失效，更新用户信息
                        AccountInfoResp accountInfoResp = resp.getUserInfo();
                        // Only five fields of the account info are copied into the stored user:
                        // id, nickname, head path, VIP flag and VIP end.
                        mUserDao.updateUser(accountInfoResp.getId(), accountInfoResp.getNickName(),
                                accountInfoResp.getHeadPath(), accountInfoResp.getVip(),
                                accountInfoResp.getVipEnd());
                    }
                });
    }

    public Observable<String> getWeChatTicket() {
        // Nothing is requested until the returned Observable is subscribed; the emitted value is
        // the ticket string taken out of the envelope.
        return mAccountService
                .getWeChatTicket()
                .map(Result::getContent)
                .subscribeOn(mScheduler);
    }

    public Observable<AccountInfoResp> weChatLogin(String authCode) {
        return mAccountService
                .weChatLogin(authCode)
                .map(new Function<Result<AccountInfoResp>, AccountInfoResp>() {
                    @Override
                    public AccountInfoResp apply(Result<AccountInfoResp> accountInfoRespResult) throws Exception {
                        // Does the same unwrapping as map(Result::getContent) in the other
                        // methods, written as an anonymous Function.
                        return accountInfoRespResult.getContent();
                    }
                })
                .subscribeOn(mScheduler);
    }
}
