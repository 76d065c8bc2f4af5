/*
 * Implements Dagger's MembersInjector for VideoPlayActivity. It holds one Provider per @Inject
 * field. On injectMembers it asks each provider for a value and assigns the activity's statistics
 * API, user repository and device-id string. The static inject methods each set one field and can
 * also be called on their own. The assignment goes through package-level field access, so those
 * activity fields cannot be private.
 */
package tv.telvador.picturebook.playback.video;

import dagger.MembersInjector;

import javax.inject.Provider;

import tv.telvador.picturebook.repository.UserRepo;
import tv.telvador.picturebook.repository.api.statistics.StatisticsAPI;

public final class VideoPlayActivity_MembersInjector implements MembersInjector<VideoPlayActivity> {
  private final Provider<StatisticsAPI> mStatisticsAPIProvider;

  private final Provider<UserRepo> mUserRepoProvider;

  /**
   * Provider for the device-id string field.
   */
  private final Provider<String> mDeviceIdProvider;

  public VideoPlayActivity_MembersInjector(
      Provider<StatisticsAPI> mStatisticsAPIProvider,
      Provider<UserRepo> mUserRepoProvider,
      Provider<String> mDeviceIdProvider) {
    this.mStatisticsAPIProvider = mStatisticsAPIProvider;
    this.mUserRepoProvider = mUserRepoProvider;
    this.mDeviceIdProvider = mDeviceIdProvider;
  }

  public static MembersInjector<VideoPlayActivity> create(
      Provider<StatisticsAPI> mStatisticsAPIProvider,
      Provider<UserRepo> mUserRepoProvider,
      Provider<String> mDeviceIdProvider) {
    return new VideoPlayActivity_MembersInjector(
        mStatisticsAPIProvider, mUserRepoProvider, mDeviceIdProvider);
  }

  @Override
  public void injectMembers(VideoPlayActivity instance) {
    // Each field is set independently, so the order of these three calls does not matter.
    injectMStatisticsAPI(instance, mStatisticsAPIProvider.get());
    injectMUserRepo(instance, mUserRepoProvider.get());
    injectMDeviceId(instance, mDeviceIdProvider.get());
  }

  public static void injectMStatisticsAPI(
      VideoPlayActivity instance, StatisticsAPI mStatisticsAPI) {
    instance.mStatisticsAPI = mStatisticsAPI;
  }

  public static void injectMUserRepo(VideoPlayActivity instance, UserRepo mUserRepo) {
    instance.mUserRepo = mUserRepo;
  }

  public static void injectMDeviceId(VideoPlayActivity instance, String mDeviceId) {
    instance.mDeviceId = mDeviceId;
  }
}
