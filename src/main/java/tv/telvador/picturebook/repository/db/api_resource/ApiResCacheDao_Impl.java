/*
 * Implements the ApiResCache queries on a RoomDatabase by binding the key or entity fields into
 * SQL statements and mapping the single result row back to an ApiResCache. Inserts go through an
 * insertion adapter inside a transaction, so a row with an existing apiKey is replaced.
 * getApiCache returns LiveData that runs the query on the database's query executor and reruns it
 * whenever the invalidation tracker reports a change to the ApiResCache table. getApiCacheBlock
 * runs the same query on the calling thread and returns at once. Both lookups return null when no
 * row has the key.
 */
package tv.telvador.picturebook.repository.db.api_resource;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.lifecycle.ComputableLiveData;
import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ApiResCacheDao_Impl implements ApiResCacheDao {
    private final RoomDatabase db;

    // Holds the prepared INSERT OR REPLACE statement and binds one ApiResCache into it per insert.
    private final EntityInsertionAdapter insertionAdapter;

    public ApiResCacheDao_Impl(RoomDatabase _db) {
        this.db = _db;
        this.insertionAdapter = new EntityInsertionAdapter<ApiResCache>(_db) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `ApiResCache`(`apiKey`,`content`) VALUES (?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, ApiResCache value) {
                // Null fields are bound with bindNull rather than bindString. Placeholder 1 is
                // apiKey and placeholder 2 is content, matching the column list in createQuery.
                if (value.getApiKey() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getApiKey());
                }
                if (value.getContent() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getContent());
                }
            }
        };
    }

    @Override
    public void insertApiCache(ApiResCache apiResCache) {
        // The transaction makes the insert atomic. endTransaction in the finally block commits
        // only if setTransactionSuccessful was reached; otherwise the write is rolled back.
        db.beginTransaction();
        try {
            insertionAdapter.insert(apiResCache);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public LiveData<ApiResCache> getApiCache(String key) {
        final String _sql = "SELECT * FROM ApiResCache WHERE apiKey = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null key binds NULL, and because apiKey = NULL is never true in SQL, the lookup then
        // finds no row and yields null.
        if (key == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, key);
        }
        return new ComputableLiveData<ApiResCache>(db.getQueryExecutor()) {
            private InvalidationTracker.Observer _observer;

            @Override
            protected ApiResCache compute() {
                // The observer is created on the first compute and only once. On any change to
                // ApiResCache it calls invalidate(), which makes the LiveData run this query
                // again.
                if (_observer == null) {
                    _observer = new InvalidationTracker.Observer("ApiResCache") {
                        @Override
                        public void onInvalidated(@NonNull Set<String> tables) {
                            invalidate();
                        }
                    };
                    // The tracker holds the observer weakly, so the _observer field is what keeps
                    // it reachable while this object lives.
                    db.getInvalidationTracker().addWeakObserver(_observer);
                }
                final Cursor _cursor = db.query(_statement);
                try {
                    final int _cursorIndexOfApiKey = _cursor.getColumnIndexOrThrow("apiKey");
                    final int _cursorIndexOfContent = _cursor.getColumnIndexOrThrow("content");
                    final ApiResCache _result;
                    // Only the first row is read. When the key is missing, the result is null
                    // rather than an empty ApiResCache.
                    if (_cursor.moveToFirst()) {
                        final String _tmpApiKey;
                        _tmpApiKey = _cursor.getString(_cursorIndexOfApiKey);
                        final String _tmpContent;
                        _tmpContent = _cursor.getString(_cursorIndexOfContent);
                        _result = new ApiResCache(_tmpApiKey,_tmpContent);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            // compute() reuses _statement on every rerun, so the statement is released only when
            // this object is finalized.
            @Override
            protected void finalize() {
                _statement.release();
            }
        }.getLiveData();
    }

    @Override
    public ApiResCache getApiCacheBlock(String key) {
        final String _sql = "SELECT * FROM ApiResCache WHERE apiKey = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (key == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, key);
        }
        final Cursor _cursor = db.query(_statement);
        try {
            final int _cursorIndexOfApiKey = _cursor.getColumnIndexOrThrow("apiKey");
            final int _cursorIndexOfContent = _cursor.getColumnIndexOrThrow("content");
            final ApiResCache _result;
            if (_cursor.moveToFirst()) {
                final String _tmpApiKey;
                _tmpApiKey = _cursor.getString(_cursorIndexOfApiKey);
                final String _tmpContent;
                _tmpContent = _cursor.getString(_cursorIndexOfContent);
                _result = new ApiResCache(_tmpApiKey,_tmpContent);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // Unlike the LiveData variant, the statement is used only once here, so it is released
            // together with the cursor.
            _cursor.close();
            _statement.release();
        }
    }
}
