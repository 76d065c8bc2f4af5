/*
 * Makes UserActivity injectable by entering its subcomponent builder into the injector factory map
 * under UserActivity.class.
 */
package tv.telvador.picturebook.app;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import tv.telvador.picturebook.activity.UserActivity;

@Module(subcomponents = ActivityInjectors_BindUserActivity.UserActivitySubcomponent.class)
public abstract class ActivityInjectors_BindUserActivity {
  private ActivityInjectors_BindUserActivity() {}

  /**
   * The builder becomes the factory here; create(activity) seeds the UserActivity and builds the
   * subcomponent that fills its fields.
   */
  @Binds
  @IntoMap
  @ClassKey(UserActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      UserActivitySubcomponent.Builder builder);

  @Subcomponent
  public interface UserActivitySubcomponent extends AndroidInjector<UserActivity> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<UserActivity> {}
  }
}
