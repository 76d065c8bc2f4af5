/*
 * Supplies the app's Room database and its data-access objects to the dependency graph.
 * provideAppDatabase opens the database file "picture_book.db" from the application context. Each
 * of the six DAO methods takes that AppDatabase as a parameter and returns one of its accessors,
 * so all DAOs read and write the same file. Every method is scoped @Singleton, so a component that
 * installs this module hands out one database and one instance of each DAO.
 */
package tv.telvador.picturebook.di.db;

import android.content.Context;

import androidx.room.Room;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

import tv.telvador.picturebook.di.AppContext;
import tv.telvador.picturebook.repository.db.AppDatabase;
import tv.telvador.picturebook.repository.db.api_resource.ApiResCacheDao;
import tv.telvador.picturebook.repository.db.picture_book.PictureBookDao;
import tv.telvador.picturebook.repository.db.picture_book.PictureBookLyricDao;
import tv.telvador.picturebook.repository.db.picture_book.PictureBookPageDao;
import tv.telvador.picturebook.repository.db.user.MedalDao;
import tv.telvador.picturebook.repository.db.user.UserDao;

@Module
public class DbModule {

    @Provides
    @Singleton
    AppDatabase provideAppDatabase (@AppContext Context appContext) {
        // Only the file name is set here, so Room's default builder settings apply to everything
        // else.
        return Room.databaseBuilder (appContext, AppDatabase.class, "picture_book.db")
                .build ();
    }

    @Provides
    @Singleton
    UserDao provideAccountDao (AppDatabase appDatabase) {
        return appDatabase.getUserDao ();
    }

    @Provides
    @Singleton
    PictureBookDao providePictureBookDao (AppDatabase appDatabase) {
        return appDatabase.getPictureBookDao ();
    }

    @Provides
    @Singleton
    PictureBookLyricDao providePictureBookLyricDao (AppDatabase appDatabase) {
        return appDatabase.getPictureBookLyricDao ();
    }

    @Provides
    @Singleton
    PictureBookPageDao providePictureBookPageDao (AppDatabase appDatabase) {
        return appDatabase.getPictureBookPageDao();
    }

    @Provides
    @Singleton
    ApiResCacheDao provideApiResCacheDao (AppDatabase appDatabase) {
        return appDatabase.getApiResCacheDao();
    }

    @Provides
    @Singleton
    MedalDao provideMedalDao (AppDatabase appDatabase) {
        return appDatabase.getMedalDao();
    }
}
