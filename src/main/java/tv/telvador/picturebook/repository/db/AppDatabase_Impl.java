/*
 * Implements AppDatabase on SQLite through Room's open helper. createOpenHelper installs a
 * delegate that creates, drops, opens and validates the six tables, and Room invokes it when the
 * file is first created or opened. On each open, foreign key enforcement is switched on and the
 * invalidation tracker is set up before user callbacks run. clearAllTables empties every table in
 * one transaction and then compacts the file. Each DAO getter builds its implementation at most
 * once per database object, using double-checked locking over a volatile field, so all callers
 * share one instance.
 */
package tv.telvador.picturebook.repository.db;

import android.os.Build;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

import tv.telvador.picturebook.repository.db.api_resource.ApiResCacheDao;
import tv.telvador.picturebook.repository.db.api_resource.ApiResCacheDao_Impl;
import tv.telvador.picturebook.repository.db.picture_book.PictureBookDao;
import tv.telvador.picturebook.repository.db.picture_book.PictureBookDao_Impl;
import tv.telvador.picturebook.repository.db.picture_book.PictureBookLyricDao;
import tv.telvador.picturebook.repository.db.picture_book.PictureBookLyricDao_Impl;
import tv.telvador.picturebook.repository.db.picture_book.PictureBookPageDao;
import tv.telvador.picturebook.repository.db.picture_book.PictureBookPageDao_Impl;
import tv.telvador.picturebook.repository.db.user.MedalDao;
import tv.telvador.picturebook.repository.db.user.MedalDao_Impl;
import tv.telvador.picturebook.repository.db.user.UserDao;
import tv.telvador.picturebook.repository.db.user.UserDao_Impl;

@SuppressWarnings("unchecked")
public final class AppDatabase_Impl extends AppDatabase {
  /**
   * The DAO fields start null and are each set once, by their getter; nothing here clears them.
   * Being volatile, a thread that reads a non-null value outside the lock also sees the fully
   * built DAO.
   */
  private volatile UserDao _userDao;

  private volatile PictureBookDao _pictureBookDao;

  private volatile PictureBookPageDao _pictureBookPageDao;

  private volatile PictureBookLyricDao _pictureBookLyricDao;

  private volatile ApiResCacheDao _apiResCacheDao;

