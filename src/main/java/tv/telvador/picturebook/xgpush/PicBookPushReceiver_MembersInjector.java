/*
 * Fills the three @Inject fields of a PicBookPushReceiver from providers given at construction. It
 * writes the package-private fields directly, which works because it shares the receiver's
 * package. The static inject methods can also set one field at a time.
 */
package tv.telvador.picturebook.xgpush;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

import tv.telvador.picturebook.repository.UserRepo;
import tv.telvador.picturebook.repository.db.user.UserDao;

public final class PicBookPushReceiver_MembersInjector
    implements MembersInjector<PicBookPushReceiver> {
  private final Provider<Gson> mGsonProvider;

  private final Provider<UserRepo> mUserRepoProvider;

  private final Provider<UserDao> mUserDaoProvider;

  public PicBookPushReceiver_MembersInjector(
      Provider<Gson> mGsonProvider,
      Provider<UserRepo> mUserRepoProvider,
      Provider<UserDao> mUserDaoProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mUserRepoProvider = mUserRepoProvider;
    this.mUserDaoProvider = mUserDaoProvider;
  }

  /**
   * Static factory that wraps the same three providers in a new injector.
   */
  public static MembersInjector<PicBookPushReceiver> create(
      Provider<Gson> mGsonProvider,
      Provider<UserRepo> mUserRepoProvider,
      Provider<UserDao> mUserDaoProvider) {
    return new PicBookPushReceiver_MembersInjector(
        mGsonProvider, mUserRepoProvider, mUserDaoProvider);
  }

  @Override
  public void injectMembers(PicBookPushReceiver instance) {
    // Each injection calls get on every provider, so whether the receiver gets a shared instance
    // depends on each provider's scope.
    injectMGson(instance, mGsonProvider.get());
    injectMUserRepo(instance, mUserRepoProvider.get());
    injectMUserDao(instance, mUserDaoProvider.get());
  }

  /**
   * Writes the field directly, replacing any earlier value.
   */
  public static void injectMGson(PicBookPushReceiver instance, Gson mGson) {
    instance.mGson = mGson;
  }

  public static void injectMUserRepo(PicBookPushReceiver instance, UserRepo mUserRepo) {
    instance.mUserRepo = mUserRepo;
  }

  public static void injectMUserDao(PicBookPushReceiver instance, UserDao mUserDao) {
    instance.mUserDao = mUserDao;
  }
}
