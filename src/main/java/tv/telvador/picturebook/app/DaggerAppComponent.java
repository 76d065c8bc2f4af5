/*
 * Builds and holds the application's object graph: HTTP client, JSON, database, schedulers, API
 * wrappers and repositories, most of them memoized so that each is created once on first request
 * and then shared. Construction goes through the static builder. It requires the application
 * instance and then runs initialize once, linking each provider to the providers it depends on.
 * The application is injected with dispatchers that map each supported activity, fragment and
 * receiver class to a provider of a per-class builder. That builder makes a short-lived
 * subcomponent whose inject method copies the outer component's shared objects into the target's
 * fields, so every screen sees the same memoized instances.
 */
package tv.telvador.picturebook.app;

import android.app.Activity;
import android.app.Fragment;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ContentProvider;
import android.content.Context;

import com.google.gson.Gson;

import dagger.android.AndroidInjector;
import dagger.android.DaggerApplication_MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.MapBuilder;
import dagger.internal.Preconditions;

import io.reactivex.Scheduler;

import java.io.File;
import java.util.Collections;
import java.util.Map;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

import tv.telvador.picturebook.activity.BaseH5Activity_MembersInjector;
import tv.telvador.picturebook.activity.BaseMainActivity_MembersInjector;
import tv.telvador.picturebook.activity.BaseOrderActivity_MembersInjector;
import tv.telvador.picturebook.activity.BaseSplashActivity_MembersInjector;
import tv.telvador.picturebook.activity.H5MainActivity;
import tv.telvador.picturebook.activity.ListActivity;
import tv.telvador.picturebook.activity.ListActivity_MembersInjector;
import tv.telvador.picturebook.activity.MainActivity;
import tv.telvador.picturebook.activity.OrderActivity;
import tv.telvador.picturebook.activity.SplashActivity;
import tv.telvador.picturebook.activity.UserActivity;
import tv.telvador.picturebook.activity.UserActivity_MembersInjector;
import tv.telvador.picturebook.di.apis.ApiModule;
import tv.telvador.picturebook.di.apis.ApiModule_ProvideAccountServiceFactory;
import tv.telvador.picturebook.di.apis.ApiModule_ProvideApiBaseUrlFactory;
import tv.telvador.picturebook.di.apis.ApiModule_ProvideApiRootUrlFactory;
import tv.telvador.picturebook.di.apis.ApiModule_ProvideGsonFactory;
import tv.telvador.picturebook.di.apis.ApiModule_ProvideMedalServiceFactory;
import tv.telvador.picturebook.di.apis.ApiModule_ProvideOkHttpClientFactory;
import tv.telvador.picturebook.di.apis.ApiModule_ProvideOrderServiceFactory;
import tv.telvador.picturebook.di.apis.ApiModule_ProvideResourceServiceFactory;
import tv.telvador.picturebook.di.apis.ApiModule_ProvideRetrofitFactory;
import tv.telvador.picturebook.di.apis.ApiModule_ProvideStatisticsServiceFactory;
import tv.telvador.picturebook.di.apis.ApiModule_ProvideUpgradeServiceFactory;
import tv.telvador.picturebook.di.db.DbModule;
import tv.telvador.picturebook.di.db.DbModule_ProvideAccountDaoFactory;
import tv.telvador.picturebook.di.db.DbModule_ProvideApiResCacheDaoFactory;
import tv.telvador.picturebook.di.db.DbModule_ProvideAppDatabaseFactory;
import tv.telvador.picturebook.di.db.DbModule_ProvideMedalDaoFactory;
import tv.telvador.picturebook.di.db.DbModule_ProvidePictureBookDaoFactory;
import tv.telvador.picturebook.di.db.DbModule_ProvidePictureBookLyricDaoFactory;
import tv.telvador.picturebook.di.db.DbModule_ProvidePictureBookPageDaoFactory;
import tv.telvador.picturebook.di.schedulers.SchedulerModule;
import tv.telvador.picturebook.di.schedulers.SchedulerModule_ProvideApiSchedulerFactory;
import tv.telvador.picturebook.di.schedulers.SchedulerModule_ProvideCacheSchedulerFactory;
import tv.telvador.picturebook.di.schedulers.SchedulerModule_ProvideDbSchedulerFactory;
import tv.telvador.picturebook.fragment.ExitRecommendFragment;
import tv.telvador.picturebook.fragment.ExitRecommendFragment_MembersInjector;
import tv.telvador.picturebook.fragment.H5PageDialogFragment;
import tv.telvador.picturebook.fragment.H5PageDialogFragment_MembersInjector;
import tv.telvador.picturebook.fragment.LoginFragment;
import tv.telvador.picturebook.fragment.LoginFragment_MembersInjector;
import tv.telvador.picturebook.fragment.UpdateFragment;
import tv.telvador.picturebook.fragment.UpdateFragment_MembersInjector;
import tv.telvador.picturebook.fragment.UpgradeFragment;
import tv.telvador.picturebook.fragment.UpgradeFragment_MembersInjector;
import tv.telvador.picturebook.playback.book.BookPlayActivity;
import tv.telvador.picturebook.playback.book.BookPlayActivity_MembersInjector;
import tv.telvador.picturebook.playback.video.VideoPlayActivity;
import tv.telvador.picturebook.playback.video.VideoPlayActivity_MembersInjector;
import tv.telvador.picturebook.repository.ApiResRepo;
import tv.telvador.picturebook.repository.ApiResRepo_Factory;
import tv.telvador.picturebook.repository.PictureBookRepo;
import tv.telvador.picturebook.repository.PictureBookRepo_Factory;
import tv.telvador.picturebook.repository.UserRepo;
import tv.telvador.picturebook.repository.UserRepo_Factory;
import tv.telvador.picturebook.repository.api.account.AccountAPI;
import tv.telvador.picturebook.repository.api.account.AccountAPI_Factory;
import tv.telvador.picturebook.repository.api.account.IAccountService;
import tv.telvador.picturebook.repository.api.medal.IMedalService;
import tv.telvador.picturebook.repository.api.medal.MedalAPI;
import tv.telvador.picturebook.repository.api.medal.MedalAPI_Factory;
import tv.telvador.picturebook.repository.api.order.IOrderService;
import tv.telvador.picturebook.repository.api.order.OrderAPI;
import tv.telvador.picturebook.repository.api.order.OrderAPI_Factory;
import tv.telvador.picturebook.repository.api.resource.IResService;
import tv.telvador.picturebook.repository.api.resource.ResAPI;
import tv.telvador.picturebook.repository.api.resource.ResAPI_Factory;
import tv.telvador.picturebook.repository.api.statistics.IStatisticsService;
import tv.telvador.picturebook.repository.api.statistics.StatisticsAPI;
import tv.telvador.picturebook.repository.api.statistics.StatisticsAPI_Factory;
import tv.telvador.picturebook.repository.api.upgrade.IUpgradeService;
import tv.telvador.picturebook.repository.api.upgrade.UpgradeAPI;
import tv.telvador.picturebook.repository.api.upgrade.UpgradeAPI_Factory;
import tv.telvador.picturebook.repository.cache.PictureBookCacheManager;
import tv.telvador.picturebook.repository.cache.PictureBookCacheManager_Factory;
import tv.telvador.picturebook.repository.cache.UpgradeManager;
import tv.telvador.picturebook.repository.cache.UpgradeManager_Factory;
import tv.telvador.picturebook.repository.db.AppDatabase;
import tv.telvador.picturebook.repository.db.api_resource.ApiResCacheDao;
import tv.telvador.picturebook.repository.db.picture_book.PictureBookDao;
import tv.telvador.picturebook.repository.db.picture_book.PictureBookLyricDao;
import tv.telvador.picturebook.repository.db.picture_book.PictureBookPageDao;
import tv.telvador.picturebook.repository.db.user.MedalDao;
import tv.telvador.picturebook.repository.db.user.UserDao;
import tv.telvador.picturebook.xgpush.PicBookPushReceiver;
import tv.telvador.picturebook.xgpush.PicBookPushReceiver_MembersInjector;

