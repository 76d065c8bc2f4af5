/*
 * Declares the Retrofit endpoints for token lookup and WeChat login, each returning an Observable
 * of the server's Result envelope, which AccountAPI unwraps.
 */
package tv.telvador.picturebook.repository.api.account;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

import tv.telvador.picturebook.repository.bean.Result;

public interface IAccountService {

    /**
     * The token fills a path segment, so Retrofit URL-encodes it into the request path.
     */
    @GET("wx/uinfobytoken/{token}")
    Observable<Result<TokenAccountResp>> getTokenAccountInfo(@Path("token") String token);

    @GET("wx/sdkticket")
    Observable<Result<String>> getWeChatTicket();

    @FormUrlEncoded
    @POST("wx/userbycode")
    Observable<Result<AccountInfoResp>> weChatLogin(@Field("authCode") String authCode);

}
