/*
 * Stores and removes PictureBookLyric rows through a RoomDatabase. An insertion adapter writes one
 * lyric with INSERT OR REPLACE, and a shared prepared statement deletes every lyric of one book.
 * Each write runs in its own transaction, which commits only if the statement completes.
 */
package tv.telvador.picturebook.repository.db.picture_book;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

@SuppressWarnings("unchecked")
public final class PictureBookLyricDao_Impl implements PictureBookLyricDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfPictureBookLyric;

  private final SharedSQLiteStatement __preparedStmtOfDeleteLyrics;

  public PictureBookLyricDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPictureBookLyric = new EntityInsertionAdapter<PictureBookLyric>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so SQLite assigns a new rowid; with id 0 a
        // fresh row is added, and with id 5 the row with id 5 is replaced.
        return "INSERT OR REPLACE INTO `PictureBookLyric`(`id`,`lyric`,`startMs`,`pictureBookId`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PictureBookLyric value) {
        // Bind positions must follow the column order in createQuery: 1 id, 2 lyric, 3 startMs, 4
        // pictureBookId.
        stmt.bindLong(1, value.id);
        // A missing lyric is bound as SQL NULL rather than passed to bindString.
        if (value.getLyric() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getLyric());
        }
        stmt.bindLong(3, value.getStartMs());
        stmt.bindLong(4, value.getPictureBookId());
      }
    };
    this.__preparedStmtOfDeleteLyrics = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM PictureBookLyric WHERE pictureBookId = ?";
        return _query;
      }
    };
  }

  @Override
  public void insertLyric(PictureBookLyric lyric) {
    // If insert throws, setTransactionSuccessful is skipped and endTransaction rolls the insert
    // back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfPictureBookLyric.insert(lyric);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteLyrics(long bookId) {
    // The shared statement is taken before the transaction and handed back in finally, after
    // endTransaction, so it returns to the pool even if the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteLyrics.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // A bookId with no lyrics deletes nothing and raises no error.
      _stmt.bindLong(_argIndex, bookId);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteLyrics.release(_stmt);
    }
  }
}
