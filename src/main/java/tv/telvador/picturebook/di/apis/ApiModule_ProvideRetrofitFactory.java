/*
 * Assembles Retrofit through ApiModule.provideRetrofit from three providers: the OkHttpClient, the
 * base URL string and Gson. Each get pulls all three before calling the module, so building
 * Retrofit also asks the client and Gson providers for values, and the Retrofit gets whatever they
 * return at that moment.
 */
package tv.telvador.picturebook.di.apis;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class ApiModule_ProvideRetrofitFactory implements Factory<Retrofit> {
  private final ApiModule module;

  private final Provider<OkHttpClient> clientProvider;

  /**
   * The base URL arrives as a plain String provider, just like the channel in the OkHttp factory;
   * the component's wiring decides which String binding feeds each one.
   */
  private final Provider<String> baseUrlProvider;

  private final Provider<Gson> gsonProvider;

  public ApiModule_ProvideRetrofitFactory(ApiModule module, Provider<OkHttpClient> clientProvider,
      Provider<String> baseUrlProvider, Provider<Gson> gsonProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
    this.baseUrlProvider = baseUrlProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public Retrofit get() {
    return provideInstance(module, clientProvider, baseUrlProvider, gsonProvider);
  }

  public static Retrofit provideInstance(ApiModule module, Provider<OkHttpClient> clientProvider,
      Provider<String> baseUrlProvider, Provider<Gson> gsonProvider) {
    // The arguments must stay in provideRetrofit's parameter order (client, baseUrl, gson), and
    // all three are resolved before the module runs.
    return proxyProvideRetrofit(module, clientProvider.get(), baseUrlProvider.get(), gsonProvider.get());
  }

  public static ApiModule_ProvideRetrofitFactory create(ApiModule module,
      Provider<OkHttpClient> clientProvider, Provider<String> baseUrlProvider,
      Provider<Gson> gsonProvider) {
    return new ApiModule_ProvideRetrofitFactory(module, clientProvider, baseUrlProvider, gsonProvider);
  }

  public static Retrofit proxyProvideRetrofit(ApiModule module, OkHttpClient client,
      String baseUrl, Gson gson) {
    return Preconditions.checkNotNull(module.provideRetrofit(client, baseUrl, gson), "Cannot return null from a non-@Nullable @Provides method");
  }
}