/**
 * The component is reachable only through builder() and inject(PictureBookApp). Every provider
 * field below is assigned inside initialize, so an instance is complete as soon as its private
 * constructor returns.
 */
public final class DaggerAppComponent implements AppComponent {
  /**
   * Wraps the application passed to the builder. The app context provider reads from it, and most
   * other providers depend on that context directly or through the database.
   */
  private Provider<PictureBookApp> applicationProvider;

  /**
   * Memoized, so every consumer gets one Context object. The channel id, device id, cache
   * directory, app version and database are all derived from it.
   */
  private Provider<Context> provideAppContextProvider;

  /**
   * The channel id string is computed once from the context. It is shared by the HTTP client, the
   * order, statistics, resource and upgrade APIs, and several screens.
   */
  private Provider<String> provideChannelIdProvider;

  /**
   * One OkHttpClient, built with the channel id. Retrofit, UpgradeManager and
   * PictureBookCacheManager all receive this same client object.
   */
  private Provider<OkHttpClient> provideOkHttpClientProvider;

  /**
   * Typed as the concrete factory and not wrapped in DoubleCheck, so each get() asks the API
   * module for the base URL again. Here only the memoized Retrofit provider reads it.
   */
  private ApiModule_ProvideApiBaseUrlFactory provideApiBaseUrlProvider;

  /**
   * A single Gson, used by Retrofit, ApiResRepo and the push receiver alike.
   */
  private Provider<Gson> provideGsonProvider;

  /**
   * One Retrofit built from the shared client, the base URL and Gson. The account, order,
   * statistics, medal, resource and upgrade service interfaces are each created from it.
   */
  private Provider<Retrofit> provideRetrofitProvider;

  private Provider<IAccountService> provideAccountServiceProvider;

  /**
   * Scheduler for network work. It is passed to the account, order, medal, resource and upgrade
   * API wrappers, while the statistics wrapper receives none. The db and cache schedulers are
   * separate singletons.
   */
  private Provider<Scheduler> provideApiSchedulerProvider;

  /**
   * One database object. Each DAO provider reads from it, so all DAOs hang off the same database
   * instance.
   */
  private Provider<AppDatabase> provideAppDatabaseProvider;

  /**
   * The user DAO. It goes to AccountAPI, to UserRepo and to the push receiver, and being memoized
   * it is one object across all three.
   */
  private Provider<UserDao> provideAccountDaoProvider;

  private Provider<AccountAPI> accountAPIProvider;

  private Provider<IOrderService> provideOrderServiceProvider;

  private Provider<OrderAPI> orderAPIProvider;

  /**
   * Unmemoized like the base URL factory. Only the statistics service uses it, alongside the
   * shared Retrofit.
   */
  private ApiModule_ProvideApiRootUrlFactory provideApiRootUrlProvider;

  private Provider<IStatisticsService> provideStatisticsServiceProvider;

  /**
   * Device id computed once from the context. Twelve of the fourteen injection targets receive
   * this same string; the order activity and the upgrade and update fragments do not.
   */
  private Provider<String> provideDeviceIdProvider;

  private Provider<StatisticsAPI> statisticsAPIProvider;

  private Provider<IMedalService> provideMedalServiceProvider;

  private Provider<MedalDao> provideMedalDaoProvider;

  private Provider<MedalAPI> medalAPIProvider;

  private Provider<Scheduler> provideDbSchedulerProvider;

  /**
   * Memoized repository that combines four API wrappers, two DAOs, the context and the db
   * scheduler. Eleven of the fourteen injection targets receive this one instance; the splash
   * activity and the upgrade and update fragments do not.
   */
  private Provider<UserRepo> userRepoProvider;

  private Provider<PictureBookDao> providePictureBookDaoProvider;

  private Provider<PictureBookLyricDao> providePictureBookLyricDaoProvider;

  private Provider<PictureBookPageDao> providePictureBookPageDaoProvider;

  /**
   * Plain factory, not memoized: every get() builds a new PictureBookRepo, even though the DAOs
   * and scheduler inside it are the shared singletons.
   */
  private PictureBookRepo_Factory pictureBookRepoProvider;

  private Provider<IResService> provideResourceServiceProvider;

  private Provider<ApiResCacheDao> provideApiResCacheDaoProvider;

  private Provider<ResAPI> resAPIProvider;

  /**
   * Memoized repository over the API response cache. MainActivity and ListActivity receive the
   * same instance.
   */
  private Provider<ApiResRepo> apiResRepoProvider;

  private Provider<IUpgradeService> provideUpgradeServiceProvider;

  private Provider<UpgradeAPI> upgradeAPIProvider;

  /**
   * Cache directory derived from the context, shared by the upgrade manager and the book cache
   * manager.
   */
  private Provider<File> provideCacheDirProvider;

  /**
   * Scheduler for cache work, handed only to UpgradeManager and PictureBookCacheManager.
   */
  private Provider<Scheduler> provideCacheSchedulerProvider;

  /**
   * One upgrade manager, shared by MainActivity and UpgradeFragment.
   */
  private Provider<UpgradeManager> upgradeManagerProvider;

  private Provider<PictureBookCacheManager> pictureBookCacheManagerProvider;

  /**
   * App version string from the context. Only MainActivity receives it, into its versionCode
   * field.
   */
  private Provider<String> provideAppVersionProvider;

  /**
   * Each of the fourteen builder providers below is an anonymous Provider that returns a new
   * builder on every get(). A builder is therefore never reused between two injections, and the
   * seed from one target cannot leak into another.
   */
  private Provider<
          ActivityInjectors_BindMainActivity.MainActivitySubcomponent.Builder>
      mainActivitySubcomponentBuilderProvider;

  private Provider<
          ActivityInjectors_BindUserActivity.UserActivitySubcomponent.Builder>
      userActivitySubcomponentBuilderProvider;

  private Provider<
          ActivityInjectors_BindListActivity.ListActivitySubcomponent.Builder>
      listActivitySubcomponentBuilderProvider;

  private Provider<
          ActivityInjectors_BindOrderActivity.OrderActivitySubcomponent.Builder>
      orderActivitySubcomponentBuilderProvider;

  private Provider<
          ActivityInjectors_BindBookPlayActivity.BookPlayActivitySubcomponent.Builder>
      bookPlayActivitySubcomponentBuilderProvider;

  private Provider<
          ActivityInjectors_BindVideoPlayActivity.VideoPlayActivitySubcomponent.Builder>
      videoPlayActivitySubcomponentBuilderProvider;

  private Provider<
          ActivityInjectors_BindSplashActivity.SplashActivitySubcomponent.Builder>
      splashActivitySubcomponentBuilderProvider;

  private Provider<
          ActivityInjectors_BindH5MainActivity.H5MainActivitySubcomponent.Builder>
      h5MainActivitySubcomponentBuilderProvider;

  /**
   * First of the five fragment builder providers. They share the dispatch map with the activity
   * entries.
   */
  private Provider<FragmentInjectors_BindLoginFragment.LoginFragmentSubcomponent.Builder>
      loginFragmentSubcomponentBuilderProvider;

