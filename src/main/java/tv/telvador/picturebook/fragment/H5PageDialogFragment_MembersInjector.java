/*
 * Fills the injected fields of H5PageDialogFragment from three providers. injectMembers calls each
 * provider once per injection, in the order channelId, deviceId, mUserRepo. It writes the values
 * straight into the package-visible fields through static inject methods, which can also be called
 * on their own.
 */
package tv.telvador.picturebook.fragment;

import dagger.MembersInjector;

import javax.inject.Provider;

import tv.telvador.picturebook.repository.UserRepo;

public final class H5PageDialogFragment_MembersInjector
    implements MembersInjector<H5PageDialogFragment> {
  private final Provider<String> channelIdProvider;

  private final Provider<String> deviceIdProvider;

  private final Provider<UserRepo> mUserRepoProvider;

  public H5PageDialogFragment_MembersInjector(Provider<String> channelIdProvider,
      Provider<String> deviceIdProvider, Provider<UserRepo> mUserRepoProvider) {
    this.channelIdProvider = channelIdProvider;
    this.deviceIdProvider = deviceIdProvider;
    this.mUserRepoProvider = mUserRepoProvider;
  }

  public static MembersInjector<H5PageDialogFragment> create(
      Provider<String> channelIdProvider, Provider<String> deviceIdProvider,
      Provider<UserRepo> mUserRepoProvider) {
    return new H5PageDialogFragment_MembersInjector(channelIdProvider, deviceIdProvider, mUserRepoProvider);
  }

  @Override
  public void injectMembers(H5PageDialogFragment instance) {
    // The two String providers differ only by their position in the constructor and in create.
    // Swapping them would put the device id into channelId and the channel id into deviceId.
    injectChannelId(instance, channelIdProvider.get());
    injectDeviceId(instance, deviceIdProvider.get());
    injectMUserRepo(instance, mUserRepoProvider.get());
  }

  public static void injectChannelId(H5PageDialogFragment instance, String channelId) {
    instance.channelId = channelId;
  }

  public static void injectDeviceId(H5PageDialogFragment instance, String deviceId) {
    instance.deviceId = deviceId;
  }

  public static void injectMUserRepo(H5PageDialogFragment instance, UserRepo mUserRepo) {
    instance.mUserRepo = mUserRepo;
  }
}
