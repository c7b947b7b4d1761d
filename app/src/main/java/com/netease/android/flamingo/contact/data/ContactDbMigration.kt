/*
 * Provides the seven Room migrations from schema 1 through 8, all built from one Migration
 * subclass that calls a single shared routine. The routine ignores the starting version and leaves
 * the same tables, indices, full-text table and triggers every time. Because of that, any run of
 * these steps, one or several back to back, ends in the same schema.
 */
package com.netease.android.flamingo.contact.data

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * The contact tables only cache what the server holds. Each step drops them and builds the current
 * schema again; with the contact_version rows gone the next sync pulls everything anew.
 */
private fun rebuildContactTables(db: SupportSQLiteDatabase) {
    // IF EXISTS lets a step skip tables that an older schema never had. Dropping contact also
    // drops every trigger defined on it, so the CREATE TRIGGER IF NOT EXISTS lines below run
    // against the new table instead of finding old triggers in place.
    db.execSQL("DROP TABLE IF EXISTS `organization`")
    db.execSQL("DROP TABLE IF EXISTS `contact`")
    db.execSQL("DROP TABLE IF EXISTS `contact_fts`")
    db.execSQL("DROP TABLE IF EXISTS `contact_version`")
    db.execSQL("DROP TABLE IF EXISTS `contact_group`")
    db.execSQL("DROP TABLE IF EXISTS `contact_group_relation`")
    db.execSQL("DROP TABLE IF EXISTS `star_contacts`")
    // Room compares the migrated tables with its entity definitions once a migration ends and
    // fails on any mismatch, so these statements must track the entities' columns, types,
    // nullability, keys and indices exactly.
    db.execSQL("CREATE TABLE IF NOT EXISTS `organization` (`id` TEXT NOT NULL, `name` TEXT, `parent_id` TEXT, `type` INTEGER, `unit_rank` INTEGER, `show_code` INTEGER, `ori_unit_id` TEXT, `contact_count` INTEGER, `org_id` TEXT NOT NULL, PRIMARY KEY(`id`))")
    db.execSQL("CREATE INDEX IF NOT EXISTS `index_organization_parent_id` ON `organization` (`parent_id`)")
    db.execSQL("CREATE INDEX IF NOT EXISTS `index_organization_type` ON `organization` (`type`)")
    db.execSQL("CREATE TABLE IF NOT EXISTS `contact` (`qiye_account_id` TEXT NOT NULL, `unit_id` TEXT NOT NULL, `name` TEXT, `local_part` TEXT NOT NULL, `main_email` TEXT NOT NULL, `email_list` TEXT NOT NULL, `avatar` TEXT, `decorate_url` TEXT, `phone_list` TEXT, `fax_list` TEXT, `tel_list` TEXT, `qiye_account_rank` INTEGER, `org_id` TEXT, `job` TEXT, `remark` TEXT, `state` TEXT, `status` INTEGER, `type` INTEGER, `addr_visible` INTEGER, `yunxin_account_id` TEXT, `gender` TEXT, `personal` INTEGER NOT NULL, `unit_list` TEXT, `enable_im` INTEGER NOT NULL, `show_code` INTEGER, `pinyin_name` TEXT, `first_pinyin` TEXT, `first_letter` TEXT NOT NULL, `search_Str` TEXT NOT NULL, `priority` TEXT NOT NULL, `whole_pinyin` TEXT, `sort_type` INTEGER NOT NULL, `rank` INTEGER NOT NULL, `display_email` TEXT, PRIMARY KEY(`qiye_account_id`, `unit_id`))")
    db.execSQL("CREATE INDEX IF NOT EXISTS `index_contact_pinyin_name` ON `contact` (`pinyin_name`)")
    db.execSQL("CREATE INDEX IF NOT EXISTS `index_contact_first_pinyin` ON `contact` (`first_pinyin`)")
    db.execSQL("CREATE INDEX IF NOT EXISTS `index_contact_personal` ON `contact` (`personal`)")
    db.execSQL("CREATE INDEX IF NOT EXISTS `index_contact_unit_id` ON `contact` (`unit_id`)")
    db.execSQL("CREATE INDEX IF NOT EXISTS `index_contact_show_code` ON `contact` (`show_code`)")
    // External-content FTS4 index over contact: it keeps no copy of the text, only tokens keyed by
    // docid, which the triggers below set to the contact row's rowid.
    db.execSQL("CREATE VIRTUAL TABLE IF NOT EXISTS `contact_fts` USING FTS4(`qiye_account_id` TEXT NOT NULL, `search_Str` TEXT NOT NULL, tokenize=icu, content=`contact`)")
    // Before a contact row is updated or deleted, its old index entry is removed by rowid; after
    // an insert or update, the new values are indexed, so the index follows the table without a
    // separate rebuild.
    db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_contact_fts_BEFORE_UPDATE BEFORE UPDATE ON `contact` BEGIN DELETE FROM `contact_fts` WHERE `docid`=OLD.`rowid`; END")
    db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_contact_fts_BEFORE_DELETE BEFORE DELETE ON `contact` BEGIN DELETE FROM `contact_fts` WHERE `docid`=OLD.`rowid`; END")
    db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_contact_fts_AFTER_UPDATE AFTER UPDATE ON `contact` BEGIN INSERT INTO `contact_fts`(`docid`, `qiye_account_id`, `search_Str`) VALUES (NEW.`rowid`, NEW.`qiye_account_id`, NEW.`search_Str`); END")
    db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_contact_fts_AFTER_INSERT AFTER INSERT ON `contact` BEGIN INSERT INTO `contact_fts`(`docid`, `qiye_account_id`, `search_Str`) VALUES (NEW.`rowid`, NEW.`qiye_account_id`, NEW.`search_Str`); END")
    db.execSQL("CREATE TABLE IF NOT EXISTS `contact_version` (`domain` TEXT NOT NULL, `type` TEXT NOT NULL, `last_update_time` INTEGER NOT NULL, `ext_version` TEXT NOT NULL, `address_rule_last_update_time` INTEGER NOT NULL, PRIMARY KEY(`domain`, `type`))")
    db.execSQL("CREATE TABLE IF NOT EXISTS `contact_group` (`group_id` TEXT NOT NULL, `group_name` TEXT NOT NULL, PRIMARY KEY(`group_id`))")
    db.execSQL("CREATE TABLE IF NOT EXISTS `contact_group_relation` (`group_id` TEXT NOT NULL, `contact_id` TEXT NOT NULL, PRIMARY KEY(`group_id`, `contact_id`))")
    db.execSQL("CREATE TABLE IF NOT EXISTS `star_contacts` (`star_id` TEXT NOT NULL, `type` TEXT NOT NULL, `marker_order` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)")
}

/**
 * from and to go straight to Migration and the body never reads them, so one class serves every
 * step.
 */
private class RebuildMigration(from: Int, to: Int) : Migration(from, to) {
    override fun migrate(database: SupportSQLiteDatabase) = rebuildContactTables(database)
}

/**
 * Each step is its own instance. When several are registered, Room chains them: a version 3
 * database opened at version 8 runs 3→4 through 7→8, five rebuilds in a row.
 */
val MIGRATION_1_2: Migration = RebuildMigration(1, 2)
val MIGRATION_2_3: Migration = RebuildMigration(2, 3)
val MIGRATION_3_4: Migration = RebuildMigration(3, 4)
val MIGRATION_4_5: Migration = RebuildMigration(4, 5)
val MIGRATION_5_6: Migration = RebuildMigration(5, 6)
val MIGRATION_6_7: Migration = RebuildMigration(6, 7)
val MIGRATION_7_8: Migration = RebuildMigration(7, 8)