  private Provider<
          FragmentInjectors_BindUpgradeFragment.UpgradeFragmentSubcomponent.Builder>
      upgradeFragmentSubcomponentBuilderProvider;

  private Provider<FragmentInjectors_BindUpdateFragment.UpdateFragmentSubcomponent.Builder>
      updateFragmentSubcomponentBuilderProvider;

  private Provider<
          FragmentInjectors_BindExitRecommendFragment.ExitRecommendFragmentSubcomponent.Builder>
      exitRecommendFragmentSubcomponentBuilderProvider;

  private Provider<
          FragmentInjectors_BindH5PageDialogFragment.H5PageDialogFragmentSubcomponent.Builder>
      h5PageDialogFragmentSubcomponentBuilderProvider;

  /**
   * The one BroadcastReceiver binding. Its builder type comes from the receiver injector group
   * rather than the activity or fragment groups.
   */
  private Provider<
          ReceiverInjectors_BindXGPushReceiver.PicBookPushReceiverSubcomponent.Builder>
      picBookPushReceiverSubcomponentBuilderProvider;

  /**
   * Private, so instances only come from Builder.build. By then the application has been checked
   * and all four modules filled in before initialize reads them.
   */
  private DaggerAppComponent(Builder builder) {
    initialize(builder);
  }

  /**
   * Entry point. Set the application with application(...) and then call build(); building without
   * it throws IllegalStateException.
   */
  public static AppComponent.Builder builder() {
    return new Builder();
  }

