/*
 * Implements PictureBookDao on top of a RoomDatabase. Writes go through an insertion adapter, a
 * delete adapter and three reusable single-column UPDATE statements, and each one runs inside its
 * own transaction. Reads map the PictureBook columns by name into objects, either as one row (null
 * when the id is absent) or as a list. getPictureBookFull returns LiveData that re-runs its query
 * on the database executor whenever the PictureBook, PictureBookPage or PictureBookLyric tables
 * change. It fills the book's lyric and page lists through two helper methods that batch parent
 * ids into IN queries.
 */
package tv.telvador.picturebook.repository.db.picture_book;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;
import androidx.lifecycle.ComputableLiveData;
import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public final class PictureBookDao_Impl implements PictureBookDao {
  /**
   * Every adapter, shared statement, query and transaction in this class goes through this one
   * database.
   */
  private final RoomDatabase __db;

  /**
   * Binds all nine PictureBook columns for an insert; the column order is fixed by the createQuery
   * string below.
   */
  private final EntityInsertionAdapter __insertionAdapterOfPictureBook;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfPictureBook;

  /**
   * Each shared statement compiles its UPDATE once and reuses it while it is not in use, so every
   * acquire must be matched by a release, as the finally blocks below do.
   */
  private final SharedSQLiteStatement __preparedStmtOfSetBookState;

  private final SharedSQLiteStatement __preparedStmtOfUpdateMp3Path;

  private final SharedSQLiteStatement __preparedStmtOfUpdateCacheDir;

  public PictureBookDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPictureBook = new EntityInsertionAdapter<PictureBook>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE makes an insert with an existing id overwrite that row instead of failing;
        // bind fills the nine placeholders in exactly this column order.
        return "INSERT OR REPLACE INTO `PictureBook`(`id`,`name`,`cover`,`zipUrl`,`zipLength`,`zipPath`,`mp3Path`,`state`,`cacheDir`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PictureBook value) {
        // Primitive fields are bound directly; each String field is checked first, so a null value
        // is stored as SQL NULL through bindNull.
        stmt.bindLong(1, value.getId());
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getCover() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCover());
        }
        if (value.getZipUrl() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getZipUrl());
        }
        stmt.bindLong(5, value.getZipLength());
        if (value.getZipPath() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getZipPath());
        }
        if (value.getMp3Path() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getMp3Path());
        }
        stmt.bindLong(8, value.getState());
        if (value.getCacheDir() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getCacheDir());
        }
      }
    };
    this.__deletionAdapterOfPictureBook = new EntityDeletionOrUpdateAdapter<PictureBook>(__db) {
      @Override
      public String createQuery() {
        // Only the id picks the row to delete; the other fields of the given PictureBook play no
        // part.
        return "DELETE FROM `PictureBook` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PictureBook value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__preparedStmtOfSetBookState = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE PictureBook SET state = ? WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateMp3Path = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE PictureBook SET mp3Path = ? WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateCacheDir = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE PictureBook SET cacheDir = ? WHERE id = ?";
        return _query;
      }
    };
  }

  @Override
  public void insertPictureBook(PictureBook pictureBook) {
    // If insert throws, setTransactionSuccessful is skipped and endTransaction rolls the change
    // back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfPictureBook.insert(pictureBook);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deletePictureBook(PictureBook pictureBook) {
    __db.beginTransaction();
    try {
      __deletionAdapterOfPictureBook.handle(pictureBook);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void setBookState(int state, long bookId) {
    // The statement is acquired before the transaction and released in finally after
    // endTransaction, so it is returned even when the update throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfSetBookState.acquire();
    __db.beginTransaction();
    try {
      // Parameter 1 is the new state and parameter 2 the row id; a bookId with no row updates
      // nothing and raises no error.
      _stmt.bindLong(1, state);
      _stmt.bindLong(2, bookId);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfSetBookState.release(_stmt);
    }
  }

  @Override
  public void updateMp3Path(String mp3Path, long bookId) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateMp3Path.acquire();
    __db.beginTransaction();
    try {
      // A null path is bound as SQL NULL, which clears the column for that book.
      if (mp3Path == null) {
        _stmt.bindNull(1);
      } else {
        _stmt.bindString(1, mp3Path);
      }
      _stmt.bindLong(2, bookId);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateMp3Path.release(_stmt);
    }
  }

  @Override
  public void updateCacheDir(String cacheDir, long bookId) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateCacheDir.acquire();
    __db.beginTransaction();
    try {
      // As in updateMp3Path, passing null clears the column rather than leaving it unchanged.
      if (cacheDir == null) {
        _stmt.bindNull(1);
      } else {
        _stmt.bindString(1, cacheDir);
      }
      _stmt.bindLong(2, bookId);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateCacheDir.release(_stmt);
    }
  }

  @Override
  public PictureBook getPictureBook(long id) {
    // Reads at most one book: only the first cursor row is used, and null is returned when the id
    // has no row.
    final String _sql = "SELECT * FROM PictureBook WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Columns are found by name, so a column missing from the table makes getColumnIndexOrThrow
      // throw instead of reading a wrong index.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfCover = _cursor.getColumnIndexOrThrow("cover");
      final int _cursorIndexOfZipUrl = _cursor.getColumnIndexOrThrow("zipUrl");
      final int _cursorIndexOfZipLength = _cursor.getColumnIndexOrThrow("zipLength");
      final int _cursorIndexOfZipPath = _cursor.getColumnIndexOrThrow("zipPath");
      final int _cursorIndexOfMp3Path = _cursor.getColumnIndexOrThrow("mp3Path");
      final int _cursorIndexOfState = _cursor.getColumnIndexOrThrow("state");
      final int _cursorIndexOfCacheDir = _cursor.getColumnIndexOrThrow("cacheDir");
      final PictureBook _result;
      if(_cursor.moveToFirst()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final String _tmpCover;
        _tmpCover = _cursor.getString(_cursorIndexOfCover);
        final String _tmpZipUrl;
        _tmpZipUrl = _cursor.getString(_cursorIndexOfZipUrl);
        // The four constructor fields come first, and the other five columns are applied through
        // setters afterwards.
        _result = new PictureBook(_tmpId,_tmpName,_tmpCover,_tmpZipUrl);
        final long _tmpZipLength;
        _tmpZipLength = _cursor.getLong(_cursorIndexOfZipLength);
        _result.setZipLength(_tmpZipLength);
        final String _tmpZipPath;
        _tmpZipPath = _cursor.getString(_cursorIndexOfZipPath);
        _result.setZipPath(_tmpZipPath);
        final String _tmpMp3Path;
        _tmpMp3Path = _cursor.getString(_cursorIndexOfMp3Path);
        _result.setMp3Path(_tmpMp3Path);
        final int _tmpState;
        _tmpState = _cursor.getInt(_cursorIndexOfState);
        _result.setState(_tmpState);
        final String _tmpCacheDir;
        _tmpCacheDir = _cursor.getString(_cursorIndexOfCacheDir);
        _result.setCacheDir(_tmpCacheDir);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the query released in finally, so this also happens when mapping
      // throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<PictureBookFull> getPictureBookFull(long id) {
    final String _sql = "SELECT * FROM PictureBook WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    // Nothing is queried here. The ComputableLiveData runs compute on the database's query
    // executor, and runs it again after each invalidation, so the bound _statement is kept for all
    // of those runs.
    return new ComputableLiveData<PictureBookFull>(__db.getQueryExecutor()) {
      private InvalidationTracker.Observer _observer;

      @Override
      protected PictureBookFull compute() {
        // The observer is created only on the first compute and is registered weakly, so this
        // field is what keeps it reachable for as long as this LiveData lives.
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("PictureBookLyric", "PictureBookPage", "PictureBook") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              // A change to any of the three tables marks the data stale and schedules a new
              // compute.
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        // The book query and both child queries share one transaction, so the book and its lists
        // reflect the same database state.
        __db.beginTransaction();
        try {
          final Cursor _cursor = __db.query(_statement);
          try {
            // Both maps go from book id to the list that the fetch helpers fill. The same list
            // objects are set on the result before fetching, so the children added later show up
            // in the result.
            final ArrayMap<Long, ArrayList<PictureBookLyric>> _collectionMBookLyrics = new ArrayMap<Long, ArrayList<PictureBookLyric>>();
            final ArrayMap<Long, ArrayList<PictureBookPage>> _collectionMBookPages = new ArrayMap<Long, ArrayList<PictureBookPage>>();
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
            final int _cursorIndexOfCover = _cursor.getColumnIndexOrThrow("cover");
            final int _cursorIndexOfZipUrl = _cursor.getColumnIndexOrThrow("zipUrl");
            final int _cursorIndexOfZipLength = _cursor.getColumnIndexOrThrow("zipLength");
            final int _cursorIndexOfZipPath = _cursor.getColumnIndexOrThrow("zipPath");
            final int _cursorIndexOfMp3Path = _cursor.getColumnIndexOrThrow("mp3Path");
            final int _cursorIndexOfState = _cursor.getColumnIndexOrThrow("state");
            final int _cursorIndexOfCacheDir = _cursor.getColumnIndexOrThrow("cacheDir");
            final PictureBookFull _result;
            if(_cursor.moveToFirst()) {
              final long _tmpId;
              _tmpId = _cursor.getLong(_cursorIndexOfId);
              final String _tmpName;
              _tmpName = _cursor.getString(_cursorIndexOfName);
              final String _tmpCover;
              _tmpCover = _cursor.getString(_cursorIndexOfCover);
              final String _tmpZipUrl;
              _tmpZipUrl = _cursor.getString(_cursorIndexOfZipUrl);
              _result = new PictureBookFull(_tmpId,_tmpName,_tmpCover,_tmpZipUrl);
              final long _tmpZipLength;
              _tmpZipLength = _cursor.getLong(_cursorIndexOfZipLength);
              _result.setZipLength(_tmpZipLength);
              final String _tmpZipPath;
              _tmpZipPath = _cursor.getString(_cursorIndexOfZipPath);
              _result.setZipPath(_tmpZipPath);
              final String _tmpMp3Path;
              _tmpMp3Path = _cursor.getString(_cursorIndexOfMp3Path);
              _result.setMp3Path(_tmpMp3Path);
              final int _tmpState;
              _tmpState = _cursor.getInt(_cursorIndexOfState);
              _result.setState(_tmpState);
              final String _tmpCacheDir;
              _tmpCacheDir = _cursor.getString(_cursorIndexOfCacheDir);
              _result.setCacheDir(_tmpCacheDir);
              // A key is added only for a non-null id; with at most one book row read, each map
              // gets at most one entry.
              if(!_cursor.isNull(_cursorIndexOfId)) {
                final Long _tmpKey;
                _tmpKey = _cursor.getLong(_cursorIndexOfId);
                ArrayList<PictureBookLyric> _tmpCollection = _collectionMBookLyrics.get(_tmpKey);
                if (_tmpCollection == null) {
                  _tmpCollection = new ArrayList<PictureBookLyric>();
                  _collectionMBookLyrics.put(_tmpKey, _tmpCollection);
                }
                _result.setBookLyrics(_tmpCollection);
              }
              if(!_cursor.isNull(_cursorIndexOfId)) {
                final Long _tmpKey_1;
                _tmpKey_1 = _cursor.getLong(_cursorIndexOfId);
                ArrayList<PictureBookPage> _tmpCollection_1 = _collectionMBookPages.get(_tmpKey_1);
                if (_tmpCollection_1 == null) {
                  _tmpCollection_1 = new ArrayList<PictureBookPage>();
                  _collectionMBookPages.put(_tmpKey_1, _tmpCollection_1);
                }
                _result.setBookPages(_tmpCollection_1);
              }
            } else {
              // With no row, both maps stay empty, both fetch helpers return at once, and
              // observers receive null.
              _result = null;
            }
            // The helpers are called after all parent ids are collected, so each child table gets
            // one IN query instead of one query per book.
            __fetchRelationshipPictureBookLyricAstvTelvadorPicturebookRepositoryDbPictureBookPictureBookLyric(_collectionMBookLyrics);
            __fetchRelationshipPictureBookPageAstvTelvadorPicturebookRepositoryDbPictureBookPictureBookPage(_collectionMBookPages);
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      @Override
      protected void finalize() {
        // The query is released only when this object is finalized, because every recompute reuses
        // the same bound statement.
        _statement.release();
      }
    }.getLiveData();
  }

  @Override
  public List<PictureBook> getUnCachedPictureBooks() {
    // Selects every book whose state differs from 2; an empty table or no match gives an empty
    // list, never null.
    final String _sql = "SELECT * FROM PictureBook WHERE state != 2";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfCover = _cursor.getColumnIndexOrThrow("cover");
      final int _cursorIndexOfZipUrl = _cursor.getColumnIndexOrThrow("zipUrl");
      final int _cursorIndexOfZipLength = _cursor.getColumnIndexOrThrow("zipLength");
      final int _cursorIndexOfZipPath = _cursor.getColumnIndexOrThrow("zipPath");
      final int _cursorIndexOfMp3Path = _cursor.getColumnIndexOrThrow("mp3Path");
      final int _cursorIndexOfState = _cursor.getColumnIndexOrThrow("state");
      final int _cursorIndexOfCacheDir = _cursor.getColumnIndexOrThrow("cacheDir");
      // The capacity comes from the row count, so the list does not grow while the loop appends.
      final List<PictureBook> _result = new ArrayList<PictureBook>(_cursor.getCount());
      // The cursor starts before the first row, so moveToNext visits each row exactly once.
      while(_cursor.moveToNext()) {
        final PictureBook _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final String _tmpCover;
        _tmpCover = _cursor.getString(_cursorIndexOfCover);
        final String _tmpZipUrl;
        _tmpZipUrl = _cursor.getString(_cursorIndexOfZipUrl);
        _item = new PictureBook(_tmpId,_tmpName,_tmpCover,_tmpZipUrl);
        final long _tmpZipLength;
        _tmpZipLength = _cursor.getLong(_cursorIndexOfZipLength);
        _item.setZipLength(_tmpZipLength);
        final String _tmpZipPath;
        _tmpZipPath = _cursor.getString(_cursorIndexOfZipPath);
        _item.setZipPath(_tmpZipPath);
        final String _tmpMp3Path;
        _tmpMp3Path = _cursor.getString(_cursorIndexOfMp3Path);
        _item.setMp3Path(_tmpMp3Path);
        final int _tmpState;
        _tmpState = _cursor.getInt(_cursorIndexOfState);
        _item.setState(_tmpState);
        final String _tmpCacheDir;
        _tmpCacheDir = _cursor.getString(_cursorIndexOfCacheDir);
        _item.setCacheDir(_tmpCacheDir);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<PictureBook> getAllPictureBooks() {
    // Uses the same row mapping as getUnCachedPictureBooks but has no filter, so it returns every
    // row in the table.
    final String _sql = "SELECT * FROM PictureBook";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfCover = _cursor.getColumnIndexOrThrow("cover");
      final int _cursorIndexOfZipUrl = _cursor.getColumnIndexOrThrow("zipUrl");
      final int _cursorIndexOfZipLength = _cursor.getColumnIndexOrThrow("zipLength");
      final int _cursorIndexOfZipPath = _cursor.getColumnIndexOrThrow("zipPath");
      final int _cursorIndexOfMp3Path = _cursor.getColumnIndexOrThrow("mp3Path");
      final int _cursorIndexOfState = _cursor.getColumnIndexOrThrow("state");
      final int _cursorIndexOfCacheDir = _cursor.getColumnIndexOrThrow("cacheDir");
      final List<PictureBook> _result = new ArrayList<PictureBook>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PictureBook _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final String _tmpCover;
        _tmpCover = _cursor.getString(_cursorIndexOfCover);
        final String _tmpZipUrl;
        _tmpZipUrl = _cursor.getString(_cursorIndexOfZipUrl);
        _item = new PictureBook(_tmpId,_tmpName,_tmpCover,_tmpZipUrl);
        final long _tmpZipLength;
        _tmpZipLength = _cursor.getLong(_cursorIndexOfZipLength);
        _item.setZipLength(_tmpZipLength);
        final String _tmpZipPath;
        _tmpZipPath = _cursor.getString(_cursorIndexOfZipPath);
        _item.setZipPath(_tmpZipPath);
        final String _tmpMp3Path;
        _tmpMp3Path = _cursor.getString(_cursorIndexOfMp3Path);
        _item.setMp3Path(_tmpMp3Path);
        final int _tmpState;
        _tmpState = _cursor.getInt(_cursorIndexOfState);
        _item.setState(_tmpState);
        final String _tmpCacheDir;
        _tmpCacheDir = _cursor.getString(_cursorIndexOfCacheDir);
        _item.setCacheDir(_tmpCacheDir);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Fills each list in _map with the PictureBookLyric rows whose pictureBookId equals that list's
   * key, appending to the list objects already stored in the map.
   */
  private void __fetchRelationshipPictureBookLyricAstvTelvadorPicturebookRepositoryDbPictureBookPictureBookLyric(
      ArrayMap<Long, ArrayList<PictureBookLyric>> _map) {
    final Set<Long> __mapKeySet = _map.keySet();
    // With no parent ids there is nothing to query; this covers a missing book in
    // getPictureBookFull.
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // check if the size is too big, exceeds SQLITE_MAX_VARIABLE_NUMBER
    if(_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      // With more keys than one statement may bind, the map is split into chunks of
      // MAX_BIND_PARAMETER_CNT entries, and each chunk recurses into the query path below. For a
      // limit of 999 and 2100 keys, the calls get 999, 999 and 102 keys.
      ArrayMap<Long, ArrayList<PictureBookLyric>> _tmpInnerMap = new ArrayMap<Long, ArrayList<PictureBookLyric>>(
          RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while(_mapIndex < _limit) {
        // The chunks hold the same list values as _map, so rows added during the recursive calls
        // land in the caller's lists.
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if(_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshipPictureBookLyricAstvTelvadorPicturebookRepositoryDbPictureBookPictureBookLyric(_tmpInnerMap);
          _tmpInnerMap = new ArrayMap<Long, ArrayList<PictureBookLyric>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      // Sends the last partial chunk; when the key count is an exact multiple of the limit, this
      // chunk is empty and is skipped.
      if(_tmpIndex > 0) {
        __fetchRelationshipPictureBookLyricAstvTelvadorPicturebookRepositoryDbPictureBookPictureBookLyric(_tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Builds IN with one placeholder per key; for example, three keys give IN (?,?,?).
    _stringBuilder.append("SELECT `id`,`lyric`,`startMs`,`pictureBookId` FROM `PictureBookLyric` WHERE `pictureBookId` IN (");
    final int _inputSize = __mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Keys are bound in key-set order starting at index 1, matching the placeholders one to one.
    for (Long _item : __mapKeySet) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    final Cursor _cursor = __db.query(_stmt);
    try {
      // getColumnIndex returns -1 rather than throwing, so a result without pictureBookId leaves
      // every list unchanged.
      final int _itemKeyIndex = _cursor.getColumnIndex("pictureBookId");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfLyric = _cursor.getColumnIndexOrThrow("lyric");
      final int _cursorIndexOfStartMs = _cursor.getColumnIndexOrThrow("startMs");
      final int _cursorIndexOfPictureBookId = _cursor.getColumnIndexOrThrow("pictureBookId");
      // The query has no ORDER BY, so lyrics are appended in whatever order SQLite returns them.
      while(_cursor.moveToNext()) {
        // Rows with a null pictureBookId, or with an id that is not among the requested keys, are
        // skipped.
        if (!_cursor.isNull(_itemKeyIndex)) {
          final long _tmpKey;
          _tmpKey = _cursor.getLong(_itemKeyIndex);
          final ArrayList<PictureBookLyric> _tmpRelation = _map.get(_tmpKey);
          if (_tmpRelation != null) {
            final PictureBookLyric _item_1;
            _item_1 = new PictureBookLyric();
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            // The id field is assigned directly because PictureBookLyric has no setter for it.
            _item_1.id=_tmpId;
            final String _tmpLyric;
            _tmpLyric = _cursor.getString(_cursorIndexOfLyric);
            _item_1.setLyric(_tmpLyric);
            final long _tmpStartMs;
            _tmpStartMs = _cursor.getLong(_cursorIndexOfStartMs);
            _item_1.setStartMs(_tmpStartMs);
            final long _tmpPictureBookId;
            _tmpPictureBookId = _cursor.getLong(_cursorIndexOfPictureBookId);
            _item_1.setPictureBookId(_tmpPictureBookId);
            _tmpRelation.add(_item_1);
          }
        }
      }
    } finally {
      _cursor.close();
    }
  }

  /**
   * Does the same batching and filling as the lyric helper, but reads picturePath into
   * PictureBookPage objects for each requested book id.
   */
  private void __fetchRelationshipPictureBookPageAstvTelvadorPicturebookRepositoryDbPictureBookPictureBookPage(
      ArrayMap<Long, ArrayList<PictureBookPage>> _map) {
    final Set<Long> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // check if the size is too big, exceeds SQLITE_MAX_VARIABLE_NUMBER
    if(_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      // Chunked exactly as in the lyric helper when the key count exceeds MAX_BIND_PARAMETER_CNT,
      // with the chunks sharing the caller's list objects.
      ArrayMap<Long, ArrayList<PictureBookPage>> _tmpInnerMap = new ArrayMap<Long, ArrayList<PictureBookPage>>(
          RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while(_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if(_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshipPictureBookPageAstvTelvadorPicturebookRepositoryDbPictureBookPictureBookPage(_tmpInnerMap);
          _tmpInnerMap = new ArrayMap<Long, ArrayList<PictureBookPage>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      if(_tmpIndex > 0) {
        __fetchRelationshipPictureBookPageAstvTelvadorPicturebookRepositoryDbPictureBookPictureBookPage(_tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // One placeholder is added per book id; the order of pages within a book follows the cursor,
    // since no ORDER BY is given.
    _stringBuilder.append("SELECT `id`,`picturePath`,`startMs`,`pictureBookId` FROM `PictureBookPage` WHERE `pictureBookId` IN (");
    final int _inputSize = __mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (Long _item : __mapKeySet) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    final Cursor _cursor = __db.query(_stmt);
    try {
      final int _itemKeyIndex = _cursor.getColumnIndex("pictureBookId");
      // A result without pictureBookId is silently ignored, leaving the page lists as they were.
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfPicturePath = _cursor.getColumnIndexOrThrow("picturePath");
      final int _cursorIndexOfStartMs = _cursor.getColumnIndexOrThrow("startMs");
      final int _cursorIndexOfPictureBookId = _cursor.getColumnIndexOrThrow("pictureBookId");
      while(_cursor.moveToNext()) {
        if (!_cursor.isNull(_itemKeyIndex)) {
          final long _tmpKey;
          _tmpKey = _cursor.getLong(_itemKeyIndex);
          final ArrayList<PictureBookPage> _tmpRelation = _map.get(_tmpKey);
          // Each matching row becomes one PictureBookPage appended to its book's list; ids outside
          // the map are dropped.
          if (_tmpRelation != null) {
            final PictureBookPage _item_1;
            _item_1 = new PictureBookPage();
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item_1.id=_tmpId;
            final String _tmpPicturePath;
            _tmpPicturePath = _cursor.getString(_cursorIndexOfPicturePath);
            _item_1.setPicturePath(_tmpPicturePath);
            final long _tmpStartMs;
            _tmpStartMs = _cursor.getLong(_cursorIndexOfStartMs);
            _item_1.setStartMs(_tmpStartMs);
            final long _tmpPictureBookId;
            _tmpPictureBookId = _cursor.getLong(_cursorIndexOfPictureBookId);
            _item_1.setPictureBookId(_tmpPictureBookId);
            _tmpRelation.add(_item_1);
          }
        }
      }
    } finally {
      _cursor.close();
    }
  }
}
