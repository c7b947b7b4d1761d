/*
 * Data access for the user table through Room, which generates the SQL for the abstract members.
 * Whole-row writes use insert, update and delete, and insertOrUpdateUser hands both of them to a
 * shared helper. Each partial model is used with @Update(entity = User::class) to rewrite only its
 * own columns on the row matched by primary key. The non-suspend members block the caller, so Room
 * rejects them on the main thread unless the database allows main-thread queries.
 */
package com.netease.android.flamingo.common.account.db

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

import com.netease.android.core.extension.insertOrUpdate

@Dao
abstract class UserDao {

    /**
     * Most recently logged-in accounts come first, so index 0 matches getLatestUser.
     */
    @Query(
        """
            SELECT * FROM user
            ORDER BY last_login_time DESC
        """
    )
    abstract suspend fun listAll(): List<User>

    /**
     * With IGNORE, a row whose key already exists is left unchanged and Room returns -1 instead of
     * a row id.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    abstract suspend fun insert(user: User): Long

    @Update
    abstract suspend fun update(user: User): Int

    /**
     * The insert and update lambdas are passed to the core insertOrUpdate helper, which decides
     * which of them runs.
     */
    open suspend fun insertOrUpdateUser(user: User) {
        insertOrUpdate(
            user,
            { insert(user) },
            { update(user) }
        )
    }

    /**
     * Room deletes the row by the primary key of the given User.
     */
    @Delete
    abstract fun delete(user: User)

    @Update(entity = User::class)
    abstract fun updateUserDetails(updateUserDetailsModel: UpdateUserDetailsModel)

    @Update(entity = User::class)
    abstract fun updateUserAvatar(updateAvatarModel: UpdateAvatarModel)

    @Update(entity = User::class)
    abstract fun updateUserActiveStatus(updateActiveModel: UpdateActiveModel)

    @Update(entity = User::class)
    abstract fun updateAuthInfo(updateAuthInfoModel: UpdateAuthInfoModel)

    @Update(entity = User::class)
    abstract fun updateSessionIdAndCookie(updateSessionIdAndCookieModel: UpdateSessionIdAndCookieModel)

    @Update(entity = User::class)
    abstract fun updateUserImInfo(imInfoModel: ImInfoModel)

    @Update(entity = User::class)
    abstract fun updateUserQiyeAccountId(updateUserQiyeAccountId: UpdateUserQiyeAccountId)

    /**
     * If more than one row has active=1, Room returns the first one it reads. If no row matches,
     * it returns null.
     */
    @Query("SELECT * FROM user WHERE active=1")
    abstract fun getActiveUser(): User?

    @Query("DELETE FROM user")
    abstract fun deleteALl()

    /**
     * Removes the rows whose parent_account is the given name, without removing the named
     * account's own row.
     */
    @Query("DELETE FROM user WHERE parent_account=(:accountName)")
    abstract fun deleteRelationUser(accountName: String)

    /**
     * Returns null when the table is empty.
     */
    @Query("SELECT * FROM user ORDER BY last_login_time DESC LIMIT 1")
    abstract fun getLatestUser(): User?

    @Query("SELECT * FROM user WHERE account_name=(:accountName)")
    abstract suspend fun getUserByAccountName(accountName: String): User?

    @Update(entity = User::class)
    abstract fun updateToken(updateToken: UpdateToken)

    @Update(entity = User::class)
    abstract fun updateRefreshToken(updateRefreshToken: UpdateRefreshToken)

    @Update(entity = User::class)
    abstract fun updateServerUrl(updateServerUrl: UpdateServerUrl)

    @Update(entity = User::class)
    abstract fun updateSessionIdAndNonceAndCookie(updateUserSidAndNonce: UpdateUserSidAndNonce)

    @Update(entity = User::class)
    abstract fun deactivateUser(updateActiveModel: UpdateActiveModel)

    /**
     * Deletes every row with that email, not just one.
     */
    @Query("DELETE FROM user WHERE email=(:email)")
    abstract fun deleteUserByEmail(email: String): Unit

    /**
     * Email is not the lookup key here, so several rows can share it; an empty list means no
     * match.
     */
    @Query("SELECT *FROM user WHERE email=(:email)")
    abstract fun listUserByEmail(email: String): List<User>
}
