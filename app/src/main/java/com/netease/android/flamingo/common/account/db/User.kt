/*
 * Stores one signed-in mail account as a Room row in the "user" table, keyed on accountName, with
 * its tokens, profile details and related sender addresses. A few extra fields marked @Ignore hold
 * data kept only in memory. Equality and hashing use only accountName and parentAccount, so two
 * copies with different tokens still count as the same account. getAllMailList builds the ordered
 * list of addresses this user can send from. Other members parse the stored cookie JSON, report
 * the mail type and public status, and convert the account to a MailAddress.
 */
package com.netease.android.flamingo.common.account.db

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey

import com.google.gson.reflect.TypeToken
import com.netease.android.core.log.Logger
import com.netease.android.core.model.BaseModel
import com.netease.android.core.util.EasyJson
import com.netease.android.flamingo.common.account.AccountTracker
import com.netease.android.flamingo.common.account.MailType
import com.netease.android.flamingo.common.account.model.data.SecCertInfo
import com.netease.android.flamingo.common.account.model.data.SharedDomain
import com.netease.android.flamingo.common.commweb.data.MobileBindInfo
import com.netease.android.flamingo.common.commweb.data.MobileRelationAccount
import com.netease.android.flamingo.common.model.MailAddress

import okhttp3.Cookie

