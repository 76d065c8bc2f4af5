/*
 * Writes lyrics: insertLyric replaces any row with the same id, and deleteLyrics removes every
 * lyric for one book id.
 */
package tv.telvador.picturebook.repository.db.picture_book;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

@Dao
public interface PictureBookLyricDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertLyric(PictureBookLyric lyric);

    @Query("DELETE FROM PictureBookLyric WHERE pictureBookId = :bookId")
    void deleteLyrics(long bookId);
}
