/*
 * Opens the app's single-table SQLite store through Room. createOpenHelper supplies the version-1
 * schema and the identity hash that is checked on open. createInvalidationTracker names the one
 * table to watch. mockCallDao hands out a single shared DAO, built on first use. When Room opens
 * the file, the helper's onOpen stores the connection in mDatabase and starts the tracker, and
 * queries and change notices depend on both.
 */
package com.zenrenia.quietlycall.data;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.zenrenia.quietlycall.data.dao.MockCallDao;
import com.zenrenia.quietlycall.data.dao.MockCallDaoImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Room database of the app, in the shape Room's compiler generates (Room.databaseBuilder finds it by name).
 * Phone and name are non-null on MockCall, so their columns are NOT NULL.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // This hash is written into room_master_table when the tables are created, and it is passed to
  // RoomOpenHelper as both the identity hash and the legacy hash checked on open. It has to change
  // together with the schema.
  private static final String IDENTITY_HASH = "7a1c0d5e3b9f42a8b6c4e2d1f0a9b8c7";

  // It is volatile so that the unlocked read in mockCallDao sees a fully built DAO that another
  // thread published.
  private volatile MockCallDao _mockCallDao;

  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // Delegate(1) is the schema version. Raising it needs a Migration to reach the new version, or
    // Room cannot open an older file.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        // Because id is AUTOINCREMENT, SQLite never hands out the id of a deleted row again.
        db.execSQL("CREATE TABLE IF NOT EXISTS `MockCall` (`phone` TEXT NOT NULL, `name` TEXT NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `time` INTEGER NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on a fixed id keeps a single row holding the hash, however often the
        // tables are created.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '" + IDENTITY_HASH + "')");
      }

      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        // room_master_table is not dropped, and the INSERT OR REPLACE in createAllTables
        // overwrites its row afterwards.
        db.execSQL("DROP TABLE IF EXISTS `MockCall`");
      }

      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
      }

      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        // The base class runs its queries on the stored connection, and the tracker sets itself up
        // on the same connection.
        mDatabase = db;
        internalInitInvalidationTracker(db);
      }

      @Override
      public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull final SupportSQLiteDatabase db) {
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, IDENTITY_HASH, IDENTITY_HASH);
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
        .name(config.name).callback(_openCallback).build();
    return config.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only MockCall is watched, so observable queries over it re-run when it changes. The maps are
    // empty because there are no views or shadow tables.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "MockCall");
  }

  @Override
  public void clearAllTables() {
    // This throws when called on the main thread, because the delete blocks on disk.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    // One transaction makes the delete a single change for observers. endTransaction sits in
    // finally so the transaction ends even if execSQL throws.
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `MockCall`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
    }
  }

  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // The DAO lists the converter classes it needs, and Room checks that each one was supplied.
    _typeConvertersMap.put(MockCallDao.class, MockCallDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    return new HashSet<Class<? extends AutoMigrationSpec>>();
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(@NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    return new ArrayList<Migration>();
  }

  @Override
  public MockCallDao mockCallDao() {
    // This is double-checked locking. The first check skips the lock once the DAO exists, and the
    // second check, made under the lock, stops two threads from each building one.
    if (_mockCallDao != null) {
      return _mockCallDao;
    } else {
      synchronized (this) {
        if (_mockCallDao == null) {
          _mockCallDao = new MockCallDaoImpl(this);
        }
        return _mockCallDao;
      }
    }
  }
}
