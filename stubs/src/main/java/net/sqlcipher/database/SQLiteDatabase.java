// Stand-in for SQLCipher's net.sqlcipher.database.SQLiteDatabase: the calls the app makes, over android.database.sqlite (no cipher on the JVM).
package net.sqlcipher.database;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;

import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Wraps a platform SQLite handle, so every file stays plain text. execSQL rewrites the two
 * SQLCipher-only forms, ATTACH with KEY and sqlcipher_export, and passes all other SQL through
 * unchanged.
 */
public class SQLiteDatabase {
    public static final int OPEN_READWRITE = android.database.sqlite.SQLiteDatabase.OPEN_READWRITE;

    /** ATTACH DATABASE 'path' AS name KEY 'key': the KEY clause is SQLCipher's and is dropped. */
    private static final Pattern ATTACH = Pattern.compile(
            "^\\s*ATTACH\\s+(?:DATABASE\\s+)?(.+?)\\s+AS\\s+(\\S+?)(?:\\s+KEY\\s+.*)?\\s*;?\\s*$",
            Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
    private static final Pattern EXPORT = Pattern.compile(
            "^\\s*SELECT\\s+sqlcipher_export\\s*\\(\\s*'([^']*)'\\s*\\)\\s*;?\\s*$", Pattern.CASE_INSENSITIVE);

    private final android.database.sqlite.SQLiteDatabase db;

    private SQLiteDatabase(android.database.sqlite.SQLiteDatabase db) {
        this.db = db;
    }

    /** SQLCipher loads its native library here; the platform SQLite needs nothing. */
    public static synchronized void loadLibs(Context context) {
    }

    /** The passphrase chars as UTF-8 bytes, as SQLCipher keys them. */
    public static byte[] getBytes(char[] data) {
        if (data == null || data.length == 0) {
            return null;
        }
        ByteBuffer buffer = StandardCharsets.UTF_8.encode(CharBuffer.wrap(data));
        byte[] bytes = new byte[buffer.limit()];
        buffer.get(bytes);
        return bytes;
    }

    public static SQLiteDatabase openDatabase(String path, String password,
            android.database.sqlite.SQLiteDatabase.CursorFactory factory, int flags) {
        // The password is ignored and the file is opened unencrypted, unlike SQLCipher, which uses
        // the password as the key.
        return new SQLiteDatabase(android.database.sqlite.SQLiteDatabase.openDatabase(path, factory, flags));
    }

    public boolean isOpen() {
        return db.isOpen();
    }

    public void close() {
        db.close();
    }

    public void execSQL(String sql) throws SQLException {
        Matcher export = EXPORT.matcher(sql);
        if (export.matches()) {
            export(export.group(1));
            return;
        }
        Matcher attach = ATTACH.matcher(sql);
        if (attach.matches()) {
            db.execSQL("ATTACH DATABASE " + attach.group(1) + " AS " + attach.group(2));
            return;
        }
        db.execSQL(sql);
    }

    /** sqlcipher_export(schema): copies the main schema, rows, sequences and user_version into an attached database. */
    private void export(String schema) {
        String target = "\"" + schema.replace("\"", "\"\"") + "\"";
        List<String[]> entries = new ArrayList<>();
        try (Cursor c = db.rawQuery(
                "SELECT type, name, sql FROM main.sqlite_master WHERE sql IS NOT NULL AND name NOT LIKE 'sqlite_%' ORDER BY rowid",
                null)) {
            while (c.moveToNext()) {
                entries.add(new String[]{c.getString(0), c.getString(1), c.getString(2)});
            }
        }
        db.beginTransaction();
        try {
            for (String[] e : entries) {
                if ("table".equals(e[0]) || "index".equals(e[0])) {
                    db.execSQL(qualify(e[2], target));
                }
            }
            for (String[] e : entries) {
                if ("table".equals(e[0]) && !e[2].toUpperCase().startsWith("CREATE VIRTUAL")) {
                    String table = "\"" + e[1].replace("\"", "\"\"") + "\"";
                    db.execSQL("INSERT INTO " + target + "." + table + " SELECT * FROM main." + table);
                }
            }
            if (hasSequence()) {
                db.execSQL("DELETE FROM " + target + ".sqlite_sequence");
                db.execSQL("INSERT INTO " + target + ".sqlite_sequence SELECT * FROM main.sqlite_sequence");
            }
            for (String[] e : entries) {
                if ("view".equals(e[0]) || "trigger".equals(e[0])) {
                    db.execSQL(qualify(e[2], target));
                }
            }
            db.execSQL("PRAGMA " + target + ".user_version = " + db.getVersion());
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    private boolean hasSequence() {
        try (Cursor c = db.rawQuery("SELECT 1 FROM main.sqlite_master WHERE name = 'sqlite_sequence'", null)) {
            return c.moveToFirst();
        }
    }

    /** CREATE [UNIQUE|TEMP|VIRTUAL] TABLE|INDEX|VIEW|TRIGGER [IF NOT EXISTS] name ... becomes ... schema.name ... */
    private static String qualify(String createSql, String schema) {
        Matcher m = Pattern.compile(
                "^(\\s*CREATE\\s+(?:UNIQUE\\s+|VIRTUAL\\s+)?(?:TABLE|INDEX|VIEW|TRIGGER)\\s+(?:IF\\s+NOT\\s+EXISTS\\s+)?)",
                Pattern.CASE_INSENSITIVE).matcher(createSql);
        if (!m.find()) {
            return createSql;
        }
        return m.group(1) + schema + "." + createSql.substring(m.end());
    }
}
