/*
 * Wraps IOrderService so callers receive the unwrapped content of each Result rather than the
 * envelope. The channel id given at construction selects the product list. Each order method turns
 * its string setId into a long before calling the overload that posts to the new path. The streams
 * are cold, so nothing is sent until a caller subscribes. No method sets observeOn, so callers
 * that touch views must add their own.
 */
package tv.telvador.picturebook.repository.api.order;

import com.gcssloop.logger.Logger;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import tv.telvador.picturebook.di.qualifiers.ChannelId;
import tv.telvador.picturebook.di.schedulers.ApiScheduler;
import tv.telvador.picturebook.repository.bean.AlOrderInfo;
import tv.telvador.picturebook.repository.bean.MiOrderInfo;
import tv.telvador.picturebook.repository.bean.OrderProduct2;
import tv.telvador.picturebook.repository.bean.Result;

@Singleton
public class OrderAPI {
    private static final String TAG = "OrderAPI";
    /**
     * The injected scheduler is used for subscribeOn by queryOrderProduct, postWeChatPay and
     * postHwSign. The other three order calls use Schedulers.io() instead.
     */
    IOrderService mOrderService;
    Scheduler mScheduler;
    String mChannelId;

    @Inject
    public OrderAPI(IOrderService orderService,
                    @ApiScheduler Scheduler scheduler,
                    @ChannelId String channelId) {
        this.mOrderService = orderService;
        this.mScheduler = scheduler;
        this.mChannelId = channelId;
    }

    /**
     * If the Result carries null content, map returns null and RxJava 2 ends the stream with a
     * NullPointerException instead of emitting.
     */
    public Observable<List<OrderProduct2>> queryOrderProduct() {
        return mOrderService
                .queryAllOrderProduct(mChannelId)
                .map(Result::getContent)
                .subscribeOn(mScheduler);
    }

    public Observable<WeChatPayResponse> postWeChatPay(String userId,
                                                       String setId,
                                                       String tariffPackagesId) {
        // setId must be a decimal long string. For "42" the server receives setId=42, while null
        // or "abc" makes Long.parseLong throw here, synchronously to the caller, before any
        // Observable exists.
        return mOrderService.postWeChatPay(userId, Long.parseLong(setId), tariffPackagesId)
                .map(Result::getContent)
                .subscribeOn(mScheduler);
    }

    public Observable<MiOrderInfo> getMiOrderInformation(String userId,
                                                         String setId,
                                                         String tariffPackagesId) {
        Logger.i("userId:" + userId + ",tariffPackagesId:" + tariffPackagesId);
        // Logs the whole Result before unwrapping it. The request is subscribed on the RxJava io
        // scheduler, not mScheduler.
        return mOrderService.getMiOrderInformation(userId, Long.parseLong(setId), tariffPackagesId)
                .map(result -> {
                    Logger.i("MiOrderInfo:" + result);
                    return result.getContent();
                })
                .subscribeOn(Schedulers.io());
    }

    public Observable<AlOrderInfo> getAlOrderInformation(String userId,
                                                         String setId,
                                                         String tariffPackagesId) {
        Logger.i("userId:" + userId + " setId:" + setId + " tpId:" + tariffPackagesId);
        return mOrderService.getAlOrderInformation(userId, Long.parseLong(setId), tariffPackagesId)
                .map(result -> {
                    Logger.i("MiOrderInfo:" + result);
                    return result.getContent();
                })
                .subscribeOn(Schedulers.io());
    }

    public Observable<MiOrderInfo> getHwOrderInformation(String userId,
                                                         String setId,
                                                         String tariffPackagesId) {
        Logger.i("userId:" + userId + ",tariffPackagesId:" + tariffPackagesId);
        return mOrderService.getHwOrderInformation(userId, Long.parseLong(setId), tariffPackagesId)
                .map(result -> {
                    Logger.i("MiOrderInfo:" + result);
                    return result.getContent();
                })
                .subscribeOn(Schedulers.io());
    }

    /**
     * The string is posted unchanged in the content field, and the emitted value is the Result's
     * content.
     */
    public Observable<String> postHwSign(String orderStringForSign) {
        return mOrderService.postHwSign(orderStringForSign)
                .map(Result::getContent)
                .subscribeOn(mScheduler);
    }
}
