package tv.telvador.picturebook.repository.api.resource;

import com.google.gson.JsonArray;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Path;

import tv.telvador.picturebook.repository.bean.Result;
import tv.telvador.picturebook.repository.bean.UpdateInfo;

/**
 * 对应资源服务器API
 */
public interface IResService {

    /**
     * 获取某类资源
     *
     * @param categoryId 所需资源的类型id（见 CommonResInfo 中的 OM_TYPE 常量）
     * @param offset     表示分页的偏移量
     * @param count      表示查询资源的数量
     * @return 返回指定类型的资源
     */
    @GET("source/gethomesource/{omType}/{offset}/{limit}")
    Observable<Result<CategoryResResp>> getCategoryRes(@Path("omType") int categoryId,
                                                        @Path("offset") int offset,
                                                        @Path("limit") int count);

    /**
     * 获取首页显示
     */
    @GET("source/gethomepage")
    Observable<Result<JsonArray>> getHomePageRes();

    /**
     * 获取退出页面显示
     */
    @GET("source/quitrec")
    Observable<Result<List<CommonResInfo>>> getExitPageRes();

    /**
     * 获取某渠道的活动信息
     */
    @GET("https://service.example/books-api/order/activitynew/{channelId}")
    Observable<Result<ActivityInfo>> getChannelActivityInfo(@Path("channelId") String channelId);

    /**
     * 获取最新版本信息
     */
    @GET("https://service.example/books-api/order/versioninfo/{channelId}")
    Observable<Result<UpdateInfo>> getUpdateInfo(@Path("channelId") String channelId);

}
