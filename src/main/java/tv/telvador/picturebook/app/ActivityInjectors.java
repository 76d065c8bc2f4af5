/*
 * Registers the activities that can be members-injected through dagger-android. For each abstract
 * method, Dagger builds a subcomponent for the returned activity type and adds its factory to a
 * map keyed by that class, which the dispatching injector looks up when an activity asks to be
 * injected.
 */
package tv.telvador.picturebook.app;

import dagger.Module;
import dagger.android.ContributesAndroidInjector;

import tv.telvador.picturebook.activity.H5MainActivity;
import tv.telvador.picturebook.activity.ListActivity;
import tv.telvador.picturebook.activity.MainActivity;
import tv.telvador.picturebook.activity.OrderActivity;
import tv.telvador.picturebook.activity.SplashActivity;
import tv.telvador.picturebook.activity.UserActivity;
import tv.telvador.picturebook.playback.book.BookPlayActivity;
import tv.telvador.picturebook.playback.video.VideoPlayActivity;

@Module
public abstract class ActivityInjectors {

    /**
     * Only the return type matters; these methods are never called. An activity left off this list
     * has no map entry, so asking the dispatching injector to inject it throws at run time.
     */
    @ContributesAndroidInjector
    abstract SplashActivity bindSplashActivity();

    @ContributesAndroidInjector
    abstract H5MainActivity bindH5MainActivity();

    @ContributesAndroidInjector
    abstract MainActivity bindMainActivity();

    @ContributesAndroidInjector
    abstract BookPlayActivity bindBookPlayActivity();

    @ContributesAndroidInjector
    abstract OrderActivity bindOrderActivity();

    @ContributesAndroidInjector
    abstract VideoPlayActivity bindVideoPlayActivity();

    @ContributesAndroidInjector
    abstract ListActivity bindListActivity();

    @ContributesAndroidInjector
    abstract UserActivity bindUserActivity();
}
