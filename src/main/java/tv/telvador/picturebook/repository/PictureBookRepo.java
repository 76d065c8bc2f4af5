/*
 * Runs synchronous database operations on picture book records, their lyrics and pages, plus the
 * book's cache folder on disk. idlePictureBook writes a fresh record unless the stored book is
 * caching or cached. setBookStatusError and setBookStatusSuccess record how a cache attempt ended,
 * and the error path also removes lyrics, pages and files.
 */
package tv.telvador.picturebook.repository;

import android.util.Log;

import androidx.lifecycle.LiveData;

import io.reactivex.Scheduler;

import javax.inject.Inject;

import tv.telvador.picturebook.di.schedulers.DbScheduler;
import tv.telvador.picturebook.repository.db.picture_book.PictureBook;
import tv.telvador.picturebook.repository.db.picture_book.PictureBookDao;
import tv.telvador.picturebook.repository.db.picture_book.PictureBookFull;
import tv.telvador.picturebook.repository.db.picture_book.PictureBookLyricDao;
import tv.telvador.picturebook.repository.db.picture_book.PictureBookPageDao;
import tv.telvador.picturebook.utils.FileUtils;

public class PictureBookRepo {
    private static final String TAG = "PictureBookRepo";

    @Inject
    public PictureBookRepo(PictureBookDao pictureBookDao, PictureBookLyricDao pictureBookLyricDao, PictureBookPageDao pictureBookPageDao, @DbScheduler Scheduler scheduler) {
        mPictureBookDao = pictureBookDao;
        mBookLyricDao = pictureBookLyricDao;
        mBookPageDao = pictureBookPageDao;
        mScheduler = scheduler;
    }

    PictureBookDao mPictureBookDao;
    PictureBookLyricDao mBookLyricDao;
    PictureBookPageDao mBookPageDao;
    Scheduler mScheduler;

    /**
     * 尝试释放资源，状态为caching、ready时无法释放
     */
    public boolean idlePictureBook(long bookId, String bookName, String coverUrl, String zipUrl) {
        final PictureBook pictureBook = new PictureBook(bookId, bookName, coverUrl, zipUrl);
        boolean ret = true;

        // A missing row counts as free, so the new record is inserted.
        PictureBook dbBook = mPictureBookDao.getPictureBook(bookId);

        if (dbBook != null) {
            // 1 = caching, 2 = ready
            if (dbBook.getState() == PictureBook.STATE_CACHING || dbBook.getState() == PictureBook.STATE_CACHED) {
                ret = false;
                Log.d(TAG, "idlePictureBook: book is caching or cached");
            }
        }

        if (ret) {
            mPictureBookDao.insertPictureBook(pictureBook);
        }
        return ret;
    }

    /**
     * Returns the DAO's LiveData for the full book without further mapping.
     */
    public LiveData<PictureBookFull> getLivePictureBook(long bookId) {
        return mPictureBookDao.getPictureBookFull(bookId);
    }

    public void setBookStatusError(long bookId) {
        // The row is read before the state change to get its cache folder path.
        PictureBook dbBook = mPictureBookDao.getPictureBook(bookId);
        // The book row is kept and only marked as error; its lyrics, pages and cache folder are
        // deleted.
        mPictureBookDao.setBookState(PictureBook.STATE_ERROR, bookId);
        mBookLyricDao.deleteLyrics(bookId);
        mBookPageDao.deletePages(bookId);
        FileUtils.deleteFile(dbBook.getCacheDir());
    }

    public void setBookStatusSuccess(long bookId) {
        // Only changes the state through setBookState; nothing is deleted.
        mPictureBookDao.setBookState(PictureBook.STATE_CACHED, bookId);
    }
}
