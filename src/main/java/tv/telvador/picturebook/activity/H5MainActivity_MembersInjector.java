/*
 * Fills an H5MainActivity's injected fields from three providers: channel id, device id and user
 * repository. Each injectMembers call pulls one value from each provider. The field writes are
 * passed to the static setters of BaseH5Activity_MembersInjector, and this class writes no field
 * itself.
 */
package tv.telvador.picturebook.activity;

import dagger.MembersInjector;

import javax.inject.Provider;

import tv.telvador.picturebook.repository.UserRepo;

public final class H5MainActivity_MembersInjector implements MembersInjector<H5MainActivity> {
  private final Provider<String> channelIdProvider;

  private final Provider<String> mDeviceIdProvider;

  private final Provider<UserRepo> mUserRepoProvider;

  public H5MainActivity_MembersInjector(
      Provider<String> channelIdProvider,
      Provider<String> mDeviceIdProvider,
      Provider<UserRepo> mUserRepoProvider) {
    this.channelIdProvider = channelIdProvider;
    this.mDeviceIdProvider = mDeviceIdProvider;
    this.mUserRepoProvider = mUserRepoProvider;
  }

  /**
   * Only wraps the constructor. The providers are stored here and are not called until
   * injectMembers runs.
   */
  public static MembersInjector<H5MainActivity> create(
      Provider<String> channelIdProvider,
      Provider<String> mDeviceIdProvider,
      Provider<UserRepo> mUserRepoProvider) {
    return new H5MainActivity_MembersInjector(
        channelIdProvider, mDeviceIdProvider, mUserRepoProvider);
  }

  @Override
  public void injectMembers(H5MainActivity instance) {
    // The two String providers are told apart only by position, so channel id must stay first and
    // device id second.
    BaseH5Activity_MembersInjector.injectChannelId(instance, channelIdProvider.get());
    BaseH5Activity_MembersInjector.injectMDeviceId(instance, mDeviceIdProvider.get());
    BaseH5Activity_MembersInjector.injectMUserRepo(instance, mUserRepoProvider.get());
  }
}
