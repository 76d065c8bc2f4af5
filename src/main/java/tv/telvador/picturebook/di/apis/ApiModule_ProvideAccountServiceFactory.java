/*
 * Dagger factory for IAccountService. Each get() takes a Retrofit from the provider and hands it
 * to ApiModule.provideAccountService. The factory caches nothing, so any reuse of the instance
 * depends on how the factory is wrapped.
 */
package tv.telvador.picturebook.di.apis;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

import tv.telvador.picturebook.repository.api.account.IAccountService;

public final class ApiModule_ProvideAccountServiceFactory implements Factory<IAccountService> {
  private final ApiModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ApiModule_ProvideAccountServiceFactory(ApiModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public IAccountService get() {
    return provideInstance(module, retrofitProvider);
  }

  public static IAccountService provideInstance(ApiModule module, Provider<Retrofit> retrofitProvider) {
    // The Retrofit is taken from the provider on every call, not at construction.
    return proxyProvideAccountService(module, retrofitProvider.get());
  }

  public static ApiModule_ProvideAccountServiceFactory create(ApiModule module, Provider<Retrofit> retrofitProvider) {
    return new ApiModule_ProvideAccountServiceFactory(module, retrofitProvider);
  }

  public static IAccountService proxyProvideAccountService(ApiModule module, Retrofit retrofit) {
    // checkNotNull throws a NullPointerException with this message if the module returns null.
    return Preconditions.checkNotNull(module.provideAccountService(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
