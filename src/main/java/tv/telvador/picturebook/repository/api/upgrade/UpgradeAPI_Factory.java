/*
 * Dagger Factory that builds UpgradeAPI from providers of the upgrade service, the API scheduler
 * and the channel id. get goes through provideInstance, which reads each provider once and
 * constructs a fresh UpgradeAPI on every call. create wraps providers in a factory, and
 * newUpgradeAPI builds from values already in hand.
 */
package tv.telvador.picturebook.repository.api.upgrade;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class UpgradeAPI_Factory implements Factory<UpgradeAPI> {
  private final Provider<IUpgradeService> upgradeServiceProvider;

  private final Provider<Scheduler> schedulerProvider;

  private final Provider<String> channelIdProvider;

  public UpgradeAPI_Factory(Provider<IUpgradeService> upgradeServiceProvider,
      Provider<Scheduler> schedulerProvider, Provider<String> channelIdProvider) {
    this.upgradeServiceProvider = upgradeServiceProvider;
    this.schedulerProvider = schedulerProvider;
    this.channelIdProvider = channelIdProvider;
  }

  @Override
  public UpgradeAPI get() {
    return provideInstance(upgradeServiceProvider, schedulerProvider, channelIdProvider);
  }

  public static UpgradeAPI provideInstance(
      Provider<IUpgradeService> upgradeServiceProvider,
      Provider<Scheduler> schedulerProvider,
      Provider<String> channelIdProvider) {
    // Providers are read at build time, not when the factory is made. A provider that returns a
    // different value per call therefore gives each new UpgradeAPI its own value.
    return new UpgradeAPI(upgradeServiceProvider.get(),
        schedulerProvider.get(),
        channelIdProvider.get());
  }

  public static UpgradeAPI_Factory create(Provider<IUpgradeService> upgradeServiceProvider,
      Provider<Scheduler> schedulerProvider, Provider<String> channelIdProvider) {
    return new UpgradeAPI_Factory(upgradeServiceProvider, schedulerProvider, channelIdProvider);
  }

  public static UpgradeAPI newUpgradeAPI(
      IUpgradeService upgradeService,
      Scheduler scheduler,
      String channelId) {
    return new UpgradeAPI(upgradeService, scheduler, channelId);
  }
}
