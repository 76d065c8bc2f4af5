/*
 * Dagger Factory that hands out the @CacheScheduler Scheduler by calling provideCacheScheduler on
 * the module it was built with. get() goes through provideInstance to the static proxy. The proxy
 * throws a NullPointerException with the @Provides message if the module returns null. This class
 * keeps no instance, so each get() calls the module method again.
 */
package tv.telvador.picturebook.di.schedulers;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.Scheduler;

public final class SchedulerModule_ProvideCacheSchedulerFactory
    implements Factory<Scheduler> {
  private final SchedulerModule module;

  public SchedulerModule_ProvideCacheSchedulerFactory(SchedulerModule module) {
    this.module = module;
  }

  @Override
  public Scheduler get() {
    return provideInstance(module);
  }

  public static Scheduler provideInstance(SchedulerModule module) {
    return proxyProvideCacheScheduler(module);
  }

  public static SchedulerModule_ProvideCacheSchedulerFactory create(
      SchedulerModule module) {
    return new SchedulerModule_ProvideCacheSchedulerFactory(module);
  }

  public static Scheduler proxyProvideCacheScheduler(SchedulerModule instance) {
    return Preconditions.checkNotNull(
        instance.provideCacheScheduler(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
