/*
 * Builds UserRepo objects for Dagger from eight dependencies: account, order, statistics and medal
 * APIs, a user DAO and a medal DAO, a Context and a Scheduler. create stores the providers in a
 * factory object. get hands them to provideInstance, which reads one value from each provider and
 * passes them to the UserRepo constructor. newUserRepo takes finished values instead of providers,
 * for callers that already hold them. The factory never keeps a UserRepo, so any caching belongs
 * to whatever wraps it.
 */
package tv.telvador.picturebook.repository;

import android.content.Context;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

import tv.telvador.picturebook.repository.api.account.AccountAPI;
import tv.telvador.picturebook.repository.api.medal.MedalAPI;
import tv.telvador.picturebook.repository.api.order.OrderAPI;
import tv.telvador.picturebook.repository.api.statistics.StatisticsAPI;
import tv.telvador.picturebook.repository.db.user.MedalDao;
import tv.telvador.picturebook.repository.db.user.UserDao;

/**
 * Holds only providers, stored as given; provideInstance dereferences every one of them, so each
 * must be non-null by the time get runs.
 */
public final class UserRepo_Factory implements Factory<UserRepo> {
  private final Provider<AccountAPI> accountAPIProvider;

  private final Provider<OrderAPI> orderAPIProvider;

  private final Provider<StatisticsAPI> statisticsAPIProvider;

  private final Provider<UserDao> userDaoProvider;

  private final Provider<Context> contextProvider;

  private final Provider<MedalAPI> medalAPIProvider;

  private final Provider<MedalDao> medalDaoProvider;

  private final Provider<Scheduler> schedulerProvider;

  /**
   * Stores references only; no provider is asked for a value until get runs, so building the
   * factory never builds a dependency.
   */
  public UserRepo_Factory(
      Provider<AccountAPI> accountAPIProvider,
      Provider<OrderAPI> orderAPIProvider,
      Provider<StatisticsAPI> statisticsAPIProvider,
      Provider<UserDao> userDaoProvider,
      Provider<Context> contextProvider,
      Provider<MedalAPI> medalAPIProvider,
      Provider<MedalDao> medalDaoProvider,
      Provider<Scheduler> schedulerProvider) {
    this.accountAPIProvider = accountAPIProvider;
    this.orderAPIProvider = orderAPIProvider;
    this.statisticsAPIProvider = statisticsAPIProvider;
    this.userDaoProvider = userDaoProvider;
    this.contextProvider = contextProvider;
    this.medalAPIProvider = medalAPIProvider;
    this.medalDaoProvider = medalDaoProvider;
    this.schedulerProvider = schedulerProvider;
  }

  @Override
  public UserRepo get() {
    // Each call builds a new UserRepo; nothing returned here is cached or reused.
    return provideInstance(accountAPIProvider, orderAPIProvider, statisticsAPIProvider, userDaoProvider, contextProvider, medalAPIProvider, medalDaoProvider, schedulerProvider);
  }

  public static UserRepo provideInstance(
      Provider<AccountAPI> accountAPIProvider,
      Provider<OrderAPI> orderAPIProvider,
      Provider<StatisticsAPI> statisticsAPIProvider,
      Provider<UserDao> userDaoProvider,
      Provider<Context> contextProvider,
      Provider<MedalAPI> medalAPIProvider,
      Provider<MedalDao> medalDaoProvider,
      Provider<Scheduler> schedulerProvider) {
    // Providers are read left to right in constructor parameter order, once each per call; if any
    // get throws, no UserRepo is created.
    return new UserRepo(accountAPIProvider.get(), orderAPIProvider.get(), statisticsAPIProvider.get(), userDaoProvider.get(), contextProvider.get(), medalAPIProvider.get(), medalDaoProvider.get(), schedulerProvider.get());
  }

  public static UserRepo_Factory create(
      Provider<AccountAPI> accountAPIProvider,
      Provider<OrderAPI> orderAPIProvider,
      Provider<StatisticsAPI> statisticsAPIProvider,
      Provider<UserDao> userDaoProvider,
      Provider<Context> contextProvider,
      Provider<MedalAPI> medalAPIProvider,
      Provider<MedalDao> medalDaoProvider,
      Provider<Scheduler> schedulerProvider) {
    return new UserRepo_Factory(accountAPIProvider, orderAPIProvider, statisticsAPIProvider, userDaoProvider, contextProvider, medalAPIProvider, medalDaoProvider, schedulerProvider);
  }

  public static UserRepo newUserRepo(AccountAPI accountAPI, OrderAPI orderAPI, StatisticsAPI statisticsAPI, UserDao userDao, Context context, MedalAPI medalAPI, MedalDao medalDao, Scheduler scheduler) {
    // Skips providers entirely; the caller supplies every dependency, including the scheduler and
    // context.
    return new UserRepo(accountAPI, orderAPI, statisticsAPI, userDao, context, medalAPI, medalDao, scheduler);
  }
}
