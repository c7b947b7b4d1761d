/*
 * Fills each message-list item with sender and recipient avatars and display names looked up from
 * the contact store. Addresses from every item's to and from fields are gathered into two email
 * lists and resolved into contacts in two lookups. The same contact sets are then written into
 * every item's maps, keyed by main email. The elapsed time is logged and sent as a tracking event.
 */
package com.netease.android.flamingo.mail.message.receivermessage.messagelist

import android.util.Log
import com.netease.android.core.AppContext
import com.netease.android.core.log.LinkTracker
import com.netease.android.flamingo.common.account.AccountManager
import com.netease.android.flamingo.common.account.model.data.Avatar
import com.netease.android.flamingo.common.track.EventTracker
import com.netease.android.flamingo.common.util.fetchMailAddressList
import com.netease.android.flamingo.contact.ContactManager
import com.netease.android.flamingo.contact.data.SimpleContact
import com.netease.android.flamingo.mail.data.model.MessageListModel
import kotlinx.coroutines.withTimeout

object AvatarBindHelper {

    /**
     * Mutates the given items in place; a null list still runs both lookups and the tracking. The
     * contact queries run before the timeout starts, so timeOut (milliseconds) bounds only the
     * map-filling step, and exceeding it makes withTimeout throw.
     */
    suspend fun bindAvatarUrl(messageList: List<MessageListModel>?, timeOut: Long = 2000) {
        val start = System.currentTimeMillis()
        val toContacts = arrayListOf<SimpleContact>()
        val fromContacts = arrayListOf<SimpleContact>()
        val toEmail = fetchMailAddressList(messageList?.mapNotNull {
            it.to
        }).map {
            it.address
        }
        toContacts.addAll(ContactManager.viewModel.listSimpleContactByEmailsHasUserInfo(toEmail))
        val fromEmail = fetchMailAddressList(messageList?.mapNotNull {
            it.from
        }).map {
            it.address
        }
        fromContacts.addAll(ContactManager.viewModel.listSimpleContactByEmailsHasUserInfo(fromEmail))
        val result = withTimeout(timeOut) {
            messageList?.forEach {
                // Each map is created only if missing, so entries already present are kept and
                // overwritten per email rather than cleared.
                if (it.fromHeadUrlMap == null) {
                    it.fromHeadUrlMap = HashMap()
                }
                if (it.toHeadUrlMap == null) {
                    it.toHeadUrlMap = HashMap()
                }
                if (it.toDisplayName == null) {
                    it.toDisplayName = HashMap()
                }
                if (it.fromDisplayName == null) {
                    it.fromDisplayName = HashMap()
                }
                // Every item receives entries for all recipients resolved across the whole list,
                // not only its own; a name is stored only when it is non-blank.
                toContacts.forEach { contact ->
                    it.toHeadUrlMap!![contact.mainEmail] = Avatar(contact.avatar, contact.decorateUrl)
                    if (!contact.name.isNullOrBlank()) {
                        it.toDisplayName!![contact.mainEmail] = contact.name ?: ""
                    }
                }
                // For the signed-in account's own email, the avatar comes from the current user
                // profile and no display name is stored; other senders get their contact avatar
                // and any non-blank name.
                fromContacts.forEach { contact ->
                    if (contact.mainEmail == AccountManager.getEmail()) {
                        val current = AccountManager.getCurrentUser()
                        it.fromHeadUrlMap!![AccountManager.getEmail()] = Avatar(current?.avatarUrl, current?.decorateUrl)
                    } else {
                        it.fromHeadUrlMap!![contact.mainEmail] = Avatar(contact.avatar, contact.decorateUrl)
                        if (!contact.name.isNullOrBlank()) {
                            it.fromDisplayName!![contact.mainEmail] = contact.name ?: ""
                        }
                    }
                }
            }
        }

        // Converts milliseconds to seconds as a float, e.g. 1500 ms gives 1.5.
        val costTime = (System.currentTimeMillis() - start) * 1.0f / 1000
        LinkTracker.track("Message List", "bindAvatar cost time:$costTime")
        EventTracker.trackEvent("bindAvatar", mapOf("costTime" to costTime.toString()))
        if (AppContext.isDebug) {
            Log.d("contact", "bindAvatar cost $costTime $result")
        }
    }
}
