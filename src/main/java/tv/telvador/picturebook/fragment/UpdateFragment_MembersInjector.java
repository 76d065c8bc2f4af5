/*
 * Sets UpdateFragment.mResAPI from a provider. injectMembers asks the provider for a ResAPI on
 * every call, so each injected fragment gets whatever the provider returns at that time.
 */
package tv.telvador.picturebook.fragment;

import dagger.MembersInjector;

import javax.inject.Provider;

import tv.telvador.picturebook.repository.api.resource.ResAPI;

/**
 * Fills mResAPI of UpdateFragment. The field must stay non-private for this setter to reach it.
 */
public final class UpdateFragment_MembersInjector implements MembersInjector<UpdateFragment> {
  /**
   * Queried in injectMembers rather than at construction, so creating the injector does not create
   * a ResAPI.
   */
  private final Provider<ResAPI> mResAPIProvider;

  public UpdateFragment_MembersInjector(Provider<ResAPI> mResAPIProvider) {
    this.mResAPIProvider = mResAPIProvider;
  }

  public static MembersInjector<UpdateFragment> create(Provider<ResAPI> mResAPIProvider) {
    return new UpdateFragment_MembersInjector(mResAPIProvider);
  }

  @Override
  public void injectMembers(UpdateFragment instance) {
    injectMResAPI(instance, mResAPIProvider.get());
  }

  public static void injectMResAPI(UpdateFragment instance, ResAPI mResAPI) {
    instance.mResAPI = mResAPI;
  }
}
