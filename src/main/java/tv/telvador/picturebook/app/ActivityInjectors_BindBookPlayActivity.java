/*
 * Puts BookPlayActivity into the activity injector map. The nested subcomponent injects a single
 * BookPlayActivity, and its builder is registered under BookPlayActivity.class as the
 * AndroidInjector.Factory for that class.
 */
package tv.telvador.picturebook.app;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import tv.telvador.picturebook.playback.book.BookPlayActivity;

@Module(subcomponents = ActivityInjectors_BindBookPlayActivity.BookPlayActivitySubcomponent.class)
public abstract class ActivityInjectors_BindBookPlayActivity {
  private ActivityInjectors_BindBookPlayActivity() {}

  /**
   * Binding a Builder as a Factory works because AndroidInjector.Builder implements Factory, whose
   * create(instance) seeds the activity and then builds the subcomponent.
   */
  @Binds
  @IntoMap
  @ClassKey(BookPlayActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      BookPlayActivitySubcomponent.Builder builder);

  @Subcomponent
  public interface BookPlayActivitySubcomponent extends AndroidInjector<BookPlayActivity> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<BookPlayActivity> {}
  }
}
