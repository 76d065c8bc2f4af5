/*
 * Sets ListActivity's three injected fields, user repository, resource repository and device id,
 * taking one value from each provider per injectMembers call. The static setters assign the fields
 * directly, which is why those fields in ListActivity cannot be private.
 */
package tv.telvador.picturebook.activity;

import dagger.MembersInjector;

import javax.inject.Provider;

import tv.telvador.picturebook.repository.ApiResRepo;
import tv.telvador.picturebook.repository.UserRepo;

public final class ListActivity_MembersInjector implements MembersInjector<ListActivity> {
  private final Provider<UserRepo> mUserRepoProvider;

  private final Provider<ApiResRepo> mApiResRepoProvider;

  /**
   * The device id arrives as a plain String provider, so it is identified only by its position in
   * the constructor and create.
   */
  private final Provider<String> mDeviceIdProvider;

  public ListActivity_MembersInjector(
      Provider<UserRepo> mUserRepoProvider,
      Provider<ApiResRepo> mApiResRepoProvider,
      Provider<String> mDeviceIdProvider) {
    this.mUserRepoProvider = mUserRepoProvider;
    this.mApiResRepoProvider = mApiResRepoProvider;
    this.mDeviceIdProvider = mDeviceIdProvider;
  }

  public static MembersInjector<ListActivity> create(
      Provider<UserRepo> mUserRepoProvider,
      Provider<ApiResRepo> mApiResRepoProvider,
      Provider<String> mDeviceIdProvider) {
    return new ListActivity_MembersInjector(
        mUserRepoProvider, mApiResRepoProvider, mDeviceIdProvider);
  }

  @Override
  public void injectMembers(ListActivity instance) {
    // The three writes are independent of one another. Each provider's get runs at the moment of
    // injection, not at construction.
    injectMUserRepo(instance, mUserRepoProvider.get());
    injectMApiResRepo(instance, mApiResRepoProvider.get());
    injectMDeviceId(instance, mDeviceIdProvider.get());
  }

  /**
   * Each setter writes one field with no checks, so passing null leaves that field null.
   */
  public static void injectMUserRepo(ListActivity instance, UserRepo mUserRepo) {
    instance.mUserRepo = mUserRepo;
  }

  public static void injectMApiResRepo(ListActivity instance, ApiResRepo mApiResRepo) {
    instance.mApiResRepo = mApiResRepo;
  }

  public static void injectMDeviceId(ListActivity instance, String mDeviceId) {
    instance.mDeviceId = mDeviceId;
  }
}
