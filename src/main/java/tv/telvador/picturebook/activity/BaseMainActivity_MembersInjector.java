/*
 * Fills the injected fields of BaseMainActivity from nine providers. The constructor and create
 * take the providers in one fixed order and store them. injectMembers then calls get on each
 * provider once and passes the value to the matching static setter, which writes straight into the
 * activity's package-visible field. Because versionCode and the device id both come from
 * Provider<String>, swapping their positions in create still compiles but puts each string in the
 * other's field. Whether get returns a shared or a new object is up to each provider.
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

/**
 * Holds no state besides the providers, so one instance can inject any number of activities.
 */
public final class BaseMainActivity_MembersInjector implements MembersInjector<BaseMainActivity> {
  private final Provider<UserRepo> mUserRepoProvider;

  private final Provider<PictureBookRepo> mBookRepositoryProvider;

  private final Provider<ResAPI> mResAPIProvider;

  private final Provider<ApiResRepo> mApiResRepoProvider;

  private final Provider<UpgradeManager> mUpgradeManagerProvider;

  private final Provider<StatisticsAPI> mStatisticsAPIProvider;

  private final Provider<PictureBookCacheManager> mBookCacheManagerProvider;

  private final Provider<String> versionCodeProvider;

  private final Provider<String> mDeviceIdProvider;

  public BaseMainActivity_MembersInjector(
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
   * Static factory with the same parameter order as the constructor.
   */
  public static MembersInjector<BaseMainActivity> create(
      Provider<UserRepo> mUserRepoProvider,
      Provider<PictureBookRepo> mBookRepositoryProvider,
      Provider<ResAPI> mResAPIProvider,
      Provider<ApiResRepo> mApiResRepoProvider,
      Provider<UpgradeManager> mUpgradeManagerProvider,
      Provider<StatisticsAPI> mStatisticsAPIProvider,
      Provider<PictureBookCacheManager> mBookCacheManagerProvider,
      Provider<String> versionCodeProvider,
      Provider<String> mDeviceIdProvider) {
    return new BaseMainActivity_MembersInjector(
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
   * Must run before the activity reads any injected field. The assignments happen in a fixed
   * order, but none of them depends on another.
   */
  @Override
  public void injectMembers(BaseMainActivity instance) {
    injectMUserRepo(instance, mUserRepoProvider.get());
    injectMBookRepository(instance, mBookRepositoryProvider.get());
    injectMResAPI(instance, mResAPIProvider.get());
    injectMApiResRepo(instance, mApiResRepoProvider.get());
    injectMUpgradeManager(instance, mUpgradeManagerProvider.get());
    injectMStatisticsAPI(instance, mStatisticsAPIProvider.get());
    injectMBookCacheManager(instance, mBookCacheManagerProvider.get());
    // versionCode and mDeviceId are told apart only by which provider feeds which setter, since
    // both are plain strings.
    injectVersionCode(instance, versionCodeProvider.get());
    injectMDeviceId(instance, mDeviceIdProvider.get());
  }

  /**
   * Each static setter writes one field directly, which is why the target fields are
   * package-private rather than private. A setter can be called alone to set a single dependency.
   */
  public static void injectMUserRepo(BaseMainActivity instance, UserRepo mUserRepo) {
    instance.mUserRepo = mUserRepo;
  }

  public static void injectMBookRepository(
      BaseMainActivity instance, PictureBookRepo mBookRepository) {
    instance.mBookRepository = mBookRepository;
  }

  public static void injectMResAPI(BaseMainActivity instance, ResAPI mResAPI) {
    instance.mResAPI = mResAPI;
  }

  public static void injectMApiResRepo(BaseMainActivity instance, ApiResRepo mApiResRepo) {
    instance.mApiResRepo = mApiResRepo;
  }

  public static void injectMUpgradeManager(
      BaseMainActivity instance, UpgradeManager mUpgradeManager) {
    instance.mUpgradeManager = mUpgradeManager;
  }

  public static void injectMStatisticsAPI(
      BaseMainActivity instance, StatisticsAPI mStatisticsAPI) {
    instance.mStatisticsAPI = mStatisticsAPI;
  }

  public static void injectMBookCacheManager(
      BaseMainActivity instance, PictureBookCacheManager mBookCacheManager) {
    instance.mBookCacheManager = mBookCacheManager;
  }

  public static void injectVersionCode(BaseMainActivity instance, String versionCode) {
    instance.versionCode = versionCode;
  }

  public static void injectMDeviceId(BaseMainActivity instance, String mDeviceId) {
    instance.mDeviceId = mDeviceId;
  }
}
