/*
 * Wraps AppModule.provideChannelId as a Provider of String. get() resolves the Context, reads the
 * channel id resource through the module, and passes the value through a null check; each call
 * repeats the lookup.
 */
package tv.telvador.picturebook.app;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideChannelIdFactory implements Factory<String> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  public AppModule_ProvideChannelIdFactory(AppModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public String get() {
    return provideInstance(module, contextProvider);
  }

  public static String provideInstance(
      AppModule module, Provider<Context> contextProvider) {
    return proxyProvideChannelId(module, contextProvider.get());
  }

  /**
   * Stores the module and the Context provider; the string resource is read only when get() runs.
   */
  public static AppModule_ProvideChannelIdFactory create(
      AppModule module, Provider<Context> contextProvider) {
    return new AppModule_ProvideChannelIdFactory(module, contextProvider);
  }

  public static String proxyProvideChannelId(AppModule instance, Context context) {
    // A missing resource surfaces as Resources.NotFoundException from getString, before this check
    // is reached.
    return Preconditions.checkNotNull(
        instance.provideChannelId(context),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
