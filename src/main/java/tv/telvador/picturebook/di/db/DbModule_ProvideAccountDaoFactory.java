/*
 * Turns DbModule.provideAccountDao into a Factory<UserDao>. get() pulls an AppDatabase from the
 * stored provider and passes it, with the module, to the static proxy. The proxy calls the module
 * method and rejects a null result. create() and the constructor only store their arguments, so no
 * database work happens until get() is called.
 */
package tv.telvador.picturebook.di.db;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import tv.telvador.picturebook.repository.db.AppDatabase;
import tv.telvador.picturebook.repository.db.user.UserDao;

public final class DbModule_ProvideAccountDaoFactory implements Factory<UserDao> {
  private final DbModule module;

  private final Provider<AppDatabase> appDatabaseProvider;

  public DbModule_ProvideAccountDaoFactory(DbModule module,
      Provider<AppDatabase> appDatabaseProvider) {
    this.module = module;
    this.appDatabaseProvider = appDatabaseProvider;
  }

  @Override
  public UserDao get() {
    // Nothing is cached here, so every call asks the provider again and re-runs the module method.
    return provideInstance(module, appDatabaseProvider);
  }

  public static UserDao provideInstance(DbModule module,
      Provider<AppDatabase> appDatabaseProvider) {
    return proxyProvideAccountDao(module, appDatabaseProvider.get());
  }

  public static DbModule_ProvideAccountDaoFactory create(DbModule module,
      Provider<AppDatabase> appDatabaseProvider) {
    return new DbModule_ProvideAccountDaoFactory(module, appDatabaseProvider);
  }

  public static UserDao proxyProvideAccountDao(DbModule instance,
      AppDatabase appDatabase) {
    // checkNotNull throws NullPointerException with this message when the module returns null,
    // because the method is not marked @Nullable.
    return Preconditions.checkNotNull(instance.provideAccountDao(appDatabase), "Cannot return null from a non-@Nullable @Provides method");
  }
}
