/*
 * Dagger Factory that builds StatisticsAPI from a service provider and two String providers, one
 * for the channel id and one for the device id. get delegates to provideInstance, which pulls one
 * value from each provider and constructs a new instance on every call, with no caching here.
 * create wraps providers in a factory, and newStatisticsAPI builds from ready values.
 */
package tv.telvador.picturebook.repository.api.statistics;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StatisticsAPI_Factory implements Factory<StatisticsAPI> {
  private final Provider<IStatisticsService> statisticsServiceProvider;

  private final Provider<String> channelIdProvider;

  private final Provider<String> deviceIdProvider;

  public StatisticsAPI_Factory(Provider<IStatisticsService> statisticsServiceProvider,
      Provider<String> channelIdProvider, Provider<String> deviceIdProvider) {
    this.statisticsServiceProvider = statisticsServiceProvider;
    this.channelIdProvider = channelIdProvider;
    this.deviceIdProvider = deviceIdProvider;
  }

  @Override
  public StatisticsAPI get() {
    return provideInstance(statisticsServiceProvider, channelIdProvider, deviceIdProvider);
  }

  public static StatisticsAPI provideInstance(Provider<IStatisticsService> statisticsServiceProvider,
      Provider<String> channelIdProvider, Provider<String> deviceIdProvider) {
    // The two String providers are told apart only by position, so swapping them would exchange
    // the channel and device ids without any error.
    return new StatisticsAPI(statisticsServiceProvider.get(), channelIdProvider.get(), deviceIdProvider.get());
  }

  public static StatisticsAPI_Factory create(Provider<IStatisticsService> statisticsServiceProvider,
      Provider<String> channelIdProvider, Provider<String> deviceIdProvider) {
    return new StatisticsAPI_Factory(statisticsServiceProvider, channelIdProvider,deviceIdProvider );
  }

  public static StatisticsAPI newStatisticsAPI(IStatisticsService statisticsService, String channelId,String deviceId) {
    return new StatisticsAPI(statisticsService, channelId, deviceId);
  }
}
