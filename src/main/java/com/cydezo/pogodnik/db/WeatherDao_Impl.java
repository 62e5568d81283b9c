/*
 * Stores and reads weather responses in the weather_response table, exposing both operations as
 * suspend-style calls that take a Continuation. The constructor builds an insertion adapter that
 * binds an entity's id, date and JSON text to an insert-or-replace statement, and the insert
 * method runs that adapter inside a transaction. Each method wraps its work in a Callable, which
 * runs inline when the caller is already inside an open transaction and otherwise goes to
 * CoroutinesRoom.
 */
package com.cydezo.pogodnik.db;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class WeatherDao_Impl implements WeatherDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<WeatherResponseEntity> __insertionAdapterOfWeatherResponseEntity;

  public WeatherDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfWeatherResponseEntity = new EntityInsertionAdapter<WeatherResponseEntity>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // INSERT OR REPLACE overwrites a row whose id already exists, so saving another entity
        // with id 1 replaces the stored response instead of failing on the primary key.
        return "INSERT OR REPLACE INTO `weather_response` (`id`,`date`,`jsonResponse`) VALUES (?,?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final WeatherResponseEntity entity) {
        // Placeholders are 1-based and follow the column order in the statement above: id, date,
        // jsonResponse.
        statement.bindLong(1, entity.getId());
        statement.bindString(2, entity.getDate());
        statement.bindString(3, entity.getJsonResponse());
      }
    };
  }

  @Override
  public Object insertWeatherResponse(final WeatherResponseEntity weatherResponseEntity,
      final Continuation<? super Unit> $completion) {
    try {
      final RoomDatabase _database = __db;
      final Callable<Unit> _callable = new Callable<Unit>() {
        @Override
        @NonNull
        public Unit call() throws Exception {
          // If insert throws, setTransactionSuccessful is never reached, so endTransaction in the
          // finally block rolls the write back.
          __db.beginTransaction();
          try {
            __insertionAdapterOfWeatherResponseEntity.insert(weatherResponseEntity);
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        }
      };
      final Object _output;
      // Running inline keeps the insert on the thread and connection that already hold the
      // enclosing transaction.
      if (_database.isOpenInternal() && _database.inTransaction()) {
        _output = _callable.call();
      } else {
        // Writes run on the transaction executor and reads on the query executor.
        _output = CoroutinesRoom.execute(_database, true, _callable, $completion);
      }
      return _output;
    } catch (Throwable _thrown) {
      throw rethrow$(_thrown);
    }
  }

  @Override
  public Object getLatestWeatherResponse(
      final Continuation<? super WeatherResponseEntity> $completion) {
    try {
      // The 0 means no bind arguments; ordering the date text descending returns the latest entry
      // only if the date strings sort chronologically as text.
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM weather_response ORDER BY date DESC LIMIT 1", 0);
      // One signal is shared by the cursor query and the executor call below, so both act on the
      // same cancellation.
      final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
      final RoomDatabase _database = __db;
      final Callable<WeatherResponseEntity> _callable = new Callable<WeatherResponseEntity>() {
        @Override
        @Nullable
        public WeatherResponseEntity call() throws Exception {
          final Cursor _cursor = DBUtil.query(__db, _statement, false, _cancellationSignal);
          try {
            // Indices are looked up by name, so the reads do not depend on the column order of
            // SELECT *, and a missing column throws.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
            final int _cursorIndexOfJsonResponse = CursorUtil.getColumnIndexOrThrow(_cursor, "jsonResponse");
            final WeatherResponseEntity _result;
            // An empty table has no first row, so the method yields null.
            if (_cursor.moveToFirst()) {
              final int _tmpId;
              _tmpId = _cursor.getInt(_cursorIndexOfId);
              final String _tmpDate;
              _tmpDate = _cursor.getString(_cursorIndexOfDate);
              final String _tmpJsonResponse;
              _tmpJsonResponse = _cursor.getString(_cursorIndexOfJsonResponse);
              _result = new WeatherResponseEntity(_tmpId,_tmpDate,_tmpJsonResponse);
            } else {
              _result = null;
            }
            return _result;
          } finally {
            // The pooled statement is released even when reading fails, so it can be reused.
            _cursor.close();
            _statement.release();
          }
        }
      };
      final Object _output;
      if (_database.isOpenInternal() && _database.inTransaction()) {
        _output = _callable.call();
      } else {
        // Cancelling the coroutine cancels the query and its job.
        _output = CoroutinesRoom.execute(_database, false, _cancellationSignal, _callable, $completion);
      }
      return _output;
    } catch (Throwable _thrown) {
      throw rethrow$(_thrown);
    }
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Because T is erased, the cast is never checked, so any checked exception from the callables
  // escapes unwrapped; the RuntimeException return type only lets callers write throw.
  private static <T extends Throwable> RuntimeException rethrow$(final Throwable thrown) throws T {
    throw (T) thrown;
  }
}
