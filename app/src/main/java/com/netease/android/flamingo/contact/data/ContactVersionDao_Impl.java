/*
 * Reads and writes the contact_version table through Room. insert runs a prepared INSERT OR
 * REPLACE through an insertion adapter inside a blocking transaction on the calling thread.
 * getByType binds its two arguments into a pooled query and runs it as a suspending call through
 * CoroutinesRoom, mapping the first matching row to a ContactVersion or to null. The column order
 * in the insert SQL and the placeholder indexes used in bind must stay in step.
 */
package com.netease.android.flamingo.contact.data;

import android.database.Cursor;
import android.os.CancellationSignal;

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

import kotlin.coroutines.Continuation;

public final class ContactVersionDao_Impl extends ContactVersionDao {
  /**
   * Database that every query runs against; it also supplies the transaction calls.
   */
  private final RoomDatabase __db;

  /**
   * Prepared insert built once per DAO and rebound for each row written.
   */
  private final EntityInsertionAdapter<ContactVersion> __insertionAdapterOfContactVersion;

  public ContactVersionDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfContactVersion = new EntityInsertionAdapter<ContactVersion>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE makes a row that conflicts on a key overwrite the existing row instead of
        // failing; the entity defines which columns form that key.
        return "INSERT OR REPLACE INTO `contact_version` (`domain`,`type`,`last_update_time`,`ext_version`,`address_rule_last_update_time`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ContactVersion value) {
        // Placeholders are 1-based and follow the column list above: 1 domain, 2 type, 3
        // last_update_time, 4 ext_version, 5 address_rule_last_update_time. Nullable strings get
        // bindNull.
        if (value.getDomain() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getDomain());
        }
        if (value.getType() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getType());
        }
        // The two time fields are primitive longs, so they are always bound with a value and never
        // as NULL.
        stmt.bindLong(3, value.getLastUpdateTime());
        if (value.getExtVersion() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getExtVersion());
        }
        stmt.bindLong(5, value.getAddressRuleLastUpdateTime());
      }
    };
  }

  @Override
  public long insert(final ContactVersion data) {
    // Throws if this thread is inside a suspending Room transaction, where this blocking call is
    // not allowed.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // insertAndReturnId gives the SQLite row id of the row it wrote.
      long _result = __insertionAdapterOfContactVersion.insertAndReturnId(data);
      // Without this call, the endTransaction in finally rolls the insert back, which is what
      // happens when insertAndReturnId throws.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Suspending read that resolves to the first row matching both domain and type, or to null when
   * no row matches.
   */
  @Override
  public Object getByType(final String domain, final String type,
      final Continuation<? super ContactVersion> continuation) {
    final String _sql = "SELECT * FROM contact_version WHERE domain=(?) AND type=(?)";
    // acquire hands out a pooled statement sized for 2 arguments; it is released in the inner
    // finally once the query has run.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null argument is bound as NULL, and domain=NULL is never true in SQL, so a null domain or
    // type matches no row.
    if (domain == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, domain);
    }
    _argIndex = 2;
    if (type == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, type);
    }
    // Lets Room cancel the running query when the calling coroutine is cancelled.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // false marks the query as running outside a transaction; Room runs the Callable off the
    // caller's thread and resumes the continuation with its result.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<ContactVersion>() {
      @Override
      public ContactVersion call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are looked up by name, so a missing column throws IllegalArgumentException
          // instead of being read from the wrong position.
          final int _cursorIndexOfDomain = CursorUtil.getColumnIndexOrThrow(_cursor, "domain");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfLastUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_update_time");
          final int _cursorIndexOfExtVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "ext_version");
          final int _cursorIndexOfAddressRuleLastUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "address_rule_last_update_time");
          final ContactVersion _result;
          // Only the first row is mapped; any further matches are ignored.
          if (_cursor.moveToFirst()) {
            final String _tmpDomain;
            if (_cursor.isNull(_cursorIndexOfDomain)) {
              _tmpDomain = null;
            } else {
              _tmpDomain = _cursor.getString(_cursorIndexOfDomain);
            }
            final String _tmpType;
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmpType = null;
            } else {
              _tmpType = _cursor.getString(_cursorIndexOfType);
            }
            final long _tmpLastUpdateTime;
            // There is no null check here, so a NULL in this column reads as 0.
            _tmpLastUpdateTime = _cursor.getLong(_cursorIndexOfLastUpdateTime);
            final String _tmpExtVersion;
            if (_cursor.isNull(_cursorIndexOfExtVersion)) {
              _tmpExtVersion = null;
            } else {
              _tmpExtVersion = _cursor.getString(_cursorIndexOfExtVersion);
            }
            final long _tmpAddressRuleLastUpdateTime;
            _tmpAddressRuleLastUpdateTime = _cursor.getLong(_cursorIndexOfAddressRuleLastUpdateTime);
            _result = new ContactVersion(_tmpDomain,_tmpType,_tmpLastUpdateTime,_tmpExtVersion,_tmpAddressRuleLastUpdateTime);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // The cursor is closed and the statement returned to the pool even when the mapping
          // throws.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  /**
   * Room asks for the type converters this DAO depends on; there are none.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
