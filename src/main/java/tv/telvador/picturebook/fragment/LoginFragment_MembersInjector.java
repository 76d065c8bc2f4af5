/*
 * Fills LoginFragment's mDeviceId and mUserRepo from two providers. injectMembers calls each
 * provider once per injection and assigns the package-visible fields directly through static
 * inject methods, which can also be used on their own.
 */
package tv.telvador.picturebook.fragment;

import dagger.MembersInjector;

import javax.inject.Provider;

import tv.telvador.picturebook.repository.UserRepo;

public final class LoginFragment_MembersInjector implements MembersInjector<LoginFragment> {
  private final Provider<String> mDeviceIdProvider;

  private final Provider<UserRepo> mUserRepoProvider;

  public LoginFragment_MembersInjector(
      Provider<String> mDeviceIdProvider,
      Provider<UserRepo> mUserRepoProvider) {
    this.mDeviceIdProvider = mDeviceIdProvider;
    this.mUserRepoProvider = mUserRepoProvider;
  }

  public static MembersInjector<LoginFragment> create(
      Provider<String> mDeviceIdProvider,
      Provider<UserRepo> mUserRepoProvider) {
    return new LoginFragment_MembersInjector(mDeviceIdProvider, mUserRepoProvider);
  }

  @Override
  public void injectMembers(LoginFragment instance) {
    // This runs during AndroidSupportInjection.inject in onCreate, so both fields are set before
    // the live-data observer and fireWeChatLogin use them.
    injectMDeviceId(instance, mDeviceIdProvider.get());
    injectMUserRepo(instance, mUserRepoProvider.get());
  }

  public static void injectMDeviceId(LoginFragment instance, String mDeviceId) {
    instance.mDeviceId = mDeviceId;
  }

  public static void injectMUserRepo(LoginFragment instance, UserRepo mUserRepo) {
    instance.mUserRepo = mUserRepo;
  }
}
