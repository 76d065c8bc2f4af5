/*
 * Injects five dependencies into a SplashActivity: a picture-book cache manager, two qualified
 * String values for the channel id and the device id, a resource API and a statistics API. All
 * five fields belong to the base splash activity. injectMembers therefore reads each provider once
 * and forwards the value to the matching static method of BaseSplashActivity_MembersInjector.
 */
package tv.telvador.picturebook.activity;

import dagger.MembersInjector;

import javax.inject.Provider;

import tv.telvador.picturebook.repository.api.resource.ResAPI;
import tv.telvador.picturebook.repository.api.statistics.StatisticsAPI;
import tv.telvador.picturebook.repository.cache.PictureBookCacheManager;

public final class SplashActivity_MembersInjector implements MembersInjector<SplashActivity> {
  private final Provider<PictureBookCacheManager> mBookCacheManagerProvider;

  /**
   * The two String providers have the same type and differ only by their position in the
   * constructor. Swapping those arguments would compile and would silently swap the channel id and
   * the device id.
   */
  private final Provider<String> channelIdProvider;

  private final Provider<String> deviceIdProvider;

  private final Provider<ResAPI> mResAPIProvider;

  private final Provider<StatisticsAPI> mStatisticsAPIProvider;

  public SplashActivity_MembersInjector(
      Provider<PictureBookCacheManager> mBookCacheManagerProvider,
      Provider<String> channelIdProvider,
      Provider<String> deviceIdProvider,
      Provider<ResAPI> mResAPIProvider,
      Provider<StatisticsAPI> mStatisticsAPIProvider) {
    this.mBookCacheManagerProvider = mBookCacheManagerProvider;
    this.channelIdProvider = channelIdProvider;
    this.deviceIdProvider = deviceIdProvider;
    this.mResAPIProvider = mResAPIProvider;
    this.mStatisticsAPIProvider = mStatisticsAPIProvider;
  }

  /**
   * Static factory that forwards all five providers to the constructor in the same order, so the
   * same ordering rule applies here.
   */
  public static MembersInjector<SplashActivity> create(
      Provider<PictureBookCacheManager> mBookCacheManagerProvider,
      Provider<String> channelIdProvider,
      Provider<String> deviceIdProvider,
      Provider<ResAPI> mResAPIProvider,
      Provider<StatisticsAPI> mStatisticsAPIProvider) {
    return new SplashActivity_MembersInjector(
        mBookCacheManagerProvider,
        channelIdProvider,
        deviceIdProvider,
        mResAPIProvider,
        mStatisticsAPIProvider);
  }

  @Override
  public void injectMembers(SplashActivity instance) {
    BaseSplashActivity_MembersInjector.injectMBookCacheManager(
        instance, mBookCacheManagerProvider.get());
    BaseSplashActivity_MembersInjector.injectChannelId(instance, channelIdProvider.get());
    BaseSplashActivity_MembersInjector.injectDeviceId(instance, deviceIdProvider.get());
    BaseSplashActivity_MembersInjector.injectMResAPI(instance, mResAPIProvider.get());
    BaseSplashActivity_MembersInjector.injectMStatisticsAPI(instance, mStatisticsAPIProvider.get());
  }
}
