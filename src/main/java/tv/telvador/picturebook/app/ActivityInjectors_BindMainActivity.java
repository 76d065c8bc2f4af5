/*
 * Registers MainActivity for injection. The builder of a MainActivity subcomponent is bound as the
 * AndroidInjector.Factory stored in the class-keyed injector map.
 */
package tv.telvador.picturebook.app;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import tv.telvador.picturebook.activity.MainActivity;

@Module(subcomponents = ActivityInjectors_BindMainActivity.MainActivitySubcomponent.class)
public abstract class ActivityInjectors_BindMainActivity {
  private ActivityInjectors_BindMainActivity() {}

  /**
   * AndroidInjector.Builder implements Factory, so its create(activity) seeds the MainActivity and
   * builds the subcomponent that injects it.
   */
  @Binds
  @IntoMap
  @ClassKey(MainActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      MainActivitySubcomponent.Builder builder);

  @Subcomponent
  public interface MainActivitySubcomponent extends AndroidInjector<MainActivity> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<MainActivity> {}
  }
}
