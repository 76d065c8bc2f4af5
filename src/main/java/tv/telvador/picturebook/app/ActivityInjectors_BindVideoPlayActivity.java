/*
 * Puts VideoPlayActivity into the activity injector map. The nested subcomponent injects one
 * VideoPlayActivity, and its builder is the factory stored under that class key.
 */
package tv.telvador.picturebook.app;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import tv.telvador.picturebook.playback.video.VideoPlayActivity;

@Module(subcomponents = ActivityInjectors_BindVideoPlayActivity.VideoPlayActivitySubcomponent.class)
public abstract class ActivityInjectors_BindVideoPlayActivity {
  private ActivityInjectors_BindVideoPlayActivity() {}

  /**
   * Binding the Builder as Factory<?> relies on AndroidInjector.Builder implementing Factory:
   * create(activity) seeds the instance, then builds the subcomponent.
   */
  @Binds
  @IntoMap
  @ClassKey(VideoPlayActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      VideoPlayActivitySubcomponent.Builder builder);

  @Subcomponent
  public interface VideoPlayActivitySubcomponent extends AndroidInjector<VideoPlayActivity> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<VideoPlayActivity> {}
  }
}
