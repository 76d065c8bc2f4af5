/*
 * Builds AppDatabase instances by feeding a Context from contextProvider into
 * DbModule.provideAppDatabase. get() goes through provideInstance to the static proxy, which calls
 * the module and rejects null. The provider is a plain Provider<Context>, so whichever Context it
 * yields becomes the database's context.
 */
package tv.telvador.picturebook.di.db;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import tv.telvador.picturebook.repository.db.AppDatabase;

public final class DbModule_ProvideAppDatabaseFactory implements Factory<AppDatabase> {
  private final DbModule module;

  private final Provider<Context> contextProvider;

  public DbModule_ProvideAppDatabaseFactory(DbModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public AppDatabase get() {
    // No caching happens at this level, so each call runs Room's builder and returns a new
    // database object.
    return provideInstance(module, contextProvider);
  }

  public static AppDatabase provideInstance(DbModule module,
      Provider<Context> contextProvider) {
    return proxyProvideAppDatabase(module, contextProvider.get());
  }

  public static DbModule_ProvideAppDatabaseFactory create(DbModule module,
      Provider<Context> contextProvider) {
    return new DbModule_ProvideAppDatabaseFactory(module, contextProvider);
  }

  public static AppDatabase proxyProvideAppDatabase(DbModule instance, Context appContext) {
    // The @AppContext qualifier sits on the module parameter and is not checked here.
    return Preconditions.checkNotNull(instance.provideAppDatabase(appContext), "Cannot return null from a non-@Nullable @Provides method");
  }
}
