/*
 * Writes lists of contact labels into the `contact_label` table through Room's coroutine API,
 * using one transaction per call. The insertion adapter binds eight columns from a
 * ContactLabelDbModel: strings with bindString, and the two counts and the type as longs. Each
 * null value becomes SQL NULL, and INSERT OR REPLACE overwrites a clashing row.
 */
package com.netease.android.flamingo.customer.db.dao;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.netease.android.flamingo.customer.model.db.ContactLabelDbModel;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ContactLabelDao_Impl implements ContactLabelDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ContactLabelDbModel> __insertionAdapterOfContactLabelDbModel;

  public ContactLabelDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfContactLabelDbModel = new EntityInsertionAdapter<ContactLabelDbModel>(__db) {
      @Override
      public String createQuery() {
        // Placeholder positions follow this column list, with the counts at 4 and 5 and the type
        // at 8; bind must keep the same indices.
        return "INSERT OR REPLACE INTO `contact_label` (`label_id`,`contact_id`,`label_color`,`label_company_count`,`label_contact_count`,`label_create_time`,`label_name`,`label_type`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ContactLabelDbModel value) {
        if (value.getLabelId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getLabelId());
        }
        if (value.getContactId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getContactId());
        }
        if (value.getLabelColor() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getLabelColor());
        }
        // The counts and the type are nullable numbers, so null is stored as NULL rather than 0
        // and a missing count stays distinct from a zero count.
        if (value.getLabelCompanyCount() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getLabelCompanyCount());
        }
        if (value.getLabelContactCount() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getLabelContactCount());
        }
        if (value.getLabelCreateTime() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getLabelCreateTime());
        }
        if (value.getLabelName() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getLabelName());
        }
        if (value.getLabelType() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getLabelType());
        }
      }
    };
  }

  // Empty because no converter classes are used for this table.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public Object insert(final List<ContactLabelDbModel> list,
      Continuation<? super Unit> continuation) {
    // The write runs on Room's transaction path, and the continuation receives Unit once the batch
    // is committed.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // If a row fails partway through the list, setTransactionSuccessful is never reached, so
        // endTransaction rolls back the rows already inserted in this call.
        __db.beginTransaction();
        try {
          __insertionAdapterOfContactLabelDbModel.insert(list);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }
}
