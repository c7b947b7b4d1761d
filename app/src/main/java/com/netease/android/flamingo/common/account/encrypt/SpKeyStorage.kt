package com.netease.android.flamingo.common.account.encrypt

import android.content.Context

/**
 * Keeps the wrapped AES key and its IV in a private SharedPreferences file; the RSA key that
 * wraps them lives in the Android key store under [keyStoreAlias].
 */
class SpKeyStorage(context: Context) : KeyStorage {

    private val sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)

    override var AESKey: String?
        get() = sp.getString(KEY_AES, null)
        set(value) = sp.edit().putString(KEY_AES, value).apply()

    override var IV: String?
        get() = sp.getString(KEY_IV, null)
        set(value) = sp.edit().putString(KEY_IV, value).apply()

    override val keyStoreAlias: String = "sirius_account_key"

    private companion object {
        const val SP_NAME = "sirius_key_storage"
        const val KEY_AES = "aes_key"
        const val KEY_IV = "aes_iv"
    }
}
