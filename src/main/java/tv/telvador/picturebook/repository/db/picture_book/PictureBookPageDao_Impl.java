/*
 * Implements PictureBookPageDao over a RoomDatabase. Inserting goes through an adapter whose
 * INSERT OR REPLACE maps an id of 0 to a new key. Deleting uses one shared prepared statement
 * bound to the book id. Both writes run inside their own transaction, which commits only when the
 * statement finishes without throwing.
 */
package tv.telvador.picturebook.repository.db.picture_book;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

@SuppressWarnings("unchecked")
public final class PictureBookPageDao_Impl implements PictureBookPageDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfPictureBookPage;

  private final SharedSQLiteStatement __preparedStmtOfDeletePages;

  public PictureBookPageDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPictureBookPage = new EntityInsertionAdapter<PictureBookPage>(__db) {
      @Override
      public String createQuery() {
        // With id 0, nullif yields NULL and SQLite picks the next key; with any other id, an
        // existing row with that id is replaced.
        return "INSERT OR REPLACE INTO `PictureBookPage`(`id`,`picturePath`,`startMs`,`pictureBookId`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PictureBookPage value) {
        // Position 1 is the id, read from the field because the entity has no id getter; the order
        // must match the column list.
        stmt.bindLong(1, value.id);
        // A null picture path is stored as SQL NULL.
        if (value.getPicturePath() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getPicturePath());
        }
        stmt.bindLong(3, value.getStartMs());
        stmt.bindLong(4, value.getPictureBookId());
      }
    };
    this.__preparedStmtOfDeletePages = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM PictureBookPage WHERE pictureBookId = ?";
        return _query;
      }
    };
  }

  @Override
  public void insertPage(PictureBookPage page) {
    // Wraps the single insert so a failure leaves no partial write behind.
    __db.beginTransaction();
    try {
      __insertionAdapterOfPictureBookPage.insert(page);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deletePages(long bookId) {
    // Acquire and release are paired around the transaction; release sits in finally after
    // endTransaction so the statement is returned on every path.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeletePages.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, bookId);
      // The statement runs as an update/delete; a book with no pages changes zero rows.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeletePages.release(_stmt);
    }
  }
}
