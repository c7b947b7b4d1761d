/*
 * Stores and loads mail folder rows in the SQLite table folder through the Room persistence
 * library. Each Folder, with its nested Props flags and Stats counters, maps onto fourteen flat
 * columns. The constructor builds one insert, one delete, one update and one table-wide delete
 * statement against the shared database, and the methods reuse them inside a transaction each.
 * insert, delete, update and findById block the calling thread, while clear, listAllFolder and
 * insertFolders take a Continuation and run their work through CoroutinesRoom.execute. Reads
 * rebuild each Folder column by column, then set path and server sort id afterwards.
 */
package com.netease.android.flamingo.mail.data.db.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.netease.android.flamingo.mail.data.db.entity.Folder;
import com.netease.android.flamingo.mail.data.db.entity.Props;
import com.netease.android.flamingo.mail.data.db.entity.Stats;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class FolderDao_Impl implements FolderDao {
    /**
     * The database that every statement and query in this class runs against; it also supplies the
     * begin, success and end transaction calls the methods wrap around their work.
     */
    private final RoomDatabase __db;
    /**
     * Writes with INSERT OR REPLACE, so a row that conflicts on a key is replaced instead of the
     * insert failing; insert and insertFolders both go through it.
     */
    private final EntityInsertionAdapter<Folder> __insertionAdapterOfFolder;
    private final EntityDeletionOrUpdateAdapter<Folder> __deletionAdapterOfFolder;
    private final EntityDeletionOrUpdateAdapter<Folder> __updateAdapterOfFolder;
    /**
     * Statement reused across calls to clear; each use must acquire it and then release it so
     * later calls can take it again.
     */
    private final SharedSQLiteStatement __preparedStmtOfClear;

    public FolderDao_Impl(RoomDatabase database) {
        this.__db = database;
        this.__insertionAdapterOfFolder = new EntityInsertionAdapter<Folder>(database) {
            @Override // androidx.room.EntityInsertionAdapter
            public String createQuery() {
                return "INSERT OR REPLACE INTO `folder` (`id`,`name`,`parent`,`auth2Locked`,`path`,`server_sort_id`,`prop_pop3`,`prop_system`,`stat_message_count`,`stat_message_size`,`stat_tread_count`,`stat_unread_message_count`,`stat_unread_message_size`,`stat_unread_thread_count`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            // Binds the fourteen placeholders in column order. Nullable strings bind NULL,
            // booleans become 1 or 0, and a missing Props or Stats binds NULL for all of its
            // columns. For example, a Folder with null flags and null stats gets NULL in positions
            // 7 through 14.
            public void bind(SupportSQLiteStatement statement, Folder value) {
                statement.bindLong(1, value.getId());
                if (value.getName() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getName());
                }
                statement.bindLong(3, value.getParent());
                statement.bindLong(4, value.getAuth2Locked() ? 1 : 0);
                if (value.getPath() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, value.getPath());
                }
                statement.bindLong(6, value.getServerSortId());
                Props props = value.getFlags();
                if (props != null) {
                    statement.bindLong(7, props.getPop3() ? 1 : 0);
                    statement.bindLong(8, props.getSystem() ? 1 : 0);
                } else {
                    statement.bindNull(7);
                    statement.bindNull(8);
                }
                Stats stats = value.getStats();
                if (stats != null) {
                    statement.bindLong(9, stats.getMessageCount());
                    statement.bindLong(10, stats.getMessageSize());
                    statement.bindLong(11, stats.getThreadCount());
                    statement.bindLong(12, stats.getUnreadMessageCount());
                    statement.bindLong(13, stats.getUnreadMessageSize());
                    statement.bindLong(14, stats.getUnreadThreadCount());
                    // Returning here keeps the NULL bindings below for the case where stats is
                    // null.
                    return;
                }
                statement.bindNull(9);
                statement.bindNull(10);
                statement.bindNull(11);
                statement.bindNull(12);
                statement.bindNull(13);
                statement.bindNull(14);
            }
        };
        // Deletes by id alone; no other field of the passed Folder is read.
        this.__deletionAdapterOfFolder = new EntityDeletionOrUpdateAdapter<Folder>(database) {
            @Override // androidx.room.EntityDeletionOrUpdateAdapter
            public String createQuery() {
                return "DELETE FROM `folder` WHERE `id` = ?";
            }

            public void bind(SupportSQLiteStatement statement, Folder value) {
                statement.bindLong(1, (long) value.getId());
            }
        };
        // UPDATE OR ABORT makes a constraint conflict fail the statement rather than replace rows.
        // The row is matched by id, and every column, id included, is rewritten.
        this.__updateAdapterOfFolder = new EntityDeletionOrUpdateAdapter<Folder>(database) {
            @Override // androidx.room.EntityDeletionOrUpdateAdapter
            public String createQuery() {
                return "UPDATE OR ABORT `folder` SET `id` = ?,`name` = ?,`parent` = ?,`auth2Locked` = ?,`path` = ?,`server_sort_id` = ?,`prop_pop3` = ?,`prop_system` = ?,`stat_message_count` = ?,`stat_message_size` = ?,`stat_tread_count` = ?,`stat_unread_message_count` = ?,`stat_unread_message_size` = ?,`stat_unread_thread_count` = ? WHERE `id` = ?";
            }

            // Binds the same fourteen SET values as the insert adapter, then the id again at
            // position 15 for the WHERE clause. Both come from getId, so an update never moves a
            // row to a new id.
            public void bind(SupportSQLiteStatement statement, Folder value) {
                statement.bindLong(1, value.getId());
                if (value.getName() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getName());
                }
                statement.bindLong(3, value.getParent());
                statement.bindLong(4, value.getAuth2Locked() ? 1 : 0);
                if (value.getPath() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, value.getPath());
                }
                statement.bindLong(6, value.getServerSortId());
                Props props = value.getFlags();
                if (props != null) {
                    statement.bindLong(7, props.getPop3() ? 1 : 0);
                    statement.bindLong(8, props.getSystem() ? 1 : 0);
                } else {
                    statement.bindNull(7);
                    statement.bindNull(8);
                }
                Stats stats = value.getStats();
                if (stats != null) {
                    statement.bindLong(9, stats.getMessageCount());
                    statement.bindLong(10, stats.getMessageSize());
                    statement.bindLong(11, stats.getThreadCount());
                    statement.bindLong(12, stats.getUnreadMessageCount());
                    statement.bindLong(13, stats.getUnreadMessageSize());
                    statement.bindLong(14, stats.getUnreadThreadCount());
                } else {
                    statement.bindNull(9);
                statement.bindNull(10);
                statement.bindNull(11);
                statement.bindNull(12);
                    statement.bindNull(13);
                    statement.bindNull(14);
                }
                statement.bindLong(15, (long) value.getId());
            }
        };
        // Has no WHERE clause, so it empties the whole folder table.
        this.__preparedStmtOfClear = new SharedSQLiteStatement(database) {
            @Override // androidx.room.SharedSQLiteStatement
            public String createQuery() {
                return "DELETE FROM folder";
            }
        };
    }

    @Override // com.netease.android.flamingo.mail.data.db.dao.FolderDao
    public long insert(Folder folder) {
        // Fails fast if called while a suspending transaction is in progress, because this
        // blocking path opens its own transaction on the calling thread.
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        // The write commits only if setTransactionSuccessful is reached. An exception skips that
        // call, so endTransaction in the finally block rolls the insert back.
        try {
            // Returns the SQLite row id of the row just written.
            long _result = this.__insertionAdapterOfFolder.insertAndReturnId(folder);
            this.__db.setTransactionSuccessful();
            return _result;
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override // com.netease.android.flamingo.mail.data.db.dao.FolderDao
    public int delete(Folder folder) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // handle returns the number of rows removed, so 0 means no stored row had this
            // Folder's id.
            int _total = 0 + this.__deletionAdapterOfFolder.handle(folder);
            this.__db.setTransactionSuccessful();
            return _total;
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override // com.netease.android.flamingo.mail.data.db.dao.FolderDao
    public int update(Folder folder) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // Returns the count of rows changed. 0 means no stored row had the Folder's id and
            // nothing was written, because UPDATE never inserts.
            int _total = 0 + this.__updateAdapterOfFolder.handle(folder);
            this.__db.setTransactionSuccessful();
            return _total;
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override // com.netease.android.flamingo.mail.data.db.dao.FolderDao
    public Folder findById(int id) {
        // Pooled query with one argument. It must be released in the finally block below so the
        // pool can reuse it.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM folder WHERE id=(?)", 1);
        acquire.bindLong(1, (long) id);
        this.__db.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.__db, acquire, false, null);
        Folder _result = null;
        try {
            // Each column index is looked up by name once before reading. A missing column throws
            // instead of reading the wrong field.
            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            int _cursorIndexOfParent = CursorUtil.getColumnIndexOrThrow(_cursor, "parent");
            int _cursorIndexOfAuth2Locked = CursorUtil.getColumnIndexOrThrow(_cursor, "auth2Locked");
            int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
            int _cursorIndexOfServerSortId = CursorUtil.getColumnIndexOrThrow(_cursor, "server_sort_id");
            int _cursorIndexOfProppop3 = CursorUtil.getColumnIndexOrThrow(_cursor, "prop_pop3");
            int _cursorIndexOfPropsystem = CursorUtil.getColumnIndexOrThrow(_cursor, "prop_system");
            int _cursorIndexOfStatmessagecount = CursorUtil.getColumnIndexOrThrow(_cursor, "stat_message_count");
            int _cursorIndexOfStatmessagesize = CursorUtil.getColumnIndexOrThrow(_cursor, "stat_message_size");
            int _cursorIndexOfStattreadcount = CursorUtil.getColumnIndexOrThrow(_cursor, "stat_tread_count");
            int _cursorIndexOfStatunreadmessagecount = CursorUtil.getColumnIndexOrThrow(_cursor, "stat_unread_message_count");
            int _cursorIndexOfStatunreadmessagesize = CursorUtil.getColumnIndexOrThrow(_cursor, "stat_unread_message_size");
            int _cursorIndexOfStatunreadthreadcount = CursorUtil.getColumnIndexOrThrow(_cursor, "stat_unread_thread_count");
            // Only the first row is read; with no matching row the method returns null.
            if (_cursor.moveToFirst()) {
                int _result_Id = _cursor.getInt(_cursorIndexOfId);
                String _result_Name = _cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName);
                int _result_Parent = _cursor.getInt(_cursorIndexOfParent);
                boolean _tmpAuth2Locked = _cursor.getInt(_cursorIndexOfAuth2Locked) != 0;
                // Props is always rebuilt here from the two flag columns. A Folder stored with
                // null flags therefore comes back with a Props object, never null.
                boolean _tmpPop3 = _cursor.getInt(_cursorIndexOfProppop3) != 0;
                boolean _tmpSystem = _cursor.getInt(_cursorIndexOfPropsystem) != 0;
                Props _fields_Flags = new Props(_tmpPop3, _tmpSystem);
                // Stats is likewise always constructed, so this read never returns a Folder with
                // null stats.
                long _tmpMessageCount = _cursor.getLong(_cursorIndexOfStatmessagecount);
                long _tmpMessageSize = _cursor.getLong(_cursorIndexOfStatmessagesize);
                long _tmpThreadCount = _cursor.getLong(_cursorIndexOfStattreadcount);
                long _tmpUnreadMessageCount = _cursor.getLong(_cursorIndexOfStatunreadmessagecount);
                long _tmpUnreadMessageSize = _cursor.getLong(_cursorIndexOfStatunreadmessagesize);
                long _tmpUnreadThreadCount = _cursor.getLong(_cursorIndexOfStatunreadthreadcount);
                Folder item = new Folder(_result_Id, _fields_Flags, _result_Name, _result_Parent, new Stats(_tmpMessageCount, _tmpMessageSize, _tmpThreadCount, _tmpUnreadMessageCount, _tmpUnreadMessageSize, _tmpUnreadThreadCount), _tmpAuth2Locked);
                // path and server sort id are not arguments of this constructor call, so they are
                // assigned through setters once the object exists.
                item.setPath(_cursor.isNull(_cursorIndexOfPath) ? null : _cursor.getString(_cursorIndexOfPath));
                item.setServerSortId(_cursor.getInt(_cursorIndexOfServerSortId));
                _result = item;
            }
            return _result;
        } finally {
            // Closes the cursor and returns the query to the pool, whether reading succeeded or
            // threw.
            _cursor.close();
            acquire.release();
        }
    }

    @Override // com.netease.android.flamingo.mail.data.db.dao.FolderDao
    public Object clear(Continuation<? super Unit> continuation) {
        // The true argument asks Room to run the callable as a transaction on its own dispatcher;
        // the caller suspends until the callable finishes.
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override // java.util.concurrent.Callable
            public Unit call() throws Exception {
                // The shared statement is acquired before the transaction begins and released only
                // after it ends, so no other caller can take it mid-run.
                SupportSQLiteStatement _stmt = FolderDao_Impl.this.__preparedStmtOfClear.acquire();
                FolderDao_Impl.this.__db.beginTransaction();
                try {
                    // Removes every folder row and discards the count of deleted rows.
                    _stmt.executeUpdateDelete();
                    FolderDao_Impl.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    FolderDao_Impl.this.__db.endTransaction();
                    FolderDao_Impl.this.__preparedStmtOfClear.release(_stmt);
                }
            }
        }, continuation);
    }

    @Override // com.netease.android.flamingo.mail.data.db.dao.FolderDao
    public Object listAllFolder(Continuation<? super List<Folder>> continuation) {
        // Rows come back in ascending server_sort_id order; rows with equal values have no defined
        // order among themselves.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM folder ORDER BY server_sort_id", 0);
        // The signal lets cancellation of the calling coroutine abort the running query.
        CancellationSignal signal = DBUtil.createCancellationSignal();
        // false means this is a plain read, not wrapped in a transaction.
        return CoroutinesRoom.execute(this.__db, false, signal, new Callable<List<Folder>>() {
            @Override // java.util.concurrent.Callable
            public List<Folder> call() throws Exception {
                Cursor _cursor = DBUtil.query(FolderDao_Impl.this.__db, _statement, false, null);
                try {
                    int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    int _cursorIndexOfParent = CursorUtil.getColumnIndexOrThrow(_cursor, "parent");
                    int _cursorIndexOfAuth2Locked = CursorUtil.getColumnIndexOrThrow(_cursor, "auth2Locked");
                    int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
                    int _cursorIndexOfServerSortId = CursorUtil.getColumnIndexOrThrow(_cursor, "server_sort_id");
                    int _cursorIndexOfProppop3 = CursorUtil.getColumnIndexOrThrow(_cursor, "prop_pop3");
                    int _cursorIndexOfPropsystem = CursorUtil.getColumnIndexOrThrow(_cursor, "prop_system");
                    int _cursorIndexOfStatmessagecount = CursorUtil.getColumnIndexOrThrow(_cursor, "stat_message_count");
                    int _cursorIndexOfStatmessagesize = CursorUtil.getColumnIndexOrThrow(_cursor, "stat_message_size");
                    int _cursorIndexOfStattreadcount = CursorUtil.getColumnIndexOrThrow(_cursor, "stat_tread_count");
                    int _cursorIndexOfStatunreadmessagecount = CursorUtil.getColumnIndexOrThrow(_cursor, "stat_unread_message_count");
                    int _cursorIndexOfStatunreadmessagesize = CursorUtil.getColumnIndexOrThrow(_cursor, "stat_unread_message_size");
                    int _cursorIndexOfStatunreadthreadcount = CursorUtil.getColumnIndexOrThrow(_cursor, "stat_unread_thread_count");
                    // The list is pre-sized to the row count; an empty table yields an empty list,
                    // not null.
                    List<Folder> _result = new ArrayList<>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        int _item_Id = _cursor.getInt(_cursorIndexOfId);
                        String _item_Name = _cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName);
                        int _item_Parent = _cursor.getInt(_cursorIndexOfParent);
                        boolean _tmpAuth2Locked = _cursor.getInt(_cursorIndexOfAuth2Locked) != 0;
                        boolean _tmpPop3 = _cursor.getInt(_cursorIndexOfProppop3) != 0;
                        boolean _tmpSystem = _cursor.getInt(_cursorIndexOfPropsystem) != 0;
                        Props _fields_Flags = new Props(_tmpPop3, _tmpSystem);
                        long _tmpMessageCount = _cursor.getLong(_cursorIndexOfStatmessagecount);
                        long _tmpMessageSize = _cursor.getLong(_cursorIndexOfStatmessagesize);
                        long _tmpThreadCount = _cursor.getLong(_cursorIndexOfStattreadcount);
                        long _tmpUnreadMessageCount = _cursor.getLong(_cursorIndexOfStatunreadmessagecount);
                        long _tmpUnreadMessageSize = _cursor.getLong(_cursorIndexOfStatunreadmessagesize);
                        long _tmpUnreadThreadCount = _cursor.getLong(_cursorIndexOfStatunreadthreadcount);
                        Folder item = new Folder(_item_Id, _fields_Flags, _item_Name, _item_Parent, new Stats(_tmpMessageCount, _tmpMessageSize, _tmpThreadCount, _tmpUnreadMessageCount, _tmpUnreadMessageSize, _tmpUnreadThreadCount), _tmpAuth2Locked);
                        item.setPath(_cursor.isNull(_cursorIndexOfPath) ? null : _cursor.getString(_cursorIndexOfPath));
                        item.setServerSortId(_cursor.getInt(_cursorIndexOfServerSortId));
                        _result.add(item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    // Releasing the statement here returns it to the pool after every run,
                    // including one that throws.
                    _statement.release();
                }
            }
        }, continuation);
    }

    @Override // com.netease.android.flamingo.mail.data.db.dao.FolderDao
    public Object insertFolders(final List<Folder> folderList, Continuation<? super List<Long>> continuation) {
        // The whole list is inserted in one transaction. If any single insert throws, the commit
        // is skipped and none of the folders are kept.
        return CoroutinesRoom.execute(this.__db, true, new Callable<List<Long>>() {
            @Override // java.util.concurrent.Callable
            public List<Long> call() throws Exception {
                FolderDao_Impl.this.__db.beginTransaction();
                try {
                    // Returns one row id per folder, in the same order as folderList.
                    List<Long> _result = FolderDao_Impl.this.__insertionAdapterOfFolder.insertAndReturnIdsList(folderList);
                    FolderDao_Impl.this.__db.setTransactionSuccessful();
                    return _result;
                } finally {
                    FolderDao_Impl.this.__db.endTransaction();
                }
            }
        }, continuation);
    }

    /**
     * No type converters are needed, because every column maps to a primitive, a boolean or a
     * String.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
