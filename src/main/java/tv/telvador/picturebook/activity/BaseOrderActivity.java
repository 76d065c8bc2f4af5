/*
 * Shared base for order screens that show three product covers and swap each cover's image as
 * focus moves. onCreate injects dependencies, lets the subclass set its layout, binds views,
 * observes the current user and then requests the product list. The reply fills the covers,
 * records the ids of the third product and passes them to the subclass through firstShow. The
 * steps must stay in this order, because setContentView has to run before binding, and the covers
 * have to be bound before the reply can set images.
 */
package tv.telvador.picturebook.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnFocusChange;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gcssloop.logger.Logger;
import com.wbtech.ums.UmsAgent;

import dagger.android.AndroidInjection;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;

import javax.inject.Inject;

import tv.telvador.picturebook.R;
import tv.telvador.picturebook.repository.UserRepo;
import tv.telvador.picturebook.repository.api.order.OrderAPI;
import tv.telvador.picturebook.repository.bean.OrderProduct2;
import tv.telvador.picturebook.repository.db.user.User;

/**
 *  支付页菜单
 */
public abstract class BaseOrderActivity extends AppCompatActivity {

    /**
     * Latest user from the repository's live data; it stays null until the first emission.
     */
    User mUser;

    @Inject
    UserRepo mUserRepo;

    @Inject
    OrderAPI mOrderAPI;

    /**
     * Covers in id order, so index 0, 1 and 2 line up with entries 0, 1 and 2 of mProductInfos.
     */
    @BindViews({R.id.sdv_product_1, R.id.sdv_product_2, R.id.sdv_product_3})
    List<SimpleDraweeView> mOrderCovers;

    List<OrderProduct2> mProductInfos;

    /**
     * Ids of the third product, filled by setProductInfos just before it calls firstShow.
     */
    String tariffPackagesId, setId;

    /**
     * Index of the cover that is focused on each resume; 2 is the third cover, the same product
     * whose ids go to firstShow.
     */
    int defaultFocus = 2;

    @SuppressLint("CheckResult")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection comes first so the repositories exist, and setContentView comes before
        // ButterKnife.bind so the bound ids are in the layout.
        AndroidInjection.inject(this);
        setContentView();
        ButterKnife.bind(this);

        mUserRepo.getUserLiveData().observe(this, user -> mUser = user);

        getOrderProduct();
    }

    @SuppressLint("CheckResult")
    private void getOrderProduct() {
        mOrderAPI.queryOrderProduct()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::setProductInfos);
    }

    private void setProductInfos(List<OrderProduct2> productInfos) {
        if (productInfos == null)
            return;
        mProductInfos = productInfos;
        // A list with fewer than three products is stored but sets no images and never calls
        // firstShow, and entries after the third are not shown here.
        if (mProductInfos.size() >= 3) {
            for (int i = 0; i < 3; i++) {
                OrderProduct2 productInfo = mProductInfos.get(i);
                // A null product or unbound covers stop the loop, so covers from that point on
                // keep their current images.
                if (productInfo == null)
                    return;
                if (mOrderCovers == null)
                    return;
                // The third cover starts with getProductImage2, the image onFocusChange uses for a
                // focused cover, matching defaultFocus of 2.
                if (i == 2) {
                    tariffPackagesId = productInfo.getTariffId();
                    setId = productInfo.getSetId();
                    mOrderCovers.get(i).setImageURI(productInfo.getProductImage2());
                    firstShow(tariffPackagesId, setId);
                } else {
                    mOrderCovers.get(i).setImageURI(productInfo.getProductImage());
                }
            }
        }
    }

    /**
     * Subclasses set their layout here; it must contain order_back and the three sdv_product ids,
     * because binding looks them up.
     */
    abstract void setContentView();

    /**
     * Called with the third product's tariff id and set id each time a product reply has at least
     * three entries.
     */
    abstract void firstShow(String tariffPackagesId, String setId);

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        UmsAgent.onResume(this);
        // Focuses the cover at defaultFocus on every resume, which fires onFocusChange and, once
        // products are loaded, swaps that cover to its focused image.
        mOrderCovers.get(defaultFocus).requestFocus();
    }

    @Override
    protected void onPause() {
        super.onPause();
        UmsAgent.onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * 返回
     */
    @OnClick(R.id.order_back)
    void onBackClicked() {
        Logger.i("返回被点击");
        finish();
    }

    /**
     * 焦点变化
     */
    @OnFocusChange(value = {R.id.sdv_product_1, R.id.sdv_product_2, R.id.sdv_product_3})
    void onFocusChange(View v, boolean hasFocus) {
        if (mProductInfos == null)
            return;
        // indexOf gives the slot of the cover that changed, 0 to 2. The size check skips a slot
        // with no product, for example slot 2 when the list holds two items.
        int position = mOrderCovers.indexOf(v);
        if (mProductInfos.size() > position) {
            OrderProduct2 productInfo = mProductInfos.get(position);
            // Focused covers show getProductImage2 and unfocused ones getProductImage.
            if (hasFocus) mOrderCovers.get(position).setImageURI(productInfo.getProductImage2());
            else mOrderCovers.get(position).setImageURI(productInfo.getProductImage());
        }
    }

    void showToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

}
