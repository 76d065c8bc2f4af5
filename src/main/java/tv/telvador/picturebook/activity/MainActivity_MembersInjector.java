/*
 * Fills MainActivity's nine injected dependencies from matching providers. These are the user,
 * picture-book and resource repositories, the resource and statistics APIs, the upgrade and
 * book-cache managers, and two strings: a version code and a device id. Each injectMembers call
 * reads each provider once. Every write goes through a static setter on
 * BaseMainActivity_MembersInjector, so this class assigns no field directly.
 */
package tv.telvador.picturebook.activity;

import dagger.MembersInjector;

import javax.inject.Provider;

import tv.telvador.picturebook.repository.ApiResRepo;
import tv.telvador.picturebook.repository.PictureBookRepo;
import tv.telvador.picturebook.repository.UserRepo;
import tv.telvador.picturebook.repository.api.resource.ResAPI;
import tv.telvador.picturebook.repository.api.statistics.StatisticsAPI;
import tv.telvador.picturebook.repository.cache.PictureBookCacheManager;
import tv.telvador.picturebook.repository.cache.UpgradeManager;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  /**
   * Providers are only stored, so building the injector creates none of the dependencies. They are
   * resolved later, inside injectMembers.
   */
  private final Provider<UserRepo> mUserRepoProvider;

  private final Provider<PictureBookRepo> mBookRepositoryProvider;

  private final Provider<ResAPI> mResAPIProvider;

  private final Provider<ApiResRepo> mApiResRepoProvider;

  private final Provider<UpgradeManager> mUpgradeManagerProvider;

  private final Provider<StatisticsAPI> mStatisticsAPIProvider;

  private final Provider<PictureBookCacheManager> mBookCacheManagerProvider;

  /**
   * versionCode and device id are both Provider<String>. Swapping them in the constructor or in
   * create would still compile but cross the two values, so argument order matters.
   */
  private final Provider<String> versionCodeProvider;

  private final Provider<String> mDeviceIdProvider;

  /**
   * The parameter order here must match create and every caller. No argument is checked for null,
   * so a missing provider only fails when injectMembers calls get on it.
   */
  public MainActivity_MembersInjector(
      Provider<UserRepo> mUserRepoProvider,
      Provider<PictureBookRepo> mBookRepositoryProvider,
      Provider<ResAPI> mResAPIProvider,
      Provider<ApiResRepo> mApiResRepoProvider,
      Provider<UpgradeManager> mUpgradeManagerProvider,
      Provider<StatisticsAPI> mStatisticsAPIProvider,
      Provider<PictureBookCacheManager> mBookCacheManagerProvider,
      Provider<String> versionCodeProvider,
      Provider<String> mDeviceIdProvider) {
    this.mUserRepoProvider = mUserRepoProvider;
    this.mBookRepositoryProvider = mBookRepositoryProvider;
    this.mResAPIProvider = mResAPIProvider;
    this.mApiResRepoProvider = mApiResRepoProvider;
    this.mUpgradeManagerProvider = mUpgradeManagerProvider;
    this.mStatisticsAPIProvider = mStatisticsAPIProvider;
    this.mBookCacheManagerProvider = mBookCacheManagerProvider;
    this.versionCodeProvider = versionCodeProvider;
    this.mDeviceIdProvider = mDeviceIdProvider;
  }

  /**
   * A static factory that passes its nine providers straight to the constructor in the same order.
   */
  public static MembersInjector<MainActivity> create(
      Provider<UserRepo> mUserRepoProvider,
      Provider<PictureBookRepo> mBookRepositoryProvider,
      Provider<ResAPI> mResAPIProvider,
      Provider<ApiResRepo> mApiResRepoProvider,
      Provider<UpgradeManager> mUpgradeManagerProvider,
      Provider<StatisticsAPI> mStatisticsAPIProvider,
      Provider<PictureBookCacheManager> mBookCacheManagerProvider,
      Provider<String> versionCodeProvider,
      Provider<String> mDeviceIdProvider) {
    return new MainActivity_MembersInjector(
        mUserRepoProvider,
        mBookRepositoryProvider,
        mResAPIProvider,
        mApiResRepoProvider,
        mUpgradeManagerProvider,
        mStatisticsAPIProvider,
        mBookCacheManagerProvider,
        versionCodeProvider,
        mDeviceIdProvider);
  }

  /**
   * The writes follow constructor order. None of them reads another injected value, so reordering
   * them changes nothing here.
   */
  @Override
  public void injectMembers(MainActivity instance) {
    BaseMainActivity_MembersInjector.injectMUserRepo(instance, mUserRepoProvider.get());
    BaseMainActivity_MembersInjector.injectMBookRepository(
        instance, mBookRepositoryProvider.get());
    BaseMainActivity_MembersInjector.injectMResAPI(instance, mResAPIProvider.get());
    BaseMainActivity_MembersInjector.injectMApiResRepo(instance, mApiResRepoProvider.get());
    BaseMainActivity_MembersInjector.injectMUpgradeManager(
        instance, mUpgradeManagerProvider.get());
    BaseMainActivity_MembersInjector.injectMStatisticsAPI(
        instance, mStatisticsAPIProvider.get());
    BaseMainActivity_MembersInjector.injectMBookCacheManager(
        instance, mBookCacheManagerProvider.get());
    BaseMainActivity_MembersInjector.injectVersionCode(instance, versionCodeProvider.get());
    BaseMainActivity_MembersInjector.injectMDeviceId(instance, mDeviceIdProvider.get());
  }
}
