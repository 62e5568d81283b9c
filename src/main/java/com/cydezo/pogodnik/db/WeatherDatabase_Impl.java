/*
 * Sets up the Room database for the weather_response table: creating, dropping, validating and
 * opening the schema at version 1, telling the invalidation tracker which table to watch, wiping
 * all data, and handing out the DAO. createOpenHelper wraps a RoomOpenHelper delegate around the
 * helper built by the configured SQLite open helper factory. The delegate's lifecycle callbacks
 * forward create, open and destructive-migration events to any registered RoomDatabase callbacks.
 * weatherDao lazily builds a single WeatherDao_Impl bound to this database and reuses it
 * afterwards.
 */
package com.cydezo.pogodnik.db;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class WeatherDatabase_Impl extends WeatherDatabase {
  // volatile lets the unlocked null check in weatherDao see an instance that another thread has
  // fully constructed.
  private volatile WeatherDao _weatherDao;

  @Override
  @NonNull
  public SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // The 1 passed to the delegate is the schema version.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        // Three NOT NULL columns with id as the primary key, matching the columns bound by the
        // DAO's insert statement.
        db.execSQL("CREATE TABLE IF NOT EXISTS `weather_response` (`id` INTEGER NOT NULL, `date` TEXT NOT NULL, `jsonResponse` TEXT NOT NULL, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The row with id 42 stores the same hash string that is passed to the open helper below,
        // so the stored value and the expected value can be compared.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '471047f9a4d64d625fe94ad3947bc736')");
      }

      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        // Only the entity table is dropped here, and registered callbacks are then told that a
        // destructive migration happened.
        db.execSQL("DROP TABLE IF EXISTS `weather_response`");
        final List _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : (List<RoomDatabase.Callback>) _callbacks) {
            _callback.onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
        final List _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : (List<RoomDatabase.Callback>) _callbacks) {
            _callback.onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        // mDatabase is set before the invalidation tracker is initialised and before the callbacks
        // run, so both see the opened database.
        mDatabase = db;
        internalInitInvalidationTracker(db);
        final List _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : (List<RoomDatabase.Callback>) _callbacks) {
            _callback.onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
        // Full-text-search sync triggers are removed before any migration runs.
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull final SupportSQLiteDatabase db) {
        final HashMap<String, TableInfo.Column> _columnsWeatherResponse = new HashMap<String, TableInfo.Column>(3);
        // The fourth argument is the column's position in the primary key, 1 for id and 0 for
        // columns outside it, while true marks the column NOT NULL.
        _columnsWeatherResponse.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWeatherResponse.put("date", new TableInfo.Column("date", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWeatherResponse.put("jsonResponse", new TableInfo.Column("jsonResponse", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet _foreignKeysWeatherResponse = new HashSet<>(0);
        final HashSet _indicesWeatherResponse = new HashSet<>(0);
        final TableInfo _infoWeatherResponse = new TableInfo("weather_response", _columnsWeatherResponse, _foreignKeysWeatherResponse, _indicesWeatherResponse);
        final TableInfo _existingWeatherResponse = TableInfo.read(db, "weather_response");
        // Any difference between the expected and the actual table, such as a missing column,
        // another type, other nullability or another key, fails validation, and the message
        // carries both descriptions.
        if (!_infoWeatherResponse.equals(_existingWeatherResponse)) {
          return new RoomOpenHelper.ValidationResult(false, "weather_response(com.cydezo.pogodnik.db.WeatherResponseEntity).\n"
              + " Expected:\n" + _infoWeatherResponse + "\n"
              + " Found:\n" + _existingWeatherResponse);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "471047f9a4d64d625fe94ad3947bc736", "e9945bc29b7226309d0ea308e2bcaa67");
    final Context _context = config.context;
    String _name = config.name;
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = new SupportSQLiteOpenHelper.Configuration(_context, _name, _openCallback, false, false);
    return config.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  @NonNull
  public InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only weather_response is tracked, with no shadow tables or views mapped to it.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "weather_response");
  }

  @Override
  public void clearAllTables() {
    // Deleting, checkpointing and vacuuming can block, so this must not run on the main thread.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `weather_response`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The full checkpoint copies the committed delete from the write-ahead log into the main
      // file; VACUUM then shrinks the file, but it is skipped while an outer transaction is still
      // open because SQLite rejects VACUUM inside a transaction.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  @NonNull
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Converters are keyed by DAO class, and this DAO reports an empty list.
    _typeConvertersMap.put(WeatherDao.class, WeatherDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @NonNull
  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    // No auto-migration specs or auto-migrations are declared, so both collections come back
    // empty.
    return _autoMigrationSpecsSet;
  }

  @NonNull
  @Override
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  @Override
  public WeatherDao weatherDao() {
    // Once the DAO exists, the fast path skips the lock; the second check under the lock stops two
    // threads from each building their own instance.
    if (_weatherDao != null) {
      return _weatherDao;
    } else {
      synchronized(this) {
        if(_weatherDao == null) {
          _weatherDao = new WeatherDao_Impl(this);
        }
        return _weatherDao;
      }
    }
  }
}
