/*
 * Declares read-write storage for an AES key and IV, plus a read-only keystore alias.
 */
package com.netease.android.flamingo.common.account.encrypt

interface KeyStorage {
    var AESKey: String?
    var IV: String?
    val keyStoreAlias: String
}
