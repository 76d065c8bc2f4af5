/*
 * Supplies BaseOrderActivity's injected fields from two providers. injectMembers gets one UserRepo
 * and one OrderAPI from the providers on each call and writes them into the activity. The static
 * inject methods set a single field directly, without a provider.
 */
package tv.telvador.picturebook.activity;

import dagger.MembersInjector;

import javax.inject.Provider;

import tv.telvador.picturebook.repository.UserRepo;
import tv.telvador.picturebook.repository.api.order.OrderAPI;

public final class BaseOrderActivity_MembersInjector implements MembersInjector<BaseOrderActivity> {
  private final Provider<UserRepo> mUserRepoProvider;

  private final Provider<OrderAPI> mOrderAPIProvider;

  public BaseOrderActivity_MembersInjector(Provider<UserRepo> mUserRepoProvider,
      Provider<OrderAPI> mOrderAPIProvider) {
    this.mUserRepoProvider = mUserRepoProvider;
    this.mOrderAPIProvider = mOrderAPIProvider;
  }

  public static MembersInjector<BaseOrderActivity> create(Provider<UserRepo> mUserRepoProvider,
      Provider<OrderAPI> mOrderAPIProvider) {
    return new BaseOrderActivity_MembersInjector(mUserRepoProvider, mOrderAPIProvider);
  }

  @Override
  public void injectMembers(BaseOrderActivity instance) {
    // The providers are asked again on every injection, so whether activities share an instance
    // depends on how each provider is scoped.
    injectMUserRepo(instance, mUserRepoProvider.get());
    injectMOrderAPI(instance, mOrderAPIProvider.get());
  }

  public static void injectMUserRepo(BaseOrderActivity instance, UserRepo mUserRepo) {
    instance.mUserRepo = mUserRepo;
  }

  public static void injectMOrderAPI(BaseOrderActivity instance, OrderAPI mOrderAPI) {
    instance.mOrderAPI = mOrderAPI;
  }
}