// 表类
@Entity(
    tableName = "user"
)
data class User(

    @PrimaryKey(autoGenerate = false)
    @ColumnInfo(name = "account_name")
    val accountName: String,

    @ColumnInfo(name = "qiye_account_id")
    val qiyeAccountId: String,                              // 企业邮 accountId

    @ColumnInfo(name = "email")
    val email: String,                                      // 主邮箱地址

    @ColumnInfo(name = "token")
    var token: String?,                                     // 邮箱 token

    @ColumnInfo(name = "active")
    var active: Boolean,                                    // 用户是否已激活状态

    @ColumnInfo(name = "session_id")
    var sessionId: String?,

    @ColumnInfo(name = "cookie")
    var cookie: String?,

    @ColumnInfo(name = "node")
    val node: String?,

    @ColumnInfo(name = "name")
    val name: String?,

    @ColumnInfo(name = "nickname")
    val nickname: String?,                                 // 用户昵称

    @ColumnInfo(name = "sender_name")
    var senderName: String?,

    @ColumnInfo(name = "avatar_url")
    var avatarUrl: String?,

    @ColumnInfo(name = "decorate_url")
    var decorateUrl: String?,                           // 装饰头像url

    @ColumnInfo(name = "org_id")
    var orgId: String? = null,

    @ColumnInfo(name = "org_name")
    var orgName: String?,                                // 组织名

    @ColumnInfo(name = "general_code")
    val generalCode: String?,

    @ColumnInfo(name = "mobile")
    val mobile: String?,

    @ColumnInfo(name = "department")
    var department: List<String>?,

    @ColumnInfo(name = "im_account")
    var imAccount: String?,

    @ColumnInfo(name = "im_token")
    var imToken: String?,                                     // IM Token

    @ColumnInfo(name = "last_login_time")
    val lastLoginTime: Long,                                // 最后登录时间

    @ColumnInfo(name = "default_sender")
    var defaultSender: RelatedAccount?,                     // 默认发件人账号

    @ColumnInfo(name = "alias_email_list")
    var aliasEmailList: List<RelatedAccount>?,                // 所有别名邮箱

    @ColumnInfo(name = "pop_account_list")
    var popAccountList: List<RelatedAccount>?,      // 所有托管邮箱

    @ColumnInfo(name = "domain_list")
    var domainList: List<String>?,                          // 邮箱域名后缀列表

    @ColumnInfo(name = "enable")
    var enable: Boolean,                                // 邮箱地址是否可用

    @ColumnInfo(name = "parent_account")
    var parentAccount: String?,

    @ColumnInfo(name = "invalid")
    var invalid: Boolean,                               // 账号是否失效

    @ColumnInfo(name = "access_token")
    val accessToken: String?,                           // access token

    @ColumnInfo(name = "access_secret")
    val accessSecret: String?,                          // access secret

    @ColumnInfo(name = "nonce")
    var nonce: String?,                                    // 当前用户nonce

    @ColumnInfo(name = "mail_type")
    var mailType: String,                               // 邮箱类型

    @ColumnInfo(name = "server_url")
    var serverUrl: String?,                             // 服务器地址

    @ColumnInfo(name = "qiye_token")
    var qiyeToken: String?,                             // 企业邮 token

    @ColumnInfo(name = "refresh_token")
    var refreshToken: String?,                          // refresh_token

    @ColumnInfo(name = "shared_domain")
    var domainShareList: List<SharedDomain>?            // 该用户拥有的域名共享权限

) : BaseModel {

    // Room skips @Ignore fields, so after a row is loaded they hold their defaults (null or an
    // empty list) until code sets them.
    @Ignore
    var mobileBindInfo: MobileBindInfo? = null

    @Ignore
    var mobileRelationAccountList: List<MobileRelationAccount>? = null

    @Ignore
    var secCertInfo: SecCertInfo? = null

    // Other User objects kept in memory with this one; nothing in this class fills the list.
    @Ignore
    var publicUserList: ArrayList<User> = arrayListOf()

    // Unlike the equality a data class generates, only accountName and parentAccount are compared,
    // so a row with a refreshed token is still equal to the old one.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as User

        if (accountName != other.accountName) return false
        if (parentAccount != other.parentAccount) return false

        return true
    }

    override fun hashCode(): Int {
        // Uses the same two fields as equals, so equal users get equal hash codes; a null
        // parentAccount adds 0.
        var result = accountName.hashCode()
        result = 31 * result + (parentAccount?.hashCode() ?: 0)
        return result
    }

    // Builds the sender list: the primary address (type 0), then every alias (type 1), then only
    // the hosted accounts with delegatedSend (type 2). type and isDefaultSender are set on the
    // RelatedAccount objects held by this user, not copies.
    fun getAllMailList(defaultFirst: Boolean = true): MutableList<RelatedAccount> {
        val tempList = mutableListOf<RelatedAccount>()
        // The primary entry is built fresh on each call from nickname, senderName and email, with
        // delegatedSend set to true.
        val mail = RelatedAccount(nickname, senderName, email, delegatedSend = true, isDefaultSender = false)
        tempList.add(mail)
        mail.type = RelatedAccount.TYPE_MAIN

        if (!aliasEmailList.isNullOrEmpty()) {
            aliasEmailList?.forEach {
                it.type = RelatedAccount.TYPE_ALIAS
            }
            // All aliases are added in stored order, after the primary entry.
            tempList.addAll(aliasEmailList!!)
        }

        if (!popAccountList.isNullOrEmpty()) {
            popAccountList?.forEach {
                it.type = RelatedAccount.TYPE_POP
            }
            // Hosted accounts without delegatedSend are tagged as type 2 but left out of the
            // result.
            val tempPopAccountList = mutableListOf<RelatedAccount>()
            popAccountList?.forEach {
                if (it.delegatedSend) {
                    tempPopAccountList.add(it)
                }
            }
            tempList.addAll(tempPopAccountList)
        }

        // The first entry whose email equals the default sender's email is flagged; if nothing
        // matches, no entry is flagged.
        val defaultAccount = tempList.find { it.email == defaultSender?.email }
        defaultAccount?.isDefaultSender = true

        if (defaultFirst) {
            // 将设置的默认发信人移动到集合首位
            if (!defaultSender?.email.isNullOrBlank()) {
                val account = tempList.find { it.email == defaultSender!!.email }
                if (account != null) {
                    // Example: [main, aliasA, popB] with default popB becomes [popB, main,
                    // aliasA], and the rest keep their relative order.
                    tempList.remove(account)
                    tempList.add(0, account)
                }
            }
        }
        return tempList
    }

    val cookies: List<Cookie>?
        get() {
        // A null cookie column gives null without trying to parse.
        val jsonCookies = this.cookie ?: return null
        val cookiesList: List<Cookie>? = try {
            // The anonymous TypeToken keeps the generic type List<Cookie>, so Gson can build
            // Cookie elements instead of untyped maps.
            EasyJson.gson(null).fromJson(
                jsonCookies, object : TypeToken<List<Cookie>>() {}.type
            )
        } catch (e: Exception) {
            // On a parse failure the error is logged and the getter returns null; the tracking
            // call runs only if logging itself throws.
            try {
                Logger.d(e)
                null
            } catch (e: Exception) {
                AccountTracker.track("parse current user cookie fail")
                return null
            }
        }
        return cookiesList
    }

    override fun toString(): String {
        // Lists every stored column in declaration order; the @Ignore fields are not included.
        return "User(accountName=$accountName, qiyeAccountId=$qiyeAccountId, email=$email, token=$token, active=$active, sessionId=$sessionId, cookie=$cookie, node=$node, name=$name, nickname=$nickname, senderName=$senderName, avatarUrl=$avatarUrl, decorateUrl=$decorateUrl, orgId=$orgId, orgName=$orgName, generalCode=$generalCode, mobile=$mobile, department=$department, imAccount=$imAccount, imToken=$imToken, lastLoginTime=$lastLoginTime, defaultSender=$defaultSender, aliasEmailList=$aliasEmailList, popAccountList=$popAccountList, domainList=$domainList, enable=$enable, parentAccount=$parentAccount, invalid=$invalid, accessToken=$accessToken, accessSecret=$accessSecret, nonce=$nonce, mailType=$mailType, serverUrl=$serverUrl, qiyeToken=$qiyeToken, refreshToken=$refreshToken, domainShareList=$domainShareList)"
    }

    // coremail
    val isCoreMail: Boolean get() = mailType == MailType.COREMAIL.type

    // True when parentAccount is non-null and non-empty; a null or "" value makes the account
    // non-public.
    val isPublic: Boolean
        get() = !parentAccount.isNullOrEmpty()

    // The nickname becomes the display part of the address, and the primary email becomes the
    // address.
    fun toMailAddress() = MailAddress(
        personal = nickname,
        address = email
    )
}
