/*
 * Stores events in a local SQLite database as JSON text, tags each with the newest session row,
 * and returns them in batches for upload. get() builds one shared instance lazily, and the
 * database itself opens only when db is first used. The info table holds one row of state: the
 * last uploaded event id, the user id and the app key. listEvent first deletes events at or below
 * that stored id, then reads up to 200 newer ones. Every insert is followed by trimming the oldest
 * rows once the event table holds more than 50000.
 */
package com.netease.framework.oxpecker

import android.app.Application
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.DatabaseUtils
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

class OxDatabase private constructor(private val context: Application) {

    /**
     * Opening is deferred until the first query, so the helper's onCreate or onUpgrade runs at
     * that moment, on whichever thread first touches db.
     */
    private val db: SQLiteDatabase by lazy {
        DatabaseHelper(context).writableDatabase
    }

    fun saveEventAsJson(eventJson: String): Boolean {
        OxLogger.d("save to db: $eventJson")
        // The newest session id is the highest id in the session table. With no session rows the
        // query yields null, and the event falls back to session 1, which matches the column
        // default.
        val sessionID = queryLong { simpleQuery(TABLE_SESSION, arrayOf("id"), orderBy = "id DESC", limit = "1") } ?: 1L

        val values = ContentValues().apply {
            put(COL_SESSION_ID, sessionID)
            put(COL_PROPS, eventJson)
            put(COL_CREATE_TIME, System.currentTimeMillis())
        }
        // insert returns -1 on failure, so res is true for any new row id.
        val res = db.insert(TABLE_EVENT, null, values) != -1L
        // Trimming runs whether or not the insert succeeded.
        removeOldDataIfOversize() //先插入数据后清理超额部分
        return res
    }

    /**
     * Adds one to upload_times for every listed id in a single statement. The ids are joined into
     * the IN list, so ["4", "7"] becomes (4, 7). An empty list returns without touching the
     * database.
     */
    fun markUploadFailure(failedEventIdList: List<String>) {
        if (failedEventIdList.isEmpty()) return
        db.execSQL("UPDATE $TABLE_EVENT SET ${COL_UPLOAD_TIMES} = (${COL_UPLOAD_TIMES} + 1) WHERE id IN ${failedEventIdList.joinToString(prefix = "(", postfix = ")")}")
    }

    /**
     * The update has no WHERE clause, so it writes the id into every info row. listEvent later
     * deletes all events up to this id.
     */
    fun markLastUploadEvent(id: Long): Boolean {
        OxLogger.d("mark last upload event, id is $id")
        val values = ContentValues().apply {
            put(COL_LAST_UPLOAD_EVENT_ID, id)
        }
        return db.update(TABLE_INFO, values, null, null) != -1
    }

    /**
     * Each call first removes events already confirmed as uploaded, then returns at most 200 of
     * the remaining rows as OxReadEvent objects.
     */
    fun listEvent(): List<OxReadEvent> {

        // 删除不需要的数据
        val lastUploadID = queryLong { simpleQuery(TABLE_INFO, arrayOf(COL_LAST_UPLOAD_EVENT_ID)) }
        // When lastUploadID is null, meaning no info row or a null column, nothing is deleted.
        deleteUploadedEvent(lastUploadID)

        //每次最多读取200条
        val sql = """
            SELECT id,props,session_id FROM $TABLE_EVENT 
            WHERE id> $lastUploadID 
            LIMIT 200
        """
        // The columns come back as id, props, session_id, which is why the indexes below are 0, 2
        // and 1.
        val cursor = db.rawQuery(sql, null) ?: return emptyList()
        val list = ArrayList<OxReadEvent>(cursor.count)
        try {
            if (cursor.moveToFirst()) {
                do {
                    val id = cursor.getLong(0)
                    val sessionID = cursor.getLong(2)
                    val props = cursor.getString(1)
                    list.add(OxReadEvent(id, sessionID, props))
                } while (cursor.moveToNext())
            }
        } finally {
            cursor.closeSafely()
        }
        return list
    }

    /**
     * Reads user_id from the first info row. Returns "" when there is no row or the stored value
     * is null.
     */
    fun getUserID(): String {
        val cursor = db.query(TABLE_INFO, arrayOf("user_id"), null, null, null, null, null)
        return cursor.run {
            try {
                if (this != null && this.moveToFirst()) {
                    cursor.getString(0)
                } else null
            } finally {
                closeSafely()
            }
        } ?: ""
    }