  /**
   * Wires every provider field once. Order matters: each create call captures the provider fields
   * it is given at that moment, so a field must be assigned before any later line passes it on.
   * Moving provideAppContextProvider below provideChannelIdProvider, for example, would hand null
   * to the channel id factory. No object is actually constructed here; the factories and
   * DoubleCheck wrappers defer that to the first get().
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // The builder providers depend on nothing, so they can come first. They only need to exist
    // before injectPictureBookApp builds the dispatch map from them.
    this.mainActivitySubcomponentBuilderProvider =
        new Provider<ActivityInjectors_BindMainActivity.MainActivitySubcomponent.Builder>() {
          @Override
          public ActivityInjectors_BindMainActivity.MainActivitySubcomponent.Builder get() {
            return new MainActivitySubcomponentBuilder();
          }
        };
    this.userActivitySubcomponentBuilderProvider =
        new Provider<ActivityInjectors_BindUserActivity.UserActivitySubcomponent.Builder>() {
          @Override
          public ActivityInjectors_BindUserActivity.UserActivitySubcomponent.Builder get() {
            return new UserActivitySubcomponentBuilder();
          }
        };
    this.listActivitySubcomponentBuilderProvider =
        new Provider<ActivityInjectors_BindListActivity.ListActivitySubcomponent.Builder>() {
          @Override
          public ActivityInjectors_BindListActivity.ListActivitySubcomponent.Builder get() {
            return new ListActivitySubcomponentBuilder();
          }
        };
    this.orderActivitySubcomponentBuilderProvider =
        new Provider<ActivityInjectors_BindOrderActivity.OrderActivitySubcomponent.Builder>() {
          @Override
          public ActivityInjectors_BindOrderActivity.OrderActivitySubcomponent.Builder get() {
            return new OrderActivitySubcomponentBuilder();
          }
        };
    this.bookPlayActivitySubcomponentBuilderProvider =
        new Provider<ActivityInjectors_BindBookPlayActivity.BookPlayActivitySubcomponent.Builder>() {
          @Override
          public ActivityInjectors_BindBookPlayActivity.BookPlayActivitySubcomponent.Builder get() {
            return new BookPlayActivitySubcomponentBuilder();
          }
        };
    this.videoPlayActivitySubcomponentBuilderProvider =
        new Provider<ActivityInjectors_BindVideoPlayActivity.VideoPlayActivitySubcomponent.Builder>() {
          @Override
          public ActivityInjectors_BindVideoPlayActivity.VideoPlayActivitySubcomponent.Builder get() {
            return new VideoPlayActivitySubcomponentBuilder();
          }
        };
    this.splashActivitySubcomponentBuilderProvider =
        new Provider<ActivityInjectors_BindSplashActivity.SplashActivitySubcomponent.Builder>() {
          @Override
          public ActivityInjectors_BindSplashActivity.SplashActivitySubcomponent.Builder get() {
            return new SplashActivitySubcomponentBuilder();
          }
        };
    this.h5MainActivitySubcomponentBuilderProvider =
        new Provider<ActivityInjectors_BindH5MainActivity.H5MainActivitySubcomponent.Builder>() {
          @Override
          public ActivityInjectors_BindH5MainActivity.H5MainActivitySubcomponent.Builder get() {
            return new H5MainActivitySubcomponentBuilder();
          }
        };
    // From here the builder providers serve fragments. Each works like the activity ones,
    // returning a new builder on every get().
    this.loginFragmentSubcomponentBuilderProvider =
        new Provider<FragmentInjectors_BindLoginFragment.LoginFragmentSubcomponent.Builder>() {
          @Override
          public FragmentInjectors_BindLoginFragment.LoginFragmentSubcomponent.Builder get() {
            return new LoginFragmentSubcomponentBuilder();
          }
        };
    this.upgradeFragmentSubcomponentBuilderProvider =
        new Provider<FragmentInjectors_BindUpgradeFragment.UpgradeFragmentSubcomponent.Builder>() {
          @Override
          public FragmentInjectors_BindUpgradeFragment.UpgradeFragmentSubcomponent.Builder get() {
            return new UpgradeFragmentSubcomponentBuilder();
          }
        };
    this.updateFragmentSubcomponentBuilderProvider =
        new Provider<FragmentInjectors_BindUpdateFragment.UpdateFragmentSubcomponent.Builder>() {
          @Override
          public FragmentInjectors_BindUpdateFragment.UpdateFragmentSubcomponent.Builder get() {
            return new UpdateFragmentSubcomponentBuilder();
          }
        };
    this.exitRecommendFragmentSubcomponentBuilderProvider =
        new Provider<FragmentInjectors_BindExitRecommendFragment.ExitRecommendFragmentSubcomponent.Builder>() {
          @Override
          public FragmentInjectors_BindExitRecommendFragment.ExitRecommendFragmentSubcomponent
                  .Builder
              get() {
            return new ExitRecommendFragmentSubcomponentBuilder();
          }
        };
    this.h5PageDialogFragmentSubcomponentBuilderProvider =
        new Provider<FragmentInjectors_BindH5PageDialogFragment.H5PageDialogFragmentSubcomponent.Builder>() {
          @Override
          public FragmentInjectors_BindH5PageDialogFragment.H5PageDialogFragmentSubcomponent
                  .Builder
              get() {
            return new H5PageDialogFragmentSubcomponentBuilder();
          }
        };
    // Receiver builder provider, last of the fourteen mapped in
    // getMapOfClassOfAndProviderOfFactoryOf.
    this.picBookPushReceiverSubcomponentBuilderProvider =
        new Provider<ReceiverInjectors_BindXGPushReceiver.PicBookPushReceiverSubcomponent.Builder>() {
          @Override
          public ReceiverInjectors_BindXGPushReceiver.PicBookPushReceiverSubcomponent.Builder get() {
            return new PicBookPushReceiverSubcomponentBuilder();
          }
        };
    // InstanceFactory lets the application instance be passed wherever a Provider is expected.
    // build has already rejected a missing application.
    this.applicationProvider = InstanceFactory.create(builder.application);
    // DoubleCheck makes a provider compute its value on the first get() and return that same
    // object afterwards. It locks around the first computation, so concurrent first callers still
    // end up with a single instance. Most providers below are wrapped this way.
    this.provideAppContextProvider =
        DoubleCheck.provider(
            AppModule_ProvideAppContextFactory.create(builder.appModule, applicationProvider));
    // Needs the context provider from the line above, which is why the context is wired before
    // everything that derives from it.
    this.provideChannelIdProvider =
        DoubleCheck.provider(
            AppModule_ProvideChannelIdFactory.create(builder.appModule, provideAppContextProvider));
    // Built from the channel id, so provideChannelIdProvider must already be assigned.
    this.provideOkHttpClientProvider =
        DoubleCheck.provider(
            ApiModule_ProvideOkHttpClientFactory.create(
                builder.apiModule, provideChannelIdProvider));
    // Left unwrapped, so the base URL is recomputed whenever this raw factory is asked.
    this.provideApiBaseUrlProvider = ApiModule_ProvideApiBaseUrlFactory.create(builder.apiModule);
    this.provideGsonProvider =
        DoubleCheck.provider(ApiModule_ProvideGsonFactory.create(builder.apiModule));
    // Retrofit depends on the client, base URL and Gson providers, all assigned above. Memoizing
    // it means the first service lookup builds Retrofit and every later service reuses it.
    this.provideRetrofitProvider =
        DoubleCheck.provider(
            ApiModule_ProvideRetrofitFactory.create(
                builder.apiModule,
                provideOkHttpClientProvider,
                provideApiBaseUrlProvider,
                provideGsonProvider));
    // Each service provider turns the shared Retrofit into one API interface. Because it is
    // memoized, each interface is created at most once per component.
    this.provideAccountServiceProvider =
        DoubleCheck.provider(
            ApiModule_ProvideAccountServiceFactory.create(
                builder.apiModule, provideRetrofitProvider));
    // The network scheduler is needed by AccountAPI just below, so it is wired before it.
    this.provideApiSchedulerProvider =
        DoubleCheck.provider(SchedulerModule_ProvideApiSchedulerFactory.create(builder.schedulerModule));
    // The database is derived from the app context. Its first real creation happens when some DAO
    // is first requested, not at this line.
    this.provideAppDatabaseProvider =
        DoubleCheck.provider(
            DbModule_ProvideAppDatabaseFactory.create(builder.dbModule, provideAppContextProvider));
    // Account DAO over the shared database. It must precede AccountAPI and UserRepo, which both
    // capture it.
    this.provideAccountDaoProvider =
        DoubleCheck.provider(
            DbModule_ProvideAccountDaoFactory.create(builder.dbModule, provideAppDatabaseProvider));
    // AccountAPI combines the account service, context, network scheduler and account DAO. Since
    // the DAO provider is memoized, AccountAPI and UserRepo hold the same DAO object.
    this.accountAPIProvider =
        DoubleCheck.provider(
            AccountAPI_Factory.create(
                provideAccountServiceProvider,
                provideAppContextProvider,
                provideApiSchedulerProvider,
                provideAccountDaoProvider));
    this.provideOrderServiceProvider =
        DoubleCheck.provider(
            ApiModule_ProvideOrderServiceFactory.create(builder.apiModule, provideRetrofitProvider));
    // OrderAPI takes the order service, the network scheduler and the channel id.
    this.orderAPIProvider =
        DoubleCheck.provider(
            OrderAPI_Factory.create(
                provideOrderServiceProvider, provideApiSchedulerProvider, provideChannelIdProvider));
    this.provideApiRootUrlProvider = ApiModule_ProvideApiRootUrlFactory.create(builder.apiModule);
    // The statistics service is the only service that also takes the root URL factory besides the
    // shared Retrofit.
    this.provideStatisticsServiceProvider =
        DoubleCheck.provider(
            ApiModule_ProvideStatisticsServiceFactory.create(
                builder.apiModule, provideRetrofitProvider, provideApiRootUrlProvider));
    // Device id derived from the context. It is assigned here because StatisticsAPI, the next
    // step, needs it.
    this.provideDeviceIdProvider =
        DoubleCheck.provider(
            AppModule_ProvideDeviceIdFactory.create(builder.appModule, provideAppContextProvider));
    // StatisticsAPI receives the channel id and device id but no scheduler.
    this.statisticsAPIProvider =
        DoubleCheck.provider(
            StatisticsAPI_Factory.create(
                provideStatisticsServiceProvider, provideChannelIdProvider, provideDeviceIdProvider));
    this.provideMedalServiceProvider =
        DoubleCheck.provider(
            ApiModule_ProvideMedalServiceFactory.create(builder.apiModule, provideRetrofitProvider));
    // Medal DAO over the shared database, captured by both MedalAPI and UserRepo.
    this.provideMedalDaoProvider =
        DoubleCheck.provider(
            DbModule_ProvideMedalDaoFactory.create(builder.dbModule, provideAppDatabaseProvider));
    // MedalAPI combines the medal service, the network scheduler and the medal DAO.
    this.medalAPIProvider =
        DoubleCheck.provider(
            MedalAPI_Factory.create(
                provideMedalServiceProvider, provideApiSchedulerProvider, provideMedalDaoProvider));
    // The db scheduler first appears here because UserRepo is its first consumer.
    this.provideDbSchedulerProvider =
        DoubleCheck.provider(SchedulerModule_ProvideDbSchedulerFactory.create(builder.schedulerModule));
    // UserRepo is wired only after all eight providers it captures: the account, order, statistics
    // and medal APIs, the account and medal DAOs, the context and the db scheduler. It receives
    // the two DAOs both directly and through the APIs, and both paths yield the same memoized DAO
    // instances.
    this.userRepoProvider =
        DoubleCheck.provider(
            UserRepo_Factory.create(
                accountAPIProvider,
                orderAPIProvider,
                statisticsAPIProvider,
                provideAccountDaoProvider,
                provideAppContextProvider,
                medalAPIProvider,
                provideMedalDaoProvider,
                provideDbSchedulerProvider));
    // Three picture book DAOs, each memoized over the shared database. They feed both
    // PictureBookRepo and PictureBookCacheManager.
    this.providePictureBookDaoProvider =
        DoubleCheck.provider(
            DbModule_ProvidePictureBookDaoFactory.create(builder.dbModule, provideAppDatabaseProvider));
    this.providePictureBookLyricDaoProvider =
        DoubleCheck.provider(
            DbModule_ProvidePictureBookLyricDaoFactory.create(
                builder.dbModule, provideAppDatabaseProvider));
    this.providePictureBookPageDaoProvider =
        DoubleCheck.provider(
            DbModule_ProvidePictureBookPageDaoFactory.create(
                builder.dbModule, provideAppDatabaseProvider));
    // Not wrapped in DoubleCheck, so every get() produces a new repository built around the shared
    // DAOs and db scheduler.
    this.pictureBookRepoProvider =
        PictureBookRepo_Factory.create(
            providePictureBookDaoProvider,
            providePictureBookLyricDaoProvider,
            providePictureBookPageDaoProvider,
            provideDbSchedulerProvider);
    this.provideResourceServiceProvider =
        DoubleCheck.provider(
            ApiModule_ProvideResourceServiceFactory.create(
                builder.apiModule, provideRetrofitProvider));
    // API cache DAO, captured by both ResAPI and ApiResRepo, so both hold one DAO object.
    this.provideApiResCacheDaoProvider =
        DoubleCheck.provider(
            DbModule_ProvideApiResCacheDaoFactory.create(builder.dbModule, provideAppDatabaseProvider));
    // ResAPI combines the resource service, the network scheduler, the cache DAO and the channel
    // id.
    this.resAPIProvider =
        DoubleCheck.provider(
            ResAPI_Factory.create(
                provideResourceServiceProvider,
                provideApiSchedulerProvider,
                provideApiResCacheDaoProvider,
                provideChannelIdProvider));
    // ApiResRepo is wired after ResAPI because it captures it, together with the cache DAO and the
    // shared Gson.
    this.apiResRepoProvider =
        DoubleCheck.provider(
            ApiResRepo_Factory.create(provideApiResCacheDaoProvider, resAPIProvider, provideGsonProvider));
    this.provideUpgradeServiceProvider =
        DoubleCheck.provider(
            ApiModule_ProvideUpgradeServiceFactory.create(
                builder.apiModule, provideRetrofitProvider));
    // UpgradeAPI takes the upgrade service, the network scheduler and the channel id.
    this.upgradeAPIProvider =
        DoubleCheck.provider(
            UpgradeAPI_Factory.create(
                provideUpgradeServiceProvider, provideApiSchedulerProvider, provideChannelIdProvider));
    // Cache directory derived from the context, needed by both managers below.
    this.provideCacheDirProvider =
        DoubleCheck.provider(
            AppModule_ProvideCacheDirFactory.create(builder.appModule, provideAppContextProvider));
    this.provideCacheSchedulerProvider = DoubleCheck.provider(SchedulerModule_ProvideCacheSchedulerFactory.create(builder.schedulerModule));
    // UpgradeManager must come after the upgrade API, client, cache directory and cache scheduler
    // it captures.
    this.upgradeManagerProvider =
        DoubleCheck.provider(
            UpgradeManager_Factory.create(
                upgradeAPIProvider,
                provideOkHttpClientProvider,
                provideCacheDirProvider,
                provideCacheSchedulerProvider));
    // The cache manager takes pictureBookRepoProvider, the unmemoized factory, together with the
    // same three DAOs that factory uses. The manager itself is memoized and built once.
    this.pictureBookCacheManagerProvider =
        DoubleCheck.provider(
            PictureBookCacheManager_Factory.create(
                pictureBookRepoProvider,
                providePictureBookDaoProvider,
                providePictureBookPageDaoProvider,
                providePictureBookLyricDaoProvider,
                provideOkHttpClientProvider,
                provideAppContextProvider,
                provideCacheSchedulerProvider,
                provideCacheDirProvider));
    // App version from the context, assigned last because only MainActivity injection reads it.
    this.provideAppVersionProvider =
        DoubleCheck.provider(
            AppModule_ProvideAppVersionFactory.create(builder.appModule, provideAppContextProvider));
  }

  /**
   * Injects the application once. The work happens in injectPictureBookApp.
   */
  @Override
  public void inject(PictureBookApp app) {
    injectPictureBookApp(app);
  }

