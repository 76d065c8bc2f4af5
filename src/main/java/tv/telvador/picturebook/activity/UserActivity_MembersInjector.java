/*
 * Sets UserActivity's three injectable fields from providers: the user repository, the channel-id
 * string and the device-id string. Each static inject method assigns a single field and can be
 * called without an injector instance. injectMembers calls all three with one get() from each
 * provider.
 */
package tv.telvador.picturebook.activity;

import dagger.MembersInjector;

import javax.inject.Provider;

import tv.telvador.picturebook.repository.UserRepo;

public final class UserActivity_MembersInjector implements MembersInjector<UserActivity> {
  private final Provider<UserRepo> mUserRepoProvider;

  /**
   * The two String providers share a type, so only their order in the constructor and in create
   * decides which value goes to channelId and which goes to mDeviceId.
   */
  private final Provider<String> channelIdProvider;

  private final Provider<String> mDeviceIdProvider;

  public UserActivity_MembersInjector(
      Provider<UserRepo> mUserRepoProvider,
      Provider<String> channelIdProvider,
      Provider<String> mDeviceIdProvider) {
    this.mUserRepoProvider = mUserRepoProvider;
    this.channelIdProvider = channelIdProvider;
    this.mDeviceIdProvider = mDeviceIdProvider;
  }

  public static MembersInjector<UserActivity> create(
      Provider<UserRepo> mUserRepoProvider,
      Provider<String> channelIdProvider,
      Provider<String> mDeviceIdProvider) {
    return new UserActivity_MembersInjector(mUserRepoProvider, channelIdProvider, mDeviceIdProvider);
  }

  @Override
  public void injectMembers(UserActivity instance) {
    injectMUserRepo(instance, mUserRepoProvider.get());
    injectChannelId(instance, channelIdProvider.get());
    injectMDeviceId(instance, mDeviceIdProvider.get());
  }

  public static void injectMUserRepo(UserActivity instance, UserRepo mUserRepo) {
    instance.mUserRepo = mUserRepo;
  }

  public static void injectChannelId(UserActivity instance, String channelId) {
    instance.channelId = channelId;
  }

  public static void injectMDeviceId(UserActivity instance, String mDeviceId) {
    instance.mDeviceId = mDeviceId;
  }
}
