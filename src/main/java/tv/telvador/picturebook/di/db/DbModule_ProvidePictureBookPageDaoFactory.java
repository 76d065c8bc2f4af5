/*
 * Wraps DbModule.providePictureBookPageDao in a Factory<PictureBookPageDao>. It stores the module
 * and a Provider<AppDatabase> and does nothing else until get(). get() calls provideInstance,
 * which resolves the database and hands it to the static proxy. The proxy invokes the module
 * method and checks the result for null.
 */
package tv.telvador.picturebook.di.db;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import tv.telvador.picturebook.repository.db.AppDatabase;
import tv.telvador.picturebook.repository.db.picture_book.PictureBookPageDao;

public final class DbModule_ProvidePictureBookPageDaoFactory implements Factory<PictureBookPageDao> {
  private final DbModule module;

  private final Provider<AppDatabase> appDatabaseProvider;

  public DbModule_ProvidePictureBookPageDaoFactory(DbModule module,
      Provider<AppDatabase> appDatabaseProvider) {
    this.module = module;
    this.appDatabaseProvider = appDatabaseProvider;
  }

  @Override
  public PictureBookPageDao get() {
    // With no stored instance, repeated calls resolve the provider and run the module method each
    // time.
    return provideInstance(module, appDatabaseProvider);
  }

  public static PictureBookPageDao provideInstance(DbModule module,
      Provider<AppDatabase> appDatabaseProvider) {
    return proxyProvidePictureBookPageDao(module, appDatabaseProvider.get());
  }

  public static DbModule_ProvidePictureBookPageDaoFactory create(DbModule module,
      Provider<AppDatabase> appDatabaseProvider) {
    return new DbModule_ProvidePictureBookPageDaoFactory(module, appDatabaseProvider);
  }

  public static PictureBookPageDao proxyProvidePictureBookPageDao(DbModule instance,
      AppDatabase appDatabase) {
    // A null DAO from the module raises NullPointerException carrying this message, because the
    // method is not declared @Nullable.
    return Preconditions.checkNotNull(instance.providePictureBookPageDao(appDatabase), "Cannot return null from a non-@Nullable @Provides method");
  }
}
