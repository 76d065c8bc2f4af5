/*
 * Dagger factory for IResService. Each get() takes a Retrofit from the provider and passes it to
 * ApiModule.provideResourceService. The factory holds no cached instance.
 */
package tv.telvador.picturebook.di.apis;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

import tv.telvador.picturebook.repository.api.resource.IResService;

public final class ApiModule_ProvideResourceServiceFactory implements Factory<IResService> {
  private final ApiModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ApiModule_ProvideResourceServiceFactory(ApiModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public IResService get() {
    return provideInstance(module, retrofitProvider);
  }

  public static IResService provideInstance(ApiModule module, Provider<Retrofit> retrofitProvider) {
    // The Retrofit is fetched anew on every call through the provider.
    return proxyProvideResourceService(module, retrofitProvider.get());
  }

  public static ApiModule_ProvideResourceServiceFactory create(ApiModule module,
      Provider<Retrofit> retrofitProvider) {
    return new ApiModule_ProvideResourceServiceFactory(module, retrofitProvider);
  }

  public static IResService proxyProvideResourceService(ApiModule module, Retrofit retrofit) {
    // checkNotNull throws a NullPointerException with this message if the module returns null.
    return Preconditions.checkNotNull(module.provideResourceService(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
