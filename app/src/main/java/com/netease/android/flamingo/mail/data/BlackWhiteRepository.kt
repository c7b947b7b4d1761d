/*
 * Wraps the mail-box user-attribute endpoints for the block list (refuselist) and the allow list
 * (safelist). Reads send a UserAttrList of attribute ids through MailApiDelegate.getMailBoxConfig.
 * Writes build an AutoSaveContactsAfterSentMail, turn it into a map with toMap and send it as a
 * UserConfigCommand through MailApiDelegate.setUserAttrs. Each call runs inside remoteCallResource
 * from BaseRepository, so callers get a Resource rather than the raw response. The class holds no
 * state, so calls may come in any order.
 */
package com.netease.android.flamingo.mail.data

import com.netease.android.core.http.BaseRepository
import com.netease.android.core.http.Resource
import com.netease.android.flamingo.mail.data.http.MailApiDelegate
import com.netease.android.flamingo.mail.data.model.UserMailBoxConfig
import com.netease.android.flamingo.mail.data.model.post.AutoSaveContactsAfterSentMail
import com.netease.android.flamingo.mail.data.model.post.UserAttrList
import com.netease.android.flamingo.mail.data.model.post.UserConfigCommand
import com.netease.android.flamingo.mail.data.model.post.toMap

class BlackWhiteRepository : BaseRepository() {

    companion object {
        /**
         * These ids name the same attributes that AutoSaveContactsAfterSentMail fills as
         * refuselist and safelist, so reads and writes address the same server fields.
         */
        const val HTTP_KEY_BLACK_LIST = "refuselist"
        const val HTTP_KEY_WHITE_LIST = "safelist"
    }

    /**
     *  获取黑白名单、黑名单 或 白名单
     */
    suspend fun getBlackWhiteList(
        requestBlackList: Boolean = true,
        requestWhiteList: Boolean = true
    ): Resource<UserMailBoxConfig> =
        remoteCallResource {
            // The two flags choose which attribute ids to ask for. With both false the request is
            // still sent, with an empty attrIds list.
            val command = when {
                requestBlackList && requestWhiteList -> UserAttrList(attrIds = listOf(HTTP_KEY_BLACK_LIST, HTTP_KEY_WHITE_LIST))
                requestBlackList -> UserAttrList(attrIds = listOf(HTTP_KEY_BLACK_LIST))
                requestWhiteList -> UserAttrList(attrIds = listOf(HTTP_KEY_WHITE_LIST))
                else -> UserAttrList(attrIds = listOf())
            }
            MailApiDelegate.getMailBoxConfig(userAttrList = command)
        }

    /**
     * 加入 黑名单 或 白名单
     */
    suspend fun addToBlackWhiteList(black: Boolean, mails: String, otherSideMails: String): Resource<Any> =
        remoteCallResource {
            // When black is true, mails becomes the block list and otherSideMails the allow list.
            // When it is false the two swap, so both lists are written in a single request.
            val command = if (black) {
                val into = AutoSaveContactsAfterSentMail(refuselist = mails, safelist = otherSideMails).toMap()

                UserConfigCommand(attrs = into)

            } else {

                val into = AutoSaveContactsAfterSentMail(refuselist = otherSideMails, safelist = mails).toMap()
                UserConfigCommand(attrs = into)
            }

            MailApiDelegate.setUserAttrs(command)
        }

    suspend fun addToBlackList(mails: String): Resource<Any> = remoteCallResource {
        val into = AutoSaveContactsAfterSentMail(
            refuselist = mails
        ).toMap()
        MailApiDelegate.setUserAttrs(UserConfigCommand(attrs = into))
    }

    suspend fun addToWhiteList(mails: String): Resource<Any> = remoteCallResource {
        val into = AutoSaveContactsAfterSentMail(
            safelist = mails
        ).toMap()
        MailApiDelegate.setUserAttrs(UserConfigCommand(attrs = into))
    }


    /**
     * @param black 是否为黑名单
     * @param mails 需要从黑名单 或 白名单 中移除的邮箱地址
     */
    suspend fun removeFromBlackWhiteList(black: Boolean, mails: String): Resource<Any> =
        remoteCallResource {
            // This builds the same payload as addToBlackList or addToWhiteList. Which entries end
            // up removed depends only on the mails string the caller passes.
            val command = if (black) {
                val into = AutoSaveContactsAfterSentMail(
                    refuselist = mails
                ).toMap()

                UserConfigCommand(
                    attrs = into
                )
            } else {
                val into = AutoSaveContactsAfterSentMail(
                    safelist = mails
                ).toMap()
                UserConfigCommand(
                    attrs = into
                )
            }

            MailApiDelegate.setUserAttrs(command)
        }


}
