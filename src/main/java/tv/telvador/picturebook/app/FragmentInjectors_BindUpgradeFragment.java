/*
 * Registers a per-instance subcomponent for UpgradeFragment and puts its builder into the
 * class-keyed injector-factory map, so AndroidSupportInjection.inject in UpgradeFragment.onCreate
 * can find a factory for that fragment.
 */
package tv.telvador.picturebook.app;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import tv.telvador.picturebook.fragment.UpgradeFragment;

@dagger.Module(subcomponents = FragmentInjectors_BindUpgradeFragment.UpgradeFragmentSubcomponent.class)
public abstract class FragmentInjectors_BindUpgradeFragment {
  /**
   * The private constructor keeps the module from being instantiated, since it only declares
   * bindings.
   */
  private FragmentInjectors_BindUpgradeFragment() {}

  @Binds
  @IntoMap
  @ClassKey(UpgradeFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(UpgradeFragmentSubcomponent.Builder builder);

  @Subcomponent
  public interface UpgradeFragmentSubcomponent extends AndroidInjector<UpgradeFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<UpgradeFragment> {}
  }
}
