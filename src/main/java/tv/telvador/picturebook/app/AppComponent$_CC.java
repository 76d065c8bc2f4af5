package tv.telvador.picturebook.app;

/**
 * Companion holding the bridge from the generic inject(Object) to inject(PictureBookApp).
 */
public final class AppComponent$_CC {
  /**
   * This forwards the generic inject(Object) to inject(PictureBookApp).
   */
  public static void $default$inject(AppComponent appComponent, Object app) {
    // Any argument that is not a PictureBookApp throws ClassCastException here.
    appComponent.inject((PictureBookApp) app);
  }
}
