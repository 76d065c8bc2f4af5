/*
 * Connects DbModule.providePictureBookLyricDao to the Factory<PictureBookLyricDao> contract. The
 * constructor and create() record the module and an AppDatabase provider. get() runs
 * provideInstance, which pulls the database from the provider and passes it to the proxy. The
 * proxy calls the module and rejects a null DAO.
 */
package tv.telvador.picturebook.di.db;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import tv.telvador.picturebook.repository.db.AppDatabase;
import tv.telvador.picturebook.repository.db.picture_book.PictureBookLyricDao;

public final class DbModule_ProvidePictureBookLyricDaoFactory implements Factory<PictureBookLyricDao> {
  private final DbModule module;

  private final Provider<AppDatabase> appDatabaseProvider;

  public DbModule_ProvidePictureBookLyricDaoFactory(DbModule module,
      Provider<AppDatabase> appDatabaseProvider) {
    this.module = module;
    this.appDatabaseProvider = appDatabaseProvider;
  }

  @Override
  public PictureBookLyricDao get() {
    // Nothing is memoized, so each call resolves the database and asks the module afresh.
    return provideInstance(module, appDatabaseProvider);
  }

  public static PictureBookLyricDao provideInstance(DbModule module,
      Provider<AppDatabase> appDatabaseProvider) {
    return proxyProvidePictureBookLyricDao(module, appDatabaseProvider.get());
  }

  public static DbModule_ProvidePictureBookLyricDaoFactory create(DbModule module,
      Provider<AppDatabase> appDatabaseProvider) {
    return new DbModule_ProvidePictureBookLyricDaoFactory(module, appDatabaseProvider);
  }

  public static PictureBookLyricDao proxyProvidePictureBookLyricDao(DbModule instance,
      AppDatabase appDatabase) {
    // Fails with NullPointerException and this message if the module returns null, since the
    // method lacks @Nullable.
    return Preconditions.checkNotNull(instance.providePictureBookLyricDao(appDatabase), "Cannot return null from a non-@Nullable @Provides method");
  }
}
