/*
 * Works out which senders of recent mail count as strangers and publishes them. fetchFirstPage
 * clears the shared sender list, refills it from the newest messages, then attaches a listener
 * whose trigger runs fetchStrangerEmails. That method gathers mail senders, marked priority
 * addresses and contact emails into per-run lists, calling realLaunch after each source.
 * realLaunch merges those senders with the shared list, drops known and system addresses, and
 * hands the result to DataCenter and an event bus.
 */
package com.netease.android.flamingo.mail.message.receivermessage.messagelist

import com.netease.android.core.log.Logger
import com.netease.android.flamingo.common.event.StrangerDataEvent
import com.netease.android.flamingo.common.export.mail.IPriorityService
import com.netease.android.flamingo.common.export.mail.MailConfigService
import com.netease.android.flamingo.common.account.AccountManager
import com.netease.android.flamingo.common.model.MailAddress
import com.netease.android.flamingo.contact.ContactManager
import com.netease.android.flamingo.mail.data.MailRepository
import com.netease.android.flamingo.mail.data.http.MailApiDelegate
import com.netease.android.flamingo.mail.data.model.post.ListMailPostModel
import com.netease.android.flamingo.mail.message.receivermessage.DataCenter
import com.netease.android.flamingo.mail.priority.PriorityRepository
import com.netease.android.flamingo.mail.stanger.StrangerLogicTrigger

import com.alibaba.android.arouter.launcher.ARouter

import java.text.SimpleDateFormat
import java.util.Collections

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.joda.time.DateTime
import com.jeremyliao.liveeventbus.LiveEventBus

/**
 * Calls are expected in order: fetchFirstPage first, then fetchStrangerEmails through the trigger
 * or directly with a newcomer address.
 */
object StrangerHelper {

    /**
     * Filled by the first-page load and read by each render, possibly on different coroutines,
     * hence the synchronized wrapper.
     */
    private val updateMailList = Collections.synchronizedList(ArrayList<MailAddress>())

    /**
     * Held as one instance so removeTrigger detaches the same listener that fetchFirstPage
     * attached.
     */
    private val strangerLogicTrigger = object :
        StrangerLogicTrigger.StrangerSearchListener {
        override fun shouldStart() {
            fetchStrangerEmails()
        }
    }

    fun realLaunch(
        index: Int,
        mailList: List<MailAddress>,
        friendList: List<String>,
        newComerMail: MailAddress = MailAddress.parseAddress("")
    ) {
        // Only renders once every data source has reported and the countdown reaches 0
        if (index != 0) return
        // Shared-list senders come first and the given senders after them, so reversing later puts
        // the given senders ahead.
        val realMailList = ArrayList<MailAddress>()
        realMailList.addAll(updateMailList)
        realMailList.addAll(mailList)
        val mailConfigService = ARouter.getInstance().navigation(MailConfigService::class.java)
        // Duplicates collapse by MailAddress equality before filtering. An address is kept only if
        // it is non-empty, its lowercased form is absent from friendList, and it is not a system
        // sender. friendList entries are compared exactly as given.
        val strangerMailList = realMailList.toSet().filter {
            it.address.isNotEmpty()
                    && !friendList.toSet().contains(it.address.lowercase())
                    && !mailConfigService.isSystemSender(it.address)
        }
        Logger.e(
            "stranger--可以渲染了--" +
                    strangerMailList
        )
        // Both consumers get the same reversed order.
        DataCenter.initStrangerData(strangerMailList.reversed())
        LiveEventBus.get<Any>("KEY_STRANGER_DATA_LIST")
            .post(StrangerDataEvent(strangerMailList.reversed(), newComerMail))
    }

