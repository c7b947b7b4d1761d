/*
 * Writes customer labels in bulk from a coroutine. The constructor builds one insertion adapter
 * that holds the INSERT OR REPLACE statement and the mapping from a model to its eight
 * placeholders. insert then runs that adapter over the whole list inside a single transaction.
 * Both members use the same RoomDatabase, so the adapter and the transaction always act on one
 * database.
 */
package com.netease.android.flamingo.customer.db.dao;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.netease.android.flamingo.customer.model.db.CustomerLabelDbModel;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Room DAO for the customer_label table.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class CustomerLabelDao_Impl implements CustomerLabelDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<CustomerLabelDbModel> __insertionAdapterOfCustomerLabelDbModel;

  public CustomerLabelDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCustomerLabelDbModel = new EntityInsertionAdapter<CustomerLabelDbModel>(__db) {
      @Override
      public String createQuery() {
        // A row that conflicts on a key or unique column is replaced, so storing a label that is
        // already present overwrites it instead of failing.
        return "INSERT OR REPLACE INTO `customer_label` (`label_id`,`company_id`,`label_color`,`label_company_count`,`label_contact_count`,`label_create_time`,`label_name`,`label_type`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, CustomerLabelDbModel entity) {
        // Indexes 1 to 8 follow the column order in the statement above; if the two drift apart,
        // values land in the wrong columns.
        statement.bindString(1, entity.getLabelId());
        statement.bindString(2, entity.getCompanyId());
        statement.bindString(3, entity.getLabelColor());
        // Both counts and the type are boxed and may be null; null is bound as SQL NULL and
        // anything else is unboxed to a long, so a null company count leaves column 4 NULL.
        if (entity.getLabelCompanyCount() == null) {
          statement.bindNull(4);
        } else {
          statement.bindLong(4, entity.getLabelCompanyCount());
        }
        if (entity.getLabelContactCount() == null) {
          statement.bindNull(5);
        } else {
          statement.bindLong(5, entity.getLabelContactCount());
        }
        statement.bindString(6, entity.getLabelCreateTime());
        statement.bindString(7, entity.getLabelName());
        if (entity.getLabelType() == null) {
          statement.bindNull(8);
        } else {
          statement.bindLong(8, entity.getLabelType());
        }
      }
    };
  }

  @Override
  public Object insert(final List<CustomerLabelDbModel> list, final Continuation<? super Unit> $completion) {
    // Passing true makes Room run the callable as a transaction off the caller's thread and
    // suspend the caller until it ends; the Object return is the Kotlin suspend result.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfCustomerLabelDbModel.insert(list);
          // Without this mark, endTransaction rolls back, so one failing row keeps none of the
          // list; an empty list commits nothing.
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Every column maps to a string or a long, so no type converters are required.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
