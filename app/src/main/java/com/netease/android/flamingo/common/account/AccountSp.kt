/*
 * Keeps the signed-in user's account data in one private SharedPreferences file, one key per
 * value, and every accessor reads or writes it through getSp on each access. Account names are
 * stored as a JSON list, newest first and capped at MAX_ACCOUNT_SAVED, and accountName is the head
 * of that list. Cookies are stored as JSON, and the password passes through KeyStoreHelper on
 * write and read. clean resets the fields by assigning null through the same setters.
 */
package com.netease.android.flamingo.common.account

import android.content.Context
import android.content.SharedPreferences

import com.netease.android.core.AppContext
import com.netease.android.core.util.EasyJson
import com.netease.android.flamingo.common.account.encrypt.KeyStoreHelper
import com.netease.android.flamingo.common.account.encrypt.SpKeyStorage

import okhttp3.Cookie

object AccountSp {

    const val SP_NAME = "user_info"
    const val SP_ACCOUNTS = "user_email_address"

    const val SP_EMAIL = "user_email"
    const val SP_SID = "user_session_id"
    const val SP_COOKIE_CORE_MAIL = "user_cookie"
    const val SP_NICKNAME = "user_nickname"
    const val SP_USER_MOBILE = "user_mobile"
    const val SP_ORG_NAME = "user_org_name"
    const val SP_NODE = "user_node"
    const val SP_IM_TOKEN = "user_im_token"
    const val SP_GENERAL_CODE = "user_general_code"
    const val SP_IM_ACCOUNT = "user_im_account"

    /**
     * Cap on remembered account names; saveEmailAddress drops the oldest one past it.
     */
    const val MAX_ACCOUNT_SAVED = 5

    private fun getSp(): SharedPreferences {
        return AppContext.application.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
    }

    var accountName: String?
        get() {
            // The history is ordered newest first, so its head is the last saved account, or null
            // when none is stored.
            return historyEmailAddress.firstOrNull()
        }
        set(accountName) {
            // Null is ignored, so assigning null leaves the history list untouched.
            if (accountName != null) {
                saveEmailAddress(accountName)
            }
        }

    val historyEmailAddress: List<String>
        get() {
            val accountJson = getSp().getString(SP_ACCOUNTS, null)
            return if (accountJson != null) {
                // Parsed from the JSON array of strings that saveEmailAddress writes.
                EasyJson.toList(accountJson, String::class.java)
            } else {
                emptyList()
            }
        }

    private fun saveEmailAddress(accountName: String) {
        // Moves the name to the front without duplicating it, then drops the tail. For example,
        // [a,b,c,d,e] plus f gives [f,a,b,c,d], and plus c gives [c,a,b,d,e].
        val accountSet = mutableListOf<String>().apply {
            addAll(historyEmailAddress)
            if (contains(accountName)) {
                remove(accountName)
            }
            add(0, accountName)
            if (size > MAX_ACCOUNT_SAVED) {
                removeAt(size - 1)
            }
        }
        getSp().edit().let {
            it.putString(SP_ACCOUNTS, EasyJson.toJson(accountSet))
            // apply updates the in-memory values at once and writes them to disk in the
            // background.
            it.apply()
        }
    }

    fun clean() {
        // The accountName and email setters skip null, so those two values survive clean; the
        // other keys are removed or reset.
        accountName = null
        email = null
        sid = null
        cookie = null
        nickname = null
        orgName = null
        mobile = null
        setPwd(null)
        generalCode = null
        imToken = null
        imAccount = null
    }

    var email: String?
        get() {
            return getSp().getString(SP_EMAIL, null)
        }
        set(email) {
            if (email != null) {
                getSp().edit().let {
                    with(it) {
                        putString(SP_EMAIL, email)
                        apply()
                    }
                }
            }
        }

    var sid: String?
        get() = getSp().getString(SP_SID, null)
        set(sid) {
            getSp().edit().apply {
                // A null sid removes the key, as putString with null does in SharedPreferences.
                putString(SP_SID, sid)
                apply()
            }
        }

    var cookie: List<Cookie>?
        get() {
            // Any parse failure is printed and reported as null instead of thrown.
            return try {
                EasyJson.toList(getSp().getString(SP_COOKIE_CORE_MAIL, null), Cookie::class.java)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }
        set(cookieList) {
            getSp().edit().apply {
                // Null removes the stored cookies; otherwise the list is saved as JSON.
                putString(SP_COOKIE_CORE_MAIL, cookieList?.let { EasyJson.toJson(it) })
                apply()
            }
        }

    /**
     * Reads as an empty string when unset or removed, unlike email and sid, which read as null.
     * mobile, orgName, imToken, generalCode and imAccount follow the same pattern.
     */
    var nickname: String?
        get() = getSp().getString(SP_NICKNAME, "")
        set(nickname) {
            getSp().edit().apply {
                putString(SP_NICKNAME, nickname)
                apply()
            }
        }

    var mobile: String?
        get() = getSp().getString(SP_USER_MOBILE, "")
        set(mobile) {
            getSp().edit().apply {
                putString(SP_USER_MOBILE, mobile)
                apply()
            }
        }


    var orgName: String?
        get() = getSp().getString(SP_ORG_NAME, "")
        set(orgName) {
            getSp().edit().apply {
                putString(SP_ORG_NAME, orgName)
                apply()
            }
        }

    /**
     * 机房节点, 默认 bj
     */
    var node: String?
        get() = getSp().getString(SP_NODE, "bj")
        set(node) {
            getSp().edit().apply {
                putString(SP_NODE, node)
                apply()
            }
        }

    /**
     *  im token
     */
    var imToken: String?
        get() {
            return getSp().getString(SP_IM_TOKEN, "")
        }
        set(token) {
            getSp().edit().apply {
                putString(SP_IM_TOKEN, token)
                apply()
            }
        }

    var generalCode: String?
        get() {
            return getSp().getString(SP_GENERAL_CODE, "")
        }
        set(code) {
            getSp().edit().apply {
                putString(SP_GENERAL_CODE, code)
                apply()
            }
        }

    var imAccount: String?
        get() {
            return getSp().getString(SP_IM_ACCOUNT, "")
        }
        set(imAccount) {
            getSp().edit().apply {
                putString(SP_IM_ACCOUNT, imAccount)
                apply()
            }
        }

    fun getPwd(): String? {
        // The encrypted password is kept under the literal key pwd, not one of the named
        // constants.
        val pwdEn: String? = getSp().getString("pwd", null)
        if (null != pwdEn) {
            // A new KeyStoreHelper backed by SpKeyStorage is built on each call. Null is returned
            // without decrypting when nothing is stored.
            return KeyStoreHelper(AppContext.application, SpKeyStorage(AppContext.application)).decrypt(pwdEn)

        }
        return null
    }

    /**
     * 密码经 KeyStoreHelper 加密后保存
     */
    fun setPwd(pwd:String?){
        // encrypt receives pwd even when it is null, so what clean leaves under this key depends
        // on KeyStoreHelper.
        getSp().edit().let {
            it.putString(
                "pwd",
                KeyStoreHelper(AppContext.application, SpKeyStorage(AppContext.application)).encrypt(pwd)
            )
            it.apply()
        }
    }
}
