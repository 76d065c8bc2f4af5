/*
 * Dagger factory for IMedalService. Each get() takes a Retrofit from the provider and passes it to
 * ApiModule.provideMedalService. The factory holds no cached instance.
 */
package tv.telvador.picturebook.di.apis;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

import tv.telvador.picturebook.repository.api.medal.IMedalService;

public final class ApiModule_ProvideMedalServiceFactory implements Factory<IMedalService> {
  private final ApiModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ApiModule_ProvideMedalServiceFactory(ApiModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public IMedalService get() {
    return provideInstance(module, retrofitProvider);
  }

  public static IMedalService provideInstance(ApiModule module, Provider<Retrofit> retrofitProvider) {
    // The Retrofit is fetched anew on every call through the provider.
    return proxyProvideMedalService(module, retrofitProvider.get());
  }

  public static ApiModule_ProvideMedalServiceFactory create(ApiModule module,
      Provider<Retrofit> retrofitProvider) {
    return new ApiModule_ProvideMedalServiceFactory(module, retrofitProvider);
  }

  public static IMedalService proxyProvideMedalService(ApiModule module, Retrofit retrofit) {
    // checkNotNull throws a NullPointerException with this message if the module returns null.
    return Preconditions.checkNotNull(module.provideMedalService(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
