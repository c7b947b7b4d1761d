/*
 * Implements ContactDao on a Room database over the contact, contact_group, contact_group_relation
 * and star_contacts tables, with a join to contact_fts for full-text search. Writes go through
 * insertion and update adapters or shared prepared statements that the constructor builds once and
 * every later call reuses; each write opens its own transaction and commits only if no exception
 * escapes before setTransactionSuccessful. Reads either block the calling thread or run as suspend
 * functions through CoroutinesRoom.execute, and two of them return PagingSource objects that
 * reload when their tables change. Contact rows become ContactUiModel objects by reading 23
 * columns at fixed cursor positions, with list-valued columns decoded from stored strings by two
 * converter objects that every call shares.
 */
package com.netease.android.flamingo.contact.data;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.paging.PagingSource;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.paging.LimitOffsetPagingSource;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.netease.android.flamingo.common.database.Converters;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * All fields are final and assigned once, either in their initializers or in the constructor; the
 * methods share these adapters, statements and converters but keep no other per-call state in
 * fields.
 */
public final class ContactDao_Impl implements ContactDao {
  /**
   * One instance serves every bind and every row read here, turning the email_list, phone_list,
   * fax_list, tel_list and pinyin_name lists into stored strings through listToJson and back
   * through jsonToList.
   */
  private final Converters __converters = new Converters();

  /**
   * Handles only the unit_list column: unitListToString when a Contact is written,
   * stringToUnitList when a row is read into a ContactUiModel.
   */
  private final OrganizationConverter __organizationConverter = new OrganizationConverter();

  /**
   * The database every adapter, shared statement, transaction and query in this class runs
   * against; it is passed to each adapter and statement as it is built.
   */
  private final RoomDatabase __db;

  /**
   * Writes a whole Contact row; insert(Contact) and insert(List) both go through it, so both share
   * its replace-on-conflict behavior.
   */
  private final EntityInsertionAdapter<Contact> __insertionAdapterOfContact;

  /**
   * Writes group-to-contact links; only insertContactGroupRelation uses it.
   */
  private final EntityInsertionAdapter<ContactGroupRelation> __insertionAdapterOfContactGroupRelation;

  /**
   * Writes contact_group rows; both insertContactGroup overloads, the suspend one and the blocking
   * one, use it.
   */
  private final EntityInsertionAdapter<ContactGroup> __insertionAdapterOfContactGroup;

  /**
   * Writes star_contacts rows and reports their row ids; insertStarContact and insertStarGroup
   * both go through it.
   */
  private final EntityInsertionAdapter<StarContacts> __insertionAdapterOfStarContacts;

  /**
   * Changes yunxin_account_id on a contact row found by the pair qiye_account_id and unit_id; used
   * by updateYunxinInfo and updateYunxinInfos.
   */
  private final EntityDeletionOrUpdateAdapter<UpdateYuxinInfoModel> __updateAdapterOfUpdateYuxinInfoModelAsContact;

  /**
   * Changes priority on a contact row found by the pair qiye_account_id and unit_id; used by
   * updateCompanyPriorities.
   */
  private final EntityDeletionOrUpdateAdapter<UpdatePriorityModel> __updateAdapterOfUpdatePriorityModelAsContact;

  /**
   * Rewrites a contact_group row found by group_id; used by updateContactGroup.
   */
  private final EntityDeletionOrUpdateAdapter<ContactGroup> __updateAdapterOfContactGroup;

