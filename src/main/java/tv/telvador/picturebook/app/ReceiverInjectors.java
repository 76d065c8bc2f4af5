/*
 * Dagger module that has an injector built for PicBookPushReceiver, so the receiver can be
 * injected.
 */
package tv.telvador.picturebook.app;

import dagger.android.ContributesAndroidInjector;

import tv.telvador.picturebook.xgpush.PicBookPushReceiver;

@dagger.Module
public abstract class ReceiverInjectors {
    @ContributesAndroidInjector
    abstract PicBookPushReceiver bindXGPushReceiver();
}
