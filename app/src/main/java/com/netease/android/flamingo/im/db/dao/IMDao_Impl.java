/*
 * Carries out the IMDao operations on emoji_reply as suspend calls through CoroutinesRoom.execute.
 * Writes share one insertion adapter that replaces rows by message_id, and they run in explicit
 * transactions. Reads bind their ids into a pooled RoomSQLiteQuery, map each cursor row to an
 * EmojiReplyDbEntity and release the query afterwards. RoomConvert turns the reply data into a
 * string on insert and back on read.
 */
package com.netease.android.flamingo.im.db.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.netease.android.flamingo.im.bean.EmojiReplyDbEntity;
import com.netease.android.flamingo.im.db.RoomConvert;
import com.netease.nimlib.sdk.msg.model.QuickCommentOptionWrapper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Room DAO for the emoji_reply table; reply_data is stored as JSON through RoomConvert.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class IMDao_Impl implements IMDao {
  private final RoomDatabase __db;

  // Built once in the constructor and reused by both insert methods.
  private final EntityInsertionAdapter<EmojiReplyDbEntity> __insertionAdapterOfEmojiReplyDbEntity;

  // One converter instance serves the insert binding and both queries.
  private final RoomConvert __roomConvert = new RoomConvert();

  private final SharedSQLiteStatement __preparedStmtOfClear;

  public IMDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfEmojiReplyDbEntity = new EntityInsertionAdapter<EmojiReplyDbEntity>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE turns inserts into upserts on the message_id key: inserting (m1, A) and then
        // (m1, B) leaves a single row holding B.
        return "INSERT OR REPLACE INTO `emoji_reply` (`message_id`,`reply_data`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, EmojiReplyDbEntity entity) {
        // Parameter indexes are 1-based and follow the column list: 1 is message_id and 2 is the
        // converted reply data.
        statement.bindString(1, entity.getMessageId());
        final String _tmp_2 = __roomConvert.emojiReplyDbEntityToString(entity.getReplyData());
        statement.bindString(2, _tmp_2);
      }
    };
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM emoji_reply";
        return _query;
      }
    };
  }

  @Override
  public Object insertEmojiReply(final EmojiReplyDbEntity entity, final Continuation<? super Unit> $completion) {
    // true routes the call through Room's transaction executor off the calling coroutine's thread.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The explicit transaction means a failing insert leaves the table unchanged, since
        // endTransaction without setTransactionSuccessful rolls back.
        __db.beginTransaction();
        try {
          __insertionAdapterOfEmojiReplyDbEntity.insert(entity);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object insertEmojiReplies(final List<EmojiReplyDbEntity> entities, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // All entities go in under one transaction, so a failure on any element rolls back the
          // whole batch; an empty list writes nothing.
          __insertionAdapterOfEmojiReplyDbEntity.insert(entities);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object queryEmojiReplyByMsgId(final String messageId, final Continuation<? super EmojiReplyDbEntity> $completion) {
    // message_id is unique, so at most one row can match and only the first is read.
    final String _sql = "SELECT * FROM emoji_reply where message_id =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id binds SQL NULL, and = NULL matches no row, so the result is null.
    if (messageId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, messageId);
    }
    _argIndex++;
    // The cancellation signal lets a cancelled coroutine abort the running query.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<EmojiReplyDbEntity>() {
      @Override
      public EmojiReplyDbEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "message_id");
          final int _cursorIndexOfReplyData = CursorUtil.getColumnIndexOrThrow(_cursor, "reply_data");
          final EmojiReplyDbEntity _result;
          if (_cursor.moveToFirst()) {
            final String _tmpMessageId = _cursor.getString(_cursorIndexOfMessageId);
            final String _tmpReplyDataRaw = _cursor.isNull(_cursorIndexOfReplyData) ? null : _cursor.getString(_cursorIndexOfReplyData);
            final QuickCommentOptionWrapper _tmpReplyData = __roomConvert.stringToEmojiReplyDbEntity(_tmpReplyDataRaw);
            final EmojiReplyDbEntity _item = new EmojiReplyDbEntity(_tmpMessageId,_tmpReplyData);
            _result = _item;
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          // Releasing returns the query to Room's pool, so _statement must not be used after this
          // call.
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object queryEmojiReplyByMsgId(final List<String> messageIds, final Continuation<? super List<EmojiReplyDbEntity>> $completion) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM emoji_reply where message_id in (");
    final int _inputSize = messageIds.size();
    // Appends one comma-separated placeholder per id; for example, three ids give in (?,?,?).
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The argument count equals the list size, and the loop binds ids to positions 1..n in list
    // order; duplicate ids still return their row once.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : messageIds) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<EmojiReplyDbEntity>>() {
      @Override
      public List<EmojiReplyDbEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "message_id");
          final int _cursorIndexOfReplyData = CursorUtil.getColumnIndexOrThrow(_cursor, "reply_data");
          // Sized to the row count. Rows come back in SQLite's order, not the input order, since
          // there is no ORDER BY, and ids with no row are simply absent.
          final List<EmojiReplyDbEntity> _result = new ArrayList<EmojiReplyDbEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final String _tmpMessageId = _cursor.getString(_cursorIndexOfMessageId);
            final String _tmpReplyDataRaw = _cursor.isNull(_cursorIndexOfReplyData) ? null : _cursor.getString(_cursorIndexOfReplyData);
            final QuickCommentOptionWrapper _tmpReplyData = __roomConvert.stringToEmojiReplyDbEntity(_tmpReplyDataRaw);
            final EmojiReplyDbEntity _item = new EmojiReplyDbEntity(_tmpMessageId,_tmpReplyData);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object clear(final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        // Reuses the prepared DELETE statement, which is released in finally whether or not the
        // delete succeeds.
        final SupportSQLiteStatement _stmt = __preparedStmtOfClear.acquire();
        __db.beginTransaction();
        try {
          // Returns the number of rows deleted, which is 0 on an empty table.
          final Integer _result = _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
          __preparedStmtOfClear.release(_stmt);
        }
      }
    }, $completion);
  }

  public static List<Class<?>> getRequiredConverters() {
    // The database has to supply no type converters; RoomConvert is created directly in this
    // class.
    return Collections.emptyList();
  }
}
