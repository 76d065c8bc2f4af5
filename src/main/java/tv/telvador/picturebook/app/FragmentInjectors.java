/*
 * Registers the fragments that can be members-injected. Dagger turns each abstract method into a
 * subcomponent for the returned fragment type, and binds its factory into the class-keyed map that
 * the fragment dispatching injector reads.
 */
package tv.telvador.picturebook.app;

import dagger.Module;
import dagger.android.ContributesAndroidInjector;

import tv.telvador.picturebook.fragment.ExitRecommendFragment;
import tv.telvador.picturebook.fragment.H5PageDialogFragment;
import tv.telvador.picturebook.fragment.LoginFragment;
import tv.telvador.picturebook.fragment.UpdateFragment;
import tv.telvador.picturebook.fragment.UpgradeFragment;

@Module
public abstract class FragmentInjectors {

    /**
     * The methods are never invoked; only their return types drive the bindings.
     */
    @ContributesAndroidInjector
    abstract UpdateFragment bindUpdateFragment();

    @ContributesAndroidInjector
    abstract UpgradeFragment bindUpgradeFragment();

    @ContributesAndroidInjector
    abstract LoginFragment bindLoginFragment();

    @ContributesAndroidInjector
    abstract H5PageDialogFragment bindH5PageDialogFragment();

    @ContributesAndroidInjector
    abstract ExitRecommendFragment bindExitRecommendFragment();
}