  /**
   * Builds a new map on every call, so each dispatcher below gets its own copy. Every entry maps a
   * concrete class to the provider that yields a fresh subcomponent builder for it.
   */
  private Map<Class<?>, Provider<AndroidInjector.Factory<?>>>
      getMapOfClassOfAndProviderOfFactoryOf() {
    // The size hint of 14 matches the fourteen put calls. The raw Provider casts let each typed
    // builder provider sit in a map whose values are declared as
    // Provider<AndroidInjector.Factory<?>>. Example flow: injecting a MainActivity finds
    // MainActivity.class here and gets a new MainActivitySubcomponentBuilder. The dispatcher seeds
    // it with the activity and builds MainActivitySubcomponentImpl, whose inject fills the fields.
    return MapBuilder.<Class<?>, Provider<AndroidInjector.Factory<?>>>newMapBuilder(14)
            .put(
                MainActivity.class,
                (Provider) mainActivitySubcomponentBuilderProvider)
            .put(
                UserActivity.class,
                (Provider) userActivitySubcomponentBuilderProvider)
            .put(
                ListActivity.class,
                (Provider) listActivitySubcomponentBuilderProvider)
            .put(
                OrderActivity.class,
                (Provider) orderActivitySubcomponentBuilderProvider)
            .put(
                BookPlayActivity.class,
                (Provider) bookPlayActivitySubcomponentBuilderProvider)
            .put(
                VideoPlayActivity.class,
                (Provider) videoPlayActivitySubcomponentBuilderProvider)
            .put(
                SplashActivity.class,
                (Provider) splashActivitySubcomponentBuilderProvider)
            .put(
                H5MainActivity.class,
                (Provider) h5MainActivitySubcomponentBuilderProvider)
            .put(
                LoginFragment.class,
                (Provider) loginFragmentSubcomponentBuilderProvider)
            .put(
                UpgradeFragment.class,
                (Provider) upgradeFragmentSubcomponentBuilderProvider)
            .put(
                UpdateFragment.class,
                (Provider) updateFragmentSubcomponentBuilderProvider)
            .put(
                ExitRecommendFragment.class,
                (Provider) exitRecommendFragmentSubcomponentBuilderProvider)
            .put(
                H5PageDialogFragment.class,
                (Provider) h5PageDialogFragmentSubcomponentBuilderProvider)
            .put(
                PicBookPushReceiver.class,
                (Provider) picBookPushReceiverSubcomponentBuilderProvider)
            .build();
  }

  /**
   * Every dispatcher gets the same full fourteen-entry map, so the Activity dispatcher also holds
   * the fragment and receiver keys; only the entry for the class being injected is looked up. The
   * three empty maps add no further bindings.
   */
  private DispatchingAndroidInjector<Activity> getDispatchingAndroidInjectorOfActivity() {
    return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(
        getMapOfClassOfAndProviderOfFactoryOf(),
        Collections.emptyMap(), Collections.emptyMap(), Collections.emptyMap());
  }

  /**
   * PicBookPushReceiver.class is the receiver key in the shared map that this dispatcher serves.
   */
  private DispatchingAndroidInjector<BroadcastReceiver>
      getDispatchingAndroidInjectorOfBroadcastReceiver() {
    return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(
        getMapOfClassOfAndProviderOfFactoryOf(),
        Collections.emptyMap(), Collections.emptyMap(), Collections.emptyMap());
  }

  /**
   * Dispatcher for android.app.Fragment. getDispatchingAndroidInjectorOfFragment2 carries the same
   * keys for androidx fragments.
   */
  private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment() {
    return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(
        getMapOfClassOfAndProviderOfFactoryOf(),
        Collections.emptyMap(), Collections.emptyMap(), Collections.emptyMap());
  }

  /**
   * Service dispatcher, built from the same map as the others.
   */
  private DispatchingAndroidInjector<Service> getDispatchingAndroidInjectorOfService() {
    return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(
        getMapOfClassOfAndProviderOfFactoryOf(),
        Collections.emptyMap(), Collections.emptyMap(), Collections.emptyMap());
  }

  /**
   * ContentProvider dispatcher, also built from the shared map.
   */
  private DispatchingAndroidInjector<ContentProvider> getDispatchingAndroidInjectorOfContentProvider() {
    return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(
        getMapOfClassOfAndProviderOfFactoryOf(),
        Collections.emptyMap(), Collections.emptyMap(), Collections.emptyMap());
  }

  /**
   * The androidx fragment dispatcher, handed over through the support DaggerApplication injector.
   */
  private DispatchingAndroidInjector<androidx.fragment.app.Fragment>
      getDispatchingAndroidInjectorOfFragment2() {
    return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(
        getMapOfClassOfAndProviderOfFactoryOf(),
        Collections.emptyMap(), Collections.emptyMap(), Collections.emptyMap());
  }

