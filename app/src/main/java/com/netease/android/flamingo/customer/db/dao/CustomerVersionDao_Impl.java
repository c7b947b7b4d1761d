/*
 * Stores and reads one version record per customer id in the customer_version table through Room,
 * suspending the calling coroutine while the work runs. The constructor prepares an insertion
 * adapter that turns a CustomerVersion into an upsert statement. insert runs that statement inside
 * a write transaction. getCustomerVersion binds the id into a one-argument query and maps the
 * first matching row back into a CustomerVersion, or yields null when there is none.
 */
package com.netease.android.flamingo.customer.db.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.netease.android.flamingo.customer.model.db.CustomerVersion;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class CustomerVersionDao_Impl implements CustomerVersionDao {
  /**
   * Database handle that every query and transaction here runs against; supplied once at
   * construction.
   */
  private final RoomDatabase __db;

  /**
   * Reusable upsert for CustomerVersion rows, built once in the constructor so insert never
   * rebuilds the SQL.
   */
  private final EntityInsertionAdapter<CustomerVersion> __insertionAdapterOfCustomerVersion;

  public CustomerVersionDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCustomerVersion = new EntityInsertionAdapter<CustomerVersion>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE removes any row that clashes on a unique key and writes the new one, so
        // inserting the same key again overwrites it instead of failing.
        return "INSERT OR REPLACE INTO `customer_version` (`id`,`last_id`,`last_update_time`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CustomerVersion entity) {
        // Placeholders are 1-based and follow the column order in createQuery: 1 id, 2 last_id, 3
        // last_update_time. id is bound without a null check, unlike the other two.
        stmt.bindLong(1, entity.getId());
        // A null field is bound as SQL NULL, so the column stays empty rather than holding a
        // default value.
        if (entity.getLastId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, entity.getLastId());
        }
        if (entity.getLastUpdateTime() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, entity.getLastUpdateTime());
        }
      }
    };
  }

  @Override
  public Object insert(final CustomerVersion customerVersion,
      final Continuation<? super Unit> continuation) {
    // The true flag runs the Callable as a transaction away from the caller's thread, and its
    // result resumes the continuation.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfCustomerVersion.insert(customerVersion);
          // Marking success before endTransaction commits the row; if insert throws, this line is
          // skipped and endTransaction rolls back.
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object getCustomerVersion(final int id,
      final Continuation<? super CustomerVersion> continuation) {
    final String _sql = "\n"
            + "        SELECT * FROM customer_version WHERE id=?\n"
            + "    ";
    // Borrows a pooled query with one argument slot; the finally block releases it after the
    // cursor closes.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<CustomerVersion>() {
      @Override
      public CustomerVersion call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name before reading, and a missing column throws
          // instead of reading the wrong one.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfLastId = CursorUtil.getColumnIndexOrThrow(_cursor, "last_id");
          final int _cursorIndexOfLastUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_update_time");
          final CustomerVersion _result;
          // Only the first row is read, and an empty result gives null, so callers must handle a
          // missing record. Example: row (7, NULL, 42) becomes CustomerVersion(7, null, 42L).
          if (_cursor.moveToFirst()) {
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpLastId;
            if (_cursor.isNull(_cursorIndexOfLastId)) {
              _tmpLastId = null;
            } else {
              _tmpLastId = _cursor.getString(_cursorIndexOfLastId);
            }
            final Long _tmpLastUpdateTime;
            // The isNull check keeps NULL as a null Long; getLong alone would turn it into 0.
            if (_cursor.isNull(_cursorIndexOfLastUpdateTime)) {
              _tmpLastUpdateTime = null;
            } else {
              _tmpLastUpdateTime = _cursor.getLong(_cursorIndexOfLastUpdateTime);
            }
            _result = new CustomerVersion(_tmpId,_tmpLastId,_tmpLastUpdateTime);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  /**
   * Empty because every column maps straight to an int, String or Long.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
