/*
 * Declares the Retrofit endpoints for the order and payment flow: listing purchasable products,
 * creating orders through several payment back ends, and a signing call. Every method returns an
 * RxJava Observable of the server's Result envelope, which OrderAPI unwraps. Paths without a
 * scheme resolve against the Retrofit base URL, while full URLs bypass it. Most order calls come
 * in two overloads: the one taking setId posts to the path ending in new, and the other omits that
 * field.
 */
package tv.telvador.picturebook.repository.api.order;

import io.reactivex.Observable;

import java.util.List;

import javax.inject.Singleton;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

import tv.telvador.picturebook.repository.bean.AlOrderInfo;
import tv.telvador.picturebook.repository.bean.MiOrderInfo;
import tv.telvador.picturebook.repository.bean.OrderProduct;
import tv.telvador.picturebook.repository.bean.OrderProduct2;
import tv.telvador.picturebook.repository.bean.Result;

/**
 * 支付相关API
 */

@Singleton
public interface IOrderService {

    /**
     * Sends no channel id. OrderAPI calls only the channelId overload below, which returns
     * OrderProduct2 items instead.
     */
    @GET("order/queryorderproduct")
    Observable<Result<List<OrderProduct>>> queryAllOrderProduct();

    /**
     * Same product query, but against an absolute URL, so it ignores the base URL configured for
     * this service.
     */
    @GET("https://service.example/books-api/api/account/queryorderproduct")
    Observable<Result<List<OrderProduct>>> queryOrderProduct();

    /**
     * Retrofit URL-encodes Path values, so a channel id containing a slash still fills one path
     * segment.
     */
    @GET("order/orderpackagenew/{channelId}")
    Observable<Result<List<OrderProduct2>>> queryAllOrderProduct(@Path("channelId") String channelId);

    /**
     * Fields go as a form-encoded POST body. setId is sent as a decimal long, which OrderAPI
     * parses from a string.
     */
    @FormUrlEncoded
    @POST("https://service.example/books-api/api/account/wxunifiedordernew")
    Observable<Result<WeChatPayResponse>> postWeChatPay(@Field("userId") String userId,
                                                        @Field("setId") long setId,
                                                        @Field("tariffPackagesId") String tariffPackagesId);

    @FormUrlEncoded
    @POST("https://service.example/books-api/api/account/wxunifiedorder")
    Observable<Result<WeChatPayResponse>> postWeChatPay(@Field("userId") String userId,
                                                        @Field("tariffPackagesId") String tariffPackagesId);

    @FormUrlEncoded
    @POST("account/xm/xmordernew")
    Observable<Result<MiOrderInfo>> getMiOrderInformation(@Field("userId") String userId,
                                                          @Field("setId") long setId,
                                                          @Field("tariffPackagesId") String tariffPackagesId);

    @FormUrlEncoded
    @POST("account/xm/xmorder")
    Observable<Result<MiOrderInfo>> getMiOrderInformation(@Field("userId") String userId,
                                                          @Field("tariffPackagesId") String tariffPackagesId);

    @FormUrlEncoded
    @POST("account/taobao/tbordernew")
    Observable<Result<AlOrderInfo>> getAlOrderInformation(@Field("userId") String userId,
                                                          @Field("setId") long setId,
                                                          @Field("tariffPackagesId") String tariffPackagesId);

    @FormUrlEncoded
    @POST("account/taobao/tborder")
    Observable<Result<AlOrderInfo>> getAlOrderInformation(@Field("userId") String userId,
                                                          @Field("tariffPackagesId") String tariffPackagesId);

    @FormUrlEncoded
    @POST("account/hw/hworder")
    Observable<Result<MiOrderInfo>> getHwOrderInformation(@Field("userId") String userId,
                                                          @Field("setId") long setId,
                                                          @Field("tariffPackagesId") String tariffPackagesId);

    /**
     * Sends the text to be signed as the content field and gets the signature back as the Result's
     * string content.
     */
    @FormUrlEncoded
    @POST("account/hw/sign")
    Observable<Result<String>> postHwSign(@Field("content") String content);

}
