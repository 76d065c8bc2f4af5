/*
 * Makes ListActivity injectable: a subcomponent scoped to one ListActivity instance is declared,
 * and its builder goes into the map of injector factories keyed by ListActivity.class.
 */
package tv.telvador.picturebook.app;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import tv.telvador.picturebook.activity.ListActivity;

@Module(subcomponents = ActivityInjectors_BindListActivity.ListActivitySubcomponent.class)
public abstract class ActivityInjectors_BindListActivity {
  private ActivityInjectors_BindListActivity() {}

  @Binds
  @IntoMap
  @ClassKey(ListActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      ListActivitySubcomponent.Builder builder);

  @Subcomponent
  public interface ListActivitySubcomponent extends AndroidInjector<ListActivity> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<ListActivity> {}
  }
}