  /**
   * Gives the application one dispatcher per Android type. Each getter builds its own map and
   * dispatcher, so the six dispatchers are distinct objects with identical entries.
   */
  private PictureBookApp injectPictureBookApp(PictureBookApp instance) {
    DaggerApplication_MembersInjector.injectActivityInjector(
        instance, getDispatchingAndroidInjectorOfActivity());
    DaggerApplication_MembersInjector.injectBroadcastReceiverInjector(
        instance, getDispatchingAndroidInjectorOfBroadcastReceiver());
    DaggerApplication_MembersInjector.injectFragmentInjector(
        instance, getDispatchingAndroidInjectorOfFragment());
    DaggerApplication_MembersInjector.injectServiceInjector(
        instance, getDispatchingAndroidInjectorOfService());
    DaggerApplication_MembersInjector.injectContentProviderInjector(
        instance, getDispatchingAndroidInjectorOfContentProvider());
    // Records that injection has happened. It runs after the five framework injectors are in place
    // so that DaggerApplication does not inject again on its own.
    DaggerApplication_MembersInjector.injectSetInjected(instance);
    // The support fragment injector is set through the support package's members injector, since
    // that field belongs to the support subclass of DaggerApplication.
    dagger.android.support.DaggerApplication_MembersInjector.injectSupportFragmentInjector(
        instance, getDispatchingAndroidInjectorOfFragment2());
    return instance;
  }

  /**
   * Only application(...) sets a field. The four module fields stay null until build fills them.
   */
  private static final class Builder implements AppComponent.Builder {
    private ApiModule apiModule;

    private AppModule appModule;

    private SchedulerModule schedulerModule;

    private DbModule dbModule;

    private PictureBookApp application;

    private Builder() {}

    /**
     * Each missing module gets a default instance, so a component always has all four modules. The
     * application has no default, and a missing one fails with IllegalStateException naming
     * PictureBookApp.
     */
    @Override
    public AppComponent build() {
      if (apiModule == null) {
        this.apiModule = new ApiModule();
      }
      if (appModule == null) {
        this.appModule = new AppModule();
      }
      if (schedulerModule == null) {
        this.schedulerModule = new SchedulerModule();
      }
      if (dbModule == null) {
        this.dbModule = new DbModule();
      }
      if (application == null) {
        throw new IllegalStateException(PictureBookApp.class.getCanonicalName() + " must be set");
      }
      return new DaggerAppComponent(this);
    }

    /**
     * Preconditions.checkNotNull rejects null at once, so the error points at this call rather
     * than surfacing later in build. Returns this for chaining.
     */
    @Override
    public Builder application(PictureBookApp application) {
      this.application = Preconditions.checkNotNull(application);
      return this;
    }
  }

