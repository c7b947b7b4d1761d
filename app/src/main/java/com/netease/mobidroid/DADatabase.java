/*
 * Persists analytics state in one SQLite file through a single shared instance. The file holds
 * three tables: a one-row information table of counters, flags, keys and settings; a head_metrics
 * table of upload headers; and an events table of queued event JSON. New events enter with a null
 * metrics_id, and markEventsForUpload stamps every unmarked event with a header id.
 * jsonStringForUploading then joins headers and stamped events in id order and counts one attempt
 * per stamped event, and deleteUploadedData removes stamped events and all headers. After three
 * counted attempts, a stamped event is dropped at the start of the next upload build.
 */
package com.netease.mobidroid;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.netease.mobidroid.utils.LogUtil;

import java.io.File;

/**
 * Every read of information takes the first row of an unfiltered query, and every write updates
 * all rows with no WHERE clause, so both rely on the table holding just the row that onCreate
 * inserts.
 */
public class DADatabase {
  private static final String TAG = "Da.DB";
  /**
   * Cleared by selfDestroy, so the next getDatabase call builds a fresh instance and database.
   */
  private static volatile DADatabase database;
  /**
   * Worked trace: a stamped event starts at 0 and is included in three upload strings, reaching 1,
   * 2 and 3. The fourth jsonStringForUploading call deletes it in deleteEvents before the query
   * runs.
   */
  private static final int UPLOAD_TIMES_MAX = 3; // max upload attempts per event

  /**
   * getWritableDatabase opens or creates the file, running DatabaseHelper.onCreate or onUpgrade as
   * needed. Only the opened handle is kept, not the helper.
   */
  private DADatabase(Context context) {
    DatabaseHelper mDb = new DatabaseHelper(context);
    db = mDb.getWritableDatabase();
  }

