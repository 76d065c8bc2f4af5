/*
 * Supplies AccountAPI objects for Dagger from providers of the account service, the app Context,
 * the API Scheduler and UserDao. get defers to provideInstance, which reads each provider once and
 * calls the AccountAPI constructor. create builds the factory from providers, and newAccountAPI
 * accepts ready values. AccountAPI is marked Singleton, yet this factory builds a new instance on
 * every get, so single-instance behaviour depends on how the factory is wrapped where it is used.
 */
package tv.telvador.picturebook.repository.api.account;

import android.content.Context;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

import tv.telvador.picturebook.repository.db.user.UserDao;

public final class AccountAPI_Factory implements Factory<AccountAPI> {
  private final Provider<IAccountService> accountServiceProvider;

  private final Provider<Context> contextProvider;

  private final Provider<Scheduler> schedulerProvider;

  private final Provider<UserDao> userDaoProvider;

  public AccountAPI_Factory(Provider<IAccountService> accountServiceProvider, Provider<Context> contextProvider, Provider<Scheduler> schedulerProvider, Provider<UserDao> userDaoProvider) {
    this.accountServiceProvider = accountServiceProvider;
    this.contextProvider = contextProvider;
    this.schedulerProvider = schedulerProvider;
    this.userDaoProvider = userDaoProvider;
  }

  @Override
  public AccountAPI get() {
    // Every call goes through provideInstance, so two calls give two distinct AccountAPI objects.
    return provideInstance(accountServiceProvider, contextProvider, schedulerProvider, userDaoProvider);
  }

  public static AccountAPI provideInstance(Provider<IAccountService> accountServiceProvider, Provider<Context> contextProvider, Provider<Scheduler> schedulerProvider, Provider<UserDao> userDaoProvider) {
    // Providers are read in constructor parameter order, once each; an exception from any of them
    // stops construction.
    return new AccountAPI(accountServiceProvider.get(), contextProvider.get(), schedulerProvider.get(), userDaoProvider.get());
  }

  public static AccountAPI_Factory create(Provider<IAccountService> accountServiceProvider, Provider<Context> contextProvider, Provider<Scheduler> schedulerProvider, Provider<UserDao> userDaoProvider) {
    return new AccountAPI_Factory(accountServiceProvider, contextProvider, schedulerProvider, userDaoProvider);
  }

  public static AccountAPI newAccountAPI(IAccountService accountService, Context context, Scheduler scheduler, UserDao userDao) {
    // Takes finished dependencies directly, so no provider is consulted.
    return new AccountAPI(accountService, context, scheduler, userDao);
  }
}
