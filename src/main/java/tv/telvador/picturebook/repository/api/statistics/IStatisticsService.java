/*
 * Declares three Retrofit POST calls for uploading statistics: a video visit, an app visit and a
 * batch of stored user actions. Each sends its argument as the request body and yields an
 * Observable of a Result wrapping an Integer.
 */
package tv.telvador.picturebook.repository.api.statistics;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;

import tv.telvador.picturebook.repository.bean.AppVisitDataInfo;
import tv.telvador.picturebook.repository.bean.Result;
import tv.telvador.picturebook.repository.bean.VideoVisitDataInfo;
import tv.telvador.picturebook.repository.bean.realm.UserActionData;

public interface IStatisticsService {


    @POST("datac/vvdi")
    Observable<Result<Integer>> postVideoVisitDataInfo(@Body VideoVisitDataInfo videoVisitDataInfo);

    @POST("datac/avdi")
    Observable<Result<Integer>> postAppVisitData(@Body AppVisitDataInfo dataInfo);

    @POST("datac/useractdatacol")
    Observable<Result<Integer>> postActionData(@Body UserActionData userActionData);


}