    /**
     * Returns true only if at least one info row changed. Nothing is inserted when the table is
     * empty.
     */
    fun setUserID(userId: String): Boolean {
        val values = ContentValues().apply {
            put("user_id", userId)
        }
        return db.update(TABLE_INFO, values, null, null) > 0
    }

    /**
     * Each call appends a new session row rather than updating one. That row's id becomes the
     * session id that saveEventAsJson stamps on events saved afterwards.
     */
    fun setSession(userId: String, profiles: String): Boolean {
        val values = ContentValues().apply {
            put("user_id", userId)
            put("profile", profiles)
        }
        return db.insert(TABLE_SESSION, null, values) > 0L
    }

    fun setAppKey(appKey: String): Boolean {
        val values = ContentValues().apply {
            put("app_key", appKey)
        }
        return db.update(TABLE_INFO, values, null, null) > 0
    }

    /**
     * Removes sessions whose ids are strictly below the given one, so that session and any newer
     * ones are kept.
     */
    fun deleteSession(id: Long) {
        db.delete(TABLE_SESSION, "id<$id", null)
    }

    /**
     * Returns null when no session has that id.
     */
    fun getSessionById(id: Long): Session? {
        val sql = """
            SELECT id,user_id,profile FROM $TABLE_SESSION
            WHERE id=$id
        """
        val cursor = db.rawQuery(sql, null) ?: return null
        return try {
            if (cursor.moveToFirst()) {
                val sessionId = cursor.getLong(0)
                val userId = cursor.getString(1)
                val profiles = cursor.getString(2)
                Session(sessionId, userId, profiles)
            } else null
        } finally {
            cursor.closeSafely()
        }
    }

    /**
     * 删除已成功上传的数据
     */
    private fun deleteUploadedEvent(lastUploadID: Long?) {
        if (lastUploadID == null) return

        val count = db.delete(TABLE_EVENT, "id<=$lastUploadID", null)
        if (count > 0)
            OxLogger.d("delete event:$count")
    }

    /**
     * Deletes exactly the listed ids in one statement, unlike the private overload, which deletes
     * a whole range.
     */
    fun deleteUploadedEvent(ids: List<Long>) {
        if (ids.isEmpty()) return

        db.execSQL("DELETE FROM $TABLE_EVENT WHERE id IN ${ids.joinToString(prefix = "(", postfix = ")")}")
        OxLogger.d("delete event:$ids")
    }

    /**
     * Removes events whose counter, raised by markUploadFailure, has reached 3.
     */
    private fun deleteEventCanNotUploadByThreeTimes() {
        db.delete("event", "${COL_UPLOAD_TIMES} >= 3", null)
    }

    /**
     * 数据超过上限时，删除最早的超额数据
     */
    private fun removeOldDataIfOversize() {
        val MAX_ROW = 50000L
        val count = countEvent()
        if (count > MAX_ROW) {
            val deleteCount = count - MAX_ROW
            val sql = """
                DELETE FROM $TABLE_EVENT 
                WHERE id IN (SELECT id FROM $TABLE_EVENT ORDER BY id LIMIT $deleteCount)
            """
            db.execSQL(sql)
            // The interceptor is called only when rows were trimmed, and is skipped when it is
            // null.
            Oxpecker.logInterceptor?.intercept("数据堆积超过$MAX_ROW")
        }

    }

    /**
     * Thin wrapper over db.query with no GROUP BY or HAVING, so callers pass only the parts they
     * need.
     */
    private fun simpleQuery(
        table: String,
        columns: Array<String>,
        selection: String? = null,
        selectionArgs: Array<String>? = null,
        orderBy: String? = null,
        limit: String? = null
    ): Cursor? {
        return db.query(table, columns, selection, selectionArgs, null, null, orderBy, limit)
    }

    /**
     * Returns the first column of the first row as a Long, or null when the cursor is null or
     * empty. closeSafely runs in finally whether or not a row was read.
     */
    private fun queryLong(query: () -> Cursor?): Long? {
        val cursor = query()
        return try {
            if (cursor != null && cursor.moveToFirst()) {
                cursor.getLong(0)
            } else null
        } finally {
            cursor.closeSafely()
        }
    }

    /**
     * Same as queryLong, but reads the first column as a String.
     */
    private fun queryString(query: () -> Cursor?): String? {
        val cursor = query()
        return try {
            if (cursor != null && cursor.moveToFirst()) {
                cursor.getString(0)
            } else null
        } finally {
            cursor.closeSafely()
        }
    }

