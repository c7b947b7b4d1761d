/*
 * Stores calendar schedule entries in a Room-managed SQLite table named schedule and reads them
 * back. Each ScheduleListItem is flattened into 69 columns: nested belonger, creator, organizer,
 * time, zone and meeting objects become prefixed columns, and the invitee and reminder lists
 * become strings through RoomConvert. selectFromDb rebuilds the same objects from those columns.
 * Every suspending method (both deletes by id, clear, deleteDbStrategy and both inserts) wraps its
 * work in a Callable for CoroutinesRoom.execute, and that Callable opens and closes its own
 * transaction. The three fixed deletes are compiled once per instance and reused through
 * acquire/release, while the two catalog-id queries build their SQL on each call because their
 * placeholder count depends on the array length.
 */
package com.netease.android.flamingo.calender.db.dao;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.netease.android.flamingo.calender.db.RoomConvert;
import com.netease.android.flamingo.calender.model.Belonger;
import com.netease.android.flamingo.calender.model.Creator;
import com.netease.android.flamingo.calender.model.Invitee;
import com.netease.android.flamingo.calender.model.ItemMeetInfo;
import com.netease.android.flamingo.calender.model.Organizer;
import com.netease.android.flamingo.calender.model.Reminder;
import com.netease.android.flamingo.calender.model.ScheduleListItem;
import com.netease.android.flamingo.calender.model.Times;
import com.netease.android.flamingo.calender.model.VTime;
import com.netease.android.flamingo.calender.model.endZones;
import com.netease.android.flamingo.calender.model.startZones;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

/**
 * Room DAO for the schedule table. All state is set in the constructor and then only read, so one
 * instance serves every call against the same database.
 */
@SuppressWarnings("unchecked")
public final class CalendarDao_Impl implements CalendarDao {
  /**
   * Database that every statement here is compiled against, and whose begin/end transaction calls
   * bracket each write.
   */
  private final RoomDatabase __db;

  /**
   * Prepared INSERT OR REPLACE used by both insert methods. Its bind method fixes which field goes
   * to which of the 69 placeholders.
   */
  private final EntityInsertionAdapter<ScheduleListItem> __insertionAdapterOfScheduleListItem;

  /**
   * A single converter instance serves both writing and reading. Whatever inviteeToString and
   * reminderToString produce must therefore parse back through stringToInvitee and
   * stringToReminder, or lists saved here will not round-trip.
   */
  private final RoomConvert __roomConvert = new RoomConvert();

  /**
   * Reusable statement that deletes every row matching a schedule id and catalog id pair.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  /**
   * Reusable statement that deletes a single recurrence, keyed by schedule, catalog and recurrence
   * id.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteById_1;

  /**
   * Reusable statement that empties the whole table.
   */
  private final SharedSQLiteStatement __preparedStmtOfClear;