  /**
   * Only stamped rows are removed; unstamped events keep upload_times at 0 because
   * increaseUploadTimes skips them too.
   */
  private void deleteEvents() {
    db.beginTransaction();
    try {
      // delete marked events whose upload attempts reached the max
      db.delete("events", "metrics_id IS NOT NULL AND upload_times >= " + UPLOAD_TIMES_MAX, null);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  /**
   * The first caller's Context builds the database; later Context arguments are ignored until
   * selfDestroy resets the instance.
   */
  public static synchronized DADatabase getDatabase(Context context) {
    if (database == null) {
      synchronized(DADatabase.class) {
        if (database == null) {
          database = new DADatabase(context);
        }
      }
    }
    return database;
  }

  /**
   * Adds one to every stamped event at once, whether or not its json was in the string just built.
   */
  private void increaseUploadTimes() {
    db.beginTransaction();
    try {
      db.execSQL("UPDATE events SET upload_times = (upload_times + 1) WHERE metrics_id IS NOT NULL");
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  /**
   * Logs the json and upload_times of every event row, with debugIn added to the log tag.
   */
  private void test(String debugIn) {
    Cursor cursor = db.rawQuery("SELECT e.json_str as 'json', e.upload_times as times FROM events e", null);
    if (cursor != null) {
      if (cursor.moveToFirst()) {
        do {
          LogUtil.i(TAG + "."+debugIn, "json: " + cursor.getString(0));
          LogUtil.i(TAG+debugIn, "upload times: " + cursor.getString(1));
        } while (cursor.moveToNext());
      }
      cursor.close();
    }
  }

  /**
   * Both deletes share one transaction, so either both tables are cleared or, on an exception,
   * neither is. Events still unstamped are kept for the next upload.
   */
  public boolean deleteUploadedData() {
    db.beginTransaction();
    try {
      db.delete("events", "metrics_id IS NOT NULL", null);
      db.delete("head_metrics", null, null);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
    return true;
  }

  /**
   * Reading and then clearing via queueCloseEvent(null) makes this a one-shot read: a second call
   * returns null until a new value is queued.
   */
  public String dequeueCloseEvent() {
    String result = null;
    Cursor cursor = db.query(
        "information", new String[]{"last_close_event_json"}, null, null,
        null, null, null
    );
    if (cursor != null) {
      if (cursor.moveToFirst()) {
        result = cursor.getString(0);
      }
      cursor.close();
    }
    queueCloseEvent(null);
    return result;
  }

  /**
   * Returns null when no row exists.
   */
  public String getAppKey() {
    String result = null;

    Cursor cursor = db.query(
        "information", new String[]{"app_key"}, null, null,
        null, null, null
    );
    if (cursor != null) {
      if (cursor.moveToFirst()) {
        result = cursor.getString(0);
      }
      cursor.close();
    }

    return result;
  }

  /**
   * Bytes of the main database file at db.getPath() only; journal files are not counted.
   */
  public long getDbSize() {
    return new File(db.getPath()).length();
  }

  public long getLastSessionStartTimestamp() {
    long result = 0;
    Cursor cursor = db.query(
        "information", new String[]{"last_session_start"}, null, null,
        null, null, null
    );
    if (cursor != null) {
      if (cursor.moveToFirst()) {
        result = cursor.getLong(0);
      }
      cursor.close();
    }

    return result;
  }

  /**
   * onCreate stores this in seconds, e.g. 12,345,678 ms becomes 12,345. Returns 0 when no row
   * exists.
   */
  public long getPersistedTimestamp() {
    long result = 0;
    Cursor cursor = db.query(
        "information", new String[]{"persisted_time"}, null, null,
        null, null, null
    );
    if (cursor != null) {
      if (cursor.moveToFirst()) {
        result = cursor.getLong(0);
      }
      cursor.close();
    }
    return result;
  }

  public String getUserID() {
    String result = null;
    Cursor cursor = db.query("information", new String[]{"user_id"}, null, null, null, null, null);
    if (cursor != null) {
      if (cursor.moveToFirst()) {
        result = cursor.getString(0);
      }
      cursor.close();
    }
    return result;
  }

  /**
   * True only when the column holds 1. onCreate and the version 3 upgrade start it at 0, and
   * markAppAsActivated sets it.
   */
  public boolean hasAppActivated() {
    int result = 0;

    Cursor cursor = db.query(
        "information", new String[]{"app_activated"}, null, null,
        null, null, null
    );
    if (cursor != null) {
      cursor.moveToFirst();
      result = cursor.getInt(0);
      cursor.close();
    }

    return result == 1;
  }

  /**
   * Reads the activated column, which onCreate and the version 2 upgrade start at 0 and
   * markCampaignAsActivated sets to 1.
   */
  public boolean hasCampaignActivated() {
    int result = 0;

    Cursor cursor = db.query(
        "information", new String[]{"activated"}, null, null,
        null, null, null
    );
    if (cursor != null) {
      cursor.moveToFirst();
      result = cursor.getInt(0);
      cursor.close();
    }

    return result == 1;
  }

  /**
   * The increment and the read share one transaction, so the returned value is the one just
   * written, e.g. a stored 4 becomes and returns 5. Returns 0 if no row exists.
   */
  public long incrementSessionNumberByOneAsNewSessionNumber() {
    long result = 0;
    db.beginTransaction();
    try {
      db.execSQL("UPDATE information SET last_session_num = " +
          "(last_session_num + 1)");
      Cursor cursor = db.query(
          "information", new String[]{"last_session_num"}, null, null,
          null, null, null
      );
      if (cursor != null) {
        if (cursor.moveToFirst()) {
          result = cursor.getLong(0);
        }
        cursor.close();
      }
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
    return result;
  }

  /**
   * Same increment-then-read pattern as the session counter: a stored 9 becomes and returns 10.
   */
  public long incrementUploadNumberByOneAsNewUploadNumber() {
    long result = 0;

    db.beginTransaction();
    try {
      db.execSQL("UPDATE information SET last_upload_num = (last_upload_num + 1)");
      Cursor cursor = db.query(
          "information", new String[]{"last_upload_num"}, null, null,
          null, null, null
      );
      if (cursor != null) {
        if (cursor.moveToFirst()) {
          result = cursor.getLong(0);
        }
        cursor.close();
      }
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
    return result;
  }

  /**
   * The query sorts by id and then by the source flag, 0 for headers and 1 for events. Each header
   * therefore comes just before the events stamped with its metrics_id. Unstamped events have a
   * NULL id, which SQLite sorts first.
   */
  public String jsonStringForUploading() {
    // drop events that already reached the max upload attempts
    deleteEvents();

    // fetch all head_metrics and events so that upload together
    Cursor cursor = db.rawQuery("SELECT * FROM " +
        "(SELECT h.json_str As 'json', h.metrics_id as 'id', 0 FROM head_metrics h " +
        "UNION ALL " +
        "SELECT e.json_str as 'json', e.metrics_id as 'id', 1 FROM events e) " +
        "ORDER BY 2, 3", null);
    // The json_str values are appended with no separator; empty tables give an empty string.
    StringBuilder result = new StringBuilder();
    if (cursor != null) {
      if (cursor.moveToFirst()) {
        do {
          result.append(cursor.getString(0));
        } while (cursor.moveToNext());
      }
      cursor.close();
    }

    // count this upload attempt for every marked event
    increaseUploadTimes();

    return result.toString();
  }

  /**
   * False only when no information row exists to update.
   */
  public boolean markAppAsActivated() {
    boolean result = false;
    ContentValues values = new ContentValues();
    values.put("app_activated", 1);
    int count = db.update("information", values, null, null);
    if (count > 0) {
      result = true;
    }
    return result;
  }

  public boolean markCampaignAsActivated() {
    boolean result = false;
    ContentValues values = new ContentValues();
    values.put("activated", 1);
    int count = db.update("information", values, null, null);
    if (count > 0) {
      result = true;
    }
    return result;
  }

  /**
   * Stamps every event still NULL, typically with a metrics_id returned by
   * saveMetricsWithJsonString. The result stays true whenever update returns, including when zero
   * rows matched.
   */
  public boolean markEventsForUpload(long metricsId) {
    boolean result = true;
    ContentValues values = new ContentValues();
    values.put("metrics_id", metricsId);
    int count = db.update("events", values, "metrics_id is NULL", null);
    if (count < 0) {
      result = false;
    }
    return result;
  }

  /**
   * Passing null clears the stored close event.
   */
  public boolean queueCloseEvent(String jsonString) {
    boolean result = false;
    ContentValues values = new ContentValues();
    values.put("last_close_event_json", jsonString);
    int count = db.update("information", values, null, null);
    if (count > 0) {
      result = true;
    }
    return result;
  }

  /**
   * A null or empty stored value falls back to "{}".
   */
  public String readSuperProperties() {
    String result = "{}";

    Cursor cursor = db.query(
        "information", new String[]{"super_properties"}, null, null,
        null, null, null
    );
    if (cursor != null) {
      cursor.moveToFirst();
      result = cursor.getString(0);
      cursor.close();
    }

    if (result == null || result.equals("")) {
      result = "{}";
    }

    return result;
  }

  /**
   * json_str is NOT NULL, so a null value makes insert return -1 and this return false. A new row
   * has a null metrics_id and upload_times 0.
   */
  public boolean saveEventWithJsonString(String value) {
    LogUtil.e("Da.DB","save to db: "+value);
    ContentValues values = new ContentValues();
    values.put("json_str", value);
    long result = db.insert("events", null, values);
    return result != -1;
  }

  /**
   * Returns the new metrics_id, or -1 on failure; that id is what markEventsForUpload stamps on
   * events.
   */
  public long saveMetricsWithJsonString(String value, long uploadNum) {
    ContentValues values = new ContentValues();
    values.put("json_str", value);
    values.put("upload_num", uploadNum);
    return db.insert("head_metrics", null, values);
  }

  /**
   * Resets the singleton before closing, so a later getDatabase reopens and onCreate seeds a new
   * information row. The file name matches the one DatabaseHelper opens.
   */
  public boolean selfDestroy(Context context) {
    synchronized(DADatabase.class) {
      database = null;
      db.close();
      return context.deleteDatabase("mobidroid.sqlite");
    }
  }

  /**
   * True when the information row was updated; the same rule holds for the other setters below.
   */
  public boolean setAppKey(String key) {
    ContentValues values = new ContentValues();
    values.put("app_key", key);
    return db.update("information", values, null, null) > 0;
  }

  public boolean setLastSessionStartTimestamp(long value) {
    ContentValues values = new ContentValues();
    values.put("last_session_start", value);

    long result = db.update("information", values, null, null);
    return result > 0;
  }

  public boolean setSuperProperties(String superProperties) {
    ContentValues values = new ContentValues();
    values.put("super_properties", superProperties);

    long result = db.update("information", values, null, null);
    return result > 0;
  }

  public boolean setUserID(String userID) {
    ContentValues values = new ContentValues();
    values.put("user_id", userID);
    return db.update("information", values, null, null) > 0;
  }

  /**
   * Counts events not yet stamped with a metrics_id.
   */
  public long unmarkEventCount() {
    long result = 0;

    Cursor cursor = db.rawQuery("select count(*) from events where metrics_id is NULL", null);
    if (cursor != null) {
      if (cursor.moveToFirst()) {
        result = cursor.getLong(0);
      }
      cursor.close();
    }
    return result;
  }

  /**
   * The one writable handle every method uses; selfDestroy is the only place it is closed.
   */
  private SQLiteDatabase db;

  /**
   * Callers pair this with endTransaction, calling commitTransaction in between to keep changes;
   * otherwise endTransaction rolls back.
   */
  public void beginTransaction() {
    db.beginTransaction();
  }

  public void commitTransaction() {
    db.setTransactionSuccessful();
  }

  public void endTransaction() {
    db.endTransaction();
  }

  /**
   * Counts all events, stamped and unstamped.
   */
  public long getEventCount() {
    return DatabaseUtils.queryNumEntries(db, "events");
  }

  public static final class DatabaseHelper extends SQLiteOpenHelper {
    private static final String TAG = "DA.DatabaseHelper";

    /**
     * Raising this runs onUpgrade with the old number; initDatabase also writes it into
     * scheme_version.
     */
    private static final int SCHEMA_VERSION = 5;

    /**
     * Seeds the single information row; last_session_start, app_key and the close event columns
     * stay null.
     */
    private static final String initDatabase =
        "INSERT INTO information (scheme_version, last_upload_num, last_session_num, opt_out, " +
            "persisted_time, activated, super_properties, user_id , app_activated) values " +
            "("+SCHEMA_VERSION+", 0, 0, 0, 0, 0, '{}','', 0)";

    private static final String createMetrics = "CREATE TABLE head_metrics "
        + "(metrics_id INTEGER PRIMARY KEY AUTOINCREMENT, upload_num INTEGER, "
        + "json_str TEXT)";

    /**
     * A null metrics_id marks an event not yet assigned to an upload header.
     */
    private static final String createEvents = "CREATE TABLE events "
        + "(event_id INTEGER PRIMARY KEY AUTOINCREMENT, metrics_id INTEGER, "
        + "json_str TEXT NOT NULL, upload_times INTEGER DEFAULT 0)";

    private static final String createInformation = "CREATE TABLE information "
        + "(scheme_version INTEGER PRIMARY KEY, last_upload_num INTEGER, last_session_num INTEGER, "
        + "last_session_start INTEGER, last_close_event_id INTEGER, last_close_event_json TEXT, "
        + "app_key CHAR(64), opt_out BOOLEAN, persisted_time INTEGER, activated BOOLEAN, " +
        "super_properties TEXT , user_id TEXT , app_activated BOOLEAN)";

    public DatabaseHelper(Context context) {
      super(context, "mobidroid.sqlite", null, SCHEMA_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
      db.execSQL("PRAGMA auto_vacuum = FULL;");
      db.execSQL("PRAGMA foreign_keys = ON;");
      db.execSQL(createMetrics);
      db.execSQL(createEvents);
      db.execSQL(createInformation);
      db.execSQL(initDatabase);

      ContentValues values = new ContentValues();
      values.put("persisted_time", System.currentTimeMillis() / 1000);
      db.update("information", values, null, null);
    }

    /**
     * Steps are cumulative: from version 1 all four blocks run, while oldVersion 3 runs only the
     * blocks for 4 and 5. The version 2 block has no catch, so its exception propagates after
     * rollback. Later blocks log the error, roll back that step and continue with the next.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
      LogUtil.d(
          DatabaseHelper.class.getName(),
          "Upgrading database from version " + oldVersion + " to " + newVersion + "..."
      );
      if (oldVersion < 2) {
        try {
          db.beginTransaction();
          db.execSQL("ALTER TABLE information ADD activated BOOLEAN");
          db.execSQL("UPDATE information set activated = 0");
          db.execSQL("UPDATE information set scheme_version = 2");
          db.setTransactionSuccessful();
        } finally {
          db.endTransaction();
        }
      }

     if (oldVersion < 3) {
        try {
          db.beginTransaction();
          db.execSQL("ALTER TABLE information ADD super_properties TEXT");
          db.execSQL("ALTER TABLE information ADD app_activated BOOLEAN");
          db.execSQL("UPDATE information set app_activated=0,super_properties='{}'");
          db.execSQL("UPDATE information set scheme_version = 3");
          db.setTransactionSuccessful();
        } catch (Exception e) {
          LogUtil.d(TAG,"Upgrading abort: "+e.getLocalizedMessage());
        } finally {
          db.endTransaction();
        }
      }

      if (oldVersion < 4) {
        try {
          db.beginTransaction();
          db.execSQL("ALTER TABLE information ADD user_id TEXT");
          db.execSQL("UPDATE information set user_id=''");
          db.execSQL("UPDATE information set scheme_version = 4");
          db.setTransactionSuccessful();
        } catch (Exception e) {
          LogUtil.d(TAG,"Upgrading abort: "+e.getLocalizedMessage());
        } finally {
          db.endTransaction();
        }
      }

      if (oldVersion < 5) {
        // upload attempt counter per event
        try {
          db.beginTransaction();
          // Existing rows receive upload_times 0 through the column DEFAULT.
          db.execSQL("ALTER TABLE events ADD upload_times INTEGER DEFAULT 0");
          db.execSQL("UPDATE information set scheme_version = 5");
          db.setTransactionSuccessful();
        } catch (Exception e) {
          LogUtil.d(TAG,"Upgrading abort: " + e.getLocalizedMessage());
        } finally {
          db.endTransaction();
        }
      }
    }
  }
}