    fun fetchFirstPage() {
        // Clearing and detaching happen before the reload, so a search fired meanwhile cannot
        // merge stale or partial senders.
        updateMailList.clear()
        removeTrigger()
        // Requests folder id 1, the newest 200 messages by date, descending.
        val fetchRequest = ListMailPostModel(
            fids = listOf(1),
            start = 0,
            limit = 200,
            order = "date",
            desc = true,
        )
        GlobalScope.launch {
            withContext(Dispatchers.IO) {
                try {
                    val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                    // Messages sent more than 60 days ago are dropped, for example one sent 61
                    // days before now.
                    val twoMoonAgo = DateTime.now().minusDays(60)
                    val fetchResponse = MailApiDelegate.listMessage(fetchRequest)
                    if (fetchResponse.isSuccess()) {
                        fetchResponse.data()
                            ?.filter { messageListModel ->
                                !messageListModel.flags.system
                            }?.filter { messageListModel ->
                                try {
                                    val date = sdf.parse(messageListModel.sentDate)
                                    date.time > twoMoonAgo.millis
                                } catch (e: Exception) {
                                    // A sentDate that does not parse drops the message rather than
                                    // failing the page.
                                    false
                                }
                            }?.map { it.from }?.let {
                                // The sender addresses are deduplicated before they are appended.
                                updateMailList.addAll(
                                    MailAddress.parse(it).toSet()
                                )
                            }
                    }
                    Logger.e("stranger--第一页刷新完成--success:${fetchResponse.isSuccess()}--size:${updateMailList.size}")
                } catch (e: Exception) {
                    e.printStackTrace()
                } finally {
                    // The listener is attached only after the first page load ends, so a triggered
                    // search never sees updateMailList half filled.
                    StrangerLogicTrigger.addListener(strangerLogicTrigger)
                }
            }
        }
    }

    /**
     * The lock covers only launching the coroutine. The fetch and render steps run afterwards,
     * outside it.
     */
    @Synchronized
    fun fetchStrangerEmails(
        newComerMail: MailAddress = MailAddress.parseAddress("")
    ) {
        GlobalScope.launch {

            // The three sources each pre-decrement this, 3 → 2 → 1 → 0, a failed one too, and only
            // the last call renders.
            var fetchLoadingCount = 3
            // Both lists are shared by all three realLaunch calls, so the final call sees
            // everything the earlier steps added.
            val mailList = ArrayList<MailAddress>()
            val priorityList = ArrayList<String>()
            // A newcomer with both a display name and an address replaces the bulk mail fetch. The
            // count still drops from 3 to 2 here.
            if (newComerMail.personal?.isNotEmpty() == true && newComerMail.address.isNotEmpty()) {
                mailList.add(newComerMail)
                realLaunch(--fetchLoadingCount, mailList, priorityList, newComerMail)
            } else try {
                val mailData = MailRepository().fetchMails10000()
                if (mailData.isNotEmpty()) {
                    // Duplicate senders are removed before they are added.
                    mailList.addAll(mailData.toSet().toList())
                }
                Logger.e("stranger--邮件10000-${mailList.size}")
                realLaunch(--fetchLoadingCount, mailList, priorityList, newComerMail)
            } catch (e: Exception) {
                e.printStackTrace()
                realLaunch(--fetchLoadingCount, mailList, priorityList, newComerMail)
            }
            try {
                // Priority emails go into the same exclusion list as contacts, so marked senders
                // are never reported as strangers.
                val priorityData = PriorityRepository().getPriorities("1")
                if (priorityData.isSuccess && priorityData.data != null) {
                    priorityData.data!!.priorities?.map { it.email }
                        ?.let {
                            priorityList.addAll(it)
                        }
                    // If no IPriorityService is registered, the injection is skipped and the
                    // exclusion list is still filled.
                    ARouter.getInstance()
                        .navigation(IPriorityService::class.java)
                        ?.injectStrangerPriorityList(priorityData.data!!.priorities ?: emptyList())
                }
                Logger.e("stranger--已标记的陌生人列表-${priorityList.size}")
                realLaunch(--fetchLoadingCount, mailList, priorityList, newComerMail)
            } catch (e: Exception) {
                e.printStackTrace()
                realLaunch(--fetchLoadingCount, mailList, priorityList, newComerMail)
            }
            //获取通讯录
            try {
                val contactList = ContactManager.listAllEmails(AccountManager.orgId)
                if (contactList.isNotEmpty()) {
                    // Contact emails also exclude their owners from the stranger list.
                    priorityList.addAll(contactList.toSet())
                }
                Logger.e("stranger--通讯录email数据--${contactList.toSet().size}")
                realLaunch(--fetchLoadingCount, mailList, priorityList, newComerMail)
            } catch (e: Exception) {
                e.printStackTrace()
                realLaunch(--fetchLoadingCount, mailList, priorityList, newComerMail)
            }
        }
    }

    /**
     * After this, StrangerLogicTrigger no longer starts fetchStrangerEmails until fetchFirstPage
     * adds the listener again.
     */
    private fun removeTrigger() {
        StrangerLogicTrigger.removeListener(strangerLogicTrigger)
    }
}
