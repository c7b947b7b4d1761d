/*
 * Stores and reads ThreadsMessage rows in the threads_message table through Room, running every
 * write and every read through CoroutinesRoom.execute so callers suspend instead of blocking.
 * Writes go through three adapters built once in the constructor: an insert-or-replace insert, a
 * delete keyed by fid plus mail_id, and an update-or-replace keyed by the same pair. Each write
 * opens its own transaction. Each read binds its arguments into a pooled RoomSQLiteQuery and runs
 * it with a cancellation signal. It maps each cursor row back into a ThreadsMessage with the same
 * column-to-constructor mapping, then closes the cursor and releases the statement in a finally
 * block. The tag list crosses the database boundary as a JSON string through one shared Converters
 * instance.
 */
package com.netease.android.flamingo.mail.data.db.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.netease.android.flamingo.common.database.Converters;
import com.netease.android.flamingo.mail.data.db.entity.ThreadsMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

/**
 * All SQL text is fixed when the object is built, except the IN list in listByMailId, which is
 * assembled per call because its placeholder count depends on the input size.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ThreadsMessageDao_Impl implements ThreadsMessageDao {
  // Database that every adapter and query runs against; it also supplies the
  // begin/mark-successful/end transaction calls that each write method makes in that order.
  private final RoomDatabase __db;

  // Insert adapter whose OR REPLACE clause makes a row that breaks a uniqueness rule replace the
  // stored row instead of failing the insert.
  private final EntityInsertionAdapter<ThreadsMessage> __insertionAdapterOfThreadsMessage;

  // Single Converters instance used by both the write adapters and every read, so tag lists are
  // encoded to JSON and decoded back by the same object.
  private final Converters __converters = new Converters();

  // Delete adapter that matches only on fid and mail_id; every other field of the passed entity is
  // ignored.
  private final EntityDeletionOrUpdateAdapter<ThreadsMessage> __deletionAdapterOfThreadsMessage;

  // Update adapter that rewrites all seven columns of the row found by the entity's own fid and
  // mail_id.
  private final EntityDeletionOrUpdateAdapter<ThreadsMessage> __updateAdapterOfThreadsMessage;

  public ThreadsMessageDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfThreadsMessage = new EntityInsertionAdapter<ThreadsMessage>(__db) {
      @Override
      public String createQuery() {
        // Seven placeholders in column order; bind below must fill positions 1 to 7 in exactly
        // this order or values land in the wrong columns.
        return "INSERT OR REPLACE INTO `threads_message` (`fid`,`mail_id`,`flagged`,`readed`,`threads_id`,`sent_date`,`tag_list`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ThreadsMessage value) {
        // Folder id is a primitive and always bound; mail id may be null and is then bound as SQL
        // NULL.
        stmt.bindLong(1, value.getFolderId());
        if (value.getMailId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getMailId());
        }
        // The getLabel0 value is written to the flagged column, and reads put flagged back into
        // the constructor's third argument.
        stmt.bindLong(3, value.getLabel0());
        final int _tmp;
        // SQLite has no boolean type, so the read state is stored as 1 or 0; reads turn any
        // nonzero value back into true.
        _tmp = value.isRead() ? 1 : 0;
        stmt.bindLong(4, _tmp);
        if (value.getThreadsId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getThreadsId());
        }
        if (value.getSentDate() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getSentDate());
        }
        // The tag list is turned into text through Converters; when that returns null the column
        // gets SQL NULL rather than a string.
        final String _tmp_1 = __converters.listToJson(value.getTagList());
        if (_tmp_1 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, _tmp_1);
        }
      }
    };
    this.__deletionAdapterOfThreadsMessage = new EntityDeletionOrUpdateAdapter<ThreadsMessage>(__db) {
      @Override
      public String createQuery() {
        // In SQL, comparing with NULL is never true, so an entity whose mail id is null matches no
        // row and deletes nothing.
        return "DELETE FROM `threads_message` WHERE `fid` = ? AND `mail_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ThreadsMessage value) {
        // Positions must match the WHERE clause: 1 is fid, 2 is mail_id.
        stmt.bindLong(1, value.getFolderId());
        if (value.getMailId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getMailId());
        }
      }
    };
    this.__updateAdapterOfThreadsMessage = new EntityDeletionOrUpdateAdapter<ThreadsMessage>(__db) {
      @Override
      public String createQuery() {
        // Positions 1 to 7 are the new values and 8 to 9 locate the row; OR REPLACE means that if
        // the new values clash with another row's uniqueness rule, that other row is removed.
        return "UPDATE OR REPLACE `threads_message` SET `fid` = ?,`mail_id` = ?,`flagged` = ?,`readed` = ?,`threads_id` = ?,`sent_date` = ?,`tag_list` = ? WHERE `fid` = ? AND `mail_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ThreadsMessage value) {
        // SET values are bound first, in the same order as the insert adapter, so the two bind
        // bodies must stay in step with their column lists.
        stmt.bindLong(1, value.getFolderId());
        if (value.getMailId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getMailId());
        }
        stmt.bindLong(3, value.getLabel0());
        final int _tmp;
        _tmp = value.isRead() ? 1 : 0;
        stmt.bindLong(4, _tmp);
        if (value.getThreadsId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getThreadsId());
        }
        if (value.getSentDate() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getSentDate());
        }
        final String _tmp_1 = __converters.listToJson(value.getTagList());
        if (_tmp_1 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, _tmp_1);
        }
        // The WHERE values come from the same entity as the SET values, so an update can only
        // rewrite a row under the key the entity already has; it cannot move a row to a new fid or
        // mail_id.
        stmt.bindLong(8, value.getFolderId());
        if (value.getMailId() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getMailId());
        }
      }
    };
  }

  @Override
  public Object insert(final List<ThreadsMessage> threadsMessageList,
      final Continuation<? super List<Long>> p1) {
    // The true flag runs the callable on Room's transaction dispatcher, which pairs with the
    // explicit transaction opened inside.
    return CoroutinesRoom.execute(__db, true, new Callable<List<Long>>() {
      @Override
      public List<Long> call() throws Exception {
        // One transaction wraps the whole list, so the insert is all or nothing: if any row
        // throws, endTransaction runs without the success mark and earlier rows roll back.
        __db.beginTransaction();
        try {
          // One row id comes back per input element, in input order; for example, three messages
          // give a list of three ids.
          List<Long> _result = __insertionAdapterOfThreadsMessage.insertAndReturnIdsList(threadsMessageList);
          // Must run before endTransaction; without it the finally block rolls the work back even
          // when no exception occurred.
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, p1);
  }

  @Override
  public Object delete(final ThreadsMessage threadsMessage, final Continuation<? super Integer> p1) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        // handle returns how many rows the DELETE removed, so a result of 0 means no row had this
        // fid and mail_id.
        int _total = 0;
        __db.beginTransaction();
        try {
          _total +=__deletionAdapterOfThreadsMessage.handle(threadsMessage);
          __db.setTransactionSuccessful();
          return _total;
        } finally {
          __db.endTransaction();
        }
      }
    }, p1);
  }

  @Override
  public Object update(final ThreadsMessage threadsMessage, final Continuation<? super Integer> p1) {
    // Same transaction pattern as delete; the returned count is the number of rows the UPDATE
    // changed, 0 when nothing matched the key.
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        int _total = 0;
        __db.beginTransaction();
        try {
          _total +=__updateAdapterOfThreadsMessage.handle(threadsMessage);
          __db.setTransactionSuccessful();
          return _total;
        } finally {
          __db.endTransaction();
        }
      }
    }, p1);
  }

  @Override
  public Object update(final List<ThreadsMessage> threadsMessageList,
      final Continuation<? super Integer> p1) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        int _total = 0;
        __db.beginTransaction();
        try {
          // handleMultiple runs the update once per element and adds up the changed-row counts;
          // for example, three messages of which one matches no row give 2. Any failure rolls back
          // the whole batch.
          _total +=__updateAdapterOfThreadsMessage.handleMultiple(threadsMessageList);
          __db.setTransactionSuccessful();
          return _total;
        } finally {
          __db.endTransaction();
        }
      }
    }, p1);
  }

  @Override
  public Object listThreadsMessagePaging(final int fid, final int offset, final int limit,
      final Continuation<? super List<ThreadsMessage>> p1) {
    // SQL order is fid, LIMIT, OFFSET while the method takes fid, offset, limit, so the bindings
    // below swap the last two; offset 20 with limit 10 returns the 21st to 30th rows of the
    // folder, newest sent_date first.
    final String _sql = "SELECT * FROM threads_message WHERE fid=(?) ORDER BY sent_date DESC LIMIT (?) OFFSET (?)";
    // The statement is borrowed from Room's pool sized for three arguments and must be released,
    // which the finally block inside the callable does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, fid);
    _argIndex = 2;
    _statement.bindLong(_argIndex, limit);
    _argIndex = 3;
    _statement.bindLong(_argIndex, offset);
    // Lets cancelling the calling coroutine also cancel the running query.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // The false flag means no transaction is needed for this single read, so it runs on Room's
    // query dispatcher.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<ThreadsMessage>>() {
      @Override
      public List<ThreadsMessage> call() throws Exception {
        // Passing false for the copy flag returns the live cursor, which is why it is closed in
        // the finally block below.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name once per query rather than per row; a missing
          // column throws here before any row is mapped.
          final int _cursorIndexOfFolderId = CursorUtil.getColumnIndexOrThrow(_cursor, "fid");
          final int _cursorIndexOfMailId = CursorUtil.getColumnIndexOrThrow(_cursor, "mail_id");
          final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "flagged");
          final int _cursorIndexOfIsRead = CursorUtil.getColumnIndexOrThrow(_cursor, "readed");
          final int _cursorIndexOfThreadsId = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_id");
          final int _cursorIndexOfSentDate = CursorUtil.getColumnIndexOrThrow(_cursor, "sent_date");
          final int _cursorIndexOfTagList = CursorUtil.getColumnIndexOrThrow(_cursor, "tag_list");
          // The list is presized to the row count, so reading a large page does not grow it
          // repeatedly.
          final List<ThreadsMessage> _result = new ArrayList<ThreadsMessage>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ThreadsMessage _item;
            final int _tmpFolderId;
            _tmpFolderId = _cursor.getInt(_cursorIndexOfFolderId);
            final String _tmpMailId;
            // Nullable text columns are checked with isNull first so a stored NULL comes back as
            // null.
            if (_cursor.isNull(_cursorIndexOfMailId)) {
              _tmpMailId = null;
            } else {
              _tmpMailId = _cursor.getString(_cursorIndexOfMailId);
            }
            final int _tmpLabel;
            _tmpLabel = _cursor.getInt(_cursorIndexOfLabel);
            final boolean _tmpIsRead;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsRead);
            // Any nonzero stored value reads as true; for example, 1 gives true and 0 gives false.
            _tmpIsRead = _tmp != 0;
            final String _tmpThreadsId;
            if (_cursor.isNull(_cursorIndexOfThreadsId)) {
              _tmpThreadsId = null;
            } else {
              _tmpThreadsId = _cursor.getString(_cursorIndexOfThreadsId);
            }
            final String _tmpSentDate;
            if (_cursor.isNull(_cursorIndexOfSentDate)) {
              _tmpSentDate = null;
            } else {
              _tmpSentDate = _cursor.getString(_cursorIndexOfSentDate);
            }
            final List<String> _tmpTagList;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfTagList)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfTagList);
            }
            // jsonToList receives null when tag_list is NULL; what it returns then is up to
            // Converters.
            _tmpTagList = __converters.jsonToList(_tmp_1);
            // Constructor arguments follow the table's column order, matching the insert adapter's
            // bind order.
            _item = new ThreadsMessage(_tmpFolderId,_tmpMailId,_tmpLabel,_tmpIsRead,_tmpThreadsId,_tmpSentDate,_tmpTagList);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Runs even when mapping throws, so the cursor never leaks and the pooled statement
          // always goes back to the pool.
          _cursor.close();
          _statement.release();
        }
      }
    }, p1);
  }

  @Override
  public Object listThreadsMessagePagingByTag(final String tagName, final int offset,
      final int limit, final Continuation<? super List<ThreadsMessage>> p1) {
    // LIKE with % on both sides is a substring test on the stored JSON text, not an exact tag
    // match; tag "work" also matches a row holding "homework". % and _ inside tagName act as
    // wildcards, and a null tagName makes the pattern NULL, so no row matches.
    final String _sql = "\n"
            + "            SELECT * FROM threads_message\n"
            + "            WHERE tag_list LIKE '%'||(?)||'%'\n"
            + "            ORDER BY sent_date DESC \n"
            + "            LIMIT (?) OFFSET (?) \n"
            + "        ";
    // Three arguments: the tag pattern, then limit, then offset, in SQL order rather than
    // parameter order.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (tagName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, tagName);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, limit);
    _argIndex = 3;
    _statement.bindLong(_argIndex, offset);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // Reads across all folders, since the filter uses only the tag text.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<ThreadsMessage>>() {
      @Override
      public List<ThreadsMessage> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfFolderId = CursorUtil.getColumnIndexOrThrow(_cursor, "fid");
          final int _cursorIndexOfMailId = CursorUtil.getColumnIndexOrThrow(_cursor, "mail_id");
          final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "flagged");
          final int _cursorIndexOfIsRead = CursorUtil.getColumnIndexOrThrow(_cursor, "readed");
          final int _cursorIndexOfThreadsId = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_id");
          final int _cursorIndexOfSentDate = CursorUtil.getColumnIndexOrThrow(_cursor, "sent_date");
          final int _cursorIndexOfTagList = CursorUtil.getColumnIndexOrThrow(_cursor, "tag_list");
          final List<ThreadsMessage> _result = new ArrayList<ThreadsMessage>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ThreadsMessage _item;
            final int _tmpFolderId;
            _tmpFolderId = _cursor.getInt(_cursorIndexOfFolderId);
            final String _tmpMailId;
            if (_cursor.isNull(_cursorIndexOfMailId)) {
              _tmpMailId = null;
            } else {
              _tmpMailId = _cursor.getString(_cursorIndexOfMailId);
            }
            final int _tmpLabel;
            _tmpLabel = _cursor.getInt(_cursorIndexOfLabel);
            final boolean _tmpIsRead;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsRead);
            _tmpIsRead = _tmp != 0;
            final String _tmpThreadsId;
            if (_cursor.isNull(_cursorIndexOfThreadsId)) {
              _tmpThreadsId = null;
            } else {
              _tmpThreadsId = _cursor.getString(_cursorIndexOfThreadsId);
            }
            final String _tmpSentDate;
            if (_cursor.isNull(_cursorIndexOfSentDate)) {
              _tmpSentDate = null;
            } else {
              _tmpSentDate = _cursor.getString(_cursorIndexOfSentDate);
            }
            final List<String> _tmpTagList;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfTagList)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfTagList);
            }
            _tmpTagList = __converters.jsonToList(_tmp_1);
            _item = new ThreadsMessage(_tmpFolderId,_tmpMailId,_tmpLabel,_tmpIsRead,_tmpThreadsId,_tmpSentDate,_tmpTagList);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, p1);
  }

  @Override
  public Object listRedFlagThreadsMessageList(final int offset, final int limit,
      final Continuation<? super List<ThreadsMessage>> p1) {
    // Matches flagged equal to exactly 1 in every folder; rows holding any other flagged value are
    // left out.
    final String _sql = "\n"
            + "        SELECT * FROM threads_message \n"
            + "        WHERE flagged = 1\n"
            + "        ORDER BY sent_date DESC \n"
            + "        LIMIT (?) OFFSET (?)\n"
            + "        ";
    // Only two placeholders here, limit first and offset second, because the flagged test is a
    // literal.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, limit);
    _argIndex = 2;
    _statement.bindLong(_argIndex, offset);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<ThreadsMessage>>() {
      @Override
      public List<ThreadsMessage> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfFolderId = CursorUtil.getColumnIndexOrThrow(_cursor, "fid");
          final int _cursorIndexOfMailId = CursorUtil.getColumnIndexOrThrow(_cursor, "mail_id");
          final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "flagged");
          final int _cursorIndexOfIsRead = CursorUtil.getColumnIndexOrThrow(_cursor, "readed");
          final int _cursorIndexOfThreadsId = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_id");
          final int _cursorIndexOfSentDate = CursorUtil.getColumnIndexOrThrow(_cursor, "sent_date");
          final int _cursorIndexOfTagList = CursorUtil.getColumnIndexOrThrow(_cursor, "tag_list");
          final List<ThreadsMessage> _result = new ArrayList<ThreadsMessage>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ThreadsMessage _item;
            final int _tmpFolderId;
            _tmpFolderId = _cursor.getInt(_cursorIndexOfFolderId);
            final String _tmpMailId;
            if (_cursor.isNull(_cursorIndexOfMailId)) {
              _tmpMailId = null;
            } else {
              _tmpMailId = _cursor.getString(_cursorIndexOfMailId);
            }
            final int _tmpLabel;
            _tmpLabel = _cursor.getInt(_cursorIndexOfLabel);
            final boolean _tmpIsRead;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsRead);
            _tmpIsRead = _tmp != 0;
            final String _tmpThreadsId;
            if (_cursor.isNull(_cursorIndexOfThreadsId)) {
              _tmpThreadsId = null;
            } else {
              _tmpThreadsId = _cursor.getString(_cursorIndexOfThreadsId);
            }
            final String _tmpSentDate;
            if (_cursor.isNull(_cursorIndexOfSentDate)) {
              _tmpSentDate = null;
            } else {
              _tmpSentDate = _cursor.getString(_cursorIndexOfSentDate);
            }
            final List<String> _tmpTagList;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfTagList)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfTagList);
            }
            _tmpTagList = __converters.jsonToList(_tmp_1);
            _item = new ThreadsMessage(_tmpFolderId,_tmpMailId,_tmpLabel,_tmpIsRead,_tmpThreadsId,_tmpSentDate,_tmpTagList);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, p1);
  }

  @Override
  public Object listUnreadThreadsMessageList(final int fid, final boolean isRead, final int offset,
      final int limit, final Continuation<? super List<ThreadsMessage>> p2) {
    // The read state is a parameter, so the same query serves both read and unread lists; fid 1,
    // isRead false, offset 0 and limit 20 give the first 20 unread rows of folder 1.
    final String _sql = "\n"
            + "        SELECT * FROM threads_message \n"
            + "        WHERE fid=(?) AND readed=(?) \n"
            + "        ORDER BY sent_date DESC \n"
            + "        LIMIT (?) OFFSET (?)\n"
            + "        ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, fid);
    _argIndex = 2;
    final int _tmp;
    // The boolean must be bound as 1 or 0, matching how the adapters store readed; binding any
    // other encoding would match nothing.
    _tmp = isRead ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    _argIndex = 3;
    _statement.bindLong(_argIndex, limit);
    _argIndex = 4;
    _statement.bindLong(_argIndex, offset);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<ThreadsMessage>>() {
      @Override
      public List<ThreadsMessage> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfFolderId = CursorUtil.getColumnIndexOrThrow(_cursor, "fid");
          final int _cursorIndexOfMailId = CursorUtil.getColumnIndexOrThrow(_cursor, "mail_id");
          final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "flagged");
          final int _cursorIndexOfIsRead = CursorUtil.getColumnIndexOrThrow(_cursor, "readed");
          final int _cursorIndexOfThreadsId = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_id");
          final int _cursorIndexOfSentDate = CursorUtil.getColumnIndexOrThrow(_cursor, "sent_date");
          final int _cursorIndexOfTagList = CursorUtil.getColumnIndexOrThrow(_cursor, "tag_list");
          final List<ThreadsMessage> _result = new ArrayList<ThreadsMessage>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ThreadsMessage _item;
            final int _tmpFolderId;
            _tmpFolderId = _cursor.getInt(_cursorIndexOfFolderId);
            final String _tmpMailId;
            if (_cursor.isNull(_cursorIndexOfMailId)) {
              _tmpMailId = null;
            } else {
              _tmpMailId = _cursor.getString(_cursorIndexOfMailId);
            }
            final int _tmpLabel;
            _tmpLabel = _cursor.getInt(_cursorIndexOfLabel);
            final boolean _tmpIsRead;
            // Named _tmp_1 because _tmp above already holds the bound read flag; the mapping is
            // otherwise the same as the other reads.
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsRead);
            _tmpIsRead = _tmp_1 != 0;
            final String _tmpThreadsId;
            if (_cursor.isNull(_cursorIndexOfThreadsId)) {
              _tmpThreadsId = null;
            } else {
              _tmpThreadsId = _cursor.getString(_cursorIndexOfThreadsId);
            }
            final String _tmpSentDate;
            if (_cursor.isNull(_cursorIndexOfSentDate)) {
              _tmpSentDate = null;
            } else {
              _tmpSentDate = _cursor.getString(_cursorIndexOfSentDate);
            }
            final List<String> _tmpTagList;
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfTagList)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfTagList);
            }
            _tmpTagList = __converters.jsonToList(_tmp_2);
            _item = new ThreadsMessage(_tmpFolderId,_tmpMailId,_tmpLabel,_tmpIsRead,_tmpThreadsId,_tmpSentDate,_tmpTagList);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, p2);
  }

  @Override
  public Object listRedFlagThreadsMessageListInFold(final int fid, final int offset,
      final int limit, final Continuation<? super List<ThreadsMessage>> p2) {
    // Same flagged test as listRedFlagThreadsMessageList, narrowed to one folder; binding order is
    // fid, limit, offset.
    final String _sql = "\n"
            + "        SELECT * FROM threads_message \n"
            + "        WHERE flagged = 1 AND fid = ?\n"
            + "        ORDER BY sent_date DESC \n"
            + "        LIMIT (?) OFFSET (?)\n"
            + "        ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, fid);
    _argIndex = 2;
    _statement.bindLong(_argIndex, limit);
    _argIndex = 3;
    _statement.bindLong(_argIndex, offset);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<ThreadsMessage>>() {
      @Override
      public List<ThreadsMessage> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfFolderId = CursorUtil.getColumnIndexOrThrow(_cursor, "fid");
          final int _cursorIndexOfMailId = CursorUtil.getColumnIndexOrThrow(_cursor, "mail_id");
          final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "flagged");
          final int _cursorIndexOfIsRead = CursorUtil.getColumnIndexOrThrow(_cursor, "readed");
          final int _cursorIndexOfThreadsId = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_id");
          final int _cursorIndexOfSentDate = CursorUtil.getColumnIndexOrThrow(_cursor, "sent_date");
          final int _cursorIndexOfTagList = CursorUtil.getColumnIndexOrThrow(_cursor, "tag_list");
          final List<ThreadsMessage> _result = new ArrayList<ThreadsMessage>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ThreadsMessage _item;
            final int _tmpFolderId;
            _tmpFolderId = _cursor.getInt(_cursorIndexOfFolderId);
            final String _tmpMailId;
            if (_cursor.isNull(_cursorIndexOfMailId)) {
              _tmpMailId = null;
            } else {
              _tmpMailId = _cursor.getString(_cursorIndexOfMailId);
            }
            final int _tmpLabel;
            _tmpLabel = _cursor.getInt(_cursorIndexOfLabel);
            final boolean _tmpIsRead;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsRead);
            _tmpIsRead = _tmp != 0;
            final String _tmpThreadsId;
            if (_cursor.isNull(_cursorIndexOfThreadsId)) {
              _tmpThreadsId = null;
            } else {
              _tmpThreadsId = _cursor.getString(_cursorIndexOfThreadsId);
            }
            final String _tmpSentDate;
            if (_cursor.isNull(_cursorIndexOfSentDate)) {
              _tmpSentDate = null;
            } else {
              _tmpSentDate = _cursor.getString(_cursorIndexOfSentDate);
            }
            final List<String> _tmpTagList;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfTagList)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfTagList);
            }
            _tmpTagList = __converters.jsonToList(_tmp_1);
            _item = new ThreadsMessage(_tmpFolderId,_tmpMailId,_tmpLabel,_tmpIsRead,_tmpThreadsId,_tmpSentDate,_tmpTagList);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, p2);
  }

  @Override
  public Object listByMailId(final List<String> mailId,
      final Continuation<? super List<ThreadsMessage>> p1) {
    // The IN list is built per call with one placeholder per id, so the SQL text changes with the
    // list size. An empty list yields IN (), which SQLite accepts and which matches no row.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM threads_message WHERE mail_id IN (");
    final int _inputSize = mailId.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The argument count equals the number of ids because the IN list holds the query's only
    // placeholders. SQLite caps the number of parameters in one statement, so a very long list can
    // make this query fail.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Ids are bound in list order starting at 1; a null element binds NULL, which an IN test never
    // matches.
    for (String _item : mailId) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // There is no ORDER BY, so rows come back in whatever order SQLite returns them. A duplicate
    // id in the input does not duplicate result rows.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<ThreadsMessage>>() {
      @Override
      public List<ThreadsMessage> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfFolderId = CursorUtil.getColumnIndexOrThrow(_cursor, "fid");
          final int _cursorIndexOfMailId = CursorUtil.getColumnIndexOrThrow(_cursor, "mail_id");
          final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "flagged");
          final int _cursorIndexOfIsRead = CursorUtil.getColumnIndexOrThrow(_cursor, "readed");
          final int _cursorIndexOfThreadsId = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_id");
          final int _cursorIndexOfSentDate = CursorUtil.getColumnIndexOrThrow(_cursor, "sent_date");
          final int _cursorIndexOfTagList = CursorUtil.getColumnIndexOrThrow(_cursor, "tag_list");
          final List<ThreadsMessage> _result = new ArrayList<ThreadsMessage>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            // Named _item_1 because the loop above already uses _item for the input ids.
            final ThreadsMessage _item_1;
            final int _tmpFolderId;
            _tmpFolderId = _cursor.getInt(_cursorIndexOfFolderId);
            final String _tmpMailId;
            if (_cursor.isNull(_cursorIndexOfMailId)) {
              _tmpMailId = null;
            } else {
              _tmpMailId = _cursor.getString(_cursorIndexOfMailId);
            }
            final int _tmpLabel;
            _tmpLabel = _cursor.getInt(_cursorIndexOfLabel);
            final boolean _tmpIsRead;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsRead);
            _tmpIsRead = _tmp != 0;
            final String _tmpThreadsId;
            if (_cursor.isNull(_cursorIndexOfThreadsId)) {
              _tmpThreadsId = null;
            } else {
              _tmpThreadsId = _cursor.getString(_cursorIndexOfThreadsId);
            }
            final String _tmpSentDate;
            if (_cursor.isNull(_cursorIndexOfSentDate)) {
              _tmpSentDate = null;
            } else {
              _tmpSentDate = _cursor.getString(_cursorIndexOfSentDate);
            }
            final List<String> _tmpTagList;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfTagList)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfTagList);
            }
            _tmpTagList = __converters.jsonToList(_tmp_1);
            _item_1 = new ThreadsMessage(_tmpFolderId,_tmpMailId,_tmpLabel,_tmpIsRead,_tmpThreadsId,_tmpSentDate,_tmpTagList);
            _result.add(_item_1);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, p1);
  }

  // Returns an empty list because the only converter in use is created directly in this class
  // rather than supplied by the database.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
