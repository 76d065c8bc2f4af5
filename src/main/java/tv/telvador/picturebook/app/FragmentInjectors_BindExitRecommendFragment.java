/*
 * Makes ExitRecommendFragment injectable. A subcomponent for a single ExitRecommendFragment is
 * declared, and its builder is bound as the AndroidInjector.Factory stored under
 * ExitRecommendFragment.class in the fragment injector map.
 */
package tv.telvador.picturebook.app;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import tv.telvador.picturebook.fragment.ExitRecommendFragment;

@Module(subcomponents = FragmentInjectors_BindExitRecommendFragment.ExitRecommendFragmentSubcomponent.class)
public abstract class FragmentInjectors_BindExitRecommendFragment {
  private FragmentInjectors_BindExitRecommendFragment() {}

  /**
   * This works as a Factory because AndroidInjector.Builder implements it: create(fragment) seeds
   * the fragment and then builds the subcomponent.
   */
  @Binds
  @IntoMap
  @ClassKey(ExitRecommendFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      ExitRecommendFragmentSubcomponent.Builder builder);

  @Subcomponent
  public interface ExitRecommendFragmentSubcomponent extends AndroidInjector<ExitRecommendFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<ExitRecommendFragment> {}
  }
}
