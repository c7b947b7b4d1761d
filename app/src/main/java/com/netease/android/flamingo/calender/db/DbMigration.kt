/*
 * Defines two schema upgrades for the schedule table. The 2 to 3 step rebuilds the table through a
 * temporary copy: it creates the new layout, copies the rows across, drops the old table and then
 * renames the copy, and the steps must run in that order. The 3 to 4 step only appends two text
 * columns.
 */
package com.netease.android.flamingo.calender.db

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * The new time_* columns are filled from the old columns for the same date parts: time_allday from
 * allDay, time_end_* from end_* and time_start_* from start_*. The two zone columns are left out
 * of the INSERT, so each copied row takes their declared default.
 */
val MIGRATION_2_3 = object : Migration(2, 3) {
    // Every new column is NOT NULL and uniqueid is the primary key, so the copy aborts the
    // migration if an old row has NULL in a copied column or repeats a uniqueid. Dropping and
    // renaming come after the copy because, until then, the rows exist only in the old table.
    override fun migrate(database: SupportSQLiteDatabase) {
        // 创建新表以匹配当前定义
        database.execSQL(
            """
         CREATE TABLE IF NOT EXISTS `temp_schedule` 
        (`uniqueid` TEXT NOT NULL, `range` INTEGER NOT NULL, `allday` INTEGER NOT NULL, `catalogid` INTEGER NOT NULL,
        `catalogstatus` INTEGER NOT NULL, `clazz` INTEGER NOT NULL, `color` TEXT NOT NULL, `createtime` INTEGER NOT NULL, 
        `description` TEXT NOT NULL, `instanceid` INTEGER NOT NULL, `inviteetype` INTEGER NOT NULL, `invitees` TEXT NOT NULL,
        `location` TEXT NOT NULL, `partstat` INTEGER NOT NULL, `priority` INTEGER NOT NULL, `privilege` INTEGER NOT NULL, 
        `recurrenceid` INTEGER NOT NULL, `reminders` TEXT NOT NULL, `scheduleid` INTEGER NOT NULL, `sequence` INTEGER NOT NULL, 
        `status` INTEGER NOT NULL, `summary` TEXT NOT NULL, `transp` INTEGER NOT NULL, `uid` TEXT NOT NULL, 
        `starttimemillis` INTEGER NOT NULL, `endtimemillis` INTEGER NOT NULL, `belonger_accountid` INTEGER NOT NULL, 
        `belonger_extaccount` TEXT NOT NULL, `belonger_extdesc` TEXT NOT NULL, `belonger_extnickname` TEXT NOT NULL,
        `belonger_status` INTEGER NOT NULL, `creator_accountid` INTEGER NOT NULL, `creator_extaccount` TEXT NOT NULL, 
        `creator_extdesc` TEXT NOT NULL, `creator_extnickname` TEXT NOT NULL, `creator_status` INTEGER NOT NULL, 
        `end_d` INTEGER NOT NULL, `end_hr` INTEGER NOT NULL, `end_m` INTEGER NOT NULL, `end_min` INTEGER NOT NULL, 
        `end_sec` INTEGER NOT NULL, `end_y` INTEGER NOT NULL, `organizer_accountid` INTEGER NOT NULL, 
        `organizer_extdesc` TEXT NOT NULL, `organizer_extnickname` TEXT NOT NULL, `organizer_status` INTEGER NOT NULL, 
        `start_d` INTEGER NOT NULL, `start_hr` INTEGER NOT NULL, `start_m` INTEGER NOT NULL, `start_min` INTEGER NOT NULL, 
        `start_sec` INTEGER NOT NULL, `start_y` INTEGER NOT NULL, 
        `time_allday` INTEGER NOT NULL, `time_end_d` INTEGER NOT NULL, `time_end_hr` INTEGER NOT NULL, 
        `time_end_m` INTEGER NOT NULL, `time_end_min` INTEGER NOT NULL, `time_end_sec` INTEGER NOT NULL, 
        `time_end_y` INTEGER NOT NULL, `time_endzone_id` TEXT NOT NULL DEFAULT "290", 
        `time_start_d` INTEGER NOT NULL,`time_start_hr` INTEGER NOT NULL, `time_start_m` INTEGER NOT NULL,
        `time_start_min` INTEGER NOT NULL,`time_start_sec` INTEGER NOT NULL, `time_start_y` INTEGER NOT NULL, 
        `time_startzone_id` TEXT NOT NULL DEFAULT "290", PRIMARY KEY(`uniqueid`))
        """
        )

        // 将数据从旧表迁移到新表
        database.execSQL(
            """
            INSERT INTO temp_schedule (uniqueid, range, allday, catalogid, catalogstatus, clazz, color, createtime, description, instanceid, inviteetype, invitees, location, partstat, priority, privilege, recurrenceid, reminders, scheduleid, sequence, status, summary, transp, uid, starttimemillis, endtimemillis, belonger_accountid, belonger_extaccount, belonger_extdesc, belonger_extnickname, belonger_status, creator_accountid, creator_extaccount, creator_extdesc, creator_extnickname, creator_status, end_d, end_hr, end_m, end_min, end_sec, end_y, organizer_accountid, organizer_extdesc, organizer_extnickname, organizer_status, start_d, start_hr, start_m, start_min, start_sec, start_y, time_allday, time_end_d, time_end_hr, time_end_m, time_end_min, time_end_sec, time_end_y, time_start_d, time_start_hr, time_start_m, time_start_min, time_start_sec, time_start_y ) 
                                SELECT uniqueid, range, allday, catalogid, catalogstatus, clazz, color, createtime, description, instanceid, inviteetype, invitees, location, partstat, priority, privilege, recurrenceid, reminders, scheduleid, sequence, status, summary, transp, uid, starttimemillis, endtimemillis, belonger_accountid, belonger_extaccount, belonger_extdesc, belonger_extnickname, belonger_status, creator_accountid, creator_extaccount, creator_extdesc, creator_extnickname, creator_status, end_d, end_hr, end_m, end_min, end_sec, end_y, organizer_accountid, organizer_extdesc, organizer_extnickname, organizer_status, start_d, start_hr, start_m, start_min, start_sec, start_y, allDay,      end_d,       end_hr,      end_m,      end_min,        end_sec,    end_y,        start_d,        start_hr,       start_m,   start_min,  start_sec,       start_y  
            FROM schedule
            """
        )
        // 删除旧表
        database.execSQL("DROP TABLE IF EXISTS schedule")

        // 重命名新表为旧表名
        database.execSQL("ALTER TABLE temp_schedule RENAME TO schedule")
    }
}
/**
 * The columns are added without NOT NULL or a default, so rows that exist before the upgrade hold
 * NULL in both.
 */
val MIGRATION_3_4 = object : Migration(3,4){
    override fun migrate(database: SupportSQLiteDatabase) {
        // Each column gets its own statement because one SQLite ALTER TABLE adds only one column.
        database.execSQL("ALTER TABLE schedule ADD COLUMN meet_addr_name TEXT")
        database.execSQL("ALTER TABLE schedule ADD COLUMN meet_name TEXT")
    }
}
