/*
 * Dagger Factory that hands out the @DbScheduler Scheduler by calling provideDbScheduler on the
 * module it was built with. get() goes through provideInstance to the static proxy. The proxy
 * throws a NullPointerException with the @Provides message if the module returns null. This class
 * keeps no instance, so each get() calls the module method again.
 */
package tv.telvador.picturebook.di.schedulers;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.Scheduler;

public final class SchedulerModule_ProvideDbSchedulerFactory
    implements Factory<Scheduler> {
  private final SchedulerModule module;

  public SchedulerModule_ProvideDbSchedulerFactory(SchedulerModule module) {
    this.module = module;
  }

  @Override
  public Scheduler get() {
    return provideInstance(module);
  }

  public static Scheduler provideInstance(SchedulerModule module) {
    return proxyProvideDbScheduler(module);
  }

  public static SchedulerModule_ProvideDbSchedulerFactory create(
      SchedulerModule module) {
    return new SchedulerModule_ProvideDbSchedulerFactory(module);
  }

  public static Scheduler proxyProvideDbScheduler(SchedulerModule instance) {
    return Preconditions.checkNotNull(
        instance.provideDbScheduler(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
