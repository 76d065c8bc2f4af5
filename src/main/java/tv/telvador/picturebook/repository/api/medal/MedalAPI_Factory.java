/*
 * Supplies MedalAPI objects for Dagger from providers of the medal service, the API Scheduler and
 * MedalDao. get delegates to provideInstance, which reads each provider once and constructs a new
 * MedalAPI on every call. create builds the factory from providers, and newMedalAPI takes ready
 * values instead.
 */
package tv.telvador.picturebook.repository.api.medal;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

import tv.telvador.picturebook.repository.db.user.MedalDao;

public final class MedalAPI_Factory implements Factory<MedalAPI> {
  private final Provider<IMedalService> medalServiceProvider;

  private final Provider<Scheduler> schedulerProvider;

  private final Provider<MedalDao> medalDaoProvider;

  public MedalAPI_Factory(Provider<IMedalService> medalServiceProvider, Provider<Scheduler> schedulerProvider, Provider<MedalDao> medalDaoProvider) {
    this.medalServiceProvider = medalServiceProvider;
    this.schedulerProvider = schedulerProvider;
    this.medalDaoProvider = medalDaoProvider;
  }

  @Override
  public MedalAPI get() {
    return provideInstance(medalServiceProvider, schedulerProvider, medalDaoProvider);
  }

  public static MedalAPI provideInstance(Provider<IMedalService> medalServiceProvider, Provider<Scheduler> schedulerProvider, Provider<MedalDao> medalDaoProvider) {
    // Providers are read in constructor parameter order; if any throws, no MedalAPI is built.
    return new MedalAPI(medalServiceProvider.get(), schedulerProvider.get(), medalDaoProvider.get());
  }

  public static MedalAPI_Factory create(Provider<IMedalService> medalServiceProvider, Provider<Scheduler> schedulerProvider, Provider<MedalDao> medalDaoProvider) {
    return new MedalAPI_Factory(medalServiceProvider, schedulerProvider, medalDaoProvider);
  }

  public static MedalAPI newMedalAPI(IMedalService medalService, Scheduler scheduler, MedalDao medalDao) {
    // Bypasses the providers; the caller passes the service, scheduler and DAO directly.
    return new MedalAPI(medalService, scheduler, medalDao);
  }
}
