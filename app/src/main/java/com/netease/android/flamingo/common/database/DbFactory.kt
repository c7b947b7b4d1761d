/*
 * Builds Room databases by file name. It registers any migrations passed in, and in release builds
 * it attaches CipherFactory only for "account.db", so only that file is encrypted with SQLCipher.
 * decryptDb copies an encrypted account.db into a plaintext user.db once, then deletes the
 * encrypted file.
 */
package com.netease.android.flamingo.common.database

import android.database.sqlite.SQLiteClosable
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import com.netease.android.core.AppContext
import net.sqlcipher.database.SQLiteDatabase

class DbFactory {
    companion object {
        /**
         * 创建指定数据库
         * @param dbName 数据库名称
         * @param clazz 数据库类型
         * @param migrationList 数据库版本变更的处理列表
         * @return 数据库对象
         */
        fun <DB : RoomDatabase> create(
            dbName: String,
            clazz: Class<DB>,
            migrationList: ArrayList<Migration>? = null,
        ): DB {
            val builder = Room.databaseBuilder(AppContext.application, clazz, dbName)
            // A null list registers no migrations; otherwise each migration is added in list
            // order.
            migrationList?.let {
                for (m in it) {
                    builder.addMigrations(m)
                }
            }
            // Debug builds, and every name other than account.db, keep Room's default unencrypted
            // open helper.
            if (!AppContext.isDebug()) {
                // release 包对账号信息采用key加密
                if ("account.db" == dbName) {
                    // 数据库加密
                    builder.openHelperFactory(CipherFactory())
                }
            }
            return builder.build()
        }

        // 将加密的 account.db 导出为明文的 user.db
        private fun decryptDb() {
            try {
                //初始化SQLCipher，给下面的SQLiteDatabase的使用初始化so库
                SQLiteDatabase.loadLibs(AppContext.application)
                //目标数据库已存在则不处理
                val databasePathE = AppContext.application.getDatabasePath("user.db")
                // Returning when user.db already exists keeps the export one-time and never
                // overwrites earlier exported data.
                if (databasePathE.exists()) {
                    return
                }

                //解密老数据
                val databasePath = AppContext.application.getDatabasePath("account.db")
                if (!databasePath.exists()) {
                    return
                }

                //先将数据打开
                val db =
                    SQLiteDatabase.openDatabase(
                        databasePath.absolutePath,
                        CipherFactory.getKey(),
                        null,
                        SQLiteDatabase.OPEN_READWRITE
                    )
                //创建一个空数据库，也就是目标数据库
                val openOrCreateDatabase: SQLiteClosable =
                    android.database.sqlite.SQLiteDatabase.openOrCreateDatabase(databasePathE, null)
                val sqlPath = databasePathE.absolutePath
                // The encrypted file is opened with the same CipherFactory.getKey passphrase Room
                // uses. user.db is attached under the alias plaintext, sqlcipher_export copies the
                // schema and data into it, and account.db is deleted only after both handles are
                // closed.
                if (db.isOpen) {
                    //将数据库导入明文数据库
                    db.execSQL("ATTACH DATABASE '$sqlPath' AS plaintext KEY ''")
                    //复制数据库
                    db.execSQL("SELECT sqlcipher_export('plaintext')")
                    //分离出新的数据库
                    db.execSQL("DETACH DATABASE plaintext")
                    //关闭数据库
                    db.close()
                    //关闭目标数据库并删除旧的加密数据库
                    openOrCreateDatabase.close()
                    databasePath.delete()
                }
            } catch (e: Exception) {
                // Failures are only printed; any failure before the delete leaves account.db in
                // place.
                e.printStackTrace()
            }
        }
    }
}
