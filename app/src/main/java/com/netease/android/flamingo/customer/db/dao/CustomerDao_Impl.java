/*
 * Implements CustomerDao on top of a RoomDatabase, moving company data between Kotlin models and
 * two tables: customer, and my_customer, which holds company ids. Writes go through insertion
 * adapters or shared delete statements. Each write runs in its own transaction through
 * CoroutinesRoom.execute, so suspending callers get the outcome through their Continuation. Reads
 * bind arguments into a pooled RoomSQLiteQuery, walk the cursor by fixed column positions and
 * build SimpleCustomer or CustomerUiModel objects. One shared Converters instance turns
 * pinyin_name between a list and JSON text in both directions. The two listing methods return
 * LimitOffsetPagingSource objects tied to the tables they read, so data changes reach the paged
 * UI.
 */
package com.netease.android.flamingo.customer.db.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.paging.PagingSource;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.paging.LimitOffsetPagingSource;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.netease.android.flamingo.common.database.Converters;
import com.netease.android.flamingo.customer.model.db.CustomerDbModel;
import com.netease.android.flamingo.customer.model.db.MyCustomer;
import com.netease.android.flamingo.customer.model.ui.CustomerUiModel;
import com.netease.android.flamingo.customer.model.ui.SimpleCustomer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class CustomerDao_Impl implements CustomerDao {
  // Database that every statement, query, transaction and paging source in this class runs
  // against.
  private final RoomDatabase __db;

  // Writes whole customer rows with INSERT OR REPLACE. A row that clashes with an existing row on
  // a unique key makes SQLite delete the old row and insert the new one, so inserting the same
  // company twice leaves one up-to-date row.
  private final EntityInsertionAdapter<CustomerDbModel> __insertionAdapterOfCustomerDbModel;

  // Writes my_customer rows with INSERT OR ABORT. A clash on a unique key throws instead of
  // replacing the row. Inside insertMyCustomer's transaction, that exception rolls back the whole
  // batch.
  private final EntityInsertionAdapter<MyCustomer> __insertionAdapterOfMyCustomer;

  // Reusable statement that empties my_customer. acquire and release must be paired around each
  // use so the compiled statement can be shared.
  private final SharedSQLiteStatement __preparedStmtOfDeleteMyCustomer;

  // Reusable single-placeholder delete used by deleteCustomerById. The placeholder is rebound on
  // every call.
  private final SharedSQLiteStatement __preparedStmtOfDeleteCustomerById;

  // One converter instance serves both directions: listToJson when writing pinyin_name and
  // jsonToList when reading it back in every read method.
  private final Converters __converters = new Converters();

  // Only wires up SQL text and binding code; no statement runs until a DAO method is called. The
  // anonymous adapters capture __db and __converters, so these fields must be set before any
  // insert.
  public CustomerDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCustomerDbModel = new EntityInsertionAdapter<CustomerDbModel>(__db) {
      @Override
      public String createQuery() {
        // The column list and the 29 placeholders are positional. bind below fills index 1 to 29
        // in exactly this order, so adding, removing or moving a column means changing this string
        // and every bind index together.
        return "INSERT OR REPLACE INTO `customer` (`id`,`area`,`company_domain`,`company_level`,`company_level_name`,`company_logo`,`company_name`,`create_time`,`intent`,`intent_name`,`last_mail_time`,`last_update_time`,`main_industry`,`main_industry_name`,`purchase_amount`,`purchase_amount_name`,`scale`,`scale_name`,`short_name`,`source`,`source_name`,`star_level`,`star_level_name`,`website`,`pinyin_name`,`first_pinyin`,`whole_pinyin`,`search_str`,`contact_count`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CustomerDbModel value) {
        // Each nullable getter is checked first because bindString and bindLong cannot carry null;
        // a null value is stored as SQL NULL in that column instead.
        if (value.getCompanyId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getCompanyId());
        }
        if (value.getArea() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getArea());
        }
        if (value.getCompanyDomain() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCompanyDomain());
        }
        if (value.getCompanyLevel() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getCompanyLevel());
        }
        if (value.getCompanyLevelName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getCompanyLevelName());
        }
        if (value.getCompanyLogo() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getCompanyLogo());
        }
        if (value.getCompanyName() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getCompanyName());
        }
        // Time values such as create_time are bound as integers, not text, so their ORDER BY in
        // getSimpleCustomer compares numerically.
        if (value.getCreateTime() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getCreateTime());
        }
        if (value.getIntent() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getIntent());
        }
        if (value.getIntentName() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getIntentName());
        }
        if (value.getLastMailTime() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, value.getLastMailTime());
        }
        if (value.getLastUpdateTime() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, value.getLastUpdateTime());
        }
        if (value.getMainIndustry() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getMainIndustry());
        }
        if (value.getMainIndustryName() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getMainIndustryName());
        }
        if (value.getPurchaseAmount() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getPurchaseAmount());
        }
        if (value.getPurchaseAmountName() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getPurchaseAmountName());
        }
        if (value.getScale() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getScale());
        }
        if (value.getScaleName() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getScaleName());
        }
        if (value.getShortName() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getShortName());
        }
        if (value.getSource() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getSource());
        }
        if (value.getSourceName() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getSourceName());
        }
        if (value.getStarLevel() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getStarLevel());
        }
        if (value.getStarLevelName() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getStarLevelName());
        }
        if (value.getWebsite() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getWebsite());
        }
        // The pinyin list is not a SQL type, so it is stored as JSON text produced by the
        // converter. A null result from the converter is stored as NULL, and the read methods turn
        // the text back into a list with jsonToList.
        final String _tmp = __converters.listToJson(value.getPinyinName());
        if (_tmp == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, _tmp);
        }
        if (value.getFirstPinyin() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.getFirstPinyin());
        }
        if (value.getWholePinYin() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.getWholePinYin());
        }
        if (value.getSearchStr() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.getSearchStr());
        }
        // contact_count is bound with bindLong and has no null branch, unlike every other column
        // in this adapter.
        stmt.bindLong(29, value.getContactCount());
      }
    };
    this.__insertionAdapterOfMyCustomer = new EntityInsertionAdapter<MyCustomer>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) stores an id of 0 as NULL, while any other value is stored unchanged: id 0
        // becomes NULL and id 7 stays 7. If id is the table's integer primary key, SQLite then
        // picks a fresh rowid for the NULL.
        return "INSERT OR ABORT INTO `my_customer` (`company_id`,`id`) VALUES (?,nullif(?, 0))";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MyCustomer value) {
        if (value.getCompanyId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getCompanyId());
        }
        // The raw id is bound here. Turning 0 into NULL happens in the SQL text above, not in
        // Java.
        stmt.bindLong(2, value.getId());
      }
    };
    this.__preparedStmtOfDeleteMyCustomer = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // There is no WHERE clause, so every row of my_customer is removed. The customer rows they
        // point at are left as they are.
        final String _query = "\n"
                + "        DELETE FROM my_customer\n"
                + "    ";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteCustomerById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The single placeholder is bound with the id in deleteCustomerById. The surrounding
        // newlines and spaces are part of the SQL text and are ignored by SQLite.
        final String _query = "\n"
                + "        DELETE FROM customer \n"
                + "        WHERE id=?\n"
                + "    ";
        return _query;
      }
    };
  }

  @Override
  public Object insert(final CustomerDbModel customerDbModel,
      Continuation<? super Unit> continuation) {
    // The true argument marks the work as a transaction for CoroutinesRoom. The returned Object is
    // either the result or the coroutine-suspended marker, as with any suspend function seen from
    // Java.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // begin, mark successful, end in finally: if the insert throws, setTransactionSuccessful
        // is skipped and endTransaction rolls the write back before the exception reaches the
        // caller.
        __db.beginTransaction();
        try {
          __insertionAdapterOfCustomerDbModel.insert(customerDbModel);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object insertBatch(final List<CustomerDbModel> customerDbModel,
      Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // The whole list is written in one transaction, so a failure on any element leaves none
          // of the batch stored. An empty list writes nothing and commits an empty transaction.
          __insertionAdapterOfCustomerDbModel.insert(customerDbModel);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object insertMyCustomer(final List<MyCustomer> customers,
      Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // Because of INSERT OR ABORT, one clashing company id aborts and rolls back the entire
          // list, including entries that came before it.
          __insertionAdapterOfMyCustomer.insert(customers);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object deleteMyCustomer(Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The shared statement is acquired before the transaction and released in finally after
        // endTransaction, so it goes back to the pool even when the delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteMyCustomer.acquire();
        __db.beginTransaction();
        try {
          // The number of deleted rows is not used; the method only signals completion with Unit.
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteMyCustomer.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public Object deleteCustomerById(final String id, Continuation<? super Integer> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        // The id is bound before the transaction opens. A null id binds NULL, and id=NULL is never
        // true in SQL, so no row is deleted and 0 is returned.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteCustomerById.acquire();
        int _argIndex = 1;
        if (id == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, id);
        }
        __db.beginTransaction();
        try {
          // executeUpdateDelete reports how many rows were removed: 1 when the id exists, 0 when
          // it does not. The count is returned to the caller after commit.
          final Integer _result = _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteCustomerById.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public Object deleteCustomerByIds(final List<String> ids, Continuation<? super Integer> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        // The SQL is built on each call because the number of placeholders must equal the list
        // size. For example, three ids produce WHERE id IN (?,?,?). An empty list produces IN (),
        // which SQLite accepts as an empty set, so 0 rows are deleted.
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("\n");
        _stringBuilder.append("        DELETE FROM customer ");
        _stringBuilder.append("\n");
        _stringBuilder.append("        WHERE id IN (");
        final int _inputSize = ids.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        _stringBuilder.append("\n");
        _stringBuilder.append("    ");
        final String _sql = _stringBuilder.toString();
        // The statement is compiled on each call from the built text, so unlike the two shared
        // statements there is nothing to acquire or release.
        final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
        int _argIndex = 1;
        // Arguments are bound in list order starting at index 1, matching the placeholders one to
        // one. A null entry binds NULL and removes nothing.
        for (String _item : ids) {
          if (_item == null) {
            _stmt.bindNull(_argIndex);
          } else {
            _stmt.bindString(_argIndex, _item);
          }
          _argIndex ++;
        }
        __db.beginTransaction();
        try {
          final Integer _result = _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object getSimpleCustomer(final String email,
      Continuation<? super SimpleCustomer> continuation) {
    // Both joins are INNER, so a company with no manager row or no customer_contact row is never
    // returned. The joined contact row is the one with the email passed in, so contact_name and
    // contact_email belong to that contact.
    // Among matches, the most recent create_time wins, and LIMIT 1 keeps only that row.
    final String _sql = "\n"
            + "        SELECT customer.id,customer.area,customer.company_name,customer.company_level_name,\n"
            + "                manager.manager_name,manager.email,customer_contact.contact_name,customer_contact.email as contact_email\n"
            + "        FROM customer \n"
            + "        INNER JOIN manager ON customer.id=manager.company_id\n"
            + "        INNER JOIN customer_contact ON customer.id=customer_contact.company_id AND customer_contact.email=?\n"
            + "        WHERE customer.id IN (SELECT company_id FROM customer_contact WHERE email=?)\n"
            + "        ORDER BY customer.create_time DESC\n"
            + "        LIMIT 1\n"
            + "    ";
    // Pooled query object sized for two arguments. It is released in the finally block below once
    // the cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    // The same email fills both placeholders: the first restricts the joined contact row and the
    // second restricts the IN subquery. A null email binds NULL to both, so nothing matches and
    // the result is null.
    int _argIndex = 1;
    if (email == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, email);
    }
    _argIndex = 2;
    if (email == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, email);
    }
    // The signal lets the running query be stopped when the calling coroutine is cancelled.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // false means no transaction is opened, since this is a single read.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<SimpleCustomer>() {
      @Override
      public SimpleCustomer call() throws Exception {
        // false asks DBUtil not to copy the cursor's rows into memory first. The cursor is read
        // directly and closed in finally.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final SimpleCustomer _result;
          // Only the first row is read; LIMIT 1 already ensures there is at most one. An empty
          // cursor gives a null SimpleCustomer, which the caller receives for an unknown email.
          if(_cursor.moveToFirst()) {
            final String _tmpId;
            if (_cursor.isNull(0)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(0);
            }
            final String _tmpArea;
            if (_cursor.isNull(1)) {
              _tmpArea = null;
            } else {
              _tmpArea = _cursor.getString(1);
            }
            final String _tmpCompanyName;
            if (_cursor.isNull(2)) {
              _tmpCompanyName = null;
            } else {
              _tmpCompanyName = _cursor.getString(2);
            }
            final String _tmpCompanyLevelName;
            if (_cursor.isNull(3)) {
              _tmpCompanyLevelName = null;
            } else {
              _tmpCompanyLevelName = _cursor.getString(3);
            }
            final String _tmpManagerName;
            if (_cursor.isNull(4)) {
              _tmpManagerName = null;
            } else {
              _tmpManagerName = _cursor.getString(4);
            }
            final String _tmpManagerEmail;
            if (_cursor.isNull(5)) {
              _tmpManagerEmail = null;
            } else {
              _tmpManagerEmail = _cursor.getString(5);
            }
            final String _tmpContactName;
            if (_cursor.isNull(6)) {
              _tmpContactName = null;
            } else {
              _tmpContactName = _cursor.getString(6);
            }
            final String _tmpContactEmail;
            if (_cursor.isNull(7)) {
              _tmpContactEmail = null;
            } else {
              _tmpContactEmail = _cursor.getString(7);
            }
            // The constructor arguments follow the SELECT order, column 0 to 7, so reordering the
            // selected columns means reordering both the indexes above and this call.
            _result = new SimpleCustomer(_tmpId,_tmpArea,_tmpCompanyName,_tmpCompanyLevelName,_tmpManagerName,_tmpManagerEmail,_tmpContactName,_tmpContactEmail);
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
  public Object search(final String str, final int limit,
      Continuation<? super List<CustomerUiModel>> continuation) {
    // Matches str against the full-text table customer_fts and joins back to customer by id to
    // fetch display columns. str is passed as a MATCH query, so its words and operators follow the
    // full-text engine's syntax rather than plain substring rules. There is no ORDER BY, so the
    // rows come in whatever order SQLite produces.
    final String _sql = "\n"
            + "        SELECT \n"
            + "            customer.id,area,company_domain,company_level_name,company_logo,company_name,last_mail_time,website,\n"
            + "            contact_count,pinyin_name,first_pinyin\n"
            + "         FROM customer\n"
            + "        JOIN customer_fts ON customer.id=customer_fts.id\n"
            + "        WHERE customer_fts.search_str MATCH ?\n"
            + "        LIMIT ?\n"
            + "    ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (str == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, str);
    }
    _argIndex = 2;
    // limit caps the number of rows; for example, 20 returns at most 20 matches. In SQLite a
    // negative LIMIT means no upper bound.
    _statement.bindLong(_argIndex, limit);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<CustomerUiModel>>() {
      @Override
      public List<CustomerUiModel> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // The list is sized up front to the cursor's row count, so adding rows does not have to
          // grow it.
          final List<CustomerUiModel> _result = new ArrayList<CustomerUiModel>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final CustomerUiModel _item;
            final String _tmpId;
            if (_cursor.isNull(0)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(0);
            }
            final String _tmpArea;
            if (_cursor.isNull(1)) {
              _tmpArea = null;
            } else {
              _tmpArea = _cursor.getString(1);
            }
            final String _tmpCompanyDomain;
            if (_cursor.isNull(2)) {
              _tmpCompanyDomain = null;
            } else {
              _tmpCompanyDomain = _cursor.getString(2);
            }
            final String _tmpCompanyLevelName;
            if (_cursor.isNull(3)) {
              _tmpCompanyLevelName = null;
            } else {
              _tmpCompanyLevelName = _cursor.getString(3);
            }
            final String _tmpCompanyLogo;
            if (_cursor.isNull(4)) {
              _tmpCompanyLogo = null;
            } else {
              _tmpCompanyLogo = _cursor.getString(4);
            }
            final String _tmpCompanyName;
            if (_cursor.isNull(5)) {
              _tmpCompanyName = null;
            } else {
              _tmpCompanyName = _cursor.getString(5);
            }
            final long _tmpLastMailTime;
            // last_mail_time is read with getLong and no null check. Whether a NULL here gives 0
            // or throws depends on the Cursor implementation in use.
            _tmpLastMailTime = _cursor.getLong(6);
            final String _tmpWebsite;
            if (_cursor.isNull(7)) {
              _tmpWebsite = null;
            } else {
              _tmpWebsite = _cursor.getString(7);
            }
            final int _tmpContactCount;
            _tmpContactCount = _cursor.getInt(8);
            // The constructor takes the first nine columns. pinyin_name and first_pinyin are
            // filled afterwards through setters.
            _item = new CustomerUiModel(_tmpId,_tmpArea,_tmpCompanyDomain,_tmpCompanyLevelName,_tmpCompanyLogo,_tmpCompanyName,_tmpLastMailTime,_tmpWebsite,_tmpContactCount);
            final String _tmp;
            if (_cursor.isNull(9)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(9);
            }
            // Reverses the JSON encoding used by the insertion adapter, turning the stored text
            // back into the pinyin list.
            _item.setPinyinName(__converters.jsonToList(_tmp));
            final String _tmpFirstPinyin;
            if (_cursor.isNull(10)) {
              _tmpFirstPinyin = null;
            } else {
              _tmpFirstPinyin = _cursor.getString(10);
            }
            _item.setFirstPinyin(_tmpFirstPinyin);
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

  @Override
  public Object likeSearch(final String str, final int limit,
      Continuation<? super List<CustomerUiModel>> continuation) {
    // The same str is tested as a substring of three columns. '%'||?||'%' wraps it in wildcards,
    // so "abc" matches "xabcy". SQLite's LIKE ignores case only for ASCII letters, and any % or _
    // inside str also acts as a wildcard. A null str makes each pattern NULL, so no row matches.
    final String _sql = "\n"
            + "        SELECT \n"
            + "            id,area,company_domain,company_level_name,company_logo,company_name,last_mail_time,website,contact_count,\n"
            + "            pinyin_name,first_pinyin\n"
            + "         FROM customer\n"
            + "        WHERE (company_name LIKE '%'||?||'%'\n"
            + "                OR first_pinyin LIKE '%'||?||'%'\n"
            + "                OR whole_pinyin LIKE '%'||?||'%')\n"
            + "        LIMIT ?\n"
            + "    ";
    // Four arguments: three copies of str for the three LIKE tests, then the limit.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    if (str == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, str);
    }
    _argIndex = 2;
    if (str == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, str);
    }
    _argIndex = 3;
    if (str == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, str);
    }
    // The limit goes into the fourth placeholder; it has the same meaning as in search, and a
    // negative value removes the cap.
    _argIndex = 4;
    _statement.bindLong(_argIndex, limit);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<CustomerUiModel>>() {
      @Override
      public List<CustomerUiModel> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Rows are mapped exactly as in search, column for column, so both searches return
          // CustomerUiModel objects of the same shape.
          final List<CustomerUiModel> _result = new ArrayList<CustomerUiModel>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final CustomerUiModel _item;
            final String _tmpId;
            if (_cursor.isNull(0)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(0);
            }
            final String _tmpArea;
            if (_cursor.isNull(1)) {
              _tmpArea = null;
            } else {
              _tmpArea = _cursor.getString(1);
            }
            final String _tmpCompanyDomain;
            if (_cursor.isNull(2)) {
              _tmpCompanyDomain = null;
            } else {
              _tmpCompanyDomain = _cursor.getString(2);
            }
            final String _tmpCompanyLevelName;
            if (_cursor.isNull(3)) {
              _tmpCompanyLevelName = null;
            } else {
              _tmpCompanyLevelName = _cursor.getString(3);
            }
            final String _tmpCompanyLogo;
            if (_cursor.isNull(4)) {
              _tmpCompanyLogo = null;
            } else {
              _tmpCompanyLogo = _cursor.getString(4);
            }
            final String _tmpCompanyName;
            if (_cursor.isNull(5)) {
              _tmpCompanyName = null;
            } else {
              _tmpCompanyName = _cursor.getString(5);
            }
            final long _tmpLastMailTime;
            _tmpLastMailTime = _cursor.getLong(6);
            final String _tmpWebsite;
            if (_cursor.isNull(7)) {
              _tmpWebsite = null;
            } else {
              _tmpWebsite = _cursor.getString(7);
            }
            final int _tmpContactCount;
            _tmpContactCount = _cursor.getInt(8);
            _item = new CustomerUiModel(_tmpId,_tmpArea,_tmpCompanyDomain,_tmpCompanyLevelName,_tmpCompanyLogo,_tmpCompanyName,_tmpLastMailTime,_tmpWebsite,_tmpContactCount);
            final String _tmp;
            if (_cursor.isNull(9)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(9);
            }
            _item.setPinyinName(__converters.jsonToList(_tmp));
            final String _tmpFirstPinyin;
            if (_cursor.isNull(10)) {
              _tmpFirstPinyin = null;
            } else {
              _tmpFirstPinyin = _cursor.getString(10);
            }
            _item.setFirstPinyin(_tmpFirstPinyin);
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

  @Override
  public PagingSource<Integer, CustomerUiModel> listCustomer() {
    // Selects the whole customer table sorted by first_pinyin. In an ascending sort SQLite puts
    // NULL values first, so companies with no first_pinyin lead the list.
    final String _sql = "\n"
            + "        SELECT \n"
            + "            id,area,company_domain,company_level_name,company_logo,company_name,last_mail_time,website,contact_count,\n"
            + "            pinyin_name,first_pinyin\n"
            + "         FROM customer \n"
            + "        ORDER BY first_pinyin ASC\n"
            + "    ";
    // The query has no arguments. LimitOffsetPagingSource adds its own LIMIT and OFFSET for each
    // page and runs a count query to know the total size.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Naming the customer table makes any write to it, such as insertBatch or deleteCustomerByIds,
    // invalidate this source so Paging loads a fresh one.
    return new LimitOffsetPagingSource<CustomerUiModel>(_statement, __db, "customer") {
      @Override
      public List<CustomerUiModel> convertRows(Cursor cursor) {
        // The indexes are fixed by the position of each column in the SELECT above, not looked up
        // by name. Changing the SELECT column order without changing these would silently mix
        // fields up.
        int _cursorIndexOfId = 0;
        int _cursorIndexOfArea = 1;
        int _cursorIndexOfCompanyDomain = 2;
        int _cursorIndexOfCompanyLevelName = 3;
        int _cursorIndexOfCompanyLogo = 4;
        int _cursorIndexOfCompanyName = 5;
        int _cursorIndexOfLastMailTime = 6;
        int _cursorIndexOfWebsite = 7;
        int _cursorIndexOfContactCount = 8;
        int _cursorIndexOfPinyinName = 9;
        int _cursorIndexOfFirstPinyin = 10;
        final List<CustomerUiModel> _result = new ArrayList<CustomerUiModel>(cursor.getCount());
        // convertRows receives the cursor for one page only, and each row is mapped the same way
        // as in the suspend read methods.
        while(cursor.moveToNext()) {
          final CustomerUiModel _item;
          final String _tmpId;
          if (cursor.isNull(_cursorIndexOfId)) {
            _tmpId = null;
          } else {
            _tmpId = cursor.getString(_cursorIndexOfId);
          }
          final String _tmpArea;
          if (cursor.isNull(_cursorIndexOfArea)) {
            _tmpArea = null;
          } else {
            _tmpArea = cursor.getString(_cursorIndexOfArea);
          }
          final String _tmpCompanyDomain;
          if (cursor.isNull(_cursorIndexOfCompanyDomain)) {
            _tmpCompanyDomain = null;
          } else {
            _tmpCompanyDomain = cursor.getString(_cursorIndexOfCompanyDomain);
          }
          final String _tmpCompanyLevelName;
          if (cursor.isNull(_cursorIndexOfCompanyLevelName)) {
            _tmpCompanyLevelName = null;
          } else {
            _tmpCompanyLevelName = cursor.getString(_cursorIndexOfCompanyLevelName);
          }
          final String _tmpCompanyLogo;
          if (cursor.isNull(_cursorIndexOfCompanyLogo)) {
            _tmpCompanyLogo = null;
          } else {
            _tmpCompanyLogo = cursor.getString(_cursorIndexOfCompanyLogo);
          }
          final String _tmpCompanyName;
          if (cursor.isNull(_cursorIndexOfCompanyName)) {
            _tmpCompanyName = null;
          } else {
            _tmpCompanyName = cursor.getString(_cursorIndexOfCompanyName);
          }
          final long _tmpLastMailTime;
          _tmpLastMailTime = cursor.getLong(_cursorIndexOfLastMailTime);
          final String _tmpWebsite;
          if (cursor.isNull(_cursorIndexOfWebsite)) {
            _tmpWebsite = null;
          } else {
            _tmpWebsite = cursor.getString(_cursorIndexOfWebsite);
          }
          final int _tmpContactCount;
          _tmpContactCount = cursor.getInt(_cursorIndexOfContactCount);
          _item = new CustomerUiModel(_tmpId,_tmpArea,_tmpCompanyDomain,_tmpCompanyLevelName,_tmpCompanyLogo,_tmpCompanyName,_tmpLastMailTime,_tmpWebsite,_tmpContactCount);
          final String _tmp;
          if (cursor.isNull(_cursorIndexOfPinyinName)) {
            _tmp = null;
          } else {
            _tmp = cursor.getString(_cursorIndexOfPinyinName);
          }
          _item.setPinyinName(__converters.jsonToList(_tmp));
          final String _tmpFirstPinyin;
          if (cursor.isNull(_cursorIndexOfFirstPinyin)) {
            _tmpFirstPinyin = null;
          } else {
            _tmpFirstPinyin = cursor.getString(_cursorIndexOfFirstPinyin);
          }
          _item.setFirstPinyin(_tmpFirstPinyin);
          _result.add(_item);
        }
        return _result;
      }
    };
  }

  @Override
  public Object listCustomerPaging(final int limit, final int offset,
      Continuation<? super List<CustomerUiModel>> continuation) {
    // Plain LIMIT and OFFSET paging without ORDER BY, so pages follow SQLite's own row order. For
    // example, limit 20 and offset 40 return the 41st to 60th rows of that order.
    final String _sql = "\n"
            + "        SELECT \n"
            + "            id,area,company_domain,company_level_name,company_logo,company_name,last_mail_time,website,contact_count,\n"
            + "            pinyin_name,first_pinyin\n"
            + "         FROM customer \n"
            + "        LIMIT ?  \n"
            + "        OFFSET ?\n"
            + "    ";
    // limit is bound to the first placeholder and offset to the second, matching their order in
    // the SQL text.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, limit);
    _argIndex = 2;
    _statement.bindLong(_argIndex, offset);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<CustomerUiModel>>() {
      @Override
      public List<CustomerUiModel> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<CustomerUiModel> _result = new ArrayList<CustomerUiModel>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final CustomerUiModel _item;
            final String _tmpId;
            if (_cursor.isNull(0)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(0);
            }
            final String _tmpArea;
            if (_cursor.isNull(1)) {
              _tmpArea = null;
            } else {
              _tmpArea = _cursor.getString(1);
            }
            final String _tmpCompanyDomain;
            if (_cursor.isNull(2)) {
              _tmpCompanyDomain = null;
            } else {
              _tmpCompanyDomain = _cursor.getString(2);
            }
            final String _tmpCompanyLevelName;
            if (_cursor.isNull(3)) {
              _tmpCompanyLevelName = null;
            } else {
              _tmpCompanyLevelName = _cursor.getString(3);
            }
            final String _tmpCompanyLogo;
            if (_cursor.isNull(4)) {
              _tmpCompanyLogo = null;
            } else {
              _tmpCompanyLogo = _cursor.getString(4);
            }
            final String _tmpCompanyName;
            if (_cursor.isNull(5)) {
              _tmpCompanyName = null;
            } else {
              _tmpCompanyName = _cursor.getString(5);
            }
            final long _tmpLastMailTime;
            _tmpLastMailTime = _cursor.getLong(6);
            final String _tmpWebsite;
            if (_cursor.isNull(7)) {
              _tmpWebsite = null;
            } else {
              _tmpWebsite = _cursor.getString(7);
            }
            final int _tmpContactCount;
            _tmpContactCount = _cursor.getInt(8);
            _item = new CustomerUiModel(_tmpId,_tmpArea,_tmpCompanyDomain,_tmpCompanyLevelName,_tmpCompanyLogo,_tmpCompanyName,_tmpLastMailTime,_tmpWebsite,_tmpContactCount);
            final String _tmp;
            if (_cursor.isNull(9)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(9);
            }
            _item.setPinyinName(__converters.jsonToList(_tmp));
            final String _tmpFirstPinyin;
            if (_cursor.isNull(10)) {
              _tmpFirstPinyin = null;
            } else {
              _tmpFirstPinyin = _cursor.getString(10);
            }
            _item.setFirstPinyin(_tmpFirstPinyin);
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

  @Override
  public PagingSource<Integer, CustomerUiModel> listMyCustomer() {
    // Keeps only companies whose id appears in my_customer. Because IN is used rather than a join,
    // duplicate company ids in my_customer do not duplicate customers, and my_customer ids with no
    // customer row add nothing.
    final String _sql = "\n"
            + "        SELECT \n"
            + "            id,area,company_domain,company_level_name,company_logo,company_name,last_mail_time,website,contact_count,\n"
            + "            pinyin_name,first_pinyin\n"
            + "         FROM customer \n"
            + "        WHERE id IN (SELECT company_id FROM my_customer)\n"
            + "        ORDER BY first_pinyin ASC\n"
            + "    ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Both tables are watched, so insertMyCustomer and deleteMyCustomer also invalidate this
    // source, not only writes to customer.
    return new LimitOffsetPagingSource<CustomerUiModel>(_statement, __db, "customer","my_customer") {
      @Override
      public List<CustomerUiModel> convertRows(Cursor cursor) {
        int _cursorIndexOfId = 0;
        int _cursorIndexOfArea = 1;
        int _cursorIndexOfCompanyDomain = 2;
        int _cursorIndexOfCompanyLevelName = 3;
        int _cursorIndexOfCompanyLogo = 4;
        int _cursorIndexOfCompanyName = 5;
        int _cursorIndexOfLastMailTime = 6;
        int _cursorIndexOfWebsite = 7;
        int _cursorIndexOfContactCount = 8;
        int _cursorIndexOfPinyinName = 9;
        int _cursorIndexOfFirstPinyin = 10;
        final List<CustomerUiModel> _result = new ArrayList<CustomerUiModel>(cursor.getCount());
        while(cursor.moveToNext()) {
          final CustomerUiModel _item;
          final String _tmpId;
          if (cursor.isNull(_cursorIndexOfId)) {
            _tmpId = null;
          } else {
            _tmpId = cursor.getString(_cursorIndexOfId);
          }
          final String _tmpArea;
          if (cursor.isNull(_cursorIndexOfArea)) {
            _tmpArea = null;
          } else {
            _tmpArea = cursor.getString(_cursorIndexOfArea);
          }
          final String _tmpCompanyDomain;
          if (cursor.isNull(_cursorIndexOfCompanyDomain)) {
            _tmpCompanyDomain = null;
          } else {
            _tmpCompanyDomain = cursor.getString(_cursorIndexOfCompanyDomain);
          }
          final String _tmpCompanyLevelName;
          if (cursor.isNull(_cursorIndexOfCompanyLevelName)) {
            _tmpCompanyLevelName = null;
          } else {
            _tmpCompanyLevelName = cursor.getString(_cursorIndexOfCompanyLevelName);
          }
          final String _tmpCompanyLogo;
          if (cursor.isNull(_cursorIndexOfCompanyLogo)) {
            _tmpCompanyLogo = null;
          } else {
            _tmpCompanyLogo = cursor.getString(_cursorIndexOfCompanyLogo);
          }
          final String _tmpCompanyName;
          if (cursor.isNull(_cursorIndexOfCompanyName)) {
            _tmpCompanyName = null;
          } else {
            _tmpCompanyName = cursor.getString(_cursorIndexOfCompanyName);
          }
          final long _tmpLastMailTime;
          _tmpLastMailTime = cursor.getLong(_cursorIndexOfLastMailTime);
          final String _tmpWebsite;
          if (cursor.isNull(_cursorIndexOfWebsite)) {
            _tmpWebsite = null;
          } else {
            _tmpWebsite = cursor.getString(_cursorIndexOfWebsite);
          }
          final int _tmpContactCount;
          _tmpContactCount = cursor.getInt(_cursorIndexOfContactCount);
          _item = new CustomerUiModel(_tmpId,_tmpArea,_tmpCompanyDomain,_tmpCompanyLevelName,_tmpCompanyLogo,_tmpCompanyName,_tmpLastMailTime,_tmpWebsite,_tmpContactCount);
          final String _tmp;
          if (cursor.isNull(_cursorIndexOfPinyinName)) {
            _tmp = null;
          } else {
            _tmp = cursor.getString(_cursorIndexOfPinyinName);
          }
          _item.setPinyinName(__converters.jsonToList(_tmp));
          final String _tmpFirstPinyin;
          if (cursor.isNull(_cursorIndexOfFirstPinyin)) {
            _tmpFirstPinyin = null;
          } else {
            _tmpFirstPinyin = cursor.getString(_cursorIndexOfFirstPinyin);
          }
          // first_pinyin is set on the model just as in the other read methods, so these items can
          // be grouped or sorted in the UI the same way.
          _item.setFirstPinyin(_tmpFirstPinyin);
          _result.add(_item);
        }
        return _result;
      }
    };
  }

  // The empty list means no type converter has to be passed to the database builder; this class
  // creates its own Converters instance in the field above.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
