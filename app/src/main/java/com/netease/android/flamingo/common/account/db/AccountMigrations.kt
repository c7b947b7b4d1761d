package com.netease.android.flamingo.common.account.db

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/*
 * The steps from 1 to 11 of account.db. What each old version's user table held is not known,
 * so every step does the same plain work: it brings the user table to the form of version 11
 * (the User entity), keeping the rows and every column they already have. The first step that
 * runs does the work; the later ones find the table already in that form and do nothing.
 */

/** The user table of version 11, as Room creates it. */
private const val CREATE_USER_TABLE =
    "CREATE TABLE IF NOT EXISTS `user_new` (`account_name` TEXT NOT NULL, `qiye_account_id` TEXT NOT NULL, `email` TEXT NOT NULL, `token` TEXT, `active` INTEGER NOT NULL, `session_id` TEXT, `cookie` TEXT, `node` TEXT, `name` TEXT, `nickname` TEXT, `sender_name` TEXT, `avatar_url` TEXT, `decorate_url` TEXT, `org_id` TEXT, `org_name` TEXT, `general_code` TEXT, `mobile` TEXT, `department` TEXT, `im_account` TEXT, `im_token` TEXT, `last_login_time` INTEGER NOT NULL, `default_sender` TEXT, `alias_email_list` TEXT, `pop_account_list` TEXT, `domain_list` TEXT, `enable` INTEGER NOT NULL, `parent_account` TEXT, `invalid` INTEGER NOT NULL, `access_token` TEXT, `access_secret` TEXT, `nonce` TEXT, `mail_type` TEXT NOT NULL, `server_url` TEXT, `qiye_token` TEXT, `refresh_token` TEXT, `shared_domain` TEXT, PRIMARY KEY(`account_name`))"

/** The columns of version 11 in table order. */
private val USER_COLUMNS = listOf(
    "account_name", "qiye_account_id", "email", "token", "active", "session_id", "cookie", "node",
    "name", "nickname", "sender_name", "avatar_url", "decorate_url", "org_id", "org_name",
    "general_code", "mobile", "department", "im_account", "im_token", "last_login_time",
    "default_sender", "alias_email_list", "pop_account_list", "domain_list", "enable",
    "parent_account", "invalid", "access_token", "access_secret", "nonce", "mail_type",
    "server_url", "qiye_token", "refresh_token", "shared_domain",
)

/**
 * The value a NOT NULL column takes where the old row has none: an empty text, false, time 0,
 * a usable address (enable) and the mail type an unknown type reads as (hmail).
 */
private val NOT_NULL_DEFAULTS = mapOf<String, Any>(
    "account_name" to "",
    "qiye_account_id" to "",
    "email" to "",
    "active" to 0,
    "last_login_time" to 0L,
    "enable" to 1,
    "invalid" to 0,
    "mail_type" to "hmail",
)

private fun userTableColumns(db: SupportSQLiteDatabase): Set<String> {
    val columns = mutableSetOf<String>()
    db.query("PRAGMA table_info(`user`)").use { cursor ->
        val nameIndex = cursor.getColumnIndex("name")
        while (cursor.moveToNext()) {
            columns.add(cursor.getString(nameIndex))
        }
    }
    return columns
}

private fun upgradeUserTable(db: SupportSQLiteDatabase) {
    val oldColumns = userTableColumns(db)
    if (oldColumns == USER_COLUMNS.toSet()) return
    db.execSQL("DROP TABLE IF EXISTS `user_new`")
    db.execSQL(CREATE_USER_TABLE)
    if (oldColumns.isNotEmpty()) {
        // Columns the old table has are copied (a NULL in a NOT NULL column takes the default),
        // missing NOT NULL columns take their default, other missing columns stay NULL.
        val targets = mutableListOf<String>()
        val values = mutableListOf<String>()
        val args = mutableListOf<Any>()
        USER_COLUMNS.forEach { column ->
            val default = NOT_NULL_DEFAULTS[column]
            when {
                column in oldColumns && default != null -> {
                    targets.add("`$column`")
                    values.add("IFNULL(`$column`, ?)")
                    args.add(default)
                }
                column in oldColumns -> {
                    targets.add("`$column`")
                    values.add("`$column`")
                }
                default != null -> {
                    targets.add("`$column`")
                    values.add("?")
                    args.add(default)
                }
            }
        }
        db.execSQL(
            "INSERT OR REPLACE INTO `user_new` (${targets.joinToString()}) SELECT ${values.joinToString()} FROM `user`",
            args.toTypedArray()
        )
        db.execSQL("DROP TABLE `user`")
    }
    db.execSQL("ALTER TABLE `user_new` RENAME TO `user`")
}

private class UserTableMigration(startVersion: Int, endVersion: Int) :
    Migration(startVersion, endVersion) {
    override fun migrate(db: SupportSQLiteDatabase) {
        upgradeUserTable(db)
    }
}

val MIGRATION_1_2: Migration = UserTableMigration(1, 2)
val MIGRATION_2_3: Migration = UserTableMigration(2, 3)
val MIGRATION_3_4: Migration = UserTableMigration(3, 4)
val MIGRATION_4_5: Migration = UserTableMigration(4, 5)
val MIGRATION_5_6: Migration = UserTableMigration(5, 6)
val MIGRATION_6_7: Migration = UserTableMigration(6, 7)
val MIGRATION_7_8: Migration = UserTableMigration(7, 8)
val MIGRATION_8_9: Migration = UserTableMigration(8, 9)
val MIGRATION_9_10: Migration = UserTableMigration(9, 10)
val MIGRATION_10_11: Migration = UserTableMigration(10, 11)
