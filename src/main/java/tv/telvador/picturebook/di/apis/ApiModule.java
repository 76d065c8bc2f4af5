/*
 * Builds the app's networking stack as singletons. A single OkHttpClient adds a channel header,
 * and one Retrofit built on that client and Gson backs every service interface. The statistics
 * service alone is created from a copy of that Retrofit pointed at the root URL, while the others
 * resolve against the base URL.
 */
package tv.telvador.picturebook.di.apis;

import com.google.gson.Gson;

import dagger.Provides;

import javax.inject.Named;
import javax.inject.Singleton;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import tv.telvador.picturebook.di.qualifiers.ChannelId;
import tv.telvador.picturebook.repository.api.account.IAccountService;
import tv.telvador.picturebook.repository.api.medal.IMedalService;
import tv.telvador.picturebook.repository.api.order.IOrderService;
import tv.telvador.picturebook.repository.api.resource.IResService;
import tv.telvador.picturebook.repository.api.statistics.IStatisticsService;
import tv.telvador.picturebook.repository.api.upgrade.IUpgradeService;

@dagger.Module
public class ApiModule {


    @Provides
    @Singleton
    OkHttpClient provideOkHttpClient(@ChannelId String channel) {
        // Adds a "channel" header with the injected channel id to every request this client sends.
        return new OkHttpClient.Builder()
                .addInterceptor(chain -> chain.proceed(chain.request().newBuilder().header("channel", channel).build()))
                .build();
    }

    @Provides
    @Singleton
    Gson provideGson() {
        return new Gson();
    }

    @Provides
    @Singleton
    Retrofit provideRetrofit(OkHttpClient client, @Named("api_base_url") String baseUrl, Gson gson) {
        // The RxJava2 adapter lets service methods return RxJava types, and Gson converts the
        // bodies.
        return new Retrofit.Builder()
                .client(client)
                .baseUrl(baseUrl)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();
    }

    /**
     * Each service is a Retrofit proxy that shares the single client and converters.
     */
    @Provides
    @Singleton
    IAccountService provideAccountService(Retrofit retrofit) {
        return retrofit.create(IAccountService.class);
    }

    @Provides
    @Singleton
    IOrderService provideOrderService(Retrofit retrofit) {
        return retrofit.create(IOrderService.class);
    }

    @Provides
    @Singleton
    IResService provideResourceService(Retrofit retrofit) {
        return retrofit.create(IResService.class);
    }

    @Provides
    @Singleton
    IMedalService provideMedalService(Retrofit retrofit) {
        return retrofit.create(IMedalService.class);
    }

    @Provides
    @Singleton
    IUpgradeService provideUpgradeService(Retrofit retrofit) {
        return retrofit.create(IUpgradeService.class);
    }

    @Provides
    @Singleton
    IStatisticsService provideStatisticsService(Retrofit retrofit, @Named("api_root_url")String rootUrl) {
        // newBuilder keeps the client, adapter and converter but swaps the base URL, so this
        // service's paths resolve against the root URL rather than the base URL.
        return retrofit.newBuilder()
                .baseUrl(rootUrl)
                .build()
                .create(IStatisticsService.class);
    }

    /**
     * The base URL adds one more path segment to the root URL, and both end in a slash as Retrofit
     * requires.
     */
    @Named("api_base_url")
    @Provides
    String provideApiBaseUrl() {
        return "https://books.example/service-api/api/";
    }

    @Named("api_root_url")
    @Provides
    String provideApiRootUrl() {
        return "https://books.example/service-api/";

    }
}
