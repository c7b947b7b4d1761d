/*
 * Supplies the SQLCipher passphrase that encrypts account.db. A random UUID key is created once,
 * encrypted through KeyStoreHelper and saved in the DB_KEY entry, then decrypted whenever it is
 * read. The companion computes the passphrase when the class first loads, so every CipherFactory
 * instance shares one key.
 */
package com.netease.android.flamingo.common.database

import com.netease.android.core.AppContext
import com.netease.android.core.util.mmkv.config.KVString
import com.netease.android.flamingo.common.account.encrypt.KeyStoreHelper
import com.netease.android.flamingo.common.account.encrypt.SpKeyStorage
import java.util.UUID
import net.sqlcipher.database.SQLiteDatabase
import net.sqlcipher.database.SupportFactory

class CipherFactory : SupportFactory(passphrase, null, false) {
    companion object {
        private val encrypt = KVString("DB_KEY", "")

        private val passphrase: ByteArray = SQLiteDatabase.getBytes(getKey().toCharArray())

        fun getKey(): String {
            val keyStoreHelper = KeyStoreHelper(AppContext.application, SpKeyStorage(AppContext.application))
            // When no key is stored yet, a new UUID is encrypted and saved, so this call and later
            // ones decrypt the same value.
            if (encrypt.get().isNullOrEmpty()) {
                val newKey = UUID.randomUUID().toString()
                encrypt.put(keyStoreHelper.encrypt(newKey))
            }
            return keyStoreHelper.decrypt(encrypt.get())
        }
    }
}