    /**
     * Collects the first column of every row. A null cursor gives an empty list.
     */
    private fun queryStringList(query: () -> Cursor?): List<String> {
        val cursor = query() ?: return emptyList()
        val list = ArrayList<String>(cursor.count)
        try {
            if (cursor.moveToFirst()) {
                do {
                    list.add(cursor.getString(0))
                } while (cursor.moveToNext())
            }
        } finally {
            cursor.closeSafely()
        }
        return list
    }

    fun countEvent(): Long {
        return DatabaseUtils.queryNumEntries(db, TABLE_EVENT)
    }

    class DatabaseHelper(context: Context) : SQLiteOpenHelper(context, NAME, null, VERSION) {

        /**
         * SQLite applies auto_vacuum only if it is set before any table exists, so this must run
         * first. It makes pages freed by the frequent deletes shrink the file.
         */
        override fun onCreate(db: SQLiteDatabase) {
            db.execSQL("PRAGMA auto_vacuum = FULL;")

            db.execSQL(CREATE_EVENT)
            db.execSQL(CREATE_INFO)
            // Seeds the single info row that the update calls on info depend on. It must follow
            // CREATE_INFO.
            db.execSQL(INIT_DATABASE)
            db.execSQL(CREATE_SESSION)
        }

        override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
            // Steps through each version from oldVersion up to newVersion minus one, applying
            // migrations in order. Upgrading from 1 to 2 runs the version-1 branch once.
            for (version in oldVersion until newVersion) {
                when (version) {
                    1 -> upgradeToVersion2(db)
                }
            }
        }

        //此版本添加了session相关功能
        private fun upgradeToVersion2(db: SQLiteDatabase) {
            // Adds the session table and the session_id column.
            db.execSQL(CREATE_SESSION)
            db.execSQL("ALTER TABLE $TABLE_EVENT ADD COLUMN $COL_SESSION_ID INTEGER")
            val values = ContentValues().apply {
                put(COL_SESSION_ID, 1)
            }
            //旧事件的session_id统一设为1
            db.update(TABLE_EVENT, values, null, null)
            // Records the new schema version in the info row.
            db.execSQL("UPDATE $TABLE_INFO set db_version = 2")
        }

        companion object {
            private const val NAME = "oxpecker_db"
            private const val VERSION = 2

            /**
             * The session_id default of 1 matches the fallback used in saveEventAsJson.
             */
            private const val CREATE_EVENT = """
                CREATE TABLE $TABLE_EVENT (id INTEGER PRIMARY KEY AUTOINCREMENT, $COL_PROPS TEXT NOT NULL, 
                $COL_CREATE_TIME INTEGER DEFAULT 0,$COL_UPLOAD_TIMES INTEGER DEFAULT 0,
                $COL_SESSION_ID INTEGER DEFAULT 1)
                """

            private const val CREATE_INFO = """
                CREATE TABLE $TABLE_INFO (db_version INTEGER PRIMARY KEY, $COL_LAST_UPLOAD_EVENT_ID INTEGER, 
                app_key CHAR(64),user_id TEXT,product_profiles TEXT)
                """

            /**
             * Seeds db_version with VERSION and the last upload id with 0. Event ids start at 1,
             * so the first listEvent deletes nothing.
             */
            private const val INIT_DATABASE = """
                INSERT INTO $TABLE_INFO (db_version, $COL_LAST_UPLOAD_EVENT_ID, user_id)
                values ($VERSION, 0, "")
                """

            private const val CREATE_SESSION = """
                CREATE TABLE $TABLE_SESSION 
                (id INTEGER PRIMARY KEY AUTOINCREMENT, user_id TEXT, profile TEXT)
                """
        }


    }

    companion object {
        private const val TABLE_EVENT = "event"
        private const val COL_PROPS = "props"
        private const val COL_CREATE_TIME = "create_time"
        private const val COL_UPLOAD_TIMES = "upload_times"

        private const val TABLE_INFO = "info"
        private const val COL_LAST_UPLOAD_EVENT_ID = "last_upload_event_id"

        private const val COL_SESSION_ID = "session_id"

        private const val TABLE_SESSION = "session"

        @Volatile
        private var instance: OxDatabase? = null

        fun get(): OxDatabase {
            if (instance == null) {
                synchronized(this) {
                    if (instance == null) {
                        instance = OxDatabase(Env.application)
                    }
                }
            }
            return instance!!
        }
    }
}
