/*
 * Dagger factory for the string named api_root_url. Each get() calls ApiModule.provideApiRootUrl
 * and rejects a null result.
 */
package tv.telvador.picturebook.di.apis;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApiModule_ProvideApiRootUrlFactory implements Factory<String> {
  private final ApiModule module;

  public ApiModule_ProvideApiRootUrlFactory(ApiModule module) {
    this.module = module;
  }

  @Override
  public String get() {
    return provideInstance(module);
  }

  public static String provideInstance(ApiModule module) {
    return proxyProvideApiRootUrl(module);
  }

  public static ApiModule_ProvideApiRootUrlFactory create(ApiModule module) {
    return new ApiModule_ProvideApiRootUrlFactory(module);
  }

  public static String proxyProvideApiRootUrl(ApiModule module) {
    // checkNotNull throws a NullPointerException with this message if the module returns null.
    return Preconditions.checkNotNull(module.provideApiRootUrl(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
