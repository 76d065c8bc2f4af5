/*
 * Fills the two injectable fields of an OrderActivity from a UserRepo provider and an OrderAPI
 * provider. Both fields sit on the base order activity, so each assignment goes through the static
 * inject methods of BaseOrderActivity_MembersInjector.
 */
package tv.telvador.picturebook.activity;

import dagger.MembersInjector;

import javax.inject.Provider;

import tv.telvador.picturebook.repository.UserRepo;
import tv.telvador.picturebook.repository.api.order.OrderAPI;

public final class OrderActivity_MembersInjector implements MembersInjector<OrderActivity> {
  private final Provider<UserRepo> mUserRepoProvider;

  private final Provider<OrderAPI> mOrderAPIProvider;

  public OrderActivity_MembersInjector(
      Provider<UserRepo> mUserRepoProvider, Provider<OrderAPI> mOrderAPIProvider) {
    this.mUserRepoProvider = mUserRepoProvider;
    this.mOrderAPIProvider = mOrderAPIProvider;
  }

  public static MembersInjector<OrderActivity> create(
      Provider<UserRepo> mUserRepoProvider, Provider<OrderAPI> mOrderAPIProvider) {
    return new OrderActivity_MembersInjector(mUserRepoProvider, mOrderAPIProvider);
  }

  @Override
  public void injectMembers(OrderActivity instance) {
    // Each provider's get() is called once per injectMembers call, so whether activities share an
    // instance depends on how that provider is scoped.
    BaseOrderActivity_MembersInjector.injectMUserRepo(instance, mUserRepoProvider.get());
    BaseOrderActivity_MembersInjector.injectMOrderAPI(instance, mOrderAPIProvider.get());
  }
}
