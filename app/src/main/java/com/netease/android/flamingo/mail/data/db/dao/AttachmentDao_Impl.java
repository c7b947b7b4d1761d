package com.netease.android.flamingo.mail.data.db.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.netease.android.flamingo.mail.data.db.entity.Attachment;
import com.netease.android.flamingo.mail.data.db.entity.MailAttachment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

/**
 * Room DAO for the mail_attachment and attachment tables. Both inserts replace a row with the same
 * (mail_id, id) key.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AttachmentDao_Impl implements AttachmentDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<MailAttachment> __insertionAdapterOfMailAttachment;

  private final EntityInsertionAdapter<Attachment> __insertionAdapterOfAttachment;

  public AttachmentDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMailAttachment = new EntityInsertionAdapter<MailAttachment>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `mail_attachment` (`id`,`mail_id`,`content_length`,`content_location`,`content_type`,`encoding`,`estimate_size`,`filename`,`inlined`,`is_msg`,`file_location`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MailAttachment value) {
        stmt.bindString(1, value.getId());
        stmt.bindString(2, value.getMailId());
        stmt.bindLong(3, value.getContentLength());
        final String _tmp_4 = value.getContentLocation();
        if (_tmp_4 == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp_4);
        }
        stmt.bindString(5, value.getContentType());
        stmt.bindString(6, value.getEncoding());
        stmt.bindLong(7, value.getEstimateSize());
        stmt.bindString(8, value.getFilename());
        stmt.bindLong(9, value.getInlined() ? 1 : 0);
        stmt.bindLong(10, value.isMsg() ? 1 : 0);
        final String _tmp_11 = value.getFileLocation();
        if (_tmp_11 == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, _tmp_11);
        }
      }
    };
    this.__insertionAdapterOfAttachment = new EntityInsertionAdapter<Attachment>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `attachment` (`id`,`mail_id`,`estimate_size`,`filename`,`file_location`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Attachment value) {
        stmt.bindString(1, value.getId());
        stmt.bindString(2, value.getMailId());
        stmt.bindLong(3, value.getEstimateSize());
        stmt.bindString(4, value.getFilename());
        final String _tmp_5 = value.getFileLocation();
        if (_tmp_5 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp_5);
        }
      }
    };
  }

  @Override
  public Object insertAttachments(final List<MailAttachment> attachments,
      final Continuation<? super List<Long>> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<List<Long>>() {
      @Override
      public List<Long> call() throws Exception {
        __db.beginTransaction();
        try {
          final List<Long> _result = __insertionAdapterOfMailAttachment.insertAndReturnIdsList(attachments);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object insert(final Attachment attachment, final Continuation<? super Long> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          final Long _result = __insertionAdapterOfAttachment.insertAndReturnId(attachment);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object listAttachment(final String mailId,
      final Continuation<? super List<MailAttachment>> $completion) {
    final String _sql = "SELECT * FROM mail_attachment WHERE mail_id=(?) ORDER BY id ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (mailId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, mailId);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<MailAttachment>>() {
      @Override
      public List<MailAttachment> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfMailId = CursorUtil.getColumnIndexOrThrow(_cursor, "mail_id");
          final int _cursorIndexOfContentLength = CursorUtil.getColumnIndexOrThrow(_cursor, "content_length");
          final int _cursorIndexOfContentLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "content_location");
          final int _cursorIndexOfContentType = CursorUtil.getColumnIndexOrThrow(_cursor, "content_type");
          final int _cursorIndexOfEncoding = CursorUtil.getColumnIndexOrThrow(_cursor, "encoding");
          final int _cursorIndexOfEstimateSize = CursorUtil.getColumnIndexOrThrow(_cursor, "estimate_size");
          final int _cursorIndexOfFilename = CursorUtil.getColumnIndexOrThrow(_cursor, "filename");
          final int _cursorIndexOfInlined = CursorUtil.getColumnIndexOrThrow(_cursor, "inlined");
          final int _cursorIndexOfIsMsg = CursorUtil.getColumnIndexOrThrow(_cursor, "is_msg");
          final int _cursorIndexOfFileLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "file_location");
          final List<MailAttachment> _result = new ArrayList<MailAttachment>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final String _tmpId = _cursor.getString(_cursorIndexOfId);
            final String _tmpMailId = _cursor.getString(_cursorIndexOfMailId);
            final long _tmpContentLength = _cursor.getLong(_cursorIndexOfContentLength);
            final String _tmpContentLocation = _cursor.isNull(_cursorIndexOfContentLocation) ? null : _cursor.getString(_cursorIndexOfContentLocation);
            final String _tmpContentType = _cursor.getString(_cursorIndexOfContentType);
            final String _tmpEncoding = _cursor.getString(_cursorIndexOfEncoding);
            final long _tmpEstimateSize = _cursor.getLong(_cursorIndexOfEstimateSize);
            final String _tmpFilename = _cursor.getString(_cursorIndexOfFilename);
            final boolean _tmpInlined = _cursor.getInt(_cursorIndexOfInlined) != 0;
            final boolean _tmpIsMsg = _cursor.getInt(_cursorIndexOfIsMsg) != 0;
            final String _tmpFileLocation = _cursor.isNull(_cursorIndexOfFileLocation) ? null : _cursor.getString(_cursorIndexOfFileLocation);
            final MailAttachment _item = new MailAttachment(_tmpId,_tmpMailId,_tmpContentLength,_tmpContentLocation,_tmpContentType,_tmpEncoding,_tmpEstimateSize,_tmpFilename,_tmpInlined,_tmpIsMsg,_tmpFileLocation);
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

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
