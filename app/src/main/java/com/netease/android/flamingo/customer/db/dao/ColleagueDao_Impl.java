/*
 * Stores, reads and deletes colleague rows in the `colleague` table through Room's coroutine API.
 * Inserts go through an INSERT OR REPLACE adapter whose bind turns the allEmail and unitIds lists
 * into JSON strings with Converters.listToJson. listAllByAccount reads rows back, turns those two
 * columns into lists again with jsonToList and builds ColleagueUiModel objects. deleteByAccount
 * acquires and releases one shared prepared DELETE statement. The insert and the delete run in a
 * transaction; the read does not, and it carries a CancellationSignal.
 */
package com.netease.android.flamingo.customer.db.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.netease.android.flamingo.common.database.Converters;
import com.netease.android.flamingo.customer.model.db.ColleagueDbModel;
import com.netease.android.flamingo.customer.model.ui.ColleagueUiModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ColleagueDao_Impl implements ColleagueDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ColleagueDbModel> __insertionAdapterOfColleagueDbModel;

  // Holds the compiled DELETE so repeated calls need not prepare it again; every acquire must be
  // paired with a release, as deleteByAccount does.
  private final SharedSQLiteStatement __preparedStmtOfDeleteByAccount;

  // One Converters instance shared by bind and listAllByAccount, so lists are written and read
  // back through the same JSON conversion.
  private final Converters __converters = new Converters();

  public ColleagueDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfColleagueDbModel = new EntityInsertionAdapter<ColleagueDbModel>(__db) {
      @Override
      public String createQuery() {
        // This column order sets the bind indices, from accId at 1 to iconUrl at 7. The iconUrl
        // column is fed from getAvatarUrl, and listAllByAccount reads it back into the avatar
        // argument.
        return "INSERT OR REPLACE INTO `colleague` (`accId`,`account`,`allEmail`,`email`,`nickname`,`unitIds`,`iconUrl`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ColleagueDbModel value) {
        if (value.getAccId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getAccId());
        }
        if (value.getAccount() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getAccount());
        }
        // allEmail is a list, so it is turned into one JSON string; a null result from listToJson
        // is stored as NULL.
        final String _tmp = __converters.listToJson(value.getAllEmail());
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp);
        }
        if (value.getEmail() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getEmail());
        }
        if (value.getNickname() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getNickname());
        }
        // unitIds goes through the same conversion into column 6.
        final String _tmp_1 = __converters.listToJson(value.getUnitIds());
        if (_tmp_1 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp_1);
        }
        if (value.getAvatarUrl() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getAvatarUrl());
        }
      }
    };
    this.__preparedStmtOfDeleteByAccount = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // SQLite ignores the surrounding newline and spaces, and table names are case-insensitive,
        // so COLLEAGUE is the `colleague` table. The query deletes every row whose account equals
        // the single bound argument.
        final String _query = "\n"
                + "        DELETE FROM COLLEAGUE WHERE account=?\n"
                + "    ";
        return _query;
      }
    };
  }

  // Empty, because Converters is created in a field here rather than supplied by the database.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public Object deleteByAccount(final String account, Continuation<? super Integer> continuation) {
    // Resolves to the number of deleted rows, which is 0 when no row has that account.
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByAccount.acquire();
        int _argIndex = 1;
        // A null account binds NULL, and `account=NULL` is never true in SQL, so such a call
        // deletes nothing and returns 0.
        if (account == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, account);
        }
        // The argument is bound before the transaction begins; only the execution runs inside it.
        __db.beginTransaction();
        try {
          final Integer _result = _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          // Both steps run in finally, so the transaction is closed and the shared statement is
          // freed even when the delete throws.
          __db.endTransaction();
          __preparedStmtOfDeleteByAccount.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public Object insert(final List<ColleagueDbModel> list, Continuation<? super Unit> continuation) {
    // Same batch pattern as the delete: all rows of the list are committed together or rolled back
    // together, and a clashing row is replaced.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfColleagueDbModel.insert(list);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object listAllByAccount(final String account,
      Continuation<? super List<ColleagueUiModel>> continuation) {
    // Selects six columns and leaves out account, which fixes the cursor indices: 0 accId, 1
    // email, 2 allEmail, 3 nickname, 4 unitIds, 5 iconUrl. Reordering the SELECT means changing
    // every index below.
    final String _sql = "\n"
            + "        SELECT accId,email,allEmail,nickname,unitIds,iconUrl FROM colleague WHERE account=?\n"
            + "    ";
    // The query object is built with one argument slot outside the Callable and released in the
    // finally block after the cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // As in deleteByAccount, a null account matches no rows, so the result is an empty list.
    if (account == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, account);
    }
    // The signal is handed to Room's execute for this read; false means the query runs without a
    // transaction.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<ColleagueUiModel>>() {
      @Override
      public List<ColleagueUiModel> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Sized from getCount so the list does not have to grow; a query with no matches returns
          // an empty list, not null.
          final List<ColleagueUiModel> _result = new ArrayList<ColleagueUiModel>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ColleagueUiModel _item;
            final String _tmpAccId;
            if (_cursor.isNull(0)) {
              _tmpAccId = null;
            } else {
              _tmpAccId = _cursor.getString(0);
            }
            final String _tmpEmail;
            if (_cursor.isNull(1)) {
              _tmpEmail = null;
            } else {
              _tmpEmail = _cursor.getString(1);
            }
            // The JSON text, or null for a NULL column, is passed to jsonToList; what comes back
            // for null depends on Converters.
            final List<String> _tmpAllEmail;
            final String _tmp;
            if (_cursor.isNull(2)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(2);
            }
            _tmpAllEmail = __converters.jsonToList(_tmp);
            final String _tmpNickname;
            if (_cursor.isNull(3)) {
              _tmpNickname = null;
            } else {
              _tmpNickname = _cursor.getString(3);
            }
            final List<String> _tmpUnitIds;
            final String _tmp_1;
            if (_cursor.isNull(4)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(4);
            }
            _tmpUnitIds = __converters.jsonToList(_tmp_1);
            final String _tmpAvatarUrl;
            if (_cursor.isNull(5)) {
              _tmpAvatarUrl = null;
            } else {
              _tmpAvatarUrl = _cursor.getString(5);
            }
            // The argument order differs from the SELECT order: allEmail comes before email here,
            // following ColleagueUiModel's parameters rather than the cursor columns.
            _item = new ColleagueUiModel(_tmpAccId,_tmpAllEmail,_tmpEmail,_tmpNickname,_tmpUnitIds,_tmpAvatarUrl);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed and the query object released even if building an item throws.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }
}
