/*
 * Writes lists of business records into the `business` table through Room's coroutine API. The
 * constructor builds one insertion adapter whose INSERT OR REPLACE statement has sixteen
 * placeholders. Its bind fills them from a BusinessDbModel: the id as a long, the stage value as
 * text produced by a StageConverter, and every other column as a string or SQL NULL. insert runs
 * the whole batch inside a single write transaction, so a list either lands whole or not at all.
 */
package com.netease.android.flamingo.customer.db.dao;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.netease.android.flamingo.customer.db.StageConverter;
import com.netease.android.flamingo.customer.model.db.BusinessDbModel;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class BusinessDao_Impl implements BusinessDao {
  // The database that both the adapter and insert run against.
  private final RoomDatabase __db;

  // Built once in the constructor and reused by every insert call; the adapter prepares its
  // statement from createQuery and calls bind once per list element.
  private final EntityInsertionAdapter<BusinessDbModel> __insertionAdapterOfBusinessDbModel;

  // One converter instance for the stage column, used only inside bind.
  private final StageConverter __stageConverter = new StageConverter();

  public BusinessDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfBusinessDbModel = new EntityInsertionAdapter<BusinessDbModel>(__db) {
      @Override
      public String createQuery() {
        // This column order fixes the placeholder positions: id is 1, stage is 15 and turnover is
        // 16. Adding a column means changing this list, the VALUES count and every later bind
        // index together. With OR REPLACE, a row that clashes with an existing row on a unique
        // constraint replaces it instead of raising an error.
        return "INSERT OR REPLACE INTO `business` (`id`,`company_id`,`currency`,`currency_code`,`currency_name`,`deal_at`,`deal_info`,`estimate`,`name`,`number`,`product`,`remark`,`source`,`source_name`,`stage`,`turnover`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BusinessDbModel value) {
        // The id is the only column bound without a null check; the getter's value goes straight
        // to bindLong.
        stmt.bindLong(1, value.getId());
        // Each nullable string follows the same pattern: null becomes SQL NULL, and the explicit
        // branch keeps null from reaching bindString.
        if (value.getCompanyId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCompanyId());
        }
        if (value.getCurrency() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCurrency());
        }
        if (value.getCurrencyCode() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getCurrencyCode());
        }
        if (value.getCurrencyName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getCurrencyName());
        }
        if (value.getDealAt() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getDealAt());
        }
        if (value.getDealInfo() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getDealInfo());
        }
        if (value.getEstimate() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getEstimate());
        }
        if (value.getName() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getName());
        }
        if (value.getNumber() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getNumber());
        }
        if (value.getProduct() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getProduct());
        }
        if (value.getRemark() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getRemark());
        }
        if (value.getSource() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getSource());
        }
        if (value.getSourceName() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getSourceName());
        }
        // The stage value is stored as one text column. The converter's result, not the original
        // value, decides between NULL and a string: if unitListToString returns null, column 15
        // holds NULL.
        final String _tmp = __stageConverter.unitListToString(value.getStage());
        if (_tmp == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, _tmp);
        }
        if (value.getTurnover() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getTurnover());
        }
      }
    };
  }

  // Returns an empty list because no converter has to be supplied from outside; StageConverter is
  // created directly in a field.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public Object insert(final List<BusinessDbModel> list, Continuation<? super Unit> continuation) {
    // The true flag tells Room this work is a transaction, so it runs on Room's transaction path;
    // the Callable's result completes the continuation.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Wrapping the whole list in one transaction means a failing row rolls back the earlier
        // rows from the same call.
        __db.beginTransaction();
        try {
          __insertionAdapterOfBusinessDbModel.insert(list);
          // Reached only after every row is inserted. endTransaction in finally then commits,
          // while an exception skips this line and the same endTransaction rolls back.
          __db.setTransactionSuccessful();
          // Unit.INSTANCE is the value handed back for the Kotlin suspend function's Unit return.
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }
}
