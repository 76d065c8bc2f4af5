/*
 * Exposes AppModule.provideCacheDir as a Provider of File. Each get() fetches the Context, lets
 * the module choose between the external and internal cache directories, and null-checks the
 * result; nothing is cached here.
 */
package tv.telvador.picturebook.app;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.io.File;

import javax.inject.Provider;

public final class AppModule_ProvideCacheDirFactory implements Factory<File> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  public AppModule_ProvideCacheDirFactory(
      AppModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public File get() {
    return provideInstance(module, contextProvider);
  }

  public static File provideInstance(AppModule module, Provider<Context> contextProvider) {
    return proxyProvideCacheDir(module, contextProvider.get());
  }

  /**
   * Stores its arguments only; the choice of directory happens later, on each get().
   */
  public static AppModule_ProvideCacheDirFactory create(
      AppModule module, Provider<Context> contextProvider) {
    return new AppModule_ProvideCacheDirFactory(module, contextProvider);
  }

  public static File proxyProvideCacheDir(AppModule instance, Context context) {
    // Because provideCacheDir falls back to getCacheDir(), this check throws only if both
    // directories come back null.
    return Preconditions.checkNotNull(
        instance.provideCacheDir(context),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
