package com.cydezo.pogodnik.db;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.activity.m_2;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.m0_2;
import androidx.privacysandbox.ads.adservices.java.internal.a_2;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.a0_2;
import androidx.room.d_2;
import androidx.room.e0_2;
import androidx.room.e_2;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.google.android.gms.measurement.internal.g2_2;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

import kotlin.coroutines.Continuation;

import r5.f_2;
import r5.o1_2;
import r5.t0_2;
import r5.u0_2;
import r5.u_2;

import z2.c_2;

import z4.j_2;
import z4.Unit;

import e5.CoroutineSingletons;

/**
 * Room DAO for the single `weather_response` table. Reads and writes go to executors cached on the
 * database unless the caller is already inside a transaction.
 */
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
        // OR REPLACE means inserting an entity whose id already exists overwrites that row instead
        // of failing, so the latest write for an id wins.
        return "INSERT OR REPLACE INTO `weather_response` (`id`,`date`,`jsonResponse`) VALUES (?,?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final WeatherResponseEntity entity) {
        // Positions 1 to 3 must follow the column order in createQuery. Adding or reordering a
        // column means renumbering these.
        statement.O(1, entity.getId());
        statement.o(2, entity.getDate());
        statement.o(3, entity.getJsonResponse());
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
          // If the insert throws, the transaction ends without being marked successful and is
          // rolled back.
          __db.beginTransaction();
          try {
            __insertionAdapterOfWeatherResponseEntity.insert(weatherResponseEntity);
            __db.setTransactionSuccessful();
            return Unit.a;
          } finally {
            __db.endTransaction();
          }
        }
      };
      final Object _output;
      // Inside an open transaction the work runs on the calling thread, so the insert joins that
      // transaction.
      if (_database.isOpenInternal() && _database.inTransaction()) {
        _output = _callable.call();
      } else {
        m_2.r($completion.getContext().q(e0_2.m));
        // The dispatcher is cached on the database and created on first use.
        final Map<String, Object> _backingFieldMap = _database.getBackingFieldMap();
        // Writes use the "TransactionDispatcher" key and reads use "QueryDispatcher", so the two
        // run on separate executors.
        Object _dispatcher = _backingFieldMap.get("TransactionDispatcher");
        if (_dispatcher == null) {
          final Executor _transactionExecutor = _database.getTransactionExecutor();
          _dispatcher = new t0_2(_transactionExecutor);
          _backingFieldMap.put("TransactionDispatcher", _dispatcher);
        }
        _output = j_2.V((u_2) _dispatcher, new d_2(_callable, null), $completion);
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
      // Dates are compared as TEXT, so this row is the newest only if stored dates sort the same
      // as time does, such as zero-padded year-month-day.
      final a0_2 _statement = a0_2.e(0, "SELECT * FROM weather_response ORDER BY date DESC LIMIT 1");
      final CancellationSignal _cancellationSignal = new CancellationSignal();
      final RoomDatabase _database = __db;
      final Callable<WeatherResponseEntity> _callable = new Callable<WeatherResponseEntity>() {
        @Override
        @Nullable
        public WeatherResponseEntity call() throws Exception {
          final Cursor _cursor = c_2.E(__db, _statement, false);
          try {
            // Column positions are found by name, so the column order of SELECT * does not matter.
            final int _cursorIndexOfId = m0_2.r(_cursor, "id");
            final int _cursorIndexOfDate = m0_2.r(_cursor, "date");
            final int _cursorIndexOfJsonResponse = m0_2.r(_cursor, "jsonResponse");
            final WeatherResponseEntity _result;
            // An empty table yields null, not an exception.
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
            // This runs on both the success and the exception path.
            _cursor.close();
            _statement.f();
          }
        }
      };
      final Object _output;
      if (_database.isOpenInternal() && _database.inTransaction()) {
        _output = _callable.call();
      } else {
        m_2.r($completion.getContext().q(e0_2.m));
        // The dispatcher is cached on the database and created on first use.
        final Map<String, Object> _backingFieldMap = _database.getBackingFieldMap();
        Object _dispatcher = _backingFieldMap.get("QueryDispatcher");
        if (_dispatcher == null) {
          final Executor _queryExecutor = _database.getQueryExecutor();
          _dispatcher = new t0_2(_queryExecutor);
          _backingFieldMap.put("QueryDispatcher", _dispatcher);
        }
        final u_2 _queryDispatcher = (u_2) _dispatcher;
        final f_2 _continuation = new f_2(1, g2_2.g($completion));
        _continuation.s();
        final o1_2 _job = j_2.F(u0_2.m, _queryDispatcher, new e_2(_callable, _continuation, null), 2);
        // Cancelling the coroutine cancels the query and its job.
        _continuation.u(new a_2(_cancellationSignal, 3, _job));
        _output = _continuation.r();
        final CoroutineSingletons _suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      }
      return _output;
    } catch (Throwable _thrown) {
      throw rethrow$(_thrown);
    }
  }

  // No type converters are needed because every field is an int or a String.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // The unchecked cast lets checked exceptions from call() leave unchanged without being declared.
  private static <T extends Throwable> RuntimeException rethrow$(final Throwable thrown) throws T {
    throw (T) thrown;
  }
}
