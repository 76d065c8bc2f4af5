/*
 * Dagger factory for IUpgradeService. Each get() takes a Retrofit from the provider and passes it
 * to ApiModule.provideUpgradeService. The factory keeps no instance between calls.
 */
package tv.telvador.picturebook.di.apis;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

import tv.telvador.picturebook.repository.api.upgrade.IUpgradeService;

public final class ApiModule_ProvideUpgradeServiceFactory implements Factory<IUpgradeService> {
  private final ApiModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ApiModule_ProvideUpgradeServiceFactory(ApiModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public IUpgradeService get() {
    return provideInstance(module, retrofitProvider);
  }

  public static IUpgradeService provideInstance(ApiModule module,
      Provider<Retrofit> retrofitProvider) {
    // The Retrofit is fetched anew on every call through the provider.
    return proxyProvideUpgradeService(module, retrofitProvider.get());
  }

  public static ApiModule_ProvideUpgradeServiceFactory create(ApiModule module,
      Provider<Retrofit> retrofitProvider) {
    return new ApiModule_ProvideUpgradeServiceFactory(module, retrofitProvider);
  }

  public static IUpgradeService proxyProvideUpgradeService(ApiModule module, Retrofit retrofit) {
    // checkNotNull throws a NullPointerException with this message if the module returns null.
    return Preconditions.checkNotNull(module.provideUpgradeService(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
