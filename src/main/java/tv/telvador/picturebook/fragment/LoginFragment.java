/*
 * Shows a full-screen WeChat QR login and closes itself once a user is signed in.
 * onActivityCreated gets the SDK's OAuth object and calls fireWeChatLogin, which fetches a ticket
 * from UserRepo, signs it and asks the SDK for a QR code that arrives in onAuthGotQrcode. After a
 * successful scan, authSuccess exchanges the auth code through UserRepo. A timeout, a cancel, a
 * missing ticket or a failed exchange each start over with a new ticket. mDisposable holds the one
 * request in flight and is disposed before each new one, and a non-null user from UserRepo's live
 * data closes the dialog according to mCloseMode.
 */
package tv.telvador.picturebook.fragment;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.bumptech.glide.Glide;
import com.gcssloop.logger.Logger;
import com.gcssloop.toast.ToastUtils;
import com.tencent.mm.opensdk.diffdev.DiffDevOAuthFactory;
import com.tencent.mm.opensdk.diffdev.IDiffDevOAuth;
import com.tencent.mm.opensdk.diffdev.OAuthErrCode;
import com.tencent.mm.opensdk.diffdev.OAuthListener;
import com.wbtech.ums.UmsAgent;

import dagger.android.support.AndroidSupportInjection;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.Random;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import okio.ByteString;

import tv.telvador.picturebook.R;
import tv.telvador.picturebook.di.qualifiers.DeviceId;
import tv.telvador.picturebook.repository.UserRepo;
import tv.telvador.picturebook.repository.bean.realm.StatisticsDataUtils;

public class LoginFragment extends DialogFragment implements OAuthListener {

    ImageView mQRCode;
    ImageView mBackBtn;
    ImageView mLoadingImage;

    private static final String APP_ID = "YOUR_WECHAT_APP_ID";
    /**
     * Delay before a new ticket request after getWeChatTicket fails.
     */
    private static final long TICKET_RETRY_SECONDS = 5;
    @Inject
    UserRepo mUserRepo;
    @Inject
    @DeviceId
    String mDeviceId;
    IDiffDevOAuth mDevOAuth;

    Disposable mDisposable;
    /**
     * A value of 1 makes hideFragment dismiss the dialog. Any other value hides it in a fragment
     * transaction and leaves it attached.
     */
    private int mCloseMode = 0;


    /**
     * Android recreates fragments through this constructor, so a recreated instance has close mode 0 and
     * hides instead of dismissing.
     */
    public LoginFragment() {
    }

