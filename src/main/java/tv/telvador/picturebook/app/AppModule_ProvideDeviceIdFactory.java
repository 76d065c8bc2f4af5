/*
 * Wraps AppModule.provideDeviceId as a Provider of String. get() fetches the Context and hands it
 * to the module, which delegates to DeviceUtils.getDeviceId; the result is then null-checked. No
 * value is retained, so each get() asks DeviceUtils again.
 */
package tv.telvador.picturebook.app;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideDeviceIdFactory implements Factory<String> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  public AppModule_ProvideDeviceIdFactory(AppModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public String get() {
    return provideInstance(module, contextProvider);
  }

  public static String provideInstance(
      AppModule module, Provider<Context> contextProvider) {
    return proxyProvideDeviceId(module, contextProvider.get());
  }

  /**
   * Keeps the module and the provider only; DeviceUtils is not consulted until get().
   */
  public static AppModule_ProvideDeviceIdFactory create(
      AppModule module, Provider<Context> contextProvider) {
    return new AppModule_ProvideDeviceIdFactory(module, contextProvider);
  }

  public static String proxyProvideDeviceId(AppModule instance, Context context) {
    // If DeviceUtils.getDeviceId yields null, this throws a NullPointerException with the message
    // below instead of handing null to injected fields.
    return Preconditions.checkNotNull(
        instance.provideDeviceId(context),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
