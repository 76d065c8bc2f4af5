/*
 * Room DAO for page rows: insertPage adds or replaces one page, and deletePages removes every page
 * of one book.
 */
package tv.telvador.picturebook.repository.db.picture_book;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

@Dao
public interface PictureBookPageDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertPage(PictureBookPage page);

    @Query("DELETE FROM PictureBookPage WHERE pictureBookId = :bookId")
    void deletePages(long bookId);
}
