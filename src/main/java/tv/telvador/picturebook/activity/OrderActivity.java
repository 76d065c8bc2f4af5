/*
 * Shows a WeChat payment QR code for a chosen product and closes once a payment-success broadcast
 * arrives. The layout comes from setContentView. firstShow, an override of BaseOrderActivity,
 * fetches a code for the given tariff and set. Clicking one of three product covers fetches a new
 * code for that product. The success receiver is registered only between onStart and onStop.
 */
package tv.telvador.picturebook.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gcssloop.logger.Logger;
import com.gcssloop.qrcodeutil.QRCodeEncoder;
import com.wbtech.ums.UmsAgent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import tv.telvador.picturebook.R;
import tv.telvador.picturebook.repository.bean.OrderProduct2;
import tv.telvador.picturebook.xgpush.PicBookPushReceiver;

public class OrderActivity extends BaseOrderActivity {

    @BindView(R.id.order_qrcode)
    ImageView mPayQRCode;

    @Override
    void setContentView() {
        setContentView(R.layout.activity_order);
    }

    @Override
    void firstShow(String tariffId, String setId) {
        getWeChatPayUrl(tariffId, setId);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registration is paired with onStop. Unregistering a receiver that was never registered
        // throws IllegalArgumentException, so the two calls must stay matched.
        registerReceiver(mPaySuccessReceiver, new IntentFilter(PicBookPushReceiver.PAY_SUCCESS_ACTION));
    }

    @Override
    protected void onStop() {
        super.onStop();
        unregisterReceiver(mPaySuccessReceiver);
    }

    @OnClick({R.id.sdv_product_1, R.id.sdv_product_2, R.id.sdv_product_3})
    void onRecClick(View view) {
        // Clears the old code at once, so a stale QR is not shown while a new one loads or when
        // the click is rejected.
        mPayQRCode.setImageBitmap(null);
        UmsAgent.onEvent(this, "goto_pay");
        if (mUser == null || mOrderCovers == null) {
            showToast("请先登录账号!");
            return;
        }
        // The clicked cover's position in mOrderCovers picks the product at the same index.
        // defaultFocus remembers that index.
        int index = mOrderCovers.indexOf(view);
        if (mProductInfos == null) {
            return;
        }
        if (mProductInfos.size() > index) {
            defaultFocus = index;
            OrderProduct2 product = mProductInfos.get(index);
            getWeChatPayUrl(product.getTariffId(), product.getSetId());
        }
    }

    /**
     * Any broadcast matching PAY_SUCCESS_ACTION records a pay_success event and closes the screen.
     * The intent's contents are not read.
     */
    BroadcastReceiver mPaySuccessReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Logger.i("onReceive");
            UmsAgent.onEvent(context, "pay_success");
            finish();
        }
    };

    @SuppressLint("CheckResult")
    private void getWeChatPayUrl(String tariffId, String setId) {
        Logger.i("getWeChatPayUrl:" + tariffId);
        // Fetches the payment URL and encodes it as a 200-pixel QR bitmap. Delivery then moves to
        // the main thread for setImageBitmap. Errors are only printed, so the image stays cleared.
        mUserRepo.getWeChatPayUrl(tariffId, setId)
                .subscribeOn(Schedulers.computation())
                .map(url -> QRCodeEncoder.syncEncodeQRCode(url, 200))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        mPayQRCode::setImageBitmap,
                        Throwable::printStackTrace
                );
    }
}
