/*
 * Checks that rows written through one database handle can be read back through a second handle
 * opened after the first is closed. All DAO writes and direct reads go through onDb, which blocks
 * until they finish on mDbThread. The picture book instead is read through LiveData: it is
 * observed from the test thread and polled with AppHost.waitFor. The test ends by deleting the
 * book and counting the page and lyric rows left behind.
 */
package tv.telvador.picturebook.repository.db;

import android.content.Context;
import android.database.Cursor;

import androidx.lifecycle.LiveData;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import tv.telvador.picturebook.AppHost;
import tv.telvador.picturebook.di.db.DbModule;
import tv.telvador.picturebook.di.db.DbModule_ProvideAppDatabaseFactory;
import tv.telvador.picturebook.repository.db.api_resource.ApiResCache;
import tv.telvador.picturebook.repository.db.picture_book.PictureBook;
import tv.telvador.picturebook.repository.db.picture_book.PictureBookFull;
import tv.telvador.picturebook.repository.db.picture_book.PictureBookLyric;
import tv.telvador.picturebook.repository.db.picture_book.PictureBookPage;
import tv.telvador.picturebook.repository.db.user.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * The data layer: the Room database DbModule builds (picture_book.db from AppDatabase_Impl)
 * keeps its rows across a reopen, which checks the identity hash, and its DAOs store and read a
 * user, a cached API reply and a picture book with its pages and lyrics.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class DatabaseTest {

    /**
     * Compared with the identity_hash Room stores in room_master_table; Room derives it from the
     * schema, so any change to the entities needs this value updated.
     */
    private static final String IDENTITY_HASH = "d9c116e104fec107bad4e4a790d45289";

    /** DbModule's database does not allow queries on the main thread. */
    private final ExecutorService mDbThread = Executors.newSingleThreadExecutor();

    @After
    public void stopDbThread() {
        // shutdownNow ends the executor's thread after each test and interrupts a task still
        // running.
        mDbThread.shutdownNow();
    }

    @Test
    public void databaseKeepsUserCacheAndBookAcrossReopen() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // This handle does every write and is closed before the second one is opened, so the reads
        // below come from a fresh open.
        AppDatabase first = DbModule_ProvideAppDatabaseFactory.proxyProvideAppDatabase(new DbModule(), context);
        onDb(() -> {
            User user = new User("u1", "t1", "Kid", "http://media.example/m/avatar.png");
            user.setVipLevel(1);
            user.setExpirationDate(1893456000000L);
            first.getUserDao().insertUser(user);
            // With both user rows stored, the assertion below still expects getUser to give u1.
            first.getUserDao().insertUser(new User("mac", null, "guest", "null", 0));
            first.getApiResCacheDao().insertApiCache(new ApiResCache("homepage", "[{\"omId\":101}]"));
            first.getPictureBookDao().insertPictureBook(new PictureBook(101, "Fox", "cover.jpg", "101.zip"));
            for (int i = 0; i < 2; i++) {
                PictureBookPage page = new PictureBookPage();
                page.setPictureBookId(101);
                page.setPicturePath("p" + (i + 1) + ".jpg");
                page.setStartMs(i * 1500);
                first.getPictureBookPageDao().insertPage(page);
                PictureBookLyric lyric = new PictureBookLyric();
                lyric.setPictureBookId(101);
                lyric.setLyric("line " + (i + 1));
                lyric.setStartMs(i * 800);
                first.getPictureBookLyricDao().insertLyric(lyric);
            }
            return null;
        });
        first.close();

        AppDatabase db = DbModule_ProvideAppDatabaseFactory.proxyProvideAppDatabase(new DbModule(), context);
        assertEquals(IDENTITY_HASH, onDb(() -> {
            // Room keeps its single metadata row under id 42; try-with-resources closes the cursor
            // even if getString throws.
            try (Cursor c = db.query("SELECT identity_hash FROM room_master_table WHERE id = ?", new Object[]{42})) {
                // The result of moveToFirst is not checked; with no row, getString throws and the
                // test fails.
                c.moveToFirst();
                return c.getString(0);
            }
        }));
        User user = onDb(() -> db.getUserDao().getUser());
        assertEquals("u1 t1 Kid http://media.example/m/avatar.png 1 1893456000000", user.getId() + " "
                + user.getToken() + " " + user.getNickName() + " " + user.getHeadPath() + " "
                + user.getVipLevel() + " " + user.getExpirationDate());
        assertEquals("[{\"omId\":101}]", onDb(() -> db.getApiResCacheDao().getApiCacheBlock("homepage")).getContent());
        // A key with no stored row gives null rather than an exception.
        assertNull(onDb(() -> db.getApiResCacheDao().getApiCacheBlock("quitrec")));

        // The query only loads once the LiveData has an active observer; the no-op observeForever
        // provides one, and waitFor polls for up to 10000 ms.
        LiveData<PictureBookFull> live = db.getPictureBookDao().getPictureBookFull(101);
        live.observeForever(book -> { });
        AppHost.waitFor("the book", 10000, () -> live.getValue() != null);
        PictureBookFull book = live.getValue();
        assertEquals("Fox 101.zip", book.getName() + " " + book.getZipUrl());
        assertEquals(2, book.getBookPages().size());
        assertEquals("p2.jpg", book.getBookPages().get(1).getPicturePath());
        assertEquals(1500, book.getBookPages().get(1).getStartMs());
        assertEquals(2, book.getBookLyrics().size());
        assertEquals("line 2", book.getBookLyrics().get(1).getLyric());

        // Deleting the book takes its pages and lyrics with it (foreign keys, cascade).
        onDb(() -> {
            // The entity is fetched first so that the delete has a full row to pass.
            db.getPictureBookDao().deletePictureBook(db.getPictureBookDao().getPictureBook(101));
            return null;
        });
        // Both counts are non-negative, so a sum of 0 means both tables are empty. The int cast
        // unboxes the Integer for assertEquals.
        assertEquals(0, (int) onDb(() -> count(db, "PictureBookPage") + count(db, "PictureBookLyric")));
        db.close();
    }

    private <T> T onDb(Callable<T> work) throws Exception {
        // get blocks the test thread until work is done; anything work throws comes back wrapped
        // in an ExecutionException.
        return mDbThread.submit(work).get();
    }

    private static int count(AppDatabase db, String table) {
        try (Cursor c = db.query("SELECT COUNT(*) FROM " + table, null)) {
            c.moveToFirst();
            return c.getInt(0);
        }
    }
}
