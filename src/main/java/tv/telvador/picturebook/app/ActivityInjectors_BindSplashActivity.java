/*
 * Registers SplashActivity with the class-keyed injector map, using the builder of a
 * SplashActivity subcomponent as its AndroidInjector.Factory.
 */
package tv.telvador.picturebook.app;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import tv.telvador.picturebook.activity.SplashActivity;

@Module(subcomponents = ActivityInjectors_BindSplashActivity.SplashActivitySubcomponent.class)
public abstract class ActivityInjectors_BindSplashActivity {
  private ActivityInjectors_BindSplashActivity() {}

  /**
   * Lookup is by the exact runtime class, so this entry serves SplashActivity itself and not a
   * subclass of it.
   */
  @Binds
  @IntoMap
  @ClassKey(SplashActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      SplashActivitySubcomponent.Builder builder);

  @Subcomponent
  public interface SplashActivitySubcomponent extends AndroidInjector<SplashActivity> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<SplashActivity> {}
  }
}
