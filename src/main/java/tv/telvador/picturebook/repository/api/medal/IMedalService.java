/*
 * Declares the Retrofit endpoints that report a medal as owned and fetch all of a user's medals,
 * each reply wrapped in the server's Result envelope.
 */
package tv.telvador.picturebook.repository.api.medal;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

import tv.telvador.picturebook.repository.bean.Result;
import tv.telvador.picturebook.repository.db.user.Medal;

public interface IMedalService {

    @FormUrlEncoded
    @POST("person/mdl")
    Observable<Result<Integer>> postMedalOwn(@Field("userId") String userId,
                                             @Field("medalId") long medalId);


    @GET("person/mdlall/{userId}")
    Observable<Result<List<Medal>>> getUserMedals(@Path("userId") String userId);

}
