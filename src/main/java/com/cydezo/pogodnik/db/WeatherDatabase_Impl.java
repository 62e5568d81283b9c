package com.cydezo.pogodnik.db;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.x_2;
import androidx.room.y_2;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.work.impl.b_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import v0.a_2;
import v0.e_2;

import z2.c_2;

@SuppressWarnings({"unchecked", "deprecation"})
public final class WeatherDatabase_Impl extends WeatherDatabase {
  // This is volatile so the double-checked read in weatherDao() sees a fully built DAO.
  private volatile WeatherDao _weatherDao;

  @Override
  @NonNull
  public SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new x_2(1) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        // This must match the column map in onValidateSchema exactly, or validation fails on open.
        db.n("CREATE TABLE IF NOT EXISTS `weather_response` (`id` INTEGER NOT NULL, `date` TEXT NOT NULL, `jsonResponse` TEXT NOT NULL, PRIMARY KEY(`id`))");
        db.n("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // This hash must equal the first hash passed to RoomOpenHelper. The fixed id 42 keeps the
        // table to a single row.
        db.n("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '471047f9a4d64d625fe94ad3947bc736')");
      }

      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        db.n("DROP TABLE IF EXISTS `weather_response`");
        final List _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (b_2 _callback : (List<b_2>) _callbacks) {
            _callback.getClass();
          }
        }
      }

      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
        final List _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (b_2 _callback : (List<b_2>) _callbacks) {
            _callback.getClass();
          }
        }
      }

      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        // mDatabase is set before tracker setup and callbacks run, so both see the opened
        // database.
        mDatabase = db;
        internalInitInvalidationTracker(db);
        final List _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (b_2 _callback : (List<b_2>) _callbacks) {
            _callback.a(db);
          }
        }
      }

      @Override
      public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
        c_2.r(db);
      }

      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

      @Override
      @NonNull
      public y_2 onValidateSchema(@NonNull final SupportSQLiteDatabase db) {
        final HashMap<String, a_2> _columnsWeatherResponse = new HashMap<String, a_2>(3);
        // These entries mirror the CREATE TABLE statement in createAllTables. Only id is marked as
        // primary key, and all three columns are NOT NULL.
        _columnsWeatherResponse.put("id", new a_2(1, 1, "id", "INTEGER", null, true));
        _columnsWeatherResponse.put("date", new a_2(0, 1, "date", "TEXT", null, true));
        _columnsWeatherResponse.put("jsonResponse", new a_2(0, 1, "jsonResponse", "TEXT", null, true));
        final HashSet _foreignKeysWeatherResponse = new HashSet<>(0);
        final HashSet _indicesWeatherResponse = new HashSet<>(0);
        final e_2 _infoWeatherResponse = new e_2("weather_response", _columnsWeatherResponse, _foreignKeysWeatherResponse, _indicesWeatherResponse);
        final e_2 _existingWeatherResponse = e_2.a(db, "weather_response");
        // Any difference between the expected and the existing table returns false, with a message
        // listing both.
        if (!_infoWeatherResponse.equals(_existingWeatherResponse)) {
          return new y_2("weather_response(com.cydezo.pogodnik.db.WeatherResponseEntity).\n"
              + " Expected:\n" + _infoWeatherResponse + "\n"
              + " Found:\n" + _existingWeatherResponse, false);
        }
        return new y_2(null, true);
      }
    }, "471047f9a4d64d625fe94ad3947bc736", "e9945bc29b7226309d0ea308e2bcaa67");
    final Context _context = config.a;
    String _name = config.b;
    final x0.b_2 _sqliteConfig = new x0.b_2(_context, _name, _openCallback, false, false);
    return config.c.a(_sqliteConfig);
  }

  @Override
  @NonNull
  public InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only `weather_response` is tracked. There are no shadow tables or views.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "weather_response");
  }

  @Override
  public void clearAllTables() {
    // This call blocks on disk work and must not run on the main thread.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().c0();
    try {
      super.beginTransaction();
      _db.n("DELETE FROM `weather_response`");
      super.setTransactionSuccessful();
    } finally {
      // The checkpoint and VACUUM come after endTransaction, because SQLite refuses VACUUM inside
      // an open transaction. They run even if the delete throws.
      super.endTransaction();
      _db.g0("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.F()) {
        _db.n("VACUUM");
      }
    }
  }

  @Override
  @NonNull
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(WeatherDao.class, WeatherDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @NonNull
  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // This set stays empty because there are no auto-migration specs.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @NonNull
  @Override
  public List<u0.a_2> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    // This list stays empty because there are no auto-migrations.
    final List<u0.a_2> _autoMigrations = new ArrayList<u0.a_2>();
    return _autoMigrations;
  }

  @Override
  public WeatherDao weatherDao() {
    // Double-checked locking creates at most one DAO per database instance. Later calls skip the
    // lock.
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
