/*
 * Wraps DbModule.providePictureBookDao as a Factory<PictureBookDao>. Construction stores only the
 * module and a Provider<AppDatabase>, so the database is not touched until get(). get() delegates
 * to provideInstance, which resolves the database and hands it to the static proxy. The proxy
 * calls the module method and throws on null.
 */
package tv.telvador.picturebook.di.db;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import tv.telvador.picturebook.repository.db.AppDatabase;
import tv.telvador.picturebook.repository.db.picture_book.PictureBookDao;

public final class DbModule_ProvidePictureBookDaoFactory implements Factory<PictureBookDao> {
  private final DbModule module;

  private final Provider<AppDatabase> appDatabaseProvider;

  public DbModule_ProvidePictureBookDaoFactory(DbModule module,
      Provider<AppDatabase> appDatabaseProvider) {
    this.module = module;
    this.appDatabaseProvider = appDatabaseProvider;
  }

  @Override
  public PictureBookDao get() {
    // Provider.get() and the module method both run on every call, because this class keeps no
    // result.
    return provideInstance(module, appDatabaseProvider);
  }

  public static PictureBookDao provideInstance(DbModule module,
      Provider<AppDatabase> appDatabaseProvider) {
    return proxyProvidePictureBookDao(module, appDatabaseProvider.get());
  }

  public static DbModule_ProvidePictureBookDaoFactory create(DbModule module,
      Provider<AppDatabase> appDatabaseProvider) {
    return new DbModule_ProvidePictureBookDaoFactory(module, appDatabaseProvider);
  }

  public static PictureBookDao proxyProvidePictureBookDao(DbModule instance,
      AppDatabase appDatabase) {
    // The module method is not @Nullable, so a null result throws NullPointerException with this
    // message.
    return Preconditions.checkNotNull(instance.providePictureBookDao(appDatabase), "Cannot return null from a non-@Nullable @Provides method");
  }
}
