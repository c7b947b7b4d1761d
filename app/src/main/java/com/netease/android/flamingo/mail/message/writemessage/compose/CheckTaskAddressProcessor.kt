/*
 * Holds back sending a message tied to a task until every To and Cc recipient is matched to a
 * company contact. The interceptor looks up all recipient addresses through the view model and
 * stores the returned contacts on the activity. If every recipient matched, it continues through
 * process(). Otherwise a dialog lists the unmatched ones, and confirming it removes them from both
 * fields and restarts sending through the engine.
 */
package com.netease.android.flamingo.mail.message.writemessage.compose

import com.netease.android.flamingo.common.model.MailAddress
import com.netease.android.flamingo.mail.message.writemessage.MessageComposeActivity
import com.netease.android.flamingo.mail.message.writemessage.MessageComposeHeaderView
import com.netease.android.flamingo.mail.message.writemessage.iactions.TaskOwner
import com.netease.android.flamingo.mail.viewmodels.compose.MessageComposeViewModel
import com.netease.android.flamingo.mail.views.OuterMailErrorDialog

class CheckTaskAddressProcessor(
    engine: ComposEngine,
    var activity: MessageComposeActivity,
    var taskOwner: TaskOwner,
    var viewModelMessage: MessageComposeViewModel,
    var composeHeaderView: MessageComposeHeaderView
) : ComposeProcessor(engine) {


    /**
     * Returns true for any task-bound message even though the lookup answers later, so sending
     * resumes only from the observer below.
     */
    override fun interceptor(): Boolean {
        val currentTask = taskOwner.fetchCurrentTask()
        // 没有待办邮件则不拦截
        if (currentTask == null) {
            return false
        }
        //需要根据现在的收件人列表搜索外部邮件地址
        val toAddressList = composeHeaderView.toList
        val ccAddressList = composeHeaderView.ccList
        // Because this is a set, an address that appears in both To and Cc is looked up once.
        val allAddress = hashSetOf<MailAddress>()
        allAddress.addAll(toAddressList)
        allAddress.addAll(ccAddressList)
        viewModelMessage.fetchCompanyContact(allAddress.map { it.address }).observe(activity) { list ->
            activity.innerSwapTaskContact.clear()
            activity.innerSwapTaskContact.addAll(list)
            // The all-matched check compares whole MailAddress values built from the contact name
            // and mainEmail, while the lists below compare only address strings.
            val mailAddressAll = list.map {
                MailAddress(it.name, it.mainEmail)
            }
            // 全是内域地址，直接发送
            if (mailAddressAll.containsAll(allAddress)) {
                process()
                return@observe
            }
            val outerList = mutableListOf<MailAddress>()
            allAddress.forEach { address ->
                val exists = list.find { it.mainEmail == address.address } != null
                if (!exists) {
                    outerList.add(address)
                }
            }
            val toList = mutableListOf<MailAddress>()
            toAddressList.forEach { address ->
                val exists = list.find { it.mainEmail == address.address } != null
                if (!exists) {
                    toList.add(address)
                }
            }
            val ccList = mutableListOf<MailAddress>()
            ccAddressList.forEach { address ->
                val exists = list.find { it.mainEmail == address.address } != null
                if (!exists) {
                    ccList.add(address)
                }
            }
            // 收件人和抄送中属于外域的地址
            val all = mutableListOf<MailAddress>()
            all.addAll(toList)
            all.addAll(ccList)
            // Example: with To [a, b], Cc [b, c] and contacts returning only a, outerList is [b,
            // c], toList [b] and ccList [b, c], so loseAddresses is [b, b, c] and b appears twice
            // in the dialog.
            val loseAddresses = all.filter { outerList.contains(it) }

            OuterMailErrorDialog.showDialog(activity, loseAddresses) {
                // 移除外域地址后继续发送
                composeHeaderView.removeToAddress(outerList.map { MailAddress(it.personal, it.address) })
                composeHeaderView.removeCcAddress(outerList.map { MailAddress(it.personal, it.address) })
                engine?.startSendMessage()
            }
        }

        return true
    }

}
