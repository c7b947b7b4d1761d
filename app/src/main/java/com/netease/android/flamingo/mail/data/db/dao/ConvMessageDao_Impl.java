/*
 * Stores conversation rows in the conv_message table of a Room database and reads them back as
 * ConvMessage objects. The constructor builds three reusable write adapters: insert-or-replace,
 * delete by conv_id, and update by conv_id. Each read method builds its own SQL statement on every
 * call, binds the arguments and maps each cursor row into a ConvMessage. Every public operation
 * goes through CoroutinesRoom.execute with a Continuation, so Kotlin callers can use them as
 * suspend functions. Writes run inside an explicit transaction, and reads carry a cancellation
 * signal. One Converters instance is shared by all paths to turn the convFids and tag lists into
 * JSON text columns and back.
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
import com.netease.android.flamingo.mail.data.db.entity.ConvMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

/**
 * Each interface method returns Object and takes a Continuation, which is how Kotlin suspend
 * functions appear in Java. The real result reaches the caller through that continuation.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ConvMessageDao_Impl implements ConvMessageDao {
  // Room database handle shared by the three adapters and by every query. Transactions are begun,
  // marked successful and ended on this object.
  private final RoomDatabase __db;

  // Adapter that writes whole ConvMessage rows. It is built once in the constructor and reused by
  // every insert call.
  private final EntityInsertionAdapter<ConvMessage> __insertionAdapterOfConvMessage;

  // The single converter instance used by every bind and read path. It serialises convFids and
  // tagList to JSON strings and parses them back, so all rows use the same text format.
  private final Converters __converters = new Converters();

  // Adapter that deletes rows by conv_id alone. The other fields of the passed entity are never
  // read.
  private final EntityDeletionOrUpdateAdapter<ConvMessage> __deletionAdapterOfConvMessage;

  // Adapter that rewrites every column of the row whose conv_id equals the entity's convId.
  private final EntityDeletionOrUpdateAdapter<ConvMessage> __updateAdapterOfConvMessage;

  // Builds all three adapters at once against the given database, so the write methods can use
  // them without further setup.
  public ConvMessageDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfConvMessage = new EntityInsertionAdapter<ConvMessage>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means a row that breaks a uniqueness constraint is replaced instead of the
        // insert failing. The fifteen placeholders line up one to one, in this column order, with
        // the fifteen positions bound below.
        return "INSERT OR REPLACE INTO `conv_message` (`conv_id`,`mid`,`fid`,`conv_fids`,`from_address`,`to_address`,`summary`,`subject`,`flagged`,`thread_message_count`,`read`,`sent_date`,`received_date`,`modified_date`,`tag_list`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ConvMessage value) {
        stmt.bindLong(1, value.getConvId());
        // A mail id can be absent, and then it is stored as NULL rather than as an empty string.
        if (value.getMailId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getMailId());
        }
        stmt.bindLong(3, value.getFolderId());
        // The integer list becomes JSON text in conv_fids. If the converter returns null, the
        // column is NULL, and on read jsonToIntList receives that null.
        final String _tmp = __converters.intListToJson(value.getConvFids());
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp);
        }
        if (value.getFrom() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getFrom());
        }
        if (value.getTo() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getTo());
        }
        if (value.getSummary() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getSummary());
        }
        if (value.getSubject() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getSubject());
        }
        // label0 is written to the flagged column. The flagged = 1 filters in the red-flag queries
        // below match against this stored value.
        stmt.bindLong(9, value.getLabel0());
        // The boxed thread count keeps "unknown" (NULL) apart from a real count of 0.
        if (value.getThreadMessageCount() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, value.getThreadMessageCount());
        }
        // SQLite has no boolean type, so read is stored as 0 or 1. For example, isRead() == true
        // is stored as 1, and the read paths turn any non-zero value back into true.
        final int _tmp_1 = value.isRead() ? 1 : 0;
        stmt.bindLong(11, _tmp_1);
        // Dates are bound as text, so any ORDER BY on these columns compares strings, not numbers.
        if (value.getSentDate() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getSentDate());
        }
        if (value.getReceivedDate() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getReceivedDate());
        }
        if (value.getModifiedDate() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getModifiedDate());
        }
        // Tags are stored as one JSON text value. listThreadsMessagePagingByTag searches inside
        // this text with LIKE.
        final String _tmp_2 = __converters.listToJson(value.getTagList());
        if (_tmp_2 == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, _tmp_2);
        }
      }
    };
    this.__deletionAdapterOfConvMessage = new EntityDeletionOrUpdateAdapter<ConvMessage>(__db) {
      @Override
      public String createQuery() {
        // Only conv_id identifies the row to delete. An entity whose convId matches no row deletes
        // nothing.
        return "DELETE FROM `conv_message` WHERE `conv_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ConvMessage value) {
        // The one placeholder takes the entity's convId.
        stmt.bindLong(1, value.getConvId());
      }
    };
    this.__updateAdapterOfConvMessage = new EntityDeletionOrUpdateAdapter<ConvMessage>(__db) {
      @Override
      public String createQuery() {
        // Sixteen placeholders: fifteen for SET, in the same order as the insert, and the
        // sixteenth for the WHERE clause. OR REPLACE removes any other row that the new values
        // would clash with on a uniqueness constraint, instead of failing the update.
        return "UPDATE OR REPLACE `conv_message` SET `conv_id` = ?,`mid` = ?,`fid` = ?,`conv_fids` = ?,`from_address` = ?,`to_address` = ?,`summary` = ?,`subject` = ?,`flagged` = ?,`thread_message_count` = ?,`read` = ?,`sent_date` = ?,`received_date` = ?,`modified_date` = ?,`tag_list` = ? WHERE `conv_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ConvMessage value) {
        // Positions 1 to 15 are bound exactly as in the insertion adapter. If a column is added,
        // both binders and the read mapping must change together.
        stmt.bindLong(1, value.getConvId());
        if (value.getMailId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getMailId());
        }
        stmt.bindLong(3, value.getFolderId());
        final String _tmp = __converters.intListToJson(value.getConvFids());
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp);
        }
        if (value.getFrom() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getFrom());
        }
        if (value.getTo() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getTo());
        }
        if (value.getSummary() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getSummary());
        }
        if (value.getSubject() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getSubject());
        }
        stmt.bindLong(9, value.getLabel0());
        if (value.getThreadMessageCount() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, value.getThreadMessageCount());
        }
        final int _tmp_1 = value.isRead() ? 1 : 0;
        stmt.bindLong(11, _tmp_1);
        if (value.getSentDate() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getSentDate());
        }
        if (value.getReceivedDate() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getReceivedDate());
        }
        if (value.getModifiedDate() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getModifiedDate());
        }
        final String _tmp_2 = __converters.listToJson(value.getTagList());
        if (_tmp_2 == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, _tmp_2);
        }
        // The WHERE value is the same convId written into SET position 1. A row is therefore found
        // by its current convId, and this adapter cannot change a stored conv_id to a new value.
        stmt.bindLong(16, value.getConvId());
      }
    };
  }

  // Writes the whole list in one write call. The result holds one row id per element, in list
  // order, and an empty list gives an empty result.
  @Override
  public Object insert(final List<ConvMessage> threadsMessageList,
      Continuation<? super List<Long>> continuation) {
    // The true flag asks CoroutinesRoom to run the Callable as a transaction on Room's executor
    // rather than on the caller's thread.
    return CoroutinesRoom.execute(__db, true, new Callable<List<Long>>() {
      @Override
      public List<Long> call() throws Exception {
        // The explicit transaction makes the batch all or nothing. If any row throws,
        // setTransactionSuccessful is skipped and endTransaction rolls back every earlier row of
        // the same call.
        __db.beginTransaction();
        try {
          // insertAndReturnIdsList runs the shared INSERT OR REPLACE statement once per element
          // and collects each returned row id.
          List<Long> _result = __insertionAdapterOfConvMessage.insertAndReturnIdsList(threadsMessageList);
          // This must be called before endTransaction, or the work is rolled back even though no
          // exception was thrown.
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          // This runs on both success and failure. It commits only if the transaction was marked
          // successful, and it always releases the transaction.
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // Deletes the row matching the entity's convId and returns the number of rows removed: 0 when
  // none matched.
  @Override
  public Object delete(final ConvMessage threadsMessage, Continuation<? super Integer> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        // The counter starts at 0, so the return value is exactly what the adapter reports.
        int _total = 0;
        __db.beginTransaction();
        try {
          // handle binds the entity and runs the delete, then adds the affected-row count from
          // SQLite.
          _total +=__deletionAdapterOfConvMessage.handle(threadsMessage);
          __db.setTransactionSuccessful();
          return _total;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // Rewrites one stored row. The result is the number of rows changed, so 0 means no row had this
  // convId.
  @Override
  public Object update(final ConvMessage threadsMessage, Continuation<? super Integer> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        int _total = 0;
        __db.beginTransaction();
        try {
          // If OR REPLACE removes a clashing row, that removal is not included in the count
          // returned here.
          _total +=__updateAdapterOfConvMessage.handle(threadsMessage);
          __db.setTransactionSuccessful();
          return _total;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // Updates every element in one transaction, so a failure partway through rolls back the earlier
  // updates in the list. The result is the sum of rows changed; for example, three elements of
  // which two exist give 2, and an empty list gives 0.
  @Override
  public Object update(final List<ConvMessage> threadsMessage,
      Continuation<? super Integer> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        int _total = 0;
        __db.beginTransaction();
        try {
          // handleMultiple reuses one bound statement for each element and adds up the per-row
          // counts.
          _total +=__updateAdapterOfConvMessage.handleMultiple(threadsMessage);
          __db.setTransactionSuccessful();
          return _total;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // Returns one page of rows from a single folder, filtered by read state, newest sent_date first.
  // isRead picks which state to match: false returns unread rows and true returns read rows.
  // offset and limit select the page.
  @Override
  public Object listUnreadThreadsMessageList(final int folderId, final boolean isRead, final int offset,
      final int limit, Continuation<? super List<ConvMessage>> continuation) {
    // Placeholder order in the SQL is fid, read, LIMIT, OFFSET. The bind calls below follow this
    // order, not the order of the method's parameters.
    final String _sql = "\n"
            + "        SELECT * FROM conv_message \n"
            + "        WHERE fid=(?) AND read=(?) \n"
            + "        ORDER BY sent_date DESC \n"
            + "        LIMIT (?) OFFSET (?)\n"
            + "        ";
    // Takes a pooled query object sized for four arguments. It is handed back to the pool in the
    // finally block after the cursor closes.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, folderId);
    _argIndex = 2;
    // The flag is turned into the same 0/1 form that the binders store, so the equality test can
    // match.
    final int _tmp = isRead ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    _argIndex = 3;
    // LIMIT is bound before OFFSET. For example, offset 20 and limit 10 return rows 21 to 30 of
    // the sorted result, and a page past the end returns an empty list.
    _statement.bindLong(_argIndex, limit);
    _argIndex = 4;
    _statement.bindLong(_argIndex, offset);
    // The signal lets a cancelled coroutine stop the running SQLite query instead of waiting for
    // it to finish.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // false means no transaction is opened for this single read. The Callable runs on Room's
    // executor.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<ConvMessage>>() {
      @Override
      public List<ConvMessage> call() throws Exception {
        // Runs the bound query. The cursor is closed and the statement released in the finally
        // block, even if mapping a row throws.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name once, before the loop, and reused for every
          // row. A missing column throws here instead of silently reading the wrong data.
          final int _cursorIndexOfConvId = CursorUtil.getColumnIndexOrThrow(_cursor, "conv_id");
          final int _cursorIndexOfMailId = CursorUtil.getColumnIndexOrThrow(_cursor, "mid");
          final int _cursorIndexOfFolderId = CursorUtil.getColumnIndexOrThrow(_cursor, "fid");
          final int _cursorIndexOfConvFids = CursorUtil.getColumnIndexOrThrow(_cursor, "conv_fids");
          final int _cursorIndexOfFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "from_address");
          final int _cursorIndexOfTo = CursorUtil.getColumnIndexOrThrow(_cursor, "to_address");
          final int _cursorIndexOfSummary = CursorUtil.getColumnIndexOrThrow(_cursor, "summary");
          final int _cursorIndexOfSubject = CursorUtil.getColumnIndexOrThrow(_cursor, "subject");
          final int _cursorIndexOfLabel0 = CursorUtil.getColumnIndexOrThrow(_cursor, "flagged");
          final int _cursorIndexOfThreadMessageCount = CursorUtil.getColumnIndexOrThrow(_cursor, "thread_message_count");
          final int _cursorIndexOfIsRead = CursorUtil.getColumnIndexOrThrow(_cursor, "read");
          final int _cursorIndexOfSentDate = CursorUtil.getColumnIndexOrThrow(_cursor, "sent_date");
          final int _cursorIndexOfReceivedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "received_date");
          final int _cursorIndexOfModifiedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "modified_date");
          final int _cursorIndexOfTagList = CursorUtil.getColumnIndexOrThrow(_cursor, "tag_list");
          // Presizes the list to the cursor's row count, so it does not need to grow during the
          // loop.
          final List<ConvMessage> _result = new ArrayList<ConvMessage>(_cursor.getCount());
          // Each pass reads one row, decodes every column and appends one ConvMessage. The list
          // keeps the order set by ORDER BY.
          while(_cursor.moveToNext()) {
            final long _tmpConvId;
            _tmpConvId = _cursor.getLong(_cursorIndexOfConvId);
            final String _tmpMailId;
            // Each nullable text column is checked with isNull first, so a stored NULL becomes a
            // Java null and never reaches getString.
            if (_cursor.isNull(_cursorIndexOfMailId)) {
              _tmpMailId = null;
            } else {
              _tmpMailId = _cursor.getString(_cursorIndexOfMailId);
            }
            final int _tmpFolderId;
            _tmpFolderId = _cursor.getInt(_cursorIndexOfFolderId);
            final List<Integer> _tmpConvFids;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfConvFids)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfConvFids);
            }
            // The stored JSON, or null, goes to jsonToIntList. For a NULL column, the result is
            // whatever the converter returns for null input.
            _tmpConvFids = __converters.jsonToIntList(_tmp_1);
            final String _tmpFrom;
            if (_cursor.isNull(_cursorIndexOfFrom)) {
              _tmpFrom = null;
            } else {
              _tmpFrom = _cursor.getString(_cursorIndexOfFrom);
            }
            final String _tmpTo;
            if (_cursor.isNull(_cursorIndexOfTo)) {
              _tmpTo = null;
            } else {
              _tmpTo = _cursor.getString(_cursorIndexOfTo);
            }
            final String _tmpSummary;
            if (_cursor.isNull(_cursorIndexOfSummary)) {
              _tmpSummary = null;
            } else {
              _tmpSummary = _cursor.getString(_cursorIndexOfSummary);
            }
            final String _tmpSubject;
            if (_cursor.isNull(_cursorIndexOfSubject)) {
              _tmpSubject = null;
            } else {
              _tmpSubject = _cursor.getString(_cursorIndexOfSubject);
            }
            final int _tmpLabel0;
            // The flagged column goes back into label0, the same field the binders write from.
            _tmpLabel0 = _cursor.getInt(_cursorIndexOfLabel0);
            final Integer _tmpThreadMessageCount;
            if (_cursor.isNull(_cursorIndexOfThreadMessageCount)) {
              _tmpThreadMessageCount = null;
            } else {
              // The boxed count stays null when the column is NULL, which keeps it distinct from a
              // stored 0.
              _tmpThreadMessageCount = _cursor.getInt(_cursorIndexOfThreadMessageCount);
            }
            final boolean _tmpIsRead;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsRead);
            // Any non-zero value reads as true. For example, 1 gives true and 0 gives false,
            // matching the binder's encoding.
            _tmpIsRead = _tmp_2 != 0;
            final String _tmpSentDate;
            if (_cursor.isNull(_cursorIndexOfSentDate)) {
              _tmpSentDate = null;
            } else {
              _tmpSentDate = _cursor.getString(_cursorIndexOfSentDate);
            }
            final String _tmpReceivedDate;
            if (_cursor.isNull(_cursorIndexOfReceivedDate)) {
              _tmpReceivedDate = null;
            } else {
              _tmpReceivedDate = _cursor.getString(_cursorIndexOfReceivedDate);
            }
            final String _tmpModifiedDate;
            if (_cursor.isNull(_cursorIndexOfModifiedDate)) {
              _tmpModifiedDate = null;
            } else {
              _tmpModifiedDate = _cursor.getString(_cursorIndexOfModifiedDate);
            }
            final List<String> _tmpTagList;
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfTagList)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfTagList);
            }
            // Tag JSON is parsed back into a list through the same converter instance that wrote
            // it.
            _tmpTagList = __converters.jsonToList(_tmp_3);
            final ConvMessage _item;
            // The arguments follow ConvMessage's constructor parameter order. Swapping two fields
            // of the same type here would compile but store values in the wrong properties.
            _item = new ConvMessage(_tmpConvId,_tmpMailId,_tmpFolderId,_tmpConvFids,_tmpFrom,_tmpTo,_tmpSummary,_tmpSubject,_tmpLabel0,_tmpThreadMessageCount,_tmpIsRead,_tmpSentDate,_tmpReceivedDate,_tmpModifiedDate,_tmpTagList);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed before the statement is released, so the pooled object is not
          // reused while the cursor still depends on it.
          _cursor.close();
          // Returns the query object to Room's pool. It must not be touched after this point.
          _statement.release();
        }
      }
    }, continuation);
  }

  // Returns one page of a folder's rows regardless of read state, newest sent_date first.
  @Override
  public Object listThreadsMessagePaging(final int folderId, final int offset, final int limit,
      Continuation<? super List<ConvMessage>> continuation) {
    // sent_date holds text, so the sort compares strings. A stored "9" would sort after "10" in
    // this descending order.
    final String _sql = "SELECT * FROM conv_message WHERE fid=(?) ORDER BY sent_date DESC LIMIT (?) OFFSET (?)";
    // Three arguments: folder, then limit, then offset.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, folderId);
    _argIndex = 2;
    // LIMIT comes at position 2 and OFFSET at position 3, the reverse of the method's (offset,
    // limit) parameter order.
    _statement.bindLong(_argIndex, limit);
    _argIndex = 3;
    _statement.bindLong(_argIndex, offset);
    // A new cancellation signal is made for each call, so cancelling one request does not affect
    // another.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<ConvMessage>>() {
      @Override
      public List<ConvMessage> call() throws Exception {
        // Same read path as the unread-page query. Only the WHERE clause and the number of bound
        // arguments differ.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfConvId = CursorUtil.getColumnIndexOrThrow(_cursor, "conv_id");
          final int _cursorIndexOfMailId = CursorUtil.getColumnIndexOrThrow(_cursor, "mid");
          final int _cursorIndexOfFolderId = CursorUtil.getColumnIndexOrThrow(_cursor, "fid");
          final int _cursorIndexOfConvFids = CursorUtil.getColumnIndexOrThrow(_cursor, "conv_fids");
          final int _cursorIndexOfFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "from_address");
          final int _cursorIndexOfTo = CursorUtil.getColumnIndexOrThrow(_cursor, "to_address");
          final int _cursorIndexOfSummary = CursorUtil.getColumnIndexOrThrow(_cursor, "summary");
          final int _cursorIndexOfSubject = CursorUtil.getColumnIndexOrThrow(_cursor, "subject");
          final int _cursorIndexOfLabel0 = CursorUtil.getColumnIndexOrThrow(_cursor, "flagged");
          final int _cursorIndexOfThreadMessageCount = CursorUtil.getColumnIndexOrThrow(_cursor, "thread_message_count");
          final int _cursorIndexOfIsRead = CursorUtil.getColumnIndexOrThrow(_cursor, "read");
          final int _cursorIndexOfSentDate = CursorUtil.getColumnIndexOrThrow(_cursor, "sent_date");
          final int _cursorIndexOfReceivedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "received_date");
          final int _cursorIndexOfModifiedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "modified_date");
          final int _cursorIndexOfTagList = CursorUtil.getColumnIndexOrThrow(_cursor, "tag_list");
          // If the page is empty, the loop below never runs and an empty list is returned, never
          // null.
          final List<ConvMessage> _result = new ArrayList<ConvMessage>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final long _tmpConvId;
            _tmpConvId = _cursor.getLong(_cursorIndexOfConvId);
            final String _tmpMailId;
            if (_cursor.isNull(_cursorIndexOfMailId)) {
              _tmpMailId = null;
            } else {
              _tmpMailId = _cursor.getString(_cursorIndexOfMailId);
            }
            final int _tmpFolderId;
            // fid is read as an int, so values outside the int range would not come back as
            // stored.
            _tmpFolderId = _cursor.getInt(_cursorIndexOfFolderId);
            final List<Integer> _tmpConvFids;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfConvFids)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfConvFids);
            }
            // The convFids column is decoded per row, the same way the insert path encoded it.
            _tmpConvFids = __converters.jsonToIntList(_tmp);
            final String _tmpFrom;
            if (_cursor.isNull(_cursorIndexOfFrom)) {
              _tmpFrom = null;
            } else {
              _tmpFrom = _cursor.getString(_cursorIndexOfFrom);
            }
            final String _tmpTo;
            if (_cursor.isNull(_cursorIndexOfTo)) {
              _tmpTo = null;
            } else {
              _tmpTo = _cursor.getString(_cursorIndexOfTo);
            }
            final String _tmpSummary;
            if (_cursor.isNull(_cursorIndexOfSummary)) {
              _tmpSummary = null;
            } else {
              _tmpSummary = _cursor.getString(_cursorIndexOfSummary);
            }
            final String _tmpSubject;
            if (_cursor.isNull(_cursorIndexOfSubject)) {
              _tmpSubject = null;
            } else {
              _tmpSubject = _cursor.getString(_cursorIndexOfSubject);
            }
            final int _tmpLabel0;
            _tmpLabel0 = _cursor.getInt(_cursorIndexOfLabel0);
            final Integer _tmpThreadMessageCount;
            if (_cursor.isNull(_cursorIndexOfThreadMessageCount)) {
              _tmpThreadMessageCount = null;
            } else {
              _tmpThreadMessageCount = _cursor.getInt(_cursorIndexOfThreadMessageCount);
            }
            final boolean _tmpIsRead;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsRead);
            // The stored read flag is decoded by the same non-zero rule used by every read in this
            // class.
            _tmpIsRead = _tmp_1 != 0;
            final String _tmpSentDate;
            if (_cursor.isNull(_cursorIndexOfSentDate)) {
              _tmpSentDate = null;
            } else {
              _tmpSentDate = _cursor.getString(_cursorIndexOfSentDate);
            }
            final String _tmpReceivedDate;
            if (_cursor.isNull(_cursorIndexOfReceivedDate)) {
              _tmpReceivedDate = null;
            } else {
              _tmpReceivedDate = _cursor.getString(_cursorIndexOfReceivedDate);
            }
            final String _tmpModifiedDate;
            if (_cursor.isNull(_cursorIndexOfModifiedDate)) {
              _tmpModifiedDate = null;
            } else {
              _tmpModifiedDate = _cursor.getString(_cursorIndexOfModifiedDate);
            }
            final List<String> _tmpTagList;
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfTagList)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfTagList);
            }
            _tmpTagList = __converters.jsonToList(_tmp_2);
            final ConvMessage _item;
            // Each row becomes a new ConvMessage. Rows never share instances.
            _item = new ConvMessage(_tmpConvId,_tmpMailId,_tmpFolderId,_tmpConvFids,_tmpFrom,_tmpTo,_tmpSummary,_tmpSubject,_tmpLabel0,_tmpThreadMessageCount,_tmpIsRead,_tmpSentDate,_tmpReceivedDate,_tmpModifiedDate,_tmpTagList);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Cleanup happens in finally, so an exception thrown by a converter still closes the
          // cursor.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  // Fetches rows whose conv_id equals any string in the list. There is no ORDER BY, so rows come
  // back in SQLite's order, not list order.
  @Override
  public Object listByMailId(final List<String> mailIdList,
      Continuation<? super List<ConvMessage>> continuation) {
    // The SQL is built at call time because the number of placeholders depends on the list size.
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM conv_message WHERE conv_id IN (");
    final int _inputSize = mailIdList.size();
    // Adds one comma-separated placeholder per element. For example, three ids produce "IN
    // (?,?,?)".
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The list supplies every argument, so the argument count equals its size.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Binding follows list order from position 1, matching the placeholder order.
    for (String _item : mailIdList) {
      // A null element is bound as NULL. Because conv_id IN (NULL) is never true, that element
      // matches no row.
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      // The position moves forward on both branches, so a null element does not shift later
      // bindings.
      _argIndex++;
    }
    // The cancellation signal is created after binding, just before the read is handed to the
    // executor.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<ConvMessage>>() {
      @Override
      public List<ConvMessage> call() throws Exception {
        // The cursor may hold fewer rows than the list has ids, and duplicate ids still return
        // each matching row only once.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfConvId = CursorUtil.getColumnIndexOrThrow(_cursor, "conv_id");
          final int _cursorIndexOfMailId = CursorUtil.getColumnIndexOrThrow(_cursor, "mid");
          final int _cursorIndexOfFolderId = CursorUtil.getColumnIndexOrThrow(_cursor, "fid");
          final int _cursorIndexOfConvFids = CursorUtil.getColumnIndexOrThrow(_cursor, "conv_fids");
          final int _cursorIndexOfFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "from_address");
          final int _cursorIndexOfTo = CursorUtil.getColumnIndexOrThrow(_cursor, "to_address");
          final int _cursorIndexOfSummary = CursorUtil.getColumnIndexOrThrow(_cursor, "summary");
          final int _cursorIndexOfSubject = CursorUtil.getColumnIndexOrThrow(_cursor, "subject");
          final int _cursorIndexOfLabel0 = CursorUtil.getColumnIndexOrThrow(_cursor, "flagged");
          final int _cursorIndexOfThreadMessageCount = CursorUtil.getColumnIndexOrThrow(_cursor, "thread_message_count");
          final int _cursorIndexOfIsRead = CursorUtil.getColumnIndexOrThrow(_cursor, "read");
          final int _cursorIndexOfSentDate = CursorUtil.getColumnIndexOrThrow(_cursor, "sent_date");
          final int _cursorIndexOfReceivedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "received_date");
          final int _cursorIndexOfModifiedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "modified_date");
          final int _cursorIndexOfTagList = CursorUtil.getColumnIndexOrThrow(_cursor, "tag_list");
          // Capacity comes from the actual match count, not from the number of ids requested.
          final List<ConvMessage> _result = new ArrayList<ConvMessage>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final long _tmpConvId;
            _tmpConvId = _cursor.getLong(_cursorIndexOfConvId);
            final String _tmpMailId;
            if (_cursor.isNull(_cursorIndexOfMailId)) {
              _tmpMailId = null;
            } else {
              _tmpMailId = _cursor.getString(_cursorIndexOfMailId);
            }
            final int _tmpFolderId;
            _tmpFolderId = _cursor.getInt(_cursorIndexOfFolderId);
            final List<Integer> _tmpConvFids;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfConvFids)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfConvFids);
            }
            // conv_fids text is turned back into an integer list through the shared converter.
            _tmpConvFids = __converters.jsonToIntList(_tmp);
            final String _tmpFrom;
            if (_cursor.isNull(_cursorIndexOfFrom)) {
              _tmpFrom = null;
            } else {
              _tmpFrom = _cursor.getString(_cursorIndexOfFrom);
            }
            final String _tmpTo;
            if (_cursor.isNull(_cursorIndexOfTo)) {
              _tmpTo = null;
            } else {
              _tmpTo = _cursor.getString(_cursorIndexOfTo);
            }
            final String _tmpSummary;
            if (_cursor.isNull(_cursorIndexOfSummary)) {
              _tmpSummary = null;
            } else {
              _tmpSummary = _cursor.getString(_cursorIndexOfSummary);
            }
            final String _tmpSubject;
            if (_cursor.isNull(_cursorIndexOfSubject)) {
              _tmpSubject = null;
            } else {
              _tmpSubject = _cursor.getString(_cursorIndexOfSubject);
            }
            final int _tmpLabel0;
            _tmpLabel0 = _cursor.getInt(_cursorIndexOfLabel0);
            final Integer _tmpThreadMessageCount;
            if (_cursor.isNull(_cursorIndexOfThreadMessageCount)) {
              _tmpThreadMessageCount = null;
            } else {
              _tmpThreadMessageCount = _cursor.getInt(_cursorIndexOfThreadMessageCount);
            }
            final boolean _tmpIsRead;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsRead);
            _tmpIsRead = _tmp_1 != 0;
            final String _tmpSentDate;
            if (_cursor.isNull(_cursorIndexOfSentDate)) {
              _tmpSentDate = null;
            } else {
              _tmpSentDate = _cursor.getString(_cursorIndexOfSentDate);
            }
            final String _tmpReceivedDate;
            if (_cursor.isNull(_cursorIndexOfReceivedDate)) {
              _tmpReceivedDate = null;
            } else {
              _tmpReceivedDate = _cursor.getString(_cursorIndexOfReceivedDate);
            }
            final String _tmpModifiedDate;
            if (_cursor.isNull(_cursorIndexOfModifiedDate)) {
              _tmpModifiedDate = null;
            } else {
              _tmpModifiedDate = _cursor.getString(_cursorIndexOfModifiedDate);
            }
            final List<String> _tmpTagList;
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfTagList)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfTagList);
            }
            // tag_list text is parsed back into strings in the same way as in the other queries.
            _tmpTagList = __converters.jsonToList(_tmp_2);
            final ConvMessage _item;
            _item = new ConvMessage(_tmpConvId,_tmpMailId,_tmpFolderId,_tmpConvFids,_tmpFrom,_tmpTo,_tmpSummary,_tmpSubject,_tmpLabel0,_tmpThreadMessageCount,_tmpIsRead,_tmpSentDate,_tmpReceivedDate,_tmpModifiedDate,_tmpTagList);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor closes first, then the dynamically built statement goes back to the pool.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  // Returns one page of flagged rows across all folders, newest sent_date first. Only a stored
  // flagged value of exactly 1 matches; 0, 2 or any other value is skipped.
  @Override
  public Object listRedFlagThreadsMessageList(final int offset, final int limit,
      Continuation<? super List<ConvMessage>> continuation) {
    // The flag value is written into the SQL literally, so only LIMIT and OFFSET are bound.
    final String _sql = "\n"
            + "        SELECT * FROM conv_message \n"
            + "        WHERE flagged = 1\n"
            + "        ORDER BY sent_date DESC \n"
            + "        LIMIT (?) OFFSET (?)\n"
            + "        ";
    // Two arguments: position 1 is LIMIT and position 2 is OFFSET.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, limit);
    _argIndex = 2;
    _statement.bindLong(_argIndex, offset);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // A read with no transaction, cancellable through the signal created just above.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<ConvMessage>>() {
      @Override
      public List<ConvMessage> call() throws Exception {
        // Rows come back already filtered by flagged and sorted, so the loop only decodes them.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfConvId = CursorUtil.getColumnIndexOrThrow(_cursor, "conv_id");
          final int _cursorIndexOfMailId = CursorUtil.getColumnIndexOrThrow(_cursor, "mid");
          final int _cursorIndexOfFolderId = CursorUtil.getColumnIndexOrThrow(_cursor, "fid");
          final int _cursorIndexOfConvFids = CursorUtil.getColumnIndexOrThrow(_cursor, "conv_fids");
          final int _cursorIndexOfFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "from_address");
          final int _cursorIndexOfTo = CursorUtil.getColumnIndexOrThrow(_cursor, "to_address");
          final int _cursorIndexOfSummary = CursorUtil.getColumnIndexOrThrow(_cursor, "summary");
          final int _cursorIndexOfSubject = CursorUtil.getColumnIndexOrThrow(_cursor, "subject");
          final int _cursorIndexOfLabel0 = CursorUtil.getColumnIndexOrThrow(_cursor, "flagged");
          final int _cursorIndexOfThreadMessageCount = CursorUtil.getColumnIndexOrThrow(_cursor, "thread_message_count");
          final int _cursorIndexOfIsRead = CursorUtil.getColumnIndexOrThrow(_cursor, "read");
          final int _cursorIndexOfSentDate = CursorUtil.getColumnIndexOrThrow(_cursor, "sent_date");
          final int _cursorIndexOfReceivedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "received_date");
          final int _cursorIndexOfModifiedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "modified_date");
          final int _cursorIndexOfTagList = CursorUtil.getColumnIndexOrThrow(_cursor, "tag_list");
          // An empty result list means no flagged row falls inside the requested page.
          final List<ConvMessage> _result = new ArrayList<ConvMessage>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final long _tmpConvId;
            _tmpConvId = _cursor.getLong(_cursorIndexOfConvId);
            final String _tmpMailId;
            if (_cursor.isNull(_cursorIndexOfMailId)) {
              _tmpMailId = null;
            } else {
              _tmpMailId = _cursor.getString(_cursorIndexOfMailId);
            }
            final int _tmpFolderId;
            _tmpFolderId = _cursor.getInt(_cursorIndexOfFolderId);
            final List<Integer> _tmpConvFids;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfConvFids)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfConvFids);
            }
            // A row's conv_fids can list several integers while its own fid holds only one. This
            // query filters on neither.
            _tmpConvFids = __converters.jsonToIntList(_tmp);
            final String _tmpFrom;
            if (_cursor.isNull(_cursorIndexOfFrom)) {
              _tmpFrom = null;
            } else {
              _tmpFrom = _cursor.getString(_cursorIndexOfFrom);
            }
            final String _tmpTo;
            if (_cursor.isNull(_cursorIndexOfTo)) {
              _tmpTo = null;
            } else {
              _tmpTo = _cursor.getString(_cursorIndexOfTo);
            }
            final String _tmpSummary;
            if (_cursor.isNull(_cursorIndexOfSummary)) {
              _tmpSummary = null;
            } else {
              _tmpSummary = _cursor.getString(_cursorIndexOfSummary);
            }
            final String _tmpSubject;
            if (_cursor.isNull(_cursorIndexOfSubject)) {
              _tmpSubject = null;
            } else {
              _tmpSubject = _cursor.getString(_cursorIndexOfSubject);
            }
            final int _tmpLabel0;
            _tmpLabel0 = _cursor.getInt(_cursorIndexOfLabel0);
            final Integer _tmpThreadMessageCount;
            if (_cursor.isNull(_cursorIndexOfThreadMessageCount)) {
              _tmpThreadMessageCount = null;
            } else {
              _tmpThreadMessageCount = _cursor.getInt(_cursorIndexOfThreadMessageCount);
            }
            final boolean _tmpIsRead;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsRead);
            _tmpIsRead = _tmp_1 != 0;
            final String _tmpSentDate;
            if (_cursor.isNull(_cursorIndexOfSentDate)) {
              _tmpSentDate = null;
            } else {
              _tmpSentDate = _cursor.getString(_cursorIndexOfSentDate);
            }
            final String _tmpReceivedDate;
            if (_cursor.isNull(_cursorIndexOfReceivedDate)) {
              _tmpReceivedDate = null;
            } else {
              _tmpReceivedDate = _cursor.getString(_cursorIndexOfReceivedDate);
            }
            final String _tmpModifiedDate;
            if (_cursor.isNull(_cursorIndexOfModifiedDate)) {
              _tmpModifiedDate = null;
            } else {
              _tmpModifiedDate = _cursor.getString(_cursorIndexOfModifiedDate);
            }
            final List<String> _tmpTagList;
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfTagList)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfTagList);
            }
            _tmpTagList = __converters.jsonToList(_tmp_2);
            final ConvMessage _item;
            // label0 in each returned item is always 1 here, because the WHERE clause admits only
            // that value.
            _item = new ConvMessage(_tmpConvId,_tmpMailId,_tmpFolderId,_tmpConvFids,_tmpFrom,_tmpTo,_tmpSummary,_tmpSubject,_tmpLabel0,_tmpThreadMessageCount,_tmpIsRead,_tmpSentDate,_tmpReceivedDate,_tmpModifiedDate,_tmpTagList);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  // Like the red-flag list, but limited to one folder through fid. Both conditions must hold.
  @Override
  public Object listRedFlagThreadsMessageListInFold(final int folderId, final int offset,
      final int limit, Continuation<? super List<ConvMessage>> continuation) {
    // Placeholder order: fid first, then LIMIT, then OFFSET.
    final String _sql = "\n"
            + "        SELECT * FROM conv_message \n"
            + "        WHERE flagged = 1 AND fid = ?\n"
            + "        ORDER BY sent_date DESC \n"
            + "        LIMIT (?) OFFSET (?)\n"
            + "        ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    // The folder id takes position 1 because fid = ? is the first placeholder in the text.
    _statement.bindLong(_argIndex, folderId);
    _argIndex = 2;
    // limit and offset then take positions 2 and 3.
    _statement.bindLong(_argIndex, limit);
    _argIndex = 3;
    _statement.bindLong(_argIndex, offset);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<ConvMessage>>() {
      @Override
      public List<ConvMessage> call() throws Exception {
        // The query runs with the cancellation signal built above and without a transaction.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfConvId = CursorUtil.getColumnIndexOrThrow(_cursor, "conv_id");
          final int _cursorIndexOfMailId = CursorUtil.getColumnIndexOrThrow(_cursor, "mid");
          final int _cursorIndexOfFolderId = CursorUtil.getColumnIndexOrThrow(_cursor, "fid");
          final int _cursorIndexOfConvFids = CursorUtil.getColumnIndexOrThrow(_cursor, "conv_fids");
          final int _cursorIndexOfFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "from_address");
          final int _cursorIndexOfTo = CursorUtil.getColumnIndexOrThrow(_cursor, "to_address");
          final int _cursorIndexOfSummary = CursorUtil.getColumnIndexOrThrow(_cursor, "summary");
          final int _cursorIndexOfSubject = CursorUtil.getColumnIndexOrThrow(_cursor, "subject");
          final int _cursorIndexOfLabel0 = CursorUtil.getColumnIndexOrThrow(_cursor, "flagged");
          final int _cursorIndexOfThreadMessageCount = CursorUtil.getColumnIndexOrThrow(_cursor, "thread_message_count");
          final int _cursorIndexOfIsRead = CursorUtil.getColumnIndexOrThrow(_cursor, "read");
          final int _cursorIndexOfSentDate = CursorUtil.getColumnIndexOrThrow(_cursor, "sent_date");
          final int _cursorIndexOfReceivedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "received_date");
          final int _cursorIndexOfModifiedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "modified_date");
          final int _cursorIndexOfTagList = CursorUtil.getColumnIndexOrThrow(_cursor, "tag_list");
          final List<ConvMessage> _result = new ArrayList<ConvMessage>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final long _tmpConvId;
            _tmpConvId = _cursor.getLong(_cursorIndexOfConvId);
            final String _tmpMailId;
            if (_cursor.isNull(_cursorIndexOfMailId)) {
              _tmpMailId = null;
            } else {
              _tmpMailId = _cursor.getString(_cursorIndexOfMailId);
            }
            final int _tmpFolderId;
            _tmpFolderId = _cursor.getInt(_cursorIndexOfFolderId);
            final List<Integer> _tmpConvFids;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfConvFids)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfConvFids);
            }
            // The list of folder ids is read from the row whether or not it contains the filtered
            // fid.
            _tmpConvFids = __converters.jsonToIntList(_tmp);
            final String _tmpFrom;
            if (_cursor.isNull(_cursorIndexOfFrom)) {
              _tmpFrom = null;
            } else {
              _tmpFrom = _cursor.getString(_cursorIndexOfFrom);
            }
            final String _tmpTo;
            if (_cursor.isNull(_cursorIndexOfTo)) {
              _tmpTo = null;
            } else {
              _tmpTo = _cursor.getString(_cursorIndexOfTo);
            }
            final String _tmpSummary;
            if (_cursor.isNull(_cursorIndexOfSummary)) {
              _tmpSummary = null;
            } else {
              _tmpSummary = _cursor.getString(_cursorIndexOfSummary);
            }
            final String _tmpSubject;
            if (_cursor.isNull(_cursorIndexOfSubject)) {
              _tmpSubject = null;
            } else {
              _tmpSubject = _cursor.getString(_cursorIndexOfSubject);
            }
            final int _tmpLabel0;
            _tmpLabel0 = _cursor.getInt(_cursorIndexOfLabel0);
            final Integer _tmpThreadMessageCount;
            if (_cursor.isNull(_cursorIndexOfThreadMessageCount)) {
              _tmpThreadMessageCount = null;
            } else {
              _tmpThreadMessageCount = _cursor.getInt(_cursorIndexOfThreadMessageCount);
            }
            final boolean _tmpIsRead;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsRead);
            _tmpIsRead = _tmp_1 != 0;
            final String _tmpSentDate;
            if (_cursor.isNull(_cursorIndexOfSentDate)) {
              _tmpSentDate = null;
            } else {
              _tmpSentDate = _cursor.getString(_cursorIndexOfSentDate);
            }
            final String _tmpReceivedDate;
            if (_cursor.isNull(_cursorIndexOfReceivedDate)) {
              _tmpReceivedDate = null;
            } else {
              _tmpReceivedDate = _cursor.getString(_cursorIndexOfReceivedDate);
            }
            final String _tmpModifiedDate;
            if (_cursor.isNull(_cursorIndexOfModifiedDate)) {
              _tmpModifiedDate = null;
            } else {
              _tmpModifiedDate = _cursor.getString(_cursorIndexOfModifiedDate);
            }
            final List<String> _tmpTagList;
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfTagList)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfTagList);
            }
            _tmpTagList = __converters.jsonToList(_tmp_2);
            final ConvMessage _item;
            // Every item here has the requested folder id in its fid field and label0 equal to 1.
            _item = new ConvMessage(_tmpConvId,_tmpMailId,_tmpFolderId,_tmpConvFids,_tmpFrom,_tmpTo,_tmpSummary,_tmpSubject,_tmpLabel0,_tmpThreadMessageCount,_tmpIsRead,_tmpSentDate,_tmpReceivedDate,_tmpModifiedDate,_tmpTagList);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  // Returns one page of rows whose stored tag JSON contains tag as a substring, across all
  // folders, newest sent_date first.
  @Override
  public Object listThreadsMessagePagingByTag(final String tag, final int offset, final int limit,
      Continuation<? super List<ConvMessage>> continuation) {
    // The bound tag is wrapped in % wildcards by SQL string concatenation. Matching is a text
    // search over the JSON, so a short tag also matches any longer tag that contains it. A % or _
    // inside tag acts as a wildcard.
    final String _sql = "\n"
            + "            SELECT * FROM conv_message\n"
            + "            WHERE tag_list LIKE '%'||(?)||'%'\n"
            + "            ORDER BY sent_date DESC \n"
            + "            LIMIT (?) OFFSET (?) \n"
            + "        ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    // A null tag is bound as NULL. Concatenating with NULL gives NULL, and LIKE NULL is never
    // true, so the result is an empty list.
    if (tag == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, tag);
    }
    _argIndex = 2;
    // LIMIT is at position 2 and OFFSET at position 3, after the tag.
    _statement.bindLong(_argIndex, limit);
    _argIndex = 3;
    _statement.bindLong(_argIndex, offset);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<ConvMessage>>() {
      @Override
      public List<ConvMessage> call() throws Exception {
        // Rows whose tag_list is NULL never match the LIKE, so they never reach this cursor.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfConvId = CursorUtil.getColumnIndexOrThrow(_cursor, "conv_id");
          final int _cursorIndexOfMailId = CursorUtil.getColumnIndexOrThrow(_cursor, "mid");
          final int _cursorIndexOfFolderId = CursorUtil.getColumnIndexOrThrow(_cursor, "fid");
          final int _cursorIndexOfConvFids = CursorUtil.getColumnIndexOrThrow(_cursor, "conv_fids");
          final int _cursorIndexOfFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "from_address");
          final int _cursorIndexOfTo = CursorUtil.getColumnIndexOrThrow(_cursor, "to_address");
          final int _cursorIndexOfSummary = CursorUtil.getColumnIndexOrThrow(_cursor, "summary");
          final int _cursorIndexOfSubject = CursorUtil.getColumnIndexOrThrow(_cursor, "subject");
          final int _cursorIndexOfLabel0 = CursorUtil.getColumnIndexOrThrow(_cursor, "flagged");
          final int _cursorIndexOfThreadMessageCount = CursorUtil.getColumnIndexOrThrow(_cursor, "thread_message_count");
          final int _cursorIndexOfIsRead = CursorUtil.getColumnIndexOrThrow(_cursor, "read");
          final int _cursorIndexOfSentDate = CursorUtil.getColumnIndexOrThrow(_cursor, "sent_date");
          final int _cursorIndexOfReceivedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "received_date");
          final int _cursorIndexOfModifiedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "modified_date");
          final int _cursorIndexOfTagList = CursorUtil.getColumnIndexOrThrow(_cursor, "tag_list");
          final List<ConvMessage> _result = new ArrayList<ConvMessage>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final long _tmpConvId;
            _tmpConvId = _cursor.getLong(_cursorIndexOfConvId);
            final String _tmpMailId;
            if (_cursor.isNull(_cursorIndexOfMailId)) {
              _tmpMailId = null;
            } else {
              _tmpMailId = _cursor.getString(_cursorIndexOfMailId);
            }
            final int _tmpFolderId;
            _tmpFolderId = _cursor.getInt(_cursorIndexOfFolderId);
            final List<Integer> _tmpConvFids;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfConvFids)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfConvFids);
            }
            _tmpConvFids = __converters.jsonToIntList(_tmp);
            final String _tmpFrom;
            if (_cursor.isNull(_cursorIndexOfFrom)) {
              _tmpFrom = null;
            } else {
              _tmpFrom = _cursor.getString(_cursorIndexOfFrom);
            }
            final String _tmpTo;
            if (_cursor.isNull(_cursorIndexOfTo)) {
              _tmpTo = null;
            } else {
              _tmpTo = _cursor.getString(_cursorIndexOfTo);
            }
            final String _tmpSummary;
            if (_cursor.isNull(_cursorIndexOfSummary)) {
              _tmpSummary = null;
            } else {
              _tmpSummary = _cursor.getString(_cursorIndexOfSummary);
            }
            final String _tmpSubject;
            if (_cursor.isNull(_cursorIndexOfSubject)) {
              _tmpSubject = null;
            } else {
              _tmpSubject = _cursor.getString(_cursorIndexOfSubject);
            }
            final int _tmpLabel0;
            _tmpLabel0 = _cursor.getInt(_cursorIndexOfLabel0);
            final Integer _tmpThreadMessageCount;
            if (_cursor.isNull(_cursorIndexOfThreadMessageCount)) {
              _tmpThreadMessageCount = null;
            } else {
              _tmpThreadMessageCount = _cursor.getInt(_cursorIndexOfThreadMessageCount);
            }
            final boolean _tmpIsRead;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsRead);
            _tmpIsRead = _tmp_1 != 0;
            final String _tmpSentDate;
            if (_cursor.isNull(_cursorIndexOfSentDate)) {
              _tmpSentDate = null;
            } else {
              _tmpSentDate = _cursor.getString(_cursorIndexOfSentDate);
            }
            final String _tmpReceivedDate;
            if (_cursor.isNull(_cursorIndexOfReceivedDate)) {
              _tmpReceivedDate = null;
            } else {
              _tmpReceivedDate = _cursor.getString(_cursorIndexOfReceivedDate);
            }
            final String _tmpModifiedDate;
            if (_cursor.isNull(_cursorIndexOfModifiedDate)) {
              _tmpModifiedDate = null;
            } else {
              _tmpModifiedDate = _cursor.getString(_cursorIndexOfModifiedDate);
            }
            final List<String> _tmpTagList;
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfTagList)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfTagList);
            }
            // The stored JSON is parsed into the returned tag list. The LIKE match above did not
            // look at list boundaries.
            _tmpTagList = __converters.jsonToList(_tmp_2);
            final ConvMessage _item;
            _item = new ConvMessage(_tmpConvId,_tmpMailId,_tmpFolderId,_tmpConvFids,_tmpFrom,_tmpTo,_tmpSummary,_tmpSubject,_tmpLabel0,_tmpThreadMessageCount,_tmpIsRead,_tmpSentDate,_tmpReceivedDate,_tmpModifiedDate,_tmpTagList);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  // Returns an empty list because no type-converter instance has to be supplied when the database
  // is built. This class creates its own Converters instance in a field.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
