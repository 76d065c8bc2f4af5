/*
 * Builds PictureBookCacheManager from eight providers of its constructor arguments. get reads each
 * provider when it is called and passes the values in constructor order, while create and
 * newPictureBookCacheManager offer the same construction from static calls.
 */
package tv.telvador.picturebook.repository.cache;

import android.content.Context;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import java.io.File;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import tv.telvador.picturebook.repository.PictureBookRepo;
import tv.telvador.picturebook.repository.db.picture_book.PictureBookDao;
import tv.telvador.picturebook.repository.db.picture_book.PictureBookLyricDao;
import tv.telvador.picturebook.repository.db.picture_book.PictureBookPageDao;

/**
 * Implements the injection Factory for PictureBookCacheManager, holding one provider per
 * constructor parameter.
 */
public final class PictureBookCacheManager_Factory implements Factory<PictureBookCacheManager> {
  /**
   * Each provider field is final and is only read when an instance is built, not when the factory
   * is made.
   */
  private final Provider<PictureBookRepo> pictureBookRepoProvider;

  private final Provider<PictureBookDao> pictureBookDaoProvider;

  private final Provider<PictureBookPageDao> pictureBookPageDaoProvider;

  private final Provider<PictureBookLyricDao> pictureBookLyricDaoProvider;

  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<Context> contextProvider;

  private final Provider<Scheduler> schedulerProvider;

  private final Provider<File> cacheDirProvider;

  /**
   * Stores the providers without calling them, so no dependency is created until get is called.
   */
  public PictureBookCacheManager_Factory(Provider<PictureBookRepo> pictureBookRepoProvider,
      Provider<PictureBookDao> pictureBookDaoProvider,
      Provider<PictureBookPageDao> pictureBookPageDaoProvider,
      Provider<PictureBookLyricDao> pictureBookLyricDaoProvider,
      Provider<OkHttpClient> okHttpClientProvider, Provider<Context> contextProvider,
      Provider<Scheduler> schedulerProvider, Provider<File> cacheDirProvider) {
    this.pictureBookRepoProvider = pictureBookRepoProvider;
    this.pictureBookDaoProvider = pictureBookDaoProvider;
    this.pictureBookPageDaoProvider = pictureBookPageDaoProvider;
    this.pictureBookLyricDaoProvider = pictureBookLyricDaoProvider;
    this.okHttpClientProvider = okHttpClientProvider;
    this.contextProvider = contextProvider;
    this.schedulerProvider = schedulerProvider;
    this.cacheDirProvider = cacheDirProvider;
  }

  /**
   * Delegates to provideInstance; every call builds a new manager from whatever the providers
   * return at that moment.
   */
  @Override
  public PictureBookCacheManager get() {
    return provideInstance(pictureBookRepoProvider, pictureBookDaoProvider, pictureBookPageDaoProvider, pictureBookLyricDaoProvider, okHttpClientProvider, contextProvider, schedulerProvider, cacheDirProvider);
  }

  /**
   * Calls get on each provider in parameter order, so the repository is resolved first and the
   * cache folder last.
   */
  public static PictureBookCacheManager provideInstance(
      Provider<PictureBookRepo> pictureBookRepoProvider,
      Provider<PictureBookDao> pictureBookDaoProvider,
      Provider<PictureBookPageDao> pictureBookPageDaoProvider,
      Provider<PictureBookLyricDao> pictureBookLyricDaoProvider,
      Provider<OkHttpClient> okHttpClientProvider, Provider<Context> contextProvider,
      Provider<Scheduler> schedulerProvider, Provider<File> cacheDirProvider) {
    // The cache folder given here is the parent; the manager adds its own "picture_book"
    // subfolder.
    return new PictureBookCacheManager(pictureBookRepoProvider.get(), pictureBookDaoProvider.get(), pictureBookPageDaoProvider.get(), pictureBookLyricDaoProvider.get(), okHttpClientProvider.get(), contextProvider.get(), schedulerProvider.get(), cacheDirProvider.get());
  }

  /**
   * Static entry point that only wraps the providers; nothing is resolved until get is called.
   */
  public static PictureBookCacheManager_Factory create(
      Provider<PictureBookRepo> pictureBookRepoProvider,
      Provider<PictureBookDao> pictureBookDaoProvider,
      Provider<PictureBookPageDao> pictureBookPageDaoProvider,
      Provider<PictureBookLyricDao> pictureBookLyricDaoProvider,
      Provider<OkHttpClient> okHttpClientProvider, Provider<Context> contextProvider,
      Provider<Scheduler> schedulerProvider, Provider<File> cacheDirProvider) {
    return new PictureBookCacheManager_Factory(pictureBookRepoProvider, pictureBookDaoProvider, pictureBookPageDaoProvider, pictureBookLyricDaoProvider, okHttpClientProvider, contextProvider, schedulerProvider, cacheDirProvider);
  }

  /**
   * Builds the manager from values already in hand, skipping the providers entirely.
   */
  public static PictureBookCacheManager newPictureBookCacheManager(PictureBookRepo pictureBookRepo,
      PictureBookDao pictureBookDao, PictureBookPageDao mPictureBookPageDao,
      PictureBookLyricDao mPictureBookLyricDao, OkHttpClient okHttpClient, Context context,
      Scheduler scheduler, File cacheDir) {
    return new PictureBookCacheManager(pictureBookRepo, pictureBookDao, mPictureBookPageDao, mPictureBookLyricDao, okHttpClient, context, scheduler, cacheDir);
  }
}
