/*
 * Makes OrderActivity injectable by binding the builder of an OrderActivity subcomponent as the
 * class-keyed injector factory for that activity.
 */
package tv.telvador.picturebook.app;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import tv.telvador.picturebook.activity.OrderActivity;

@Module(subcomponents = ActivityInjectors_BindOrderActivity.OrderActivitySubcomponent.class)
public abstract class ActivityInjectors_BindOrderActivity {
  private ActivityInjectors_BindOrderActivity() {}

  /**
   * Each injection request for an OrderActivity goes through this factory's create(activity),
   * which seeds that instance into a newly built subcomponent.
   */
  @Binds
  @IntoMap
  @ClassKey(OrderActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      OrderActivitySubcomponent.Builder builder);

  @Subcomponent
  public interface OrderActivitySubcomponent extends AndroidInjector<OrderActivity> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<OrderActivity> {}
  }
}
