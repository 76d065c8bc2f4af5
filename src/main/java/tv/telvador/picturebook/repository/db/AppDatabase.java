/*
 * Declares the Room database holding six entity tables at schema version 1, with one abstract
 * accessor per DAO. AppDatabase_Impl subclasses it to build the tables and return one cached DAO
 * per accessor.
 */
package tv.telvador.picturebook.repository.db;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import tv.telvador.picturebook.repository.db.api_resource.ApiResCache;
import tv.telvador.picturebook.repository.db.api_resource.ApiResCacheDao;
import tv.telvador.picturebook.repository.db.picture_book.PictureBook;
import tv.telvador.picturebook.repository.db.picture_book.PictureBookDao;
import tv.telvador.picturebook.repository.db.picture_book.PictureBookLyric;
import tv.telvador.picturebook.repository.db.picture_book.PictureBookLyricDao;
import tv.telvador.picturebook.repository.db.picture_book.PictureBookPage;
import tv.telvador.picturebook.repository.db.picture_book.PictureBookPageDao;
import tv.telvador.picturebook.repository.db.user.Medal;
import tv.telvador.picturebook.repository.db.user.MedalDao;
import tv.telvador.picturebook.repository.db.user.User;
import tv.telvador.picturebook.repository.db.user.UserDao;

/**
 * Each class listed here has its own create, drop, delete and validation step in AppDatabase_Impl,
 * and version matches the number that class passes to its open delegate, so both must change
 * together.
 */
@Database(entities = {User.class, PictureBook.class,
        PictureBookLyric.class, PictureBookPage.class,
        ApiResCache.class, Medal.class}, version = 1)
public abstract class AppDatabase extends RoomDatabase {
    /**
     * 获取用户记录表
     */
    public abstract UserDao getUserDao();
    // Each accessor returns the same instance on every call on one database object, because the
    // subclass caches it.
    public abstract PictureBookDao getPictureBookDao();
    public abstract PictureBookPageDao getPictureBookPageDao();
    public abstract PictureBookLyricDao getPictureBookLyricDao();
    public abstract ApiResCacheDao getApiResCacheDao();
    public abstract MedalDao getMedalDao();
}
