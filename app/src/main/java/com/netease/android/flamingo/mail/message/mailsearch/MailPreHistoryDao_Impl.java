/*
 * Room DAO implementation that stores pre-search history rows in mail_pre_search_history, each
 * scoped by an accid column. Writes run as suspend calls inside a transaction through
 * CoroutinesRoom: bulk or single insert-or-replace, row delete, and delete-all-for-account. Reads
 * list an account's rows newest first, count them, fetch the oldest N, or expose a LiveData that
 * re-queries when the table changes. Each read maps cursor rows to PreSearchHistory after looking
 * up the five column indexes once per query. Null strings bind as SQL NULL throughout.
 */
package com.netease.android.flamingo.mail.message.mailsearch;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class MailPreHistoryDao_Impl implements MailPreHistoryDao {
    /**
     * Database that owns the connection and transactions for every statement here.
     */
    private final RoomDatabase db;

    /**
     * Built once in the constructor and reused by both insert overloads.
     */
    private final EntityInsertionAdapter<PreSearchHistory> __insertionAdapterOfPreSearchHistory;

    /**
     * Used by delete(List); it matches rows on four of the five columns and ignores time.
     */
    private final EntityDeletionOrUpdateAdapter<PreSearchHistory> __deletionAdapterOfPreSearchHistory;

    /**
     * Shared statement for deleteHistory, acquired and released on each call.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteHistory;

    public MailPreHistoryDao_Impl(@NonNull final RoomDatabase __db) {
        this.db = __db;
        this.__insertionAdapterOfPreSearchHistory = new EntityInsertionAdapter<PreSearchHistory>(__db) {
            @Override
            @NonNull
            public String createQuery() {
                // On a unique or primary key conflict the existing row is overwritten, so
                // re-inserting a clashing entity replaces it instead of failing.
                return "INSERT OR REPLACE INTO `mail_pre_search_history` (`accid`,`type`,`key`,`json_string`,`time`) VALUES (?,?,?,?,?)";
            }

            // Binds by 1-based position in the column order accid, type, key, json_string, time;
            // any change to the column list must be mirrored here.
            @Override
            public void bind(@NonNull final SupportSQLiteStatement statement,
                    @NonNull final PreSearchHistory entity) {
                // Nullable strings bind NULL; type and time are primitives and are always bound as
                // longs.
                if (entity.getAccid() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getAccid());
                }
                statement.bindLong(2, entity.getType());
                if (entity.getKey() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getKey());
                }
                if (entity.getJsonString() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.getJsonString());
                }
                // time is bound only on insert; the delete adapter below leaves it out.
                statement.bindLong(5, entity.getTime());
            }
        };
        this.__deletionAdapterOfPreSearchHistory = new EntityDeletionOrUpdateAdapter<PreSearchHistory>(__db) {
            @Override
            @NonNull
            public String createQuery() {
                // Under = comparisons a field bound to NULL never matches, so an entity with a
                // null accid, key or json_string deletes nothing.
                return "DELETE FROM `mail_pre_search_history` WHERE `accid` = ? AND `type` = ? AND `key` = ? AND `json_string` = ?";
            }

            @Override
            public void bind(@NonNull final SupportSQLiteStatement statement,
                    @NonNull final PreSearchHistory entity) {
                if (entity.getAccid() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getAccid());
                }
                statement.bindLong(2, entity.getType());
                if (entity.getKey() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getKey());
                }
                if (entity.getJsonString() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.getJsonString());
                }
            }
        };
        this.__preparedStmtOfDeleteHistory = new SharedSQLiteStatement(__db) {
            @Override
            @NonNull
            public String createQuery() {
                // Deletes every history row of one account; reused across calls through acquire
                // and release.
                final String _query = "DELETE FROM mail_pre_search_history WHERE accid=(?)";
                return _query;
            }
        };
    }

    /**
     * Runs the Callable as a write on Room's coroutine executor and suspends the caller until it
     * finishes; the Object return follows the suspend-function calling convention.
     */
    @Override
    public Object insert(final List<PreSearchHistory> list,
            final Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
            @Override
            @NonNull
            public Unit call() throws Exception {
                // The whole list goes in one transaction. If any insert throws,
                // setTransactionSuccessful is skipped and endTransaction rolls back every row.
                db.beginTransaction();
                try {
                    __insertionAdapterOfPreSearchHistory.insert(list);
                    // Must come before endTransaction, which commits only a transaction marked
                    // successful.
                    db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    db.endTransaction();
                }
            }
        }, continuation);
    }

    /**
     * Same flow as the list overload, for a single entity.
     */
    @Override
    public Object insert(final PreSearchHistory preSearchHistory,
            final Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
            @Override
            @NonNull
            public Unit call() throws Exception {
                db.beginTransaction();
                try {
                    __insertionAdapterOfPreSearchHistory.insert(preSearchHistory);
                    db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object delete(final List<PreSearchHistory> list,
            final Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
            @Override
            @NonNull
            public Unit call() throws Exception {
                db.beginTransaction();
                try {
                    // Deletes each entity with the shared statement; the count of affected rows is
                    // discarded.
                    __deletionAdapterOfPreSearchHistory.handleMultiple(list);
                    db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object deleteHistory(final String accid, final Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
            @Override
            @NonNull
            public Unit call() throws Exception {
                // Binding happens before the transaction begins. The statement is released in
                // finally, so it goes back to the shared pool even when the delete fails.
                final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteHistory.acquire();
                int _argIndex = 1;
                if (accid == null) {
                    _stmt.bindNull(_argIndex);
                } else {
                    _stmt.bindString(_argIndex, accid);
                }
                db.beginTransaction();
                try {
                    // The number of deleted rows is ignored; matching zero rows is not an error.
                    _stmt.executeUpdateDelete();
                    db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    db.endTransaction();
                    __preparedStmtOfDeleteHistory.release(_stmt);
                }
            }
        }, continuation);
    }

    @Override
    public Object listAll(final String accid,
            final Continuation<? super List<PreSearchHistory>> continuation) {
        // Newest first by time. A null accid binds NULL, which matches no rows under =, so the
        // result is then empty.
        final String _sql = "SELECT * FROM mail_pre_search_history WHERE accid=(?) ORDER BY time DESC";
        // Pooled query object sized for one bind argument; it is released in the finally block
        // below.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (accid == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, accid);
        }
        // Lets cancelling the calling coroutine abort the running query.
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        // false means a plain read that is not wrapped in a transaction.
        return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<List<PreSearchHistory>>() {
            @Override
            @NonNull
            public List<PreSearchHistory> call() throws Exception {
                final Cursor _cursor = DBUtil.query(db, _statement, false, null);
                try {
                    // Indexes are looked up by name once per query; each lookup throws if the
                    // result lacks that column.
                    final int _cursorIndexOfAccid = CursorUtil.getColumnIndexOrThrow(_cursor, "accid");
                    final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
                    final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
                    final int _cursorIndexOfJsonString = CursorUtil.getColumnIndexOrThrow(_cursor, "json_string");
                    final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
                    // Presized to the row count; no rows yield an empty list, never null.
                    final List<PreSearchHistory> _result = new ArrayList<PreSearchHistory>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final PreSearchHistory _item;
                        final String _tmpAccid;
                        if (_cursor.isNull(_cursorIndexOfAccid)) {
                            _tmpAccid = null;
                        } else {
                            _tmpAccid = _cursor.getString(_cursorIndexOfAccid);
                        }
                        final int _tmpType;
                        // type and time are read as int and long without null checks.
                        _tmpType = _cursor.getInt(_cursorIndexOfType);
                        final String _tmpKey;
                        if (_cursor.isNull(_cursorIndexOfKey)) {
                            _tmpKey = null;
                        } else {
                            _tmpKey = _cursor.getString(_cursorIndexOfKey);
                        }
                        final String _tmpJsonString;
                        if (_cursor.isNull(_cursorIndexOfJsonString)) {
                            _tmpJsonString = null;
                        } else {
                            _tmpJsonString = _cursor.getString(_cursorIndexOfJsonString);
                        }
                        final long _tmpTime;
                        _tmpTime = _cursor.getLong(_cursorIndexOfTime);
                        _item = new PreSearchHistory(_tmpAccid,_tmpType,_tmpKey,_tmpJsonString,_tmpTime);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    // The pooled statement is released because this one-shot query does not run
                    // again.
                    _statement.release();
                }
            }
        }, continuation);
    }

    @Override
    public LiveData<List<PreSearchHistory>> liveDataOfAll(final String accid) {
        // Same query as listAll, returned as LiveData. While it is observed, Room re-runs the
        // query each time a write invalidates mail_pre_search_history.
        final String _sql = "SELECT * FROM mail_pre_search_history WHERE accid=(?) ORDER BY time DESC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (accid == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, accid);
        }
        // The table-name array tells the invalidation tracker which writes trigger a refresh;
        // false means the query runs outside a transaction.
        return db.getInvalidationTracker().createLiveData(new String[]{"mail_pre_search_history"}, false, new Callable<List<PreSearchHistory>>() {
            @Override
            @NonNull
            public List<PreSearchHistory> call() throws Exception {
                final Cursor _cursor = DBUtil.query(db, _statement, false, null);
                try {
                    final int _cursorIndexOfAccid = CursorUtil.getColumnIndexOrThrow(_cursor, "accid");
                    final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
                    final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
                    final int _cursorIndexOfJsonString = CursorUtil.getColumnIndexOrThrow(_cursor, "json_string");
                    final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
                    final List<PreSearchHistory> _result = new ArrayList<PreSearchHistory>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final PreSearchHistory _item;
                        final String _tmpAccid;
                        if (_cursor.isNull(_cursorIndexOfAccid)) {
                            _tmpAccid = null;
                        } else {
                            _tmpAccid = _cursor.getString(_cursorIndexOfAccid);
                        }
                        final int _tmpType;
                        _tmpType = _cursor.getInt(_cursorIndexOfType);
                        final String _tmpKey;
                        if (_cursor.isNull(_cursorIndexOfKey)) {
                            _tmpKey = null;
                        } else {
                            _tmpKey = _cursor.getString(_cursorIndexOfKey);
                        }
                        final String _tmpJsonString;
                        if (_cursor.isNull(_cursorIndexOfJsonString)) {
                            _tmpJsonString = null;
                        } else {
                            _tmpJsonString = _cursor.getString(_cursorIndexOfJsonString);
                        }
                        final long _tmpTime;
                        _tmpTime = _cursor.getLong(_cursorIndexOfTime);
                        _item = new PreSearchHistory(_tmpAccid,_tmpType,_tmpKey,_tmpJsonString,_tmpTime);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // Only the cursor is closed here. The statement stays bound because every
                    // invalidation calls this method again.
                    _cursor.close();
                }
            }

            // The statement is released only when this Callable is finalized, since the LiveData
            // may re-query at any point before then.
            @Override
            public void finalize() {
                _statement.release();
            }
        });
    }

    @Override
    public Object listCount(final String accid, final Continuation<? super Integer> continuation) {
        // count(*) returns one row even when nothing matches, and that row holds 0.
        final String _sql = "SELECT count(*) FROM mail_pre_search_history WHERE accid=(?)";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (accid == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, accid);
        }
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<Integer>() {
            @Override
            @Nullable
            public Integer call() throws Exception {
                final Cursor _cursor = DBUtil.query(db, _statement, false, null);
                try {
                    final Integer _result;
                    // The null branches cover an empty cursor or a NULL value; for this query the
                    // first row holds the count.
                    if (_cursor.moveToFirst()) {
                        final Integer _tmp;
                        if (_cursor.isNull(0)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getInt(0);
                        }
                        _result = _tmp;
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

    @Override
    public Object getOldestHistory(final String accid, final int limit,
            final Continuation<? super List<PreSearchHistory>> continuation) {
        // Ascending time puts the oldest rows first. Example: rows at times 5, 1, 9, 3 with limit
        // 2 return the rows at 1 and 3.
        final String _sql = "SELECT * FROM mail_pre_search_history WHERE accid=(?) ORDER BY time LIMIT (?)";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        if (accid == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, accid);
        }
        _argIndex = 2;
        // The int limit binds as a long; SQLite treats a negative LIMIT as no upper bound.
        _statement.bindLong(_argIndex, limit);
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<List<PreSearchHistory>>() {
            @Override
            @NonNull
            public List<PreSearchHistory> call() throws Exception {
                final Cursor _cursor = DBUtil.query(db, _statement, false, null);
                try {
                    final int _cursorIndexOfAccid = CursorUtil.getColumnIndexOrThrow(_cursor, "accid");
                    final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
                    final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
                    final int _cursorIndexOfJsonString = CursorUtil.getColumnIndexOrThrow(_cursor, "json_string");
                    final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
                    final List<PreSearchHistory> _result = new ArrayList<PreSearchHistory>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final PreSearchHistory _item;
                        final String _tmpAccid;
                        if (_cursor.isNull(_cursorIndexOfAccid)) {
                            _tmpAccid = null;
                        } else {
                            _tmpAccid = _cursor.getString(_cursorIndexOfAccid);
                        }
                        final int _tmpType;
                        _tmpType = _cursor.getInt(_cursorIndexOfType);
                        final String _tmpKey;
                        if (_cursor.isNull(_cursorIndexOfKey)) {
                            _tmpKey = null;
                        } else {
                            _tmpKey = _cursor.getString(_cursorIndexOfKey);
                        }
                        final String _tmpJsonString;
                        if (_cursor.isNull(_cursorIndexOfJsonString)) {
                            _tmpJsonString = null;
                        } else {
                            _tmpJsonString = _cursor.getString(_cursorIndexOfJsonString);
                        }
                        final long _tmpTime;
                        _tmpTime = _cursor.getLong(_cursorIndexOfTime);
                        _item = new PreSearchHistory(_tmpAccid,_tmpType,_tmpKey,_tmpJsonString,_tmpTime);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    // Cursor and pooled statement are both freed, because this query runs only
                    // once.
                    _statement.release();
                }
            }
        }, continuation);
    }

    /**
     * Returns an empty list: every column maps directly to a String, int or long, so no type
     * converters are used.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
