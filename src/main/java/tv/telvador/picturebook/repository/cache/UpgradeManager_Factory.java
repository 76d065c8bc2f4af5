/*
 * Builds UpgradeManager from providers of its four constructor arguments. get resolves them when
 * called, while create and newUpgradeManager offer static construction from providers or from
 * ready values.
 */
package tv.telvador.picturebook.repository.cache;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import java.io.File;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import tv.telvador.picturebook.repository.api.upgrade.UpgradeAPI;

/**
 * Injection factory for UpgradeManager; each provider field matches one constructor parameter.
 */
public final class UpgradeManager_Factory implements Factory<UpgradeManager> {
  private final Provider<UpgradeAPI> upgradeAPIProvider;

  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<File> cacheDirProvider;

  private final Provider<Scheduler> schedulerProvider;

  /**
   * Only stores the providers; nothing is resolved here.
   */
  public UpgradeManager_Factory(Provider<UpgradeAPI> upgradeAPIProvider,
      Provider<OkHttpClient> okHttpClientProvider, Provider<File> cacheDirProvider,
      Provider<Scheduler> schedulerProvider) {
    this.upgradeAPIProvider = upgradeAPIProvider;
    this.okHttpClientProvider = okHttpClientProvider;
    this.cacheDirProvider = cacheDirProvider;
    this.schedulerProvider = schedulerProvider;
  }

  /**
   * Every call builds a new UpgradeManager, which also creates the "upgrade" folder if it is
   * missing.
   */
  @Override
  public UpgradeManager get() {
    return provideInstance(upgradeAPIProvider, okHttpClientProvider, cacheDirProvider, schedulerProvider);
  }

  /**
   * Resolves the providers in constructor order: API, HTTP client, cache folder, then scheduler.
   */
  public static UpgradeManager provideInstance(Provider<UpgradeAPI> upgradeAPIProvider,
      Provider<OkHttpClient> okHttpClientProvider, Provider<File> cacheDirProvider,
      Provider<Scheduler> schedulerProvider) {
    return new UpgradeManager(upgradeAPIProvider.get(), okHttpClientProvider.get(), cacheDirProvider.get(), schedulerProvider.get());
  }

  /**
   * Static wrapper that only keeps the providers for later get calls.
   */
  public static UpgradeManager_Factory create(Provider<UpgradeAPI> upgradeAPIProvider,
      Provider<OkHttpClient> okHttpClientProvider, Provider<File> cacheDirProvider,
      Provider<Scheduler> schedulerProvider) {
    return new UpgradeManager_Factory(upgradeAPIProvider, okHttpClientProvider, cacheDirProvider, schedulerProvider);
  }

  /**
   * Builds directly from values already in hand, without using any provider.
   */
  public static UpgradeManager newUpgradeManager(UpgradeAPI upgradeAPI, OkHttpClient okHttpClient,
      File cacheDir, Scheduler scheduler) {
    return new UpgradeManager(upgradeAPI, okHttpClient, cacheDir, scheduler);
  }
}
