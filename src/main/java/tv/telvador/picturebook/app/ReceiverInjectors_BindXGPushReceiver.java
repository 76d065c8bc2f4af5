/*
 * Registers an injector factory for PicBookPushReceiver in Dagger's class-keyed map. A lookup by
 * the receiver's class then finds the subcomponent builder, which creates an injector for that
 * receiver instance.
 */
package tv.telvador.picturebook.app;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import tv.telvador.picturebook.xgpush.PicBookPushReceiver;

@dagger.Module(subcomponents = ReceiverInjectors_BindXGPushReceiver.PicBookPushReceiverSubcomponent.class)
public abstract class ReceiverInjectors_BindXGPushReceiver {
  /**
   * The private constructor keeps the module from being instantiated.
   */
  private ReceiverInjectors_BindXGPushReceiver() {}

  /**
   * Binds the subcomponent builder as the map value under the receiver's class key.
   */
  @Binds
  @IntoMap
  @ClassKey(PicBookPushReceiver.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(PicBookPushReceiverSubcomponent.Builder builder);

  /**
   * This subcomponent's only job is injecting a PicBookPushReceiver.
   */
  @Subcomponent
  public interface PicBookPushReceiverSubcomponent extends AndroidInjector<PicBookPushReceiver> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<PicBookPushReceiver> {}
  }
}
