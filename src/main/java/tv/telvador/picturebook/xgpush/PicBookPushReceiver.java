/*
 * Handles push SDK callbacks, mostly by logging them. A successful registration stores the account
 * in the static userId, which registerAccount checks so it does not rebind the same account. A
 * text message titled PAY_SUCCESS is parsed from JSON. It is rebroadcast as PAY_SUCCESS_ACTION
 * with its type code and trade number, and the user's VIP state is then written to the local
 * database. Dependencies are injected at the start of each text message.
 */
package tv.telvador.picturebook.xgpush;

import android.content.Context;
import android.content.Intent;

import com.gcssloop.logger.Logger;
import com.google.gson.Gson;
import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushManager;
import com.tencent.android.tpush.XGPushRegisterResult;
import com.tencent.android.tpush.XGPushShowedResult;
import com.tencent.android.tpush.XGPushTextMessage;

import dagger.android.AndroidInjection;

import javax.inject.Inject;

import tv.telvador.picturebook.repository.UserRepo;
import tv.telvador.picturebook.repository.db.user.UserDao;

public class PicBookPushReceiver extends XGPushBaseReceiver {

    @Inject
    Gson mGson;

    @Inject
    UserRepo mUserRepo;

    @Inject
    UserDao mUserDao;

    /**
     * Static, so it is shared by all receiver instances; it stays null until a registration
     * reports errorCode 0.
     */
    public static String userId;
    public static final String LOGIN_SUCCESS_ACTION = "tv.telvador.picturebook.login_success";
    public static final String PAY_SUCCESS_ACTION = "tv.telvador.picturebook.pay_success";

    // 注册的回调
    @Override
    public void onRegisterResult(Context context, int errorCode, XGPushRegisterResult message) {
        Logger.i(errorCode + "," + message.toString());
        if (errorCode == 0) {
            // Only errorCode 0 records the account; other codes are just logged.
            userId = message.getAccount();
        }
    }

    //反注册的回调
    @Override
    public void onUnregisterResult(Context context, int errorCode) {
        Logger.i("onUnregisterResult:" + errorCode);
    }

    //设置标签的回调
    @Override
    public void onSetTagResult(Context context, int errorCode, String s) {
        Logger.i("onSetTagResult:" + errorCode + ", s=" + s);
    }

    //删除标签的回调
    @Override
    public void onDeleteTagResult(Context context, int errorCode, String s) {
        Logger.i("onDeleteTagResult:" + errorCode + ", s=" + s);
    }

    //收到消息的回调
    @Override
    public void onTextMessage(Context context, XGPushTextMessage xgPushTextMessage) {
        Logger.i(xgPushTextMessage.toString());

        // Injection runs before mGson and mUserDao are used below, once per message.
        AndroidInjection.inject(this, context);

        // Calling equals on the literal means a null title is simply ignored, as are all other
        // titles.
        if ("PAY_SUCCESS".equals(xgPushTextMessage.getTitle()) ){
            //付款成功
            Logger.i("PAY_SUCCESS:" + xgPushTextMessage.getContent());
            // The content JSON is mapped onto LoginSuccessXgPushContent fields.
            LoginSuccessXgPushContent content = mGson
                    .fromJson(xgPushTextMessage.getContent(), LoginSuccessXgPushContent.class);

            Logger.i("content:" + content.toString());

            // 发送支付成功广播
            Intent intent = new Intent(PAY_SUCCESS_ACTION);
            // Receivers of PAY_SUCCESS_ACTION read the extras under the keys typeCode and
            // outTradeNo.
            intent.putExtra("typeCode", content.getTypeCode());
            intent.putExtra("outTradeNo", content.getOutTradeNo());
            context.sendBroadcast(intent);

            // The database write runs after the broadcast is sent.
            mUserDao.updateUserVip(content.getUserId(),content.getVip(),content.getVipEnd());
        }
    }

    //绑定帐号，已绑定时跳过
    public static void registerAccount(Context context, String account) {
        Logger.i("registerAccount:" + account);

        // A null userId never matches, so binding happens until a registration result has stored
        // an account.
        if (account.equals(userId)){
            return;
        }

        XGPushManager.bindAccount(context, account);
    }

    //通知被点击时的回调
    @Override
    public void onNotifactionClickedResult(Context context, XGPushClickedResult xgPushClickedResult) {
        Logger.i("onNotifactionClickedResult:" + xgPushClickedResult.toString());
    }

    //通知展示时的回调
    @Override
    public void onNotifactionShowedResult(Context context, XGPushShowedResult xgPushShowedResult) {
        Logger.i("onNotifactionClickedResult:" + xgPushShowedResult.toString());
    }
}
