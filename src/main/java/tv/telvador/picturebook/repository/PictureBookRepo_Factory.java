/*
 * Builds PictureBookRepo for Dagger. It holds one provider per constructor parameter. get asks
 * each provider for a value and constructs a new repo on every call, and provideInstance does the
 * same work as a static method. create wraps the providers in a factory, and newPictureBookRepo
 * calls the constructor with instances already in hand. PictureBookRepo has no scope annotation
 * here, so each call yields a separate instance.
 */
package tv.telvador.picturebook.repository;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

import tv.telvador.picturebook.repository.db.picture_book.PictureBookDao;
import tv.telvador.picturebook.repository.db.picture_book.PictureBookLyricDao;
import tv.telvador.picturebook.repository.db.picture_book.PictureBookPageDao;

public final class PictureBookRepo_Factory implements Factory<PictureBookRepo> {
  private final Provider<PictureBookDao> pictureBookDaoProvider;

  private final Provider<PictureBookLyricDao> lyricDaoProvider;

  private final Provider<PictureBookPageDao> pageDaoProvider;

  /**
   * Supplies the scheduler that the constructor expects under the DbScheduler qualifier. This
   * field's type does not carry the qualifier, so the caller must pass the qualified binding.
   */
  private final Provider<Scheduler> schedulerProvider;

  public PictureBookRepo_Factory(Provider<PictureBookDao> pictureBookDaoProvider,
      Provider<PictureBookLyricDao> lyricDaoProvider, Provider<PictureBookPageDao> pageDaoProvider,
      Provider<Scheduler> schedulerProvider) {
    this.pictureBookDaoProvider = pictureBookDaoProvider;
    this.lyricDaoProvider = lyricDaoProvider;
    this.pageDaoProvider = pageDaoProvider;
    this.schedulerProvider = schedulerProvider;
  }

  @Override
  public PictureBookRepo get() {
    return provideInstance(pictureBookDaoProvider, lyricDaoProvider, pageDaoProvider, schedulerProvider);
  }

  public static PictureBookRepo provideInstance(Provider<PictureBookDao> pictureBookDaoProvider,
      Provider<PictureBookLyricDao> lyricDaoProvider, Provider<PictureBookPageDao> pageDaoProvider,
      Provider<Scheduler> schedulerProvider) {
    // Arguments follow the constructor order: book DAO, lyric DAO, page DAO, then scheduler.
    return new PictureBookRepo(pictureBookDaoProvider.get(), lyricDaoProvider.get(), pageDaoProvider.get(), schedulerProvider.get());
  }

  public static PictureBookRepo_Factory create(
      Provider<PictureBookDao> pictureBookDaoProvider,
      Provider<PictureBookLyricDao> lyricDaoProvider, Provider<PictureBookPageDao> pageDaoProvider,
      Provider<Scheduler> schedulerProvider) {
    return new PictureBookRepo_Factory(pictureBookDaoProvider, lyricDaoProvider, pageDaoProvider, schedulerProvider);
  }

  public static PictureBookRepo newPictureBookRepo(PictureBookDao pictureBookDao,
      PictureBookLyricDao pictureBookLyricDao, PictureBookPageDao pictureBookPageDao,
      Scheduler scheduler) {
    return new PictureBookRepo(pictureBookDao, pictureBookLyricDao, pictureBookPageDao, scheduler);
  }
}
