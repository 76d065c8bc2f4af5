/*
 * Dagger factory for IStatisticsService. Each get() fetches a Retrofit and a URL string from its
 * two providers and passes both to ApiModule.provideStatisticsService, which rebuilds the Retrofit
 * around that URL. The factory holds no cached instance.
 */
package tv.telvador.picturebook.di.apis;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

import tv.telvador.picturebook.repository.api.statistics.IStatisticsService;

public final class ApiModule_ProvideStatisticsServiceFactory implements Factory<IStatisticsService> {
  private final ApiModule module;

  private final Provider<Retrofit> retrofitProvider;

  /**
   * Despite its name, this provider supplies the string the module receives as rootUrl.
   */
  private final Provider<String> baseUrlProvider;

  public ApiModule_ProvideStatisticsServiceFactory(ApiModule module,
      Provider<Retrofit> retrofitProvider, Provider<String> baseUrlProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
    this.baseUrlProvider = baseUrlProvider;
  }

  @Override
  public IStatisticsService get() {
    return provideInstance(module, retrofitProvider, baseUrlProvider);
  }

  public static IStatisticsService provideInstance(ApiModule module,
      Provider<Retrofit> retrofitProvider, Provider<String> baseUrlProvider) {
    // Both providers are read on every call, Retrofit first and then the URL.
    return proxyProvideStatisticsService(module, retrofitProvider.get(), baseUrlProvider.get());
  }

  public static ApiModule_ProvideStatisticsServiceFactory create(ApiModule module,
      Provider<Retrofit> retrofitProvider, Provider<String> baseUrlProvider) {
    return new ApiModule_ProvideStatisticsServiceFactory(module, retrofitProvider, baseUrlProvider);
  }

  public static IStatisticsService proxyProvideStatisticsService(ApiModule module,
      Retrofit retrofit, String rootUrl) {
    // checkNotNull throws a NullPointerException with this message if the module returns null.
    return Preconditions.checkNotNull(module.provideStatisticsService(retrofit, rootUrl), "Cannot return null from a non-@Nullable @Provides method");
  }
}
