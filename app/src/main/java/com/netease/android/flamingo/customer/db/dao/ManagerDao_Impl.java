/*
 * Persists manager rows in the manager table and lists the company ids of managers whose email
 * differs from a given one, all as suspending calls through Room. insert writes a whole list in
 * one transaction through an upsert adapter built in the constructor. listOtherCompanyId binds the
 * email, scans every matching row and collects the single selected column into a list.
 */
package com.netease.android.flamingo.customer.db.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.netease.android.flamingo.customer.model.db.ManagerDbModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class ManagerDao_Impl implements ManagerDao {
  private final RoomDatabase __db;

  /**
   * Upsert adapter for ManagerDbModel rows, shared by every insert call.
   */
  private final EntityInsertionAdapter<ManagerDbModel> __insertionAdapterOfManagerDbModel;

  public ManagerDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfManagerDbModel = new EntityInsertionAdapter<ManagerDbModel>(__db) {
      @Override
      public String createQuery() {
        // With OR REPLACE, a row that clashes on a unique key is replaced, so inserting the same
        // manager again updates it rather than failing.
        return "INSERT OR REPLACE INTO `manager` (`id`,`company_id`,`email`,`lastMailTime`,`manager_name`,`name`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ManagerDbModel entity) {
        // Each of the six fields may be null and is then bound as SQL NULL. Positions 1 to 6
        // follow the column list in createQuery.
        if (entity.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, entity.getId());
        }
        if (entity.getCompanyId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, entity.getCompanyId());
        }
        if (entity.getEmail() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, entity.getEmail());
        }
        if (entity.getLastMailTime() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, entity.getLastMailTime());
        }
        if (entity.getManagerName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, entity.getManagerName());
        }
        if (entity.getName() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, entity.getName());
        }
      }
    };
  }

  @Override
  public Object insert(final List<ManagerDbModel> models,
      final Continuation<? super Unit> continuation) {
    // One transaction for the whole list means every model is written, or none are if one insert
    // throws; an empty list commits nothing.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfManagerDbModel.insert(models);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object listOtherCompanyId(final String email,
      final Continuation<? super List<String>> continuation) {
    // In SQL, email<>? is never true when either side is NULL. Rows with a NULL email are left
    // out, and binding a null email returns an empty list.
    final String _sql = "\n"
            + "        SELECT company_id FROM manager\n"
            + "        WHERE email<>?\n"
            + "    ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (email == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, email);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<String>>() {
      @Override
      public List<String> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Sized to the row count up front. Duplicates are kept because the query has no
          // DISTINCT, and a NULL company_id is added as a null entry.
          final List<String> _result = new ArrayList<String>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final String _item;
            // Index 0 is the only selected column, company_id.
            if (_cursor.isNull(0)) {
              _item = null;
            } else {
              _item = _cursor.getString(0);
            }
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closing the cursor and releasing the pooled statement in finally frees both even when
          // reading throws.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
