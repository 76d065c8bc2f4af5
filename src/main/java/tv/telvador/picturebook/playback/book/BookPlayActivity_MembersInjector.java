/*
 * Injects the four dependencies of BookPlayActivity from providers into its package-visible
 * fields. injectMembers takes one value from each provider on every call and writes them through
 * the static per-field setters, which can also be called alone to set a single field. The activity
 * calls AndroidInjection.inject in onCreate, after which the cache manager, user repository,
 * statistics API and device id are in place.
 */
package tv.telvador.picturebook.playback.book;

import dagger.MembersInjector;

import javax.inject.Provider;

import tv.telvador.picturebook.repository.UserRepo;
import tv.telvador.picturebook.repository.api.statistics.StatisticsAPI;
import tv.telvador.picturebook.repository.cache.PictureBookCacheManager;

/**
 * Holds one provider per injected field; the device id arrives as a plain String provider.
 */
public final class BookPlayActivity_MembersInjector implements MembersInjector<BookPlayActivity> {
  private final Provider<PictureBookCacheManager> mBookCacheManagerProvider;

  private final Provider<UserRepo> mUserRepoProvider;

  private final Provider<StatisticsAPI> mStatisticsAPIProvider;

  private final Provider<String> mDeviceIdProvider;

  public BookPlayActivity_MembersInjector(
      Provider<PictureBookCacheManager> mBookCacheManagerProvider,
      Provider<UserRepo> mUserRepoProvider,
      Provider<StatisticsAPI> mStatisticsAPIProvider,
      Provider<String> mDeviceIdProvider) {
    this.mBookCacheManagerProvider = mBookCacheManagerProvider;
    this.mUserRepoProvider = mUserRepoProvider;
    this.mStatisticsAPIProvider = mStatisticsAPIProvider;
    this.mDeviceIdProvider = mDeviceIdProvider;
  }

  public static MembersInjector<BookPlayActivity> create(
      Provider<PictureBookCacheManager> mBookCacheManagerProvider,
      Provider<UserRepo> mUserRepoProvider,
      Provider<StatisticsAPI> mStatisticsAPIProvider,
      Provider<String> mDeviceIdProvider) {
    return new BookPlayActivity_MembersInjector(
        mBookCacheManagerProvider,
        mUserRepoProvider,
        mStatisticsAPIProvider,
        mDeviceIdProvider);
  }

  @Override
  public void injectMembers(BookPlayActivity instance) {
    // A fresh get() on each provider runs for every activity instance that is injected.
    injectMBookCacheManager(instance, mBookCacheManagerProvider.get());
    injectMUserRepo(instance, mUserRepoProvider.get());
    injectMStatisticsAPI(instance, mStatisticsAPIProvider.get());
    injectMDeviceId(instance, mDeviceIdProvider.get());
  }

  public static void injectMBookCacheManager(
      BookPlayActivity instance, PictureBookCacheManager mBookCacheManager) {
    instance.mBookCacheManager = mBookCacheManager;
  }

  public static void injectMUserRepo(BookPlayActivity instance, UserRepo mUserRepo) {
    instance.mUserRepo = mUserRepo;
  }

  public static void injectMStatisticsAPI(BookPlayActivity instance, StatisticsAPI mStatisticsAPI) {
    instance.mStatisticsAPI = mStatisticsAPI;
  }

  public static void injectMDeviceId(BookPlayActivity instance, String mDeviceId) {
    instance.mDeviceId = mDeviceId;
  }
}
