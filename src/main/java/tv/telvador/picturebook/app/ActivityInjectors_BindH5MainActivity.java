/*
 * Registers H5MainActivity with the activity injector map by binding the builder of a one-activity
 * subcomponent as the factory stored under H5MainActivity.class.
 */
package tv.telvador.picturebook.app;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import tv.telvador.picturebook.activity.H5MainActivity;

@Module(subcomponents = ActivityInjectors_BindH5MainActivity.H5MainActivitySubcomponent.class)
public abstract class ActivityInjectors_BindH5MainActivity {
  private ActivityInjectors_BindH5MainActivity() {}

  /**
   * The dispatching injector calls create(activity) on this factory; the builder then seeds that
   * activity and builds a fresh subcomponent to inject it.
   */
  @Binds
  @IntoMap
  @ClassKey(H5MainActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      H5MainActivitySubcomponent.Builder builder);

  @Subcomponent
  public interface H5MainActivitySubcomponent extends AndroidInjector<H5MainActivity> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<H5MainActivity> {}
  }
}
