package tv.telvador.picturebook.repository;

import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

import tv.telvador.picturebook.repository.api.resource.ResAPI;
import tv.telvador.picturebook.repository.db.api_resource.ApiResCacheDao;

/**
 * Builds ApiResRepo from three providers. get asks each provider for a value and constructs a new
 * repo on every call; provideInstance does the same work as a static method. create wraps the
 * providers in a factory, and newApiResRepo calls the constructor with instances already in hand.
 */
public final class ApiResRepo_Factory implements Factory<ApiResRepo> {
  private final Provider<ApiResCacheDao> apiResCacheDaoProvider;

  private final Provider<ResAPI> resAPIProvider;

  private final Provider<Gson> gsonProvider;

  public ApiResRepo_Factory(Provider<ApiResCacheDao> apiResCacheDaoProvider,
      Provider<ResAPI> resAPIProvider, Provider<Gson> gsonProvider) {
    this.apiResCacheDaoProvider = apiResCacheDaoProvider;
    this.resAPIProvider = resAPIProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public ApiResRepo get() {
    return provideInstance(apiResCacheDaoProvider, resAPIProvider, gsonProvider);
  }

  public static ApiResRepo provideInstance(Provider<ApiResCacheDao> apiResCacheDaoProvider,
      Provider<ResAPI> resAPIProvider, Provider<Gson> gsonProvider) {
    // Providers are read in constructor parameter order: cache DAO, API, then Gson.
    return new ApiResRepo(apiResCacheDaoProvider.get(), resAPIProvider.get(), gsonProvider.get());
  }

  public static ApiResRepo_Factory create(Provider<ApiResCacheDao> apiResCacheDaoProvider,
      Provider<ResAPI> resAPIProvider, Provider<Gson> gsonProvider) {
    return new ApiResRepo_Factory(apiResCacheDaoProvider, resAPIProvider, gsonProvider);
  }

  public static ApiResRepo newApiResRepo(ApiResCacheDao apiResCacheDao, ResAPI resAPI, Gson gson) {
    return new ApiResRepo(apiResCacheDao, resAPI, gson);
  }
}
