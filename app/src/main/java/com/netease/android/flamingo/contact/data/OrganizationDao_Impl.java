/*
 * Reads and writes organization rows, turning each result row into an Organization by looking up
 * all nine columns by name. Writes use an insertion adapter and a shared DELETE, both made once in
 * the constructor, and each write runs in its own transaction that rolls back on failure.
 * Suspending readers pass their query to CoroutinesRoom.execute, which runs it on Room's own
 * dispatcher and resumes the coroutine with the result. Blocking readers run on the calling thread
 * after Room's suspending-transaction check. Every pooled query and cursor is released in a
 * finally block, so an exception still returns it to the pool.
 */
package com.netease.android.flamingo.contact.data;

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

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

/**
 * Room implementation of OrganizationDao over the organization table.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class OrganizationDao_Impl implements OrganizationDao {
  // The database every method goes through: it opens the transactions, runs the queries and checks
  // the calling context.
  private final RoomDatabase __db;

  // Holds the INSERT OR REPLACE text and the bind order; every insert call reuses it instead of
  // building a statement per row.
  private final EntityInsertionAdapter<Organization> __insertionAdapterOfOrganization;

  // One DELETE shared by all calls to deleteAllByOrgId. Each call acquires it, binds a fresh org
  // id and releases it afterwards, so no argument carries over from one call to the next.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllByOrgId;

  // Both write helpers are created once per DAO instance and kept for its lifetime.
  public OrganizationDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfOrganization = new EntityInsertionAdapter<Organization>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE: when a row with the same id already exists, SQLite deletes it and inserts
        // the new one, so inserting a synced organization again overwrites it instead of failing
        // on the primary key.
        return "INSERT OR REPLACE INTO `organization` (`id`,`name`,`parent_id`,`type`,`unit_rank`,`show_code`,`ori_unit_id`,`contact_count`,`org_id`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, Organization entity) {
        // Placeholder numbers follow the column list above, from 1 for id through 9 for org_id, so
        // adding or moving a column means changing both. id and org_id are bound with no null
        // check, matching their NOT NULL columns.
        statement.bindString(1, entity.getId());
        // Each nullable field is checked first and bound as SQL NULL when absent, so the stored
        // column stays NULL rather than holding a placeholder value.
        if (entity.getName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getName());
        }
        if (entity.getParentId() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getParentId());
        }
        if (entity.getType() == null) {
          statement.bindNull(4);
        } else {
          // Integer fields are widened to long for bindLong; SQLite stores them as INTEGER either
          // way.
          statement.bindLong(4, entity.getType());
        }
        if (entity.getUnitRank() == null) {
          statement.bindNull(5);
        } else {
          statement.bindLong(5, entity.getUnitRank());
        }
        if (entity.getShowCode() == null) {
          statement.bindNull(6);
        } else {
          statement.bindLong(6, entity.getShowCode());
        }
        if (entity.getOriUnitId() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getOriUnitId());
        }
        if (entity.getContactCount() == null) {
          statement.bindNull(8);
        } else {
          statement.bindLong(8, entity.getContactCount());
        }
        statement.bindString(9, entity.getOrgId());
      }
    };
    // Holds the delete SQL. SharedSQLiteStatement hands out its one compiled copy when it is free
    // and compiles another when a second caller holds it.
    this.__preparedStmtOfDeleteAllByOrgId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM organization WHERE org_id=(?)";
        return _query;
      }
    };
  }

  // Inserts the whole list and returns one SQLite rowid per element, in input order. An empty list
  // inserts nothing and returns an empty list.
  @Override
  public List<Long> insert(final List<Organization> organizations) {
    // Throws if this blocking call comes from a coroutine that inherited a suspending
    // transaction's context while not on that transaction's thread, where the call would run
    // outside the transaction.
    __db.assertNotSuspendingTransaction();
    // The whole batch shares one transaction. If any row throws, endTransaction runs without
    // setTransactionSuccessful and rolls back the rows already written, so the table never keeps
    // half a batch.
    __db.beginTransaction();
    try {
      final List<Long> _result = __insertionAdapterOfOrganization.insertAndReturnIdsList(organizations);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Removes every row of one org and returns how many went, for example 12 when twelve rows share
  // that org_id.
  @Override
  public int deleteAllByOrgId(final String orgId) {
    __db.assertNotSuspendingTransaction();
    // Takes the shared compiled DELETE; it must be released below, or later calls would keep
    // compiling new copies.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllByOrgId.acquire();
    int _argIndex = 1;
    // With a null orgId the test org_id=NULL is never true in SQL, so nothing is deleted and 0 is
    // returned.
    if (orgId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, orgId);
    }
    __db.beginTransaction();
    try {
      // executeUpdateDelete reports the number of rows the DELETE removed.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      // Released after the transaction ends, inside finally, so the statement goes back even when
      // the delete throws.
      __preparedStmtOfDeleteAllByOrgId.release(_stmt);
    }
  }

  // Direct children of one parent whose show_code is exactly 0; rows with show_code NULL or any
  // other value are left out. A null parentId matches nothing, because parent_id=NULL is never
  // true, so top-level rows cannot be listed this way.
  @Override
  public Object listByParent(final String parentId, final Continuation<? super List<Organization>> $completion) {
    // ORDER BY unit_rank DESC: ranks 10, NULL and 5 come back as 10, 5, NULL, since SQLite sorts
    // NULL below every number.
    final String _sql = "\n"
        + "        SELECT * FROM organization\n"
        + "        WHERE parent_id=(?) AND show_code=0 \n"
        + "        ORDER BY unit_rank DESC\n"
        + "        ";
    // Pooled query with room for one argument. It is released in the callable's finally block
    // after the cursor is read, not when this method returns.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (parentId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, parentId);
    }
    _argIndex++;
    // The signal is passed to CoroutinesRoom.execute together with the callable below.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // false means no transaction is opened around the read. The callable runs on Room's query
    // dispatcher and its result resumes the caller. The Object return is Kotlin's suspend
    // convention: either the result or the suspended marker.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<Organization>>() {
      @Override
      public List<Organization> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are looked up by name rather than position, so a change in SELECT * column
          // order does not break the mapping; a column that is missing makes the lookup throw.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_id");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfUnitRank = CursorUtil.getColumnIndexOrThrow(_cursor, "unit_rank");
          final int _cursorIndexOfShowCode = CursorUtil.getColumnIndexOrThrow(_cursor, "show_code");
          final int _cursorIndexOfOriUnitId = CursorUtil.getColumnIndexOrThrow(_cursor, "ori_unit_id");
          final int _cursorIndexOfContactCount = CursorUtil.getColumnIndexOrThrow(_cursor, "contact_count");
          final int _cursorIndexOfOrgId = CursorUtil.getColumnIndexOrThrow(_cursor, "org_id");
          // Sized from the row count up front; when no row matches, the result is an empty list,
          // not null.
          final List<Organization> _result = new ArrayList<Organization>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            // id and org_id are read with no null check because their columns are NOT NULL. Each
            // nullable column is tested with isNull first, since getInt on NULL returns 0 and
            // would hide the missing value.
            final String _tmpId = _cursor.getString(_cursorIndexOfId);
            final String _tmpName = _cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName);
            final String _tmpParentId = _cursor.isNull(_cursorIndexOfParentId) ? null : _cursor.getString(_cursorIndexOfParentId);
            final Integer _tmpType = _cursor.isNull(_cursorIndexOfType) ? null : _cursor.getInt(_cursorIndexOfType);
            final Integer _tmpUnitRank = _cursor.isNull(_cursorIndexOfUnitRank) ? null : _cursor.getInt(_cursorIndexOfUnitRank);
            final Integer _tmpShowCode = _cursor.isNull(_cursorIndexOfShowCode) ? null : _cursor.getInt(_cursorIndexOfShowCode);
            final String _tmpOriUnitId = _cursor.isNull(_cursorIndexOfOriUnitId) ? null : _cursor.getString(_cursorIndexOfOriUnitId);
            final Integer _tmpContactCount = _cursor.isNull(_cursorIndexOfContactCount) ? null : _cursor.getInt(_cursorIndexOfContactCount);
            final String _tmpOrgId = _cursor.getString(_cursorIndexOfOrgId);
            // Arguments follow the constructor's order, which is also the column order of the
            // insert statement.
            final Organization _item = new Organization(_tmpId,_tmpName,_tmpParentId,_tmpType,_tmpUnitRank,_tmpShowCode,_tmpOriUnitId,_tmpContactCount,_tmpOrgId);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed and the pooled query released even when reading a row throws.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Same filter and order as listByParent, plus type<>1 AND type<>2. Under SQL's three-valued
  // logic a row whose type is NULL fails both tests, so it is dropped here even though
  // listByParent would return it.
  @Override
  public Object listByParentExcludePublicAccountAndEmailList(final String parentId, final Continuation<? super List<Organization>> $completion) {
    // Example: four children with type 0, 1, 2 and NULL, all with show_code 0, yield only the type
    // 0 row.
    final String _sql = "\n"
        + "        SELECT * FROM organization\n"
        + "        WHERE parent_id=(?) AND show_code=0 AND type<>1 AND type<>2\n"
        + "        ORDER BY unit_rank DESC\n"
        + "        ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (parentId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, parentId);
    }
    _argIndex++;
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<Organization>>() {
      @Override
      public List<Organization> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_id");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfUnitRank = CursorUtil.getColumnIndexOrThrow(_cursor, "unit_rank");
          final int _cursorIndexOfShowCode = CursorUtil.getColumnIndexOrThrow(_cursor, "show_code");
          final int _cursorIndexOfOriUnitId = CursorUtil.getColumnIndexOrThrow(_cursor, "ori_unit_id");
          final int _cursorIndexOfContactCount = CursorUtil.getColumnIndexOrThrow(_cursor, "contact_count");
          final int _cursorIndexOfOrgId = CursorUtil.getColumnIndexOrThrow(_cursor, "org_id");
          final List<Organization> _result = new ArrayList<Organization>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final String _tmpId = _cursor.getString(_cursorIndexOfId);
            final String _tmpName = _cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName);
            final String _tmpParentId = _cursor.isNull(_cursorIndexOfParentId) ? null : _cursor.getString(_cursorIndexOfParentId);
            final Integer _tmpType = _cursor.isNull(_cursorIndexOfType) ? null : _cursor.getInt(_cursorIndexOfType);
            final Integer _tmpUnitRank = _cursor.isNull(_cursorIndexOfUnitRank) ? null : _cursor.getInt(_cursorIndexOfUnitRank);
            final Integer _tmpShowCode = _cursor.isNull(_cursorIndexOfShowCode) ? null : _cursor.getInt(_cursorIndexOfShowCode);
            final String _tmpOriUnitId = _cursor.isNull(_cursorIndexOfOriUnitId) ? null : _cursor.getString(_cursorIndexOfOriUnitId);
            final Integer _tmpContactCount = _cursor.isNull(_cursorIndexOfContactCount) ? null : _cursor.getInt(_cursorIndexOfContactCount);
            final String _tmpOrgId = _cursor.getString(_cursorIndexOfOrgId);
            final Organization _item = new Organization(_tmpId,_tmpName,_tmpParentId,_tmpType,_tmpUnitRank,_tmpShowCode,_tmpOriUnitId,_tmpContactCount,_tmpOrgId);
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

  // Top-level rows of one org: parent_id IS NULL, show_code 0 and type other than 99. Rows whose
  // type is NULL are dropped, because type<>99 is not true for them. A null orgId returns an empty
  // list.
  @Override
  public Object listPrimaryDepartmentByOrgId(final String orgId, final Continuation<? super List<Organization>> $completion) {
    // Unlike listByParent, this filters on parent_id IS NULL, so it finds rows with no parent at
    // all. Results are sorted highest unit_rank first.
    final String _sql = "\n"
        + "        SELECT * FROM organization \n"
        + "        WHERE show_code=0 AND type<>99 AND org_id=(?) AND parent_id IS NULL\n"
        + "        ORDER BY unit_rank DESC\n"
        + "        ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (orgId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, orgId);
    }
    _argIndex++;
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<Organization>>() {
      @Override
      public List<Organization> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_id");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfUnitRank = CursorUtil.getColumnIndexOrThrow(_cursor, "unit_rank");
          final int _cursorIndexOfShowCode = CursorUtil.getColumnIndexOrThrow(_cursor, "show_code");
          final int _cursorIndexOfOriUnitId = CursorUtil.getColumnIndexOrThrow(_cursor, "ori_unit_id");
          final int _cursorIndexOfContactCount = CursorUtil.getColumnIndexOrThrow(_cursor, "contact_count");
          final int _cursorIndexOfOrgId = CursorUtil.getColumnIndexOrThrow(_cursor, "org_id");
          final List<Organization> _result = new ArrayList<Organization>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final String _tmpId = _cursor.getString(_cursorIndexOfId);
            final String _tmpName = _cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName);
            final String _tmpParentId = _cursor.isNull(_cursorIndexOfParentId) ? null : _cursor.getString(_cursorIndexOfParentId);
            final Integer _tmpType = _cursor.isNull(_cursorIndexOfType) ? null : _cursor.getInt(_cursorIndexOfType);
            final Integer _tmpUnitRank = _cursor.isNull(_cursorIndexOfUnitRank) ? null : _cursor.getInt(_cursorIndexOfUnitRank);
            final Integer _tmpShowCode = _cursor.isNull(_cursorIndexOfShowCode) ? null : _cursor.getInt(_cursorIndexOfShowCode);
            final String _tmpOriUnitId = _cursor.isNull(_cursorIndexOfOriUnitId) ? null : _cursor.getString(_cursorIndexOfOriUnitId);
            final Integer _tmpContactCount = _cursor.isNull(_cursorIndexOfContactCount) ? null : _cursor.getInt(_cursorIndexOfContactCount);
            final String _tmpOrgId = _cursor.getString(_cursorIndexOfOrgId);
            final Organization _item = new Organization(_tmpId,_tmpName,_tmpParentId,_tmpType,_tmpUnitRank,_tmpShowCode,_tmpOriUnitId,_tmpContactCount,_tmpOrgId);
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

  // Adds type<>1 AND type<>2 to the filter of listPrimaryDepartmentByOrgId, so only top-level rows
  // whose type is set and is none of 1, 2 or 99 remain.
  @Override
  public Object listPrimaryDepartmentExcludePublicAccountAndEmailList(final String orgId, final Continuation<? super List<Organization>> $completion) {
    // Example: top-level rows of the org with type 0, 1, 5 and 99 yield the type 0 and type 5
    // rows, ordered by unit_rank.
    final String _sql = "\n"
        + "        SELECT * FROM organization \n"
        + "        WHERE show_code=0 AND type<>99 AND org_id=(?) AND parent_id IS NULL AND type<>1 AND type<>2 \n"
        + "        ORDER BY unit_rank DESC\n"
        + "        ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (orgId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, orgId);
    }
    _argIndex++;
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<Organization>>() {
      @Override
      public List<Organization> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_id");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfUnitRank = CursorUtil.getColumnIndexOrThrow(_cursor, "unit_rank");
          final int _cursorIndexOfShowCode = CursorUtil.getColumnIndexOrThrow(_cursor, "show_code");
          final int _cursorIndexOfOriUnitId = CursorUtil.getColumnIndexOrThrow(_cursor, "ori_unit_id");
          final int _cursorIndexOfContactCount = CursorUtil.getColumnIndexOrThrow(_cursor, "contact_count");
          final int _cursorIndexOfOrgId = CursorUtil.getColumnIndexOrThrow(_cursor, "org_id");
          final List<Organization> _result = new ArrayList<Organization>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final String _tmpId = _cursor.getString(_cursorIndexOfId);
            final String _tmpName = _cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName);
            final String _tmpParentId = _cursor.isNull(_cursorIndexOfParentId) ? null : _cursor.getString(_cursorIndexOfParentId);
            final Integer _tmpType = _cursor.isNull(_cursorIndexOfType) ? null : _cursor.getInt(_cursorIndexOfType);
            final Integer _tmpUnitRank = _cursor.isNull(_cursorIndexOfUnitRank) ? null : _cursor.getInt(_cursorIndexOfUnitRank);
            final Integer _tmpShowCode = _cursor.isNull(_cursorIndexOfShowCode) ? null : _cursor.getInt(_cursorIndexOfShowCode);
            final String _tmpOriUnitId = _cursor.isNull(_cursorIndexOfOriUnitId) ? null : _cursor.getString(_cursorIndexOfOriUnitId);
            final Integer _tmpContactCount = _cursor.isNull(_cursorIndexOfContactCount) ? null : _cursor.getInt(_cursorIndexOfContactCount);
            final String _tmpOrgId = _cursor.getString(_cursorIndexOfOrgId);
            final Organization _item = new Organization(_tmpId,_tmpName,_tmpParentId,_tmpType,_tmpUnitRank,_tmpShowCode,_tmpOriUnitId,_tmpContactCount,_tmpOrgId);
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

  // Blocking lookup by primary key, so at most one row can match. An absent or null id gives null.
  @Override
  public Organization getOrganizationById(final String id) {
    final String _sql = "SELECT * FROM organization WHERE id=(?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    _argIndex++;
    // Runs on the calling thread. Like insert, it first passes Room's check against use inside a
    // suspending transaction.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_id");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfUnitRank = CursorUtil.getColumnIndexOrThrow(_cursor, "unit_rank");
      final int _cursorIndexOfShowCode = CursorUtil.getColumnIndexOrThrow(_cursor, "show_code");
      final int _cursorIndexOfOriUnitId = CursorUtil.getColumnIndexOrThrow(_cursor, "ori_unit_id");
      final int _cursorIndexOfContactCount = CursorUtil.getColumnIndexOrThrow(_cursor, "contact_count");
      final int _cursorIndexOfOrgId = CursorUtil.getColumnIndexOrThrow(_cursor, "org_id");
      final Organization _result;
      // moveToFirst is false when no row matched; the method then returns null instead of
      // throwing.
      if (_cursor.moveToFirst()) {
        final String _tmpId = _cursor.getString(_cursorIndexOfId);
        final String _tmpName = _cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName);
        final String _tmpParentId = _cursor.isNull(_cursorIndexOfParentId) ? null : _cursor.getString(_cursorIndexOfParentId);
        final Integer _tmpType = _cursor.isNull(_cursorIndexOfType) ? null : _cursor.getInt(_cursorIndexOfType);
        final Integer _tmpUnitRank = _cursor.isNull(_cursorIndexOfUnitRank) ? null : _cursor.getInt(_cursorIndexOfUnitRank);
        final Integer _tmpShowCode = _cursor.isNull(_cursorIndexOfShowCode) ? null : _cursor.getInt(_cursorIndexOfShowCode);
        final String _tmpOriUnitId = _cursor.isNull(_cursorIndexOfOriUnitId) ? null : _cursor.getString(_cursorIndexOfOriUnitId);
        final Integer _tmpContactCount = _cursor.isNull(_cursorIndexOfContactCount) ? null : _cursor.getInt(_cursorIndexOfContactCount);
        final String _tmpOrgId = _cursor.getString(_cursorIndexOfOrgId);
        final Organization _item = new Organization(_tmpId,_tmpName,_tmpParentId,_tmpType,_tmpUnitRank,_tmpShowCode,_tmpOriUnitId,_tmpContactCount,_tmpOrgId);
        _result = _item;
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Reads contact_count from the first row whose ori_unit_id matches. With no ORDER BY, when
  // several rows share that value the row picked is whichever SQLite returns first. Null when no
  // row matches or the column is NULL, which keeps a stored 0 distinct from an absent count.
  @Override
  public Object countByUnitId(final String id, final Continuation<? super Integer> $completion) {
    final String _sql = "SELECT contact_count FROM organization WHERE ori_unit_id=(?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    _argIndex++;
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          if (_cursor.moveToFirst()) {
            // Column 0 is contact_count, the only column selected.
            _result = _cursor.isNull(0) ? null : _cursor.getInt(0);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Takes no argument: returns every row with show_code 0 and type 99 across all org ids, highest
  // unit_rank first.
  @Override
  public Object listCompany(final Continuation<? super List<Organization>> $completion) {
    final String _sql = "SELECT * FROM organization WHERE show_code=0 AND type=99 ORDER BY unit_rank DESC";
    // Acquired for zero arguments, so nothing is bound before the query runs.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    int _argIndex = 1;
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<Organization>>() {
      @Override
      public List<Organization> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_id");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfUnitRank = CursorUtil.getColumnIndexOrThrow(_cursor, "unit_rank");
          final int _cursorIndexOfShowCode = CursorUtil.getColumnIndexOrThrow(_cursor, "show_code");
          final int _cursorIndexOfOriUnitId = CursorUtil.getColumnIndexOrThrow(_cursor, "ori_unit_id");
          final int _cursorIndexOfContactCount = CursorUtil.getColumnIndexOrThrow(_cursor, "contact_count");
          final int _cursorIndexOfOrgId = CursorUtil.getColumnIndexOrThrow(_cursor, "org_id");
          final List<Organization> _result = new ArrayList<Organization>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final String _tmpId = _cursor.getString(_cursorIndexOfId);
            final String _tmpName = _cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName);
            final String _tmpParentId = _cursor.isNull(_cursorIndexOfParentId) ? null : _cursor.getString(_cursorIndexOfParentId);
            final Integer _tmpType = _cursor.isNull(_cursorIndexOfType) ? null : _cursor.getInt(_cursorIndexOfType);
            final Integer _tmpUnitRank = _cursor.isNull(_cursorIndexOfUnitRank) ? null : _cursor.getInt(_cursorIndexOfUnitRank);
            final Integer _tmpShowCode = _cursor.isNull(_cursorIndexOfShowCode) ? null : _cursor.getInt(_cursorIndexOfShowCode);
            final String _tmpOriUnitId = _cursor.isNull(_cursorIndexOfOriUnitId) ? null : _cursor.getString(_cursorIndexOfOriUnitId);
            final Integer _tmpContactCount = _cursor.isNull(_cursorIndexOfContactCount) ? null : _cursor.getInt(_cursorIndexOfContactCount);
            final String _tmpOrgId = _cursor.getString(_cursorIndexOfOrgId);
            final Organization _item = new Organization(_tmpId,_tmpName,_tmpParentId,_tmpType,_tmpUnitRank,_tmpShowCode,_tmpOriUnitId,_tmpContactCount,_tmpOrgId);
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

  // Same as listCompany but limited to one org_id; a null orgId returns an empty list.
  @Override
  public Object listCompanyByOrgId(final String orgId, final Continuation<? super List<Organization>> $completion) {
    final String _sql = "SELECT * FROM organization WHERE org_id=(?) AND show_code=0 AND type=99 ORDER BY unit_rank DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (orgId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, orgId);
    }
    _argIndex++;
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<Organization>>() {
      @Override
      public List<Organization> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_id");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfUnitRank = CursorUtil.getColumnIndexOrThrow(_cursor, "unit_rank");
          final int _cursorIndexOfShowCode = CursorUtil.getColumnIndexOrThrow(_cursor, "show_code");
          final int _cursorIndexOfOriUnitId = CursorUtil.getColumnIndexOrThrow(_cursor, "ori_unit_id");
          final int _cursorIndexOfContactCount = CursorUtil.getColumnIndexOrThrow(_cursor, "contact_count");
          final int _cursorIndexOfOrgId = CursorUtil.getColumnIndexOrThrow(_cursor, "org_id");
          final List<Organization> _result = new ArrayList<Organization>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final String _tmpId = _cursor.getString(_cursorIndexOfId);
            final String _tmpName = _cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName);
            final String _tmpParentId = _cursor.isNull(_cursorIndexOfParentId) ? null : _cursor.getString(_cursorIndexOfParentId);
            final Integer _tmpType = _cursor.isNull(_cursorIndexOfType) ? null : _cursor.getInt(_cursorIndexOfType);
            final Integer _tmpUnitRank = _cursor.isNull(_cursorIndexOfUnitRank) ? null : _cursor.getInt(_cursorIndexOfUnitRank);
            final Integer _tmpShowCode = _cursor.isNull(_cursorIndexOfShowCode) ? null : _cursor.getInt(_cursorIndexOfShowCode);
            final String _tmpOriUnitId = _cursor.isNull(_cursorIndexOfOriUnitId) ? null : _cursor.getString(_cursorIndexOfOriUnitId);
            final Integer _tmpContactCount = _cursor.isNull(_cursorIndexOfContactCount) ? null : _cursor.getInt(_cursorIndexOfContactCount);
            final String _tmpOrgId = _cursor.getString(_cursorIndexOfOrgId);
            final Organization _item = new Organization(_tmpId,_tmpName,_tmpParentId,_tmpType,_tmpUnitRank,_tmpShowCode,_tmpOriUnitId,_tmpContactCount,_tmpOrgId);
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

  // ori_unit_id is not a key in the table definition, so several rows can match. Only the first
  // one returned is mapped and the rest are ignored, and which row comes first is not fixed.
  @Override
  public Organization getOrganizationByOriUnitId(final String id) {
    final String _sql = "SELECT * FROM organization WHERE ori_unit_id=(?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    _argIndex++;
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_id");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfUnitRank = CursorUtil.getColumnIndexOrThrow(_cursor, "unit_rank");
      final int _cursorIndexOfShowCode = CursorUtil.getColumnIndexOrThrow(_cursor, "show_code");
      final int _cursorIndexOfOriUnitId = CursorUtil.getColumnIndexOrThrow(_cursor, "ori_unit_id");
      final int _cursorIndexOfContactCount = CursorUtil.getColumnIndexOrThrow(_cursor, "contact_count");
      final int _cursorIndexOfOrgId = CursorUtil.getColumnIndexOrThrow(_cursor, "org_id");
      final Organization _result;
      if (_cursor.moveToFirst()) {
        final String _tmpId = _cursor.getString(_cursorIndexOfId);
        final String _tmpName = _cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName);
        final String _tmpParentId = _cursor.isNull(_cursorIndexOfParentId) ? null : _cursor.getString(_cursorIndexOfParentId);
        final Integer _tmpType = _cursor.isNull(_cursorIndexOfType) ? null : _cursor.getInt(_cursorIndexOfType);
        final Integer _tmpUnitRank = _cursor.isNull(_cursorIndexOfUnitRank) ? null : _cursor.getInt(_cursorIndexOfUnitRank);
        final Integer _tmpShowCode = _cursor.isNull(_cursorIndexOfShowCode) ? null : _cursor.getInt(_cursorIndexOfShowCode);
        final String _tmpOriUnitId = _cursor.isNull(_cursorIndexOfOriUnitId) ? null : _cursor.getString(_cursorIndexOfOriUnitId);
        final Integer _tmpContactCount = _cursor.isNull(_cursorIndexOfContactCount) ? null : _cursor.getInt(_cursorIndexOfContactCount);
        final String _tmpOrgId = _cursor.getString(_cursorIndexOfOrgId);
        final Organization _item = new Organization(_tmpId,_tmpName,_tmpParentId,_tmpType,_tmpUnitRank,_tmpShowCode,_tmpOriUnitId,_tmpContactCount,_tmpOrgId);
        _result = _item;
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Blocking fetch of the rows whose id is in the array. A duplicate id still yields one row, a
  // missing id yields none, and rows come back in SQLite's order, not the array's. SQLite caps the
  // number of bound parameters in one statement, so a very large array makes the query fail.
  @Override
  public List<Organization> listOrganizationByIds(final String[] ids) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // One placeholder per id: three ids give "id IN (?,?,?)" bound to arguments 1 to 3. The text
    // depends on the array length, which is why the query is built on every call.
    _stringBuilder.append("SELECT * FROM organization WHERE id IN (");
    final int _inputSize = ids.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The argument count equals the array length because no other parameter appears in the query.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // A null element binds NULL, which matches no row.
    for (String _item : ids) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_id");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfUnitRank = CursorUtil.getColumnIndexOrThrow(_cursor, "unit_rank");
      final int _cursorIndexOfShowCode = CursorUtil.getColumnIndexOrThrow(_cursor, "show_code");
      final int _cursorIndexOfOriUnitId = CursorUtil.getColumnIndexOrThrow(_cursor, "ori_unit_id");
      final int _cursorIndexOfContactCount = CursorUtil.getColumnIndexOrThrow(_cursor, "contact_count");
      final int _cursorIndexOfOrgId = CursorUtil.getColumnIndexOrThrow(_cursor, "org_id");
      final List<Organization> _result = new ArrayList<Organization>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final String _tmpId = _cursor.getString(_cursorIndexOfId);
        final String _tmpName = _cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName);
        final String _tmpParentId = _cursor.isNull(_cursorIndexOfParentId) ? null : _cursor.getString(_cursorIndexOfParentId);
        final Integer _tmpType = _cursor.isNull(_cursorIndexOfType) ? null : _cursor.getInt(_cursorIndexOfType);
        final Integer _tmpUnitRank = _cursor.isNull(_cursorIndexOfUnitRank) ? null : _cursor.getInt(_cursorIndexOfUnitRank);
        final Integer _tmpShowCode = _cursor.isNull(_cursorIndexOfShowCode) ? null : _cursor.getInt(_cursorIndexOfShowCode);
        final String _tmpOriUnitId = _cursor.isNull(_cursorIndexOfOriUnitId) ? null : _cursor.getString(_cursorIndexOfOriUnitId);
        final Integer _tmpContactCount = _cursor.isNull(_cursorIndexOfContactCount) ? null : _cursor.getInt(_cursorIndexOfContactCount);
        final String _tmpOrgId = _cursor.getString(_cursorIndexOfOrgId);
        final Organization _item = new Organization(_tmpId,_tmpName,_tmpParentId,_tmpType,_tmpUnitRank,_tmpShowCode,_tmpOriUnitId,_tmpContactCount,_tmpOrgId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // LIMIT 1 with no ORDER BY returns the ori_unit_id of whichever row SQLite reads first. Null
  // means either the table is empty or that row's ori_unit_id is NULL; the result alone does not
  // say which.
  @Override
  public String getSomeOriUnitId() {
    final String _sql = "SELECT ori_unit_id FROM organization LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    int _argIndex = 1;
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final String _result;
      if (_cursor.moveToFirst()) {
        _result = _cursor.isNull(0) ? null : _cursor.getString(0);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // count(*) returns one row even when nothing matches, so an unknown or null orgId yields 0 from
  // the query itself.
  @Override
  public int getOrganizationCount(final String orgId) {
    final String _sql = "SELECT count(*) FROM organization WHERE org_id=(?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (orgId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, orgId);
    }
    _argIndex++;
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Empty: every column maps to a String or Integer directly, so no type converters are needed.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
