/*
 * Registers H5PageDialogFragment for injection by binding the builder of an H5PageDialogFragment
 * subcomponent as the class-keyed factory in the fragment injector map.
 */
package tv.telvador.picturebook.app;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import tv.telvador.picturebook.fragment.H5PageDialogFragment;

@Module(subcomponents = FragmentInjectors_BindH5PageDialogFragment.H5PageDialogFragmentSubcomponent.class)
public abstract class FragmentInjectors_BindH5PageDialogFragment {
  private FragmentInjectors_BindH5PageDialogFragment() {}

  /**
   * The key is the exact class, so the lookup for an H5PageDialogFragment instance finds this
   * entry, and create(fragment) seeds and builds its subcomponent.
   */
  @Binds
  @IntoMap
  @ClassKey(H5PageDialogFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      H5PageDialogFragmentSubcomponent.Builder builder);

  @Subcomponent
  public interface H5PageDialogFragmentSubcomponent extends AndroidInjector<H5PageDialogFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<H5PageDialogFragment> {}
  }
}
