/*
 * Dagger Factory for ResAPI, holding one provider per constructor parameter: the resource service,
 * the scheduler, the cache DAO and the channel id. get delegates to provideInstance, which asks
 * each provider for a value and builds a new ResAPI, so each get call yields a separate object
 * unless the factory is wrapped to cache it. create only stores the providers, while newResAPI
 * skips them and takes ready values.
 */
package tv.telvador.picturebook.repository.api.resource;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

import tv.telvador.picturebook.repository.db.api_resource.ApiResCacheDao;

public final class ResAPI_Factory implements Factory<ResAPI> {
  private final Provider<IResService> resourceServiceProvider;

  private final Provider<Scheduler> schedulerProvider;

  private final Provider<ApiResCacheDao> apiResCacheDaoProvider;

  private final Provider<String> channelIdProvider;

  public ResAPI_Factory(
      Provider<IResService> resourceServiceProvider,
      Provider<Scheduler> schedulerProvider,
      Provider<ApiResCacheDao> apiResCacheDaoProvider,
      Provider<String> channelIdProvider) {
    this.resourceServiceProvider = resourceServiceProvider;
    this.schedulerProvider = schedulerProvider;
    this.apiResCacheDaoProvider = apiResCacheDaoProvider;
    this.channelIdProvider = channelIdProvider;
  }

  @Override
  public ResAPI get() {
    return provideInstance(
        resourceServiceProvider, schedulerProvider, apiResCacheDaoProvider, channelIdProvider);
  }

  /**
   * Providers are read in constructor order. A provider that throws stops construction before any
   * ResAPI exists.
   */
  public static ResAPI provideInstance(
      Provider<IResService> resourceServiceProvider,
      Provider<Scheduler> schedulerProvider,
      Provider<ApiResCacheDao> apiResCacheDaoProvider,
      Provider<String> channelIdProvider) {
    return new ResAPI(
        resourceServiceProvider.get(),
        schedulerProvider.get(),
        apiResCacheDaoProvider.get(),
        channelIdProvider.get());
  }

  public static ResAPI_Factory create(
      Provider<IResService> resourceServiceProvider,
      Provider<Scheduler> schedulerProvider,
      Provider<ApiResCacheDao> apiResCacheDaoProvider,
      Provider<String> channelIdProvider) {
    return new ResAPI_Factory(
        resourceServiceProvider, schedulerProvider, apiResCacheDaoProvider, channelIdProvider);
  }

  /**
   * Takes values directly, so it never touches a Provider and can be used where the dependencies
   * are already built.
   */
  public static ResAPI newResAPI(
      IResService resourceService,
      Scheduler scheduler,
      ApiResCacheDao apiResCacheDao,
      String channelId) {
    return new ResAPI(resourceService, scheduler, apiResCacheDao, channelId);
  }
}