  /**
   * Only the SQL text and bind logic are defined here. The statements themselves compile against
   * __db when they are first acquired, so building this object runs no SQL.
   */
  public CalendarDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfScheduleListItem = new EntityInsertionAdapter<ScheduleListItem>(__db) {
      @Override
      public String createQuery() {
        // The column order here defines the placeholder indices used in bind: unique_id is 1,
        // range is 2, and so on up to meet_name at 69. A new field needs a column name, a question
        // mark and a bind call at the matching index, plus a read in selectFromDb. With OR
        // REPLACE, an insert that hits a uniqueness constraint replaces the conflicting row
        // instead of failing.
        return "INSERT OR REPLACE INTO `schedule` (`unique_id`,`range`,`all_day`,`catalog_id`,`catalog_status`,`clazz`,`color`,`create_time`,`description`,`instance_id`,`invitee_type`,`invitees`,`location`,`part_stat`,`priority`,`privilege`,`recurrence_id`,`reminders`,`schedule_id`,`sequence`,`status`,`summary`,`tran_sp`,`uid`,`start_millis`,`end_millis`,`be_accountid`,`be_extaccount`,`be_extdesc`,`be_extnickname`,`be_status`,`creator_accountid`,`creator_extaccount`,`creator_extdesc`,`creator_extnickname`,`creator_status`,`end_time_d`,`end_time_hr`,`end_time_m`,`end_time_min`,`end_time_sec`,`end_time_y`,`organizer_accountid`,`organizer_extdesc`,`organizer_extnickname`,`organizer_status`,`start_time_d`,`start_time_hr`,`start_time_m`,`start_time_min`,`start_time_sec`,`start_time_y`,`time_allday`,`time_end_time_d`,`time_end_time_hr`,`time_end_time_m`,`time_end_time_min`,`time_end_time_sec`,`time_end_time_y`,`time_endzone_id`,`time_start_time_d`,`time_start_time_hr`,`time_start_time_m`,`time_start_time_min`,`time_start_time_sec`,`time_start_time_y`,`time_startzone_id`,`meet_addr_name`,`meet_name`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ScheduleListItem value) {
        // Placeholder 1 is unique_id. A null id is stored as SQL NULL rather than being rejected
        // here.
        if (value.getUniqueId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUniqueId());
        }
        // Primitive fields cannot be null, so they are bound directly without a check.
        stmt.bindLong(2, value.getRange());
        stmt.bindLong(3, value.getAllDay());
        stmt.bindLong(4, value.getCatalogId());
        stmt.bindLong(5, value.getCatalogStatus());
        stmt.bindLong(6, value.getClazz());
        if (value.getColor() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getColor());
        }
        stmt.bindLong(8, value.getCreateTime());
        if (value.getDescription() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getDescription());
        }
        stmt.bindLong(10, value.getInstanceId());
        stmt.bindLong(11, value.getInviteeType());
        // The invitee list is first turned into a single string by the shared converter. If the
        // converter returns null, the column is stored as NULL.
        final String _tmp = __roomConvert.inviteeToString(value.getInvitees());
        if (_tmp == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, _tmp);
        }
        if (value.getLocation() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getLocation());
        }
        stmt.bindLong(14, value.getPartStat());
        stmt.bindLong(15, value.getPriority());
        stmt.bindLong(16, value.getPrivilege());
        stmt.bindLong(17, value.getRecurrenceId());
        // Reminders follow the same convert-then-bind path into placeholder 18.
        final String _tmp_1 = __roomConvert.reminderToString(value.getReminders());
        if (_tmp_1 == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, _tmp_1);
        }
        stmt.bindLong(19, value.getScheduleId());
        stmt.bindLong(20, value.getSequence());
        stmt.bindLong(21, value.getStatus());
        if (value.getSummary() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getSummary());
        }
        // The transp value is written to the column spelled tran_sp. selectFromDb reads it back
        // from that same name.
        stmt.bindLong(23, value.getTransp());
        if (value.getUid() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getUid());
        }
        // start_millis and end_millis, at placeholders 25 and 26, are the columns that
        // selectFromDb and deleteDbStrategy filter on when matching a time window.
        stmt.bindLong(25, value.getStartTimeMillis());
        stmt.bindLong(26, value.getEndTimeMillis());
        // The belonger fills placeholders 27 to 31. If it is null, all five columns are written as
        // NULL so that no value from an earlier bind lingers on the reused statement.
        final Belonger _tmpBelonger = value.getBelonger();
        if (_tmpBelonger != null) {
          stmt.bindLong(27, _tmpBelonger.getAccountId());
          if (_tmpBelonger.getExtAccount() == null) {
            stmt.bindNull(28);
          } else {
            stmt.bindString(28, _tmpBelonger.getExtAccount());
          }
          if (_tmpBelonger.getExtDesc() == null) {
            stmt.bindNull(29);
          } else {
            stmt.bindString(29, _tmpBelonger.getExtDesc());
          }
          if (_tmpBelonger.getExtNickname() == null) {
            stmt.bindNull(30);
          } else {
            stmt.bindString(30, _tmpBelonger.getExtNickname());
          }
          stmt.bindLong(31, _tmpBelonger.getStatus());
        } else {
          stmt.bindNull(27);
          stmt.bindNull(28);
          stmt.bindNull(29);
          stmt.bindNull(30);
          stmt.bindNull(31);
        }
        // The creator uses the same five-field layout as the belonger, at placeholders 32 to 36,
        // with the same all-NULL fallback.
        final Creator _tmpCreator = value.getCreator();
        if (_tmpCreator != null) {
          stmt.bindLong(32, _tmpCreator.getAccountId());
          if (_tmpCreator.getExtAccount() == null) {
            stmt.bindNull(33);
          } else {
            stmt.bindString(33, _tmpCreator.getExtAccount());
          }
          if (_tmpCreator.getExtDesc() == null) {
            stmt.bindNull(34);
          } else {
            stmt.bindString(34, _tmpCreator.getExtDesc());
          }
          if (_tmpCreator.getExtNickname() == null) {
            stmt.bindNull(35);
          } else {
            stmt.bindString(35, _tmpCreator.getExtNickname());
          }
          stmt.bindLong(36, _tmpCreator.getStatus());
        } else {
          stmt.bindNull(32);
          stmt.bindNull(33);
          stmt.bindNull(34);
          stmt.bindNull(35);
          stmt.bindNull(36);
        }
        // The end VTime fills placeholders 37 to 42 in the order d, hr, m, min, sec, y. This
        // matches the argument order selectFromDb passes to the VTime constructor.
        final VTime _tmpEnd = value.getEnd();
        if (_tmpEnd != null) {
          stmt.bindLong(37, _tmpEnd.getD());
          stmt.bindLong(38, _tmpEnd.getHr());
          stmt.bindLong(39, _tmpEnd.getM());
          stmt.bindLong(40, _tmpEnd.getMin());
          stmt.bindLong(41, _tmpEnd.getSec());
          stmt.bindLong(42, _tmpEnd.getY());
        } else {
          stmt.bindNull(37);
          stmt.bindNull(38);
          stmt.bindNull(39);
          stmt.bindNull(40);
          stmt.bindNull(41);
          stmt.bindNull(42);
        }
        // The organizer has no ext account column, so it takes only four placeholders, 43 to 46.
        final Organizer _tmpOrganizer = value.getOrganizer();
        if (_tmpOrganizer != null) {
          stmt.bindLong(43, _tmpOrganizer.getAccountId());
          if (_tmpOrganizer.getExtDesc() == null) {
            stmt.bindNull(44);
          } else {
            stmt.bindString(44, _tmpOrganizer.getExtDesc());
          }
          if (_tmpOrganizer.getExtNickname() == null) {
            stmt.bindNull(45);
          } else {
            stmt.bindString(45, _tmpOrganizer.getExtNickname());
          }
          stmt.bindLong(46, _tmpOrganizer.getStatus());
        } else {
          stmt.bindNull(43);
          stmt.bindNull(44);
          stmt.bindNull(45);
          stmt.bindNull(46);
        }
        // The start VTime uses placeholders 47 to 52, in the same six-field order as the end.
        final VTime _tmpStart = value.getStart();
        if (_tmpStart != null) {
          stmt.bindLong(47, _tmpStart.getD());
          stmt.bindLong(48, _tmpStart.getHr());
          stmt.bindLong(49, _tmpStart.getM());
          stmt.bindLong(50, _tmpStart.getMin());
          stmt.bindLong(51, _tmpStart.getSec());
          stmt.bindLong(52, _tmpStart.getY());
        } else {
          stmt.bindNull(47);
          stmt.bindNull(48);
          stmt.bindNull(49);
          stmt.bindNull(50);
          stmt.bindNull(51);
          stmt.bindNull(52);
        }
        // The Times object covers placeholders 53 to 67: allday at 53, end time at 54 to 59, end
        // zone id at 60, start time at 61 to 66 and start zone id at 67. A null Times writes all
        // fifteen columns as NULL.
        final Times _tmpTime = value.getTime();
        if (_tmpTime != null) {
          stmt.bindLong(53, _tmpTime.getAllDay());
          final VTime _tmpTime_End = _tmpTime.getEnd();
          if (_tmpTime_End != null) {
            stmt.bindLong(54, _tmpTime_End.getD());
            stmt.bindLong(55, _tmpTime_End.getHr());
            stmt.bindLong(56, _tmpTime_End.getM());
            stmt.bindLong(57, _tmpTime_End.getMin());
            stmt.bindLong(58, _tmpTime_End.getSec());
            stmt.bindLong(59, _tmpTime_End.getY());
          } else {
            stmt.bindNull(54);
            stmt.bindNull(55);
            stmt.bindNull(56);
            stmt.bindNull(57);
            stmt.bindNull(58);
            stmt.bindNull(59);
          }
          // Both a null zone object and a zone with a null id end up as NULL in column 60. The
          // read side cannot tell these apart and always builds an endZones around the value it
          // reads.
          final endZones _tmpTime_EndZone = _tmpTime.getEndZone();
          if (_tmpTime_EndZone != null) {
            if (_tmpTime_EndZone.getId() == null) {
              stmt.bindNull(60);
            } else {
              stmt.bindString(60, _tmpTime_EndZone.getId());
            }
          } else {
            stmt.bindNull(60);
          }
          final VTime _tmpTime_Start = _tmpTime.getStart();
          if (_tmpTime_Start != null) {
            stmt.bindLong(61, _tmpTime_Start.getD());
            stmt.bindLong(62, _tmpTime_Start.getHr());
            stmt.bindLong(63, _tmpTime_Start.getM());
            stmt.bindLong(64, _tmpTime_Start.getMin());
            stmt.bindLong(65, _tmpTime_Start.getSec());
            stmt.bindLong(66, _tmpTime_Start.getY());
          } else {
            stmt.bindNull(61);
            stmt.bindNull(62);
            stmt.bindNull(63);
            stmt.bindNull(64);
            stmt.bindNull(65);
            stmt.bindNull(66);
          }
          // The start zone mirrors the end zone, writing placeholder 67 under the same two null
          // rules.
          final startZones _tmpTime_StartZone = _tmpTime.getStartZone();
          if (_tmpTime_StartZone != null) {
            if (_tmpTime_StartZone.getId() == null) {
              stmt.bindNull(67);
            } else {
              stmt.bindString(67, _tmpTime_StartZone.getId());
            }
          } else {
            stmt.bindNull(67);
          }
        } else {
          stmt.bindNull(53);
          stmt.bindNull(54);
          stmt.bindNull(55);
          stmt.bindNull(56);
          stmt.bindNull(57);
          stmt.bindNull(58);
          stmt.bindNull(59);
          stmt.bindNull(60);
          stmt.bindNull(61);
          stmt.bindNull(62);
          stmt.bindNull(63);
          stmt.bindNull(64);
          stmt.bindNull(65);
          stmt.bindNull(66);
          stmt.bindNull(67);
        }
        // Meeting info takes the last two placeholders, 68 and 69. A null object writes both as
        // NULL, and that is exactly the state selectFromDb reads back as null meeting info.
        final ItemMeetInfo _tmpMeetingInfo = value.getMeetingInfo();
        if (_tmpMeetingInfo != null) {
          if (_tmpMeetingInfo.getAddr_name() == null) {
            stmt.bindNull(68);
          } else {
            stmt.bindString(68, _tmpMeetingInfo.getAddr_name());
          }
          if (_tmpMeetingInfo.getName() == null) {
            stmt.bindNull(69);
          } else {
            stmt.bindString(69, _tmpMeetingInfo.getName());
          }
        } else {
          stmt.bindNull(68);
          stmt.bindNull(69);
        }
      }
    };
    // This delete keys on schedule id and catalog id only, so it removes every recurrence row of
    // that schedule.
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE  FROM schedule where (schedule_id =? AND catalog_id =?)";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteById_1 = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Adding recurrence_id narrows the delete to one occurrence, leaving the other recurrences
        // of the same schedule in place.
        final String _query = "DELETE  FROM schedule where (schedule_id =? AND catalog_id =? AND recurrence_id = ?)";
        return _query;
      }
    };
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM schedule";
        return _query;
      }
    };
  }

  @Override
  public Object deleteById(final long scheduleid, final long catalogid, Continuation<? super Integer> continuation) {
    // Passing true asks Room to run the Callable in transaction mode, off the caller's thread,
    // rather than on the coroutine's current dispatcher.
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        // Schedule id goes to placeholder 1 and catalog id to placeholder 2, in the same order as
        // the WHERE clause.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, scheduleid);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, catalogid);
        // The delete runs inside its own transaction. It only commits if setTransactionSuccessful
        // is reached before endTransaction.
        __db.beginTransaction();
        try {
          final Integer _result = _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          // Both steps run even if the delete throws. endTransaction rolls back any transaction
          // not marked successful, and release hands the statement back so the next call can reuse
          // it.
          __db.endTransaction();
          __preparedStmtOfDeleteById.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public Object deleteById(final long scheduleid, final long catalogid, final long recurrenceid,
      Continuation<? super Integer> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById_1.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, scheduleid);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, catalogid);
        _argIndex = 3;
        _stmt.bindLong(_argIndex, recurrenceid);
        __db.beginTransaction();
        try {
          final Integer _result = _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteById_1.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public List<ScheduleListItem> selectFromDb(final long start, final long end, final String[] id) {
    final StringBuilder _sb = StringUtil.newStringBuilder();
    _sb.append("SELECT * FROM schedule");
    _sb.append(" WHERE (catalog_id in (");
    final int _inputSize = id.length;
    // Writes one placeholder per array element, so the SQL text changes with id.length. With an
    // empty array the list is empty, and SQLite treats that as matching no row.
    StringUtil.appendPlaceholders(_sb, _inputSize);
    _sb.append(")");
    // A row matches if its start falls inside the window, or its end falls inside it, or it starts
    // before and ends after the window. For example, with a window of 1000 to 2000: a row running
    // 1500 to 2500 matches on its start, 500 to 1500 matches on its end, and 500 to 2500 matches
    // on the third branch. A row running 2100 to 2500 is excluded.
    _sb.append(" AND ((start_millis >= (");
    _sb.append("?");
    _sb.append(") AND start_millis<= (");
    _sb.append("?");
    _sb.append(")");
    _sb.append(") OR (end_millis >= (");
    _sb.append("?");
    _sb.append(") AND end_millis<= (");
    _sb.append("?");
    _sb.append("))  OR (start_millis <=(");
    _sb.append("?");
    _sb.append(") AND end_millis>= (");
    _sb.append("?");
    _sb.append("))))");
    final String _sql = _sb.toString();
    // One argument per catalog id plus six window bounds. For example, id = {"7","9"} gives 8
    // arguments: ids at 1 and 2, then start at 3, 5 and 7, and end at 4, 6 and 8.
    final int _argCount = _inputSize + 6;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Catalog ids take the first id.length placeholders in array order. A null element is bound as
    // NULL, which is never equal to any catalog_id, so it matches nothing.
    for (String _item : id) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    // The window bounds follow the ids. start and end are bound three times, alternating, one pair
    // for each of the three OR branches.
    _argIndex = 1 + _inputSize;
    _statement.bindLong(_argIndex, start);
    _argIndex = 2 + _inputSize;
    _statement.bindLong(_argIndex, end);
    _argIndex = 3 + _inputSize;
    _statement.bindLong(_argIndex, start);
    _argIndex = 4 + _inputSize;
    _statement.bindLong(_argIndex, end);
    _argIndex = 5 + _inputSize;
    _statement.bindLong(_argIndex, start);
    _argIndex = 6 + _inputSize;
    _statement.bindLong(_argIndex, end);
    // Room's check that this blocking query is not running inside a suspending transaction on the
    // current thread.
    __db.assertNotSuspendingTransaction();
    // The cursor is read directly without copying, and no cancellation signal is passed, so the
    // query runs to completion.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Each column index is resolved by name once, before the loop. getColumnIndexOrThrow fails
      // fast if the table lacks any expected column.
      final int _cursorIndexOfUniqueId = CursorUtil.getColumnIndexOrThrow(_cursor, "unique_id");
      final int _cursorIndexOfRange = CursorUtil.getColumnIndexOrThrow(_cursor, "range");
      final int _cursorIndexOfAllDay = CursorUtil.getColumnIndexOrThrow(_cursor, "all_day");
      final int _cursorIndexOfCatalogId = CursorUtil.getColumnIndexOrThrow(_cursor, "catalog_id");
      final int _cursorIndexOfCatalogStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "catalog_status");
      final int _cursorIndexOfClazz = CursorUtil.getColumnIndexOrThrow(_cursor, "clazz");
      final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfInstanceId = CursorUtil.getColumnIndexOrThrow(_cursor, "instance_id");
      final int _cursorIndexOfInviteeType = CursorUtil.getColumnIndexOrThrow(_cursor, "invitee_type");
      final int _cursorIndexOfInvitees = CursorUtil.getColumnIndexOrThrow(_cursor, "invitees");
      final int _cursorIndexOfLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "location");
      final int _cursorIndexOfPartStat = CursorUtil.getColumnIndexOrThrow(_cursor, "part_stat");
      final int _cursorIndexOfPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "priority");
      final int _cursorIndexOfPrivilege = CursorUtil.getColumnIndexOrThrow(_cursor, "privilege");
      final int _cursorIndexOfRecurrenceId = CursorUtil.getColumnIndexOrThrow(_cursor, "recurrence_id");
      final int _cursorIndexOfReminders = CursorUtil.getColumnIndexOrThrow(_cursor, "reminders");
      final int _cursorIndexOfScheduleId = CursorUtil.getColumnIndexOrThrow(_cursor, "schedule_id");
      final int _cursorIndexOfSequence = CursorUtil.getColumnIndexOrThrow(_cursor, "sequence");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfSummary = CursorUtil.getColumnIndexOrThrow(_cursor, "summary");
      final int _cursorIndexOfTransp = CursorUtil.getColumnIndexOrThrow(_cursor, "tran_sp");
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfStartTimeMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "start_millis");
      final int _cursorIndexOfEndTimeMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "end_millis");
      final int _cursorIndexOfAccountId = CursorUtil.getColumnIndexOrThrow(_cursor, "be_accountid");
      final int _cursorIndexOfExtAccount = CursorUtil.getColumnIndexOrThrow(_cursor, "be_extaccount");
      final int _cursorIndexOfExtDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "be_extdesc");
      final int _cursorIndexOfExtNickname = CursorUtil.getColumnIndexOrThrow(_cursor, "be_extnickname");
      final int _cursorIndexOfStatus_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "be_status");
      final int _cursorIndexOfAccountId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "creator_accountid");
      final int _cursorIndexOfExtAccount_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "creator_extaccount");
      final int _cursorIndexOfExtDesc_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "creator_extdesc");
      final int _cursorIndexOfExtNickname_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "creator_extnickname");
      final int _cursorIndexOfStatus_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "creator_status");
      final int _cursorIndexOfD = CursorUtil.getColumnIndexOrThrow(_cursor, "end_time_d");
      final int _cursorIndexOfHr = CursorUtil.getColumnIndexOrThrow(_cursor, "end_time_hr");
      final int _cursorIndexOfM = CursorUtil.getColumnIndexOrThrow(_cursor, "end_time_m");
      final int _cursorIndexOfMin = CursorUtil.getColumnIndexOrThrow(_cursor, "end_time_min");
      final int _cursorIndexOfSec = CursorUtil.getColumnIndexOrThrow(_cursor, "end_time_sec");
      final int _cursorIndexOfY = CursorUtil.getColumnIndexOrThrow(_cursor, "end_time_y");
      final int _cursorIndexOfAccountId_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "organizer_accountid");
      final int _cursorIndexOfExtDesc_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "organizer_extdesc");
      final int _cursorIndexOfExtNickname_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "organizer_extnickname");
      final int _cursorIndexOfStatus_3 = CursorUtil.getColumnIndexOrThrow(_cursor, "organizer_status");
      final int _cursorIndexOfD_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "start_time_d");
      final int _cursorIndexOfHr_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "start_time_hr");
      final int _cursorIndexOfM_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "start_time_m");
      final int _cursorIndexOfMin_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "start_time_min");
      final int _cursorIndexOfSec_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "start_time_sec");
      final int _cursorIndexOfY_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "start_time_y");
      final int _cursorIndexOfAllDay_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "time_allday");
      final int _cursorIndexOfD_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "time_end_time_d");
      final int _cursorIndexOfHr_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "time_end_time_hr");
      final int _cursorIndexOfM_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "time_end_time_m");
      final int _cursorIndexOfMin_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "time_end_time_min");
      final int _cursorIndexOfSec_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "time_end_time_sec");
      final int _cursorIndexOfY_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "time_end_time_y");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "time_endzone_id");
      final int _cursorIndexOfD_3 = CursorUtil.getColumnIndexOrThrow(_cursor, "time_start_time_d");
      final int _cursorIndexOfHr_3 = CursorUtil.getColumnIndexOrThrow(_cursor, "time_start_time_hr");
      final int _cursorIndexOfM_3 = CursorUtil.getColumnIndexOrThrow(_cursor, "time_start_time_m");
      final int _cursorIndexOfMin_3 = CursorUtil.getColumnIndexOrThrow(_cursor, "time_start_time_min");
      final int _cursorIndexOfSec_3 = CursorUtil.getColumnIndexOrThrow(_cursor, "time_start_time_sec");
      final int _cursorIndexOfY_3 = CursorUtil.getColumnIndexOrThrow(_cursor, "time_start_time_y");
      final int _cursorIndexOfId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "time_startzone_id");
      final int _cursorIndexOfAddrName = CursorUtil.getColumnIndexOrThrow(_cursor, "meet_addr_name");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "meet_name");
      // The list is pre-sized to the row count, so adding items never forces the backing array to
      // grow.
      final List<ScheduleListItem> _result = new ArrayList<ScheduleListItem>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ScheduleListItem _item_1;
        final String _tmpUniqueId;
        // Nullable text columns are checked with isNull first, so a NULL comes back as a Java null
        // rather than a string.
        if (_cursor.isNull(_cursorIndexOfUniqueId)) {
          _tmpUniqueId = null;
        } else {
          _tmpUniqueId = _cursor.getString(_cursorIndexOfUniqueId);
        }
        final int _tmpRange;
        // Numeric columns are read without a null check. On Android, a NULL numeric column read
        // this way yields 0.
        _tmpRange = _cursor.getInt(_cursorIndexOfRange);
        final int _tmpAllDay;
        _tmpAllDay = _cursor.getInt(_cursorIndexOfAllDay);
        final long _tmpCatalogId;
        _tmpCatalogId = _cursor.getLong(_cursorIndexOfCatalogId);
        final int _tmpCatalogStatus;
        _tmpCatalogStatus = _cursor.getInt(_cursorIndexOfCatalogStatus);
        final int _tmpClazz;
        _tmpClazz = _cursor.getInt(_cursorIndexOfClazz);
        final String _tmpColor;
        if (_cursor.isNull(_cursorIndexOfColor)) {
          _tmpColor = null;
        } else {
          _tmpColor = _cursor.getString(_cursorIndexOfColor);
        }
        final long _tmpCreateTime;
        _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
        final String _tmpDescription;
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _tmpDescription = null;
        } else {
          _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        }
        final long _tmpInstanceId;
        _tmpInstanceId = _cursor.getLong(_cursorIndexOfInstanceId);
        final int _tmpInviteeType;
        _tmpInviteeType = _cursor.getInt(_cursorIndexOfInviteeType);
        final List<Invitee> _tmpInvitees;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfInvitees)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfInvitees);
        }
        // The raw string, which may be null, is passed straight to the converter, which decides
        // what list a missing value becomes.
        _tmpInvitees = __roomConvert.stringToInvitee(_tmp);
        final String _tmpLocation;
        if (_cursor.isNull(_cursorIndexOfLocation)) {
          _tmpLocation = null;
        } else {
          _tmpLocation = _cursor.getString(_cursorIndexOfLocation);
        }
        final int _tmpPartStat;
        _tmpPartStat = _cursor.getInt(_cursorIndexOfPartStat);
        final int _tmpPriority;
        _tmpPriority = _cursor.getInt(_cursorIndexOfPriority);
        final int _tmpPrivilege;
        _tmpPrivilege = _cursor.getInt(_cursorIndexOfPrivilege);
        final long _tmpRecurrenceId;
        _tmpRecurrenceId = _cursor.getLong(_cursorIndexOfRecurrenceId);
        final List<Reminder> _tmpReminders;
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfReminders)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfReminders);
        }
        // Reminders are rebuilt the same way as invitees, through the converter that wrote them.
        _tmpReminders = __roomConvert.stringToReminder(_tmp_1);
        final long _tmpScheduleId;
        _tmpScheduleId = _cursor.getLong(_cursorIndexOfScheduleId);
        final int _tmpSequence;
        _tmpSequence = _cursor.getInt(_cursorIndexOfSequence);
        final int _tmpStatus;
        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        final String _tmpSummary;
        if (_cursor.isNull(_cursorIndexOfSummary)) {
          _tmpSummary = null;
        } else {
          _tmpSummary = _cursor.getString(_cursorIndexOfSummary);
        }
        final int _tmpTransp;
        _tmpTransp = _cursor.getInt(_cursorIndexOfTransp);
        final String _tmpUid;
        if (_cursor.isNull(_cursorIndexOfUid)) {
          _tmpUid = null;
        } else {
          _tmpUid = _cursor.getString(_cursorIndexOfUid);
        }
        final long _tmpStartTimeMillis;
        _tmpStartTimeMillis = _cursor.getLong(_cursorIndexOfStartTimeMillis);
        final long _tmpEndTimeMillis;
        _tmpEndTimeMillis = _cursor.getLong(_cursorIndexOfEndTimeMillis);
        final Belonger _tmpBelonger;
        final long _tmpAccountId;
        // A Belonger is always constructed, even when all five be_ columns are NULL. An item saved
        // with a null belonger therefore comes back with a non-null one holding 0 numbers and null
        // strings.
        _tmpAccountId = _cursor.getLong(_cursorIndexOfAccountId);
        final String _tmpExtAccount;
        if (_cursor.isNull(_cursorIndexOfExtAccount)) {
          _tmpExtAccount = null;
        } else {
          _tmpExtAccount = _cursor.getString(_cursorIndexOfExtAccount);
        }
        final String _tmpExtDesc;
        if (_cursor.isNull(_cursorIndexOfExtDesc)) {
          _tmpExtDesc = null;
        } else {
          _tmpExtDesc = _cursor.getString(_cursorIndexOfExtDesc);
        }
        final String _tmpExtNickname;
        if (_cursor.isNull(_cursorIndexOfExtNickname)) {
          _tmpExtNickname = null;
        } else {
          _tmpExtNickname = _cursor.getString(_cursorIndexOfExtNickname);
        }
        final int _tmpStatus_1;
        _tmpStatus_1 = _cursor.getInt(_cursorIndexOfStatus_1);
        // Arguments follow the Belonger constructor: account id, ext account, ext desc, ext
        // nickname, status.
        _tmpBelonger = new Belonger(_tmpAccountId,_tmpExtAccount,_tmpExtDesc,_tmpExtNickname,_tmpStatus_1);
        final Creator _tmpCreator;
        final long _tmpAccountId_1;
        _tmpAccountId_1 = _cursor.getLong(_cursorIndexOfAccountId_1);
        final String _tmpExtAccount_1;
        if (_cursor.isNull(_cursorIndexOfExtAccount_1)) {
          _tmpExtAccount_1 = null;
        } else {
          _tmpExtAccount_1 = _cursor.getString(_cursorIndexOfExtAccount_1);
        }
        final String _tmpExtDesc_1;
        if (_cursor.isNull(_cursorIndexOfExtDesc_1)) {
          _tmpExtDesc_1 = null;
        } else {
          _tmpExtDesc_1 = _cursor.getString(_cursorIndexOfExtDesc_1);
        }
        final String _tmpExtNickname_1;
        if (_cursor.isNull(_cursorIndexOfExtNickname_1)) {
          _tmpExtNickname_1 = null;
        } else {
          _tmpExtNickname_1 = _cursor.getString(_cursorIndexOfExtNickname_1);
        }
        final int _tmpStatus_2;
        _tmpStatus_2 = _cursor.getInt(_cursorIndexOfStatus_2);
        // The creator is rebuilt from its own prefixed columns and is always non-null, just like
        // the belonger.
        _tmpCreator = new Creator(_tmpAccountId_1,_tmpExtAccount_1,_tmpExtDesc_1,_tmpExtNickname_1,_tmpStatus_2);
        final VTime _tmpEnd;
        final int _tmpD;
        _tmpD = _cursor.getInt(_cursorIndexOfD);
        final int _tmpHr;
        _tmpHr = _cursor.getInt(_cursorIndexOfHr);
        final int _tmpM;
        _tmpM = _cursor.getInt(_cursorIndexOfM);
        final int _tmpMin;
        _tmpMin = _cursor.getInt(_cursorIndexOfMin);
        final int _tmpSec;
        _tmpSec = _cursor.getInt(_cursorIndexOfSec);
        final int _tmpY;
        _tmpY = _cursor.getInt(_cursorIndexOfY);
        // The end VTime is always created, taking 0 for any NULL part.
        _tmpEnd = new VTime(_tmpD,_tmpHr,_tmpM,_tmpMin,_tmpSec,_tmpY);
        final Organizer _tmpOrganizer;
        final long _tmpAccountId_2;
        _tmpAccountId_2 = _cursor.getLong(_cursorIndexOfAccountId_2);
        final String _tmpExtDesc_2;
        if (_cursor.isNull(_cursorIndexOfExtDesc_2)) {
          _tmpExtDesc_2 = null;
        } else {
          _tmpExtDesc_2 = _cursor.getString(_cursorIndexOfExtDesc_2);
        }
        final String _tmpExtNickname_2;
        if (_cursor.isNull(_cursorIndexOfExtNickname_2)) {
          _tmpExtNickname_2 = null;
        } else {
          _tmpExtNickname_2 = _cursor.getString(_cursorIndexOfExtNickname_2);
        }
        final int _tmpStatus_3;
        _tmpStatus_3 = _cursor.getInt(_cursorIndexOfStatus_3);
        // The organizer has no ext account field, so its constructor takes four values.
        _tmpOrganizer = new Organizer(_tmpAccountId_2,_tmpExtDesc_2,_tmpExtNickname_2,_tmpStatus_3);
        final VTime _tmpStart;
        final int _tmpD_1;
        _tmpD_1 = _cursor.getInt(_cursorIndexOfD_1);
        final int _tmpHr_1;
        _tmpHr_1 = _cursor.getInt(_cursorIndexOfHr_1);
        final int _tmpM_1;
        _tmpM_1 = _cursor.getInt(_cursorIndexOfM_1);
        final int _tmpMin_1;
        _tmpMin_1 = _cursor.getInt(_cursorIndexOfMin_1);
        final int _tmpSec_1;
        _tmpSec_1 = _cursor.getInt(_cursorIndexOfSec_1);
        final int _tmpY_1;
        _tmpY_1 = _cursor.getInt(_cursorIndexOfY_1);
        // The start VTime is built like the end, from the start_time_ columns.
        _tmpStart = new VTime(_tmpD_1,_tmpHr_1,_tmpM_1,_tmpMin_1,_tmpSec_1,_tmpY_1);
        final Times _tmpTime;
        final int _tmpAllDay_1;
        _tmpAllDay_1 = _cursor.getInt(_cursorIndexOfAllDay_1);
        final VTime _tmpEnd_1;
        final int _tmpD_2;
        _tmpD_2 = _cursor.getInt(_cursorIndexOfD_2);
        final int _tmpHr_2;
        _tmpHr_2 = _cursor.getInt(_cursorIndexOfHr_2);
        final int _tmpM_2;
        _tmpM_2 = _cursor.getInt(_cursorIndexOfM_2);
        final int _tmpMin_2;
        _tmpMin_2 = _cursor.getInt(_cursorIndexOfMin_2);
        final int _tmpSec_2;
        _tmpSec_2 = _cursor.getInt(_cursorIndexOfSec_2);
        final int _tmpY_2;
        _tmpY_2 = _cursor.getInt(_cursorIndexOfY_2);
        // The time_end_time_ columns form a second VTime that belongs to the Times object,
        // separate from the top-level end.
        _tmpEnd_1 = new VTime(_tmpD_2,_tmpHr_2,_tmpM_2,_tmpMin_2,_tmpSec_2,_tmpY_2);
        final endZones _tmpEndZone;
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        // An endZones is always created, wrapping the id even when that id is null.
        _tmpEndZone = new endZones(_tmpId);
        final VTime _tmpStart_1;
        final int _tmpD_3;
        _tmpD_3 = _cursor.getInt(_cursorIndexOfD_3);
        final int _tmpHr_3;
        _tmpHr_3 = _cursor.getInt(_cursorIndexOfHr_3);
        final int _tmpM_3;
        _tmpM_3 = _cursor.getInt(_cursorIndexOfM_3);
        final int _tmpMin_3;
        _tmpMin_3 = _cursor.getInt(_cursorIndexOfMin_3);
        final int _tmpSec_3;
        _tmpSec_3 = _cursor.getInt(_cursorIndexOfSec_3);
        final int _tmpY_3;
        _tmpY_3 = _cursor.getInt(_cursorIndexOfY_3);
        _tmpStart_1 = new VTime(_tmpD_3,_tmpHr_3,_tmpM_3,_tmpMin_3,_tmpSec_3,_tmpY_3);
        final startZones _tmpStartZone;
        final String _tmpId_1;
        if (_cursor.isNull(_cursorIndexOfId_1)) {
          _tmpId_1 = null;
        } else {
          _tmpId_1 = _cursor.getString(_cursorIndexOfId_1);
        }
        _tmpStartZone = new startZones(_tmpId_1);
        // The Times object is always non-null. Its constructor order is allday, end, end zone,
        // start, start zone.
        _tmpTime = new Times(_tmpAllDay_1,_tmpEnd_1,_tmpEndZone,_tmpStart_1,_tmpStartZone);
        final ItemMeetInfo _tmpMeetingInfo;
        // Meeting info is the only nested object that reads back as null, and only when both of
        // its columns are NULL. If just one is NULL, the object is built with that field set to
        // null.
        if (_cursor.isNull(_cursorIndexOfAddrName) && _cursor.isNull(_cursorIndexOfName)) {
          _tmpMeetingInfo = null;
        } else {
          final String _tmpAddr_name;
          if (_cursor.isNull(_cursorIndexOfAddrName)) {
            _tmpAddr_name = null;
          } else {
            _tmpAddr_name = _cursor.getString(_cursorIndexOfAddrName);
          }
          final String _tmpName;
          if (_cursor.isNull(_cursorIndexOfName)) {
            _tmpName = null;
          } else {
            _tmpName = _cursor.getString(_cursorIndexOfName);
          }
          _tmpMeetingInfo = new ItemMeetInfo(_tmpAddr_name,_tmpName);
        }
        // The argument order follows the ScheduleListItem constructor, not the column order; for
        // example, belonger is third here. Any change to that constructor must be mirrored here.
        _item_1 = new ScheduleListItem(_tmpUniqueId,_tmpRange,_tmpAllDay,_tmpBelonger,_tmpCatalogId,_tmpCatalogStatus,_tmpClazz,_tmpColor,_tmpCreateTime,_tmpCreator,_tmpDescription,_tmpEnd,_tmpInstanceId,_tmpInviteeType,_tmpInvitees,_tmpLocation,_tmpOrganizer,_tmpPartStat,_tmpPriority,_tmpPrivilege,_tmpRecurrenceId,_tmpReminders,_tmpScheduleId,_tmpSequence,_tmpStart,_tmpStatus,_tmpSummary,_tmpTransp,_tmpUid,_tmpStartTimeMillis,_tmpEndTimeMillis,_tmpTime,_tmpMeetingInfo);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      // Runs on both success and exception. It closes the cursor and returns the query object to
      // Room's pool, so the query must not be used after this.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Empty because RoomConvert is created directly by this class rather than supplied through the
   * database's converter registry.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public Object clear(Continuation<? super Integer> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfClear.acquire();
        __db.beginTransaction();
        try {
          final Integer _result = _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
          __preparedStmtOfClear.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public Object deleteDbStrategy(final long start, final long end, final String[] id,
      Continuation<? super Integer> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("DELETE  FROM schedule WHERE (catalog_id in (");
        // id is read when the Callable runs on Room's executor, not when deleteDbStrategy is
        // called. Changes made to the array in between therefore affect which rows are deleted.
        final int _inputSize = id.length;
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        _stringBuilder.append(" AND ((start_millis >= (");
        _stringBuilder.append("?");
        _stringBuilder.append(") AND start_millis<= (");
        _stringBuilder.append("?");
        _stringBuilder.append(")");
        _stringBuilder.append(") OR (end_millis >= (");
        _stringBuilder.append("?");
        _stringBuilder.append(") AND end_millis<= (");
        _stringBuilder.append("?");
        _stringBuilder.append("))  OR (start_millis <= (");
        _stringBuilder.append("?");
        _stringBuilder.append(") AND end_millis>= (");
        _stringBuilder.append("?");
        _stringBuilder.append("))))");
        final String _sql = _stringBuilder.toString();
        // Because the SQL text depends on id.length, the statement is compiled fresh on every call
        // instead of coming from a shared, reusable statement.
        final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
        int _argIndex = 1;
        // Binding follows the same layout as selectFromDb: ids first, then the start and end pair
        // three times.
        for (String _item : id) {
          if (_item == null) {
            _stmt.bindNull(_argIndex);
          } else {
            _stmt.bindString(_argIndex, _item);
          }
          _argIndex++;
        }
        _argIndex = 1 + _inputSize;
        _stmt.bindLong(_argIndex, start);
        _argIndex = 2 + _inputSize;
        _stmt.bindLong(_argIndex, end);
        _argIndex = 3 + _inputSize;
        _stmt.bindLong(_argIndex, start);
        _argIndex = 4 + _inputSize;
        _stmt.bindLong(_argIndex, end);
        _argIndex = 5 + _inputSize;
        _stmt.bindLong(_argIndex, start);
        _argIndex = 6 + _inputSize;
        _stmt.bindLong(_argIndex, end);
        // The transaction covers only the delete itself. No release is needed because this
        // statement is not a shared one.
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
  public Object insertSchedule(final ScheduleListItem schedule,
      Continuation<? super Long> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          // Binding and execution happen inside the transaction, so a failure while binding or
          // writing commits nothing.
          long _result = __insertionAdapterOfScheduleListItem.insertAndReturnId(schedule);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object insertScheduleList(final List<ScheduleListItem> scheduleList,
      Continuation<? super List<Long>> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<List<Long>>() {
      @Override
      public List<Long> call() throws Exception {
        __db.beginTransaction();
        try {
          // The adapter binds and executes each item in turn. If an item fails, the exception
          // skips setTransactionSuccessful, and endTransaction then rolls back the items already
          // written.
          List<Long> _result = __insertionAdapterOfScheduleListItem.insertAndReturnIdsList(scheduleList);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }
}
