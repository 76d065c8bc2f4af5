/*
 * Fills BaseSplashActivity's five injected fields from providers. Each provider is stored at
 * construction. injectMembers asks each provider for a value and writes it through one static
 * setter per field, in this order: cache manager, channel id, device id, resource API, statistics
 * API. The static setters can also set a single field on their own.
 */
package tv.telvador.picturebook.activity;

import dagger.MembersInjector;

import javax.inject.Provider;

import tv.telvador.picturebook.repository.api.resource.ResAPI;
import tv.telvador.picturebook.repository.api.statistics.StatisticsAPI;
import tv.telvador.picturebook.repository.cache.PictureBookCacheManager;

public final class BaseSplashActivity_MembersInjector implements MembersInjector<BaseSplashActivity> {
  private final Provider<PictureBookCacheManager> mBookCacheManagerProvider;

  /**
   * channelId and deviceId both come from String providers, and which is which is fixed only by
   * argument position, so swapping the two arguments would still compile and exchange the values.
   */
  private final Provider<String> channelIdProvider;

  private final Provider<String> deviceIdProvider;

  private final Provider<ResAPI> mResAPIProvider;

  private final Provider<StatisticsAPI> mStatisticsAPIProvider;

  /**
   * Arguments arrive in the same order that create passes them and injectMembers uses them.
   */
  public BaseSplashActivity_MembersInjector(
      Provider<PictureBookCacheManager> mBookCacheManagerProvider,
      Provider<String> channelIdProvider, Provider<String> deviceIdProvider,
      Provider<ResAPI> mResAPIProvider, Provider<StatisticsAPI> mStatisticsAPIProvider) {
    this.mBookCacheManagerProvider = mBookCacheManagerProvider;
    this.channelIdProvider = channelIdProvider;
    this.deviceIdProvider = deviceIdProvider;
    this.mResAPIProvider = mResAPIProvider;
    this.mStatisticsAPIProvider = mStatisticsAPIProvider;
  }

  public static MembersInjector<BaseSplashActivity> create(
      Provider<PictureBookCacheManager> mBookCacheManagerProvider,
      Provider<String> channelIdProvider, Provider<String> deviceIdProvider,
      Provider<ResAPI> mResAPIProvider, Provider<StatisticsAPI> mStatisticsAPIProvider) {
    return new BaseSplashActivity_MembersInjector(mBookCacheManagerProvider, channelIdProvider, deviceIdProvider, mResAPIProvider, mStatisticsAPIProvider);
  }

  @Override
  public void injectMembers(BaseSplashActivity instance) {
    injectMBookCacheManager(instance, mBookCacheManagerProvider.get());
    // The channel and device strings are fetched on each call, so each injected activity gets
    // whatever the providers return at that moment.
    injectChannelId(instance, channelIdProvider.get());
    injectDeviceId(instance, deviceIdProvider.get());
    injectMResAPI(instance, mResAPIProvider.get());
    injectMStatisticsAPI(instance, mStatisticsAPIProvider.get());
  }

  public static void injectMBookCacheManager(BaseSplashActivity instance,
      PictureBookCacheManager mBookCacheManager) {
    instance.mBookCacheManager = mBookCacheManager;
  }

  public static void injectChannelId(BaseSplashActivity instance, String channelId) {
    instance.channelId = channelId;
  }

  public static void injectDeviceId(BaseSplashActivity instance, String deviceId) {
    instance.deviceId = deviceId;
  }

  public static void injectMResAPI(BaseSplashActivity instance, ResAPI mResAPI) {
    instance.mResAPI = mResAPI;
  }

  public static void injectMStatisticsAPI(BaseSplashActivity instance,
      StatisticsAPI mStatisticsAPI) {
    instance.mStatisticsAPI = mStatisticsAPI;
  }
}
