/*
 * Dagger Factory that builds OrderAPI from three providers: the service, the scheduler and the
 * channel id. get pulls a fresh value from each provider and calls the constructor, so the factory
 * keeps no instance of its own. create wraps the providers, and newOrderAPI constructs directly
 * from ready values. The arguments must stay in this order to match OrderAPI's constructor
 * parameters.
 */
package tv.telvador.picturebook.repository.api.order;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class OrderAPI_Factory implements Factory<OrderAPI> {
  private final Provider<IOrderService> orderServiceProvider;

  private final Provider<Scheduler> schedulerProvider;

  private final Provider<String> channelIdProvider;

  public OrderAPI_Factory(
      Provider<IOrderService> orderServiceProvider,
      Provider<Scheduler> schedulerProvider,
      Provider<String> channelIdProvider) {
    this.orderServiceProvider = orderServiceProvider;
    this.schedulerProvider = schedulerProvider;
    this.channelIdProvider = channelIdProvider;
  }

  @Override
  public OrderAPI get() {
    // Each call produces a new OrderAPI, so any single-instance behaviour depends on how this
    // factory is wrapped.
    return provideInstance(orderServiceProvider, schedulerProvider, channelIdProvider);
  }

  public static OrderAPI provideInstance(
      Provider<IOrderService> orderServiceProvider,
      Provider<Scheduler> schedulerProvider,
      Provider<String> channelIdProvider) {
    return new OrderAPI(
        orderServiceProvider.get(), schedulerProvider.get(), channelIdProvider.get());
  }

  public static OrderAPI_Factory create(
      Provider<IOrderService> orderServiceProvider,
      Provider<Scheduler> schedulerProvider,
      Provider<String> channelIdProvider) {
    return new OrderAPI_Factory(orderServiceProvider, schedulerProvider, channelIdProvider);
  }

  public static OrderAPI newOrderAPI(
      IOrderService orderService, Scheduler scheduler, String channelId) {
    return new OrderAPI(orderService, scheduler, channelId);
  }
}