    public LoginFragment(int closeMode) {
        mCloseMode = closeMode;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        AndroidSupportInjection.inject(this);

        // Using the fragment as lifecycle owner stops updates once it is destroyed. A non-null
        // user closes the dialog, including one already stored when observation begins.
        mUserRepo.getUserLiveData().observe(this,user -> {
            Logger.i("on Account Changed");
            if(user != null){
                hideFragment();
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dialog_login, container, false);
        mLoadingImage = view.findViewById(R.id.qrcode_loading);
        // The animated loading image stays until onAuthGotQrcode hides it.
        Glide.with(this).asGif().load(R.drawable.ic_qrcode_loading).into(mLoadingImage);
        mQRCode = view.findViewById(R.id.login_qrcode);
        mBackBtn = view.findViewById(R.id.login_back);
        mBackBtn.setOnClickListener(v -> hideFragment());
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // mDevOAuth must exist before fireWeChatLogin runs, because the ticket callback calls
        // stopAuth and auth on it.
        mDevOAuth = DiffDevOAuthFactory.getDiffDevOAuth();
        fireWeChatLogin();

    }

    @Override
    public void onResume() {
        super.onResume();
        UmsAgent.onFragmentResume(getContext(),"登录界面");
    }

    @Override
    public void onPause() {
        super.onPause();
        UmsAgent.onPause(getContext());
    }

    private void fireWeChatLogin() {
        // Disposing the previous subscription first keeps at most one ticket request or retry
        // timer alive.
        cancelWeChatLogin();
        mDisposable = mUserRepo.getWeChatTicket()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::startWeChatLogin, throwable -> {
                    // The retry timer replaces mDisposable, so cancelWeChatLogin also stops a
                    // pending retry. Retries repeat every 5 seconds until a ticket arrives or the
                    // dialog is dismissed.
                    Logger.e("fireWeChatLogin: " + throwable);
                    // No ticket, no QR code: ask again a little later.
                    mDisposable = Observable.timer(TICKET_RETRY_SECONDS, TimeUnit.SECONDS)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(tick -> fireWeChatLogin());
                });
    }

    private void cancelWeChatLogin(){
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
    }

    private void startWeChatLogin(String ticket) {
        String nonceStr = genNonceStr();
        String timestamp = genTimestamp();
        String signature = genSignature(nonceStr, ticket, timestamp);

        // stopAuth ends any earlier QR session before auth starts a new one with this fragment as
        // listener.
        mDevOAuth.stopAuth();
        mDevOAuth.auth(APP_ID, "snsapi_userinfo", nonceStr, timestamp, signature, this);
    }

    //生成nonceStr字符串
    private String genNonceStr() {
        // Random is seeded with the current time, and the time is appended again. The MD5 hex of
        // the result is always 32 lowercase hex characters.
        String intStr = APP_ID + new Random(System.currentTimeMillis()).nextInt(10000)
                + System.currentTimeMillis();
        return ByteString.of(intStr.getBytes()).md5().hex();
    }

    //生成时间戳
    private String genTimestamp() {
        // Milliseconds since the epoch as a decimal string, which is 13 digits for current clock
        // values.
        return System.currentTimeMillis() + "";
    }

    //生成「签名」
    private String genSignature(String nonceStr, String ticket, String timestamp) {
        // The same nonceStr and timestamp placed here are passed to auth next to the signature.
        // The SHA-1 hex of this string is 40 characters.
        String content = "appid=" + APP_ID + "&noncestr=" + nonceStr + "&sdk_ticket="
                + ticket + "&timestamp=" + timestamp;
        Logger.d("genSignature: nonceStr=" + nonceStr + ", timestamp=" + timestamp);
        String sign = ByteString.of(content.getBytes()).sha1().hex();
        Logger.d("genSignature: done");
        return sign;
    }

    private void hideFragment() {
        Logger.i("hideFragment:"+mCloseMode);
        // Only the dismiss branch leads to onDismiss, which stops the login and detaches the SDK
        // object. The hide branch keeps the fragment, its subscription and the OAuth session.
        if(mCloseMode == 1){
            Logger.i("dismiss");
            dismiss();
        }else{
            // getFragmentManager is null when the fragment is not attached, and in that case
            // nothing is hidden.
            if (getFragmentManager() != null) {
                Logger.i("hide");
                getFragmentManager()
                        .beginTransaction()
                        .hide(this)
                        .commit();
            }
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        setBehaviorData("LoginDismiss");
        // The subscription is stopped first, then this listener is removed and the SDK object
        // detached, so no login callback reaches a dismissed dialog.
        cancelWeChatLogin();
        mDevOAuth.removeAllListeners();
        mDevOAuth.detach();
    }

    @Override
    public void onAuthGotQrcode(String path, byte[] buf) {
        Bitmap bitmap = null;
        // The SDK's file path is tried first. If the path is null or empty, or its file does not
        // decode, the raw bytes in buf are decoded instead.
        if (path != null && !path.isEmpty()) {
            bitmap = BitmapFactory.decodeFile(path);
        }

        if (bitmap == null) {
            bitmap = BitmapFactory.decodeByteArray(buf, 0, buf.length);
        }

        mQRCode.setImageBitmap(bitmap);
        mLoadingImage.setVisibility(View.GONE);
    }

    @Override
    public void onQrcodeScanned() {
        // Only shows a short toast; the login finishes later, when onAuthFinish reports the
        // result.
        ToastUtils.showShort(getContext(), "扫码成功");
    }

    private void authSuccess(String authCode) {
        ToastUtils.showShort(getContext(), "微信授权成功");

        Logger.d("authSuccess");
        // Any pending ticket request or retry timer is dropped before the code exchange takes over
        // mDisposable.
        cancelWeChatLogin();
        mDisposable = mUserRepo.weChatCodeLogin(authCode)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(resp -> {
                    setBehaviorData("LoginSuccess");
                    hideFragment();
                }, throwable -> {
                    Logger.e("weChatCodeLogin: " + throwable);
                    ToastUtils.showShort(getContext(), "账号登录失败，稍后请重试");
                    fireWeChatLogin(); // 遇到异常 重新发起微信登录事件
                });
    }

    @Override
    public void onAuthFinish(OAuthErrCode oAuthErrCode, String authCode) {
        // An expired or refused QR code is replaced by a new one; other codes change nothing.
        switch (oAuthErrCode) {
            case WechatAuth_Err_OK:
                authSuccess(authCode);
                break;
            case WechatAuth_Err_Timeout:
            case WechatAuth_Err_Cancel:
                fireWeChatLogin();
                break;
        }
    }

    private void setBehaviorData(String action) {
        // Same shape as the record in H5PageDialogFragment: the source page is "LoginFragment" and
        // only the action varies.
        StatisticsDataUtils.addActionData(mDeviceId, mUserRepo.getUserId(),
                "", "", action, "view", "",
                 "LoginFragment", "", 0L,
                0, "", "");
    }

}
