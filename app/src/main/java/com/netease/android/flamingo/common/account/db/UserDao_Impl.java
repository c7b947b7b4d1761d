/*
 * Maps account records between User objects and the SQLite `user` table through Room. The
 * constructor prepares every statement once: a full-row insert, a delete and a full-row update
 * keyed by account_name, eleven narrower updates that each rewrite a few columns of one account,
 * and three shared delete statements. Each write method wraps one adapter or statement call in a
 * begin, mark-successful, end sequence, so a throw undoes the change. The five full-row readers
 * bind their argument, walk a cursor, decode the text columns through the three converter fields
 * and build User objects with one 36-column mapping that is repeated in each of them and must be
 * edited in all five together.
 */
package com.netease.android.flamingo.common.account.db;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.netease.android.flamingo.common.account.model.data.SharedDomain;
import com.netease.android.flamingo.common.database.Converters;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

/**
 * Room DAO implementation for the `user` table. Every write runs inside a database transaction.
 * Blocking methods assert that they are not called from a suspending Room transaction. Methods
 * taking a Continuation run their work through CoroutinesRoom. Updates and deletes find rows by
 * account_name.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class UserDao_Impl extends UserDao {
  // The database that every adapter and shared statement below was built against. All begin, mark
  // and end calls go to this instance, so the adapters' statements run inside those transactions.
  // The blocking readers also check it for a suspending transaction before querying.
  private final RoomDatabase __db;

  // Holds the compiled INSERT OR IGNORE for whole User rows. Only insert uses it, so it is the
  // single way a new row enters the table from this DAO.
  private final EntityInsertionAdapter<User> __insertionAdapterOfUser;

  // Converter instances belong to this DAO. Every binder and reader here uses the same instance,
  // so writing and reading use the same pair of methods.
  private final Converters __converters = new Converters();

  // Encodes default_sender as one object and alias_email_list and pop_account_list as lists. Each
  // reader decodes those three columns with the matching methods of this same instance.
  private final RelatedAccountConverter __relatedAccountConverter = new RelatedAccountConverter();

  // Turns the domain share list to and from the text kept in the shared_domain column. No other
  // column passes through it, on either the write or the read side.
  private final SharedDomainConverter __sharedDomainConverter = new SharedDomainConverter();

  // Used only by delete. It matches rows on account_name and nothing else.
  private final EntityDeletionOrUpdateAdapter<User> __deletionAdapterOfUser;

  // Rewrites all 36 columns of the row whose account_name matches. Only update uses it.
  private final EntityDeletionOrUpdateAdapter<User> __updateAdapterOfUser;

  // Shared by deactivateUser and updateUserActiveStatus. Both calls write only the active flag,
  // and they differ in nothing but their name.
  private final EntityDeletionOrUpdateAdapter<UpdateActiveModel> __updateAdapterOfUpdateActiveModelAsUser;

  // Used by updateUserImInfo to rewrite im_account and im_token together.
  private final EntityDeletionOrUpdateAdapter<ImInfoModel> __updateAdapterOfImInfoModelAsUser;

  // Used by updateSessionIdAndCookie. Its statement touches more columns than the two in its name;
  // its createQuery lists them all.
  private final EntityDeletionOrUpdateAdapter<UpdateSessionIdAndCookieModel> __updateAdapterOfUpdateSessionIdAndCookieModelAsUser;

  // Used by updateSessionIdAndNonceAndCookie. It takes the session id from the model's getSid()
  // and writes it to session_id.
  private final EntityDeletionOrUpdateAdapter<UpdateUserSidAndNonce> __updateAdapterOfUpdateUserSidAndNonceAsUser;

  // Used by updateUserDetails for the profile columns, including the three converter-encoded lists
  // and the default sender object.
  private final EntityDeletionOrUpdateAdapter<UpdateUserDetailsModel> __updateAdapterOfUpdateUserDetailsModelAsUser;

  // Used by updateUserAvatar. avatar_url is also written by the details adapter, so the two can
  // overwrite each other.
  private final EntityDeletionOrUpdateAdapter<UpdateAvatarModel> __updateAdapterOfUpdateAvatarModelAsUser;

  // Used by updateUserQiyeAccountId. It rewrites only qiye_account_id.
  private final EntityDeletionOrUpdateAdapter<UpdateUserQiyeAccountId> __updateAdapterOfUpdateUserQiyeAccountIdAsUser;

  // Used by updateToken. It rewrites only token.
  private final EntityDeletionOrUpdateAdapter<UpdateToken> __updateAdapterOfUpdateTokenAsUser;

  // Used by updateAuthInfo. It rewrites the credential columns and the invalid flag in one
  // statement.
  private final EntityDeletionOrUpdateAdapter<UpdateAuthInfoModel> __updateAdapterOfUpdateAuthInfoModelAsUser;

  // Used by updateServerUrl. It rewrites only server_url.
  private final EntityDeletionOrUpdateAdapter<UpdateServerUrl> __updateAdapterOfUpdateServerUrlAsUser;

  // Used by updateRefreshToken. It rewrites only refresh_token.
  private final EntityDeletionOrUpdateAdapter<UpdateRefreshToken> __updateAdapterOfUpdateRefreshTokenAsUser;

  // Compiled DELETE by parent_account. deleteRelationUser borrows it with acquire on each call and
  // hands it back with release.
  private final SharedSQLiteStatement __preparedStmtOfDeleteRelationUser;

  // Compiled unconditional DELETE, used by deleteALl.
  private final SharedSQLiteStatement __preparedStmtOfDeleteALl;

  // Compiled DELETE by email, used by deleteUserByEmail.
  private final SharedSQLiteStatement __preparedStmtOfDeleteUserByEmail;

  // Builds every adapter and shared statement once per DAO instance; each call reuses them. The
  // SQL text and the bind positions set here are the contract for the whole lifetime of the DAO,
  // and every binder must agree with its own query's placeholder order.
  public UserDao_Impl(RoomDatabase __db) {
    // Kept for the transaction calls and the reads. Each adapter below is passed the same
    // parameter, so the adapters and the transactions share one database.
    this.__db = __db;
    // The insert path. createQuery supplies the SQL, and bind fills one row for each
    // insertAndReturnId call.
    this.__insertionAdapterOfUser = new EntityInsertionAdapter<User>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR IGNORE: if the new row breaks a constraint, such as a duplicate key, SQLite
        // skips it silently. The call then returns -1 instead of a row id, so an existing user is
        // never overwritten here; use update for that. The 36 placeholders are bound by position 1
        // to 36 in exactly this column order, so adding, removing or moving a column means
        // changing the list and every bind index together.
        return "INSERT OR IGNORE INTO `user` (`account_name`,`qiye_account_id`,`email`,`token`,`active`,`session_id`,`cookie`,`node`,`name`,`nickname`,`sender_name`,`avatar_url`,`decorate_url`,`org_id`,`org_name`,`general_code`,`mobile`,`department`,`im_account`,`im_token`,`last_login_time`,`default_sender`,`alias_email_list`,`pop_account_list`,`domain_list`,`enable`,`parent_account`,`invalid`,`access_token`,`access_secret`,`nonce`,`mail_type`,`server_url`,`qiye_token`,`refresh_token`,`shared_domain`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Fills all 36 placeholders from one User. Position n lands in the n-th column named in
      // createQuery. For example, binding email at 4 instead of 3 would store the address in
      // token, and no error would be raised.
      @Override
      public void bind(SupportSQLiteStatement stmt, User value) {
        // Each string is null-checked before binding because bindString does not accept null. A
        // null field is stored as SQL NULL rather than as an empty string.
        if (value.getAccountName() == null) {
          // account_name is bound like any other string, so NULL is accepted here. A row stored
          // with a NULL account_name cannot be reached by any keyed update or delete below,
          // because they all compare with `=`.
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getAccountName());
        }
        // qiye_account_id, position 2. updateUserQiyeAccountId also rewrites it on its own.
        if (value.getQiyeAccountId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getQiyeAccountId());
        }
        // email, position 3. deleteUserByEmail and listUserByEmail filter on this column, and
        // updateSessionIdAndCookie may rewrite it.
        if (value.getEmail() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getEmail());
        }
        // token, position 4. updateToken and updateAuthInfo also write it.
        if (value.getToken() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getToken());
        }
        final int _tmp;
        // Booleans are stored as 1 or 0. getActiveUser relies on a true active flag being exactly
        // 1.
        _tmp = value.getActive() ? 1 : 0;
        // Position 5 is the active column. For example, a User whose getActive() is true binds 1
        // here, and getActiveUser will then select the row.
        stmt.bindLong(5, _tmp);
        // session_id, position 6. updateSessionIdAndCookie, updateSessionIdAndNonceAndCookie and
        // updateAuthInfo also overwrite it.
        if (value.getSessionId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getSessionId());
        }
        // cookie, position 7. The same three narrower updates as session_id overwrite it.
        if (value.getCookie() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getCookie());
        }
        // node is written only here and by the full update. None of the eleven narrower adapters
        // include it, so it changes only when a whole User is written.
        if (value.getNode() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getNode());
        }
        if (value.getName() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getName());
        }
        // nickname, like node, is set only through insert and the full update.
        if (value.getNickname() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getNickname());
        }
        // sender_name, position 11. updateUserDetails also sets it.
        if (value.getSenderName() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getSenderName());
        }
        if (value.getAvatarUrl() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getAvatarUrl());
        }
        // decorate_url is set only through insert and the full update.
        if (value.getDecorateUrl() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getDecorateUrl());
        }
        // org_id and org_name, positions 14 and 15, are also rewritten by updateUserDetails.
        // org_name is additionally rewritten by updateSessionIdAndCookie.
        if (value.getOrgId() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getOrgId());
        }
        if (value.getOrgName() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getOrgName());
        }
        // general_code and mobile, positions 16 and 17, are also rewritten by
        // updateSessionIdAndCookie.
        if (value.getGeneralCode() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getGeneralCode());
        }
        if (value.getMobile() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getMobile());
        }
        // The department list is stored as the text listToJson returns, or as NULL when it returns
        // null. The readers pass the column back through jsonToList, so the two methods must stay
        // inverse to each other.
        final String _tmp_1 = __converters.listToJson(value.getDepartment());
        if (_tmp_1 == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, _tmp_1);
        }
        // im_account and im_token, positions 19 and 20. Outside insert and the full update, only
        // updateUserImInfo writes them.
        if (value.getImAccount() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getImAccount());
        }
        if (value.getImToken() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getImToken());
        }
        // last_login_time is always bound as a number and is never NULL through this path. listAll
        // and getLatestUser sort on it, so its unit must stay the same for every writer.
        stmt.bindLong(21, value.getLastLoginTime());
        // The default sender is a single object stored as one text value. Alias and POP lists
        // below use a list form of the same converter, which is a different method and must not be
        // swapped with it.
        final String _tmp_2 = __relatedAccountConverter.relatedAccountToJson(value.getDefaultSender());
        if (_tmp_2 == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, _tmp_2);
        }
        final String _tmp_3 = __relatedAccountConverter.listToJson(value.getAliasEmailList());
        if (_tmp_3 == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, _tmp_3);
        }
        // pop_account_list goes through the same list method as the alias list, so both columns
        // share one text format and decode the same way.
        final String _tmp_4 = __relatedAccountConverter.listToJson(value.getPopAccountList());
        if (_tmp_4 == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, _tmp_4);
        }
        // domain_list is a list of strings, like department, and uses the general converter rather
        // than the related-account one. Swapping the two converters here would store text that
        // jsonToList of the other converter has to parse.
        final String _tmp_5 = __converters.listToJson(value.getDomainList());
        if (_tmp_5 == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, _tmp_5);
        }
        final int _tmp_6;
        // enable, position 26, is stored as 1 or 0. Only insert and the full update write it.
        _tmp_6 = value.getEnable() ? 1 : 0;
        stmt.bindLong(26, _tmp_6);
        // parent_account, position 27, is the column deleteRelationUser filters on. A NULL here
        // keeps this row out of that delete.
        if (value.getParentAccount() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.getParentAccount());
        }
        final int _tmp_7;
        // invalid, position 28. updateAuthInfo also sets it from its model.
        _tmp_7 = value.getInvalid() ? 1 : 0;
        stmt.bindLong(28, _tmp_7);
        // access_token and access_secret, positions 29 and 30. Only insert and the full update
        // write them; updateAuthInfo leaves them alone.
        if (value.getAccessToken() == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, value.getAccessToken());
        }
        if (value.getAccessSecret() == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindString(30, value.getAccessSecret());
        }
        // nonce, position 31. updateSessionIdAndNonceAndCookie also replaces it.
        if (value.getNonce() == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindString(31, value.getNonce());
        }
        // mail_type, position 32. Only insert and the full update write it.
        if (value.getMailType() == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindString(32, value.getMailType());
        }
        // server_url, position 33. updateServerUrl also replaces it.
        if (value.getServerUrl() == null) {
          stmt.bindNull(33);
        } else {
          stmt.bindString(33, value.getServerUrl());
        }
        // qiye_token, position 34. updateSessionIdAndCookie and updateAuthInfo also replace it.
        if (value.getQiyeToken() == null) {
          stmt.bindNull(34);
        } else {
          stmt.bindString(34, value.getQiyeToken());
        }
        // refresh_token, position 35, is the last plain string. Position 36 below holds converter
        // output.
        if (value.getRefreshToken() == null) {
          stmt.bindNull(35);
        } else {
          stmt.bindString(35, value.getRefreshToken());
        }
        // The domain share list is stored in the column named shared_domain, not a name derived
        // from the property. The readers look the column up by that same name.
        final String _tmp_8 = __sharedDomainConverter.sharedDomainListToString(value.getDomainShareList());
        if (_tmp_8 == null) {
          stmt.bindNull(36);
        } else {
          stmt.bindString(36, _tmp_8);
        }
      }
    };
    // Deletes by account_name alone; all other fields of the passed User are ignored.
    this.__deletionAdapterOfUser = new EntityDeletionOrUpdateAdapter<User>(__db) {
      @Override
      public String createQuery() {
        // A null account name binds NULL, which matches no row, so nothing is deleted.
        return "DELETE FROM `user` WHERE `account_name` = ?";
      }

      // There is one placeholder, so binding the key is the whole job. handle runs the statement
      // once for the User and reports how many rows it removed.
      @Override
      public void bind(SupportSQLiteStatement stmt, User value) {
        if (value.getAccountName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getAccountName());
        }
      }
    };
    // Full-row rewrite: every column takes its value from the User passed in. Fields the caller
    // did not refresh are written back exactly as the object holds them, for example an older
    // last_login_time or token.
    this.__updateAdapterOfUser = new EntityDeletionOrUpdateAdapter<User>(__db) {
      @Override
      public String createQuery() {
        // UPDATE OR ABORT: a constraint violation stops this statement and throws.
        // setTransactionSuccessful is then skipped, so the surrounding transaction rolls back and
        // no column of the row changes. The row is found by account_name, which is bound twice: at
        // position 1 in SET and at position 37 in WHERE. Both come from the same getter, so this
        // adapter rewrites the key to its own value and never moves a row to another key.
        return "UPDATE OR ABORT `user` SET `account_name` = ?,`qiye_account_id` = ?,`email` = ?,`token` = ?,`active` = ?,`session_id` = ?,`cookie` = ?,`node` = ?,`name` = ?,`nickname` = ?,`sender_name` = ?,`avatar_url` = ?,`decorate_url` = ?,`org_id` = ?,`org_name` = ?,`general_code` = ?,`mobile` = ?,`department` = ?,`im_account` = ?,`im_token` = ?,`last_login_time` = ?,`default_sender` = ?,`alias_email_list` = ?,`pop_account_list` = ?,`domain_list` = ?,`enable` = ?,`parent_account` = ?,`invalid` = ?,`access_token` = ?,`access_secret` = ?,`nonce` = ?,`mail_type` = ?,`server_url` = ?,`qiye_token` = ?,`refresh_token` = ?,`shared_domain` = ? WHERE `account_name` = ?";
      }

      // Positions 1 to 36 repeat the insert binder's order exactly, and 37 is the extra WHERE key.
      // A column added to the table has to go into both binders and both SQL strings at matching
      // positions.
      @Override
      public void bind(SupportSQLiteStatement stmt, User value) {
        if (value.getAccountName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getAccountName());
        }
        if (value.getQiyeAccountId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getQiyeAccountId());
        }
        if (value.getEmail() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getEmail());
        }
        if (value.getToken() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getToken());
        }
        final int _tmp;
        _tmp = value.getActive() ? 1 : 0;
        // active again goes in as 1 or 0 at position 5, so the same getActiveUser filter applies
        // to rows written by update.
        stmt.bindLong(5, _tmp);
        if (value.getSessionId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getSessionId());
        }
        if (value.getCookie() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getCookie());
        }
        if (value.getNode() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getNode());
        }
        if (value.getName() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getName());
        }
        if (value.getNickname() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getNickname());
        }
        if (value.getSenderName() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getSenderName());
        }
        if (value.getAvatarUrl() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getAvatarUrl());
        }
        if (value.getDecorateUrl() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getDecorateUrl());
        }
        if (value.getOrgId() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getOrgId());
        }
        if (value.getOrgName() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getOrgName());
        }
        if (value.getGeneralCode() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getGeneralCode());
        }
        if (value.getMobile() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getMobile());
        }
        // department uses the general converter's listToJson, as the insert binder does, so
        // updated rows and inserted rows decode alike.
        final String _tmp_1 = __converters.listToJson(value.getDepartment());
        if (_tmp_1 == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, _tmp_1);
        }
        if (value.getImAccount() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getImAccount());
        }
        if (value.getImToken() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getImToken());
        }
        // Overwrites last_login_time with whatever the object holds. The order of listAll and the
        // row getLatestUser returns follow the new value.
        stmt.bindLong(21, value.getLastLoginTime());
        final String _tmp_2 = __relatedAccountConverter.relatedAccountToJson(value.getDefaultSender());
        if (_tmp_2 == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, _tmp_2);
        }
        final String _tmp_3 = __relatedAccountConverter.listToJson(value.getAliasEmailList());
        if (_tmp_3 == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, _tmp_3);
        }
        final String _tmp_4 = __relatedAccountConverter.listToJson(value.getPopAccountList());
        if (_tmp_4 == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, _tmp_4);
        }
        final String _tmp_5 = __converters.listToJson(value.getDomainList());
        if (_tmp_5 == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, _tmp_5);
        }
        final int _tmp_6;
        _tmp_6 = value.getEnable() ? 1 : 0;
        // enable and invalid, positions 26 and 28, are the other two flags stored as 1 or 0.
        stmt.bindLong(26, _tmp_6);
        if (value.getParentAccount() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.getParentAccount());
        }
        final int _tmp_7;
        _tmp_7 = value.getInvalid() ? 1 : 0;
        stmt.bindLong(28, _tmp_7);
        if (value.getAccessToken() == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, value.getAccessToken());
        }
        if (value.getAccessSecret() == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindString(30, value.getAccessSecret());
        }
        if (value.getNonce() == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindString(31, value.getNonce());
        }
        if (value.getMailType() == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindString(32, value.getMailType());
        }
        if (value.getServerUrl() == null) {
          stmt.bindNull(33);
        } else {
          stmt.bindString(33, value.getServerUrl());
        }
        if (value.getQiyeToken() == null) {
          stmt.bindNull(34);
        } else {
          stmt.bindString(34, value.getQiyeToken());
        }
        if (value.getRefreshToken() == null) {
          stmt.bindNull(35);
        } else {
          stmt.bindString(35, value.getRefreshToken());
        }
        // shared_domain at 36 is the last SET column. The key follows at 37.
        final String _tmp_8 = __sharedDomainConverter.sharedDomainListToString(value.getDomainShareList());
        if (_tmp_8 == null) {
          stmt.bindNull(36);
        } else {
          stmt.bindString(36, _tmp_8);
        }
        // Position 37 is the WHERE key. A null account name binds NULL, and `account_name = NULL`
        // is never true in SQL. No row is then updated and update resolves to 0 rather than
        // failing.
        if (value.getAccountName() == null) {
          stmt.bindNull(37);
        } else {
          stmt.bindString(37, value.getAccountName());
        }
      }
    };
    // Each narrower adapter below has the same shape. Position 1 and the last position both take
    // getAccountName(), and the model's own fields fill the positions in between, in the order of
    // the SET list.
    this.__updateAdapterOfUpdateActiveModelAsUser = new EntityDeletionOrUpdateAdapter<UpdateActiveModel>(__db) {
      @Override
      public String createQuery() {
        // Only active changes; every other column keeps its value. account_name appears in SET
        // only because the adapter includes the key; it is set to the same value it is matched on.
        return "UPDATE OR ABORT `user` SET `account_name` = ?,`active` = ? WHERE `account_name` = ?";
      }

      // Example: a model with account name "a" and active false binds "a", 0, "a". That sets
      // active to 0 on row "a" and leaves every other column and row as it was.
      @Override
      public void bind(SupportSQLiteStatement stmt, UpdateActiveModel value) {
        if (value.getAccountName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getAccountName());
        }
        final int _tmp;
        _tmp = value.getActive() ? 1 : 0;
        stmt.bindLong(2, _tmp);
        // Position 3 is the WHERE key. It is read from the same getter as position 1, so the key
        // in SET and WHERE always agree.
        if (value.getAccountName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getAccountName());
        }
      }
    };
    // IM pair update, with the same key pattern as the active adapter.
    this.__updateAdapterOfImInfoModelAsUser = new EntityDeletionOrUpdateAdapter<ImInfoModel>(__db) {
      @Override
      public String createQuery() {
        // Replaces the IM account and token as a pair; a null in either clears that column. All
        // other columns are left alone.
        return "UPDATE OR ABORT `user` SET `account_name` = ?,`im_account` = ?,`im_token` = ? WHERE `account_name` = ?";
      }

      // Binds account, im_account, im_token and account at positions 1 to 4.
      @Override
      public void bind(SupportSQLiteStatement stmt, ImInfoModel value) {
        if (value.getAccountName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getAccountName());
        }
        // A null IM account is stored as NULL, not skipped. A model filled in only halfway
        // therefore erases the missing half.
        if (value.getImAccount() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getImAccount());
        }
        if (value.getImToken() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getImToken());
        }
        if (value.getAccountName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getAccountName());
        }
      }
    };
    // Session refresh that also rewrites seven profile and token columns in the same statement.
    this.__updateAdapterOfUpdateSessionIdAndCookieModelAsUser = new EntityDeletionOrUpdateAdapter<UpdateSessionIdAndCookieModel>(__db) {
      @Override
      public String createQuery() {
        // Besides session id and cookie, this statement also overwrites email, name, org_name,
        // general_code, mobile, qiye_token and refresh_token. Any of these left null in the model
        // is written as NULL, which clears the stored value. Columns not listed here, such as
        // token and invalid, keep their values.
        return "UPDATE OR ABORT `user` SET `account_name` = ?,`session_id` = ?,`cookie` = ?,`email` = ?,`name` = ?,`org_name` = ?,`general_code` = ?,`mobile` = ?,`qiye_token` = ?,`refresh_token` = ? WHERE `account_name` = ?";
      }

      // Eleven positions: the key, the nine listed columns in SQL order, then the key again at 11.
      @Override
      public void bind(SupportSQLiteStatement stmt, UpdateSessionIdAndCookieModel value) {
        if (value.getAccountName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getAccountName());
        }
        if (value.getSessionId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getSessionId());
        }
        if (value.getCookie() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCookie());
        }
        // Rewriting email here changes which rows deleteUserByEmail and listUserByEmail match
        // afterwards.
        if (value.getEmail() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getEmail());
        }
        if (value.getName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getName());
        }
        if (value.getOrgName() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getOrgName());
        }
        if (value.getGeneralCode() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getGeneralCode());
        }
        if (value.getMobile() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getMobile());
        }
        if (value.getQiyeToken() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getQiyeToken());
        }
        // refresh_token at 10 is the last SET column. Position 11 after it is the key.
        if (value.getRefreshToken() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getRefreshToken());
        }
        if (value.getAccountName() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getAccountName());
        }
      }
    };
    // session_id and cookie are also written by the session adapter and the auth adapter.
    // Whichever of the three runs last decides the stored values.
    this.__updateAdapterOfUpdateUserSidAndNonceAsUser = new EntityDeletionOrUpdateAdapter<UpdateUserSidAndNonce>(__db) {
      @Override
      public String createQuery() {
        // session_id is filled from the model's getSid(); the other columns map by matching names.
        // Nonce and cookie are replaced in the same statement, so a null in any of the three
        // clears that column.
        return "UPDATE OR ABORT `user` SET `account_name` = ?,`session_id` = ?,`nonce` = ?,`cookie` = ? WHERE `account_name` = ?";
      }

      // Binds account, sid, nonce, cookie and account at positions 1 to 5. The SQL lists nonce
      // before cookie, and the binds follow that order.
      @Override
      public void bind(SupportSQLiteStatement stmt, UpdateUserSidAndNonce value) {
        if (value.getAccountName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getAccountName());
        }
        if (value.getSid() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getSid());
        }
        if (value.getNonce() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getNonce());
        }
        if (value.getCookie() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getCookie());
        }
        if (value.getAccountName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getAccountName());
        }
      }
    };
    // avatar_url, sender_name, org_id and org_name go in as plain strings. Department, default
    // sender, alias list, POP list, domain list and domain share list go through converters before
    // binding.
    this.__updateAdapterOfUpdateUserDetailsModelAsUser = new EntityDeletionOrUpdateAdapter<UpdateUserDetailsModel>(__db) {
      @Override
      public String createQuery() {
        // Writes the profile columns in one statement. The list and object fields go through the
        // same converter methods as the full insert and update. A row written here therefore
        // stores the same text format as one written by insert, and the readers decode both alike.
        // The domain share list lands in the shared_domain column. A null model field clears its
        // column.
        return "UPDATE OR ABORT `user` SET `account_name` = ?,`avatar_url` = ?,`department` = ?,`sender_name` = ?,`default_sender` = ?,`alias_email_list` = ?,`pop_account_list` = ?,`domain_list` = ?,`org_id` = ?,`org_name` = ?,`shared_domain` = ? WHERE `account_name` = ?";
      }

      // Twelve positions: the key at 1 and at 12, with the ten profile columns between them in the
      // SQL's order.
      @Override
      public void bind(SupportSQLiteStatement stmt, UpdateUserDetailsModel value) {
        if (value.getAccountName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getAccountName());
        }
        if (value.getAvatarUrl() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getAvatarUrl());
        }
        // department at position 3, encoded exactly as in the insert binder.
        final String _tmp = __converters.listToJson(value.getDepartment());
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp);
        }
        if (value.getSenderName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getSenderName());
        }
        // default_sender at 5 uses the single-object encoder. The alias and POP lists at 6 and 7
        // use the list encoder.
        final String _tmp_1 = __relatedAccountConverter.relatedAccountToJson(value.getDefaultSender());
        if (_tmp_1 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp_1);
        }
        final String _tmp_2 = __relatedAccountConverter.listToJson(value.getAliasEmailList());
        if (_tmp_2 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp_2);
        }
        final String _tmp_3 = __relatedAccountConverter.listToJson(value.getPopAccountList());
        if (_tmp_3 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, _tmp_3);
        }
        final String _tmp_4 = __converters.listToJson(value.getDomainList());
        if (_tmp_4 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, _tmp_4);
        }
        if (value.getOrgId() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getOrgId());
        }
        if (value.getOrgName() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getOrgName());
        }
        // shared_domain at 11, the last SET column before the key.
        final String _tmp_5 = __sharedDomainConverter.sharedDomainListToString(value.getDomainShareList());
        if (_tmp_5 == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, _tmp_5);
        }
        if (value.getAccountName() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getAccountName());
        }
      }
    };
    // Avatar-only update: the account key is bound around a single value.
    this.__updateAdapterOfUpdateAvatarModelAsUser = new EntityDeletionOrUpdateAdapter<UpdateAvatarModel>(__db) {
      @Override
      public String createQuery() {
        // Replaces only avatar_url; a null avatar clears it. The profile update at the details
        // adapter also writes avatar_url, so whichever of the two runs last wins.
        return "UPDATE OR ABORT `user` SET `account_name` = ?,`avatar_url` = ? WHERE `account_name` = ?";
      }

      // Binds account, avatar_url and account at positions 1 to 3.
      @Override
      public void bind(SupportSQLiteStatement stmt, UpdateAvatarModel value) {
        if (value.getAccountName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getAccountName());
        }
        if (value.getAvatarUrl() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getAvatarUrl());
        }
        if (value.getAccountName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getAccountName());
        }
      }
    };
    // Outside insert and the full update, this is the only writer of qiye_account_id.
    this.__updateAdapterOfUpdateUserQiyeAccountIdAsUser = new EntityDeletionOrUpdateAdapter<UpdateUserQiyeAccountId>(__db) {
      @Override
      public String createQuery() {
        // Replaces only qiye_account_id for the matched account name.
        return "UPDATE OR ABORT `user` SET `account_name` = ?,`qiye_account_id` = ? WHERE `account_name` = ?";
      }

      // Example: account "a" with a null id binds "a", NULL, "a", which clears qiye_account_id on
      // row "a".
      @Override
      public void bind(SupportSQLiteStatement stmt, UpdateUserQiyeAccountId value) {
        if (value.getAccountName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getAccountName());
        }
        if (value.getQiyeAccountId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getQiyeAccountId());
        }
        if (value.getAccountName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getAccountName());
        }
      }
    };
    // Single-column token update.
    this.__updateAdapterOfUpdateTokenAsUser = new EntityDeletionOrUpdateAdapter<UpdateToken>(__db) {
      @Override
      public String createQuery() {
        // Replaces only token. updateAuthInfo also writes token, together with the session and
        // refresh columns.
        return "UPDATE OR ABORT `user` SET `account_name` = ?,`token` = ? WHERE `account_name` = ?";
      }

      // Binds account, token and account. A null token clears the stored one instead of leaving
      // it.
      @Override
      public void bind(SupportSQLiteStatement stmt, UpdateToken value) {
        if (value.getAccountName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getAccountName());
        }
        if (value.getToken() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getToken());
        }
        if (value.getAccountName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getAccountName());
        }
      }
    };
    // Credential update that touches six columns plus the key.
    this.__updateAdapterOfUpdateAuthInfoModelAsUser = new EntityDeletionOrUpdateAdapter<UpdateAuthInfoModel>(__db) {
      @Override
      public String createQuery() {
        // Replaces the credential columns together, including the invalid flag, stored as 1 or 0.
        // access_token, access_secret, nonce and im_token are not in this list and stay as they
        // were.
        return "UPDATE OR ABORT `user` SET `account_name` = ?,`token` = ?,`session_id` = ?,`cookie` = ?,`qiye_token` = ?,`refresh_token` = ?,`invalid` = ? WHERE `account_name` = ?";
      }

      // Eight positions: key, token, session_id, cookie, qiye_token, refresh_token, invalid, key.
      @Override
      public void bind(SupportSQLiteStatement stmt, UpdateAuthInfoModel value) {
        if (value.getAccountName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getAccountName());
        }
        if (value.getToken() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getToken());
        }
        if (value.getSessionId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getSessionId());
        }
        if (value.getCookie() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getCookie());
        }
        if (value.getQiyeToken() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getQiyeToken());
        }
        if (value.getRefreshToken() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getRefreshToken());
        }
        final int _tmp;
        _tmp = value.getInvalid() ? 1 : 0;
        // invalid at 7: getInvalid() true binds 1, and false binds 0.
        stmt.bindLong(7, _tmp);
        if (value.getAccountName() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getAccountName());
        }
      }
    };
    // Single-column server_url update.
    this.__updateAdapterOfUpdateServerUrlAsUser = new EntityDeletionOrUpdateAdapter<UpdateServerUrl>(__db) {
      @Override
      public String createQuery() {
        // Replaces only server_url for the matched account name.
        return "UPDATE OR ABORT `user` SET `account_name` = ?,`server_url` = ? WHERE `account_name` = ?";
      }

      // Binds account, server_url and account at positions 1 to 3.
      @Override
      public void bind(SupportSQLiteStatement stmt, UpdateServerUrl value) {
        if (value.getAccountName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getAccountName());
        }
        if (value.getServerUrl() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getServerUrl());
        }
        if (value.getAccountName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getAccountName());
        }
      }
    };
    // Single-column refresh_token update.
    this.__updateAdapterOfUpdateRefreshTokenAsUser = new EntityDeletionOrUpdateAdapter<UpdateRefreshToken>(__db) {
      @Override
      public String createQuery() {
        // Replaces only refresh_token. updateSessionIdAndCookie and updateAuthInfo also write this
        // column, so the last of these calls decides the stored value.
        return "UPDATE OR ABORT `user` SET `account_name` = ?,`refresh_token` = ? WHERE `account_name` = ?";
      }

      // Binds account, refresh_token and account at positions 1 to 3. A null token clears the
      // stored value.
      @Override
      public void bind(SupportSQLiteStatement stmt, UpdateRefreshToken value) {
        if (value.getAccountName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getAccountName());
        }
        if (value.getRefreshToken() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getRefreshToken());
        }
        if (value.getAccountName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getAccountName());
        }
      }
    };
    // These three statements have no entity behind them. Their SQL is fixed, and each caller binds
    // its own argument, if any, before executing.
    this.__preparedStmtOfDeleteRelationUser = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The parentheses around the placeholder only group one value, so this matches the same
        // rows as parent_account = ?.
        final String _query = "DELETE FROM user WHERE parent_account=(?)";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteALl = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause and no placeholder, so the statement needs no binding.
        final String _query = "DELETE FROM user";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteUserByEmail = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // One placeholder, which deleteUserByEmail binds. The parentheses do not change the match.
        final String _query = "DELETE FROM user WHERE email=(?)";
        return _query;
      }
    };
  }

  // Resolves to the new row id, or to -1 when INSERT OR IGNORE skipped the row because it clashed
  // with one already stored. Passing true to execute runs the work as a transaction through
  // CoroutinesRoom rather than on the calling thread.
  @Override
  public Object insert(final User user, final Continuation<? super Long> $completion) {
    // The Continuation receives the Long that call() returns. An exception thrown inside call()
    // reaches the suspending caller through it instead.
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        // The success mark is set only after the insert returns. If the adapter throws,
        // setTransactionSuccessful is skipped and endTransaction in finally rolls back.
        __db.beginTransaction();
        try {
          long _result = __insertionAdapterOfUser.insertAndReturnId(user);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Removes the row whose account_name equals the given user's. A stale copy with other fields out
  // of date still deletes it. If no row matches, nothing changes and no error is raised. Blocking;
  // not allowed inside a suspending transaction.
  @Override
  public void delete(final User user) {
    // Blocking write: it throws if called from inside a suspending Room transaction, where this
    // thread does not own the transaction.
    __db.assertNotSuspendingTransaction();
    // begin, mark successful, end in finally: an exception in handle skips the mark, so
    // endTransaction rolls the delete back.
    __db.beginTransaction();
    try {
      // handle returns the number of rows deleted, which this void method drops. Callers cannot
      // tell a removal from a miss.
      __deletionAdapterOfUser.handle(user);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Resolves to the number of rows changed. That is 1 when the account name exists and 0
  // otherwise; a missing row is not inserted. A constraint violation aborts the statement, throws,
  // and rolls the transaction back.
  @Override
  public Object update(final User user, final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        __db.beginTransaction();
        try {
          // _total starts at 0 and adds the count from handle. A matching account gives 0 + 1 = 1,
          // and an unknown one leaves 0.
          int _total = 0;
          _total += __updateAdapterOfUser.handle(user);
          __db.setTransactionSuccessful();
          return _total;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // This shares its adapter with updateUserActiveStatus. It writes whatever getActive() holds and
  // does not force active to false, so the caller must pass a model whose active flag is already
  // false. A model whose account name matches no row changes nothing and raises no error.
  @Override
  public void deactivateUser(final UpdateActiveModel user) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle reports the changed-row count, which is dropped here, so a model for a missing
      // account passes silently.
      __updateAdapterOfUpdateActiveModelAsUser.handle(user);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Same statement as deactivateUser. Nothing here clears active on other rows. Two rows can
  // therefore both hold active=1 unless callers reset the previous active account; getActiveUser
  // then picks only one of them.
  @Override
  public void updateUserActiveStatus(final UpdateActiveModel user) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfUpdateActiveModelAsUser.handle(user);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Writes im_account and im_token for the model's account in one transaction. If the account is
  // missing, nothing changes and no error is raised. This is a blocking call, and it throws when
  // made from inside a suspending Room transaction.
  @Override
  public void updateUserImInfo(final ImInfoModel user) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfImInfoModelAsUser.handle(user);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Applies the session adapter, which also overwrites email, name, org_name, general_code,
  // mobile, qiye_token and refresh_token. A caller that wants only session and cookie to change
  // must fill those other fields with the values already stored. Otherwise the nulls are written
  // as NULL.
  @Override
  public void updateSessionIdAndCookie(final UpdateSessionIdAndCookieModel user) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfUpdateSessionIdAndCookieModelAsUser.handle(user);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Replaces session_id, nonce and cookie for one account with a single UPDATE inside a
  // transaction, so all three change together or none do.
  @Override
  public void updateSessionIdAndNonceAndCookie(final UpdateUserSidAndNonce user) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfUpdateUserSidAndNonceAsUser.handle(user);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Rewrites the profile columns from the model. The converters run inside handle, within the try.
  // If one throws, the success mark is skipped and the transaction rolls back with no column
  // changed.
  @Override
  public void updateUserDetails(final UpdateUserDetailsModel user) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfUpdateUserDetailsModelAsUser.handle(user);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Sets avatar_url alone. Running updateUserDetails afterwards with an older avatar in its model
  // writes that older value back.
  @Override
  public void updateUserAvatar(final UpdateAvatarModel user) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfUpdateAvatarModelAsUser.handle(user);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Sets qiye_account_id alone for one account. The WHERE compares account_name, so no other row
  // is touched.
  @Override
  public void updateUserQiyeAccountId(final UpdateUserQiyeAccountId user) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfUpdateUserQiyeAccountIdAsUser.handle(user);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Sets token alone. session_id, cookie and refresh_token keep their values, unlike with
  // updateAuthInfo.
  @Override
  public void updateToken(final UpdateToken user) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfUpdateTokenAsUser.handle(user);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Writes token, session_id, cookie, qiye_token, refresh_token and invalid in one statement, so
  // all six change together or, on failure, none do.
  @Override
  public void updateAuthInfo(final UpdateAuthInfoModel user) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfUpdateAuthInfoModelAsUser.handle(user);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Sets server_url alone for one account, within its own transaction.
  @Override
  public void updateServerUrl(final UpdateServerUrl user) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfUpdateServerUrlAsUser.handle(user);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Sets refresh_token alone. Example: after updateAuthInfo stores a new token and refresh token,
  // this call changes only the refresh token and leaves the new token in place.
  @Override
  public void updateRefreshToken(final UpdateRefreshToken user) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfUpdateRefreshTokenAsUser.handle(user);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Deletes every row whose parent_account equals the argument. The row named by the argument is
  // kept unless its own parent_account happens to match. A null argument binds NULL, which matches
  // nothing, so rows with a NULL parent_account are never removed here.
  @Override
  public void deleteRelationUser(final String parentAccount) {
    __db.assertNotSuspendingTransaction();
    // The shared statement is acquired and bound before the transaction starts. It is released in
    // finally after endTransaction, so it is returned for reuse even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteRelationUser.acquire();
    if (parentAccount == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, parentAccount);
    }
    __db.beginTransaction();
    try {
      // executeUpdateDelete returns the number of removed rows, which is not passed back to the
      // caller.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteRelationUser.release(_stmt);
    }
  }

  // Removes every row in user, including the active account; there is no WHERE clause. The work
  // runs in a transaction, so a failure leaves the table unchanged.
  @Override
  public void deleteALl() {
    __db.assertNotSuspendingTransaction();
    // There are no arguments to bind, so the shared statement runs exactly as compiled.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteALl.acquire();
    __db.beginTransaction();
    try {
      // Removes every row. The returned count is dropped.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteALl.release(_stmt);
    }
  }

  // Removes every row with this email. Email is not the update key, so this may delete more than
  // one account. A null email binds NULL and deletes nothing.
  @Override
  public void deleteUserByEmail(final String email) {
    __db.assertNotSuspendingTransaction();
    // The placeholder is bound on every call before execution, so a value left on the shared
    // statement by an earlier call is always replaced.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteUserByEmail.acquire();
    if (email == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, email);
    }
    __db.beginTransaction();
    try {
      // Any number of rows may go, since email is not unique here. The count is dropped.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteUserByEmail.release(_stmt);
    }
  }

  // The argument is bound here, before the query runs through CoroutinesRoom. The statement is
  // released in the callable's finally, after the cursor closes. A null account name binds NULL,
  // matches nothing, and the call resolves to null, as it does when no row has that name.
  @Override
  public Object getUserByAccountName(final String accountName,
      final Continuation<? super User> $completion) {
    // Matches on account_name. If more than one row matched, only the first would be read below.
    final String _sql = "SELECT * FROM user WHERE account_name=(?)";
    // The argument count 1 matches the single placeholder. Query objects come from a shared pool,
    // so each acquire must be paired with the release in finally.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // Placeholders are numbered from 1, so the single argument goes at index 1.
    int _argIndex = 1;
    if (accountName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, accountName);
    }
    // Created per call, so every lookup gets its own signal as well as its own pooled query
    // object.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // false means the read does not open a transaction of its own.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<User>() {
      @Override
      public User call() throws Exception {
        // The cursor is read directly rather than copied into memory. It stays open until finally
        // closes it, so every row is turned into User objects first.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name once, before any row is read. A missing column
          // throws IllegalArgumentException here and fails fast. The lookup also makes the read
          // independent of the table's column order.
          final int _cursorIndexOfAccountName = CursorUtil.getColumnIndexOrThrow(_cursor, "account_name");
          final int _cursorIndexOfQiyeAccountId = CursorUtil.getColumnIndexOrThrow(_cursor, "qiye_account_id");
          final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
          final int _cursorIndexOfToken = CursorUtil.getColumnIndexOrThrow(_cursor, "token");
          final int _cursorIndexOfActive = CursorUtil.getColumnIndexOrThrow(_cursor, "active");
          final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "session_id");
          final int _cursorIndexOfCookie = CursorUtil.getColumnIndexOrThrow(_cursor, "cookie");
          final int _cursorIndexOfNode = CursorUtil.getColumnIndexOrThrow(_cursor, "node");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfNickname = CursorUtil.getColumnIndexOrThrow(_cursor, "nickname");
          final int _cursorIndexOfSenderName = CursorUtil.getColumnIndexOrThrow(_cursor, "sender_name");
          final int _cursorIndexOfAvatarUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar_url");
          final int _cursorIndexOfDecorateUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "decorate_url");
          final int _cursorIndexOfOrgId = CursorUtil.getColumnIndexOrThrow(_cursor, "org_id");
          final int _cursorIndexOfOrgName = CursorUtil.getColumnIndexOrThrow(_cursor, "org_name");
          final int _cursorIndexOfGeneralCode = CursorUtil.getColumnIndexOrThrow(_cursor, "general_code");
          final int _cursorIndexOfMobile = CursorUtil.getColumnIndexOrThrow(_cursor, "mobile");
          final int _cursorIndexOfDepartment = CursorUtil.getColumnIndexOrThrow(_cursor, "department");
          final int _cursorIndexOfImAccount = CursorUtil.getColumnIndexOrThrow(_cursor, "im_account");
          final int _cursorIndexOfImToken = CursorUtil.getColumnIndexOrThrow(_cursor, "im_token");
          final int _cursorIndexOfLastLoginTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_login_time");
          final int _cursorIndexOfDefaultSender = CursorUtil.getColumnIndexOrThrow(_cursor, "default_sender");
          final int _cursorIndexOfAliasEmailList = CursorUtil.getColumnIndexOrThrow(_cursor, "alias_email_list");
          final int _cursorIndexOfPopAccountList = CursorUtil.getColumnIndexOrThrow(_cursor, "pop_account_list");
          final int _cursorIndexOfDomainList = CursorUtil.getColumnIndexOrThrow(_cursor, "domain_list");
          final int _cursorIndexOfEnable = CursorUtil.getColumnIndexOrThrow(_cursor, "enable");
          final int _cursorIndexOfParentAccount = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_account");
          final int _cursorIndexOfInvalid = CursorUtil.getColumnIndexOrThrow(_cursor, "invalid");
          final int _cursorIndexOfAccessToken = CursorUtil.getColumnIndexOrThrow(_cursor, "access_token");
          final int _cursorIndexOfAccessSecret = CursorUtil.getColumnIndexOrThrow(_cursor, "access_secret");
          final int _cursorIndexOfNonce = CursorUtil.getColumnIndexOrThrow(_cursor, "nonce");
          final int _cursorIndexOfMailType = CursorUtil.getColumnIndexOrThrow(_cursor, "mail_type");
          final int _cursorIndexOfServerUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "server_url");
          final int _cursorIndexOfQiyeToken = CursorUtil.getColumnIndexOrThrow(_cursor, "qiye_token");
          final int _cursorIndexOfRefreshToken = CursorUtil.getColumnIndexOrThrow(_cursor, "refresh_token");
          final int _cursorIndexOfDomainShareList = CursorUtil.getColumnIndexOrThrow(_cursor, "shared_domain");
          // Assigned exactly once on either branch below, which the final keyword enforces.
          final User _result;
          // A false moveToFirst means no row matched. The call then resolves to null rather than
          // throwing.
          if (_cursor.moveToFirst()) {
            // Each string column is checked with isNull first, so SQL NULL becomes Java null and
            // getString is never called on a NULL cell.
            final String _tmpAccountName;
            if (_cursor.isNull(_cursorIndexOfAccountName)) {
              _tmpAccountName = null;
            } else {
              _tmpAccountName = _cursor.getString(_cursorIndexOfAccountName);
            }
            final String _tmpQiyeAccountId;
            if (_cursor.isNull(_cursorIndexOfQiyeAccountId)) {
              _tmpQiyeAccountId = null;
            } else {
              _tmpQiyeAccountId = _cursor.getString(_cursorIndexOfQiyeAccountId);
            }
            final String _tmpEmail;
            if (_cursor.isNull(_cursorIndexOfEmail)) {
              _tmpEmail = null;
            } else {
              _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
            }
            final String _tmpToken;
            if (_cursor.isNull(_cursorIndexOfToken)) {
              _tmpToken = null;
            } else {
              _tmpToken = _cursor.getString(_cursorIndexOfToken);
            }
            // Booleans are read as int and compared with 0. A NULL in active reads as 0 from
            // getInt and therefore as false.
            final boolean _tmpActive;
            final int _tmp;
            // Any non-zero value reads as true. The binders only ever store 0 or 1, so that is the
            // full range seen here.
            _tmp = _cursor.getInt(_cursorIndexOfActive);
            _tmpActive = _tmp != 0;
            final String _tmpSessionId;
            if (_cursor.isNull(_cursorIndexOfSessionId)) {
              _tmpSessionId = null;
            } else {
              _tmpSessionId = _cursor.getString(_cursorIndexOfSessionId);
            }
            final String _tmpCookie;
            if (_cursor.isNull(_cursorIndexOfCookie)) {
              _tmpCookie = null;
            } else {
              _tmpCookie = _cursor.getString(_cursorIndexOfCookie);
            }
            final String _tmpNode;
            if (_cursor.isNull(_cursorIndexOfNode)) {
              _tmpNode = null;
            } else {
              _tmpNode = _cursor.getString(_cursorIndexOfNode);
            }
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpNickname;
            if (_cursor.isNull(_cursorIndexOfNickname)) {
              _tmpNickname = null;
            } else {
              _tmpNickname = _cursor.getString(_cursorIndexOfNickname);
            }
            final String _tmpSenderName;
            if (_cursor.isNull(_cursorIndexOfSenderName)) {
              _tmpSenderName = null;
            } else {
              _tmpSenderName = _cursor.getString(_cursorIndexOfSenderName);
            }
            final String _tmpAvatarUrl;
            if (_cursor.isNull(_cursorIndexOfAvatarUrl)) {
              _tmpAvatarUrl = null;
            } else {
              _tmpAvatarUrl = _cursor.getString(_cursorIndexOfAvatarUrl);
            }
            final String _tmpDecorateUrl;
            if (_cursor.isNull(_cursorIndexOfDecorateUrl)) {
              _tmpDecorateUrl = null;
            } else {
              _tmpDecorateUrl = _cursor.getString(_cursorIndexOfDecorateUrl);
            }
            final String _tmpOrgId;
            if (_cursor.isNull(_cursorIndexOfOrgId)) {
              _tmpOrgId = null;
            } else {
              _tmpOrgId = _cursor.getString(_cursorIndexOfOrgId);
            }
            final String _tmpOrgName;
            if (_cursor.isNull(_cursorIndexOfOrgName)) {
              _tmpOrgName = null;
            } else {
              _tmpOrgName = _cursor.getString(_cursorIndexOfOrgName);
            }
            final String _tmpGeneralCode;
            if (_cursor.isNull(_cursorIndexOfGeneralCode)) {
              _tmpGeneralCode = null;
            } else {
              _tmpGeneralCode = _cursor.getString(_cursorIndexOfGeneralCode);
            }
            final String _tmpMobile;
            if (_cursor.isNull(_cursorIndexOfMobile)) {
              _tmpMobile = null;
            } else {
              _tmpMobile = _cursor.getString(_cursorIndexOfMobile);
            }
            // List columns are read as text first and then decoded. The text local holds null when
            // the column is NULL.
            final List<String> _tmpDepartment;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfDepartment)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfDepartment);
            }
            // The column text is passed to the converter even when the column is NULL. How a null
            // column is represented in the User object is decided by the converter.
            _tmpDepartment = __converters.jsonToList(_tmp_1);
            final String _tmpImAccount;
            if (_cursor.isNull(_cursorIndexOfImAccount)) {
              _tmpImAccount = null;
            } else {
              _tmpImAccount = _cursor.getString(_cursorIndexOfImAccount);
            }
            final String _tmpImToken;
            if (_cursor.isNull(_cursorIndexOfImToken)) {
              _tmpImToken = null;
            } else {
              _tmpImToken = _cursor.getString(_cursorIndexOfImToken);
            }
            // last_login_time becomes a Java long, so the number read back is the one the binders
            // stored through bindLong.
            final long _tmpLastLoginTime;
            // Read without a null check: the binders always write a number to this column.
            _tmpLastLoginTime = _cursor.getLong(_cursorIndexOfLastLoginTime);
            // default_sender is decoded into one RelatedAccount, not a list.
            final RelatedAccount _tmpDefaultSender;
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfDefaultSender)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfDefaultSender);
            }
            // Single-object decode; it is the counterpart of relatedAccountToJson used when
            // binding default_sender.
            _tmpDefaultSender = __relatedAccountConverter.jsonToRelatedAccount(_tmp_2);
            final List<RelatedAccount> _tmpAliasEmailList;
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfAliasEmailList)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfAliasEmailList);
            }
            // The alias list decodes with the related-account list method, the inverse of the
            // listToJson used for position 23 when binding.
            _tmpAliasEmailList = __relatedAccountConverter.jsonToList(_tmp_3);
            final List<RelatedAccount> _tmpPopAccountList;
            final String _tmp_4;
            if (_cursor.isNull(_cursorIndexOfPopAccountList)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfPopAccountList);
            }
            // pop_account_list decodes the same way as the alias list.
            _tmpPopAccountList = __relatedAccountConverter.jsonToList(_tmp_4);
            final List<String> _tmpDomainList;
            final String _tmp_5;
            if (_cursor.isNull(_cursorIndexOfDomainList)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getString(_cursorIndexOfDomainList);
            }
            // domain_list uses the general converter, like department.
            _tmpDomainList = __converters.jsonToList(_tmp_5);
            final boolean _tmpEnable;
            final int _tmp_6;
            // enable follows the same int-to-boolean rule as active.
            _tmp_6 = _cursor.getInt(_cursorIndexOfEnable);
            _tmpEnable = _tmp_6 != 0;
            final String _tmpParentAccount;
            if (_cursor.isNull(_cursorIndexOfParentAccount)) {
              _tmpParentAccount = null;
            } else {
              _tmpParentAccount = _cursor.getString(_cursorIndexOfParentAccount);
            }
            final boolean _tmpInvalid;
            final int _tmp_7;
            // invalid follows the same rule: 1 reads as true and 0 as false.
            _tmp_7 = _cursor.getInt(_cursorIndexOfInvalid);
            _tmpInvalid = _tmp_7 != 0;
            final String _tmpAccessToken;
            if (_cursor.isNull(_cursorIndexOfAccessToken)) {
              _tmpAccessToken = null;
            } else {
              _tmpAccessToken = _cursor.getString(_cursorIndexOfAccessToken);
            }
            final String _tmpAccessSecret;
            if (_cursor.isNull(_cursorIndexOfAccessSecret)) {
              _tmpAccessSecret = null;
            } else {
              _tmpAccessSecret = _cursor.getString(_cursorIndexOfAccessSecret);
            }
            final String _tmpNonce;
            if (_cursor.isNull(_cursorIndexOfNonce)) {
              _tmpNonce = null;
            } else {
              _tmpNonce = _cursor.getString(_cursorIndexOfNonce);
            }
            final String _tmpMailType;
            if (_cursor.isNull(_cursorIndexOfMailType)) {
              _tmpMailType = null;
            } else {
              _tmpMailType = _cursor.getString(_cursorIndexOfMailType);
            }
            final String _tmpServerUrl;
            if (_cursor.isNull(_cursorIndexOfServerUrl)) {
              _tmpServerUrl = null;
            } else {
              _tmpServerUrl = _cursor.getString(_cursorIndexOfServerUrl);
            }
            final String _tmpQiyeToken;
            if (_cursor.isNull(_cursorIndexOfQiyeToken)) {
              _tmpQiyeToken = null;
            } else {
              _tmpQiyeToken = _cursor.getString(_cursorIndexOfQiyeToken);
            }
            final String _tmpRefreshToken;
            if (_cursor.isNull(_cursorIndexOfRefreshToken)) {
              _tmpRefreshToken = null;
            } else {
              _tmpRefreshToken = _cursor.getString(_cursorIndexOfRefreshToken);
            }
            // The shared_domain text decodes into a list of SharedDomain.
            final List<SharedDomain> _tmpDomainShareList;
            final String _tmp_8;
            if (_cursor.isNull(_cursorIndexOfDomainShareList)) {
              _tmp_8 = null;
            } else {
              _tmp_8 = _cursor.getString(_cursorIndexOfDomainShareList);
            }
            // The shared_domain text goes through the converter paired with
            // sharedDomainListToString on the write side.
            _tmpDomainShareList = __sharedDomainConverter.stringToSharedDomain(_tmp_8);
            // Arguments follow the User constructor's parameter order. Many are Strings, so
            // swapping two would still compile and would put data in the wrong field without any
            // error.
            _result = new User(_tmpAccountName,_tmpQiyeAccountId,_tmpEmail,_tmpToken,_tmpActive,_tmpSessionId,_tmpCookie,_tmpNode,_tmpName,_tmpNickname,_tmpSenderName,_tmpAvatarUrl,_tmpDecorateUrl,_tmpOrgId,_tmpOrgName,_tmpGeneralCode,_tmpMobile,_tmpDepartment,_tmpImAccount,_tmpImToken,_tmpLastLoginTime,_tmpDefaultSender,_tmpAliasEmailList,_tmpPopAccountList,_tmpDomainList,_tmpEnable,_tmpParentAccount,_tmpInvalid,_tmpAccessToken,_tmpAccessSecret,_tmpNonce,_tmpMailType,_tmpServerUrl,_tmpQiyeToken,_tmpRefreshToken,_tmpDomainShareList);
          } else {
            // No row matched, so the coroutine resumes with null.
            _result = null;
          }
          // The return happens inside try, so finally still closes the cursor and releases the
          // query before the value reaches the caller.
          return _result;
        } finally {
          // Cursor and pooled statement are both freed in finally, so a converter throwing on
          // malformed stored text does not leak them.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Blocking read: assertNotSuspendingTransaction throws if this is called from inside a
  // suspending Room transaction. The filter matches active=1 exactly, which is what the binders
  // store for true. Returns null when no row is active. When several rows are active only the
  // first cursor row is used, and with no ORDER BY which row that is is not fixed.
  @Override
  public User getActiveUser() {
    // active=1 is a literal in the SQL, so the query has no placeholders and binds nothing.
    final String _sql = "SELECT * FROM user WHERE active=1";
    // No placeholders, so the argument count is 0.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // Runs on the calling thread without a transaction of its own, reading the cursor in place.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfAccountName = CursorUtil.getColumnIndexOrThrow(_cursor, "account_name");
      final int _cursorIndexOfQiyeAccountId = CursorUtil.getColumnIndexOrThrow(_cursor, "qiye_account_id");
      final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
      final int _cursorIndexOfToken = CursorUtil.getColumnIndexOrThrow(_cursor, "token");
      final int _cursorIndexOfActive = CursorUtil.getColumnIndexOrThrow(_cursor, "active");
      final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "session_id");
      final int _cursorIndexOfCookie = CursorUtil.getColumnIndexOrThrow(_cursor, "cookie");
      final int _cursorIndexOfNode = CursorUtil.getColumnIndexOrThrow(_cursor, "node");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfNickname = CursorUtil.getColumnIndexOrThrow(_cursor, "nickname");
      final int _cursorIndexOfSenderName = CursorUtil.getColumnIndexOrThrow(_cursor, "sender_name");
      final int _cursorIndexOfAvatarUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar_url");
      final int _cursorIndexOfDecorateUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "decorate_url");
      final int _cursorIndexOfOrgId = CursorUtil.getColumnIndexOrThrow(_cursor, "org_id");
      final int _cursorIndexOfOrgName = CursorUtil.getColumnIndexOrThrow(_cursor, "org_name");
      final int _cursorIndexOfGeneralCode = CursorUtil.getColumnIndexOrThrow(_cursor, "general_code");
      final int _cursorIndexOfMobile = CursorUtil.getColumnIndexOrThrow(_cursor, "mobile");
      final int _cursorIndexOfDepartment = CursorUtil.getColumnIndexOrThrow(_cursor, "department");
      final int _cursorIndexOfImAccount = CursorUtil.getColumnIndexOrThrow(_cursor, "im_account");
      final int _cursorIndexOfImToken = CursorUtil.getColumnIndexOrThrow(_cursor, "im_token");
      final int _cursorIndexOfLastLoginTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_login_time");
      final int _cursorIndexOfDefaultSender = CursorUtil.getColumnIndexOrThrow(_cursor, "default_sender");
      final int _cursorIndexOfAliasEmailList = CursorUtil.getColumnIndexOrThrow(_cursor, "alias_email_list");
      final int _cursorIndexOfPopAccountList = CursorUtil.getColumnIndexOrThrow(_cursor, "pop_account_list");
      final int _cursorIndexOfDomainList = CursorUtil.getColumnIndexOrThrow(_cursor, "domain_list");
      final int _cursorIndexOfEnable = CursorUtil.getColumnIndexOrThrow(_cursor, "enable");
      final int _cursorIndexOfParentAccount = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_account");
      final int _cursorIndexOfInvalid = CursorUtil.getColumnIndexOrThrow(_cursor, "invalid");
      final int _cursorIndexOfAccessToken = CursorUtil.getColumnIndexOrThrow(_cursor, "access_token");
      final int _cursorIndexOfAccessSecret = CursorUtil.getColumnIndexOrThrow(_cursor, "access_secret");
      final int _cursorIndexOfNonce = CursorUtil.getColumnIndexOrThrow(_cursor, "nonce");
      final int _cursorIndexOfMailType = CursorUtil.getColumnIndexOrThrow(_cursor, "mail_type");
      final int _cursorIndexOfServerUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "server_url");
      final int _cursorIndexOfQiyeToken = CursorUtil.getColumnIndexOrThrow(_cursor, "qiye_token");
      final int _cursorIndexOfRefreshToken = CursorUtil.getColumnIndexOrThrow(_cursor, "refresh_token");
      final int _cursorIndexOfDomainShareList = CursorUtil.getColumnIndexOrThrow(_cursor, "shared_domain");
      // Stays null unless moveToFirst finds an active row.
      final User _result;
      // With no matching row the method returns null instead of throwing.
      if(_cursor.moveToFirst()) {
        final String _tmpAccountName;
        if (_cursor.isNull(_cursorIndexOfAccountName)) {
          _tmpAccountName = null;
        } else {
          _tmpAccountName = _cursor.getString(_cursorIndexOfAccountName);
        }
        final String _tmpQiyeAccountId;
        if (_cursor.isNull(_cursorIndexOfQiyeAccountId)) {
          _tmpQiyeAccountId = null;
        } else {
          _tmpQiyeAccountId = _cursor.getString(_cursorIndexOfQiyeAccountId);
        }
        final String _tmpEmail;
        if (_cursor.isNull(_cursorIndexOfEmail)) {
          _tmpEmail = null;
        } else {
          _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
        }
        final String _tmpToken;
        if (_cursor.isNull(_cursorIndexOfToken)) {
          _tmpToken = null;
        } else {
          _tmpToken = _cursor.getString(_cursorIndexOfToken);
        }
        final boolean _tmpActive;
        final int _tmp;
        // The WHERE clause only lets rows with active=1 through, so this reads 1 and the returned
        // User always has active set to true.
        _tmp = _cursor.getInt(_cursorIndexOfActive);
        _tmpActive = _tmp != 0;
        final String _tmpSessionId;
        if (_cursor.isNull(_cursorIndexOfSessionId)) {
          _tmpSessionId = null;
        } else {
          _tmpSessionId = _cursor.getString(_cursorIndexOfSessionId);
        }
        final String _tmpCookie;
        if (_cursor.isNull(_cursorIndexOfCookie)) {
          _tmpCookie = null;
        } else {
          _tmpCookie = _cursor.getString(_cursorIndexOfCookie);
        }
        final String _tmpNode;
        if (_cursor.isNull(_cursorIndexOfNode)) {
          _tmpNode = null;
        } else {
          _tmpNode = _cursor.getString(_cursorIndexOfNode);
        }
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final String _tmpNickname;
        if (_cursor.isNull(_cursorIndexOfNickname)) {
          _tmpNickname = null;
        } else {
          _tmpNickname = _cursor.getString(_cursorIndexOfNickname);
        }
        final String _tmpSenderName;
        if (_cursor.isNull(_cursorIndexOfSenderName)) {
          _tmpSenderName = null;
        } else {
          _tmpSenderName = _cursor.getString(_cursorIndexOfSenderName);
        }
        final String _tmpAvatarUrl;
        if (_cursor.isNull(_cursorIndexOfAvatarUrl)) {
          _tmpAvatarUrl = null;
        } else {
          _tmpAvatarUrl = _cursor.getString(_cursorIndexOfAvatarUrl);
        }
        final String _tmpDecorateUrl;
        if (_cursor.isNull(_cursorIndexOfDecorateUrl)) {
          _tmpDecorateUrl = null;
        } else {
          _tmpDecorateUrl = _cursor.getString(_cursorIndexOfDecorateUrl);
        }
        final String _tmpOrgId;
        if (_cursor.isNull(_cursorIndexOfOrgId)) {
          _tmpOrgId = null;
        } else {
          _tmpOrgId = _cursor.getString(_cursorIndexOfOrgId);
        }
        final String _tmpOrgName;
        if (_cursor.isNull(_cursorIndexOfOrgName)) {
          _tmpOrgName = null;
        } else {
          _tmpOrgName = _cursor.getString(_cursorIndexOfOrgName);
        }
        final String _tmpGeneralCode;
        if (_cursor.isNull(_cursorIndexOfGeneralCode)) {
          _tmpGeneralCode = null;
        } else {
          _tmpGeneralCode = _cursor.getString(_cursorIndexOfGeneralCode);
        }
        final String _tmpMobile;
        if (_cursor.isNull(_cursorIndexOfMobile)) {
          _tmpMobile = null;
        } else {
          _tmpMobile = _cursor.getString(_cursorIndexOfMobile);
        }
        final List<String> _tmpDepartment;
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfDepartment)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfDepartment);
        }
        _tmpDepartment = __converters.jsonToList(_tmp_1);
        final String _tmpImAccount;
        if (_cursor.isNull(_cursorIndexOfImAccount)) {
          _tmpImAccount = null;
        } else {
          _tmpImAccount = _cursor.getString(_cursorIndexOfImAccount);
        }
        final String _tmpImToken;
        if (_cursor.isNull(_cursorIndexOfImToken)) {
          _tmpImToken = null;
        } else {
          _tmpImToken = _cursor.getString(_cursorIndexOfImToken);
        }
        final long _tmpLastLoginTime;
        // Read as a long with no null check, as in the other readers.
        _tmpLastLoginTime = _cursor.getLong(_cursorIndexOfLastLoginTime);
        final RelatedAccount _tmpDefaultSender;
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfDefaultSender)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfDefaultSender);
        }
        _tmpDefaultSender = __relatedAccountConverter.jsonToRelatedAccount(_tmp_2);
        final List<RelatedAccount> _tmpAliasEmailList;
        final String _tmp_3;
        if (_cursor.isNull(_cursorIndexOfAliasEmailList)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getString(_cursorIndexOfAliasEmailList);
        }
        _tmpAliasEmailList = __relatedAccountConverter.jsonToList(_tmp_3);
        final List<RelatedAccount> _tmpPopAccountList;
        final String _tmp_4;
        if (_cursor.isNull(_cursorIndexOfPopAccountList)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getString(_cursorIndexOfPopAccountList);
        }
        _tmpPopAccountList = __relatedAccountConverter.jsonToList(_tmp_4);
        final List<String> _tmpDomainList;
        final String _tmp_5;
        if (_cursor.isNull(_cursorIndexOfDomainList)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getString(_cursorIndexOfDomainList);
        }
        _tmpDomainList = __converters.jsonToList(_tmp_5);
        final boolean _tmpEnable;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfEnable);
        _tmpEnable = _tmp_6 != 0;
        final String _tmpParentAccount;
        if (_cursor.isNull(_cursorIndexOfParentAccount)) {
          _tmpParentAccount = null;
        } else {
          _tmpParentAccount = _cursor.getString(_cursorIndexOfParentAccount);
        }
        final boolean _tmpInvalid;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfInvalid);
        _tmpInvalid = _tmp_7 != 0;
        final String _tmpAccessToken;
        if (_cursor.isNull(_cursorIndexOfAccessToken)) {
          _tmpAccessToken = null;
        } else {
          _tmpAccessToken = _cursor.getString(_cursorIndexOfAccessToken);
        }
        final String _tmpAccessSecret;
        if (_cursor.isNull(_cursorIndexOfAccessSecret)) {
          _tmpAccessSecret = null;
        } else {
          _tmpAccessSecret = _cursor.getString(_cursorIndexOfAccessSecret);
        }
        final String _tmpNonce;
        if (_cursor.isNull(_cursorIndexOfNonce)) {
          _tmpNonce = null;
        } else {
          _tmpNonce = _cursor.getString(_cursorIndexOfNonce);
        }
        final String _tmpMailType;
        if (_cursor.isNull(_cursorIndexOfMailType)) {
          _tmpMailType = null;
        } else {
          _tmpMailType = _cursor.getString(_cursorIndexOfMailType);
        }
        final String _tmpServerUrl;
        if (_cursor.isNull(_cursorIndexOfServerUrl)) {
          _tmpServerUrl = null;
        } else {
          _tmpServerUrl = _cursor.getString(_cursorIndexOfServerUrl);
        }
        final String _tmpQiyeToken;
        if (_cursor.isNull(_cursorIndexOfQiyeToken)) {
          _tmpQiyeToken = null;
        } else {
          _tmpQiyeToken = _cursor.getString(_cursorIndexOfQiyeToken);
        }
        final String _tmpRefreshToken;
        if (_cursor.isNull(_cursorIndexOfRefreshToken)) {
          _tmpRefreshToken = null;
        } else {
          _tmpRefreshToken = _cursor.getString(_cursorIndexOfRefreshToken);
        }
        final List<SharedDomain> _tmpDomainShareList;
        final String _tmp_8;
        if (_cursor.isNull(_cursorIndexOfDomainShareList)) {
          _tmp_8 = null;
        } else {
          _tmp_8 = _cursor.getString(_cursorIndexOfDomainShareList);
        }
        _tmpDomainShareList = __sharedDomainConverter.stringToSharedDomain(_tmp_8);
        // Same 36-argument constructor call as the other readers. A change to User's parameter
        // list has to be applied to all five.
        _result = new User(_tmpAccountName,_tmpQiyeAccountId,_tmpEmail,_tmpToken,_tmpActive,_tmpSessionId,_tmpCookie,_tmpNode,_tmpName,_tmpNickname,_tmpSenderName,_tmpAvatarUrl,_tmpDecorateUrl,_tmpOrgId,_tmpOrgName,_tmpGeneralCode,_tmpMobile,_tmpDepartment,_tmpImAccount,_tmpImToken,_tmpLastLoginTime,_tmpDefaultSender,_tmpAliasEmailList,_tmpPopAccountList,_tmpDomainList,_tmpEnable,_tmpParentAccount,_tmpInvalid,_tmpAccessToken,_tmpAccessSecret,_tmpNonce,_tmpMailType,_tmpServerUrl,_tmpQiyeToken,_tmpRefreshToken,_tmpDomainShareList);
      } else {
        // No active row, so the result is null rather than an exception.
        _result = null;
      }
      return _result;
    } finally {
      // Closed in finally, so an exception from a converter or from the constructor still frees
      // the cursor and returns the query to the pool.
      _cursor.close();
      _statement.release();
    }
  }

  // Newest first: rows are sorted by last_login_time descending. Resolves to an empty list, never
  // null, when the table has no rows. The work runs through CoroutinesRoom, not on the calling
  // thread.
  @Override
  public Object listAll(final Continuation<? super List<User>> $completion) {
    // The newlines and indentation inside the SQL are whitespace to SQLite and do not change the
    // query.
    final String _sql = "\n"
            + "            SELECT * FROM user\n"
            + "            ORDER BY last_login_time DESC\n"
            + "        ";
    // The SQL has no placeholders, so the argument count is 0.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // A new signal per call, passed along with the callable to CoroutinesRoom.execute.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // The whole table is read in a single cursor pass inside this callable.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<User>>() {
      @Override
      public List<User> call() throws Exception {
        // One cursor covers the whole table, and every row is built into a User before the cursor
        // closes.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfAccountName = CursorUtil.getColumnIndexOrThrow(_cursor, "account_name");
          final int _cursorIndexOfQiyeAccountId = CursorUtil.getColumnIndexOrThrow(_cursor, "qiye_account_id");
          final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
          final int _cursorIndexOfToken = CursorUtil.getColumnIndexOrThrow(_cursor, "token");
          final int _cursorIndexOfActive = CursorUtil.getColumnIndexOrThrow(_cursor, "active");
          final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "session_id");
          final int _cursorIndexOfCookie = CursorUtil.getColumnIndexOrThrow(_cursor, "cookie");
          final int _cursorIndexOfNode = CursorUtil.getColumnIndexOrThrow(_cursor, "node");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfNickname = CursorUtil.getColumnIndexOrThrow(_cursor, "nickname");
          final int _cursorIndexOfSenderName = CursorUtil.getColumnIndexOrThrow(_cursor, "sender_name");
          final int _cursorIndexOfAvatarUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar_url");
          final int _cursorIndexOfDecorateUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "decorate_url");
          final int _cursorIndexOfOrgId = CursorUtil.getColumnIndexOrThrow(_cursor, "org_id");
          final int _cursorIndexOfOrgName = CursorUtil.getColumnIndexOrThrow(_cursor, "org_name");
          final int _cursorIndexOfGeneralCode = CursorUtil.getColumnIndexOrThrow(_cursor, "general_code");
          final int _cursorIndexOfMobile = CursorUtil.getColumnIndexOrThrow(_cursor, "mobile");
          final int _cursorIndexOfDepartment = CursorUtil.getColumnIndexOrThrow(_cursor, "department");
          final int _cursorIndexOfImAccount = CursorUtil.getColumnIndexOrThrow(_cursor, "im_account");
          final int _cursorIndexOfImToken = CursorUtil.getColumnIndexOrThrow(_cursor, "im_token");
          final int _cursorIndexOfLastLoginTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_login_time");
          final int _cursorIndexOfDefaultSender = CursorUtil.getColumnIndexOrThrow(_cursor, "default_sender");
          final int _cursorIndexOfAliasEmailList = CursorUtil.getColumnIndexOrThrow(_cursor, "alias_email_list");
          final int _cursorIndexOfPopAccountList = CursorUtil.getColumnIndexOrThrow(_cursor, "pop_account_list");
          final int _cursorIndexOfDomainList = CursorUtil.getColumnIndexOrThrow(_cursor, "domain_list");
          final int _cursorIndexOfEnable = CursorUtil.getColumnIndexOrThrow(_cursor, "enable");
          final int _cursorIndexOfParentAccount = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_account");
          final int _cursorIndexOfInvalid = CursorUtil.getColumnIndexOrThrow(_cursor, "invalid");
          final int _cursorIndexOfAccessToken = CursorUtil.getColumnIndexOrThrow(_cursor, "access_token");
          final int _cursorIndexOfAccessSecret = CursorUtil.getColumnIndexOrThrow(_cursor, "access_secret");
          final int _cursorIndexOfNonce = CursorUtil.getColumnIndexOrThrow(_cursor, "nonce");
          final int _cursorIndexOfMailType = CursorUtil.getColumnIndexOrThrow(_cursor, "mail_type");
          final int _cursorIndexOfServerUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "server_url");
          final int _cursorIndexOfQiyeToken = CursorUtil.getColumnIndexOrThrow(_cursor, "qiye_token");
          final int _cursorIndexOfRefreshToken = CursorUtil.getColumnIndexOrThrow(_cursor, "refresh_token");
          final int _cursorIndexOfDomainShareList = CursorUtil.getColumnIndexOrThrow(_cursor, "shared_domain");
          // Pre-sized to the row count; the list holds one User per row in cursor order.
          final List<User> _result = new ArrayList<User>(_cursor.getCount());
          // The cursor starts before the first row, so moveToNext visits every row, the first
          // included.
          while(_cursor.moveToNext()) {
            // A fresh User is built for each row; no object is reused between iterations.
            final User _item;
            final String _tmpAccountName;
            if (_cursor.isNull(_cursorIndexOfAccountName)) {
              _tmpAccountName = null;
            } else {
              _tmpAccountName = _cursor.getString(_cursorIndexOfAccountName);
            }
            final String _tmpQiyeAccountId;
            if (_cursor.isNull(_cursorIndexOfQiyeAccountId)) {
              _tmpQiyeAccountId = null;
            } else {
              _tmpQiyeAccountId = _cursor.getString(_cursorIndexOfQiyeAccountId);
            }
            final String _tmpEmail;
            if (_cursor.isNull(_cursorIndexOfEmail)) {
              _tmpEmail = null;
            } else {
              _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
            }
            final String _tmpToken;
            if (_cursor.isNull(_cursorIndexOfToken)) {
              _tmpToken = null;
            } else {
              _tmpToken = _cursor.getString(_cursorIndexOfToken);
            }
            final boolean _tmpActive;
            final int _tmp;
            // Each row's flags are decoded separately, so one list can hold active and inactive
            // users side by side.
            _tmp = _cursor.getInt(_cursorIndexOfActive);
            _tmpActive = _tmp != 0;
            final String _tmpSessionId;
            if (_cursor.isNull(_cursorIndexOfSessionId)) {
              _tmpSessionId = null;
            } else {
              _tmpSessionId = _cursor.getString(_cursorIndexOfSessionId);
            }
            final String _tmpCookie;
            if (_cursor.isNull(_cursorIndexOfCookie)) {
              _tmpCookie = null;
            } else {
              _tmpCookie = _cursor.getString(_cursorIndexOfCookie);
            }
            final String _tmpNode;
            if (_cursor.isNull(_cursorIndexOfNode)) {
              _tmpNode = null;
            } else {
              _tmpNode = _cursor.getString(_cursorIndexOfNode);
            }
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpNickname;
            if (_cursor.isNull(_cursorIndexOfNickname)) {
              _tmpNickname = null;
            } else {
              _tmpNickname = _cursor.getString(_cursorIndexOfNickname);
            }
            final String _tmpSenderName;
            if (_cursor.isNull(_cursorIndexOfSenderName)) {
              _tmpSenderName = null;
            } else {
              _tmpSenderName = _cursor.getString(_cursorIndexOfSenderName);
            }
            final String _tmpAvatarUrl;
            if (_cursor.isNull(_cursorIndexOfAvatarUrl)) {
              _tmpAvatarUrl = null;
            } else {
              _tmpAvatarUrl = _cursor.getString(_cursorIndexOfAvatarUrl);
            }
            final String _tmpDecorateUrl;
            if (_cursor.isNull(_cursorIndexOfDecorateUrl)) {
              _tmpDecorateUrl = null;
            } else {
              _tmpDecorateUrl = _cursor.getString(_cursorIndexOfDecorateUrl);
            }
            final String _tmpOrgId;
            if (_cursor.isNull(_cursorIndexOfOrgId)) {
              _tmpOrgId = null;
            } else {
              _tmpOrgId = _cursor.getString(_cursorIndexOfOrgId);
            }
            final String _tmpOrgName;
            if (_cursor.isNull(_cursorIndexOfOrgName)) {
              _tmpOrgName = null;
            } else {
              _tmpOrgName = _cursor.getString(_cursorIndexOfOrgName);
            }
            final String _tmpGeneralCode;
            if (_cursor.isNull(_cursorIndexOfGeneralCode)) {
              _tmpGeneralCode = null;
            } else {
              _tmpGeneralCode = _cursor.getString(_cursorIndexOfGeneralCode);
            }
            final String _tmpMobile;
            if (_cursor.isNull(_cursorIndexOfMobile)) {
              _tmpMobile = null;
            } else {
              _tmpMobile = _cursor.getString(_cursorIndexOfMobile);
            }
            final List<String> _tmpDepartment;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfDepartment)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfDepartment);
            }
            _tmpDepartment = __converters.jsonToList(_tmp_1);
            final String _tmpImAccount;
            if (_cursor.isNull(_cursorIndexOfImAccount)) {
              _tmpImAccount = null;
            } else {
              _tmpImAccount = _cursor.getString(_cursorIndexOfImAccount);
            }
            final String _tmpImToken;
            if (_cursor.isNull(_cursorIndexOfImToken)) {
              _tmpImToken = null;
            } else {
              _tmpImToken = _cursor.getString(_cursorIndexOfImToken);
            }
            final long _tmpLastLoginTime;
            // last_login_time is the sort key. With values 100, 300 and 200 the list comes back in
            // the order 300, 200, 100.
            _tmpLastLoginTime = _cursor.getLong(_cursorIndexOfLastLoginTime);
            final RelatedAccount _tmpDefaultSender;
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfDefaultSender)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfDefaultSender);
            }
            _tmpDefaultSender = __relatedAccountConverter.jsonToRelatedAccount(_tmp_2);
            final List<RelatedAccount> _tmpAliasEmailList;
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfAliasEmailList)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfAliasEmailList);
            }
            _tmpAliasEmailList = __relatedAccountConverter.jsonToList(_tmp_3);
            final List<RelatedAccount> _tmpPopAccountList;
            final String _tmp_4;
            if (_cursor.isNull(_cursorIndexOfPopAccountList)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfPopAccountList);
            }
            _tmpPopAccountList = __relatedAccountConverter.jsonToList(_tmp_4);
            final List<String> _tmpDomainList;
            final String _tmp_5;
            if (_cursor.isNull(_cursorIndexOfDomainList)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getString(_cursorIndexOfDomainList);
            }
            _tmpDomainList = __converters.jsonToList(_tmp_5);
            final boolean _tmpEnable;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfEnable);
            _tmpEnable = _tmp_6 != 0;
            final String _tmpParentAccount;
            if (_cursor.isNull(_cursorIndexOfParentAccount)) {
              _tmpParentAccount = null;
            } else {
              _tmpParentAccount = _cursor.getString(_cursorIndexOfParentAccount);
            }
            final boolean _tmpInvalid;
            final int _tmp_7;
            _tmp_7 = _cursor.getInt(_cursorIndexOfInvalid);
            _tmpInvalid = _tmp_7 != 0;
            final String _tmpAccessToken;
            if (_cursor.isNull(_cursorIndexOfAccessToken)) {
              _tmpAccessToken = null;
            } else {
              _tmpAccessToken = _cursor.getString(_cursorIndexOfAccessToken);
            }
            final String _tmpAccessSecret;
            if (_cursor.isNull(_cursorIndexOfAccessSecret)) {
              _tmpAccessSecret = null;
            } else {
              _tmpAccessSecret = _cursor.getString(_cursorIndexOfAccessSecret);
            }
            final String _tmpNonce;
            if (_cursor.isNull(_cursorIndexOfNonce)) {
              _tmpNonce = null;
            } else {
              _tmpNonce = _cursor.getString(_cursorIndexOfNonce);
            }
            final String _tmpMailType;
            if (_cursor.isNull(_cursorIndexOfMailType)) {
              _tmpMailType = null;
            } else {
              _tmpMailType = _cursor.getString(_cursorIndexOfMailType);
            }
            final String _tmpServerUrl;
            if (_cursor.isNull(_cursorIndexOfServerUrl)) {
              _tmpServerUrl = null;
            } else {
              _tmpServerUrl = _cursor.getString(_cursorIndexOfServerUrl);
            }
            final String _tmpQiyeToken;
            if (_cursor.isNull(_cursorIndexOfQiyeToken)) {
              _tmpQiyeToken = null;
            } else {
              _tmpQiyeToken = _cursor.getString(_cursorIndexOfQiyeToken);
            }
            final String _tmpRefreshToken;
            if (_cursor.isNull(_cursorIndexOfRefreshToken)) {
              _tmpRefreshToken = null;
            } else {
              _tmpRefreshToken = _cursor.getString(_cursorIndexOfRefreshToken);
            }
            final List<SharedDomain> _tmpDomainShareList;
            final String _tmp_8;
            if (_cursor.isNull(_cursorIndexOfDomainShareList)) {
              _tmp_8 = null;
            } else {
              _tmp_8 = _cursor.getString(_cursorIndexOfDomainShareList);
            }
            _tmpDomainShareList = __sharedDomainConverter.stringToSharedDomain(_tmp_8);
            // Same constructor order as the other readers.
            _item = new User(_tmpAccountName,_tmpQiyeAccountId,_tmpEmail,_tmpToken,_tmpActive,_tmpSessionId,_tmpCookie,_tmpNode,_tmpName,_tmpNickname,_tmpSenderName,_tmpAvatarUrl,_tmpDecorateUrl,_tmpOrgId,_tmpOrgName,_tmpGeneralCode,_tmpMobile,_tmpDepartment,_tmpImAccount,_tmpImToken,_tmpLastLoginTime,_tmpDefaultSender,_tmpAliasEmailList,_tmpPopAccountList,_tmpDomainList,_tmpEnable,_tmpParentAccount,_tmpInvalid,_tmpAccessToken,_tmpAccessSecret,_tmpNonce,_tmpMailType,_tmpServerUrl,_tmpQiyeToken,_tmpRefreshToken,_tmpDomainShareList);
            // The list keeps the DESC order from the query.
            _result.add(_item);
          }
          // On an empty table the while loop never runs, and the empty pre-sized list is returned.
          return _result;
        } finally {
          // Closing the cursor before releasing the statement frees the cursor's resources before
          // the query object returns to the pool.
          _cursor.close();
          // Release comes after close and returns the query object to the shared pool for the next
          // acquire.
          _statement.release();
        }
      }
    }, $completion);
  }

  // The sort is descending. LIMIT 1 therefore returns the row with the largest last_login_time,
  // the same row listAll puts first. Returns null when the table is empty. When several rows share
  // the largest value, which one is returned is not fixed.
  @Override
  public User getLatestUser() {
    // Example: rows with last_login_time 100, 300 and 200 give the 300 row, and an empty table
    // gives no row.
    final String _sql = "SELECT * FROM user ORDER BY last_login_time DESC LIMIT 1";
    // The SQL has no placeholders, so the argument count is 0.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // LIMIT 1 allows at most one row, so moveToFirst below is the only move needed.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfAccountName = CursorUtil.getColumnIndexOrThrow(_cursor, "account_name");
      final int _cursorIndexOfQiyeAccountId = CursorUtil.getColumnIndexOrThrow(_cursor, "qiye_account_id");
      final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
      final int _cursorIndexOfToken = CursorUtil.getColumnIndexOrThrow(_cursor, "token");
      final int _cursorIndexOfActive = CursorUtil.getColumnIndexOrThrow(_cursor, "active");
      final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "session_id");
      final int _cursorIndexOfCookie = CursorUtil.getColumnIndexOrThrow(_cursor, "cookie");
      final int _cursorIndexOfNode = CursorUtil.getColumnIndexOrThrow(_cursor, "node");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfNickname = CursorUtil.getColumnIndexOrThrow(_cursor, "nickname");
      final int _cursorIndexOfSenderName = CursorUtil.getColumnIndexOrThrow(_cursor, "sender_name");
      final int _cursorIndexOfAvatarUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar_url");
      final int _cursorIndexOfDecorateUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "decorate_url");
      final int _cursorIndexOfOrgId = CursorUtil.getColumnIndexOrThrow(_cursor, "org_id");
      final int _cursorIndexOfOrgName = CursorUtil.getColumnIndexOrThrow(_cursor, "org_name");
      final int _cursorIndexOfGeneralCode = CursorUtil.getColumnIndexOrThrow(_cursor, "general_code");
      final int _cursorIndexOfMobile = CursorUtil.getColumnIndexOrThrow(_cursor, "mobile");
      final int _cursorIndexOfDepartment = CursorUtil.getColumnIndexOrThrow(_cursor, "department");
      final int _cursorIndexOfImAccount = CursorUtil.getColumnIndexOrThrow(_cursor, "im_account");
      final int _cursorIndexOfImToken = CursorUtil.getColumnIndexOrThrow(_cursor, "im_token");
      final int _cursorIndexOfLastLoginTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_login_time");
      final int _cursorIndexOfDefaultSender = CursorUtil.getColumnIndexOrThrow(_cursor, "default_sender");
      final int _cursorIndexOfAliasEmailList = CursorUtil.getColumnIndexOrThrow(_cursor, "alias_email_list");
      final int _cursorIndexOfPopAccountList = CursorUtil.getColumnIndexOrThrow(_cursor, "pop_account_list");
      final int _cursorIndexOfDomainList = CursorUtil.getColumnIndexOrThrow(_cursor, "domain_list");
      final int _cursorIndexOfEnable = CursorUtil.getColumnIndexOrThrow(_cursor, "enable");
      final int _cursorIndexOfParentAccount = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_account");
      final int _cursorIndexOfInvalid = CursorUtil.getColumnIndexOrThrow(_cursor, "invalid");
      final int _cursorIndexOfAccessToken = CursorUtil.getColumnIndexOrThrow(_cursor, "access_token");
      final int _cursorIndexOfAccessSecret = CursorUtil.getColumnIndexOrThrow(_cursor, "access_secret");
      final int _cursorIndexOfNonce = CursorUtil.getColumnIndexOrThrow(_cursor, "nonce");
      final int _cursorIndexOfMailType = CursorUtil.getColumnIndexOrThrow(_cursor, "mail_type");
      final int _cursorIndexOfServerUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "server_url");
      final int _cursorIndexOfQiyeToken = CursorUtil.getColumnIndexOrThrow(_cursor, "qiye_token");
      final int _cursorIndexOfRefreshToken = CursorUtil.getColumnIndexOrThrow(_cursor, "refresh_token");
      final int _cursorIndexOfDomainShareList = CursorUtil.getColumnIndexOrThrow(_cursor, "shared_domain");
      final User _result;
      // A false result here means the table is empty.
      if(_cursor.moveToFirst()) {
        final String _tmpAccountName;
        if (_cursor.isNull(_cursorIndexOfAccountName)) {
          _tmpAccountName = null;
        } else {
          _tmpAccountName = _cursor.getString(_cursorIndexOfAccountName);
        }
        final String _tmpQiyeAccountId;
        if (_cursor.isNull(_cursorIndexOfQiyeAccountId)) {
          _tmpQiyeAccountId = null;
        } else {
          _tmpQiyeAccountId = _cursor.getString(_cursorIndexOfQiyeAccountId);
        }
        final String _tmpEmail;
        if (_cursor.isNull(_cursorIndexOfEmail)) {
          _tmpEmail = null;
        } else {
          _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
        }
        final String _tmpToken;
        if (_cursor.isNull(_cursorIndexOfToken)) {
          _tmpToken = null;
        } else {
          _tmpToken = _cursor.getString(_cursorIndexOfToken);
        }
        final boolean _tmpActive;
        final int _tmp;
        // The latest row may or may not be active, since this query does not filter on active.
        _tmp = _cursor.getInt(_cursorIndexOfActive);
        _tmpActive = _tmp != 0;
        final String _tmpSessionId;
        if (_cursor.isNull(_cursorIndexOfSessionId)) {
          _tmpSessionId = null;
        } else {
          _tmpSessionId = _cursor.getString(_cursorIndexOfSessionId);
        }
        final String _tmpCookie;
        if (_cursor.isNull(_cursorIndexOfCookie)) {
          _tmpCookie = null;
        } else {
          _tmpCookie = _cursor.getString(_cursorIndexOfCookie);
        }
        final String _tmpNode;
        if (_cursor.isNull(_cursorIndexOfNode)) {
          _tmpNode = null;
        } else {
          _tmpNode = _cursor.getString(_cursorIndexOfNode);
        }
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final String _tmpNickname;
        if (_cursor.isNull(_cursorIndexOfNickname)) {
          _tmpNickname = null;
        } else {
          _tmpNickname = _cursor.getString(_cursorIndexOfNickname);
        }
        final String _tmpSenderName;
        if (_cursor.isNull(_cursorIndexOfSenderName)) {
          _tmpSenderName = null;
        } else {
          _tmpSenderName = _cursor.getString(_cursorIndexOfSenderName);
        }
        final String _tmpAvatarUrl;
        if (_cursor.isNull(_cursorIndexOfAvatarUrl)) {
          _tmpAvatarUrl = null;
        } else {
          _tmpAvatarUrl = _cursor.getString(_cursorIndexOfAvatarUrl);
        }
        final String _tmpDecorateUrl;
        if (_cursor.isNull(_cursorIndexOfDecorateUrl)) {
          _tmpDecorateUrl = null;
        } else {
          _tmpDecorateUrl = _cursor.getString(_cursorIndexOfDecorateUrl);
        }
        final String _tmpOrgId;
        if (_cursor.isNull(_cursorIndexOfOrgId)) {
          _tmpOrgId = null;
        } else {
          _tmpOrgId = _cursor.getString(_cursorIndexOfOrgId);
        }
        final String _tmpOrgName;
        if (_cursor.isNull(_cursorIndexOfOrgName)) {
          _tmpOrgName = null;
        } else {
          _tmpOrgName = _cursor.getString(_cursorIndexOfOrgName);
        }
        final String _tmpGeneralCode;
        if (_cursor.isNull(_cursorIndexOfGeneralCode)) {
          _tmpGeneralCode = null;
        } else {
          _tmpGeneralCode = _cursor.getString(_cursorIndexOfGeneralCode);
        }
        final String _tmpMobile;
        if (_cursor.isNull(_cursorIndexOfMobile)) {
          _tmpMobile = null;
        } else {
          _tmpMobile = _cursor.getString(_cursorIndexOfMobile);
        }
        final List<String> _tmpDepartment;
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfDepartment)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfDepartment);
        }
        _tmpDepartment = __converters.jsonToList(_tmp_1);
        final String _tmpImAccount;
        if (_cursor.isNull(_cursorIndexOfImAccount)) {
          _tmpImAccount = null;
        } else {
          _tmpImAccount = _cursor.getString(_cursorIndexOfImAccount);
        }
        final String _tmpImToken;
        if (_cursor.isNull(_cursorIndexOfImToken)) {
          _tmpImToken = null;
        } else {
          _tmpImToken = _cursor.getString(_cursorIndexOfImToken);
        }
        final long _tmpLastLoginTime;
        // The same value that the ORDER BY picked as the largest.
        _tmpLastLoginTime = _cursor.getLong(_cursorIndexOfLastLoginTime);
        final RelatedAccount _tmpDefaultSender;
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfDefaultSender)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfDefaultSender);
        }
        _tmpDefaultSender = __relatedAccountConverter.jsonToRelatedAccount(_tmp_2);
        final List<RelatedAccount> _tmpAliasEmailList;
        final String _tmp_3;
        if (_cursor.isNull(_cursorIndexOfAliasEmailList)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getString(_cursorIndexOfAliasEmailList);
        }
        _tmpAliasEmailList = __relatedAccountConverter.jsonToList(_tmp_3);
        final List<RelatedAccount> _tmpPopAccountList;
        final String _tmp_4;
        if (_cursor.isNull(_cursorIndexOfPopAccountList)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getString(_cursorIndexOfPopAccountList);
        }
        _tmpPopAccountList = __relatedAccountConverter.jsonToList(_tmp_4);
        final List<String> _tmpDomainList;
        final String _tmp_5;
        if (_cursor.isNull(_cursorIndexOfDomainList)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getString(_cursorIndexOfDomainList);
        }
        _tmpDomainList = __converters.jsonToList(_tmp_5);
        final boolean _tmpEnable;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfEnable);
        _tmpEnable = _tmp_6 != 0;
        final String _tmpParentAccount;
        if (_cursor.isNull(_cursorIndexOfParentAccount)) {
          _tmpParentAccount = null;
        } else {
          _tmpParentAccount = _cursor.getString(_cursorIndexOfParentAccount);
        }
        final boolean _tmpInvalid;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfInvalid);
        _tmpInvalid = _tmp_7 != 0;
        final String _tmpAccessToken;
        if (_cursor.isNull(_cursorIndexOfAccessToken)) {
          _tmpAccessToken = null;
        } else {
          _tmpAccessToken = _cursor.getString(_cursorIndexOfAccessToken);
        }
        final String _tmpAccessSecret;
        if (_cursor.isNull(_cursorIndexOfAccessSecret)) {
          _tmpAccessSecret = null;
        } else {
          _tmpAccessSecret = _cursor.getString(_cursorIndexOfAccessSecret);
        }
        final String _tmpNonce;
        if (_cursor.isNull(_cursorIndexOfNonce)) {
          _tmpNonce = null;
        } else {
          _tmpNonce = _cursor.getString(_cursorIndexOfNonce);
        }
        final String _tmpMailType;
        if (_cursor.isNull(_cursorIndexOfMailType)) {
          _tmpMailType = null;
        } else {
          _tmpMailType = _cursor.getString(_cursorIndexOfMailType);
        }
        final String _tmpServerUrl;
        if (_cursor.isNull(_cursorIndexOfServerUrl)) {
          _tmpServerUrl = null;
        } else {
          _tmpServerUrl = _cursor.getString(_cursorIndexOfServerUrl);
        }
        final String _tmpQiyeToken;
        if (_cursor.isNull(_cursorIndexOfQiyeToken)) {
          _tmpQiyeToken = null;
        } else {
          _tmpQiyeToken = _cursor.getString(_cursorIndexOfQiyeToken);
        }
        final String _tmpRefreshToken;
        if (_cursor.isNull(_cursorIndexOfRefreshToken)) {
          _tmpRefreshToken = null;
        } else {
          _tmpRefreshToken = _cursor.getString(_cursorIndexOfRefreshToken);
        }
        final List<SharedDomain> _tmpDomainShareList;
        final String _tmp_8;
        if (_cursor.isNull(_cursorIndexOfDomainShareList)) {
          _tmp_8 = null;
        } else {
          _tmp_8 = _cursor.getString(_cursorIndexOfDomainShareList);
        }
        _tmpDomainShareList = __sharedDomainConverter.stringToSharedDomain(_tmp_8);
        // Same constructor order as the other readers.
        _result = new User(_tmpAccountName,_tmpQiyeAccountId,_tmpEmail,_tmpToken,_tmpActive,_tmpSessionId,_tmpCookie,_tmpNode,_tmpName,_tmpNickname,_tmpSenderName,_tmpAvatarUrl,_tmpDecorateUrl,_tmpOrgId,_tmpOrgName,_tmpGeneralCode,_tmpMobile,_tmpDepartment,_tmpImAccount,_tmpImToken,_tmpLastLoginTime,_tmpDefaultSender,_tmpAliasEmailList,_tmpPopAccountList,_tmpDomainList,_tmpEnable,_tmpParentAccount,_tmpInvalid,_tmpAccessToken,_tmpAccessSecret,_tmpNonce,_tmpMailType,_tmpServerUrl,_tmpQiyeToken,_tmpRefreshToken,_tmpDomainShareList);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the query released in finally, as in the other blocking readers.
      _cursor.close();
      _statement.release();
    }
  }

  // Email is not the update key, so several rows can share it; all of them are returned. There is
  // no ORDER BY, so their order is not fixed. Returns an empty list when nothing matches. A null
  // email binds NULL and also yields an empty list. Blocking; not allowed inside a suspending
  // transaction.
  @Override
  public List<User> listUserByEmail(final String email) {
    // `*FROM` parses the same as `* FROM`.
    final String _sql = "SELECT *FROM user WHERE email=(?)";
    // One argument for the single placeholder.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // Placeholders are numbered from 1, so the email goes at index 1.
    int _argIndex = 1;
    if (email == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, email);
    }
    // Runs after binding. The query then reads on the calling thread with no transaction.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfAccountName = CursorUtil.getColumnIndexOrThrow(_cursor, "account_name");
      final int _cursorIndexOfQiyeAccountId = CursorUtil.getColumnIndexOrThrow(_cursor, "qiye_account_id");
      final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
      final int _cursorIndexOfToken = CursorUtil.getColumnIndexOrThrow(_cursor, "token");
      final int _cursorIndexOfActive = CursorUtil.getColumnIndexOrThrow(_cursor, "active");
      final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "session_id");
      final int _cursorIndexOfCookie = CursorUtil.getColumnIndexOrThrow(_cursor, "cookie");
      final int _cursorIndexOfNode = CursorUtil.getColumnIndexOrThrow(_cursor, "node");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfNickname = CursorUtil.getColumnIndexOrThrow(_cursor, "nickname");
      final int _cursorIndexOfSenderName = CursorUtil.getColumnIndexOrThrow(_cursor, "sender_name");
      final int _cursorIndexOfAvatarUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar_url");
      final int _cursorIndexOfDecorateUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "decorate_url");
      final int _cursorIndexOfOrgId = CursorUtil.getColumnIndexOrThrow(_cursor, "org_id");
      final int _cursorIndexOfOrgName = CursorUtil.getColumnIndexOrThrow(_cursor, "org_name");
      final int _cursorIndexOfGeneralCode = CursorUtil.getColumnIndexOrThrow(_cursor, "general_code");
      final int _cursorIndexOfMobile = CursorUtil.getColumnIndexOrThrow(_cursor, "mobile");
      final int _cursorIndexOfDepartment = CursorUtil.getColumnIndexOrThrow(_cursor, "department");
      final int _cursorIndexOfImAccount = CursorUtil.getColumnIndexOrThrow(_cursor, "im_account");
      final int _cursorIndexOfImToken = CursorUtil.getColumnIndexOrThrow(_cursor, "im_token");
      final int _cursorIndexOfLastLoginTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_login_time");
      final int _cursorIndexOfDefaultSender = CursorUtil.getColumnIndexOrThrow(_cursor, "default_sender");
      final int _cursorIndexOfAliasEmailList = CursorUtil.getColumnIndexOrThrow(_cursor, "alias_email_list");
      final int _cursorIndexOfPopAccountList = CursorUtil.getColumnIndexOrThrow(_cursor, "pop_account_list");
      final int _cursorIndexOfDomainList = CursorUtil.getColumnIndexOrThrow(_cursor, "domain_list");
      final int _cursorIndexOfEnable = CursorUtil.getColumnIndexOrThrow(_cursor, "enable");
      final int _cursorIndexOfParentAccount = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_account");
      final int _cursorIndexOfInvalid = CursorUtil.getColumnIndexOrThrow(_cursor, "invalid");
      final int _cursorIndexOfAccessToken = CursorUtil.getColumnIndexOrThrow(_cursor, "access_token");
      final int _cursorIndexOfAccessSecret = CursorUtil.getColumnIndexOrThrow(_cursor, "access_secret");
      final int _cursorIndexOfNonce = CursorUtil.getColumnIndexOrThrow(_cursor, "nonce");
      final int _cursorIndexOfMailType = CursorUtil.getColumnIndexOrThrow(_cursor, "mail_type");
      final int _cursorIndexOfServerUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "server_url");
      final int _cursorIndexOfQiyeToken = CursorUtil.getColumnIndexOrThrow(_cursor, "qiye_token");
      final int _cursorIndexOfRefreshToken = CursorUtil.getColumnIndexOrThrow(_cursor, "refresh_token");
      final int _cursorIndexOfDomainShareList = CursorUtil.getColumnIndexOrThrow(_cursor, "shared_domain");
      // Empty when no row matches; the caller gets an empty list rather than null.
      final List<User> _result = new ArrayList<User>(_cursor.getCount());
      // Each matching row becomes one User. If two accounts share an email, the list has two
      // entries.
      while(_cursor.moveToNext()) {
        final User _item;
        final String _tmpAccountName;
        if (_cursor.isNull(_cursorIndexOfAccountName)) {
          _tmpAccountName = null;
        } else {
          _tmpAccountName = _cursor.getString(_cursorIndexOfAccountName);
        }
        final String _tmpQiyeAccountId;
        if (_cursor.isNull(_cursorIndexOfQiyeAccountId)) {
          _tmpQiyeAccountId = null;
        } else {
          _tmpQiyeAccountId = _cursor.getString(_cursorIndexOfQiyeAccountId);
        }
        final String _tmpEmail;
        if (_cursor.isNull(_cursorIndexOfEmail)) {
          _tmpEmail = null;
        } else {
          _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
        }
        final String _tmpToken;
        if (_cursor.isNull(_cursorIndexOfToken)) {
          _tmpToken = null;
        } else {
          _tmpToken = _cursor.getString(_cursorIndexOfToken);
        }
        final boolean _tmpActive;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfActive);
        _tmpActive = _tmp != 0;
        final String _tmpSessionId;
        if (_cursor.isNull(_cursorIndexOfSessionId)) {
          _tmpSessionId = null;
        } else {
          _tmpSessionId = _cursor.getString(_cursorIndexOfSessionId);
        }
        final String _tmpCookie;
        if (_cursor.isNull(_cursorIndexOfCookie)) {
          _tmpCookie = null;
        } else {
          _tmpCookie = _cursor.getString(_cursorIndexOfCookie);
        }
        final String _tmpNode;
        if (_cursor.isNull(_cursorIndexOfNode)) {
          _tmpNode = null;
        } else {
          _tmpNode = _cursor.getString(_cursorIndexOfNode);
        }
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final String _tmpNickname;
        if (_cursor.isNull(_cursorIndexOfNickname)) {
          _tmpNickname = null;
        } else {
          _tmpNickname = _cursor.getString(_cursorIndexOfNickname);
        }
        final String _tmpSenderName;
        if (_cursor.isNull(_cursorIndexOfSenderName)) {
          _tmpSenderName = null;
        } else {
          _tmpSenderName = _cursor.getString(_cursorIndexOfSenderName);
        }
        final String _tmpAvatarUrl;
        if (_cursor.isNull(_cursorIndexOfAvatarUrl)) {
          _tmpAvatarUrl = null;
        } else {
          _tmpAvatarUrl = _cursor.getString(_cursorIndexOfAvatarUrl);
        }
        final String _tmpDecorateUrl;
        if (_cursor.isNull(_cursorIndexOfDecorateUrl)) {
          _tmpDecorateUrl = null;
        } else {
          _tmpDecorateUrl = _cursor.getString(_cursorIndexOfDecorateUrl);
        }
        final String _tmpOrgId;
        if (_cursor.isNull(_cursorIndexOfOrgId)) {
          _tmpOrgId = null;
        } else {
          _tmpOrgId = _cursor.getString(_cursorIndexOfOrgId);
        }
        final String _tmpOrgName;
        if (_cursor.isNull(_cursorIndexOfOrgName)) {
          _tmpOrgName = null;
        } else {
          _tmpOrgName = _cursor.getString(_cursorIndexOfOrgName);
        }
        final String _tmpGeneralCode;
        if (_cursor.isNull(_cursorIndexOfGeneralCode)) {
          _tmpGeneralCode = null;
        } else {
          _tmpGeneralCode = _cursor.getString(_cursorIndexOfGeneralCode);
        }
        final String _tmpMobile;
        if (_cursor.isNull(_cursorIndexOfMobile)) {
          _tmpMobile = null;
        } else {
          _tmpMobile = _cursor.getString(_cursorIndexOfMobile);
        }
        final List<String> _tmpDepartment;
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfDepartment)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfDepartment);
        }
        _tmpDepartment = __converters.jsonToList(_tmp_1);
        final String _tmpImAccount;
        if (_cursor.isNull(_cursorIndexOfImAccount)) {
          _tmpImAccount = null;
        } else {
          _tmpImAccount = _cursor.getString(_cursorIndexOfImAccount);
        }
        final String _tmpImToken;
        if (_cursor.isNull(_cursorIndexOfImToken)) {
          _tmpImToken = null;
        } else {
          _tmpImToken = _cursor.getString(_cursorIndexOfImToken);
        }
        final long _tmpLastLoginTime;
        _tmpLastLoginTime = _cursor.getLong(_cursorIndexOfLastLoginTime);
        final RelatedAccount _tmpDefaultSender;
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfDefaultSender)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfDefaultSender);
        }
        _tmpDefaultSender = __relatedAccountConverter.jsonToRelatedAccount(_tmp_2);
        final List<RelatedAccount> _tmpAliasEmailList;
        final String _tmp_3;
        if (_cursor.isNull(_cursorIndexOfAliasEmailList)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getString(_cursorIndexOfAliasEmailList);
        }
        _tmpAliasEmailList = __relatedAccountConverter.jsonToList(_tmp_3);
        final List<RelatedAccount> _tmpPopAccountList;
        final String _tmp_4;
        if (_cursor.isNull(_cursorIndexOfPopAccountList)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getString(_cursorIndexOfPopAccountList);
        }
        _tmpPopAccountList = __relatedAccountConverter.jsonToList(_tmp_4);
        final List<String> _tmpDomainList;
        final String _tmp_5;
        if (_cursor.isNull(_cursorIndexOfDomainList)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getString(_cursorIndexOfDomainList);
        }
        _tmpDomainList = __converters.jsonToList(_tmp_5);
        final boolean _tmpEnable;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfEnable);
        _tmpEnable = _tmp_6 != 0;
        final String _tmpParentAccount;
        if (_cursor.isNull(_cursorIndexOfParentAccount)) {
          _tmpParentAccount = null;
        } else {
          _tmpParentAccount = _cursor.getString(_cursorIndexOfParentAccount);
        }
        final boolean _tmpInvalid;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfInvalid);
        _tmpInvalid = _tmp_7 != 0;
        final String _tmpAccessToken;
        if (_cursor.isNull(_cursorIndexOfAccessToken)) {
          _tmpAccessToken = null;
        } else {
          _tmpAccessToken = _cursor.getString(_cursorIndexOfAccessToken);
        }
        final String _tmpAccessSecret;
        if (_cursor.isNull(_cursorIndexOfAccessSecret)) {
          _tmpAccessSecret = null;
        } else {
          _tmpAccessSecret = _cursor.getString(_cursorIndexOfAccessSecret);
        }
        final String _tmpNonce;
        if (_cursor.isNull(_cursorIndexOfNonce)) {
          _tmpNonce = null;
        } else {
          _tmpNonce = _cursor.getString(_cursorIndexOfNonce);
        }
        final String _tmpMailType;
        if (_cursor.isNull(_cursorIndexOfMailType)) {
          _tmpMailType = null;
        } else {
          _tmpMailType = _cursor.getString(_cursorIndexOfMailType);
        }
        final String _tmpServerUrl;
        if (_cursor.isNull(_cursorIndexOfServerUrl)) {
          _tmpServerUrl = null;
        } else {
          _tmpServerUrl = _cursor.getString(_cursorIndexOfServerUrl);
        }
        final String _tmpQiyeToken;
        if (_cursor.isNull(_cursorIndexOfQiyeToken)) {
          _tmpQiyeToken = null;
        } else {
          _tmpQiyeToken = _cursor.getString(_cursorIndexOfQiyeToken);
        }
        final String _tmpRefreshToken;
        if (_cursor.isNull(_cursorIndexOfRefreshToken)) {
          _tmpRefreshToken = null;
        } else {
          _tmpRefreshToken = _cursor.getString(_cursorIndexOfRefreshToken);
        }
        final List<SharedDomain> _tmpDomainShareList;
        final String _tmp_8;
        if (_cursor.isNull(_cursorIndexOfDomainShareList)) {
          _tmp_8 = null;
        } else {
          _tmp_8 = _cursor.getString(_cursorIndexOfDomainShareList);
        }
        _tmpDomainShareList = __sharedDomainConverter.stringToSharedDomain(_tmp_8);
        // Same constructor order as the other readers.
        _item = new User(_tmpAccountName,_tmpQiyeAccountId,_tmpEmail,_tmpToken,_tmpActive,_tmpSessionId,_tmpCookie,_tmpNode,_tmpName,_tmpNickname,_tmpSenderName,_tmpAvatarUrl,_tmpDecorateUrl,_tmpOrgId,_tmpOrgName,_tmpGeneralCode,_tmpMobile,_tmpDepartment,_tmpImAccount,_tmpImToken,_tmpLastLoginTime,_tmpDefaultSender,_tmpAliasEmailList,_tmpPopAccountList,_tmpDomainList,_tmpEnable,_tmpParentAccount,_tmpInvalid,_tmpAccessToken,_tmpAccessSecret,_tmpNonce,_tmpMailType,_tmpServerUrl,_tmpQiyeToken,_tmpRefreshToken,_tmpDomainShareList);
        _result.add(_item);
      }
      // With no matches the pre-sized list stays empty, and it is returned as is.
      return _result;
    } finally {
      // Cleanup in finally, in the same order as the other readers: the cursor first, then the
      // pooled query.
      _cursor.close();
      _statement.release();
    }
  }

  // No converter instances have to be handed to the database builder. This DAO creates its own
  // converter objects as fields.
  public static List<Class<?>> getRequiredConverters() {
    // Collections.emptyList() returns an immutable list, so callers cannot add entries to it.
    return Collections.emptyList();
  }
}
