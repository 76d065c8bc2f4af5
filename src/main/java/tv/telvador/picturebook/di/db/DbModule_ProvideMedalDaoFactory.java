/*
 * Exposes DbModule.provideMedalDao as a Factory<MedalDao>. The module and an AppDatabase provider
 * are stored at construction, either directly or through create(). get() resolves the database
 * through provideInstance, and the proxy calls the module and checks that a MedalDao came back.
 */
package tv.telvador.picturebook.di.db;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import tv.telvador.picturebook.repository.db.AppDatabase;
import tv.telvador.picturebook.repository.db.user.MedalDao;

public final class DbModule_ProvideMedalDaoFactory implements Factory<MedalDao> {
  private final DbModule module;

  private final Provider<AppDatabase> appDatabaseProvider;

  public DbModule_ProvideMedalDaoFactory(DbModule module,
      Provider<AppDatabase> appDatabaseProvider) {
    this.module = module;
    this.appDatabaseProvider = appDatabaseProvider;
  }

  @Override
  public MedalDao get() {
    // Every call resolves the database again and asks the module for the DAO; this class stores no
    // result.
    return provideInstance(module, appDatabaseProvider);
  }

  public static MedalDao provideInstance(DbModule module,
      Provider<AppDatabase> appDatabaseProvider) {
    return proxyProvideMedalDao(module, appDatabaseProvider.get());
  }

  public static DbModule_ProvideMedalDaoFactory create(DbModule module,
      Provider<AppDatabase> appDatabaseProvider) {
    return new DbModule_ProvideMedalDaoFactory(module, appDatabaseProvider);
  }

  public static MedalDao proxyProvideMedalDao(DbModule instance, AppDatabase appDatabase) {
    // A null from the module throws NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideMedalDao(appDatabase), "Cannot return null from a non-@Nullable @Provides method");
  }
}
