/*
 * Adapts DbModule.provideApiResCacheDao to the Factory<ApiResCacheDao> interface. The constructor
 * and create() only keep the module and an AppDatabase provider. On get(), provideInstance
 * resolves the database, and the proxy calls the module and checks the result for null. The static
 * methods take everything as arguments, so callers that already hold an AppDatabase can skip the
 * provider and call the proxy directly.
 */
package tv.telvador.picturebook.di.db;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import tv.telvador.picturebook.repository.db.AppDatabase;
import tv.telvador.picturebook.repository.db.api_resource.ApiResCacheDao;

public final class DbModule_ProvideApiResCacheDaoFactory implements Factory<ApiResCacheDao> {
  private final DbModule module;

  private final Provider<AppDatabase> appDatabaseProvider;

  public DbModule_ProvideApiResCacheDaoFactory(DbModule module,
      Provider<AppDatabase> appDatabaseProvider) {
    this.module = module;
    this.appDatabaseProvider = appDatabaseProvider;
  }

  @Override
  public ApiResCacheDao get() {
    // Each call goes through the provider and the module again; this class keeps no instance.
    return provideInstance(module, appDatabaseProvider);
  }

  public static ApiResCacheDao provideInstance(DbModule module,
      Provider<AppDatabase> appDatabaseProvider) {
    return proxyProvideApiResCacheDao(module, appDatabaseProvider.get());
  }

  public static DbModule_ProvideApiResCacheDaoFactory create(DbModule module,
      Provider<AppDatabase> appDatabaseProvider) {
    return new DbModule_ProvideApiResCacheDaoFactory(module, appDatabaseProvider);
  }

  public static ApiResCacheDao proxyProvideApiResCacheDao(DbModule instance,
      AppDatabase appDatabase) {
    // A null return fails here with NullPointerException instead of reaching the caller.
    return Preconditions.checkNotNull(instance.provideApiResCacheDao(appDatabase), "Cannot return null from a non-@Nullable @Provides method");
  }
}
