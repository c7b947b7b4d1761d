/*
 * Reads and writes customer contacts in SQLite through Room. A single insertion adapter turns
 * CustomerContactDbModel entities into INSERT OR REPLACE rows, and every read selects the same
 * eight columns and maps each row into a CustomerContactUiModel. The suspending methods hand a
 * Callable to CoroutinesRoom.execute, which runs it off the caller's thread and resumes the
 * continuation with its result. listContactByCompanyId instead returns a PagingSource that runs
 * its query page by page. The coroutine reads acquire a pooled RoomSQLiteQuery, bind arguments in
 * placeholder order, and release it only after the cursor is closed.
 */
package com.netease.android.flamingo.customer.db.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.paging.PagingSource;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.paging.LimitOffsetPagingSource;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.netease.android.flamingo.common.database.Converters;
import com.netease.android.flamingo.customer.db.SocialConverter;
import com.netease.android.flamingo.customer.model.db.CustomerContactDbModel;
import com.netease.android.flamingo.customer.model.ui.CustomerContactUiModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Room DAO for the customer_contact table; search joins customer_contact_fts back by id. List
 * columns are JSON through Converters, social_platform through SocialConverter.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class CustomerContactDao_Impl implements CustomerContactDao {
  // The database that every query and transaction in this class runs against.
  private final RoomDatabase __db;

  // Built once in the constructor and reused by both insert methods; it holds the insert statement
  // and binds one entity per row.
  private final EntityInsertionAdapter<CustomerContactDbModel> __insertionAdapterOfCustomerContactDbModel;

  // Turns the pictures, telephones and pinyin_name lists into text with listToJson on write, and
  // turns pinyin_name back with jsonToList on read.
  private final Converters __converters = new Converters();

  // Turns the social_platform list into one string for column 13; none of the reads here select
  // that column.
  private final SocialConverter __socialConverter = new SocialConverter();

  public CustomerContactDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCustomerContactDbModel = new EntityInsertionAdapter<CustomerContactDbModel>(__db) {
      @Override
      public String createQuery() {
        // Nineteen placeholders, numbered 1 to 19 in this column order; each bind call below must
        // use the same index as its column here. OR REPLACE means an incoming row that breaks a
        // unique constraint, such as a primary key, replaces the stored row instead of aborting
        // the insert.
        return "INSERT OR REPLACE INTO `customer_contact` (`id`,`company_id`,`birthday`,`contact_icon`,`contact_name`,`email`,`gender`,`home_page`,`job`,`main_contact`,`pictures`,`remark`,`social_platform`,`telephones`,`whats_app`,`pinyin_name`,`first_pinyin`,`whole_pinyin`,`search_str`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, CustomerContactDbModel entity) {
        // Columns 1 to 9, 12 and 15 are bound with bindString and no null branch, so the entity
        // must supply non-null strings for them; the Android statement rejects a null bind
        // argument with IllegalArgumentException.
        statement.bindString(1, entity.getContactId());
        statement.bindString(2, entity.getCompanyId());
        statement.bindString(3, entity.getBirthday());
        statement.bindString(4, entity.getContactIcon());
        statement.bindString(5, entity.getContactName());
        statement.bindString(6, entity.getEmail());
        statement.bindString(7, entity.getGender());
        statement.bindString(8, entity.getHomePage());
        statement.bindString(9, entity.getJob());
        // The nullable Boolean maps to SQLite's integer form: true binds 1, false binds 0, and
        // null binds SQL NULL, so all three states stay distinct in the column.
        final Integer _tmp_10 = entity.getMainContact() == null ? null : (entity.getMainContact() ? 1 : 0);
        if (_tmp_10 == null) {
          statement.bindNull(10);
        } else {
          statement.bindLong(10, _tmp_10);
        }
        // A null converter result becomes SQL NULL; otherwise the converted text is stored. The
        // same pattern covers telephones at 14 and pinyin_name at 16.
        final String _tmp_11 = __converters.listToJson(entity.getPictures());
        if (_tmp_11 == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, _tmp_11);
        }
        statement.bindString(12, entity.getRemark());
        // Unlike the list columns, the social_platform string gets no null branch, so
        // unitListToString must return non-null here.
        final String _tmp_13 = __socialConverter.unitListToString(entity.getSocialPlatform());
        statement.bindString(13, _tmp_13);
        final String _tmp_14 = __converters.listToJson(entity.getTelephones());
        if (_tmp_14 == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, _tmp_14);
        }
        statement.bindString(15, entity.getWhatsApp());
        final String _tmp_16 = __converters.listToJson(entity.getPinyinName());
        if (_tmp_16 == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, _tmp_16);
        }
        // The three pinyin and search columns are optional. A null getter binds NULL, and a NULL
        // value never satisfies the LIKE filters in likeSearch.
        if (entity.getFirstPinyin() == null) {
          statement.bindNull(17);
        } else {
          statement.bindString(17, entity.getFirstPinyin());
        }
        if (entity.getWholePinYin() == null) {
          statement.bindNull(18);
        } else {
          statement.bindString(18, entity.getWholePinYin());
        }
        if (entity.getSearchStr() == null) {
          statement.bindNull(19);
        } else {
          statement.bindString(19, entity.getSearchStr());
        }
      }
    };
  }

  // Writes the whole list in one transaction. If any row throws, setTransactionSuccessful is
  // skipped and endTransaction rolls back every row of this call, so the table never keeps half a
  // batch. The true flag tells Room the block runs in a transaction.
  @Override
  public Object insertBatch(final List<CustomerContactDbModel> list, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfCustomerContactDbModel.insert(list);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          // endTransaction in finally runs on success and on failure alike; without it the open
          // transaction would never end.
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // The same transactional insert as insertBatch, taking an array; an empty array commits an empty
  // transaction and changes nothing.
  @Override
  public Object insert(final CustomerContactDbModel[] contact, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfCustomerContactDbModel.insert(contact);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Full-text search. MATCH runs against customer_contact_fts, and the join maps each hit back to
  // its customer_contact row by id, returning at most limit contacts.
  @Override
  public Object search(final String query, final int limit, final Continuation<? super List<CustomerContactUiModel>> $completion) {
    // customer_contact.id is qualified because both joined tables have an id column; a bare id
    // would be ambiguous and the statement would fail to prepare.
    final String _sql = "\n"
        + "        SELECT customer_contact.id,company_id,contact_icon,contact_name,email,remark,pinyin_name, first_pinyin\n"
        + "         FROM customer_contact\n"
        + "        JOIN customer_contact_fts ON customer_contact.id=customer_contact_fts.id\n"
        + "        WHERE customer_contact_fts MATCH ?\n"
        + "        LIMIT ?\n"
        + "    ";
    // Two is the number of ? placeholders, MATCH first and LIMIT second; the binding below follows
    // that order.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // query reaches MATCH unchanged, so full-text operators in it such as quotes, OR or a trailing
    // * change what matches; a null query binds NULL.
    if (query == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, query);
    }
    _argIndex++;
    // limit binds as an integer; in SQLite a negative LIMIT means no upper bound.
    _statement.bindLong(_argIndex, limit);
    _argIndex++;
    // Lets cancelling the calling coroutine interrupt the running query.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // false marks a plain read that is not wrapped in a transaction.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<CustomerContactUiModel>>() {
      @Override
      public List<CustomerContactUiModel> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name once per query, so reordering the SELECT list
          // keeps the mapping intact. Dropping or renaming one of these eight columns throws
          // IllegalArgumentException when the query runs.
          final int _cursorIndexOfContactId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfCompanyId = CursorUtil.getColumnIndexOrThrow(_cursor, "company_id");
          final int _cursorIndexOfAvatarUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "contact_icon");
          final int _cursorIndexOfContactName = CursorUtil.getColumnIndexOrThrow(_cursor, "contact_name");
          final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
          final int _cursorIndexOfRemark = CursorUtil.getColumnIndexOrThrow(_cursor, "remark");
          final int _cursorIndexOfPinyinName = CursorUtil.getColumnIndexOrThrow(_cursor, "pinyin_name");
          final int _cursorIndexOfFirstPinyin = CursorUtil.getColumnIndexOrThrow(_cursor, "first_pinyin");
          // Presizes the list to the cursor's row count so that adding every row needs no
          // regrowth.
          final List<CustomerContactUiModel> _result = new ArrayList<CustomerContactUiModel>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final String _tmpContactId = _cursor.getString(_cursorIndexOfContactId);
            final String _tmpCompanyId = _cursor.getString(_cursorIndexOfCompanyId);
            final String _tmpAvatarUrl = _cursor.getString(_cursorIndexOfAvatarUrl);
            final String _tmpContactName = _cursor.getString(_cursorIndexOfContactName);
            final String _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
            final String _tmpRemark = _cursor.getString(_cursorIndexOfRemark);
            // pinyin_name and first_pinyin may be NULL and are read as null; the other six columns
            // are read with getString directly.
            final String _tmpPinyinNameRaw = _cursor.isNull(_cursorIndexOfPinyinName) ? null : _cursor.getString(_cursorIndexOfPinyinName);
            // The stored text goes back through the same converter that wrote column 16 on insert.
            final List<String> _tmpPinyinName = __converters.jsonToList(_tmpPinyinNameRaw);
            final String _tmpFirstPinyin = _cursor.isNull(_cursorIndexOfFirstPinyin) ? null : _cursor.getString(_cursorIndexOfFirstPinyin);
            // The constructor takes the six core fields; the pinyin list and first pinyin are set
            // afterwards.
            final CustomerContactUiModel _item = new CustomerContactUiModel(_tmpContactId,_tmpCompanyId,_tmpAvatarUrl,_tmpContactName,_tmpEmail,_tmpRemark);
            _item.setPinyinName(_tmpPinyinName);
            _item.setFirstPinyin(_tmpFirstPinyin);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed before release because release returns the query object to Room's
          // shared pool, and it must not be used after that.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Substring search over the name, both pinyin forms and the email; each '%'||?||'%' wraps the
  // query in wildcards. Example: query "zh" matches contact_name "Zhang", since SQLite LIKE
  // ignores ASCII case.
  @Override
  public Object likeSearch(final String query, final int limit, final Continuation<? super List<CustomerContactUiModel>> $completion) {
    final String _sql = "\n"
        + "        SELECT id,company_id,contact_icon,contact_name,email,remark,pinyin_name,first_pinyin\n"
        + "         FROM customer_contact\n"
        + "        WHERE (contact_name LIKE '%'||?||'%'\n"
        + "                OR first_pinyin LIKE '%'||?||'%'\n"
        + "                OR whole_pinyin LIKE '%'||?||'%'\n"
        + "                OR email LIKE '%'||?||'%')\n"
        + "        LIMIT ?\n"
        + "    ";
    // Five placeholders: the same query fills the first four, one per OR branch, and limit fills
    // the fifth.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 5);
    int _argIndex = 1;
    // A null query makes each '%'||NULL||'%' NULL, so no LIKE is true and the result is empty. A %
    // or _ inside query acts as a wildcard, because no ESCAPE clause is given.
    if (query == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, query);
    }
    _argIndex++;
    if (query == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, query);
    }
    _argIndex++;
    if (query == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, query);
    }
    _argIndex++;
    if (query == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, query);
    }
    _argIndex++;
    // A row is returned once when any of the four fields matches. At most limit rows come back,
    // and with no ORDER BY, SQLite decides which rows are kept.
    _statement.bindLong(_argIndex, limit);
    _argIndex++;
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<CustomerContactUiModel>>() {
      @Override
      public List<CustomerContactUiModel> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfContactId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfCompanyId = CursorUtil.getColumnIndexOrThrow(_cursor, "company_id");
          final int _cursorIndexOfAvatarUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "contact_icon");
          final int _cursorIndexOfContactName = CursorUtil.getColumnIndexOrThrow(_cursor, "contact_name");
          final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
          final int _cursorIndexOfRemark = CursorUtil.getColumnIndexOrThrow(_cursor, "remark");
          final int _cursorIndexOfPinyinName = CursorUtil.getColumnIndexOrThrow(_cursor, "pinyin_name");
          final int _cursorIndexOfFirstPinyin = CursorUtil.getColumnIndexOrThrow(_cursor, "first_pinyin");
          final List<CustomerContactUiModel> _result = new ArrayList<CustomerContactUiModel>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final String _tmpContactId = _cursor.getString(_cursorIndexOfContactId);
            final String _tmpCompanyId = _cursor.getString(_cursorIndexOfCompanyId);
            final String _tmpAvatarUrl = _cursor.getString(_cursorIndexOfAvatarUrl);
            final String _tmpContactName = _cursor.getString(_cursorIndexOfContactName);
            final String _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
            final String _tmpRemark = _cursor.getString(_cursorIndexOfRemark);
            final String _tmpPinyinNameRaw = _cursor.isNull(_cursorIndexOfPinyinName) ? null : _cursor.getString(_cursorIndexOfPinyinName);
            final List<String> _tmpPinyinName = __converters.jsonToList(_tmpPinyinNameRaw);
            final String _tmpFirstPinyin = _cursor.isNull(_cursorIndexOfFirstPinyin) ? null : _cursor.getString(_cursorIndexOfFirstPinyin);
            final CustomerContactUiModel _item = new CustomerContactUiModel(_tmpContactId,_tmpCompanyId,_tmpAvatarUrl,_tmpContactName,_tmpEmail,_tmpRemark);
            _item.setPinyinName(_tmpPinyinName);
            _item.setFirstPinyin(_tmpFirstPinyin);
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

  // Loads the contacts whose email is in emailList, with no LIMIT. The IN list gets one
  // placeholder per element, because a single ? cannot take a list.
  @Override
  public Object listContactByEmail(final List<String> emailList, final Continuation<? super List<CustomerContactUiModel>> $completion) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("\n"
        + "        SELECT \n"
        + "            id,company_id,contact_icon,contact_name,email,remark,pinyin_name,first_pinyin\n"
        + "        \n"
        + "         FROM customer_contact\n"
        + "        WHERE email IN (");
    final int _inputSize = emailList.size();
    // Example: three emails give IN (?,?,?) and an _argCount of 3, and the loop below binds them
    // at indexes 1 to 3 in list order.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")\n"
        + "    ");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // A null element binds NULL, and email IN (NULL) matches no row, so null entries add nothing.
    // Duplicate emails still return each matching row only once.
    for (String _item : emailList) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<CustomerContactUiModel>>() {
      @Override
      public List<CustomerContactUiModel> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfContactId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfCompanyId = CursorUtil.getColumnIndexOrThrow(_cursor, "company_id");
          final int _cursorIndexOfAvatarUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "contact_icon");
          final int _cursorIndexOfContactName = CursorUtil.getColumnIndexOrThrow(_cursor, "contact_name");
          final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
          final int _cursorIndexOfRemark = CursorUtil.getColumnIndexOrThrow(_cursor, "remark");
          final int _cursorIndexOfPinyinName = CursorUtil.getColumnIndexOrThrow(_cursor, "pinyin_name");
          final int _cursorIndexOfFirstPinyin = CursorUtil.getColumnIndexOrThrow(_cursor, "first_pinyin");
          final List<CustomerContactUiModel> _result = new ArrayList<CustomerContactUiModel>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final String _tmpContactId = _cursor.getString(_cursorIndexOfContactId);
            final String _tmpCompanyId = _cursor.getString(_cursorIndexOfCompanyId);
            final String _tmpAvatarUrl = _cursor.getString(_cursorIndexOfAvatarUrl);
            final String _tmpContactName = _cursor.getString(_cursorIndexOfContactName);
            final String _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
            final String _tmpRemark = _cursor.getString(_cursorIndexOfRemark);
            final String _tmpPinyinNameRaw = _cursor.isNull(_cursorIndexOfPinyinName) ? null : _cursor.getString(_cursorIndexOfPinyinName);
            final List<String> _tmpPinyinName = __converters.jsonToList(_tmpPinyinNameRaw);
            final String _tmpFirstPinyin = _cursor.isNull(_cursorIndexOfFirstPinyin) ? null : _cursor.getString(_cursorIndexOfFirstPinyin);
            final CustomerContactUiModel _item = new CustomerContactUiModel(_tmpContactId,_tmpCompanyId,_tmpAvatarUrl,_tmpContactName,_tmpEmail,_tmpRemark);
            _item.setPinyinName(_tmpPinyinName);
            _item.setFirstPinyin(_tmpFirstPinyin);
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

  // Up to limit contacts of one company, chosen by exact company_id equality and returned in
  // whatever order SQLite produces.
  @Override
  public Object listByCompanyId(final String companyId, final int limit, final Continuation<? super List<CustomerContactUiModel>> $completion) {
    final String _sql = "\n"
        + "        SELECT \n"
        + "            id,company_id,contact_icon,contact_name,email,remark,pinyin_name,first_pinyin\n"
        + "        \n"
        + "         FROM customer_contact\n"
        + "        WHERE company_id=?\n"
        + "        LIMIT ?\n"
        + "    ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null companyId binds NULL, and company_id=NULL is never true, so the list comes back
    // empty.
    if (companyId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, companyId);
    }
    _argIndex++;
    _statement.bindLong(_argIndex, limit);
    _argIndex++;
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<CustomerContactUiModel>>() {
      @Override
      public List<CustomerContactUiModel> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfContactId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfCompanyId = CursorUtil.getColumnIndexOrThrow(_cursor, "company_id");
          final int _cursorIndexOfAvatarUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "contact_icon");
          final int _cursorIndexOfContactName = CursorUtil.getColumnIndexOrThrow(_cursor, "contact_name");
          final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
          final int _cursorIndexOfRemark = CursorUtil.getColumnIndexOrThrow(_cursor, "remark");
          final int _cursorIndexOfPinyinName = CursorUtil.getColumnIndexOrThrow(_cursor, "pinyin_name");
          final int _cursorIndexOfFirstPinyin = CursorUtil.getColumnIndexOrThrow(_cursor, "first_pinyin");
          final List<CustomerContactUiModel> _result = new ArrayList<CustomerContactUiModel>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final String _tmpContactId = _cursor.getString(_cursorIndexOfContactId);
            final String _tmpCompanyId = _cursor.getString(_cursorIndexOfCompanyId);
            final String _tmpAvatarUrl = _cursor.getString(_cursorIndexOfAvatarUrl);
            final String _tmpContactName = _cursor.getString(_cursorIndexOfContactName);
            final String _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
            final String _tmpRemark = _cursor.getString(_cursorIndexOfRemark);
            final String _tmpPinyinNameRaw = _cursor.isNull(_cursorIndexOfPinyinName) ? null : _cursor.getString(_cursorIndexOfPinyinName);
            final List<String> _tmpPinyinName = __converters.jsonToList(_tmpPinyinNameRaw);
            final String _tmpFirstPinyin = _cursor.isNull(_cursorIndexOfFirstPinyin) ? null : _cursor.getString(_cursorIndexOfFirstPinyin);
            final CustomerContactUiModel _item = new CustomerContactUiModel(_tmpContactId,_tmpCompanyId,_tmpAvatarUrl,_tmpContactName,_tmpEmail,_tmpRemark);
            _item.setPinyinName(_tmpPinyinName);
            _item.setFirstPinyin(_tmpFirstPinyin);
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

  // Returns the same rows as listByCompanyId, but unbounded and paged. The source runs the query
  // with LIMIT and OFFSET for each page and becomes invalid when customer_contact changes, which
  // makes the pager load a fresh source.
  @Override
  public PagingSource<Integer, CustomerContactUiModel> listContactByCompanyId(final String companyId) {
    final String _sql = "\n"
        + "        SELECT \n"
        + "            id,company_id,contact_icon,contact_name,email,remark,pinyin_name,first_pinyin\n"
        + "        \n"
        + "         FROM customer_contact\n"
        + "        WHERE company_id=?\n"
        + "    ";
    // The statement goes to the paging source, which reuses it for every page load, so it is not
    // released here.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (companyId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, companyId);
    }
    _argIndex++;
    // The table name ties invalidation to customer_contact, so writes through insert or
    // insertBatch end this source.
    return new LimitOffsetPagingSource<CustomerContactUiModel>(_statement, __db, "customer_contact") {
      @Override
      public List<CustomerContactUiModel> convertRows(Cursor cursor) {
        final int _cursorIndexOfContactId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
        final int _cursorIndexOfCompanyId = CursorUtil.getColumnIndexOrThrow(cursor, "company_id");
        final int _cursorIndexOfAvatarUrl = CursorUtil.getColumnIndexOrThrow(cursor, "contact_icon");
        final int _cursorIndexOfContactName = CursorUtil.getColumnIndexOrThrow(cursor, "contact_name");
        final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(cursor, "email");
        final int _cursorIndexOfRemark = CursorUtil.getColumnIndexOrThrow(cursor, "remark");
        final int _cursorIndexOfPinyinName = CursorUtil.getColumnIndexOrThrow(cursor, "pinyin_name");
        final int _cursorIndexOfFirstPinyin = CursorUtil.getColumnIndexOrThrow(cursor, "first_pinyin");
        final List<CustomerContactUiModel> _result = new ArrayList<CustomerContactUiModel>(cursor.getCount());
        while (cursor.moveToNext()) {
          final String _tmpContactId = cursor.getString(_cursorIndexOfContactId);
          final String _tmpCompanyId = cursor.getString(_cursorIndexOfCompanyId);
          final String _tmpAvatarUrl = cursor.getString(_cursorIndexOfAvatarUrl);
          final String _tmpContactName = cursor.getString(_cursorIndexOfContactName);
          final String _tmpEmail = cursor.getString(_cursorIndexOfEmail);
          final String _tmpRemark = cursor.getString(_cursorIndexOfRemark);
          final String _tmpPinyinNameRaw = cursor.isNull(_cursorIndexOfPinyinName) ? null : cursor.getString(_cursorIndexOfPinyinName);
          final List<String> _tmpPinyinName = __converters.jsonToList(_tmpPinyinNameRaw);
          final String _tmpFirstPinyin = cursor.isNull(_cursorIndexOfFirstPinyin) ? null : cursor.getString(_cursorIndexOfFirstPinyin);
          final CustomerContactUiModel _item = new CustomerContactUiModel(_tmpContactId,_tmpCompanyId,_tmpAvatarUrl,_tmpContactName,_tmpEmail,_tmpRemark);
          _item.setPinyinName(_tmpPinyinName);
          _item.setFirstPinyin(_tmpFirstPinyin);
          _result.add(_item);
        }
        return _result;
      }
    };
  }

  // Empty because both converters are created as fields of this class rather than supplied by the
  // database builder.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
