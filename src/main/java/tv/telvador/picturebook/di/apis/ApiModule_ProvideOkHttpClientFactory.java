/*
 * Builds the OkHttpClient through ApiModule.provideOkHttpClient, passing the channel string read
 * from channelProvider. Each get reads the channel again and calls the module again, because this
 * factory keeps no client of its own.
 */
package tv.telvador.picturebook.di.apis;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class ApiModule_ProvideOkHttpClientFactory implements Factory<OkHttpClient> {
  private final ApiModule module;

  /**
   * Supplies the String that becomes the module's channel argument, read only when get runs.
   */
  private final Provider<String> channelProvider;

  public ApiModule_ProvideOkHttpClientFactory(ApiModule module, Provider<String> channelProvider) {
    this.module = module;
    this.channelProvider = channelProvider;
  }

  @Override
  public OkHttpClient get() {
    return provideInstance(module, channelProvider);
  }

  public static OkHttpClient provideInstance(ApiModule module, Provider<String> channelProvider) {
    return proxyProvideOkHttpClient(module, channelProvider.get());
  }

  public static ApiModule_ProvideOkHttpClientFactory create(ApiModule module, Provider<String> channelProvider) {
    return new ApiModule_ProvideOkHttpClientFactory(module, channelProvider);
  }

  public static OkHttpClient proxyProvideOkHttpClient(ApiModule module, String channel) {
    // A null client fails here with a NullPointerException rather than reaching the field that
    // asked for it.
    return Preconditions.checkNotNull(module.provideOkHttpClient(channel), "Cannot return null from a non-@Nullable @Provides method");
  }
}
