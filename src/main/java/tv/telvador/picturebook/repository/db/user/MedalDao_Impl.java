/*
 * Implements MedalDao over a RoomDatabase. Writes go through an insertion adapter or one of two
 * shared prepared statements, and each write runs in its own transaction that commits only if the
 * statement completes. getMedal queries at once on the calling thread. getLiveMedal and
 * getLiveOwnedMedals return LiveData backed by ComputableLiveData, whose compute runs on the
 * database query executor. On its first compute each one registers an observer on the Medal table,
 * so later writes to Medal, including the writes here, invalidate it and cause a fresh query.
 */
package tv.telvador.picturebook.repository.db.user;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.lifecycle.ComputableLiveData;
import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

@SuppressWarnings("unchecked")
public final class MedalDao_Impl implements MedalDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfMedal;

  /**
   * The two shared statements are reused across calls; each use must pair acquire with release.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateMedalOwn;

  private final SharedSQLiteStatement __preparedStmtOfClearMedal;

  public MedalDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMedal = new EntityInsertionAdapter<Medal>(__db) {
      @Override
      public String createQuery() {
        // medalId is bound as given, with no nullif, so 0 is stored as key 0; a second insert with
        // the same medalId overwrites the whole row, hasCode included.
        return "INSERT OR REPLACE INTO `Medal`(`medalId`,`medalColor`,`medalName`,`hasCode`,`coverPath`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Medal value) {
        // Bind positions follow the column list: medalId, medalColor, medalName, hasCode,
        // coverPath.
        stmt.bindLong(1, value.getMedalId());
        stmt.bindLong(2, value.getMedalColor());
        // Null name and cover path are stored as SQL NULL.
        if (value.getMedalName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getMedalName());
        }
        stmt.bindLong(4, value.getHasCode());
        if (value.getCoverPath() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getCoverPath());
        }
      }
    };
    this.__preparedStmtOfUpdateMedalOwn = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE Medal SET hasCode = 1 WHERE medalId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfClearMedal = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM Medal";
        return _query;
      }
    };
  }

  @Override
  public void insertMedal(Medal medal) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfMedal.insert(medal);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateMedalOwn(long medalId) {
    // Taken before the transaction and released in finally after endTransaction, so it is returned
    // even on failure.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateMedalOwn.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, medalId);
      // An unknown medalId changes zero rows without error; a medal already owned stays at 1.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateMedalOwn.release(_stmt);
    }
  }

  @Override
  public void clearMedal() {
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearMedal.acquire();
    __db.beginTransaction();
    try {
      // Removes every row; live queries on Medal are invalidated and recompute to null or an empty
      // list.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClearMedal.release(_stmt);
    }
  }

  @Override
  public Medal getMedal(long medalId) {
    final String _sql = "SELECT * FROM Medal WHERE medalId = ?";
    // One argument slot for the single placeholder; the query object is released in finally after
    // the cursor closes.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, medalId);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are looked up once by name; getColumnIndexOrThrow throws
      // IllegalArgumentException if a column is absent.
      final int _cursorIndexOfMedalId = _cursor.getColumnIndexOrThrow("medalId");
      final int _cursorIndexOfMedalColor = _cursor.getColumnIndexOrThrow("medalColor");
      final int _cursorIndexOfMedalName = _cursor.getColumnIndexOrThrow("medalName");
      final int _cursorIndexOfHasCode = _cursor.getColumnIndexOrThrow("hasCode");
      final int _cursorIndexOfCoverPath = _cursor.getColumnIndexOrThrow("coverPath");
      final Medal _result;
      // medalId is the primary key, so there is at most one row; with none, the result is null.
      if(_cursor.moveToFirst()) {
        _result = new Medal();
        _result.setMedalId(_cursor.getLong(_cursorIndexOfMedalId));
        _result.setMedalColor(_cursor.getInt(_cursorIndexOfMedalColor));
        _result.setMedalName(_cursor.getString(_cursorIndexOfMedalName));
        _result.setHasCode(_cursor.getInt(_cursorIndexOfHasCode));
        _result.setCoverPath(_cursor.getString(_cursorIndexOfCoverPath));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<Medal> getLiveMedal(long medalId) {
    final String _sql = "SELECT * FROM Medal WHERE medalId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, medalId);
    // The bound query is kept for the LiveData's lifetime and released only in finalize, because
    // compute runs again after each invalidation.
    return new ComputableLiveData<Medal>(__db.getQueryExecutor()) {
      private InvalidationTracker.Observer _observer;

      @Override
      protected Medal compute() {
        // The observer is created lazily on the first compute and registered weakly; the _observer
        // field holds the strong reference while this ComputableLiveData lives.
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("Medal") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              // invalidate() marks the value stale so compute runs again and the new result is
              // posted.
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfMedalId = _cursor.getColumnIndexOrThrow("medalId");
          final int _cursorIndexOfMedalColor = _cursor.getColumnIndexOrThrow("medalColor");
          final int _cursorIndexOfMedalName = _cursor.getColumnIndexOrThrow("medalName");
          final int _cursorIndexOfHasCode = _cursor.getColumnIndexOrThrow("hasCode");
          final int _cursorIndexOfCoverPath = _cursor.getColumnIndexOrThrow("coverPath");
          final Medal _result;
          if(_cursor.moveToFirst()) {
            _result = new Medal();
            _result.setMedalId(_cursor.getLong(_cursorIndexOfMedalId));
            _result.setMedalColor(_cursor.getInt(_cursorIndexOfMedalColor));
            _result.setMedalName(_cursor.getString(_cursorIndexOfMedalName));
            _result.setHasCode(_cursor.getInt(_cursorIndexOfHasCode));
            _result.setCoverPath(_cursor.getString(_cursorIndexOfCoverPath));
          } else {
            // Emits null while the medal does not exist, for example after clearMedal.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Returns the pooled query only when this object is garbage collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }

  @Override
  public LiveData<List<Medal>> getLiveOwnedMedals() {
    final String _sql = "SELECT * FROM Medal WHERE hasCode = 1";
    // Zero argument slots, since the query has no placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new ComputableLiveData<List<Medal>>(__db.getQueryExecutor()) {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<Medal> compute() {
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("Medal") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfMedalId = _cursor.getColumnIndexOrThrow("medalId");
          final int _cursorIndexOfMedalColor = _cursor.getColumnIndexOrThrow("medalColor");
          final int _cursorIndexOfMedalName = _cursor.getColumnIndexOrThrow("medalName");
          final int _cursorIndexOfHasCode = _cursor.getColumnIndexOrThrow("hasCode");
          final int _cursorIndexOfCoverPath = _cursor.getColumnIndexOrThrow("coverPath");
          // Capacity is preset to the row count; with no owned medals the result is an empty list,
          // never null.
          final List<Medal> _result = new ArrayList<Medal>(_cursor.getCount());
          // The cursor starts before the first row, so moveToNext visits each row once in query
          // order.
          while(_cursor.moveToNext()) {
            final Medal _item;
            _item = new Medal();
            _item.setMedalId(_cursor.getLong(_cursorIndexOfMedalId));
            _item.setMedalColor(_cursor.getInt(_cursorIndexOfMedalColor));
            _item.setMedalName(_cursor.getString(_cursorIndexOfMedalName));
            _item.setHasCode(_cursor.getInt(_cursorIndexOfHasCode));
            _item.setCoverPath(_cursor.getString(_cursorIndexOfCoverPath));
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }
}
