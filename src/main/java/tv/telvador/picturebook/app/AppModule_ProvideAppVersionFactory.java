/*
 * Turns AppModule.provideAppVersion into a Provider of String. get() resolves the Context from its
 * provider, then asks the module for the version name through the static null-checking path. No
 * value is kept between calls.
 */
package tv.telvador.picturebook.app;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideAppVersionFactory implements Factory<String> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  public AppModule_ProvideAppVersionFactory(
      AppModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public String get() {
    return provideInstance(module, contextProvider);
  }

  public static String provideInstance(
      AppModule module, Provider<Context> contextProvider) {
    return proxyProvideAppVersion(module, contextProvider.get());
  }

  /**
   * Only stores the module and the provider; the Context is not fetched until get().
   */
  public static AppModule_ProvideAppVersionFactory create(
      AppModule module, Provider<Context> contextProvider) {
    return new AppModule_ProvideAppVersionFactory(module, contextProvider);
  }

  public static String proxyProvideAppVersion(AppModule instance, Context context) {
    // An empty version passes this check. A null one, such as a package whose versionName is
    // unset, throws a NullPointerException carrying the message below.
    return Preconditions.checkNotNull(
        instance.provideAppVersion(context),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
