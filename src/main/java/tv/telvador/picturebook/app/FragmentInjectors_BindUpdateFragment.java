/*
 * Registers UpdateFragment with the class-keyed fragment injector map, using the builder of an
 * UpdateFragment subcomponent as its factory.
 */
package tv.telvador.picturebook.app;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import tv.telvador.picturebook.fragment.UpdateFragment;

@Module(subcomponents = FragmentInjectors_BindUpdateFragment.UpdateFragmentSubcomponent.class)
public abstract class FragmentInjectors_BindUpdateFragment {
  private FragmentInjectors_BindUpdateFragment() {}

  /**
   * AndroidInjector.Builder implements Factory, so create(fragment) seeds the UpdateFragment and
   * builds the subcomponent that injects it.
   */
  @Binds
  @IntoMap
  @ClassKey(UpdateFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      UpdateFragmentSubcomponent.Builder builder);

  @Subcomponent
  public interface UpdateFragmentSubcomponent extends AndroidInjector<UpdateFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<UpdateFragment> {}
  }
}
