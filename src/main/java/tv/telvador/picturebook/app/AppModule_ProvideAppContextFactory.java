/*
 * Adapts AppModule.provideAppContext to a Provider of Context. get() pulls the PictureBookApp from
 * its provider and passes it, along with the held module, to the static path, which rejects a null
 * result. The factory stores no instance, so each get() calls the module again; any reuse for the
 * @Singleton binding must happen outside this class.
 */
package tv.telvador.picturebook.app;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideAppContextFactory implements Factory<Context> {
  private final AppModule module;

  private final Provider<PictureBookApp> pictureBookAppProvider;

  public AppModule_ProvideAppContextFactory(
      AppModule module, Provider<PictureBookApp> pictureBookAppProvider) {
    this.module = module;
    this.pictureBookAppProvider = pictureBookAppProvider;
  }

  @Override
  public Context get() {
    return provideInstance(module, pictureBookAppProvider);
  }

  public static Context provideInstance(
      AppModule module, Provider<PictureBookApp> pictureBookAppProvider) {
    return proxyProvideAppContext(module, pictureBookAppProvider.get());
  }

  /**
   * The constructor and create only store their arguments; nothing is resolved until get() runs.
   */
  public static AppModule_ProvideAppContextFactory create(
      AppModule module, Provider<PictureBookApp> pictureBookAppProvider) {
    return new AppModule_ProvideAppContextFactory(module, pictureBookAppProvider);
  }

  public static Context proxyProvideAppContext(AppModule instance, PictureBookApp pictureBookApp) {
    // Preconditions.checkNotNull throws a NullPointerException with this message if the module
    // returns null.
    return Preconditions.checkNotNull(
        instance.provideAppContext(pictureBookApp),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
