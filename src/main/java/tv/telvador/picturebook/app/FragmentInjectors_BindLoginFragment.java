/*
 * Makes LoginFragment injectable by entering its subcomponent builder into the fragment injector
 * map under LoginFragment.class.
 */
package tv.telvador.picturebook.app;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import tv.telvador.picturebook.fragment.LoginFragment;

@Module(subcomponents = FragmentInjectors_BindLoginFragment.LoginFragmentSubcomponent.class)
public abstract class FragmentInjectors_BindLoginFragment {
  private FragmentInjectors_BindLoginFragment() {}

  /**
   * create(fragment) on this builder seeds the LoginFragment and builds a new subcomponent for
   * each injection request.
   */
  @Binds
  @IntoMap
  @ClassKey(LoginFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      LoginFragmentSubcomponent.Builder builder);

  @Subcomponent
  public interface LoginFragmentSubcomponent extends AndroidInjector<LoginFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<LoginFragment> {}
  }
}
