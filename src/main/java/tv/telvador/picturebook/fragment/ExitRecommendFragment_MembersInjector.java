/*
 * Fills ExitRecommendFragment's four @Inject fields: device id, ResAPI, UserRepo and
 * StatisticsAPI. Each injectMembers call asks every provider for a value once and writes it
 * straight into the package-visible field. The static inject methods do the same assignment one
 * field at a time. The fields stay null until injectMembers runs. That is why the fragment's
 * onCreate injects before it touches mUserRepo.
 */
package tv.telvador.picturebook.fragment;

import dagger.MembersInjector;

import javax.inject.Provider;

import tv.telvador.picturebook.repository.UserRepo;
import tv.telvador.picturebook.repository.api.resource.ResAPI;
import tv.telvador.picturebook.repository.api.statistics.StatisticsAPI;

public final class ExitRecommendFragment_MembersInjector
    implements MembersInjector<ExitRecommendFragment> {
  private final Provider<String> mDeviceIdProvider;

  private final Provider<ResAPI> mResAPIProvider;

  private final Provider<UserRepo> mUserRepoProvider;

  private final Provider<StatisticsAPI> mStatisticsAPIProvider;

  public ExitRecommendFragment_MembersInjector(
      Provider<String> mDeviceIdProvider,
      Provider<ResAPI> mResAPIProvider,
      Provider<UserRepo> mUserRepoProvider,
      Provider<StatisticsAPI> mStatisticsAPIProvider) {
    this.mDeviceIdProvider = mDeviceIdProvider;
    this.mResAPIProvider = mResAPIProvider;
    this.mUserRepoProvider = mUserRepoProvider;
    this.mStatisticsAPIProvider = mStatisticsAPIProvider;
  }

  public static MembersInjector<ExitRecommendFragment> create(
      Provider<String> mDeviceIdProvider,
      Provider<ResAPI> mResAPIProvider,
      Provider<UserRepo> mUserRepoProvider,
      Provider<StatisticsAPI> mStatisticsAPIProvider) {
    return new ExitRecommendFragment_MembersInjector(
        mDeviceIdProvider, mResAPIProvider, mUserRepoProvider, mStatisticsAPIProvider);
  }

  @Override
  public void injectMembers(ExitRecommendFragment instance) {
    // The four assignments do not depend on each other, and none of the values is read here, so
    // their order has no effect.
    injectMDeviceId(instance, mDeviceIdProvider.get());
    injectMResAPI(instance, mResAPIProvider.get());
    injectMUserRepo(instance, mUserRepoProvider.get());
    injectMStatisticsAPI(instance, mStatisticsAPIProvider.get());
  }

  public static void injectMDeviceId(ExitRecommendFragment instance, String mDeviceId) {
    instance.mDeviceId = mDeviceId;
  }

  public static void injectMResAPI(ExitRecommendFragment instance, ResAPI mResAPI) {
    instance.mResAPI = mResAPI;
  }

  public static void injectMUserRepo(ExitRecommendFragment instance, UserRepo mUserRepo) {
    instance.mUserRepo = mUserRepo;
  }

  public static void injectMStatisticsAPI(
      ExitRecommendFragment instance, StatisticsAPI mStatisticsAPI) {
    instance.mStatisticsAPI = mStatisticsAPI;
  }
}
