/*
 * Dagger factory for IOrderService. Each get() takes a Retrofit from the provider and passes it to
 * ApiModule.provideOrderService. The factory holds no cached instance.
 */
package tv.telvador.picturebook.di.apis;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

import tv.telvador.picturebook.repository.api.order.IOrderService;

public final class ApiModule_ProvideOrderServiceFactory implements Factory<IOrderService> {
  private final ApiModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ApiModule_ProvideOrderServiceFactory(ApiModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public IOrderService get() {
    return provideInstance(module, retrofitProvider);
  }

  public static IOrderService provideInstance(ApiModule module, Provider<Retrofit> retrofitProvider) {
    // The Retrofit is fetched anew on every call through the provider.
    return proxyProvideOrderService(module, retrofitProvider.get());
  }

  public static ApiModule_ProvideOrderServiceFactory create(ApiModule module,
      Provider<Retrofit> retrofitProvider) {
    return new ApiModule_ProvideOrderServiceFactory(module, retrofitProvider);
  }

  public static IOrderService proxyProvideOrderService(ApiModule module, Retrofit retrofit) {
    // checkNotNull throws a NullPointerException with this message if the module returns null.
    return Preconditions.checkNotNull(module.provideOrderService(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
