/*
 * Dagger factory for the string named api_base_url. Each get() calls ApiModule.provideApiBaseUrl
 * and rejects a null result.
 */
package tv.telvador.picturebook.di.apis;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApiModule_ProvideApiBaseUrlFactory implements Factory<String> {
  private final ApiModule module;

  public ApiModule_ProvideApiBaseUrlFactory(ApiModule module) {
    this.module = module;
  }

  @Override
  public String get() {
    return provideInstance(module);
  }

  public static String provideInstance(ApiModule module) {
    return proxyProvideApiBaseUrl(module);
  }

  public static ApiModule_ProvideApiBaseUrlFactory create(ApiModule module) {
    return new ApiModule_ProvideApiBaseUrlFactory(module);
  }

  public static String proxyProvideApiBaseUrl(ApiModule module) {
    // checkNotNull throws a NullPointerException with this message if the module returns null.
    return Preconditions.checkNotNull(module.provideApiBaseUrl(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
