/*
 * Root singleton graph for the app, assembled from the listed modules. Its Builder must be given
 * the PictureBookApp through application(...) before build(), because AppModule derives the
 * application context, and everything that depends on it, from that instance.
 */
package tv.telvador.picturebook.app;

import dagger.BindsInstance;
import dagger.Component;
import dagger.android.AndroidInjector;
import dagger.android.support.AndroidSupportInjectionModule;

import javax.inject.Singleton;

@Singleton
@Component(modules = {
        AppModule.class,
        AndroidSupportInjectionModule.class,
        ActivityInjectors.class,
        FragmentInjectors.class,
        ReceiverInjectors.class
})
public interface AppComponent extends AndroidInjector<PictureBookApp> {

    void inject(PictureBookApp pictureBookApp);

    @Component.Builder
    interface Builder {

        @BindsInstance
        Builder application(PictureBookApp pictureBookApp);

        AppComponent build();
    }
}