  /**
   * Each SharedSQLiteStatement field below wraps one fixed SQL text. acquire hands out its
   * compiled statement and release gives it back, so every user releases it in a finally block to
   * keep it reusable for the next call.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllPersonalContact;

  /**
   * Backs deletePersonalContactById; its single placeholder takes the id.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeletePersonalContactById;

  /**
   * Backs deleteContactByOrgId, the one contact delete here whose row count is returned to the
   * caller.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteContactByOrgId;

  /**
   * Backs the blocking updateDecorate; two placeholders, the new URL first and the account id
   * second.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateDecorate;

  /**
   * Backs deleteAllContactGroup; no placeholders, so nothing is bound before running it.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllContactGroup;

  /**
   * Backs deleteAllContactGroupRelation; holds the same SQL as the statement behind
   * deleteGroupRelation.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllContactGroupRelation;

  /**
   * Backs deleteContactRelationByAccId; one placeholder for the contact id.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteContactRelationByAccId;

  /**
   * Backs deleteContactRelation; group id binds first, contact id second.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteContactRelation;

  /**
   * Backs deleteContactRelationByGroupId; one placeholder for the group id.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteContactRelationByGroupId;

  /**
   * Backs deleteContactGroup; removes the group row only.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteContactGroup;

  /**
   * Backs deleteGroupRelation; clears the whole relation table.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteGroupRelation;

  /**
   * Backs deleteAllStarContact, which removes only type=1 star rows.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllStarContact;

  /**
   * Backs deleteAllStarGroup, which removes only type=2 star rows.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllStarGroup;

  /**
   * Backs deleteAllStar, which removes star rows of every type.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllStar;

  /**
   * Builds every adapter and shared statement up front, each bound to the same database. SQL is
   * compiled when a statement is first acquired, not here, so constructing the DAO does no
   * database work.
   */
  public ContactDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfContact = new EntityInsertionAdapter<Contact>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // 34 columns and 34 placeholders; bind fills positions 1 to 34 in this exact order, so
        // adding or moving a column means changing the column list and the bind positions
        // together. OR REPLACE turns an insert whose key already exists into delete-then-insert
        // instead of a constraint failure.
        return "INSERT OR REPLACE INTO `contact` (`qiye_account_id`,`unit_id`,`name`,`local_part`,`main_email`,`email_list`,`avatar`,`decorate_url`,`phone_list`,`fax_list`,`tel_list`,`qiye_account_rank`,`org_id`,`job`,`remark`,`state`,`status`,`type`,`addr_visible`,`yunxin_account_id`,`gender`,`personal`,`unit_list`,`enable_im`,`show_code`,`pinyin_name`,`first_pinyin`,`first_letter`,`search_Str`,`priority`,`whole_pinyin`,`sort_type`,`rank`,`display_email`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement stmt, @NonNull final Contact value) {
        // Each nullable String binds SQL NULL when absent rather than an empty string, which is
        // what the later 'not null' filters on avatar and name test for.
        if (value.getQiyeAccountId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getQiyeAccountId());
        }
        if (value.getUnitId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUnitId());
        }
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
        if (value.getLocalPart() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getLocalPart());
        }
        if (value.getMainEmail() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getMainEmail());
        }
        // A list field is stored as whatever string listToJson returns for it; when that result is
        // null the column gets NULL. The same pattern repeats for phone, fax, tel and pinyin lists
        // at positions 9, 10, 11 and 26.
        final String _tmp = __converters.listToJson(value.getEmailList());
        if (_tmp == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp);
        }
        if (value.getAvatar() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getAvatar());
        }
        if (value.getDecorateUrl() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getDecorateUrl());
        }
        final String _tmp_1 = __converters.listToJson(value.getPhoneList());
        if (_tmp_1 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, _tmp_1);
        }
        final String _tmp_2 = __converters.listToJson(value.getFaxList());
        if (_tmp_2 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, _tmp_2);
        }
        final String _tmp_3 = __converters.listToJson(value.getTelList());
        if (_tmp_3 == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, _tmp_3);
        }
        // Boxed integers such as rank, status, type, addr_visible and show_code are bound as longs
        // when present and as NULL when the getter returns null.
        if (value.getQiyeAccountRank() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, value.getQiyeAccountRank());
        }
        if (value.getOrgId() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getOrgId());
        }
        if (value.getJob() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getJob());
        }
        if (value.getRemark() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getRemark());
        }
        if (value.getState() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getState());
        }
        // status at position 17 and type at 18 are what listSimpleContactCompany later filters on
        // with status=0 and type<>0 AND type<>4.
        if (value.getStatus() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindLong(17, value.getStatus());
        }
        if (value.getType() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindLong(18, value.getType());
        }
        if (value.getAddrVisible() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindLong(19, value.getAddrVisible());
        }
        if (value.getYunxinAccountId() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getYunxinAccountId());
        }
        if (value.getGender() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getGender());
        }
        // Booleans are stored as 1 or 0; queries such as personal=1, personal=0 and enable_im=1
        // depend on exactly that encoding.
        final int _tmp_4 = value.getPersonal() ? 1 : 0;
        stmt.bindLong(22, _tmp_4);
        // The nested unit list is flattened to one string by the organization converter; NULL is
        // stored when it returns null.
        final String _tmp_5 = __organizationConverter.unitListToString(value.getUnitList());
        if (_tmp_5 == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, _tmp_5);
        }
        // enable_im uses the same 1/0 encoding; listAllPersonalContactSupportedIm selects rows
        // where it equals 1.
        final int _tmp_6 = value.getEnableIm() ? 1 : 0;
        stmt.bindLong(24, _tmp_6);
        if (value.getShowCode() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindLong(25, value.getShowCode());
        }
        // pinyin_name holds a list and goes through listToJson, while first_pinyin and
        // whole_pinyin at positions 27 and 31 are plain strings.
        final String _tmp_7 = __converters.listToJson(value.getPinyinName());
        if (_tmp_7 == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, _tmp_7);
        }
        if (value.getFirstPinyin() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.getFirstPinyin());
        }
        if (value.getFirstLetter() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.getFirstLetter());
        }
        if (value.getSearchStr() == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, value.getSearchStr());
        }
        // priority is stored as a string; updateCompanyPriorities can later change it alone
        // without rewriting the rest of the row.
        if (value.getPriority() == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindString(30, value.getPriority());
        }
        if (value.getWholePinYin() == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindString(31, value.getWholePinYin());
        }
        // sort_type and rank are primitives, so they are always bound with no NULL branch; they
        // drive the ORDER BY in listCompanyContactByUnitId and listCompanyContactByUnitIdPaging.
        stmt.bindLong(32, value.getSortType());
        stmt.bindLong(33, value.getRank());
        // display_email at position 34 is the last placeholder; it is also one of the six columns
        // likeSearch matches.
        if (value.getDisplayEmail() == null) {
          stmt.bindNull(34);
        } else {
          stmt.bindString(34, value.getDisplayEmail());
        }
      }
    };
    this.__insertionAdapterOfContactGroupRelation = new EntityInsertionAdapter<ContactGroupRelation>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // OR REPLACE means inserting a link that violates a unique key on this table replaces the
        // old row instead of failing, so repeating a link does not raise an error.
        return "INSERT OR REPLACE INTO `contact_group_relation` (`group_id`,`contact_id`) VALUES (?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement stmt,
          @NonNull final ContactGroupRelation value) {
        // Group id goes to position 1 and contact id to position 2, matching the column list
        // above.
        if (value.getGroupId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getGroupId());
        }
        if (value.getContactId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getContactId());
        }
      }
    };
    this.__insertionAdapterOfContactGroup = new EntityInsertionAdapter<ContactGroup>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Inserting a group whose key already exists replaces the stored row, which in effect
        // renames it when group_name differs.
        return "INSERT OR REPLACE INTO `contact_group` (`group_id`,`group_name`) VALUES (?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement stmt,
          @NonNull final ContactGroup value) {
        // group_id binds to position 1 and group_name to position 2, in the order of the column
        // list; a null value becomes SQL NULL.
        if (value.getGroupId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getGroupId());
        }
        if (value.getGroupName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getGroupName());
        }
      }
    };
    this.__insertionAdapterOfStarContacts = new EntityInsertionAdapter<StarContacts>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // nullif(?, 0) stores an id of 0 as NULL. When id is the table's integer primary key,
        // SQLite then picks a fresh row id, so a new StarContacts carrying 0 gets a key, while a
        // nonzero id replaces the row holding it.
        return "INSERT OR REPLACE INTO `star_contacts` (`star_id`,`type`,`marker_order`,`id`) VALUES (?,?,?,nullif(?, 0))";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement stmt,
          @NonNull final StarContacts value) {
        // star_id binds to position 1; the same value is later compared with contact or group ids
        // depending on type.
        if (value.getStarId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getStarId());
        }
        // type is bound as a string; the deletes and the star joins compare it with 1 and 2.
        if (value.getType() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getType());
        }
        // marker_order is a primitive and always bound; listAllStarContacts sorts on it and
        // findLastMarkId reads its maximum.
        stmt.bindLong(3, value.getMarkerOrder());
        // id is bound as a long and passes through nullif, so only 0 is turned into NULL; every
        // other value is stored as given.
        stmt.bindLong(4, value.getId());
      }
    };
    this.__updateAdapterOfUpdateYuxinInfoModelAsContact = new EntityDeletionOrUpdateAdapter<UpdateYuxinInfoModel>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // The key columns appear in both SET and WHERE, and bind writes the same values into both,
        // so the key is rewritten to itself and only yunxin_account_id actually changes. OR ABORT
        // stops this statement on a constraint conflict.
        return "UPDATE OR ABORT `contact` SET `qiye_account_id` = ?,`unit_id` = ?,`yunxin_account_id` = ? WHERE `qiye_account_id` = ? AND `unit_id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement stmt,
          @NonNull final UpdateYuxinInfoModel value) {
        // Positions 1 to 3 are the new values and 4 to 5 locate the row. A null key part binds
        // NULL, and NULL never equals anything in SQL, so such a model updates no row.
        if (value.getQiyeAccountId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getQiyeAccountId());
        }
        if (value.getUnitId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUnitId());
        }
        if (value.getYunxinAccountId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getYunxinAccountId());
        }
        if (value.getQiyeAccountId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getQiyeAccountId());
        }
        if (value.getUnitId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getUnitId());
        }
      }
    };
    this.__updateAdapterOfUpdatePriorityModelAsContact = new EntityDeletionOrUpdateAdapter<UpdatePriorityModel>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Same shape as the yunxin update: the key is written back unchanged and only priority
        // changes on the row found by qiye_account_id and unit_id.
        return "UPDATE OR ABORT `contact` SET `qiye_account_id` = ?,`unit_id` = ?,`priority` = ? WHERE `qiye_account_id` = ? AND `unit_id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement stmt,
          @NonNull final UpdatePriorityModel value) {
        // Positions 1 to 3 carry the SET values and 4 to 5 repeat the key for the WHERE clause; a
        // model whose key matches no row changes nothing.
        if (value.getQiyeAccountId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getQiyeAccountId());
        }
        if (value.getUnitId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUnitId());
        }
        if (value.getPriority() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getPriority());
        }
        if (value.getQiyeAccountId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getQiyeAccountId());
        }
        if (value.getUnitId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getUnitId());
        }
      }
    };
    this.__updateAdapterOfContactGroup = new EntityDeletionOrUpdateAdapter<ContactGroup>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // OR REPLACE would drop another row if the new group_id collided with its key; because the
        // same id is bound to SET and WHERE, only group_name changes here.
        return "UPDATE OR REPLACE `contact_group` SET `group_id` = ?,`group_name` = ? WHERE `group_id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement stmt,
          @NonNull final ContactGroup value) {
        // Position 3 repeats the group id for the WHERE clause; a null id binds NULL and matches
        // no row.
        if (value.getGroupId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getGroupId());
        }
        if (value.getGroupName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getGroupName());
        }
        if (value.getGroupId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getGroupId());
        }
      }
    };
    this.__preparedStmtOfDeleteAllPersonalContact = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Removes every row flagged personal=1 and leaves personal=0 rows untouched.
        final String _query = "DELETE FROM contact WHERE personal=1";
        return _query;
      }
    };
    this.__preparedStmtOfDeletePersonalContactById = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // The personal=1 condition means a row with this id but personal=0 survives this delete.
        final String _query = "DELETE FROM contact WHERE qiye_account_id=(?) AND personal=1";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteContactByOrgId = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // No personal condition: every contact row with the given org_id is removed, whether
        // personal or not.
        final String _query = "DELETE FROM contact WHERE org_id=(?)";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateDecorate = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Every row carrying this qiye_account_id gets the new decorate_url; binding a null URL
        // clears the column.
        final String _query = "UPDATE contact SET decorate_url=(?) WHERE qiye_account_id=(?)";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllContactGroup = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Only contact_group is emptied; link rows in contact_group_relation stay until a relation
        // delete runs.
        final String _query = "DELETE FROM contact_group";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllContactGroupRelation = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Same SQL as the statement behind deleteGroupRelation, so either method clears every
        // link.
        final String _query = "DELETE FROM contact_group_relation";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteContactRelationByAccId = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Removes every link of one contact, across all groups.
        final String _query = "\n        DELETE FROM contact_group_relation WHERE contact_id=(?)\n    ";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteContactRelation = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Both conditions must match, so only the single link between this group and this contact
        // goes.
        final String _query = "\n        DELETE FROM contact_group_relation\n        WHERE group_id=(?) AND contact_id=(?)\n    ";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteContactRelationByGroupId = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Removes every link of one group, across all contacts.
        final String _query = "\n        DELETE FROM contact_group_relation WHERE group_id=(?)\n    ";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteContactGroup = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Removes only the group row; its links remain unless deleteContactRelationByGroupId is
        // also called.
        final String _query = "\n        DELETE FROM contact_group WHERE group_id=(?)\n    ";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteGroupRelation = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Clears every link, exactly like the statement behind deleteAllContactGroupRelation.
        final String _query = "\n        DELETE FROM contact_group_relation\n    ";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllStarContact = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // type=1 rows are the ones listStarContacts matches against contact ids.
        final String _query = "\n        DELETE FROM star_contacts WHERE type=1\n    ";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllStarGroup = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // type=2 rows are the ones listStarGroup matches against group ids.
        final String _query = "\n        DELETE FROM star_contacts WHERE type=2\n    ";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllStar = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Removes star rows of every type, both kinds deleteAllStarContact and deleteAllStarGroup
        // handle separately.
        final String _query = "\n        DELETE FROM star_contacts\n    ";
        return _query;
      }
    };
  }

  /**
   * Empty because both converters are created directly as fields above instead of being handed to
   * the database builder.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  /**
   * Suspends until the insert finishes; the true flag has CoroutinesRoom.execute treat the
   * callable as a write run on Room's transaction path, and the explicit transaction inside makes
   * it commit or roll back as one unit.
   */
  @Override
  public Object insert(final Contact contact, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // The transaction opens before the insert so that endTransaction can roll it back if
        // anything throws.
        __db.beginTransaction();
        try {
          __insertionAdapterOfContact.insert(contact);
          // Reached only when the insert returned normally; an exception skips this call, so
          // endTransaction in finally rolls the insert back.
          __db.setTransactionSuccessful();
          // Unit.INSTANCE is how the Kotlin suspend function's Unit result leaves a Java Callable.
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  /**
   * All contacts go in one transaction: if any row throws, none of the list is kept. An empty list
   * commits with no change.
   */
  @Override
  public Object insert(final List<Contact> contacts, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // Each contact runs through the same compiled statement, so replace-on-conflict applies
          // to each row; a list that holds one key twice leaves the last of them stored.
          __insertionAdapterOfContact.insert(contacts);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  /**
   * Single-group insert run as a suspend call; replace-on-conflict applies when the group_id
   * already exists.
   */
  @Override
  public Object insertContactGroup(final ContactGroup contactGroup,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfContactGroup.insert(contactGroup);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  /**
   * Blocking overload that runs on the caller's thread. assertNotSuspendingTransaction throws when
   * the thread is inside a suspending Room transaction, which keeps a blocking call from running
   * there.
   */
  @Override
  public void insertContactGroup(final List<ContactGroup> contactGroups) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list shares one transaction, so a failure part way leaves none of the groups
      // inserted.
      __insertionAdapterOfContactGroup.insert(contactGroups);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Links are inserted as one batch in one transaction; an empty list commits with no change.
   */
  @Override
  public Object insertContactGroupRelation(final List<ContactGroupRelation> relationList,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfContactGroupRelation.insert(relationList);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  /**
   * Returns the row id SQLite reports for each inserted item, in list order; with OR REPLACE a
   * replaced entry reports the id of the row written in its place.
   */
  @Override
  public Object insertStarContact(final List<StarContacts> starContactList,
      final Continuation<? super List<Long>> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<List<Long>>() {
      @Override
      @NonNull
      public List<Long> call() throws Exception {
        __db.beginTransaction();
        try {
          // insertAndReturnIdsList collects one id per element before the transaction is marked
          // successful, so a failure discards both the rows and the list.
          List<Long> _result = __insertionAdapterOfStarContacts.insertAndReturnIdsList(starContactList);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  /**
   * Same statement and behavior as insertStarContact; whether an entry counts as a contact star or
   * a group star comes only from each item's type value.
   */
  @Override
  public Object insertStarGroup(final List<StarContacts> starContactList,
      final Continuation<? super List<Long>> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<List<Long>>() {
      @Override
      @NonNull
      public List<Long> call() throws Exception {
        __db.beginTransaction();
        try {
          List<Long> _result = __insertionAdapterOfStarContacts.insertAndReturnIdsList(starContactList);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  /**
   * Blocking. handle returns the number of rows changed but that count is dropped here, so a model
   * whose key matches no row leaves no trace and raises no error.
   */
  @Override
  public void updateYunxinInfo(final UpdateYuxinInfoModel model) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Binds the model into the adapter's cached statement and runs one UPDATE inside this
      // transaction.
      __updateAdapterOfUpdateYuxinInfoModelAsContact.handle(model);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Updates each model in turn inside one transaction, so a failure part way also undoes the
   * earlier updates in the list.
   */
  @Override
  public void updateYunxinInfos(final List<UpdateYuxinInfoModel> models) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfUpdateYuxinInfoModelAsContact.handleMultiple(models);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Suspend batch update of priority; all models share one transaction and an empty list commits
   * with no change.
   */
  @Override
  public Object updateCompanyPriorities(final List<UpdatePriorityModel> companyPriorityList,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // handleMultiple binds each model into the same compiled statement and runs it once per
          // element.
          __updateAdapterOfUpdatePriorityModelAsContact.handleMultiple(companyPriorityList);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  /**
   * Suspend update of a single group; the row is found by its group_id and only its name
   * effectively changes.
   */
  @Override
  public Object updateContactGroup(final ContactGroup contactGroup,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __updateAdapterOfContactGroup.handle(contactGroup);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  /**
   * Acquires the shared statement before opening the transaction and hands it back in finally
   * after the transaction ends, so it is released even when the delete throws.
   */
  @Override
  public Object deleteAllPersonalContact(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllPersonalContact.acquire();
        __db.beginTransaction();
        try {
          // executeUpdateDelete returns the number of removed rows, which this method discards.
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteAllPersonalContact.release(_stmt);
        }
      }
    }, $completion);
  }

  /**
   * A null id binds NULL, and qiye_account_id=NULL is never true, so nothing is deleted in that
   * case.
   */
  @Override
  public Object deletePersonalContactById(final String id,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // Binding happens before the transaction starts; the bound statement stays held until
        // release in finally.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeletePersonalContactById.acquire();
        int _argIndex = 1;
        if (id == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, id);
        }
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeletePersonalContactById.release(_stmt);
        }
      }
    }, $completion);
  }

  /**
   * Rebuilds the SQL per call because the IN list needs one placeholder per id. Example: ids [a,
   * b, c] give IN (?,?,?) with a, b, c bound to 1, 2, 3. No personal filter is applied, so
   * personal rows with those ids go too; an empty list gives IN (), which SQLite treats as false.
   */
  @Override
  public Object deleteCompanyContactById(final List<String> ids,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("DELETE FROM contact WHERE qiye_account_id IN (");
        final int _inputSize = ids.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        // compileStatement is used directly because the SQL text changes with the list size and
        // cannot be a fixed SharedSQLiteStatement.
        final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
        int _argIndex = 1;
        // Binds in list order; a null element binds NULL, which matches no row inside IN.
        for (String _item : ids) {
          if (_item == null) {
            _stmt.bindNull(_argIndex);
          } else {
            _stmt.bindString(_argIndex, _item);
          }
          // Advances to the next placeholder so element k lands at position k+1 counting from 1.
          _argIndex++;
        }
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  /**
   * Returns executeUpdateDelete's count of removed rows, for example 0 when no contact carries
   * that org_id; a null orgId matches nothing and also yields 0.
   */
  @Override
  public Object deleteContactByOrgId(final String orgId,
      final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      @NonNull
      public Integer call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteContactByOrgId.acquire();
        int _argIndex = 1;
        if (orgId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, orgId);
        }
        __db.beginTransaction();
        try {
          // The count is boxed to Integer because the Kotlin caller receives it as the suspend
          // result.
          final Integer _result = _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteContactByOrgId.release(_stmt);
        }
      }
    }, $completion);
  }

  /**
   * Blocking. url binds to position 1, the SET value, and qiyeId to position 2, the WHERE key;
   * swapping them would write an id into decorate_url.
   */
  @Override
  public void updateDecorate(final String url, final String qiyeId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateDecorate.acquire();
    int _argIndex = 1;
    if (url == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, url);
    }
    // The index is set explicitly to 2 for the second placeholder rather than incremented,
    // matching the fixed SQL shape.
    _argIndex = 2;
    if (qiyeId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, qiyeId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateDecorate.release(_stmt);
    }
  }

  /**
   * Blocking wipe of all groups on the caller's thread; links in contact_group_relation are left
   * in place.
   */
  @Override
  public void deleteAllContactGroup() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllContactGroup.acquire();
    __db.beginTransaction();
    try {
      // Runs inside its own transaction so a failure leaves the table as it was.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllContactGroup.release(_stmt);
    }
  }

  /**
   * Blocking wipe of every group-contact link; runs the same SQL as deleteGroupRelation.
   */
  @Override
  public void deleteAllContactGroupRelation() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllContactGroupRelation.acquire();
    __db.beginTransaction();
    try {
      // The transaction around a single statement still guarantees rollback if the delete fails
      // part way.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllContactGroupRelation.release(_stmt);
    }
  }

  /**
   * Suspend removal of all links for one contact id; a null id matches no row.
   */
  @Override
  public Object deleteContactRelationByAccId(final String qiyeAccountId,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // The statement is acquired in the callable, so it is held only while this transaction
        // runs.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteContactRelationByAccId.acquire();
        int _argIndex = 1;
        if (qiyeAccountId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, qiyeAccountId);
        }
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteContactRelationByAccId.release(_stmt);
        }
      }
    }, $completion);
  }

  /**
   * Same placeholder expansion as deleteCompanyContactById but on contact_id in the relation
   * table. The leading newline and trailing spaces are only layout of the SQL text and do not
   * change what it does.
   */
  @Override
  public Object deleteContactRelationByAccIdBatch(final List<String> qiyeAccountIds,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("\n");
        _stringBuilder.append("        DELETE FROM contact_group_relation WHERE contact_id IN (");
        // The input size fixes how many placeholders appendPlaceholders writes, for example 2 ids
        // give IN (?,?).
        final int _inputSize = qiyeAccountIds.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        _stringBuilder.append("\n");
        _stringBuilder.append("    ");
        final String _sql = _stringBuilder.toString();
        final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
        int _argIndex = 1;
        // Element k binds to position k+1; a null element binds NULL and removes nothing.
        for (String _item : qiyeAccountIds) {
          if (_item == null) {
            _stmt.bindNull(_argIndex);
          } else {
            _stmt.bindString(_argIndex, _item);
          }
          _argIndex++;
        }
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  /**
   * Removes one group-contact link; group id binds to 1 and contact id to 2, and a null in either
   * matches nothing.
   */
  @Override
  public Object deleteContactRelation(final String groupId, final String contactId,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteContactRelation.acquire();
        int _argIndex = 1;
        if (groupId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, groupId);
        }
        // Second placeholder is set directly to position 2, matching the fixed WHERE order
        // group_id then contact_id.
        _argIndex = 2;
        if (contactId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, contactId);
        }
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteContactRelation.release(_stmt);
        }
      }
    }, $completion);
  }

  /**
   * Suspend removal of every link of one group; pair with deleteContactGroup to drop a group and
   * its members' links.
   */
  @Override
  public Object deleteContactRelationByGroupId(final String groupId,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteContactRelationByGroupId.acquire();
        int _argIndex = 1;
        if (groupId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, groupId);
        }
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteContactRelationByGroupId.release(_stmt);
        }
      }
    }, $completion);
  }

  /**
   * Suspend removal of the group row itself; its relation rows are untouched by this call.
   */
  @Override
  public Object deleteContactGroup(final String groupId,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteContactGroup.acquire();
        int _argIndex = 1;
        if (groupId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, groupId);
        }
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteContactGroup.release(_stmt);
        }
      }
    }, $completion);
  }

  /**
   * Blocking; empties contact_group_relation exactly as deleteAllContactGroupRelation does.
   */
  @Override
  public void deleteGroupRelation() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteGroupRelation.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteGroupRelation.release(_stmt);
    }
  }

  /**
   * Returns how many type=1 star rows were removed.
   */
  @Override
  public Object deleteAllStarContact(final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      @NonNull
      public Integer call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllStarContact.acquire();
        __db.beginTransaction();
        try {
          // The row count from executeUpdateDelete becomes the suspend result, boxed to Integer.
          final Integer _result = _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteAllStarContact.release(_stmt);
        }
      }
    }, $completion);
  }

  /**
   * Returns how many type=2 star rows were removed.
   */
  @Override
  public Object deleteAllStarGroup(final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      @NonNull
      public Integer call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllStarGroup.acquire();
        __db.beginTransaction();
        try {
          final Integer _result = _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteAllStarGroup.release(_stmt);
        }
      }
    }, $completion);
  }

  /**
   * Returns how many star rows of any type were removed.
   */
  @Override
  public Object deleteAllStar(final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      @NonNull
      public Integer call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllStar.acquire();
        __db.beginTransaction();
        try {
          final Integer _result = _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteAllStar.release(_stmt);
        }
      }
    }, $completion);
  }

  /**
   * Removes star rows whose star_id is listed, regardless of type, so a type=1 and a type=2 row
   * sharing an id both go. An empty list gives IN (), which matches nothing.
   */
  @Override
  public Object deleteStarById(final List<String> starIds,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        // SQL keywords are case-insensitive, so In works the same as IN.
        _stringBuilder.append("DELETE FROM star_contacts WHERE star_id In (");
        final int _inputSize = starIds.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
        int _argIndex = 1;
        for (String _item : starIds) {
          if (_item == null) {
            _stmt.bindNull(_argIndex);
          } else {
            _stmt.bindString(_argIndex, _item);
          }
          _argIndex++;
        }
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  /**
   * Blocking. Returns avatars of contacts whose main_email is listed and whose avatar is set.
   * Results are not aligned with the input: an email with no match adds nothing, an email on
   * several rows adds several entries, and row order is whatever SQLite returns.
   */
  @Override
  public List<String> listAvatarUrlByEmail(final List<String> emails) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // 'not null' is SQLite's postfix NOT NULL test, the same as IS NOT NULL, so the isNull branch
    // below does not fire for this query.
    _stringBuilder.append("SELECT avatar FROM contact WHERE avatar not null AND main_email IN (");
    final int _inputSize = emails.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The list placeholders are the only parameters, so the argument count equals the list size;
    // it sizes the pooled query's bind slots.
    final int _argCount = 0 + _inputSize;
    // RoomSQLiteQuery.acquire takes a pooled query object; release in finally returns it to the
    // pool once the cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : emails) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    // The assertion sits just before the read, after binding, so a misuse fails before any
    // database access.
    __db.assertNotSuspendingTransaction();
    // false: the cursor is read as returned rather than copied first; null: no cancellation signal
    // for this blocking read.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // getCount sizes the list up front so it does not grow while rows are added.
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final String _item_1;
        if (_cursor.isNull(0)) {
          _item_1 = null;
        } else {
          _item_1 = _cursor.getString(0);
        }
        _result.add(_item_1);
      }
      return _result;
    } finally {
      // The cursor closes before the statement is released, and both run even when reading a row
      // throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Same shape as listAvatarUrlByEmail but returns names of rows whose name is set; names match
   * the input emails by neither position nor count.
   */
  @Override
  public List<String> getNameByEmail(final List<String> emails) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // 'name not null' drops rows without a name, so the result can be shorter than the email list.
    _stringBuilder.append("SELECT name FROM contact WHERE name not null AND main_email IN (");
    final int _inputSize = emails.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : emails) {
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
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final String _item_1;
        if (_cursor.isNull(0)) {
          _item_1 = null;
        } else {
          _item_1 = _cursor.getString(0);
        }
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Keeps visible rows (show_code=0) that carry more than the bare address: an avatar, a
   * decoration URL, or a name unlike local_part. A NULL name or local_part fails the last test,
   * since <> with NULL is not true. ORDER BY personal lists personal=0 rows before personal=1
   * rows.
   */
  @Override
  public Object listSimpleContactByEmailsHasUserInfo(final List<String> emails,
      final Continuation<? super List<SimpleContact>> $completion) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("\n");
    _stringBuilder.append("            SELECT ");
    _stringBuilder.append("\n");
    _stringBuilder.append("            qiye_account_id,name,avatar,decorate_url,main_email,display_email");
    _stringBuilder.append("\n");
    _stringBuilder.append("         FROM contact");
    _stringBuilder.append("\n");
    _stringBuilder.append("            WHERE show_code=0 AND  (avatar not null OR decorate_url not null OR name<>local_part) AND main_email ");
    _stringBuilder.append("\n");
    _stringBuilder.append("            IN(");
    // The input size fixes the placeholder count after IN(; emails bind to positions 1 to n.
    final int _inputSize = emails.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") ORDER BY personal ");
    _stringBuilder.append("\n");
    _stringBuilder.append("        ");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    // The query is acquired and bound on the calling thread before the coroutine starts; the
    // callable below then owns it and releases it in its finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : emails) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    // The signal goes to CoroutinesRoom.execute, which ties it to cancellation of the calling
    // coroutine.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // false: a plain read not wrapped in a transaction.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<SimpleContact>>() {
      @Override
      @NonNull
      public List<SimpleContact> call() throws Exception {
        // The callable runs the already bound query and maps rows on Room's query executor, not on
        // the caller's thread.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<SimpleContact> _result = new ArrayList<SimpleContact>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final SimpleContact _item_1;
            final String _tmpQiyeAccountId;
            if (_cursor.isNull(0)) {
              _tmpQiyeAccountId = null;
            } else {
              _tmpQiyeAccountId = _cursor.getString(0);
            }
            final String _tmpName;
            if (_cursor.isNull(1)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(1);
            }
            final String _tmpAvatar;
            if (_cursor.isNull(2)) {
              _tmpAvatar = null;
            } else {
              _tmpAvatar = _cursor.getString(2);
            }
            final String _tmpDecorateUrl;
            if (_cursor.isNull(3)) {
              _tmpDecorateUrl = null;
            } else {
              _tmpDecorateUrl = _cursor.getString(3);
            }
            final String _tmpMainEmail;
            if (_cursor.isNull(4)) {
              _tmpMainEmail = null;
            } else {
              _tmpMainEmail = _cursor.getString(4);
            }
            final String _tmpDisplayEmail;
            if (_cursor.isNull(5)) {
              _tmpDisplayEmail = null;
            } else {
              _tmpDisplayEmail = _cursor.getString(5);
            }
            // SimpleContact gets its six values in SELECT order: id, name, avatar, decoration URL,
            // main email and display email.
            _item_1 = new SimpleContact(_tmpQiyeAccountId,_tmpName,_tmpAvatar,_tmpDecorateUrl,_tmpMainEmail,_tmpDisplayEmail);
            _result.add(_item_1);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  /**
   * Keeps visible non-personal rows with status 0 and a type other than 0 or 4, then GROUP BY
   * keeps one row per qiye_account_id. For the non-grouped columns SQLite takes values from one
   * row of each group, so which duplicate supplies them is not fixed.
   */
  @Override
  public Object listSimpleContactCompany(final List<String> emails,
      final Continuation<? super List<SimpleContact>> $completion) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("\n");
    _stringBuilder.append("            SELECT ");
    _stringBuilder.append("\n");
    _stringBuilder.append("            qiye_account_id,name,avatar,decorate_url,main_email,display_email");
    _stringBuilder.append("\n");
    _stringBuilder.append("         FROM contact");
    _stringBuilder.append("\n");
    _stringBuilder.append("            WHERE show_code=0 AND status=0 AND personal=0 AND type<>0 AND type<>4 AND main_email IN (");
    // The emails fill placeholders 1 to n; GROUP BY comes after the closing parenthesis so it
    // applies to the filtered rows.
    final int _inputSize = emails.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    _stringBuilder.append("\n");
    _stringBuilder.append("            GROUP BY qiye_account_id");
    _stringBuilder.append("\n");
    _stringBuilder.append("        ");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : emails) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    // Cancellation of the calling coroutine is reported through this signal to
    // CoroutinesRoom.execute.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<SimpleContact>>() {
      @Override
      @NonNull
      public List<SimpleContact> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<SimpleContact> _result = new ArrayList<SimpleContact>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final SimpleContact _item_1;
            final String _tmpQiyeAccountId;
            if (_cursor.isNull(0)) {
              _tmpQiyeAccountId = null;
            } else {
              _tmpQiyeAccountId = _cursor.getString(0);
            }
            final String _tmpName;
            if (_cursor.isNull(1)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(1);
            }
            final String _tmpAvatar;
            if (_cursor.isNull(2)) {
              _tmpAvatar = null;
            } else {
              _tmpAvatar = _cursor.getString(2);
            }
            final String _tmpDecorateUrl;
            if (_cursor.isNull(3)) {
              _tmpDecorateUrl = null;
            } else {
              _tmpDecorateUrl = _cursor.getString(3);
            }
            final String _tmpMainEmail;
            if (_cursor.isNull(4)) {
              _tmpMainEmail = null;
            } else {
              _tmpMainEmail = _cursor.getString(4);
            }
            final String _tmpDisplayEmail;
            if (_cursor.isNull(5)) {
              _tmpDisplayEmail = null;
            } else {
              _tmpDisplayEmail = _cursor.getString(5);
            }
            // Same six-field SimpleContact as in listSimpleContactByEmailsHasUserInfo, read from
            // the same column positions.
            _item_1 = new SimpleContact(_tmpQiyeAccountId,_tmpName,_tmpAvatar,_tmpDecorateUrl,_tmpMainEmail,_tmpDisplayEmail);
            _result.add(_item_1);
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
  public List<ContactUiModel> listPersonalContactByEmail(final String email) {
    // The 23 selected columns fix the cursor indexes below: 0 qiye_account_id through 17
    // phone_list, 18 show_code, 19 enable_im, 20 unit_id, 21 unit_list, 22 display_email; changing
    // this list means renumbering every read.
    final String _sql = "SELECT \n            contact.qiye_account_id,name,main_email,email_list,avatar,decorate_url,personal,\n            first_letter,pinyin_name,first_pinyin,local_part,yunxin_account_id,status,org_id,\n            type,remark,priority,phone_list,show_code,enable_im,unit_id,unit_list,display_email\n         FROM contact WHERE personal=1 AND email_list LIKE '%'||?||'%'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (email == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, email);
    }
    // Checked after binding and before the blocking read, as in the other blocking queries here.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<ContactUiModel> _result = new ArrayList<ContactUiModel>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ContactUiModel _item;
        final String _tmpQiyeAccountId;
        if (_cursor.isNull(0)) {
          _tmpQiyeAccountId = null;
        } else {
          _tmpQiyeAccountId = _cursor.getString(0);
        }
        final String _tmpName;
        if (_cursor.isNull(1)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(1);
        }
        final String _tmpMainEmail;
        if (_cursor.isNull(2)) {
          _tmpMainEmail = null;
        } else {
          _tmpMainEmail = _cursor.getString(2);
        }
        // The raw stored string is read first; the converter below turns it into a list.
        final String _tmp;
        if (_cursor.isNull(3)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(3);
        }
        final List<String> _tmpEmailList;
        // jsonToList decodes the stored text; it receives null when the column is NULL, and what
        // it returns then depends on the converter.
        _tmpEmailList = __converters.jsonToList(_tmp);
        final String _tmpAvatar;
        if (_cursor.isNull(4)) {
          _tmpAvatar = null;
        } else {
          _tmpAvatar = _cursor.getString(4);
        }
        final String _tmpDecorateUrl;
        if (_cursor.isNull(5)) {
          _tmpDecorateUrl = null;
        } else {
          _tmpDecorateUrl = _cursor.getString(5);
        }
        final boolean _tmpPersonal;
        final int _tmp_1;
        // personal is read as an int and any nonzero value becomes true, matching the 1/0 encoding
        // used when writing.
        _tmp_1 = _cursor.getInt(6);
        _tmpPersonal = _tmp_1 != 0;
        final String _tmpFirstLetter;
        if (_cursor.isNull(7)) {
          _tmpFirstLetter = null;
        } else {
          _tmpFirstLetter = _cursor.getString(7);
        }
        final String _tmp_2;
        if (_cursor.isNull(8)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(8);
        }
        final List<String> _tmpPinyinName;
        // pinyin_name goes through the same string-list decoding as email_list.
        _tmpPinyinName = __converters.jsonToList(_tmp_2);
        final String _tmpFirstPinyin;
        if (_cursor.isNull(9)) {
          _tmpFirstPinyin = null;
        } else {
          _tmpFirstPinyin = _cursor.getString(9);
        }
        final String _tmpLocalPart;
        if (_cursor.isNull(10)) {
          _tmpLocalPart = null;
        } else {
          _tmpLocalPart = _cursor.getString(10);
        }
        final String _tmpYunxinAccountId;
        if (_cursor.isNull(11)) {
          _tmpYunxinAccountId = null;
        } else {
          _tmpYunxinAccountId = _cursor.getString(11);
        }
        // Boxed Integer keeps the difference between a NULL status and 0.
        final Integer _tmpStatus;
        if (_cursor.isNull(12)) {
          _tmpStatus = null;
        } else {
          _tmpStatus = _cursor.getInt(12);
        }
        final String _tmpOrgId;
        if (_cursor.isNull(13)) {
          _tmpOrgId = null;
        } else {
          _tmpOrgId = _cursor.getString(13);
        }
        final Integer _tmpType;
        if (_cursor.isNull(14)) {
          _tmpType = null;
        } else {
          _tmpType = _cursor.getInt(14);
        }
        final String _tmpRemark;
        if (_cursor.isNull(15)) {
          _tmpRemark = null;
        } else {
          _tmpRemark = _cursor.getString(15);
        }
        final String _tmpPriority;
        if (_cursor.isNull(16)) {
          _tmpPriority = null;
        } else {
          _tmpPriority = _cursor.getString(16);
        }
        final String _tmp_3;
        if (_cursor.isNull(17)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getString(17);
        }
        final List<String> _tmpPhoneList;
        // phone_list is decoded like email_list; fax_list and tel_list are not selected, so
        // ContactUiModel receives no values for them.
        _tmpPhoneList = __converters.jsonToList(_tmp_3);
        final boolean _tmpEnableIm;
        final int _tmp_4;
        // enable_im at index 19 is read here while show_code at 18 is skipped until after
        // construction.
        _tmp_4 = _cursor.getInt(19);
        _tmpEnableIm = _tmp_4 != 0;
        final String _tmpUnitId;
        if (_cursor.isNull(20)) {
          _tmpUnitId = null;
        } else {
          _tmpUnitId = _cursor.getString(20);
        }
        final String _tmp_5;
        if (_cursor.isNull(21)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getString(21);
        }
        final List<List<OrganizationDomainModel>> _tmpUnitList;
        // unit_list is decoded into nested lists by the organization converter, mirroring
        // unitListToString on write.
        _tmpUnitList = __organizationConverter.stringToUnitList(_tmp_5);
        final String _tmpDisplayEmail;
        if (_cursor.isNull(22)) {
          _tmpDisplayEmail = null;
        } else {
          _tmpDisplayEmail = _cursor.getString(22);
        }
        // The constructor takes 22 values and no show_code, so show_code from index 18 is applied
        // afterwards through setShowCode.
        _item = new ContactUiModel(_tmpQiyeAccountId,_tmpUnitId,_tmpName,_tmpLocalPart,_tmpMainEmail,_tmpEmailList,_tmpAvatar,_tmpDecorateUrl,_tmpPersonal,_tmpFirstLetter,_tmpPinyinName,_tmpFirstPinyin,_tmpYunxinAccountId,_tmpStatus,_tmpOrgId,_tmpType,_tmpRemark,_tmpPriority,_tmpPhoneList,_tmpEnableIm,_tmpUnitList,_tmpDisplayEmail);
        final Integer _tmpShowCode;
        if (_cursor.isNull(18)) {
          _tmpShowCode = null;
        } else {
          _tmpShowCode = _cursor.getInt(18);
        }
        // A NULL show_code is passed on as null rather than 0.
        _item.setShowCode(_tmpShowCode);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Blocking lookup of a visible non-personal row by exact main_email. Only the first cursor row
   * is used; with no ORDER BY, when several rows share the email, which one comes first is up to
   * SQLite. Returns null when nothing matches.
   */
  @Override
  public ContactUiModel getCompanyContactByEmail(final String email) {
    final String _sql = "SELECT \n            contact.qiye_account_id,name,main_email,email_list,avatar,decorate_url,personal,\n            first_letter,pinyin_name,first_pinyin,local_part,yunxin_account_id,status,org_id,\n            type,remark,priority,phone_list,show_code,enable_im,unit_id,unit_list,display_email\n         FROM contact WHERE personal=0 AND show_code=0 AND main_email=(?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (email == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, email);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final ContactUiModel _result;
      // moveToFirst is false on an empty result, which leads to the null return below.
      if (_cursor.moveToFirst()) {
        final String _tmpQiyeAccountId;
        if (_cursor.isNull(0)) {
          _tmpQiyeAccountId = null;
        } else {
          _tmpQiyeAccountId = _cursor.getString(0);
        }
        final String _tmpName;
        if (_cursor.isNull(1)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(1);
        }
        final String _tmpMainEmail;
        if (_cursor.isNull(2)) {
          _tmpMainEmail = null;
        } else {
          _tmpMainEmail = _cursor.getString(2);
        }
        final String _tmp;
        if (_cursor.isNull(3)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(3);
        }
        final List<String> _tmpEmailList;
        _tmpEmailList = __converters.jsonToList(_tmp);
        final String _tmpAvatar;
        if (_cursor.isNull(4)) {
          _tmpAvatar = null;
        } else {
          _tmpAvatar = _cursor.getString(4);
        }
        final String _tmpDecorateUrl;
        if (_cursor.isNull(5)) {
          _tmpDecorateUrl = null;
        } else {
          _tmpDecorateUrl = _cursor.getString(5);
        }
        final boolean _tmpPersonal;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(6);
        _tmpPersonal = _tmp_1 != 0;
        final String _tmpFirstLetter;
        if (_cursor.isNull(7)) {
          _tmpFirstLetter = null;
        } else {
          _tmpFirstLetter = _cursor.getString(7);
        }
        final String _tmp_2;
        if (_cursor.isNull(8)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(8);
        }
        final List<String> _tmpPinyinName;
        _tmpPinyinName = __converters.jsonToList(_tmp_2);
        final String _tmpFirstPinyin;
        if (_cursor.isNull(9)) {
          _tmpFirstPinyin = null;
        } else {
          _tmpFirstPinyin = _cursor.getString(9);
        }
        final String _tmpLocalPart;
        if (_cursor.isNull(10)) {
          _tmpLocalPart = null;
        } else {
          _tmpLocalPart = _cursor.getString(10);
        }
        final String _tmpYunxinAccountId;
        if (_cursor.isNull(11)) {
          _tmpYunxinAccountId = null;
        } else {
          _tmpYunxinAccountId = _cursor.getString(11);
        }
        final Integer _tmpStatus;
        if (_cursor.isNull(12)) {
          _tmpStatus = null;
        } else {
          _tmpStatus = _cursor.getInt(12);
        }
        final String _tmpOrgId;
        if (_cursor.isNull(13)) {
          _tmpOrgId = null;
        } else {
          _tmpOrgId = _cursor.getString(13);
        }
        final Integer _tmpType;
        if (_cursor.isNull(14)) {
          _tmpType = null;
        } else {
          _tmpType = _cursor.getInt(14);
        }
        final String _tmpRemark;
        if (_cursor.isNull(15)) {
          _tmpRemark = null;
        } else {
          _tmpRemark = _cursor.getString(15);
        }
        final String _tmpPriority;
        if (_cursor.isNull(16)) {
          _tmpPriority = null;
        } else {
          _tmpPriority = _cursor.getString(16);
        }
        final String _tmp_3;
        if (_cursor.isNull(17)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getString(17);
        }
        final List<String> _tmpPhoneList;
        _tmpPhoneList = __converters.jsonToList(_tmp_3);
        final boolean _tmpEnableIm;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(19);
        _tmpEnableIm = _tmp_4 != 0;
        final String _tmpUnitId;
        if (_cursor.isNull(20)) {
          _tmpUnitId = null;
        } else {
          _tmpUnitId = _cursor.getString(20);
        }
        final String _tmp_5;
        if (_cursor.isNull(21)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getString(21);
        }
        final List<List<OrganizationDomainModel>> _tmpUnitList;
        _tmpUnitList = __organizationConverter.stringToUnitList(_tmp_5);
        final String _tmpDisplayEmail;
        if (_cursor.isNull(22)) {
          _tmpDisplayEmail = null;
        } else {
          _tmpDisplayEmail = _cursor.getString(22);
        }
        // Built from the first row only; later rows in the cursor are never read.
        _result = new ContactUiModel(_tmpQiyeAccountId,_tmpUnitId,_tmpName,_tmpLocalPart,_tmpMainEmail,_tmpEmailList,_tmpAvatar,_tmpDecorateUrl,_tmpPersonal,_tmpFirstLetter,_tmpPinyinName,_tmpFirstPinyin,_tmpYunxinAccountId,_tmpStatus,_tmpOrgId,_tmpType,_tmpRemark,_tmpPriority,_tmpPhoneList,_tmpEnableIm,_tmpUnitList,_tmpDisplayEmail);
        final Integer _tmpShowCode;
        if (_cursor.isNull(18)) {
          _tmpShowCode = null;
        } else {
          _tmpShowCode = _cursor.getInt(18);
        }
        _result.setShowCode(_tmpShowCode);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Counts non-personal rows whose org_id equals unitKey; the argument is compared with org_id,
   * not unit_id. count(*) always yields one row, so the 0 fallback covers only a cursor with no
   * rows.
   */
  @Override
  public int getCompanyContactCount(final String unitKey) {
    final String _sql = "SELECT count(*) FROM contact WHERE personal=0 AND org_id=(?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (unitKey == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, unitKey);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // count(*) returns 0 rather than NULL for no matches, so getInt needs no null check.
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

  /**
   * Counts rows with personal=1; no parameter, so the query is acquired with zero bind slots.
   */
  @Override
  public int getPersonalDataCount() {
    final String _sql = "SELECT count(*) FROM contact WHERE personal=1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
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

  /**
   * Counts every contact_group row with no filter.
   */
  @Override
  public int getPersonalGroupCount() {
    final String _sql = "SELECT count(*) FROM contact_group";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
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

  /**
   * Returns a PagingSource of visible contacts in one unit, ordered by rank descending with
   * qiye_account_id as tie breaker, so the order stays the same from one page load to the next.
   * LimitOffsetPagingSource adds LIMIT and OFFSET per page and invalidates itself when contact
   * changes.
   */
  @NonNull
  @Override
  public PagingSource<Integer, ContactUiModel> listCompanyContactByUnitIdPaging(
      final String unitKey) {
    // This SQL is the base query; the paging source wraps it with its own LIMIT and OFFSET, so
    // none is written here.
    final String _sql = "\n        SELECT \n            contact.qiye_account_id,name,main_email,email_list,avatar,decorate_url,personal,\n            first_letter,pinyin_name,first_pinyin,local_part,yunxin_account_id,status,org_id,\n            type,remark,priority,phone_list,show_code,enable_im,unit_id,unit_list,display_email\n        \n        FROM contact \n        WHERE show_code=0 \n        AND unit_id=(?)\n        ORDER BY rank DESC,qiye_account_id ASC\n    ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (unitKey == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, unitKey);
    }
    // 'contact' is the table watched for changes; any write to it invalidates this source and the
    // pager requests a new one.
    return new LimitOffsetPagingSource<ContactUiModel>(_statement, __db, "contact") {
      @Override
      @NonNull
      protected List<ContactUiModel> convertRows(@NonNull final Cursor cursor) {
        // Constants instead of name lookups, because the SELECT lists its columns in a fixed
        // order; they equal positions 0 to 22 of that list.
        final int _cursorIndexOfQiyeAccountId = 0;
        final int _cursorIndexOfName = 1;
        final int _cursorIndexOfMainEmail = 2;
        final int _cursorIndexOfEmailList = 3;
        final int _cursorIndexOfAvatar = 4;
        final int _cursorIndexOfDecorateUrl = 5;
        final int _cursorIndexOfPersonal = 6;
        final int _cursorIndexOfFirstLetter = 7;
        final int _cursorIndexOfPinyinName = 8;
        final int _cursorIndexOfFirstPinyin = 9;
        final int _cursorIndexOfLocalPart = 10;
        final int _cursorIndexOfYunxinAccountId = 11;
        final int _cursorIndexOfStatus = 12;
        final int _cursorIndexOfOrgId = 13;
        final int _cursorIndexOfType = 14;
        final int _cursorIndexOfRemark = 15;
        final int _cursorIndexOfPriority = 16;
        final int _cursorIndexOfPhoneList = 17;
        final int _cursorIndexOfShowCode = 18;
        final int _cursorIndexOfEnableIm = 19;
        final int _cursorIndexOfUnitId = 20;
        final int _cursorIndexOfUnitList = 21;
        final int _cursorIndexOfDisplayEmail = 22;
        // convertRows receives the cursor for one page; closing it is left to the paging source.
        final List<ContactUiModel> _result = new ArrayList<ContactUiModel>(cursor.getCount());
        while (cursor.moveToNext()) {
          final ContactUiModel _item;
          final String _tmpQiyeAccountId;
          if (cursor.isNull(_cursorIndexOfQiyeAccountId)) {
            _tmpQiyeAccountId = null;
          } else {
            _tmpQiyeAccountId = cursor.getString(_cursorIndexOfQiyeAccountId);
          }
          final String _tmpName;
          if (cursor.isNull(_cursorIndexOfName)) {
            _tmpName = null;
          } else {
            _tmpName = cursor.getString(_cursorIndexOfName);
          }
          final String _tmpMainEmail;
          if (cursor.isNull(_cursorIndexOfMainEmail)) {
            _tmpMainEmail = null;
          } else {
            _tmpMainEmail = cursor.getString(_cursorIndexOfMainEmail);
          }
          final String _tmp;
          if (cursor.isNull(_cursorIndexOfEmailList)) {
            _tmp = null;
          } else {
            _tmp = cursor.getString(_cursorIndexOfEmailList);
          }
          final List<String> _tmpEmailList;
          // Decoding runs once per row of the page, so only loaded pages pay for converter work.
          _tmpEmailList = __converters.jsonToList(_tmp);
          final String _tmpAvatar;
          if (cursor.isNull(_cursorIndexOfAvatar)) {
            _tmpAvatar = null;
          } else {
            _tmpAvatar = cursor.getString(_cursorIndexOfAvatar);
          }
          final String _tmpDecorateUrl;
          if (cursor.isNull(_cursorIndexOfDecorateUrl)) {
            _tmpDecorateUrl = null;
          } else {
            _tmpDecorateUrl = cursor.getString(_cursorIndexOfDecorateUrl);
          }
          final boolean _tmpPersonal;
          final int _tmp_1;
          _tmp_1 = cursor.getInt(_cursorIndexOfPersonal);
          _tmpPersonal = _tmp_1 != 0;
          final String _tmpFirstLetter;
          if (cursor.isNull(_cursorIndexOfFirstLetter)) {
            _tmpFirstLetter = null;
          } else {
            _tmpFirstLetter = cursor.getString(_cursorIndexOfFirstLetter);
          }
          final String _tmp_2;
          if (cursor.isNull(_cursorIndexOfPinyinName)) {
            _tmp_2 = null;
          } else {
            _tmp_2 = cursor.getString(_cursorIndexOfPinyinName);
          }
          final List<String> _tmpPinyinName;
          _tmpPinyinName = __converters.jsonToList(_tmp_2);
          final String _tmpFirstPinyin;
          if (cursor.isNull(_cursorIndexOfFirstPinyin)) {
            _tmpFirstPinyin = null;
          } else {
            _tmpFirstPinyin = cursor.getString(_cursorIndexOfFirstPinyin);
          }
          final String _tmpLocalPart;
          if (cursor.isNull(_cursorIndexOfLocalPart)) {
            _tmpLocalPart = null;
          } else {
            _tmpLocalPart = cursor.getString(_cursorIndexOfLocalPart);
          }
          final String _tmpYunxinAccountId;
          if (cursor.isNull(_cursorIndexOfYunxinAccountId)) {
            _tmpYunxinAccountId = null;
          } else {
            _tmpYunxinAccountId = cursor.getString(_cursorIndexOfYunxinAccountId);
          }
          final Integer _tmpStatus;
          if (cursor.isNull(_cursorIndexOfStatus)) {
            _tmpStatus = null;
          } else {
            _tmpStatus = cursor.getInt(_cursorIndexOfStatus);
          }
          final String _tmpOrgId;
          if (cursor.isNull(_cursorIndexOfOrgId)) {
            _tmpOrgId = null;
          } else {
            _tmpOrgId = cursor.getString(_cursorIndexOfOrgId);
          }
          final Integer _tmpType;
          if (cursor.isNull(_cursorIndexOfType)) {
            _tmpType = null;
          } else {
            _tmpType = cursor.getInt(_cursorIndexOfType);
          }
          final String _tmpRemark;
          if (cursor.isNull(_cursorIndexOfRemark)) {
            _tmpRemark = null;
          } else {
            _tmpRemark = cursor.getString(_cursorIndexOfRemark);
          }
          final String _tmpPriority;
          if (cursor.isNull(_cursorIndexOfPriority)) {
            _tmpPriority = null;
          } else {
            _tmpPriority = cursor.getString(_cursorIndexOfPriority);
          }
          final String _tmp_3;
          if (cursor.isNull(_cursorIndexOfPhoneList)) {
            _tmp_3 = null;
          } else {
            _tmp_3 = cursor.getString(_cursorIndexOfPhoneList);
          }
          final List<String> _tmpPhoneList;
          _tmpPhoneList = __converters.jsonToList(_tmp_3);
          final boolean _tmpEnableIm;
          final int _tmp_4;
          _tmp_4 = cursor.getInt(_cursorIndexOfEnableIm);
          _tmpEnableIm = _tmp_4 != 0;
          final String _tmpUnitId;
          if (cursor.isNull(_cursorIndexOfUnitId)) {
            _tmpUnitId = null;
          } else {
            _tmpUnitId = cursor.getString(_cursorIndexOfUnitId);
          }
          final String _tmp_5;
          if (cursor.isNull(_cursorIndexOfUnitList)) {
            _tmp_5 = null;
          } else {
            _tmp_5 = cursor.getString(_cursorIndexOfUnitList);
          }
          final List<List<OrganizationDomainModel>> _tmpUnitList;
          _tmpUnitList = __organizationConverter.stringToUnitList(_tmp_5);
          final String _tmpDisplayEmail;
          if (cursor.isNull(_cursorIndexOfDisplayEmail)) {
            _tmpDisplayEmail = null;
          } else {
            _tmpDisplayEmail = cursor.getString(_cursorIndexOfDisplayEmail);
          }
          _item = new ContactUiModel(_tmpQiyeAccountId,_tmpUnitId,_tmpName,_tmpLocalPart,_tmpMainEmail,_tmpEmailList,_tmpAvatar,_tmpDecorateUrl,_tmpPersonal,_tmpFirstLetter,_tmpPinyinName,_tmpFirstPinyin,_tmpYunxinAccountId,_tmpStatus,_tmpOrgId,_tmpType,_tmpRemark,_tmpPriority,_tmpPhoneList,_tmpEnableIm,_tmpUnitList,_tmpDisplayEmail);
          final Integer _tmpShowCode;
          if (cursor.isNull(_cursorIndexOfShowCode)) {
            _tmpShowCode = null;
          } else {
            _tmpShowCode = cursor.getInt(_cursorIndexOfShowCode);
          }
          // show_code is applied after construction, as in every ContactUiModel mapping in this
          // class.
          _item.setShowCode(_tmpShowCode);
          _result.add(_item);
        }
        return _result;
      }
    };
  }

  /**
   * Suspend whole-list variant for one unit with a different order: sort_type ascending, then
   * whole_pinyin ascending. Example: rows with sort_type 0 come before sort_type 1, each group
   * alphabetical by whole_pinyin.
   */
  @Override
  public Object listCompanyContactByUnitId(final String unitKey,
      final Continuation<? super List<ContactUiModel>> $completion) {
    final String _sql = "\n        SELECT \n            contact.qiye_account_id,name,main_email,email_list,avatar,decorate_url,personal,\n            first_letter,pinyin_name,first_pinyin,local_part,yunxin_account_id,status,org_id,\n            type,remark,priority,phone_list,show_code,enable_im,unit_id,unit_list,display_email\n         FROM contact \n        WHERE show_code=0 AND unit_id=(?)\n        ORDER BY sort_type ASC,whole_pinyin ASC\n    ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (unitKey == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, unitKey);
    }
    // The query is already bound when the signal is created; the callable only reads and releases
    // it.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<ContactUiModel>>() {
      @Override
      @NonNull
      public List<ContactUiModel> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<ContactUiModel> _result = new ArrayList<ContactUiModel>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ContactUiModel _item;
            final String _tmpQiyeAccountId;
            if (_cursor.isNull(0)) {
              _tmpQiyeAccountId = null;
            } else {
              _tmpQiyeAccountId = _cursor.getString(0);
            }
            final String _tmpName;
            if (_cursor.isNull(1)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(1);
            }
            final String _tmpMainEmail;
            if (_cursor.isNull(2)) {
              _tmpMainEmail = null;
            } else {
              _tmpMainEmail = _cursor.getString(2);
            }
            final String _tmp;
            if (_cursor.isNull(3)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(3);
            }
            final List<String> _tmpEmailList;
            // email_list is decoded per row even when the caller needs only a few fields.
            _tmpEmailList = __converters.jsonToList(_tmp);
            final String _tmpAvatar;
            if (_cursor.isNull(4)) {
              _tmpAvatar = null;
            } else {
              _tmpAvatar = _cursor.getString(4);
            }
            final String _tmpDecorateUrl;
            if (_cursor.isNull(5)) {
              _tmpDecorateUrl = null;
            } else {
              _tmpDecorateUrl = _cursor.getString(5);
            }
            final boolean _tmpPersonal;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(6);
            _tmpPersonal = _tmp_1 != 0;
            final String _tmpFirstLetter;
            if (_cursor.isNull(7)) {
              _tmpFirstLetter = null;
            } else {
              _tmpFirstLetter = _cursor.getString(7);
            }
            final String _tmp_2;
            if (_cursor.isNull(8)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(8);
            }
            final List<String> _tmpPinyinName;
            _tmpPinyinName = __converters.jsonToList(_tmp_2);
            final String _tmpFirstPinyin;
            if (_cursor.isNull(9)) {
              _tmpFirstPinyin = null;
            } else {
              _tmpFirstPinyin = _cursor.getString(9);
            }
            final String _tmpLocalPart;
            if (_cursor.isNull(10)) {
              _tmpLocalPart = null;
            } else {
              _tmpLocalPart = _cursor.getString(10);
            }
            final String _tmpYunxinAccountId;
            if (_cursor.isNull(11)) {
              _tmpYunxinAccountId = null;
            } else {
              _tmpYunxinAccountId = _cursor.getString(11);
            }
            final Integer _tmpStatus;
            if (_cursor.isNull(12)) {
              _tmpStatus = null;
            } else {
              _tmpStatus = _cursor.getInt(12);
            }
            final String _tmpOrgId;
            if (_cursor.isNull(13)) {
              _tmpOrgId = null;
            } else {
              _tmpOrgId = _cursor.getString(13);
            }
            final Integer _tmpType;
            if (_cursor.isNull(14)) {
              _tmpType = null;
            } else {
              _tmpType = _cursor.getInt(14);
            }
            final String _tmpRemark;
            if (_cursor.isNull(15)) {
              _tmpRemark = null;
            } else {
              _tmpRemark = _cursor.getString(15);
            }
            final String _tmpPriority;
            if (_cursor.isNull(16)) {
              _tmpPriority = null;
            } else {
              _tmpPriority = _cursor.getString(16);
            }
            final String _tmp_3;
            if (_cursor.isNull(17)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(17);
            }
            final List<String> _tmpPhoneList;
            _tmpPhoneList = __converters.jsonToList(_tmp_3);
            final boolean _tmpEnableIm;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(19);
            _tmpEnableIm = _tmp_4 != 0;
            final String _tmpUnitId;
            if (_cursor.isNull(20)) {
              _tmpUnitId = null;
            } else {
              _tmpUnitId = _cursor.getString(20);
            }
            final String _tmp_5;
            if (_cursor.isNull(21)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getString(21);
            }
            final List<List<OrganizationDomainModel>> _tmpUnitList;
            _tmpUnitList = __organizationConverter.stringToUnitList(_tmp_5);
            final String _tmpDisplayEmail;
            if (_cursor.isNull(22)) {
              _tmpDisplayEmail = null;
            } else {
              _tmpDisplayEmail = _cursor.getString(22);
            }
            _item = new ContactUiModel(_tmpQiyeAccountId,_tmpUnitId,_tmpName,_tmpLocalPart,_tmpMainEmail,_tmpEmailList,_tmpAvatar,_tmpDecorateUrl,_tmpPersonal,_tmpFirstLetter,_tmpPinyinName,_tmpFirstPinyin,_tmpYunxinAccountId,_tmpStatus,_tmpOrgId,_tmpType,_tmpRemark,_tmpPriority,_tmpPhoneList,_tmpEnableIm,_tmpUnitList,_tmpDisplayEmail);
            final Integer _tmpShowCode;
            if (_cursor.isNull(18)) {
              _tmpShowCode = null;
            } else {
              _tmpShowCode = _cursor.getInt(18);
            }
            _item.setShowCode(_tmpShowCode);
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

  /**
   * Returns contact ids linked to one group, one entry per relation row, in whatever order SQLite
   * returns them.
   */
  @Override
  public Object listContactIdByGroupId(final String groupId,
      final Continuation<? super List<String>> $completion) {
    final String _sql = "\n        SELECT contact_id FROM contact_group_relation WHERE group_id=(?)\n    ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (groupId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, groupId);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<String>>() {
      @Override
      @NonNull
      public List<String> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Sized from getCount; a NULL contact_id would still be added as a null element.
          final List<String> _result = new ArrayList<String>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final String _item;
            if (_cursor.isNull(0)) {
              _item = null;
            } else {
              _item = _cursor.getString(0);
            }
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

  /**
   * Returns contact_id of every relation row sorted by contact_id; a contact in three groups
   * appears three times, next to each other because of the sort.
   */
  @Override
  public Object listContactInGroup(final Continuation<? super List<String>> $completion) {
    final String _sql = "\n        SELECT contact_id FROM contact_group_relation ORDER BY contact_id\n    ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<String>>() {
      @Override
      @NonNull
      public List<String> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<String> _result = new ArrayList<String>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final String _item;
            if (_cursor.isNull(0)) {
              _item = null;
            } else {
              _item = _cursor.getString(0);
            }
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

  /**
   * Returns the group ids one contact is linked to; an empty list when the contact has no links or
   * the id is null.
   */
  @Override
  public Object listGroupIdByContactId(final String contactId,
      final Continuation<? super List<String>> $completion) {
    final String _sql = "\n        SELECT group_id FROM contact_group_relation WHERE contact_id=(?)\n    ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (contactId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, contactId);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<String>>() {
      @Override
      @NonNull
      public List<String> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<String> _result = new ArrayList<String>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final String _item;
            if (_cursor.isNull(0)) {
              _item = null;
            } else {
              _item = _cursor.getString(0);
            }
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

  /**
   * Pages the contacts linked to groupId through the relation table, ordered by first_letter.
   * Membership is resolved by an IN subquery, so a contact linked twice still appears once.
   */
  @NonNull
  @Override
  public PagingSource<Integer, ContactUiModel> listContactByGroupIdPaging(final String groupId) {
    final String _sql = "\n        SELECT \n            contact.qiye_account_id,name,main_email,email_list,avatar,decorate_url,personal,\n            first_letter,pinyin_name,first_pinyin,local_part,yunxin_account_id,status,org_id,\n            type,remark,priority,phone_list,show_code,enable_im,unit_id,unit_list,display_email\n        \n        FROM contact \n        WHERE qiye_account_id \n        IN (SELECT contact_id FROM contact_group_relation WHERE group_id=(?))\n        ORDER BY first_letter\n    ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (groupId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, groupId);
    }
    // Both table names are passed so a write to contact or to contact_group_relation invalidates
    // the source.
    return new LimitOffsetPagingSource<ContactUiModel>(_statement, __db, "contact", "contact_group_relation") {
      @Override
      @NonNull
      protected List<ContactUiModel> convertRows(@NonNull final Cursor cursor) {
        final int _cursorIndexOfQiyeAccountId = 0;
        final int _cursorIndexOfName = 1;
        final int _cursorIndexOfMainEmail = 2;
        final int _cursorIndexOfEmailList = 3;
        final int _cursorIndexOfAvatar = 4;
        final int _cursorIndexOfDecorateUrl = 5;
        final int _cursorIndexOfPersonal = 6;
        final int _cursorIndexOfFirstLetter = 7;
        final int _cursorIndexOfPinyinName = 8;
        final int _cursorIndexOfFirstPinyin = 9;
        final int _cursorIndexOfLocalPart = 10;
        final int _cursorIndexOfYunxinAccountId = 11;
        final int _cursorIndexOfStatus = 12;
        final int _cursorIndexOfOrgId = 13;
        final int _cursorIndexOfType = 14;
        final int _cursorIndexOfRemark = 15;
        final int _cursorIndexOfPriority = 16;
        final int _cursorIndexOfPhoneList = 17;
        final int _cursorIndexOfShowCode = 18;
        final int _cursorIndexOfEnableIm = 19;
        final int _cursorIndexOfUnitId = 20;
        final int _cursorIndexOfUnitList = 21;
        final int _cursorIndexOfDisplayEmail = 22;
        final List<ContactUiModel> _result = new ArrayList<ContactUiModel>(cursor.getCount());
        while (cursor.moveToNext()) {
          final ContactUiModel _item;
          final String _tmpQiyeAccountId;
          if (cursor.isNull(_cursorIndexOfQiyeAccountId)) {
            _tmpQiyeAccountId = null;
          } else {
            _tmpQiyeAccountId = cursor.getString(_cursorIndexOfQiyeAccountId);
          }
          final String _tmpName;
          if (cursor.isNull(_cursorIndexOfName)) {
            _tmpName = null;
          } else {
            _tmpName = cursor.getString(_cursorIndexOfName);
          }
          final String _tmpMainEmail;
          if (cursor.isNull(_cursorIndexOfMainEmail)) {
            _tmpMainEmail = null;
          } else {
            _tmpMainEmail = cursor.getString(_cursorIndexOfMainEmail);
          }
          final String _tmp;
          if (cursor.isNull(_cursorIndexOfEmailList)) {
            _tmp = null;
          } else {
            _tmp = cursor.getString(_cursorIndexOfEmailList);
          }
          final List<String> _tmpEmailList;
          _tmpEmailList = __converters.jsonToList(_tmp);
          final String _tmpAvatar;
          if (cursor.isNull(_cursorIndexOfAvatar)) {
            _tmpAvatar = null;
          } else {
            _tmpAvatar = cursor.getString(_cursorIndexOfAvatar);
          }
          final String _tmpDecorateUrl;
          if (cursor.isNull(_cursorIndexOfDecorateUrl)) {
            _tmpDecorateUrl = null;
          } else {
            _tmpDecorateUrl = cursor.getString(_cursorIndexOfDecorateUrl);
          }
          final boolean _tmpPersonal;
          final int _tmp_1;
          _tmp_1 = cursor.getInt(_cursorIndexOfPersonal);
          _tmpPersonal = _tmp_1 != 0;
          final String _tmpFirstLetter;
          if (cursor.isNull(_cursorIndexOfFirstLetter)) {
            _tmpFirstLetter = null;
          } else {
            _tmpFirstLetter = cursor.getString(_cursorIndexOfFirstLetter);
          }
          final String _tmp_2;
          if (cursor.isNull(_cursorIndexOfPinyinName)) {
            _tmp_2 = null;
          } else {
            _tmp_2 = cursor.getString(_cursorIndexOfPinyinName);
          }
          final List<String> _tmpPinyinName;
          // pinyin_name decoding is the same as in every other ContactUiModel mapping here.
          _tmpPinyinName = __converters.jsonToList(_tmp_2);
          final String _tmpFirstPinyin;
          if (cursor.isNull(_cursorIndexOfFirstPinyin)) {
            _tmpFirstPinyin = null;
          } else {
            _tmpFirstPinyin = cursor.getString(_cursorIndexOfFirstPinyin);
          }
          final String _tmpLocalPart;
          if (cursor.isNull(_cursorIndexOfLocalPart)) {
            _tmpLocalPart = null;
          } else {
            _tmpLocalPart = cursor.getString(_cursorIndexOfLocalPart);
          }
          final String _tmpYunxinAccountId;
          if (cursor.isNull(_cursorIndexOfYunxinAccountId)) {
            _tmpYunxinAccountId = null;
          } else {
            _tmpYunxinAccountId = cursor.getString(_cursorIndexOfYunxinAccountId);
          }
          final Integer _tmpStatus;
          if (cursor.isNull(_cursorIndexOfStatus)) {
            _tmpStatus = null;
          } else {
            _tmpStatus = cursor.getInt(_cursorIndexOfStatus);
          }
          final String _tmpOrgId;
          if (cursor.isNull(_cursorIndexOfOrgId)) {
            _tmpOrgId = null;
          } else {
            _tmpOrgId = cursor.getString(_cursorIndexOfOrgId);
          }
          final Integer _tmpType;
          if (cursor.isNull(_cursorIndexOfType)) {
            _tmpType = null;
          } else {
            _tmpType = cursor.getInt(_cursorIndexOfType);
          }
          final String _tmpRemark;
          if (cursor.isNull(_cursorIndexOfRemark)) {
            _tmpRemark = null;
          } else {
            _tmpRemark = cursor.getString(_cursorIndexOfRemark);
          }
          final String _tmpPriority;
          if (cursor.isNull(_cursorIndexOfPriority)) {
            _tmpPriority = null;
          } else {
            _tmpPriority = cursor.getString(_cursorIndexOfPriority);
          }
          final String _tmp_3;
          if (cursor.isNull(_cursorIndexOfPhoneList)) {
            _tmp_3 = null;
          } else {
            _tmp_3 = cursor.getString(_cursorIndexOfPhoneList);
          }
          final List<String> _tmpPhoneList;
          _tmpPhoneList = __converters.jsonToList(_tmp_3);
          final boolean _tmpEnableIm;
          final int _tmp_4;
          _tmp_4 = cursor.getInt(_cursorIndexOfEnableIm);
          _tmpEnableIm = _tmp_4 != 0;
          final String _tmpUnitId;
          if (cursor.isNull(_cursorIndexOfUnitId)) {
            _tmpUnitId = null;
          } else {
            _tmpUnitId = cursor.getString(_cursorIndexOfUnitId);
          }
          final String _tmp_5;
          if (cursor.isNull(_cursorIndexOfUnitList)) {
            _tmp_5 = null;
          } else {
            _tmp_5 = cursor.getString(_cursorIndexOfUnitList);
          }
          final List<List<OrganizationDomainModel>> _tmpUnitList;
          _tmpUnitList = __organizationConverter.stringToUnitList(_tmp_5);
          final String _tmpDisplayEmail;
          if (cursor.isNull(_cursorIndexOfDisplayEmail)) {
            _tmpDisplayEmail = null;
          } else {
            _tmpDisplayEmail = cursor.getString(_cursorIndexOfDisplayEmail);
          }
          _item = new ContactUiModel(_tmpQiyeAccountId,_tmpUnitId,_tmpName,_tmpLocalPart,_tmpMainEmail,_tmpEmailList,_tmpAvatar,_tmpDecorateUrl,_tmpPersonal,_tmpFirstLetter,_tmpPinyinName,_tmpFirstPinyin,_tmpYunxinAccountId,_tmpStatus,_tmpOrgId,_tmpType,_tmpRemark,_tmpPriority,_tmpPhoneList,_tmpEnableIm,_tmpUnitList,_tmpDisplayEmail);
          final Integer _tmpShowCode;
          if (cursor.isNull(_cursorIndexOfShowCode)) {
            _tmpShowCode = null;
          } else {
            _tmpShowCode = cursor.getInt(_cursorIndexOfShowCode);
          }
          _item.setShowCode(_tmpShowCode);
          _result.add(_item);
        }
        return _result;
      }
    };
  }

  /**
   * Whole-list counterpart of listContactByGroupIdPaging with identical SQL; the result stays the
   * same size no matter how many duplicate links exist, because IN only tests membership.
   */
  @Override
  public Object listContactByGroupId(final String groupId,
      final Continuation<? super List<ContactUiModel>> $completion) {
    final String _sql = "\n        SELECT \n            contact.qiye_account_id,name,main_email,email_list,avatar,decorate_url,personal,\n            first_letter,pinyin_name,first_pinyin,local_part,yunxin_account_id,status,org_id,\n            type,remark,priority,phone_list,show_code,enable_im,unit_id,unit_list,display_email\n        \n        FROM contact \n        WHERE qiye_account_id \n        IN (SELECT contact_id FROM contact_group_relation WHERE group_id=(?))\n        ORDER BY first_letter\n    ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (groupId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, groupId);
    }
    // No transaction is needed for this single SELECT, hence the false flag on the next line.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<ContactUiModel>>() {
      @Override
      @NonNull
      public List<ContactUiModel> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<ContactUiModel> _result = new ArrayList<ContactUiModel>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ContactUiModel _item;
            final String _tmpQiyeAccountId;
            if (_cursor.isNull(0)) {
              _tmpQiyeAccountId = null;
            } else {
              _tmpQiyeAccountId = _cursor.getString(0);
            }
            final String _tmpName;
            if (_cursor.isNull(1)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(1);
            }
            final String _tmpMainEmail;
            if (_cursor.isNull(2)) {
              _tmpMainEmail = null;
            } else {
              _tmpMainEmail = _cursor.getString(2);
            }
            final String _tmp;
            if (_cursor.isNull(3)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(3);
            }
            final List<String> _tmpEmailList;
            _tmpEmailList = __converters.jsonToList(_tmp);
            final String _tmpAvatar;
            if (_cursor.isNull(4)) {
              _tmpAvatar = null;
            } else {
              _tmpAvatar = _cursor.getString(4);
            }
            final String _tmpDecorateUrl;
            if (_cursor.isNull(5)) {
              _tmpDecorateUrl = null;
            } else {
              _tmpDecorateUrl = _cursor.getString(5);
            }
            final boolean _tmpPersonal;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(6);
            _tmpPersonal = _tmp_1 != 0;
            final String _tmpFirstLetter;
            if (_cursor.isNull(7)) {
              _tmpFirstLetter = null;
            } else {
              _tmpFirstLetter = _cursor.getString(7);
            }
            final String _tmp_2;
            if (_cursor.isNull(8)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(8);
            }
            final List<String> _tmpPinyinName;
            _tmpPinyinName = __converters.jsonToList(_tmp_2);
            final String _tmpFirstPinyin;
            if (_cursor.isNull(9)) {
              _tmpFirstPinyin = null;
            } else {
              _tmpFirstPinyin = _cursor.getString(9);
            }
            final String _tmpLocalPart;
            if (_cursor.isNull(10)) {
              _tmpLocalPart = null;
            } else {
              _tmpLocalPart = _cursor.getString(10);
            }
            final String _tmpYunxinAccountId;
            if (_cursor.isNull(11)) {
              _tmpYunxinAccountId = null;
            } else {
              _tmpYunxinAccountId = _cursor.getString(11);
            }
            final Integer _tmpStatus;
            if (_cursor.isNull(12)) {
              _tmpStatus = null;
            } else {
              _tmpStatus = _cursor.getInt(12);
            }
            final String _tmpOrgId;
            if (_cursor.isNull(13)) {
              _tmpOrgId = null;
            } else {
              _tmpOrgId = _cursor.getString(13);
            }
            final Integer _tmpType;
            if (_cursor.isNull(14)) {
              _tmpType = null;
            } else {
              _tmpType = _cursor.getInt(14);
            }
            final String _tmpRemark;
            if (_cursor.isNull(15)) {
              _tmpRemark = null;
            } else {
              _tmpRemark = _cursor.getString(15);
            }
            final String _tmpPriority;
            if (_cursor.isNull(16)) {
              _tmpPriority = null;
            } else {
              _tmpPriority = _cursor.getString(16);
            }
            final String _tmp_3;
            if (_cursor.isNull(17)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(17);
            }
            final List<String> _tmpPhoneList;
            _tmpPhoneList = __converters.jsonToList(_tmp_3);
            final boolean _tmpEnableIm;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(19);
            _tmpEnableIm = _tmp_4 != 0;
            final String _tmpUnitId;
            if (_cursor.isNull(20)) {
              _tmpUnitId = null;
            } else {
              _tmpUnitId = _cursor.getString(20);
            }
            final String _tmp_5;
            if (_cursor.isNull(21)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getString(21);
            }
            final List<List<OrganizationDomainModel>> _tmpUnitList;
            _tmpUnitList = __organizationConverter.stringToUnitList(_tmp_5);
            final String _tmpDisplayEmail;
            if (_cursor.isNull(22)) {
              _tmpDisplayEmail = null;
            } else {
              _tmpDisplayEmail = _cursor.getString(22);
            }
            _item = new ContactUiModel(_tmpQiyeAccountId,_tmpUnitId,_tmpName,_tmpLocalPart,_tmpMainEmail,_tmpEmailList,_tmpAvatar,_tmpDecorateUrl,_tmpPersonal,_tmpFirstLetter,_tmpPinyinName,_tmpFirstPinyin,_tmpYunxinAccountId,_tmpStatus,_tmpOrgId,_tmpType,_tmpRemark,_tmpPriority,_tmpPhoneList,_tmpEnableIm,_tmpUnitList,_tmpDisplayEmail);
            final Integer _tmpShowCode;
            if (_cursor.isNull(18)) {
              _tmpShowCode = null;
            } else {
              _tmpShowCode = _cursor.getInt(18);
            }
            _item.setShowCode(_tmpShowCode);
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

  /**
   * Email placeholders come first, then one for orgKey. Example: three emails give IN (?,?,?) AND
   * org_id=(?), with emails bound to 1 to 3, orgKey to 4, and an argument count of 4.
   */
  @Override
  public Object listContactByEmailList(final List<String> emails, final String orgKey,
      final Continuation<? super List<ContactUiModel>> $completion) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("\n");
    _stringBuilder.append("            SELECT ");
    _stringBuilder.append("\n");
    _stringBuilder.append("            contact.qiye_account_id,name,main_email,email_list,avatar,decorate_url,personal,");
    _stringBuilder.append("\n");
    _stringBuilder.append("            first_letter,pinyin_name,first_pinyin,local_part,yunxin_account_id,status,org_id,");
    _stringBuilder.append("\n");
    _stringBuilder.append("            type,remark,priority,phone_list,show_code,enable_im,unit_id,unit_list,display_email");
    _stringBuilder.append("\n");
    _stringBuilder.append("         FROM contact");
    _stringBuilder.append("\n");
    _stringBuilder.append("            WHERE main_email IN (");
    final int _inputSize = emails.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") AND org_id=(");
    _stringBuilder.append("?");
    _stringBuilder.append(")");
    _stringBuilder.append("\n");
    _stringBuilder.append("        ");
    final String _sql = _stringBuilder.toString();
    // One extra slot beyond the list for the org_id placeholder.
    final int _argCount = 1 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : emails) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    // 1 + _inputSize is the position right after the last email placeholder, whatever the loop
    // left in _argIndex.
    _argIndex = 1 + _inputSize;
    // A null orgKey binds NULL, so org_id=NULL matches nothing and the result is empty.
    if (orgKey == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, orgKey);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<ContactUiModel>>() {
      @Override
      @NonNull
      public List<ContactUiModel> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<ContactUiModel> _result = new ArrayList<ContactUiModel>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ContactUiModel _item_1;
            final String _tmpQiyeAccountId;
            if (_cursor.isNull(0)) {
              _tmpQiyeAccountId = null;
            } else {
              _tmpQiyeAccountId = _cursor.getString(0);
            }
            final String _tmpName;
            if (_cursor.isNull(1)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(1);
            }
            final String _tmpMainEmail;
            if (_cursor.isNull(2)) {
              _tmpMainEmail = null;
            } else {
              _tmpMainEmail = _cursor.getString(2);
            }
            final String _tmp;
            if (_cursor.isNull(3)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(3);
            }
            final List<String> _tmpEmailList;
            _tmpEmailList = __converters.jsonToList(_tmp);
            final String _tmpAvatar;
            if (_cursor.isNull(4)) {
              _tmpAvatar = null;
            } else {
              _tmpAvatar = _cursor.getString(4);
            }
            final String _tmpDecorateUrl;
            if (_cursor.isNull(5)) {
              _tmpDecorateUrl = null;
            } else {
              _tmpDecorateUrl = _cursor.getString(5);
            }
            final boolean _tmpPersonal;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(6);
            _tmpPersonal = _tmp_1 != 0;
            final String _tmpFirstLetter;
            if (_cursor.isNull(7)) {
              _tmpFirstLetter = null;
            } else {
              _tmpFirstLetter = _cursor.getString(7);
            }
            final String _tmp_2;
            if (_cursor.isNull(8)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(8);
            }
            final List<String> _tmpPinyinName;
            _tmpPinyinName = __converters.jsonToList(_tmp_2);
            final String _tmpFirstPinyin;
            if (_cursor.isNull(9)) {
              _tmpFirstPinyin = null;
            } else {
              _tmpFirstPinyin = _cursor.getString(9);
            }
            final String _tmpLocalPart;
            if (_cursor.isNull(10)) {
              _tmpLocalPart = null;
            } else {
              _tmpLocalPart = _cursor.getString(10);
            }
            final String _tmpYunxinAccountId;
            if (_cursor.isNull(11)) {
              _tmpYunxinAccountId = null;
            } else {
              _tmpYunxinAccountId = _cursor.getString(11);
            }
            final Integer _tmpStatus;
            if (_cursor.isNull(12)) {
              _tmpStatus = null;
            } else {
              _tmpStatus = _cursor.getInt(12);
            }
            final String _tmpOrgId;
            if (_cursor.isNull(13)) {
              _tmpOrgId = null;
            } else {
              _tmpOrgId = _cursor.getString(13);
            }
            final Integer _tmpType;
            if (_cursor.isNull(14)) {
              _tmpType = null;
            } else {
              _tmpType = _cursor.getInt(14);
            }
            final String _tmpRemark;
            if (_cursor.isNull(15)) {
              _tmpRemark = null;
            } else {
              _tmpRemark = _cursor.getString(15);
            }
            final String _tmpPriority;
            if (_cursor.isNull(16)) {
              _tmpPriority = null;
            } else {
              _tmpPriority = _cursor.getString(16);
            }
            final String _tmp_3;
            if (_cursor.isNull(17)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(17);
            }
            final List<String> _tmpPhoneList;
            _tmpPhoneList = __converters.jsonToList(_tmp_3);
            final boolean _tmpEnableIm;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(19);
            _tmpEnableIm = _tmp_4 != 0;
            final String _tmpUnitId;
            if (_cursor.isNull(20)) {
              _tmpUnitId = null;
            } else {
              _tmpUnitId = _cursor.getString(20);
            }
            final String _tmp_5;
            if (_cursor.isNull(21)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getString(21);
            }
            final List<List<OrganizationDomainModel>> _tmpUnitList;
            _tmpUnitList = __organizationConverter.stringToUnitList(_tmp_5);
            final String _tmpDisplayEmail;
            if (_cursor.isNull(22)) {
              _tmpDisplayEmail = null;
            } else {
              _tmpDisplayEmail = _cursor.getString(22);
            }
            _item_1 = new ContactUiModel(_tmpQiyeAccountId,_tmpUnitId,_tmpName,_tmpLocalPart,_tmpMainEmail,_tmpEmailList,_tmpAvatar,_tmpDecorateUrl,_tmpPersonal,_tmpFirstLetter,_tmpPinyinName,_tmpFirstPinyin,_tmpYunxinAccountId,_tmpStatus,_tmpOrgId,_tmpType,_tmpRemark,_tmpPriority,_tmpPhoneList,_tmpEnableIm,_tmpUnitList,_tmpDisplayEmail);
            final Integer _tmpShowCode;
            if (_cursor.isNull(18)) {
              _tmpShowCode = null;
            } else {
              _tmpShowCode = _cursor.getInt(18);
            }
            _item_1.setShowCode(_tmpShowCode);
            _result.add(_item_1);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  /**
   * Matches unit_id by substring, so unitId '12' also matches '312' or '1200'; only visible rows
   * (show_code=0) are kept. A null unitId makes the pattern NULL and returns nothing.
   */
  @Override
  public Object listContactByUnitId(final String unitId,
      final Continuation<? super List<ContactUiModel>> $completion) {
    final String _sql = "\n        SELECT \n            contact.qiye_account_id,name,main_email,email_list,avatar,decorate_url,personal,\n            first_letter,pinyin_name,first_pinyin,local_part,yunxin_account_id,status,org_id,\n            type,remark,priority,phone_list,show_code,enable_im,unit_id,unit_list,display_email\n         \n        FROM contact \n        WHERE show_code=0 \n        AND unit_id LIKE '%'||?||'%'  \n        ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (unitId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, unitId);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<ContactUiModel>>() {
      @Override
      @NonNull
      public List<ContactUiModel> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<ContactUiModel> _result = new ArrayList<ContactUiModel>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ContactUiModel _item;
            final String _tmpQiyeAccountId;
            if (_cursor.isNull(0)) {
              _tmpQiyeAccountId = null;
            } else {
              _tmpQiyeAccountId = _cursor.getString(0);
            }
            final String _tmpName;
            if (_cursor.isNull(1)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(1);
            }
            final String _tmpMainEmail;
            if (_cursor.isNull(2)) {
              _tmpMainEmail = null;
            } else {
              _tmpMainEmail = _cursor.getString(2);
            }
            final String _tmp;
            if (_cursor.isNull(3)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(3);
            }
            final List<String> _tmpEmailList;
            _tmpEmailList = __converters.jsonToList(_tmp);
            final String _tmpAvatar;
            if (_cursor.isNull(4)) {
              _tmpAvatar = null;
            } else {
              _tmpAvatar = _cursor.getString(4);
            }
            final String _tmpDecorateUrl;
            if (_cursor.isNull(5)) {
              _tmpDecorateUrl = null;
            } else {
              _tmpDecorateUrl = _cursor.getString(5);
            }
            final boolean _tmpPersonal;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(6);
            _tmpPersonal = _tmp_1 != 0;
            final String _tmpFirstLetter;
            if (_cursor.isNull(7)) {
              _tmpFirstLetter = null;
            } else {
              _tmpFirstLetter = _cursor.getString(7);
            }
            final String _tmp_2;
            if (_cursor.isNull(8)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(8);
            }
            final List<String> _tmpPinyinName;
            _tmpPinyinName = __converters.jsonToList(_tmp_2);
            final String _tmpFirstPinyin;
            if (_cursor.isNull(9)) {
              _tmpFirstPinyin = null;
            } else {
              _tmpFirstPinyin = _cursor.getString(9);
            }
            final String _tmpLocalPart;
            if (_cursor.isNull(10)) {
              _tmpLocalPart = null;
            } else {
              _tmpLocalPart = _cursor.getString(10);
            }
            final String _tmpYunxinAccountId;
            if (_cursor.isNull(11)) {
              _tmpYunxinAccountId = null;
            } else {
              _tmpYunxinAccountId = _cursor.getString(11);
            }
            final Integer _tmpStatus;
            if (_cursor.isNull(12)) {
              _tmpStatus = null;
            } else {
              _tmpStatus = _cursor.getInt(12);
            }
            final String _tmpOrgId;
            if (_cursor.isNull(13)) {
              _tmpOrgId = null;
            } else {
              _tmpOrgId = _cursor.getString(13);
            }
            final Integer _tmpType;
            if (_cursor.isNull(14)) {
              _tmpType = null;
            } else {
              _tmpType = _cursor.getInt(14);
            }
            final String _tmpRemark;
            if (_cursor.isNull(15)) {
              _tmpRemark = null;
            } else {
              _tmpRemark = _cursor.getString(15);
            }
            final String _tmpPriority;
            if (_cursor.isNull(16)) {
              _tmpPriority = null;
            } else {
              _tmpPriority = _cursor.getString(16);
            }
            final String _tmp_3;
            if (_cursor.isNull(17)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(17);
            }
            final List<String> _tmpPhoneList;
            _tmpPhoneList = __converters.jsonToList(_tmp_3);
            final boolean _tmpEnableIm;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(19);
            _tmpEnableIm = _tmp_4 != 0;
            final String _tmpUnitId;
            if (_cursor.isNull(20)) {
              _tmpUnitId = null;
            } else {
              _tmpUnitId = _cursor.getString(20);
            }
            final String _tmp_5;
            if (_cursor.isNull(21)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getString(21);
            }
            final List<List<OrganizationDomainModel>> _tmpUnitList;
            _tmpUnitList = __organizationConverter.stringToUnitList(_tmp_5);
            final String _tmpDisplayEmail;
            if (_cursor.isNull(22)) {
              _tmpDisplayEmail = null;
            } else {
              _tmpDisplayEmail = _cursor.getString(22);
            }
            _item = new ContactUiModel(_tmpQiyeAccountId,_tmpUnitId,_tmpName,_tmpLocalPart,_tmpMainEmail,_tmpEmailList,_tmpAvatar,_tmpDecorateUrl,_tmpPersonal,_tmpFirstLetter,_tmpPinyinName,_tmpFirstPinyin,_tmpYunxinAccountId,_tmpStatus,_tmpOrgId,_tmpType,_tmpRemark,_tmpPriority,_tmpPhoneList,_tmpEnableIm,_tmpUnitList,_tmpDisplayEmail);
            final Integer _tmpShowCode;
            if (_cursor.isNull(18)) {
              _tmpShowCode = null;
            } else {
              _tmpShowCode = _cursor.getInt(18);
            }
            _item.setShowCode(_tmpShowCode);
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

  /**
   * Loads contacts by account id with no personal or show_code filter. An empty array gives IN (),
   * which matches nothing; repeated ids do not repeat rows, because IN only tests membership.
   */
  @Override
  public Object listContactByQiyeId(final String[] qiyeIds,
      final Continuation<? super List<ContactUiModel>> $completion) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT ");
    _stringBuilder.append("\n");
    _stringBuilder.append("            contact.qiye_account_id,name,main_email,email_list,avatar,decorate_url,personal,");
    _stringBuilder.append("\n");
    _stringBuilder.append("            first_letter,pinyin_name,first_pinyin,local_part,yunxin_account_id,status,org_id,");
    _stringBuilder.append("\n");
    _stringBuilder.append("            type,remark,priority,phone_list,show_code,enable_im,unit_id,unit_list,display_email");
    _stringBuilder.append("\n");
    _stringBuilder.append("         FROM contact WHERE qiye_account_id IN (");
    // Arrays use length where the list-based methods use size; the placeholder count still equals
    // the number of ids.
    final int _inputSize = qiyeIds.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : qiyeIds) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<ContactUiModel>>() {
      @Override
      @NonNull
      public List<ContactUiModel> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<ContactUiModel> _result = new ArrayList<ContactUiModel>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ContactUiModel _item_1;
            final String _tmpQiyeAccountId;
            if (_cursor.isNull(0)) {
              _tmpQiyeAccountId = null;
            } else {
              _tmpQiyeAccountId = _cursor.getString(0);
            }
            final String _tmpName;
            if (_cursor.isNull(1)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(1);
            }
            final String _tmpMainEmail;
            if (_cursor.isNull(2)) {
              _tmpMainEmail = null;
            } else {
              _tmpMainEmail = _cursor.getString(2);
            }
            final String _tmp;
            if (_cursor.isNull(3)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(3);
            }
            final List<String> _tmpEmailList;
            _tmpEmailList = __converters.jsonToList(_tmp);
            final String _tmpAvatar;
            if (_cursor.isNull(4)) {
              _tmpAvatar = null;
            } else {
              _tmpAvatar = _cursor.getString(4);
            }
            final String _tmpDecorateUrl;
            if (_cursor.isNull(5)) {
              _tmpDecorateUrl = null;
            } else {
              _tmpDecorateUrl = _cursor.getString(5);
            }
            final boolean _tmpPersonal;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(6);
            _tmpPersonal = _tmp_1 != 0;
            final String _tmpFirstLetter;
            if (_cursor.isNull(7)) {
              _tmpFirstLetter = null;
            } else {
              _tmpFirstLetter = _cursor.getString(7);
            }
            final String _tmp_2;
            if (_cursor.isNull(8)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(8);
            }
            final List<String> _tmpPinyinName;
            _tmpPinyinName = __converters.jsonToList(_tmp_2);
            final String _tmpFirstPinyin;
            if (_cursor.isNull(9)) {
              _tmpFirstPinyin = null;
            } else {
              _tmpFirstPinyin = _cursor.getString(9);
            }
            final String _tmpLocalPart;
            if (_cursor.isNull(10)) {
              _tmpLocalPart = null;
            } else {
              _tmpLocalPart = _cursor.getString(10);
            }
            final String _tmpYunxinAccountId;
            if (_cursor.isNull(11)) {
              _tmpYunxinAccountId = null;
            } else {
              _tmpYunxinAccountId = _cursor.getString(11);
            }
            final Integer _tmpStatus;
            if (_cursor.isNull(12)) {
              _tmpStatus = null;
            } else {
              _tmpStatus = _cursor.getInt(12);
            }
            final String _tmpOrgId;
            if (_cursor.isNull(13)) {
              _tmpOrgId = null;
            } else {
              _tmpOrgId = _cursor.getString(13);
            }
            final Integer _tmpType;
            if (_cursor.isNull(14)) {
              _tmpType = null;
            } else {
              _tmpType = _cursor.getInt(14);
            }
            final String _tmpRemark;
            if (_cursor.isNull(15)) {
              _tmpRemark = null;
            } else {
              _tmpRemark = _cursor.getString(15);
            }
            final String _tmpPriority;
            if (_cursor.isNull(16)) {
              _tmpPriority = null;
            } else {
              _tmpPriority = _cursor.getString(16);
            }
            final String _tmp_3;
            if (_cursor.isNull(17)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(17);
            }
            final List<String> _tmpPhoneList;
            _tmpPhoneList = __converters.jsonToList(_tmp_3);
            final boolean _tmpEnableIm;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(19);
            _tmpEnableIm = _tmp_4 != 0;
            final String _tmpUnitId;
            if (_cursor.isNull(20)) {
              _tmpUnitId = null;
            } else {
              _tmpUnitId = _cursor.getString(20);
            }
            final String _tmp_5;
            if (_cursor.isNull(21)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getString(21);
            }
            final List<List<OrganizationDomainModel>> _tmpUnitList;
            _tmpUnitList = __organizationConverter.stringToUnitList(_tmp_5);
            final String _tmpDisplayEmail;
            if (_cursor.isNull(22)) {
              _tmpDisplayEmail = null;
            } else {
              _tmpDisplayEmail = _cursor.getString(22);
            }
            _item_1 = new ContactUiModel(_tmpQiyeAccountId,_tmpUnitId,_tmpName,_tmpLocalPart,_tmpMainEmail,_tmpEmailList,_tmpAvatar,_tmpDecorateUrl,_tmpPersonal,_tmpFirstLetter,_tmpPinyinName,_tmpFirstPinyin,_tmpYunxinAccountId,_tmpStatus,_tmpOrgId,_tmpType,_tmpRemark,_tmpPriority,_tmpPhoneList,_tmpEnableIm,_tmpUnitList,_tmpDisplayEmail);
            final Integer _tmpShowCode;
            if (_cursor.isNull(18)) {
              _tmpShowCode = null;
            } else {
              _tmpShowCode = _cursor.getInt(18);
            }
            _item_1.setShowCode(_tmpShowCode);
            _result.add(_item_1);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  /**
   * Single lookup by account id with no personal or show_code filter; returns the first matching
   * row, or null when none exists.
   */
  @Override
  public Object getContactByQiyeId(final String qiyeId,
      final Continuation<? super ContactUiModel> $completion) {
    final String _sql = "SELECT \n            contact.qiye_account_id,name,main_email,email_list,avatar,decorate_url,personal,\n            first_letter,pinyin_name,first_pinyin,local_part,yunxin_account_id,status,org_id,\n            type,remark,priority,phone_list,show_code,enable_im,unit_id,unit_list,display_email\n         FROM contact WHERE qiye_account_id=(?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (qiyeId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, qiyeId);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<ContactUiModel>() {
      @Override
      @Nullable
      public ContactUiModel call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final ContactUiModel _result;
          if (_cursor.moveToFirst()) {
            final String _tmpQiyeAccountId;
            if (_cursor.isNull(0)) {
              _tmpQiyeAccountId = null;
            } else {
              _tmpQiyeAccountId = _cursor.getString(0);
            }
            final String _tmpName;
            if (_cursor.isNull(1)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(1);
            }
            final String _tmpMainEmail;
            if (_cursor.isNull(2)) {
              _tmpMainEmail = null;
            } else {
              _tmpMainEmail = _cursor.getString(2);
            }
            final String _tmp;
            if (_cursor.isNull(3)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(3);
            }
            final List<String> _tmpEmailList;
            _tmpEmailList = __converters.jsonToList(_tmp);
            final String _tmpAvatar;
            if (_cursor.isNull(4)) {
              _tmpAvatar = null;
            } else {
              _tmpAvatar = _cursor.getString(4);
            }
            final String _tmpDecorateUrl;
            if (_cursor.isNull(5)) {
              _tmpDecorateUrl = null;
            } else {
              _tmpDecorateUrl = _cursor.getString(5);
            }
            final boolean _tmpPersonal;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(6);
            _tmpPersonal = _tmp_1 != 0;
            final String _tmpFirstLetter;
            if (_cursor.isNull(7)) {
              _tmpFirstLetter = null;
            } else {
              _tmpFirstLetter = _cursor.getString(7);
            }
            final String _tmp_2;
            if (_cursor.isNull(8)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(8);
            }
            final List<String> _tmpPinyinName;
            _tmpPinyinName = __converters.jsonToList(_tmp_2);
            final String _tmpFirstPinyin;
            if (_cursor.isNull(9)) {
              _tmpFirstPinyin = null;
            } else {
              _tmpFirstPinyin = _cursor.getString(9);
            }
            final String _tmpLocalPart;
            if (_cursor.isNull(10)) {
              _tmpLocalPart = null;
            } else {
              _tmpLocalPart = _cursor.getString(10);
            }
            final String _tmpYunxinAccountId;
            if (_cursor.isNull(11)) {
              _tmpYunxinAccountId = null;
            } else {
              _tmpYunxinAccountId = _cursor.getString(11);
            }
            final Integer _tmpStatus;
            if (_cursor.isNull(12)) {
              _tmpStatus = null;
            } else {
              _tmpStatus = _cursor.getInt(12);
            }
            final String _tmpOrgId;
            if (_cursor.isNull(13)) {
              _tmpOrgId = null;
            } else {
              _tmpOrgId = _cursor.getString(13);
            }
            final Integer _tmpType;
            if (_cursor.isNull(14)) {
              _tmpType = null;
            } else {
              _tmpType = _cursor.getInt(14);
            }
            final String _tmpRemark;
            if (_cursor.isNull(15)) {
              _tmpRemark = null;
            } else {
              _tmpRemark = _cursor.getString(15);
            }
            final String _tmpPriority;
            if (_cursor.isNull(16)) {
              _tmpPriority = null;
            } else {
              _tmpPriority = _cursor.getString(16);
            }
            final String _tmp_3;
            if (_cursor.isNull(17)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(17);
            }
            final List<String> _tmpPhoneList;
            _tmpPhoneList = __converters.jsonToList(_tmp_3);
            final boolean _tmpEnableIm;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(19);
            _tmpEnableIm = _tmp_4 != 0;
            final String _tmpUnitId;
            if (_cursor.isNull(20)) {
              _tmpUnitId = null;
            } else {
              _tmpUnitId = _cursor.getString(20);
            }
            final String _tmp_5;
            if (_cursor.isNull(21)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getString(21);
            }
            final List<List<OrganizationDomainModel>> _tmpUnitList;
            _tmpUnitList = __organizationConverter.stringToUnitList(_tmp_5);
            final String _tmpDisplayEmail;
            if (_cursor.isNull(22)) {
              _tmpDisplayEmail = null;
            } else {
              _tmpDisplayEmail = _cursor.getString(22);
            }
            _result = new ContactUiModel(_tmpQiyeAccountId,_tmpUnitId,_tmpName,_tmpLocalPart,_tmpMainEmail,_tmpEmailList,_tmpAvatar,_tmpDecorateUrl,_tmpPersonal,_tmpFirstLetter,_tmpPinyinName,_tmpFirstPinyin,_tmpYunxinAccountId,_tmpStatus,_tmpOrgId,_tmpType,_tmpRemark,_tmpPriority,_tmpPhoneList,_tmpEnableIm,_tmpUnitList,_tmpDisplayEmail);
            final Integer _tmpShowCode;
            if (_cursor.isNull(18)) {
              _tmpShowCode = null;
            } else {
              _tmpShowCode = _cursor.getInt(18);
            }
            _result.setShowCode(_tmpShowCode);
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

  /**
   * Adds show_code=0 to getContactByQiyeId's filter, so a hidden contact returns null just as a
   * missing one does.
   */
  @Override
  public Object getContactByQiyeIdShouldShow(final String qiyeId,
      final Continuation<? super ContactUiModel> $completion) {
    final String _sql = "SELECT \n            contact.qiye_account_id,name,main_email,email_list,avatar,decorate_url,personal,\n            first_letter,pinyin_name,first_pinyin,local_part,yunxin_account_id,status,org_id,\n            type,remark,priority,phone_list,show_code,enable_im,unit_id,unit_list,display_email\n         FROM contact WHERE qiye_account_id=(?) AND show_code=0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (qiyeId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, qiyeId);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<ContactUiModel>() {
      @Override
      @Nullable
      public ContactUiModel call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final ContactUiModel _result;
          // moveToFirst decides between a model and null; later rows are never read.
          if (_cursor.moveToFirst()) {
            final String _tmpQiyeAccountId;
            if (_cursor.isNull(0)) {
              _tmpQiyeAccountId = null;
            } else {
              _tmpQiyeAccountId = _cursor.getString(0);
            }
            final String _tmpName;
            if (_cursor.isNull(1)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(1);
            }
            final String _tmpMainEmail;
            if (_cursor.isNull(2)) {
              _tmpMainEmail = null;
            } else {
              _tmpMainEmail = _cursor.getString(2);
            }
            final String _tmp;
            if (_cursor.isNull(3)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(3);
            }
            final List<String> _tmpEmailList;
            _tmpEmailList = __converters.jsonToList(_tmp);
            final String _tmpAvatar;
            if (_cursor.isNull(4)) {
              _tmpAvatar = null;
            } else {
              _tmpAvatar = _cursor.getString(4);
            }
            final String _tmpDecorateUrl;
            if (_cursor.isNull(5)) {
              _tmpDecorateUrl = null;
            } else {
              _tmpDecorateUrl = _cursor.getString(5);
            }
            final boolean _tmpPersonal;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(6);
            _tmpPersonal = _tmp_1 != 0;
            final String _tmpFirstLetter;
            if (_cursor.isNull(7)) {
              _tmpFirstLetter = null;
            } else {
              _tmpFirstLetter = _cursor.getString(7);
            }
            final String _tmp_2;
            if (_cursor.isNull(8)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(8);
            }
            final List<String> _tmpPinyinName;
            _tmpPinyinName = __converters.jsonToList(_tmp_2);
            final String _tmpFirstPinyin;
            if (_cursor.isNull(9)) {
              _tmpFirstPinyin = null;
            } else {
              _tmpFirstPinyin = _cursor.getString(9);
            }
            final String _tmpLocalPart;
            if (_cursor.isNull(10)) {
              _tmpLocalPart = null;
            } else {
              _tmpLocalPart = _cursor.getString(10);
            }
            final String _tmpYunxinAccountId;
            if (_cursor.isNull(11)) {
              _tmpYunxinAccountId = null;
            } else {
              _tmpYunxinAccountId = _cursor.getString(11);
            }
            final Integer _tmpStatus;
            if (_cursor.isNull(12)) {
              _tmpStatus = null;
            } else {
              _tmpStatus = _cursor.getInt(12);
            }
            final String _tmpOrgId;
            if (_cursor.isNull(13)) {
              _tmpOrgId = null;
            } else {
              _tmpOrgId = _cursor.getString(13);
            }
            final Integer _tmpType;
            if (_cursor.isNull(14)) {
              _tmpType = null;
            } else {
              _tmpType = _cursor.getInt(14);
            }
            final String _tmpRemark;
            if (_cursor.isNull(15)) {
              _tmpRemark = null;
            } else {
              _tmpRemark = _cursor.getString(15);
            }
            final String _tmpPriority;
            if (_cursor.isNull(16)) {
              _tmpPriority = null;
            } else {
              _tmpPriority = _cursor.getString(16);
            }
            final String _tmp_3;
            if (_cursor.isNull(17)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(17);
            }
            final List<String> _tmpPhoneList;
            _tmpPhoneList = __converters.jsonToList(_tmp_3);
            final boolean _tmpEnableIm;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(19);
            _tmpEnableIm = _tmp_4 != 0;
            final String _tmpUnitId;
            if (_cursor.isNull(20)) {
              _tmpUnitId = null;
            } else {
              _tmpUnitId = _cursor.getString(20);
            }
            final String _tmp_5;
            if (_cursor.isNull(21)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getString(21);
            }
            final List<List<OrganizationDomainModel>> _tmpUnitList;
            _tmpUnitList = __organizationConverter.stringToUnitList(_tmp_5);
            final String _tmpDisplayEmail;
            if (_cursor.isNull(22)) {
              _tmpDisplayEmail = null;
            } else {
              _tmpDisplayEmail = _cursor.getString(22);
            }
            _result = new ContactUiModel(_tmpQiyeAccountId,_tmpUnitId,_tmpName,_tmpLocalPart,_tmpMainEmail,_tmpEmailList,_tmpAvatar,_tmpDecorateUrl,_tmpPersonal,_tmpFirstLetter,_tmpPinyinName,_tmpFirstPinyin,_tmpYunxinAccountId,_tmpStatus,_tmpOrgId,_tmpType,_tmpRemark,_tmpPriority,_tmpPhoneList,_tmpEnableIm,_tmpUnitList,_tmpDisplayEmail);
            final Integer _tmpShowCode;
            if (_cursor.isNull(18)) {
              _tmpShowCode = null;
            } else {
              _tmpShowCode = _cursor.getInt(18);
            }
            _result.setShowCode(_tmpShowCode);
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

  /**
   * Blocking lookup of a non-personal contact by yunxin_account_id; returns the first matching row
   * or null.
   */
  @Override
  public ContactUiModel getContactByYunxinId(final String yunxinId) {
    final String _sql = "\n        SELECT \n            contact.qiye_account_id,name,main_email,email_list,avatar,decorate_url,personal,\n            first_letter,pinyin_name,first_pinyin,local_part,yunxin_account_id,status,org_id,\n            type,remark,priority,phone_list,show_code,enable_im,unit_id,unit_list,display_email\n         \n        FROM contact \n        WHERE personal=0 AND yunxin_account_id=(?) \n        ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (yunxinId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, yunxinId);
    }
    // Blocking read on the caller's thread, guarded like the other blocking methods.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final ContactUiModel _result;
      if (_cursor.moveToFirst()) {
        final String _tmpQiyeAccountId;
        if (_cursor.isNull(0)) {
          _tmpQiyeAccountId = null;
        } else {
          _tmpQiyeAccountId = _cursor.getString(0);
        }
        final String _tmpName;
        if (_cursor.isNull(1)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(1);
        }
        final String _tmpMainEmail;
        if (_cursor.isNull(2)) {
          _tmpMainEmail = null;
        } else {
          _tmpMainEmail = _cursor.getString(2);
        }
        final String _tmp;
        if (_cursor.isNull(3)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(3);
        }
        final List<String> _tmpEmailList;
        _tmpEmailList = __converters.jsonToList(_tmp);
        final String _tmpAvatar;
        if (_cursor.isNull(4)) {
          _tmpAvatar = null;
        } else {
          _tmpAvatar = _cursor.getString(4);
        }
        final String _tmpDecorateUrl;
        if (_cursor.isNull(5)) {
          _tmpDecorateUrl = null;
        } else {
          _tmpDecorateUrl = _cursor.getString(5);
        }
        final boolean _tmpPersonal;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(6);
        _tmpPersonal = _tmp_1 != 0;
        final String _tmpFirstLetter;
        if (_cursor.isNull(7)) {
          _tmpFirstLetter = null;
        } else {
          _tmpFirstLetter = _cursor.getString(7);
        }
        final String _tmp_2;
        if (_cursor.isNull(8)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(8);
        }
        final List<String> _tmpPinyinName;
        _tmpPinyinName = __converters.jsonToList(_tmp_2);
        final String _tmpFirstPinyin;
        if (_cursor.isNull(9)) {
          _tmpFirstPinyin = null;
        } else {
          _tmpFirstPinyin = _cursor.getString(9);
        }
        final String _tmpLocalPart;
        if (_cursor.isNull(10)) {
          _tmpLocalPart = null;
        } else {
          _tmpLocalPart = _cursor.getString(10);
        }
        final String _tmpYunxinAccountId;
        if (_cursor.isNull(11)) {
          _tmpYunxinAccountId = null;
        } else {
          _tmpYunxinAccountId = _cursor.getString(11);
        }
        final Integer _tmpStatus;
        if (_cursor.isNull(12)) {
          _tmpStatus = null;
        } else {
          _tmpStatus = _cursor.getInt(12);
        }
        final String _tmpOrgId;
        if (_cursor.isNull(13)) {
          _tmpOrgId = null;
        } else {
          _tmpOrgId = _cursor.getString(13);
        }
        final Integer _tmpType;
        if (_cursor.isNull(14)) {
          _tmpType = null;
        } else {
          _tmpType = _cursor.getInt(14);
        }
        final String _tmpRemark;
        if (_cursor.isNull(15)) {
          _tmpRemark = null;
        } else {
          _tmpRemark = _cursor.getString(15);
        }
        final String _tmpPriority;
        if (_cursor.isNull(16)) {
          _tmpPriority = null;
        } else {
          _tmpPriority = _cursor.getString(16);
        }
        final String _tmp_3;
        if (_cursor.isNull(17)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getString(17);
        }
        final List<String> _tmpPhoneList;
        _tmpPhoneList = __converters.jsonToList(_tmp_3);
        final boolean _tmpEnableIm;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(19);
        _tmpEnableIm = _tmp_4 != 0;
        final String _tmpUnitId;
        if (_cursor.isNull(20)) {
          _tmpUnitId = null;
        } else {
          _tmpUnitId = _cursor.getString(20);
        }
        final String _tmp_5;
        if (_cursor.isNull(21)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getString(21);
        }
        final List<List<OrganizationDomainModel>> _tmpUnitList;
        _tmpUnitList = __organizationConverter.stringToUnitList(_tmp_5);
        final String _tmpDisplayEmail;
        if (_cursor.isNull(22)) {
          _tmpDisplayEmail = null;
        } else {
          _tmpDisplayEmail = _cursor.getString(22);
        }
        _result = new ContactUiModel(_tmpQiyeAccountId,_tmpUnitId,_tmpName,_tmpLocalPart,_tmpMainEmail,_tmpEmailList,_tmpAvatar,_tmpDecorateUrl,_tmpPersonal,_tmpFirstLetter,_tmpPinyinName,_tmpFirstPinyin,_tmpYunxinAccountId,_tmpStatus,_tmpOrgId,_tmpType,_tmpRemark,_tmpPriority,_tmpPhoneList,_tmpEnableIm,_tmpUnitList,_tmpDisplayEmail);
        final Integer _tmpShowCode;
        if (_cursor.isNull(18)) {
          _tmpShowCode = null;
        } else {
          _tmpShowCode = _cursor.getInt(18);
        }
        _result.setShowCode(_tmpShowCode);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Batch lookup by yunxin_account_id limited to personal=0 rows; an empty array yields no rows.
   */
  @Override
  public Object listContactByYunxinId(final String[] yunxinIds,
      final Continuation<? super List<ContactUiModel>> $completion) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("\n");
    _stringBuilder.append("        SELECT ");
    _stringBuilder.append("\n");
    _stringBuilder.append("            contact.qiye_account_id,name,main_email,email_list,avatar,decorate_url,personal,");
    _stringBuilder.append("\n");
    _stringBuilder.append("            first_letter,pinyin_name,first_pinyin,local_part,yunxin_account_id,status,org_id,");
    _stringBuilder.append("\n");
    _stringBuilder.append("            type,remark,priority,phone_list,show_code,enable_im,unit_id,unit_list,display_email");
    _stringBuilder.append("\n");
    // personal=0 filters the rows before the IN test, so a personal contact with a matching id
    // never appears.
    _stringBuilder.append("         FROM contact WHERE personal=0 AND yunxin_account_id IN (");
    final int _inputSize = yunxinIds.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    _stringBuilder.append("\n");
    _stringBuilder.append("        ");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : yunxinIds) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<ContactUiModel>>() {
      @Override
      @NonNull
      public List<ContactUiModel> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<ContactUiModel> _result = new ArrayList<ContactUiModel>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ContactUiModel _item_1;
            final String _tmpQiyeAccountId;
            if (_cursor.isNull(0)) {
              _tmpQiyeAccountId = null;
            } else {
              _tmpQiyeAccountId = _cursor.getString(0);
            }
            final String _tmpName;
            if (_cursor.isNull(1)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(1);
            }
            final String _tmpMainEmail;
            if (_cursor.isNull(2)) {
              _tmpMainEmail = null;
            } else {
              _tmpMainEmail = _cursor.getString(2);
            }
            final String _tmp;
            if (_cursor.isNull(3)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(3);
            }
            final List<String> _tmpEmailList;
            _tmpEmailList = __converters.jsonToList(_tmp);
            final String _tmpAvatar;
            if (_cursor.isNull(4)) {
              _tmpAvatar = null;
            } else {
              _tmpAvatar = _cursor.getString(4);
            }
            final String _tmpDecorateUrl;
            if (_cursor.isNull(5)) {
              _tmpDecorateUrl = null;
            } else {
              _tmpDecorateUrl = _cursor.getString(5);
            }
            final boolean _tmpPersonal;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(6);
            _tmpPersonal = _tmp_1 != 0;
            final String _tmpFirstLetter;
            if (_cursor.isNull(7)) {
              _tmpFirstLetter = null;
            } else {
              _tmpFirstLetter = _cursor.getString(7);
            }
            final String _tmp_2;
            if (_cursor.isNull(8)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(8);
            }
            final List<String> _tmpPinyinName;
            _tmpPinyinName = __converters.jsonToList(_tmp_2);
            final String _tmpFirstPinyin;
            if (_cursor.isNull(9)) {
              _tmpFirstPinyin = null;
            } else {
              _tmpFirstPinyin = _cursor.getString(9);
            }
            final String _tmpLocalPart;
            if (_cursor.isNull(10)) {
              _tmpLocalPart = null;
            } else {
              _tmpLocalPart = _cursor.getString(10);
            }
            final String _tmpYunxinAccountId;
            if (_cursor.isNull(11)) {
              _tmpYunxinAccountId = null;
            } else {
              _tmpYunxinAccountId = _cursor.getString(11);
            }
            final Integer _tmpStatus;
            if (_cursor.isNull(12)) {
              _tmpStatus = null;
            } else {
              _tmpStatus = _cursor.getInt(12);
            }
            final String _tmpOrgId;
            if (_cursor.isNull(13)) {
              _tmpOrgId = null;
            } else {
              _tmpOrgId = _cursor.getString(13);
            }
            final Integer _tmpType;
            if (_cursor.isNull(14)) {
              _tmpType = null;
            } else {
              _tmpType = _cursor.getInt(14);
            }
            final String _tmpRemark;
            if (_cursor.isNull(15)) {
              _tmpRemark = null;
            } else {
              _tmpRemark = _cursor.getString(15);
            }
            final String _tmpPriority;
            if (_cursor.isNull(16)) {
              _tmpPriority = null;
            } else {
              _tmpPriority = _cursor.getString(16);
            }
            final String _tmp_3;
            if (_cursor.isNull(17)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(17);
            }
            final List<String> _tmpPhoneList;
            _tmpPhoneList = __converters.jsonToList(_tmp_3);
            final boolean _tmpEnableIm;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(19);
            _tmpEnableIm = _tmp_4 != 0;
            final String _tmpUnitId;
            if (_cursor.isNull(20)) {
              _tmpUnitId = null;
            } else {
              _tmpUnitId = _cursor.getString(20);
            }
            final String _tmp_5;
            if (_cursor.isNull(21)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getString(21);
            }
            final List<List<OrganizationDomainModel>> _tmpUnitList;
            _tmpUnitList = __organizationConverter.stringToUnitList(_tmp_5);
            final String _tmpDisplayEmail;
            if (_cursor.isNull(22)) {
              _tmpDisplayEmail = null;
            } else {
              _tmpDisplayEmail = _cursor.getString(22);
            }
            _item_1 = new ContactUiModel(_tmpQiyeAccountId,_tmpUnitId,_tmpName,_tmpLocalPart,_tmpMainEmail,_tmpEmailList,_tmpAvatar,_tmpDecorateUrl,_tmpPersonal,_tmpFirstLetter,_tmpPinyinName,_tmpFirstPinyin,_tmpYunxinAccountId,_tmpStatus,_tmpOrgId,_tmpType,_tmpRemark,_tmpPriority,_tmpPhoneList,_tmpEnableIm,_tmpUnitList,_tmpDisplayEmail);
            final Integer _tmpShowCode;
            if (_cursor.isNull(18)) {
              _tmpShowCode = null;
            } else {
              _tmpShowCode = _cursor.getInt(18);
            }
            _item_1.setShowCode(_tmpShowCode);
            _result.add(_item_1);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  /**
   * Substring search over six text columns: the keyword binds to positions 1 to 6 and the limit to
   * 7. SQLite's LIKE ignores ASCII case by default, so 'ann' matches 'Ann', and % or _ inside the
   * keyword act as wildcards. No ORDER BY, so which rows fill the limit is up to SQLite.
   */
  @Override
  public Object likeSearch(final String keyword, final int limit,
      final Continuation<? super List<ContactUiModel>> $completion) {
    final String _sql = "\n            SELECT \n            contact.qiye_account_id,name,main_email,email_list,avatar,decorate_url,personal,\n            first_letter,pinyin_name,first_pinyin,local_part,yunxin_account_id,status,org_id,\n            type,remark,priority,phone_list,show_code,enable_im,unit_id,unit_list,display_email\n        \n            FROM contact\n            WHERE (name LIKE '%'||?||'%'\n                OR first_pinyin LIKE '%'||?||'%'\n                OR whole_pinyin LIKE '%'||?||'%'\n                OR local_part LIKE '%'||?||'%'\n                OR main_email LIKE '%'||?||'%'\n                OR display_email LIKE '%'||?||'%')\n            LIMIT (?)\n        ";
    // Seven slots: six copies of the keyword and one limit.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 7);
    int _argIndex = 1;
    // A null keyword turns every pattern into NULL, so none of the six tests is true and the
    // result is empty.
    if (keyword == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, keyword);
    }
    _argIndex = 2;
    if (keyword == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, keyword);
    }
    _argIndex = 3;
    if (keyword == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, keyword);
    }
    _argIndex = 4;
    if (keyword == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, keyword);
    }
    _argIndex = 5;
    if (keyword == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, keyword);
    }
    _argIndex = 6;
    if (keyword == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, keyword);
    }
    _argIndex = 7;
    // SQLite treats a negative LIMIT as no limit, and 0 returns no rows.
    _statement.bindLong(_argIndex, limit);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<ContactUiModel>>() {
      @Override
      @NonNull
      public List<ContactUiModel> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<ContactUiModel> _result = new ArrayList<ContactUiModel>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ContactUiModel _item;
            final String _tmpQiyeAccountId;
            if (_cursor.isNull(0)) {
              _tmpQiyeAccountId = null;
            } else {
              _tmpQiyeAccountId = _cursor.getString(0);
            }
            final String _tmpName;
            if (_cursor.isNull(1)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(1);
            }
            final String _tmpMainEmail;
            if (_cursor.isNull(2)) {
              _tmpMainEmail = null;
            } else {
              _tmpMainEmail = _cursor.getString(2);
            }
            final String _tmp;
            if (_cursor.isNull(3)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(3);
            }
            final List<String> _tmpEmailList;
            _tmpEmailList = __converters.jsonToList(_tmp);
            final String _tmpAvatar;
            if (_cursor.isNull(4)) {
              _tmpAvatar = null;
            } else {
              _tmpAvatar = _cursor.getString(4);
            }
            final String _tmpDecorateUrl;
            if (_cursor.isNull(5)) {
              _tmpDecorateUrl = null;
            } else {
              _tmpDecorateUrl = _cursor.getString(5);
            }
            final boolean _tmpPersonal;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(6);
            _tmpPersonal = _tmp_1 != 0;
            final String _tmpFirstLetter;
            if (_cursor.isNull(7)) {
              _tmpFirstLetter = null;
            } else {
              _tmpFirstLetter = _cursor.getString(7);
            }
            final String _tmp_2;
            if (_cursor.isNull(8)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(8);
            }
            final List<String> _tmpPinyinName;
            _tmpPinyinName = __converters.jsonToList(_tmp_2);
            final String _tmpFirstPinyin;
            if (_cursor.isNull(9)) {
              _tmpFirstPinyin = null;
            } else {
              _tmpFirstPinyin = _cursor.getString(9);
            }
            final String _tmpLocalPart;
            if (_cursor.isNull(10)) {
              _tmpLocalPart = null;
            } else {
              _tmpLocalPart = _cursor.getString(10);
            }
            final String _tmpYunxinAccountId;
            if (_cursor.isNull(11)) {
              _tmpYunxinAccountId = null;
            } else {
              _tmpYunxinAccountId = _cursor.getString(11);
            }
            final Integer _tmpStatus;
            if (_cursor.isNull(12)) {
              _tmpStatus = null;
            } else {
              _tmpStatus = _cursor.getInt(12);
            }
            final String _tmpOrgId;
            if (_cursor.isNull(13)) {
              _tmpOrgId = null;
            } else {
              _tmpOrgId = _cursor.getString(13);
            }
            final Integer _tmpType;
            if (_cursor.isNull(14)) {
              _tmpType = null;
            } else {
              _tmpType = _cursor.getInt(14);
            }
            final String _tmpRemark;
            if (_cursor.isNull(15)) {
              _tmpRemark = null;
            } else {
              _tmpRemark = _cursor.getString(15);
            }
            final String _tmpPriority;
            if (_cursor.isNull(16)) {
              _tmpPriority = null;
            } else {
              _tmpPriority = _cursor.getString(16);
            }
            final String _tmp_3;
            if (_cursor.isNull(17)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(17);
            }
            final List<String> _tmpPhoneList;
            _tmpPhoneList = __converters.jsonToList(_tmp_3);
            final boolean _tmpEnableIm;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(19);
            _tmpEnableIm = _tmp_4 != 0;
            final String _tmpUnitId;
            if (_cursor.isNull(20)) {
              _tmpUnitId = null;
            } else {
              _tmpUnitId = _cursor.getString(20);
            }
            final String _tmp_5;
            if (_cursor.isNull(21)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getString(21);
            }
            final List<List<OrganizationDomainModel>> _tmpUnitList;
            _tmpUnitList = __organizationConverter.stringToUnitList(_tmp_5);
            final String _tmpDisplayEmail;
            if (_cursor.isNull(22)) {
              _tmpDisplayEmail = null;
            } else {
              _tmpDisplayEmail = _cursor.getString(22);
            }
            _item = new ContactUiModel(_tmpQiyeAccountId,_tmpUnitId,_tmpName,_tmpLocalPart,_tmpMainEmail,_tmpEmailList,_tmpAvatar,_tmpDecorateUrl,_tmpPersonal,_tmpFirstLetter,_tmpPinyinName,_tmpFirstPinyin,_tmpYunxinAccountId,_tmpStatus,_tmpOrgId,_tmpType,_tmpRemark,_tmpPriority,_tmpPhoneList,_tmpEnableIm,_tmpUnitList,_tmpDisplayEmail);
            final Integer _tmpShowCode;
            if (_cursor.isNull(18)) {
              _tmpShowCode = null;
            } else {
              _tmpShowCode = _cursor.getInt(18);
            }
            _item.setShowCode(_tmpShowCode);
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

  /**
   * Full-text search: contact is joined to contact_fts on qiye_account_id and filtered with MATCH,
   * so the keyword is read as FTS query syntax rather than as a plain substring. Only rows present
   * in contact_fts can match, and limit caps the count.
   */
  @Override
  public Object search(final String keyword, final int limit,
      final Continuation<? super List<ContactUiModel>> $completion) {
    // The join repeats a contact for each contact_fts row with its id that matches.
    final String _sql = "\n            SELECT \n            contact.qiye_account_id,name,main_email,email_list,avatar,decorate_url,personal,\n            first_letter,pinyin_name,first_pinyin,local_part,yunxin_account_id,status,org_id,\n            type,remark,priority,phone_list,show_code,enable_im,unit_id,unit_list,display_email\n        \n            FROM contact\n            JOIN contact_fts ON contact.qiye_account_id = contact_fts.qiye_account_id\n            WHERE contact_fts MATCH ?\n            LIMIT (?)\n        ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (keyword == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, keyword);
    }
    // The limit binds after the keyword, matching the order of the two placeholders.
    _argIndex = 2;
    _statement.bindLong(_argIndex, limit);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<ContactUiModel>>() {
      @Override
      @NonNull
      public List<ContactUiModel> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<ContactUiModel> _result = new ArrayList<ContactUiModel>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ContactUiModel _item;
            final String _tmpQiyeAccountId;
            if (_cursor.isNull(0)) {
              _tmpQiyeAccountId = null;
            } else {
              _tmpQiyeAccountId = _cursor.getString(0);
            }
            final String _tmpName;
            if (_cursor.isNull(1)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(1);
            }
            final String _tmpMainEmail;
            if (_cursor.isNull(2)) {
              _tmpMainEmail = null;
            } else {
              _tmpMainEmail = _cursor.getString(2);
            }
            final String _tmp;
            if (_cursor.isNull(3)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(3);
            }
            final List<String> _tmpEmailList;
            _tmpEmailList = __converters.jsonToList(_tmp);
            final String _tmpAvatar;
            if (_cursor.isNull(4)) {
              _tmpAvatar = null;
            } else {
              _tmpAvatar = _cursor.getString(4);
            }
            final String _tmpDecorateUrl;
            if (_cursor.isNull(5)) {
              _tmpDecorateUrl = null;
            } else {
              _tmpDecorateUrl = _cursor.getString(5);
            }
            final boolean _tmpPersonal;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(6);
            _tmpPersonal = _tmp_1 != 0;
            final String _tmpFirstLetter;
            if (_cursor.isNull(7)) {
              _tmpFirstLetter = null;
            } else {
              _tmpFirstLetter = _cursor.getString(7);
            }
            final String _tmp_2;
            if (_cursor.isNull(8)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(8);
            }
            final List<String> _tmpPinyinName;
            _tmpPinyinName = __converters.jsonToList(_tmp_2);
            final String _tmpFirstPinyin;
            if (_cursor.isNull(9)) {
              _tmpFirstPinyin = null;
            } else {
              _tmpFirstPinyin = _cursor.getString(9);
            }
            final String _tmpLocalPart;
            if (_cursor.isNull(10)) {
              _tmpLocalPart = null;
            } else {
              _tmpLocalPart = _cursor.getString(10);
            }
            final String _tmpYunxinAccountId;
            if (_cursor.isNull(11)) {
              _tmpYunxinAccountId = null;
            } else {
              _tmpYunxinAccountId = _cursor.getString(11);
            }
            final Integer _tmpStatus;
            if (_cursor.isNull(12)) {
              _tmpStatus = null;
            } else {
              _tmpStatus = _cursor.getInt(12);
            }
            final String _tmpOrgId;
            if (_cursor.isNull(13)) {
              _tmpOrgId = null;
            } else {
              _tmpOrgId = _cursor.getString(13);
            }
            final Integer _tmpType;
            if (_cursor.isNull(14)) {
              _tmpType = null;
            } else {
              _tmpType = _cursor.getInt(14);
            }
            final String _tmpRemark;
            if (_cursor.isNull(15)) {
              _tmpRemark = null;
            } else {
              _tmpRemark = _cursor.getString(15);
            }
            final String _tmpPriority;
            if (_cursor.isNull(16)) {
              _tmpPriority = null;
            } else {
              _tmpPriority = _cursor.getString(16);
            }
            final String _tmp_3;
            if (_cursor.isNull(17)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(17);
            }
            final List<String> _tmpPhoneList;
            _tmpPhoneList = __converters.jsonToList(_tmp_3);
            final boolean _tmpEnableIm;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(19);
            _tmpEnableIm = _tmp_4 != 0;
            final String _tmpUnitId;
            if (_cursor.isNull(20)) {
              _tmpUnitId = null;
            } else {
              _tmpUnitId = _cursor.getString(20);
            }
            final String _tmp_5;
            if (_cursor.isNull(21)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getString(21);
            }
            final List<List<OrganizationDomainModel>> _tmpUnitList;
            _tmpUnitList = __organizationConverter.stringToUnitList(_tmp_5);
            final String _tmpDisplayEmail;
            if (_cursor.isNull(22)) {
              _tmpDisplayEmail = null;
            } else {
              _tmpDisplayEmail = _cursor.getString(22);
            }
            _item = new ContactUiModel(_tmpQiyeAccountId,_tmpUnitId,_tmpName,_tmpLocalPart,_tmpMainEmail,_tmpEmailList,_tmpAvatar,_tmpDecorateUrl,_tmpPersonal,_tmpFirstLetter,_tmpPinyinName,_tmpFirstPinyin,_tmpYunxinAccountId,_tmpStatus,_tmpOrgId,_tmpType,_tmpRemark,_tmpPriority,_tmpPhoneList,_tmpEnableIm,_tmpUnitList,_tmpDisplayEmail);
            final Integer _tmpShowCode;
            if (_cursor.isNull(18)) {
              _tmpShowCode = null;
            } else {
              _tmpShowCode = _cursor.getInt(18);
            }
            _item.setShowCode(_tmpShowCode);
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

  /**
   * Lists id, name and decoded email list for every personal contact, without order.
   */
  @Override
  public Object listAllNameEmail(final Continuation<? super List<ContactNameEmail>> $completion) {
    final String _sql = "\n        SELECT qiye_account_id,name,email_list\n        FROM contact \n        WHERE personal=1\n        ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<ContactNameEmail>>() {
      @Override
      @NonNull
      public List<ContactNameEmail> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<ContactNameEmail> _result = new ArrayList<ContactNameEmail>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ContactNameEmail _item;
            final String _tmpQiyeAccountId;
            if (_cursor.isNull(0)) {
              _tmpQiyeAccountId = null;
            } else {
              _tmpQiyeAccountId = _cursor.getString(0);
            }
            final String _tmpName;
            if (_cursor.isNull(1)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(1);
            }
            final String _tmp;
            if (_cursor.isNull(2)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(2);
            }
            final List<String> _tmpEmailList;
            _tmpEmailList = __converters.jsonToList(_tmp);
            // ContactNameEmail takes only three values, so this query reads three columns instead
            // of 23.
            _item = new ContactNameEmail(_tmpQiyeAccountId,_tmpName,_tmpEmailList);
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

  /**
   * Every personal contact, sorted by whole_pinyin ascending; no show_code filter.
   */
  @Override
  public Object listAllPersonalContact(
      final Continuation<? super List<ContactUiModel>> $completion) {
    final String _sql = "\n        SELECT \n            contact.qiye_account_id,name,main_email,email_list,avatar,decorate_url,personal,\n            first_letter,pinyin_name,first_pinyin,local_part,yunxin_account_id,status,org_id,\n            type,remark,priority,phone_list,show_code,enable_im,unit_id,unit_list,display_email\n         \n        FROM contact \n        WHERE personal=1\n        ORDER BY whole_pinyin ASC\n        ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<ContactUiModel>>() {
      @Override
      @NonNull
      public List<ContactUiModel> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<ContactUiModel> _result = new ArrayList<ContactUiModel>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ContactUiModel _item;
            final String _tmpQiyeAccountId;
            if (_cursor.isNull(0)) {
              _tmpQiyeAccountId = null;
            } else {
              _tmpQiyeAccountId = _cursor.getString(0);
            }
            final String _tmpName;
            if (_cursor.isNull(1)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(1);
            }
            final String _tmpMainEmail;
            if (_cursor.isNull(2)) {
              _tmpMainEmail = null;
            } else {
              _tmpMainEmail = _cursor.getString(2);
            }
            final String _tmp;
            if (_cursor.isNull(3)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(3);
            }
            final List<String> _tmpEmailList;
            _tmpEmailList = __converters.jsonToList(_tmp);
            final String _tmpAvatar;
            if (_cursor.isNull(4)) {
              _tmpAvatar = null;
            } else {
              _tmpAvatar = _cursor.getString(4);
            }
            final String _tmpDecorateUrl;
            if (_cursor.isNull(5)) {
              _tmpDecorateUrl = null;
            } else {
              _tmpDecorateUrl = _cursor.getString(5);
            }
            final boolean _tmpPersonal;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(6);
            _tmpPersonal = _tmp_1 != 0;
            final String _tmpFirstLetter;
            if (_cursor.isNull(7)) {
              _tmpFirstLetter = null;
            } else {
              _tmpFirstLetter = _cursor.getString(7);
            }
            final String _tmp_2;
            if (_cursor.isNull(8)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(8);
            }
            final List<String> _tmpPinyinName;
            _tmpPinyinName = __converters.jsonToList(_tmp_2);
            final String _tmpFirstPinyin;
            if (_cursor.isNull(9)) {
              _tmpFirstPinyin = null;
            } else {
              _tmpFirstPinyin = _cursor.getString(9);
            }
            final String _tmpLocalPart;
            if (_cursor.isNull(10)) {
              _tmpLocalPart = null;
            } else {
              _tmpLocalPart = _cursor.getString(10);
            }
            final String _tmpYunxinAccountId;
            if (_cursor.isNull(11)) {
              _tmpYunxinAccountId = null;
            } else {
              _tmpYunxinAccountId = _cursor.getString(11);
            }
            final Integer _tmpStatus;
            if (_cursor.isNull(12)) {
              _tmpStatus = null;
            } else {
              _tmpStatus = _cursor.getInt(12);
            }
            final String _tmpOrgId;
            if (_cursor.isNull(13)) {
              _tmpOrgId = null;
            } else {
              _tmpOrgId = _cursor.getString(13);
            }
            final Integer _tmpType;
            if (_cursor.isNull(14)) {
              _tmpType = null;
            } else {
              _tmpType = _cursor.getInt(14);
            }
            final String _tmpRemark;
            if (_cursor.isNull(15)) {
              _tmpRemark = null;
            } else {
              _tmpRemark = _cursor.getString(15);
            }
            final String _tmpPriority;
            if (_cursor.isNull(16)) {
              _tmpPriority = null;
            } else {
              _tmpPriority = _cursor.getString(16);
            }
            final String _tmp_3;
            if (_cursor.isNull(17)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(17);
            }
            final List<String> _tmpPhoneList;
            _tmpPhoneList = __converters.jsonToList(_tmp_3);
            final boolean _tmpEnableIm;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(19);
            _tmpEnableIm = _tmp_4 != 0;
            final String _tmpUnitId;
            if (_cursor.isNull(20)) {
              _tmpUnitId = null;
            } else {
              _tmpUnitId = _cursor.getString(20);
            }
            final String _tmp_5;
            if (_cursor.isNull(21)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getString(21);
            }
            final List<List<OrganizationDomainModel>> _tmpUnitList;
            _tmpUnitList = __organizationConverter.stringToUnitList(_tmp_5);
            final String _tmpDisplayEmail;
            if (_cursor.isNull(22)) {
              _tmpDisplayEmail = null;
            } else {
              _tmpDisplayEmail = _cursor.getString(22);
            }
            _item = new ContactUiModel(_tmpQiyeAccountId,_tmpUnitId,_tmpName,_tmpLocalPart,_tmpMainEmail,_tmpEmailList,_tmpAvatar,_tmpDecorateUrl,_tmpPersonal,_tmpFirstLetter,_tmpPinyinName,_tmpFirstPinyin,_tmpYunxinAccountId,_tmpStatus,_tmpOrgId,_tmpType,_tmpRemark,_tmpPriority,_tmpPhoneList,_tmpEnableIm,_tmpUnitList,_tmpDisplayEmail);
            final Integer _tmpShowCode;
            if (_cursor.isNull(18)) {
              _tmpShowCode = null;
            } else {
              _tmpShowCode = _cursor.getInt(18);
            }
            _item.setShowCode(_tmpShowCode);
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

  /**
   * Personal contacts with enable_im=1, sorted by sort_type, then whole_pinyin.
   */
  @Override
  public Object listAllPersonalContactSupportedIm(
      final Continuation<? super List<ContactUiModel>> $completion) {
    final String _sql = "\n        SELECT \n            contact.qiye_account_id,name,main_email,email_list,avatar,decorate_url,personal,\n            first_letter,pinyin_name,first_pinyin,local_part,yunxin_account_id,status,org_id,\n            type,remark,priority,phone_list,show_code,enable_im,unit_id,unit_list,display_email\n         \n        FROM contact \n        WHERE personal=1 AND enable_im=1\n        ORDER BY sort_type ASC,whole_pinyin ASC\n        ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<ContactUiModel>>() {
      @Override
      @NonNull
      public List<ContactUiModel> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<ContactUiModel> _result = new ArrayList<ContactUiModel>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ContactUiModel _item;
            final String _tmpQiyeAccountId;
            if (_cursor.isNull(0)) {
              _tmpQiyeAccountId = null;
            } else {
              _tmpQiyeAccountId = _cursor.getString(0);
            }
            final String _tmpName;
            if (_cursor.isNull(1)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(1);
            }
            final String _tmpMainEmail;
            if (_cursor.isNull(2)) {
              _tmpMainEmail = null;
            } else {
              _tmpMainEmail = _cursor.getString(2);
            }
            final String _tmp;
            if (_cursor.isNull(3)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(3);
            }
            final List<String> _tmpEmailList;
            _tmpEmailList = __converters.jsonToList(_tmp);
            final String _tmpAvatar;
            if (_cursor.isNull(4)) {
              _tmpAvatar = null;
            } else {
              _tmpAvatar = _cursor.getString(4);
            }
            final String _tmpDecorateUrl;
            if (_cursor.isNull(5)) {
              _tmpDecorateUrl = null;
            } else {
              _tmpDecorateUrl = _cursor.getString(5);
            }
            final boolean _tmpPersonal;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(6);
            _tmpPersonal = _tmp_1 != 0;
            final String _tmpFirstLetter;
            if (_cursor.isNull(7)) {
              _tmpFirstLetter = null;
            } else {
              _tmpFirstLetter = _cursor.getString(7);
            }
            final String _tmp_2;
            if (_cursor.isNull(8)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(8);
            }
            final List<String> _tmpPinyinName;
            _tmpPinyinName = __converters.jsonToList(_tmp_2);
            final String _tmpFirstPinyin;
            if (_cursor.isNull(9)) {
              _tmpFirstPinyin = null;
            } else {
              _tmpFirstPinyin = _cursor.getString(9);
            }
            final String _tmpLocalPart;
            if (_cursor.isNull(10)) {
              _tmpLocalPart = null;
            } else {
              _tmpLocalPart = _cursor.getString(10);
            }
            final String _tmpYunxinAccountId;
            if (_cursor.isNull(11)) {
              _tmpYunxinAccountId = null;
            } else {
              _tmpYunxinAccountId = _cursor.getString(11);
            }
            final Integer _tmpStatus;
            if (_cursor.isNull(12)) {
              _tmpStatus = null;
            } else {
              _tmpStatus = _cursor.getInt(12);
            }
            final String _tmpOrgId;
            if (_cursor.isNull(13)) {
              _tmpOrgId = null;
            } else {
              _tmpOrgId = _cursor.getString(13);
            }
            final Integer _tmpType;
            if (_cursor.isNull(14)) {
              _tmpType = null;
            } else {
              _tmpType = _cursor.getInt(14);
            }
            final String _tmpRemark;
            if (_cursor.isNull(15)) {
              _tmpRemark = null;
            } else {
              _tmpRemark = _cursor.getString(15);
            }
            final String _tmpPriority;
            if (_cursor.isNull(16)) {
              _tmpPriority = null;
            } else {
              _tmpPriority = _cursor.getString(16);
            }
            final String _tmp_3;
            if (_cursor.isNull(17)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(17);
            }
            final List<String> _tmpPhoneList;
            _tmpPhoneList = __converters.jsonToList(_tmp_3);
            final boolean _tmpEnableIm;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(19);
            _tmpEnableIm = _tmp_4 != 0;
            final String _tmpUnitId;
            if (_cursor.isNull(20)) {
              _tmpUnitId = null;
            } else {
              _tmpUnitId = _cursor.getString(20);
            }
            final String _tmp_5;
            if (_cursor.isNull(21)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getString(21);
            }
            final List<List<OrganizationDomainModel>> _tmpUnitList;
            _tmpUnitList = __organizationConverter.stringToUnitList(_tmp_5);
            final String _tmpDisplayEmail;
            if (_cursor.isNull(22)) {
              _tmpDisplayEmail = null;
            } else {
              _tmpDisplayEmail = _cursor.getString(22);
            }
            _item = new ContactUiModel(_tmpQiyeAccountId,_tmpUnitId,_tmpName,_tmpLocalPart,_tmpMainEmail,_tmpEmailList,_tmpAvatar,_tmpDecorateUrl,_tmpPersonal,_tmpFirstLetter,_tmpPinyinName,_tmpFirstPinyin,_tmpYunxinAccountId,_tmpStatus,_tmpOrgId,_tmpType,_tmpRemark,_tmpPriority,_tmpPhoneList,_tmpEnableIm,_tmpUnitList,_tmpDisplayEmail);
            final Integer _tmpShowCode;
            if (_cursor.isNull(18)) {
              _tmpShowCode = null;
            } else {
              _tmpShowCode = _cursor.getInt(18);
            }
            _item.setShowCode(_tmpShowCode);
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

  /**
   * SELECT * gives no fixed column order, so positions are looked up by name;
   * getColumnIndexOrThrow throws if a column is missing. Rows are ordered by marker_order
   * ascending.
   */
  @Override
  public Object listAllStarContacts(final Continuation<? super List<StarContacts>> $completion) {
    final String _sql = "\n        SELECT * FROM star_contacts ORDER BY marker_order ASC\n    ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<StarContacts>>() {
      @Override
      @NonNull
      public List<StarContacts> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfStarId = CursorUtil.getColumnIndexOrThrow(_cursor, "star_id");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfMarkerOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "marker_order");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final List<StarContacts> _result = new ArrayList<StarContacts>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final StarContacts _item;
            final String _tmpStarId;
            if (_cursor.isNull(_cursorIndexOfStarId)) {
              _tmpStarId = null;
            } else {
              _tmpStarId = _cursor.getString(_cursorIndexOfStarId);
            }
            final String _tmpType;
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmpType = null;
            } else {
              _tmpType = _cursor.getString(_cursorIndexOfType);
            }
            final int _tmpMarkerOrder;
            _tmpMarkerOrder = _cursor.getInt(_cursorIndexOfMarkerOrder);
            // StarContacts takes star_id, type and marker_order; the stored id is applied
            // afterwards with setId.
            _item = new StarContacts(_tmpStarId,_tmpType,_tmpMarkerOrder);
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item.setId(_tmpId);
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

  /**
   * Returns the first star row for starId regardless of type, or null when none exists.
   */
  @Override
  public Object getStarContact(final String starId,
      final Continuation<? super StarContacts> $completion) {
    final String _sql = "\n                SELECT * FROM star_contacts \n                WHERE star_id=?\n            ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (starId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, starId);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<StarContacts>() {
      @Override
      @Nullable
      public StarContacts call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are resolved once per query, before the row is read.
          final int _cursorIndexOfStarId = CursorUtil.getColumnIndexOrThrow(_cursor, "star_id");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfMarkerOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "marker_order");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final StarContacts _result;
          if (_cursor.moveToFirst()) {
            final String _tmpStarId;
            if (_cursor.isNull(_cursorIndexOfStarId)) {
              _tmpStarId = null;
            } else {
              _tmpStarId = _cursor.getString(_cursorIndexOfStarId);
            }
            final String _tmpType;
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmpType = null;
            } else {
              _tmpType = _cursor.getString(_cursorIndexOfType);
            }
            final int _tmpMarkerOrder;
            _tmpMarkerOrder = _cursor.getInt(_cursorIndexOfMarkerOrder);
            _result = new StarContacts(_tmpStarId,_tmpType,_tmpMarkerOrder);
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _result.setId(_tmpId);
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

  /**
   * Contacts whose id appears among type=1 star rows; the marker_order sort of listAllStarContacts
   * is not applied here.
   */
  @Override
  public Object listStarContacts(final Continuation<? super List<ContactUiModel>> $completion) {
    final String _sql = "\n        SELECT \n            contact.qiye_account_id,name,main_email,email_list,avatar,decorate_url,personal,\n            first_letter,pinyin_name,first_pinyin,local_part,yunxin_account_id,status,org_id,\n            type,remark,priority,phone_list,show_code,enable_im,unit_id,unit_list,display_email\n         FROM contact\n        WHERE qiye_account_id IN (SELECT star_id FROM star_contacts WHERE type=1)\n    ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<ContactUiModel>>() {
      @Override
      @NonNull
      public List<ContactUiModel> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<ContactUiModel> _result = new ArrayList<ContactUiModel>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ContactUiModel _item;
            final String _tmpQiyeAccountId;
            if (_cursor.isNull(0)) {
              _tmpQiyeAccountId = null;
            } else {
              _tmpQiyeAccountId = _cursor.getString(0);
            }
            final String _tmpName;
            if (_cursor.isNull(1)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(1);
            }
            final String _tmpMainEmail;
            if (_cursor.isNull(2)) {
              _tmpMainEmail = null;
            } else {
              _tmpMainEmail = _cursor.getString(2);
            }
            final String _tmp;
            if (_cursor.isNull(3)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(3);
            }
            final List<String> _tmpEmailList;
            _tmpEmailList = __converters.jsonToList(_tmp);
            final String _tmpAvatar;
            if (_cursor.isNull(4)) {
              _tmpAvatar = null;
            } else {
              _tmpAvatar = _cursor.getString(4);
            }
            final String _tmpDecorateUrl;
            if (_cursor.isNull(5)) {
              _tmpDecorateUrl = null;
            } else {
              _tmpDecorateUrl = _cursor.getString(5);
            }
            final boolean _tmpPersonal;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(6);
            _tmpPersonal = _tmp_1 != 0;
            final String _tmpFirstLetter;
            if (_cursor.isNull(7)) {
              _tmpFirstLetter = null;
            } else {
              _tmpFirstLetter = _cursor.getString(7);
            }
            final String _tmp_2;
            if (_cursor.isNull(8)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(8);
            }
            final List<String> _tmpPinyinName;
            _tmpPinyinName = __converters.jsonToList(_tmp_2);
            final String _tmpFirstPinyin;
            if (_cursor.isNull(9)) {
              _tmpFirstPinyin = null;
            } else {
              _tmpFirstPinyin = _cursor.getString(9);
            }
            final String _tmpLocalPart;
            if (_cursor.isNull(10)) {
              _tmpLocalPart = null;
            } else {
              _tmpLocalPart = _cursor.getString(10);
            }
            final String _tmpYunxinAccountId;
            if (_cursor.isNull(11)) {
              _tmpYunxinAccountId = null;
            } else {
              _tmpYunxinAccountId = _cursor.getString(11);
            }
            final Integer _tmpStatus;
            if (_cursor.isNull(12)) {
              _tmpStatus = null;
            } else {
              _tmpStatus = _cursor.getInt(12);
            }
            final String _tmpOrgId;
            if (_cursor.isNull(13)) {
              _tmpOrgId = null;
            } else {
              _tmpOrgId = _cursor.getString(13);
            }
            final Integer _tmpType;
            if (_cursor.isNull(14)) {
              _tmpType = null;
            } else {
              _tmpType = _cursor.getInt(14);
            }
            final String _tmpRemark;
            if (_cursor.isNull(15)) {
              _tmpRemark = null;
            } else {
              _tmpRemark = _cursor.getString(15);
            }
            final String _tmpPriority;
            if (_cursor.isNull(16)) {
              _tmpPriority = null;
            } else {
              _tmpPriority = _cursor.getString(16);
            }
            final String _tmp_3;
            if (_cursor.isNull(17)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(17);
            }
            final List<String> _tmpPhoneList;
            _tmpPhoneList = __converters.jsonToList(_tmp_3);
            final boolean _tmpEnableIm;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(19);
            _tmpEnableIm = _tmp_4 != 0;
            final String _tmpUnitId;
            if (_cursor.isNull(20)) {
              _tmpUnitId = null;
            } else {
              _tmpUnitId = _cursor.getString(20);
            }
            final String _tmp_5;
            if (_cursor.isNull(21)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getString(21);
            }
            final List<List<OrganizationDomainModel>> _tmpUnitList;
            _tmpUnitList = __organizationConverter.stringToUnitList(_tmp_5);
            final String _tmpDisplayEmail;
            if (_cursor.isNull(22)) {
              _tmpDisplayEmail = null;
            } else {
              _tmpDisplayEmail = _cursor.getString(22);
            }
            _item = new ContactUiModel(_tmpQiyeAccountId,_tmpUnitId,_tmpName,_tmpLocalPart,_tmpMainEmail,_tmpEmailList,_tmpAvatar,_tmpDecorateUrl,_tmpPersonal,_tmpFirstLetter,_tmpPinyinName,_tmpFirstPinyin,_tmpYunxinAccountId,_tmpStatus,_tmpOrgId,_tmpType,_tmpRemark,_tmpPriority,_tmpPhoneList,_tmpEnableIm,_tmpUnitList,_tmpDisplayEmail);
            final Integer _tmpShowCode;
            if (_cursor.isNull(18)) {
              _tmpShowCode = null;
            } else {
              _tmpShowCode = _cursor.getInt(18);
            }
            _item.setShowCode(_tmpShowCode);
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

  /**
   * Groups whose id appears among type=2 star rows, read by column name as with the other SELECT *
   * queries.
   */
  @Override
  public Object listStarGroup(final Continuation<? super List<ContactGroup>> $completion) {
    final String _sql = "\n        SELECT * FROM contact_group\n        WHERE group_id IN (SELECT star_id FROM star_contacts WHERE type=2)\n    ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<ContactGroup>>() {
      @Override
      @NonNull
      public List<ContactGroup> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "group_id");
          final int _cursorIndexOfGroupName = CursorUtil.getColumnIndexOrThrow(_cursor, "group_name");
          final List<ContactGroup> _result = new ArrayList<ContactGroup>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ContactGroup _item;
            final String _tmpGroupId;
            if (_cursor.isNull(_cursorIndexOfGroupId)) {
              _tmpGroupId = null;
            } else {
              _tmpGroupId = _cursor.getString(_cursorIndexOfGroupId);
            }
            final String _tmpGroupName;
            if (_cursor.isNull(_cursorIndexOfGroupName)) {
              _tmpGroupName = null;
            } else {
              _tmpGroupName = _cursor.getString(_cursorIndexOfGroupName);
            }
            _item = new ContactGroup(_tmpGroupId,_tmpGroupName);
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

  /**
   * Number of groups as a nullable Integer; count(*) is never NULL, so null comes back only for a
   * cursor with no row.
   */
  @Override
  public Object countContactGroup(final Continuation<? super Integer> $completion) {
    final String _sql = "\n        SELECT count(*) FROM contact_group\n    ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      @Nullable
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          if (_cursor.moveToFirst()) {
            final Integer _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            _result = _tmp;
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

  /**
   * Counts the links of one group; a null groupId matches nothing and returns 0.
   */
  @Override
  public Object countGroupMembers(final String groupId,
      final Continuation<? super Integer> $completion) {
    final String _sql = "\n            SELECT count(*) FROM contact_group_relation \n            WHERE group_id=(?)\n        ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (groupId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, groupId);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      @Nullable
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          if (_cursor.moveToFirst()) {
            final Integer _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            _result = _tmp;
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

  /**
   * Every group, in whatever order SQLite returns them.
   */
  @Override
  public Object listContactGroup(final Continuation<? super List<ContactGroup>> $completion) {
    final String _sql = "\n        SELECT * FROM contact_group\n    ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<ContactGroup>>() {
      @Override
      @NonNull
      public List<ContactGroup> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "group_id");
          final int _cursorIndexOfGroupName = CursorUtil.getColumnIndexOrThrow(_cursor, "group_name");
          final List<ContactGroup> _result = new ArrayList<ContactGroup>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ContactGroup _item;
            final String _tmpGroupId;
            if (_cursor.isNull(_cursorIndexOfGroupId)) {
              _tmpGroupId = null;
            } else {
              _tmpGroupId = _cursor.getString(_cursorIndexOfGroupId);
            }
            final String _tmpGroupName;
            if (_cursor.isNull(_cursorIndexOfGroupName)) {
              _tmpGroupName = null;
            } else {
              _tmpGroupName = _cursor.getString(_cursorIndexOfGroupName);
            }
            _item = new ContactGroup(_tmpGroupId,_tmpGroupName);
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

  /**
   * Groups whose id is in the list; an empty list gives IN () and returns nothing, and repeated
   * ids do not repeat rows.
   */
  @Override
  public Object listContactGroup(final List<String> groupIds,
      final Continuation<? super List<ContactGroup>> $completion) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("\n");
    _stringBuilder.append("        SELECT * FROM contact_group ");
    _stringBuilder.append("\n");
    _stringBuilder.append("        WHERE group_id IN (");
    final int _inputSize = groupIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    _stringBuilder.append("\n");
    _stringBuilder.append("    ");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : groupIds) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<ContactGroup>>() {
      @Override
      @NonNull
      public List<ContactGroup> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "group_id");
          final int _cursorIndexOfGroupName = CursorUtil.getColumnIndexOrThrow(_cursor, "group_name");
          final List<ContactGroup> _result = new ArrayList<ContactGroup>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ContactGroup _item_1;
            final String _tmpGroupId;
            if (_cursor.isNull(_cursorIndexOfGroupId)) {
              _tmpGroupId = null;
            } else {
              _tmpGroupId = _cursor.getString(_cursorIndexOfGroupId);
            }
            final String _tmpGroupName;
            if (_cursor.isNull(_cursorIndexOfGroupName)) {
              _tmpGroupName = null;
            } else {
              _tmpGroupName = _cursor.getString(_cursorIndexOfGroupName);
            }
            _item_1 = new ContactGroup(_tmpGroupId,_tmpGroupName);
            _result.add(_item_1);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  /**
   * Groups a contact belongs to, found through an IN subquery on the relation table; duplicate
   * links do not repeat a group.
   */
  @Override
  public Object listContactGroupByQiyeAccountId(final String qiyeId,
      final Continuation<? super List<ContactGroup>> $completion) {
    final String _sql = "\n        SELECT * FROM contact_group \n        WHERE group_id \n        IN (SELECT group_id FROM contact_group_relation WHERE contact_id=(?))\n    ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (qiyeId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, qiyeId);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<ContactGroup>>() {
      @Override
      @NonNull
      public List<ContactGroup> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "group_id");
          final int _cursorIndexOfGroupName = CursorUtil.getColumnIndexOrThrow(_cursor, "group_name");
          final List<ContactGroup> _result = new ArrayList<ContactGroup>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ContactGroup _item;
            final String _tmpGroupId;
            if (_cursor.isNull(_cursorIndexOfGroupId)) {
              _tmpGroupId = null;
            } else {
              _tmpGroupId = _cursor.getString(_cursorIndexOfGroupId);
            }
            final String _tmpGroupName;
            if (_cursor.isNull(_cursorIndexOfGroupName)) {
              _tmpGroupName = null;
            } else {
              _tmpGroupName = _cursor.getString(_cursorIndexOfGroupName);
            }
            _item = new ContactGroup(_tmpGroupId,_tmpGroupName);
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

  /**
   * Substring search on group_name with the keyword at position 1 and limit at 2; a null keyword
   * returns nothing and a negative limit means no limit in SQLite.
   */
  @Override
  public Object searchContactGroup(final String keyword, final int limit,
      final Continuation<? super List<ContactGroup>> $completion) {
    final String _sql = "\n            SELECT *\n            FROM contact_group\n            WHERE (group_name LIKE '%'||?||'%')\n            LIMIT (?)\n        ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (keyword == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, keyword);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, limit);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<ContactGroup>>() {
      @Override
      @NonNull
      public List<ContactGroup> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "group_id");
          final int _cursorIndexOfGroupName = CursorUtil.getColumnIndexOrThrow(_cursor, "group_name");
          final List<ContactGroup> _result = new ArrayList<ContactGroup>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ContactGroup _item;
            final String _tmpGroupId;
            if (_cursor.isNull(_cursorIndexOfGroupId)) {
              _tmpGroupId = null;
            } else {
              _tmpGroupId = _cursor.getString(_cursorIndexOfGroupId);
            }
            final String _tmpGroupName;
            if (_cursor.isNull(_cursorIndexOfGroupName)) {
              _tmpGroupName = null;
            } else {
              _tmpGroupName = _cursor.getString(_cursorIndexOfGroupName);
            }
            _item = new ContactGroup(_tmpGroupId,_tmpGroupName);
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

  /**
   * Single group by id, or null when absent.
   */
  @Override
  public Object getContactGroup(final String groupId,
      final Continuation<? super ContactGroup> $completion) {
    final String _sql = "\n        SELECT * FROM contact_group WHERE group_id=(?)\n    ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (groupId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, groupId);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<ContactGroup>() {
      @Override
      @Nullable
      public ContactGroup call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "group_id");
          final int _cursorIndexOfGroupName = CursorUtil.getColumnIndexOrThrow(_cursor, "group_name");
          final ContactGroup _result;
          if (_cursor.moveToFirst()) {
            final String _tmpGroupId;
            if (_cursor.isNull(_cursorIndexOfGroupId)) {
              _tmpGroupId = null;
            } else {
              _tmpGroupId = _cursor.getString(_cursorIndexOfGroupId);
            }
            final String _tmpGroupName;
            if (_cursor.isNull(_cursorIndexOfGroupName)) {
              _tmpGroupName = null;
            } else {
              _tmpGroupName = _cursor.getString(_cursorIndexOfGroupName);
            }
            _result = new ContactGroup(_tmpGroupId,_tmpGroupName);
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

  /**
   * main_email of every contact in one org; no NOT NULL filter, so a contact without a main email
   * adds a null element.
   */
  @Override
  public Object listAllEmails(final String orgId,
      final Continuation<? super List<String>> $completion) {
    final String _sql = "SELECT main_email FROM contact WHERE org_id=(?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (orgId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, orgId);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<String>>() {
      @Override
      @NonNull
      public List<String> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<String> _result = new ArrayList<String>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final String _item;
            if (_cursor.isNull(0)) {
              _item = null;
            } else {
              _item = _cursor.getString(0);
            }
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

  /**
   * Returns starId itself when a matching row exists and null otherwise, which works as an
   * existence check.
   */
  @Override
  public Object getStarContactQiyeAccId(final String starId,
      final Continuation<? super String> $completion) {
    final String _sql = "\n        SELECT star_id FROM star_contacts\n        WHERE star_id=?\n    ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (starId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, starId);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<String>() {
      @Override
      @Nullable
      public String call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final String _result;
          if (_cursor.moveToFirst()) {
            if (_cursor.isNull(0)) {
              _result = null;
            } else {
              _result = _cursor.getString(0);
            }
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

  /**
   * marker_order of the first star row for starId, or null when none exists.
   */
  @Override
  public Object getMarkedByAccId(final String starId, final Continuation<? super Integer> $completion) {
    final String _sql = "\n        SELECT marker_order FROM star_contacts\n        WHERE star_id=?\n    ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (starId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, starId);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      @Nullable
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          if (_cursor.moveToFirst()) {
            final Integer _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            _result = _tmp;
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

  /**
   * Highest marker_order across all star rows. MAX over an empty table is NULL, so this returns
   * null then; with orders 1, 2 and 5 it returns 5.
   */
  @Override
  public Object findLastMarkId(final Continuation<? super Integer> $completion) {
    final String _sql = "\n        SELECT MAX(marker_order) FROM star_contacts\n    ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      @Nullable
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          if (_cursor.moveToFirst()) {
            final Integer _tmp;
            // MAX yields one row even for an empty table, so the null case arrives through isNull,
            // not through moveToFirst.
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            _result = _tmp;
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
}
