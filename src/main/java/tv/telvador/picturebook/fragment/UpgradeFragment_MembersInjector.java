/*
 * Assigns UpgradeFragment.mUpgradeManager: injectMembers pulls one UpgradeManager from the
 * provider and passes it to the public static setter, which can also be called directly with any
 * instance.
 */
package tv.telvador.picturebook.fragment;

import dagger.MembersInjector;

import javax.inject.Provider;

import tv.telvador.picturebook.repository.cache.UpgradeManager;

/**
 * Fills mUpgradeManager of UpgradeFragment. The field must stay non-private for this setter to
 * reach it.
 */
public final class UpgradeFragment_MembersInjector implements MembersInjector<UpgradeFragment> {
  /**
   * Read on each injectMembers call, not when the injector is created.
   */
  private final Provider<UpgradeManager> mUpgradeManagerProvider;

  public UpgradeFragment_MembersInjector(Provider<UpgradeManager> mUpgradeManagerProvider) {
    this.mUpgradeManagerProvider = mUpgradeManagerProvider;
  }

  public static MembersInjector<UpgradeFragment> create(
      Provider<UpgradeManager> mUpgradeManagerProvider) {
    return new UpgradeFragment_MembersInjector(mUpgradeManagerProvider);
  }

  @Override
  public void injectMembers(UpgradeFragment instance) {
    injectMUpgradeManager(instance, mUpgradeManagerProvider.get());
  }

  public static void injectMUpgradeManager(UpgradeFragment instance,
      UpgradeManager mUpgradeManager) {
    // No null check happens here, so a null from the provider is stored as it is and only shows up
    // when onViewCreated calls getUpgradeInfo.
    instance.mUpgradeManager = mUpgradeManager;
  }
}