  private volatile MedalDao _medalDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Delegate(1) carries schema version 1, matching @Database. RoomOpenHelper uses it with the
    // two hash strings passed after the delegate to choose between creating, migrating or
    // validating the file.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // User's id is a TEXT NOT NULL primary key, so ids are unique and never null. vipLevel and
        // expirationDate are INTEGER NOT NULL and cannot hold null either.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `User` (`id` TEXT NOT NULL, `headPath` TEXT, `vipLevel` INTEGER NOT NULL, `expirationDate` INTEGER NOT NULL, `nickName` TEXT, `token` TEXT, PRIMARY KEY(`id`))");
        // PictureBook's integer id has no AUTOINCREMENT, so each row keeps whatever id the caller
        // inserts; the lyric and page tables point at this id.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `PictureBook` (`id` INTEGER NOT NULL, `name` TEXT, `cover` TEXT, `zipUrl` TEXT, `zipLength` INTEGER NOT NULL, `zipPath` TEXT, `mp3Path` TEXT, `state` INTEGER NOT NULL, `cacheDir` TEXT, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `PictureBookLyric` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `lyric` TEXT, `startMs` INTEGER NOT NULL, `pictureBookId` INTEGER NOT NULL, FOREIGN KEY(`pictureBookId`) REFERENCES `PictureBook`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // The name and non-unique form of this index must equal what validateMigration expects, or
        // validation throws. The index also spares the cascade a full scan when looking up a
        // book's rows.
        _db.execSQL("CREATE  INDEX `index_PictureBookLyric_pictureBookId` ON `PictureBookLyric` (`pictureBookId`)");
        // Page rows mirror the lyric table: an AUTOINCREMENT id, a startMs column and a cascading
        // foreign key to PictureBook.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `PictureBookPage` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `picturePath` TEXT, `startMs` INTEGER NOT NULL, `pictureBookId` INTEGER NOT NULL, FOREIGN KEY(`pictureBookId`) REFERENCES `PictureBook`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        _db.execSQL("CREATE  INDEX `index_PictureBookPage_pictureBookId` ON `PictureBookPage` (`pictureBookId`)");
        // Works as a key-value table: each non-null apiKey maps to at most one content string.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ApiResCache` (`apiKey` TEXT NOT NULL, `content` TEXT, PRIMARY KEY(`apiKey`))");
        // medalId is supplied by the caller as the primary key; medalColor and hasCode are NOT
        // NULL, so null cannot be stored in them.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Medal` (`medalId` INTEGER NOT NULL, `medalColor` INTEGER NOT NULL, `medalName` TEXT, `hasCode` INTEGER NOT NULL, `coverPath` TEXT, PRIMARY KEY(`medalId`))");
        // This table holds the schema identity. The row with the fixed id is upserted with a hash
        // that must equal the first hash string passed to RoomOpenHelper, since that is the value
        // compared on later opens.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"d9c116e104fec107bad4e4a790d45289\")");
      }

      // SQLite drops a table's indexes along with it, so the two CREATE INDEX statements need no
      // matching drop. room_master_table is not dropped here; createAllTables rewrites its row.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `User`");
        _db.execSQL("DROP TABLE IF EXISTS `PictureBook`");
        _db.execSQL("DROP TABLE IF EXISTS `PictureBookLyric`");
        _db.execSQL("DROP TABLE IF EXISTS `PictureBookPage`");
        _db.execSQL("DROP TABLE IF EXISTS `ApiResCache`");
        _db.execSQL("DROP TABLE IF EXISTS `Medal`");
      }

      // RoomOpenHelper runs this right after createAllTables on a new file. It forwards to each
      // registered callback in list order, and mCallbacks may be null when none were registered.
      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        mDatabase = _db;
        // SQLite starts each connection with foreign keys off, so without this the cascades from
        // PictureBook to pages and lyrics would not run.
        _db.execSQL("PRAGMA foreign_keys = ON");
        // The tracker is set up on this connection before user callbacks run.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Checks after a migration that each table's columns, key positions, foreign keys and
      // indexes equal what the entities expect, reading the live schema through TableInfo.read.
      // The first mismatch throws IllegalStateException naming that table with both descriptions,
      // and the tables after it are not checked.
      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsUser = new HashMap<String, TableInfo.Column>(6);
        // The arguments are name, type affinity, not-null flag and primary key position; 1 marks
        // the single key column and 0 a non-key column.
        _columnsUser.put("id", new TableInfo.Column("id", "TEXT", true, 1));
        _columnsUser.put("headPath", new TableInfo.Column("headPath", "TEXT", false, 0));
        _columnsUser.put("vipLevel", new TableInfo.Column("vipLevel", "INTEGER", true, 0));
        _columnsUser.put("expirationDate", new TableInfo.Column("expirationDate", "INTEGER", true, 0));
        _columnsUser.put("nickName", new TableInfo.Column("nickName", "TEXT", false, 0));
        _columnsUser.put("token", new TableInfo.Column("token", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUser = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUser = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUser = new TableInfo("User", _columnsUser, _foreignKeysUser, _indicesUser);
        // A table absent from the file reads back with no columns, which does not equal the
        // expected info, so that case throws too.
        final TableInfo _existingUser = TableInfo.read(_db, "User");
        if (! _infoUser.equals(_existingUser)) {
          throw new IllegalStateException("Migration didn't properly handle User(tv.telvador.picturebook.repository.db.user.User).\n"
                  + " Expected:\n" + _infoUser + "\n"
                  + " Found:\n" + _existingUser);
        }
        final HashMap<String, TableInfo.Column> _columnsPictureBook = new HashMap<String, TableInfo.Column>(9);
        _columnsPictureBook.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsPictureBook.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        _columnsPictureBook.put("cover", new TableInfo.Column("cover", "TEXT", false, 0));
        _columnsPictureBook.put("zipUrl", new TableInfo.Column("zipUrl", "TEXT", false, 0));
        _columnsPictureBook.put("zipLength", new TableInfo.Column("zipLength", "INTEGER", true, 0));
        _columnsPictureBook.put("zipPath", new TableInfo.Column("zipPath", "TEXT", false, 0));
        _columnsPictureBook.put("mp3Path", new TableInfo.Column("mp3Path", "TEXT", false, 0));
        _columnsPictureBook.put("state", new TableInfo.Column("state", "INTEGER", true, 0));
        _columnsPictureBook.put("cacheDir", new TableInfo.Column("cacheDir", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPictureBook = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPictureBook = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPictureBook = new TableInfo("PictureBook", _columnsPictureBook, _foreignKeysPictureBook, _indicesPictureBook);
        final TableInfo _existingPictureBook = TableInfo.read(_db, "PictureBook");
        if (! _infoPictureBook.equals(_existingPictureBook)) {
          throw new IllegalStateException("Migration didn't properly handle PictureBook(tv.telvador.picturebook.repository.db.picture_book.PictureBook).\n"
                  + " Expected:\n" + _infoPictureBook + "\n"
                  + " Found:\n" + _existingPictureBook);
        }
        final HashMap<String, TableInfo.Column> _columnsPictureBookLyric = new HashMap<String, TableInfo.Column>(4);
        _columnsPictureBookLyric.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsPictureBookLyric.put("lyric", new TableInfo.Column("lyric", "TEXT", false, 0));
        _columnsPictureBookLyric.put("startMs", new TableInfo.Column("startMs", "INTEGER", true, 0));
        _columnsPictureBookLyric.put("pictureBookId", new TableInfo.Column("pictureBookId", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPictureBookLyric = new HashSet<TableInfo.ForeignKey>(1);
        // Arguments run referenced table, ON DELETE action, ON UPDATE action, child columns, then
        // parent columns. They must match the CASCADE and NO ACTION clauses in createAllTables.
        _foreignKeysPictureBookLyric.add(new TableInfo.ForeignKey("PictureBook", "CASCADE", "NO ACTION",Arrays.asList("pictureBookId"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesPictureBookLyric = new HashSet<TableInfo.Index>(1);
        // false marks the index as not unique, and the name must equal the CREATE INDEX name
        // character for character.
        _indicesPictureBookLyric.add(new TableInfo.Index("index_PictureBookLyric_pictureBookId", false, Arrays.asList("pictureBookId")));
        final TableInfo _infoPictureBookLyric = new TableInfo("PictureBookLyric", _columnsPictureBookLyric, _foreignKeysPictureBookLyric, _indicesPictureBookLyric);
        final TableInfo _existingPictureBookLyric = TableInfo.read(_db, "PictureBookLyric");
        if (! _infoPictureBookLyric.equals(_existingPictureBookLyric)) {
          throw new IllegalStateException("Migration didn't properly handle PictureBookLyric(tv.telvador.picturebook.repository.db.picture_book.PictureBookLyric).\n"
                  + " Expected:\n" + _infoPictureBookLyric + "\n"
                  + " Found:\n" + _existingPictureBookLyric);
        }
        final HashMap<String, TableInfo.Column> _columnsPictureBookPage = new HashMap<String, TableInfo.Column>(4);
        _columnsPictureBookPage.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsPictureBookPage.put("picturePath", new TableInfo.Column("picturePath", "TEXT", false, 0));
        _columnsPictureBookPage.put("startMs", new TableInfo.Column("startMs", "INTEGER", true, 0));
        _columnsPictureBookPage.put("pictureBookId", new TableInfo.Column("pictureBookId", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPictureBookPage = new HashSet<TableInfo.ForeignKey>(1);
        // Same foreign key shape as the lyric table; a change to either table's cascade must be
        // made in both createAllTables and here.
        _foreignKeysPictureBookPage.add(new TableInfo.ForeignKey("PictureBook", "CASCADE", "NO ACTION",Arrays.asList("pictureBookId"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesPictureBookPage = new HashSet<TableInfo.Index>(1);
        _indicesPictureBookPage.add(new TableInfo.Index("index_PictureBookPage_pictureBookId", false, Arrays.asList("pictureBookId")));
        final TableInfo _infoPictureBookPage = new TableInfo("PictureBookPage", _columnsPictureBookPage, _foreignKeysPictureBookPage, _indicesPictureBookPage);
        final TableInfo _existingPictureBookPage = TableInfo.read(_db, "PictureBookPage");
        if (! _infoPictureBookPage.equals(_existingPictureBookPage)) {
          throw new IllegalStateException("Migration didn't properly handle PictureBookPage(tv.telvador.picturebook.repository.db.picture_book.PictureBookPage).\n"
                  + " Expected:\n" + _infoPictureBookPage + "\n"
                  + " Found:\n" + _existingPictureBookPage);
        }
        final HashMap<String, TableInfo.Column> _columnsApiResCache = new HashMap<String, TableInfo.Column>(2);
        _columnsApiResCache.put("apiKey", new TableInfo.Column("apiKey", "TEXT", true, 1));
        _columnsApiResCache.put("content", new TableInfo.Column("content", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysApiResCache = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesApiResCache = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoApiResCache = new TableInfo("ApiResCache", _columnsApiResCache, _foreignKeysApiResCache, _indicesApiResCache);
        final TableInfo _existingApiResCache = TableInfo.read(_db, "ApiResCache");
        // A key-value table with no foreign keys or indexes, so only the two columns decide
        // equality.
        if (! _infoApiResCache.equals(_existingApiResCache)) {
          throw new IllegalStateException("Migration didn't properly handle ApiResCache(tv.telvador.picturebook.repository.db.api_resource.ApiResCache).\n"
                  + " Expected:\n" + _infoApiResCache + "\n"
                  + " Found:\n" + _existingApiResCache);
        }
        final HashMap<String, TableInfo.Column> _columnsMedal = new HashMap<String, TableInfo.Column>(5);
        _columnsMedal.put("medalId", new TableInfo.Column("medalId", "INTEGER", true, 1));
        _columnsMedal.put("medalColor", new TableInfo.Column("medalColor", "INTEGER", true, 0));
        _columnsMedal.put("medalName", new TableInfo.Column("medalName", "TEXT", false, 0));
        _columnsMedal.put("hasCode", new TableInfo.Column("hasCode", "INTEGER", true, 0));
        _columnsMedal.put("coverPath", new TableInfo.Column("coverPath", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMedal = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMedal = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMedal = new TableInfo("Medal", _columnsMedal, _foreignKeysMedal, _indicesMedal);
        final TableInfo _existingMedal = TableInfo.read(_db, "Medal");
        // Medal is the last table checked; returning normally from this method means all six
        // matched.
        if (! _infoMedal.equals(_existingMedal)) {
          throw new IllegalStateException("Migration didn't properly handle Medal(tv.telvador.picturebook.repository.db.user.Medal).\n"
                  + " Expected:\n" + _infoMedal + "\n"
                  + " Found:\n" + _existingMedal);
        }
      }
    }, "d9c116e104fec107bad4e4a790d45289", "c9a34e2dbcdbd3487a1d2b84ace4dd5c");
    // The helper is configured with the file name and the RoomOpenHelper callback from above, so
    // every create, open and upgrade passes through that delegate.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
            .name(configuration.name)
            .callback(_openCallback)
            .build();
    // The factory comes from the configuration, so the SQLite implementation behind the helper is
    // chosen where the database is built, not here.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Lists every entity table for change tracking; a new entity table must be added here as well
    // as to the schema code above.
    return new InvalidationTracker(this, "User","PictureBook","PictureBookLyric","PictureBookPage","ApiResCache","Medal");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, because the deletes, checkpoint and VACUUM below
    // block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    final boolean _supportsDeferForeignKeys = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    try {
      if (!_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA foreign_keys = FALSE");
      }
      super.beginTransaction();
      if (_supportsDeferForeignKeys) {
        // Deferring constraint checks until commit lets the tables be emptied in any order; this
        // setting resets itself when the transaction ends.
        _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
      }
      _db.execSQL("DELETE FROM `User`");
      // With foreign keys on, this delete cascades to pages and lyrics, so the next two deletes
      // may find those tables already empty.
      _db.execSQL("DELETE FROM `PictureBook`");
      _db.execSQL("DELETE FROM `PictureBookLyric`");
      _db.execSQL("DELETE FROM `PictureBookPage`");
      _db.execSQL("DELETE FROM `ApiResCache`");
      _db.execSQL("DELETE FROM `Medal`");
      super.setTransactionSuccessful();
    } finally {
      // endTransaction runs even when a delete throws. Without setTransactionSuccessful it rolls
      // back, so either all six tables are emptied or none are.
      super.endTransaction();
      if (!_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA foreign_keys = TRUE");
      }
      // The FULL checkpoint copies write-ahead log content into the main file, and its cursor is
      // closed at once. VACUUM then rebuilds the file to release freed pages, but only when no
      // transaction is open, since SQLite refuses it inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  /**
   * After the first call, the unlocked read serves every call. The second null check inside
   * synchronized(this) keeps two threads that both saw null from building two UserDao_Impl
   * objects.
   */
  @Override
  public UserDao getUserDao() {
    if (_userDao != null) {
      return _userDao;
    } else {
      synchronized(this) {
        if(_userDao == null) {
          _userDao = new UserDao_Impl(this);
        }
        return _userDao;
      }
    }
  }

  /**
   * Same locking as getUserDao, caching one PictureBookDao_Impl bound to this database.
   */
  @Override
  public PictureBookDao getPictureBookDao() {
    if (_pictureBookDao != null) {
      return _pictureBookDao;
    } else {
      synchronized(this) {
        if(_pictureBookDao == null) {
          _pictureBookDao = new PictureBookDao_Impl(this);
        }
        return _pictureBookDao;
      }
    }
  }

  /**
   * Same locking pattern, caching one PictureBookPageDao_Impl.
   */
  @Override
  public PictureBookPageDao getPictureBookPageDao() {
    if (_pictureBookPageDao != null) {
      return _pictureBookPageDao;
    } else {
      synchronized(this) {
        if(_pictureBookPageDao == null) {
          _pictureBookPageDao = new PictureBookPageDao_Impl(this);
        }
        return _pictureBookPageDao;
      }
    }
  }

  /**
   * Same locking pattern, caching one PictureBookLyricDao_Impl.
   */
  @Override
  public PictureBookLyricDao getPictureBookLyricDao() {
    if (_pictureBookLyricDao != null) {
      return _pictureBookLyricDao;
    } else {
      synchronized(this) {
        if(_pictureBookLyricDao == null) {
          _pictureBookLyricDao = new PictureBookLyricDao_Impl(this);
        }
        return _pictureBookLyricDao;
      }
    }
  }

  /**
   * Same locking pattern, caching one ApiResCacheDao_Impl.
   */
  @Override
  public ApiResCacheDao getApiResCacheDao() {
    if (_apiResCacheDao != null) {
      return _apiResCacheDao;
    } else {
      synchronized(this) {
        if(_apiResCacheDao == null) {
          _apiResCacheDao = new ApiResCacheDao_Impl(this);
        }
        return _apiResCacheDao;
      }
    }
  }

  /**
   * Same locking pattern, caching one MedalDao_Impl; all six getters lock on this object, so
   * building one DAO briefly blocks the first build of another.
   */
  @Override
  public MedalDao getMedalDao() {
    if (_medalDao != null) {
      return _medalDao;
    } else {
      synchronized(this) {
        if(_medalDao == null) {
          _medalDao = new MedalDao_Impl(this);
        }
        return _medalDao;
      }
    }
  }
}
