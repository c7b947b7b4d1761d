/*
 * Shared base for mail repositories built on BaseRepository. It fills contact avatars into message
 * list models. It copies mail-specific fields from a MailApiResponse error into the error
 * Resource's extra map. It also wraps a server operation so that a success runs a client-side
 * action and then posts a folder refresh event.
 */
package com.netease.android.flamingo.mail.data.http

import com.netease.android.core.http.BaseRepository
import com.netease.android.core.http.IApiResponse
import com.netease.android.core.http.Resource
import com.netease.android.flamingo.common.account.model.data.Avatar
import com.netease.android.flamingo.common.globalevent.RefreshFoldEvent
import com.netease.android.flamingo.common.util.fetchMailAddressList
import com.netease.android.flamingo.contact.ContactManager
import com.netease.android.flamingo.mail.data.model.MessageListModel
import com.jeremyliao.liveeventbus.LiveEventBus

open class BaseMailRepository : BaseRepository() {

    /**
     * Posts on the live event bus so that observers of this key reload the folder view; only
     * opThenDoAction calls it.
     */
    private fun notifyRefreshFold() {
        LiveEventBus.get<Any>("KEY_MAIL_FORCE_REFRESH_FOLD_MSG")
            .post(RefreshFoldEvent.obtain())
    }

    /**
     * Fills the recipient and sender avatar maps of each message from the contacts.
     */
    suspend fun bindAvatarUrl(result: List<MessageListModel>?) {
        if (result == null) {
            return
        }
        for (mailMessageModel in result) {
            // Missing maps are created first so that the non-null assertions below hold; existing
            // entries are kept and only added to or overwritten.
            if (mailMessageModel.fromHeadUrlMap == null) {
                mailMessageModel.fromHeadUrlMap = hashMapOf()
            }
            if (mailMessageModel.toHeadUrlMap == null) {
                mailMessageModel.toHeadUrlMap = hashMapOf()
            }
            fetchMailAddressList(mailMessageModel.to).let {
                // Entries are keyed by the contact's mainEmail, not the parsed address, so an
                // address with no matching contact gets no entry; if two contacts share a
                // mainEmail, the later one wins.
                val contactList = ContactManager.viewModel.listSimpleContactByEmailsHasUserInfo(it.map {
                    it.address
                })
                contactList.forEach {
                    mailMessageModel.toHeadUrlMap!![it.mainEmail] = Avatar(it.avatar, it.decorateUrl)
                }
                // The sender lookup sits inside the recipient block, but it runs for every message
                // however many recipients matched.
                fetchMailAddressList(mailMessageModel.from).let {
                    val fromContactList = ContactManager.viewModel.listSimpleContactByEmailsHasUserInfo(it.map {
                        it.address
                    })
                    fromContactList.forEach {
                        mailMessageModel.fromHeadUrlMap!![it.mainEmail] = Avatar(it.avatar, it.decorateUrl)
                    }
                }
            }
        }
    }

    override fun <T> interceptBusinessError(errorResource: Resource<out T>, response: IApiResponse<T>) {
        // Only MailApiResponse errors get the extra map, and it replaces any map already on the
        // resource.
        if (response is MailApiResponse<T>) {
            errorResource.extraMap = hashMapOf(
                "matCode" to response.mtaCode(),
                "errorcpts" to response.errorRcpts(),
                "overflowReason" to response.overflowReason(),
                "convBuilding" to response.building(),
                "hitSafeLock" to response.isHitSafeLock(),
            )
        }
    }

    /**
     * 操作之后执行一定的任务, <br/>
     *
     * @param notifyRefreshFolder 通知刷新列表
     * @param action 成功后执行客户端修改
     * @param failAction 失败后执行
     */
    suspend fun <T> opThenDoAction(
        op: suspend () -> Resource<T>, notifyRefreshFolder: Boolean = true, action: (suspend () -> Unit)? = null, failAction: (suspend () -> Unit)? = null
    ): Resource<T> {
        val resource = op()
        // A failed op skips the action and the refresh.
        if (!resource.isSuccess) {
            failAction?.invoke()
            return resource
        }
        // The client action runs before the refresh event, so observers reload after local changes
        // are applied; the op's own resource is returned unchanged.
        action?.invoke()
        if (notifyRefreshFolder) {
            notifyRefreshFold()
        }
        return resource
    }

}