  /**
   * A new instance is returned by mainActivitySubcomponentBuilderProvider for each injection. The
   * dispatcher seeds it with the activity and then calls build.
   */
  private final class MainActivitySubcomponentBuilder
      extends ActivityInjectors_BindMainActivity.MainActivitySubcomponent.Builder {
    /**
     * Kept only so build can insist it was set. The subcomponent's constructor does not read the
     * builder.
     */
    private MainActivity seedInstance;

    @Override
    public ActivityInjectors_BindMainActivity.MainActivitySubcomponent build() {
      // Guards against building without a seed. Every subcomponent builder in this class repeats
      // this check.
      if (seedInstance == null) {
        throw new IllegalStateException(MainActivity.class.getCanonicalName() + " must be set");
      }
      return new MainActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(MainActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Holds no state. inject reads the outer component's providers directly, so two MainActivity
   * instances share the same UserRepo, ResAPI and other memoized objects.
   */
  private final class MainActivitySubcomponentImpl
      implements ActivityInjectors_BindMainActivity.MainActivitySubcomponent {
    /**
     * The builder argument is accepted but nothing from it is stored.
     */
    private MainActivitySubcomponentImpl(MainActivitySubcomponentBuilder builder) {}

    /**
     * Constructs the repository directly from the shared DAOs and db scheduler instead of asking
     * pictureBookRepoProvider. Either way each call yields a new PictureBookRepo, so every
     * MainActivity gets its own.
     */
    private PictureBookRepo getPictureBookRepo() {
      return new PictureBookRepo(
          providePictureBookDaoProvider.get(),
          providePictureBookLyricDaoProvider.get(),
          providePictureBookPageDaoProvider.get(),
          provideDbSchedulerProvider.get());
    }

    @Override
    public void inject(MainActivity activity) {
      injectMainActivity(activity);
    }

    /**
     * Sets nine fields declared on the activity's base class. Apart from the repository from
     * getPictureBookRepo, each value comes from a memoized provider and is shared with other
     * screens.
     */
    private MainActivity injectMainActivity(MainActivity instance) {
      BaseMainActivity_MembersInjector.injectMUserRepo(instance, userRepoProvider.get());
      BaseMainActivity_MembersInjector.injectMBookRepository(instance, getPictureBookRepo());
      BaseMainActivity_MembersInjector.injectMResAPI(instance, resAPIProvider.get());
      BaseMainActivity_MembersInjector.injectMApiResRepo(instance, apiResRepoProvider.get());
      BaseMainActivity_MembersInjector.injectMUpgradeManager(instance, upgradeManagerProvider.get());
      BaseMainActivity_MembersInjector.injectMStatisticsAPI(instance, statisticsAPIProvider.get());
      BaseMainActivity_MembersInjector.injectMBookCacheManager(
          instance, pictureBookCacheManagerProvider.get());
      // The app version string is written into the field named versionCode.
      BaseMainActivity_MembersInjector.injectVersionCode(instance, provideAppVersionProvider.get());
      BaseMainActivity_MembersInjector.injectMDeviceId(instance, provideDeviceIdProvider.get());
      return instance;
    }
  }

  /**
   * Same pattern as the MainActivity builder: fresh per injection, and it fails in build when no
   * activity was seeded.
   */
  private final class UserActivitySubcomponentBuilder
      extends ActivityInjectors_BindUserActivity.UserActivitySubcomponent.Builder {
    private UserActivity seedInstance;

    @Override
    public ActivityInjectors_BindUserActivity.UserActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(UserActivity.class.getCanonicalName() + " must be set");
      }
      return new UserActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(UserActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  private final class UserActivitySubcomponentImpl
      implements ActivityInjectors_BindUserActivity.UserActivitySubcomponent {
    private UserActivitySubcomponentImpl(UserActivitySubcomponentBuilder builder) {}

    @Override
    public void inject(UserActivity activity) {
      injectUserActivity(activity);
    }

    /**
     * UserActivity has its own members injector rather than a base-class one. It receives UserRepo
     * plus the channel id and device id strings.
     */
    private UserActivity injectUserActivity(UserActivity instance) {
      UserActivity_MembersInjector.injectMUserRepo(instance, userRepoProvider.get());
      UserActivity_MembersInjector.injectChannelId(instance, provideChannelIdProvider.get());
      UserActivity_MembersInjector.injectMDeviceId(instance, provideDeviceIdProvider.get());
      return instance;
    }
  }

  private final class ListActivitySubcomponentBuilder
      extends ActivityInjectors_BindListActivity.ListActivitySubcomponent.Builder {
    private ListActivity seedInstance;

    @Override
    public ActivityInjectors_BindListActivity.ListActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(ListActivity.class.getCanonicalName() + " must be set");
      }
      return new ListActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(ListActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  private final class ListActivitySubcomponentImpl
      implements ActivityInjectors_BindListActivity.ListActivitySubcomponent {
    private ListActivitySubcomponentImpl(ListActivitySubcomponentBuilder builder) {}

    @Override
    public void inject(ListActivity activity) {
      injectListActivity(activity);
    }

    /**
     * The list screen gets UserRepo, ApiResRepo and the device id; all three are shared
     * singletons.
     */
    private ListActivity injectListActivity(ListActivity instance) {
      ListActivity_MembersInjector.injectMUserRepo(instance, userRepoProvider.get());
      ListActivity_MembersInjector.injectMApiResRepo(instance, apiResRepoProvider.get());
      ListActivity_MembersInjector.injectMDeviceId(instance, provideDeviceIdProvider.get());
      return instance;
    }
  }

  private final class OrderActivitySubcomponentBuilder
      extends ActivityInjectors_BindOrderActivity.OrderActivitySubcomponent.Builder {
    private OrderActivity seedInstance;

    @Override
    public ActivityInjectors_BindOrderActivity.OrderActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(OrderActivity.class.getCanonicalName() + " must be set");
      }
      return new OrderActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(OrderActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  private final class OrderActivitySubcomponentImpl
      implements ActivityInjectors_BindOrderActivity.OrderActivitySubcomponent {
    private OrderActivitySubcomponentImpl(OrderActivitySubcomponentBuilder builder) {}

    @Override
    public void inject(OrderActivity activity) {
      injectOrderActivity(activity);
    }

    /**
     * Only the user repository and the order API, both fields declared on the activity's base
     * class.
     */
    private OrderActivity injectOrderActivity(OrderActivity instance) {
      BaseOrderActivity_MembersInjector.injectMUserRepo(instance, userRepoProvider.get());
      BaseOrderActivity_MembersInjector.injectMOrderAPI(instance, orderAPIProvider.get());
      return instance;
    }
  }

  private final class BookPlayActivitySubcomponentBuilder
      extends ActivityInjectors_BindBookPlayActivity.BookPlayActivitySubcomponent.Builder {
    private BookPlayActivity seedInstance;

    @Override
    public ActivityInjectors_BindBookPlayActivity.BookPlayActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(BookPlayActivity.class.getCanonicalName() + " must be set");
      }
      return new BookPlayActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(BookPlayActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  private final class BookPlayActivitySubcomponentImpl
      implements ActivityInjectors_BindBookPlayActivity.BookPlayActivitySubcomponent {
    private BookPlayActivitySubcomponentImpl(BookPlayActivitySubcomponentBuilder builder) {}

    @Override
    public void inject(BookPlayActivity activity) {
      injectBookPlayActivity(activity);
    }

    /**
     * Book playback shares the same cache manager instance as MainActivity and SplashActivity,
     * plus UserRepo, StatisticsAPI and the device id.
     */
    private BookPlayActivity injectBookPlayActivity(BookPlayActivity instance) {
      BookPlayActivity_MembersInjector.injectMBookCacheManager(
          instance, pictureBookCacheManagerProvider.get());
      BookPlayActivity_MembersInjector.injectMUserRepo(instance, userRepoProvider.get());
      BookPlayActivity_MembersInjector.injectMStatisticsAPI(instance, statisticsAPIProvider.get());
      BookPlayActivity_MembersInjector.injectMDeviceId(instance, provideDeviceIdProvider.get());
      return instance;
    }
  }

  private final class VideoPlayActivitySubcomponentBuilder
      extends ActivityInjectors_BindVideoPlayActivity.VideoPlayActivitySubcomponent.Builder {
    private VideoPlayActivity seedInstance;

    @Override
    public ActivityInjectors_BindVideoPlayActivity.VideoPlayActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(VideoPlayActivity.class.getCanonicalName() + " must be set");
      }
      return new VideoPlayActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(VideoPlayActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  private final class VideoPlayActivitySubcomponentImpl
      implements ActivityInjectors_BindVideoPlayActivity.VideoPlayActivitySubcomponent {
    private VideoPlayActivitySubcomponentImpl(VideoPlayActivitySubcomponentBuilder builder) {}

    @Override
    public void inject(VideoPlayActivity activity) {
      injectVideoPlayActivity(activity);
    }

    /**
     * Video playback gets StatisticsAPI, UserRepo and the device id, but no cache manager.
     */
    private VideoPlayActivity injectVideoPlayActivity(VideoPlayActivity instance) {
      VideoPlayActivity_MembersInjector.injectMStatisticsAPI(
          instance, statisticsAPIProvider.get());
      VideoPlayActivity_MembersInjector.injectMUserRepo(instance, userRepoProvider.get());
      VideoPlayActivity_MembersInjector.injectMDeviceId(instance, provideDeviceIdProvider.get());
      return instance;
    }
  }

  private final class SplashActivitySubcomponentBuilder
      extends ActivityInjectors_BindSplashActivity.SplashActivitySubcomponent.Builder {
    private SplashActivity seedInstance;

    @Override
    public ActivityInjectors_BindSplashActivity.SplashActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(SplashActivity.class.getCanonicalName() + " must be set");
      }
      return new SplashActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(SplashActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  private final class SplashActivitySubcomponentImpl
      implements ActivityInjectors_BindSplashActivity.SplashActivitySubcomponent {
    private SplashActivitySubcomponentImpl(SplashActivitySubcomponentBuilder builder) {}

    @Override
    public void inject(SplashActivity activity) {
      injectSplashActivity(activity);
    }

    /**
     * Splash receives the book cache manager, channel id, device id, ResAPI and StatisticsAPI, but
     * no UserRepo.
     */
    private SplashActivity injectSplashActivity(SplashActivity instance) {
      BaseSplashActivity_MembersInjector.injectMBookCacheManager(
          instance, pictureBookCacheManagerProvider.get());
      BaseSplashActivity_MembersInjector.injectChannelId(instance, provideChannelIdProvider.get());
      BaseSplashActivity_MembersInjector.injectDeviceId(instance, provideDeviceIdProvider.get());
      BaseSplashActivity_MembersInjector.injectMResAPI(instance, resAPIProvider.get());
      BaseSplashActivity_MembersInjector.injectMStatisticsAPI(instance, statisticsAPIProvider.get());
      return instance;
    }
  }

  private final class H5MainActivitySubcomponentBuilder
      extends ActivityInjectors_BindH5MainActivity.H5MainActivitySubcomponent.Builder {
    private H5MainActivity seedInstance;

    @Override
    public ActivityInjectors_BindH5MainActivity.H5MainActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(H5MainActivity.class.getCanonicalName() + " must be set");
      }
      return new H5MainActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(H5MainActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  private final class H5MainActivitySubcomponentImpl
      implements ActivityInjectors_BindH5MainActivity.H5MainActivitySubcomponent {
    private H5MainActivitySubcomponentImpl(H5MainActivitySubcomponentBuilder builder) {}

    @Override
    public void inject(H5MainActivity activity) {
      injectH5MainActivity(activity);
    }

    /**
     * The web-content activity gets the channel id, device id and UserRepo through its base
     * class's members injector.
     */
    private H5MainActivity injectH5MainActivity(H5MainActivity instance) {
      BaseH5Activity_MembersInjector.injectChannelId(instance, provideChannelIdProvider.get());
      BaseH5Activity_MembersInjector.injectMDeviceId(instance, provideDeviceIdProvider.get());
      BaseH5Activity_MembersInjector.injectMUserRepo(instance, userRepoProvider.get());
      return instance;
    }
  }

  private final class LoginFragmentSubcomponentBuilder
      extends FragmentInjectors_BindLoginFragment.LoginFragmentSubcomponent.Builder {
    private LoginFragment seedInstance;

    @Override
    public FragmentInjectors_BindLoginFragment.LoginFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(LoginFragment.class.getCanonicalName() + " must be set");
      }
      return new LoginFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(LoginFragment instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  private final class LoginFragmentSubcomponentImpl
      implements FragmentInjectors_BindLoginFragment.LoginFragmentSubcomponent {
    private LoginFragmentSubcomponentImpl(LoginFragmentSubcomponentBuilder builder) {}

    @Override
    public void inject(LoginFragment fragment) {
      injectLoginFragment(fragment);
    }

    /**
     * Login needs only the device id and the shared UserRepo.
     */
    private LoginFragment injectLoginFragment(LoginFragment instance) {
      LoginFragment_MembersInjector.injectMDeviceId(instance, provideDeviceIdProvider.get());
      LoginFragment_MembersInjector.injectMUserRepo(instance, userRepoProvider.get());
      return instance;
    }
  }

  private final class UpgradeFragmentSubcomponentBuilder
      extends FragmentInjectors_BindUpgradeFragment.UpgradeFragmentSubcomponent.Builder {
    private UpgradeFragment seedInstance;

    @Override
    public FragmentInjectors_BindUpgradeFragment.UpgradeFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(UpgradeFragment.class.getCanonicalName() + " must be set");
      }
      return new UpgradeFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(UpgradeFragment instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  private final class UpgradeFragmentSubcomponentImpl
      implements FragmentInjectors_BindUpgradeFragment.UpgradeFragmentSubcomponent {
    private UpgradeFragmentSubcomponentImpl(UpgradeFragmentSubcomponentBuilder builder) {}

    @Override
    public void inject(UpgradeFragment fragment) {
      injectUpgradeFragment(fragment);
    }

    /**
     * Only the shared UpgradeManager, the same instance MainActivity holds.
     */
    private UpgradeFragment injectUpgradeFragment(UpgradeFragment instance) {
      UpgradeFragment_MembersInjector.injectMUpgradeManager(instance, upgradeManagerProvider.get());
      return instance;
    }
  }

  private final class UpdateFragmentSubcomponentBuilder
      extends FragmentInjectors_BindUpdateFragment.UpdateFragmentSubcomponent.Builder {
    private UpdateFragment seedInstance;

    @Override
    public FragmentInjectors_BindUpdateFragment.UpdateFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(UpdateFragment.class.getCanonicalName() + " must be set");
      }
      return new UpdateFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(UpdateFragment instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  private final class UpdateFragmentSubcomponentImpl
      implements FragmentInjectors_BindUpdateFragment.UpdateFragmentSubcomponent {
    private UpdateFragmentSubcomponentImpl(UpdateFragmentSubcomponentBuilder builder) {}

    @Override
    public void inject(UpdateFragment fragment) {
      injectUpdateFragment(fragment);
    }

    /**
     * Only ResAPI, the same instance used by the main, splash and exit screens.
     */
    private UpdateFragment injectUpdateFragment(UpdateFragment instance) {
      UpdateFragment_MembersInjector.injectMResAPI(instance, resAPIProvider.get());
      return instance;
    }
  }

  private final class ExitRecommendFragmentSubcomponentBuilder
      extends FragmentInjectors_BindExitRecommendFragment.ExitRecommendFragmentSubcomponent.Builder {
    private ExitRecommendFragment seedInstance;

    @Override
    public FragmentInjectors_BindExitRecommendFragment.ExitRecommendFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(
            ExitRecommendFragment.class.getCanonicalName() + " must be set");
      }
      return new ExitRecommendFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(ExitRecommendFragment instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  private final class ExitRecommendFragmentSubcomponentImpl
      implements FragmentInjectors_BindExitRecommendFragment.ExitRecommendFragmentSubcomponent {
    private ExitRecommendFragmentSubcomponentImpl(ExitRecommendFragmentSubcomponentBuilder builder) {}

    @Override
    public void inject(ExitRecommendFragment fragment) {
      injectExitRecommendFragment(fragment);
    }

    /**
     * The exit screen gets the device id, ResAPI, UserRepo and StatisticsAPI, all shared with
     * other screens.
     */
    private ExitRecommendFragment injectExitRecommendFragment(ExitRecommendFragment instance) {
      ExitRecommendFragment_MembersInjector.injectMDeviceId(instance, provideDeviceIdProvider.get());
      ExitRecommendFragment_MembersInjector.injectMResAPI(instance, resAPIProvider.get());
      ExitRecommendFragment_MembersInjector.injectMUserRepo(instance, userRepoProvider.get());
      ExitRecommendFragment_MembersInjector.injectMStatisticsAPI(
          instance, statisticsAPIProvider.get());
      return instance;
    }
  }

  private final class H5PageDialogFragmentSubcomponentBuilder
      extends FragmentInjectors_BindH5PageDialogFragment.H5PageDialogFragmentSubcomponent.Builder {
    private H5PageDialogFragment seedInstance;

    @Override
    public FragmentInjectors_BindH5PageDialogFragment.H5PageDialogFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(
            H5PageDialogFragment.class.getCanonicalName() + " must be set");
      }
      return new H5PageDialogFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(H5PageDialogFragment instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  private final class H5PageDialogFragmentSubcomponentImpl
      implements FragmentInjectors_BindH5PageDialogFragment.H5PageDialogFragmentSubcomponent {
    private H5PageDialogFragmentSubcomponentImpl(H5PageDialogFragmentSubcomponentBuilder builder) {}

    @Override
    public void inject(H5PageDialogFragment fragment) {
      injectH5PageDialogFragment(fragment);
    }

    /**
     * The dialog fragment gets the channel id, device id and UserRepo, mirroring what
     * H5MainActivity receives.
     */
    private H5PageDialogFragment injectH5PageDialogFragment(H5PageDialogFragment instance) {
      H5PageDialogFragment_MembersInjector.injectChannelId(instance, provideChannelIdProvider.get());
      H5PageDialogFragment_MembersInjector.injectDeviceId(instance, provideDeviceIdProvider.get());
      H5PageDialogFragment_MembersInjector.injectMUserRepo(instance, userRepoProvider.get());
      return instance;
    }
  }

  /**
   * Part of the receiver group. The receiver dispatcher finds it under PicBookPushReceiver.class.
   */
  private final class PicBookPushReceiverSubcomponentBuilder
      extends ReceiverInjectors_BindXGPushReceiver.PicBookPushReceiverSubcomponent.Builder {
    private PicBookPushReceiver seedInstance;

    @Override
    public ReceiverInjectors_BindXGPushReceiver.PicBookPushReceiverSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(PicBookPushReceiver.class.getCanonicalName() + " must be set");
      }
      return new PicBookPushReceiverSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(PicBookPushReceiver instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  private final class PicBookPushReceiverSubcomponentImpl
      implements ReceiverInjectors_BindXGPushReceiver.PicBookPushReceiverSubcomponent {
    private PicBookPushReceiverSubcomponentImpl(PicBookPushReceiverSubcomponentBuilder builder) {}

    @Override
    public void inject(PicBookPushReceiver receiver) {
      injectPicBookPushReceiver(receiver);
    }

    /**
     * The receiver gets the shared Gson, UserRepo and user DAO. That DAO is the memoized account
     * DAO, so the receiver and UserRepo hold one DAO object.
     */
    private PicBookPushReceiver injectPicBookPushReceiver(PicBookPushReceiver instance) {
      PicBookPushReceiver_MembersInjector.injectMGson(instance, provideGsonProvider.get());
      PicBookPushReceiver_MembersInjector.injectMUserRepo(instance, userRepoProvider.get());
      PicBookPushReceiver_MembersInjector.injectMUserDao(instance, provideAccountDaoProvider.get());
      return instance;
    }
  }
}
