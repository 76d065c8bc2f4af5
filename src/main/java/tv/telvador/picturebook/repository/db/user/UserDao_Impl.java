/*
 * Implements UserDao on top of a Room database. Writes go through one insertion adapter and three
 * reusable shared statements, and each write runs in its own transaction. Reads map the first row
 * whose token is not null into a User, or return null when there is none. Each shared statement is
 * acquired, bound by 1-based placeholder index, executed, and then released in finally so that it
 * can be reused. getLiveUser wraps the read query in a ComputableLiveData that recomputes on the
 * query executor whenever the User table is invalidated, while getUser runs the same query once
 * and returns the result directly.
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

import java.util.Set;

/**
 * Suppresses unchecked warnings, such as those raised by the raw EntityInsertionAdapter field
 * below.
 */
@SuppressWarnings("unchecked")
public final class UserDao_Impl implements UserDao {
  /**
   * Every transaction, shared statement, query and invalidation observer in this class uses this
   * one database.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfUser;

  private final SharedSQLiteStatement __preparedStmtOfUpdateUser;

  private final SharedSQLiteStatement __preparedStmtOfUpdateUserVip;

  private final SharedSQLiteStatement __preparedStmtOfClearUser;

  public UserDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // INSERT OR REPLACE means that a row conflicting with a unique constraint, such as an existing
    // key, is deleted and replaced instead of failing the insert.
    this.__insertionAdapterOfUser = new EntityInsertionAdapter<User>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `User`(`id`,`headPath`,`vipLevel`,`expirationDate`,`nickName`,`token`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, User value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getHeadPath() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getHeadPath());
        }
        // vipLevel and expirationDate are bound without a null check because the getter results
        // are bound as longs.
        stmt.bindLong(3, value.getVipLevel());
        stmt.bindLong(4, value.getExpirationDate());
        if (value.getNickName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getNickName());
        }
        if (value.getToken() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getToken());
        }
      }
    };
    // The placeholder order is vipLevel, expirationDate, nickName, headPath, id, which differs
    // from the parameter order of updateUser.
    this.__preparedStmtOfUpdateUser = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE User SET vipLevel = ?,expirationDate = ?,nickName = ?,headPath = ? WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateUserVip = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE User SET vipLevel = ?,expirationDate = ? WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfClearUser = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM User";
        return _query;
      }
    };
  }

  @Override
  public void insertUser(User user) {
    // If insert throws, setTransactionSuccessful is skipped and endTransaction rolls the insert
    // back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfUser.insert(user);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateUser(String id, String nickName, String headPath, int vipLevel,
      long expirationDate) {
    // The statement is acquired before the transaction starts and released in finally after
    // endTransaction, so it is returned even when binding or execution fails.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateUser.acquire();
    __db.beginTransaction();
    try {
      // Indices follow the query's placeholders, not the method's parameters; for example, id is
      // the first argument but is bound last, at index 5.
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, vipLevel);
      _argIndex = 2;
      _stmt.bindLong(_argIndex, expirationDate);
      _argIndex = 3;
      if (nickName == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, nickName);
      }
      _argIndex = 4;
      if (headPath == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, headPath);
      }
      _argIndex = 5;
      // A null id binds NULL, and `id = NULL` matches no row in SQL, so the update then changes
      // nothing.
      if (id == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, id);
      }
      // The affected-row count is discarded, so an id with no matching row is not reported as an
      // error.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateUser.release(_stmt);
    }
  }

  @Override
  public void updateUserVip(String id, int vipLevel, long expirationDate) {
    // Same acquire, bind, execute and release pattern as updateUser, but only the vip level and
    // expiration date are changed.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateUserVip.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, vipLevel);
      _argIndex = 2;
      _stmt.bindLong(_argIndex, expirationDate);
      _argIndex = 3;
      if (id == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, id);
      }
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateUserVip.release(_stmt);
    }
  }

  @Override
  public void clearUser() {
    // The DELETE has no WHERE clause, so every User row is removed, logged in or not.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearUser.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClearUser.release(_stmt);
    }
  }

  @Override
  public LiveData<User> getLiveUser() {
    // Only a row with a token counts. With several such rows, LIMIT 1 without ORDER BY returns
    // whichever row SQLite yields first.
    final String _sql = "SELECT * FROM User WHERE token is NOT NULL LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // compute runs on the database query executor, not on the caller's thread.
    return new ComputableLiveData<User>(__db.getQueryExecutor()) {
      private InvalidationTracker.Observer _observer;

      @Override
      protected User compute() {
        // The observer is created and registered on the first compute only. The _observer field
        // keeps a strong reference to it, because the tracker holds it weakly.
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("User") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              // Any change to the User table marks the data stale and triggers a new compute,
              // which emits the fresh row.
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        // The same RoomSQLiteQuery is reused for every recompute, so it is released only in
        // finalize, not after each query.
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfHeadPath = _cursor.getColumnIndexOrThrow("headPath");
          final int _cursorIndexOfVipLevel = _cursor.getColumnIndexOrThrow("vipLevel");
          final int _cursorIndexOfExpirationDate = _cursor.getColumnIndexOrThrow("expirationDate");
          final int _cursorIndexOfNickName = _cursor.getColumnIndexOrThrow("nickName");
          final int _cursorIndexOfToken = _cursor.getColumnIndexOrThrow("token");
          final User _result;
          // An empty result makes the LiveData emit null.
          if(_cursor.moveToFirst()) {
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final String _tmpHeadPath;
            _tmpHeadPath = _cursor.getString(_cursorIndexOfHeadPath);
            final String _tmpNickName;
            _tmpNickName = _cursor.getString(_cursorIndexOfNickName);
            final String _tmpToken;
            _tmpToken = _cursor.getString(_cursorIndexOfToken);
            // The constructor takes id, token, nickName and headPath in that order, unlike the
            // column order; the vip fields are set afterwards through setters.
            _result = new User(_tmpId,_tmpToken,_tmpNickName,_tmpHeadPath);
            _result.setVipLevel(_cursor.getInt(_cursorIndexOfVipLevel));
            _result.setExpirationDate(_cursor.getLong(_cursorIndexOfExpirationDate));
          } else {
            _result = null;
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

  @Override
  public User getUser() {
    final String _sql = "SELECT * FROM User WHERE token is NOT NULL LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfHeadPath = _cursor.getColumnIndexOrThrow("headPath");
      final int _cursorIndexOfVipLevel = _cursor.getColumnIndexOrThrow("vipLevel");
      final int _cursorIndexOfExpirationDate = _cursor.getColumnIndexOrThrow("expirationDate");
      final int _cursorIndexOfNickName = _cursor.getColumnIndexOrThrow("nickName");
      final int _cursorIndexOfToken = _cursor.getColumnIndexOrThrow("token");
      final User _result;
      if(_cursor.moveToFirst()) {
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        final String _tmpHeadPath;
        _tmpHeadPath = _cursor.getString(_cursorIndexOfHeadPath);
        final String _tmpNickName;
        _tmpNickName = _cursor.getString(_cursorIndexOfNickName);
        final String _tmpToken;
        _tmpToken = _cursor.getString(_cursorIndexOfToken);
        _result = new User(_tmpId,_tmpToken,_tmpNickName,_tmpHeadPath);
        _result.setVipLevel(_cursor.getInt(_cursorIndexOfVipLevel));
        _result.setExpirationDate(_cursor.getLong(_cursorIndexOfExpirationDate));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // The query is used once here, so it is released immediately alongside the cursor.
      _statement.release();
    }
  }
}
