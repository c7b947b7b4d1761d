// Stand-in for SQLCipher's net.sqlcipher.database.SQLiteDatabaseHook (the hook type SupportFactory takes).
package net.sqlcipher.database;

public interface SQLiteDatabaseHook {
    void preKey(SQLiteDatabase database);

    void postKey(SQLiteDatabase database);
}
