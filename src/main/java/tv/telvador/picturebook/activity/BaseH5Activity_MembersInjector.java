/*
 * Fills BaseH5Activity's three injected fields from Providers. injectMembers takes one value from
 * each provider, in the order channelId, device id, user repo, and assigns each directly to the
 * package-private field through the static inject methods. Those methods can also be called on
 * their own. The two String providers are told apart only by constructor position, so swapping
 * those arguments would swap the channel id and the device id.
 */
package tv.telvador.picturebook.activity;

import dagger.MembersInjector;

import javax.inject.Provider;

import tv.telvador.picturebook.repository.UserRepo;

public final class BaseH5Activity_MembersInjector implements MembersInjector<BaseH5Activity> {
  private final Provider<String> channelIdProvider;

  private final Provider<String> mDeviceIdProvider;

  private final Provider<UserRepo> mUserRepoProvider;

  public BaseH5Activity_MembersInjector(Provider<String> channelIdProvider,
      Provider<String> mDeviceIdProvider, Provider<UserRepo> mUserRepoProvider) {
    this.channelIdProvider = channelIdProvider;
    this.mDeviceIdProvider = mDeviceIdProvider;
    this.mUserRepoProvider = mUserRepoProvider;
  }

  public static MembersInjector<BaseH5Activity> create(Provider<String> channelIdProvider,
      Provider<String> mDeviceIdProvider, Provider<UserRepo> mUserRepoProvider) {
    return new BaseH5Activity_MembersInjector(channelIdProvider, mDeviceIdProvider, mUserRepoProvider);
  }

  @Override
  public void injectMembers(BaseH5Activity instance) {
    // get is called on every injection, so each activity receives whatever the provider supplies
    // at that moment.
    injectChannelId(instance, channelIdProvider.get());
    injectMDeviceId(instance, mDeviceIdProvider.get());
    injectMUserRepo(instance, mUserRepoProvider.get());
  }

  public static void injectChannelId(BaseH5Activity instance, String channelId) {
    instance.channelId = channelId;
  }

  public static void injectMDeviceId(BaseH5Activity instance, String mDeviceId) {
    instance.mDeviceId = mDeviceId;
  }

  public static void injectMUserRepo(BaseH5Activity instance, UserRepo mUserRepo) {
    instance.mUserRepo = mUserRepo;
  }
}
