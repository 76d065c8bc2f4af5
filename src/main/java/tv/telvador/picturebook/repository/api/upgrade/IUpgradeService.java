/*
 * Retrofit call for update info. versionName fills the {versionName} path segment, and the reply
 * comes wrapped in a Result.
 */
package tv.telvador.picturebook.repository.api.upgrade;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Path;

import tv.telvador.picturebook.repository.bean.Result;

public interface IUpgradeService {
    @GET("https://s.upgrade.example/api/version/update/android/imei/100230014/{versionName}/SH/model/json")
    Observable<Result<UpgradeResp>> getUpgradeInfo(@Path("versionName") String versionName);
}
