/*
 * Singleton repository for resource lists. Category pages come straight from the API as an
 * Observable. The home page is read from the database cache row keyed "homepage" and decoded from
 * JSON with Gson. The home-page LiveData is built once and reused, and the API call for it is made
 * only on that first request.
 */
package tv.telvador.picturebook.repository;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.reactivex.Observable;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import tv.telvador.picturebook.repository.api.resource.CommonResInfo;
import tv.telvador.picturebook.repository.api.resource.ResAPI;
import tv.telvador.picturebook.repository.db.api_resource.ApiResCacheDao;

@Singleton
public class ApiResRepo {
    ApiResCacheDao mApiResCacheDao;
    ResAPI mResAPI;
    Gson mGson;

    LiveData<List<CommonResInfo>> mHomePageRes;

    @Inject
    public ApiResRepo(ApiResCacheDao apiResCacheDao, ResAPI resAPI, Gson gson) {
        mApiResCacheDao = apiResCacheDao;
        mResAPI = resAPI;
        mGson = gson;
    }

    public Observable<List<CommonResInfo>> getCategoryRes(int category, int offset, int count) {
        return mResAPI.getCategoryRes(category, offset, count);
    }

    public LiveData<List<CommonResInfo>> getHomePageRes() {
        if (mHomePageRes == null) {
            // Maps each emission of the cached row to a list, and a missing row yields null. The
            // TypeToken keeps the generic element type for Gson.
            mHomePageRes = Transformations.map(mApiResCacheDao.getApiCache("homepage"), apiResCache -> {
                if (apiResCache == null)
                    return null;

                return mGson.fromJson(apiResCache.getContent(), new TypeToken<List<CommonResInfo>>() {
                }.getType());
            });

            mResAPI.getHomePageRes();
        }
        return mHomePageRes;
    }
}
