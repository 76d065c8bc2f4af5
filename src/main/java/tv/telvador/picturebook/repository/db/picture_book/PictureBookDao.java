/*
 * Room queries on the PictureBook table: an insert-or-replace, lookups by id, by uncached state or
 * of all rows, a LiveData of PictureBookFull, and single-column updates and a delete that target a
 * book by id.
 */
package tv.telvador.picturebook.repository.db.picture_book;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Transaction;

import java.util.List;

@Dao
public interface PictureBookDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertPictureBook(PictureBook book);

    @Query("SELECT * FROM PictureBook WHERE id = :id")
    PictureBook getPictureBook(long id);

    /**
     * The WHERE clause is built from STATE_CACHED, so books in state 0, 1 or -1 are all returned.
     */
    @Query("SELECT * FROM PictureBook WHERE state != " + PictureBook.STATE_CACHED)
    List<PictureBook> getUnCachedPictureBooks();

    @Query("SELECT * FROM PictureBook")
    List<PictureBook> getAllPictureBooks();

    @Transaction
    @Query("SELECT * FROM PictureBook WHERE id = :id")
    LiveData<PictureBookFull> getPictureBookFull(long id);

    /**
     * Each of these updates changes one column of the row with the given id and leaves the other
     * columns as they are. An id with no row changes nothing.
     */
    @Query("UPDATE PictureBook SET cacheDir = :dir WHERE id = :id")
    void updateCacheDir(String dir, long id);

    @Query("UPDATE PictureBook SET mp3Path = :path WHERE id = :id")
    void updateMp3Path(String path, long id);

    @Query("UPDATE PictureBook SET state = :state WHERE id = :id")
    void setBookState(int state, long id);

    @Delete
    void deletePictureBook(PictureBook pictureBook);
}
