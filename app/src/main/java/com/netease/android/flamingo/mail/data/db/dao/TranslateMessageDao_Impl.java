/*
 * Saves and looks up per-message translation records in the SQLite table message_translate through
 * the Room persistence library. Each record holds a string id, a translation map kept as one text
 * column, and the last language used. The shared TranslateConverter turns the map into text on
 * insert and back into a Map on read. Both methods suspend through CoroutinesRoom.execute: insert
 * runs inside a transaction, and findById runs as a cancellable plain read.
 */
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

import com.netease.android.flamingo.mail.data.db.entity.MessageTranslation;
import com.netease.android.flamingo.mail.data.db.entity.TranslateBean;
import com.netease.android.flamingo.mail.data.db.entity.TranslateConverter;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

public final class TranslateMessageDao_Impl implements TranslateMessageDao {
    private final RoomDatabase __db;
    private final EntityInsertionAdapter<MessageTranslation> __insertionAdapterOfMessageTranslation;
    /**
     * One converter instance serves both directions. mapToString and stringToMap must stay inverse
     * to each other for a record to read back as it was stored.
     */
    private final TranslateConverter __translateConverter = new TranslateConverter();

    public TranslateMessageDao_Impl(RoomDatabase database) {
        this.__db = database;
        this.__insertionAdapterOfMessageTranslation = new EntityInsertionAdapter<MessageTranslation>(database) {
            @Override // androidx.room.EntityInsertionAdapter
            public String createQuery() {
                // With INSERT OR REPLACE, a conflicting existing row is replaced instead of the
                // insert failing, so saving a record again overwrites the earlier one.
                return "INSERT OR REPLACE INTO `message_translate` (`id`,`translate_map`,`last_language`) VALUES (?,?,?)";
            }

            // Binds id, serialised map and last language in column order, with NULL for each value
            // that is null.
            public void bind(SupportSQLiteStatement statement, MessageTranslation value) {
                if (value.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.getId());
                }
                // The whole map is turned into one string; if the converter returns null, column 2
                // gets NULL.
                String _tmp = TranslateMessageDao_Impl.this.__translateConverter.mapToString(value.getTranslateMap());
                if (_tmp == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, _tmp);
                }
                if (value.getLastLanguage() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.getLastLanguage());
                }
            }
        };
    }

    @Override // com.netease.android.flamingo.mail.data.db.dao.TranslateMessageDao
    public Object insert(final MessageTranslation messageTranslation, Continuation<? super Long> continuation) {
        // true runs the insert as a transaction on Room's dispatcher; the explicit begin and end
        // below mark success or roll back.
        return CoroutinesRoom.execute(this.__db, true, new Callable<Long>() {
            @Override // java.util.concurrent.Callable
            public Long call() throws Exception {
                TranslateMessageDao_Impl.this.__db.beginTransaction();
                try {
                    // The row id is boxed because the suspending call resumes with an object
                    // rather than a primitive.
                    Long valueOf = Long.valueOf(TranslateMessageDao_Impl.this.__insertionAdapterOfMessageTranslation.insertAndReturnId(messageTranslation));
                    TranslateMessageDao_Impl.this.__db.setTransactionSuccessful();
                    return valueOf;
                } finally {
                    TranslateMessageDao_Impl.this.__db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override // com.netease.android.flamingo.mail.data.db.dao.TranslateMessageDao
    public Object findById(String id, Continuation<? super MessageTranslation> continuation) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM message_translate WHERE id=(?)", 1);
        // A null id binds NULL. Since id = NULL is never true in SQL, such a lookup finds no row
        // and yields null.
        if (id == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, id);
        }
        // The signal lets cancellation of the calling coroutine stop the query mid-run.
        CancellationSignal signal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(this.__db, false, signal, new Callable<MessageTranslation>() {
            @Override // java.util.concurrent.Callable
            public MessageTranslation call() throws Exception {
                String string;
                MessageTranslation _result = null;
                String _tmpId = null;
                Cursor _cursor = DBUtil.query(TranslateMessageDao_Impl.this.__db, _statement, false, null);
                try {
                    int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    int _cursorIndexOfTranslateMap = CursorUtil.getColumnIndexOrThrow(_cursor, "translate_map");
                    int _cursorIndexOfLastLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "last_language");
                    // Only the first matching row is used; with none, the result stays null.
                    if (_cursor.moveToFirst()) {
                        if (!_cursor.isNull(_cursorIndexOfId)) {
                            _tmpId = _cursor.getString(_cursorIndexOfId);
                        }
                        String tmp = _cursor.isNull(_cursorIndexOfTranslateMap) ? null : _cursor.getString(_cursorIndexOfTranslateMap);
                        // NULL translate_map text is passed on as null, so what the record holds
                        // for it is whatever stringToMap returns for null.
                        Map<String, TranslateBean> _tmpTranslateMap = TranslateMessageDao_Impl.this.__translateConverter.stringToMap(tmp);
                        if (_cursor.isNull(_cursorIndexOfLastLanguage)) {
                            string = null;
                        } else {
                            string = _cursor.getString(_cursorIndexOfLastLanguage);
                        }
                        _result = new MessageTranslation(_tmpId, _tmpTranslateMap, string);
                    }
                    return _result;
                } finally {
                    // Closes the cursor and returns the pooled query, even when reading throws.
                    _cursor.close();
                    _statement.release();
                }
            }
        }, continuation);
    }

    /**
     * Reports no extra converters, as TranslateConverter is created directly in this class.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
