/*
 * Room data-access interface over the schedule table. Inserts overwrite conflicting rows, two
 * range queries select or delete rows of given catalogs that touch a time window, and the other
 * deletes remove one schedule or every row.
 */
package com.netease.android.flamingo.calender.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.netease.android.flamingo.calender.model.ScheduleListItem

@Dao
interface CalendarDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertScheduleList(list: List<ScheduleListItem>): List<Long>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertSchedule(schedule: ScheduleListItem): Long

    /**
     * A row matches when its start or its end falls inside the window, or when it spans the whole
     * window. For window 10..20, rows 15..30 and 5..25 match, and row 5..8 does not.
     */
    @Query("SELECT * FROM schedule WHERE (catalog_id in (:catalogIds) AND ((start_millis >= (:rangeTopMillis) AND start_millis<= (:rangeBottomMillis)) OR (end_millis >= (:rangeTopMillis) AND end_millis<= (:rangeBottomMillis))  OR (start_millis <=(:rangeTopMillis) AND end_millis>= (:rangeBottomMillis))))")
    fun selectFromDb(
        rangeTopMillis: Long,
        rangeBottomMillis: Long,
        vararg catalogIds: String
    ): List<ScheduleListItem>

    /**
     * Uses the same window predicate as selectFromDb, so it removes exactly the rows that query
     * would return, and returns how many it removed.
     */
    @Query("DELETE  FROM schedule WHERE (catalog_id in (:catalogIds) AND ((start_millis >= (:rangeTopMillis) AND start_millis<= (:rangeBottomMillis)) OR (end_millis >= (:rangeTopMillis) AND end_millis<= (:rangeBottomMillis))  OR (start_millis <= (:rangeTopMillis) AND end_millis>= (:rangeBottomMillis))))")
    suspend fun deleteDbStrategy(
        rangeTopMillis: Long,
        rangeBottomMillis: Long,
        vararg catalogIds: String
    ): Int

    @Query("DELETE  FROM schedule where (schedule_id =:scheduleid AND catalog_id =:catalogid AND recurrence_id = :recurrenceid)")
    suspend fun deleteById(scheduleid: Long, catalogid: Long, recurrenceid: Long): Int

    /**
     * Without the recurrence test, this overload removes every row of that schedule in that
     * catalog, whatever its recurrence_id.
     */
    @Query("DELETE  FROM schedule where (schedule_id =:scheduleid AND catalog_id =:catalogid)")
    suspend fun deleteById(scheduleid: Long, catalogid: Long): Int

    @Query("DELETE FROM schedule")
    suspend fun clear(): Int
}
