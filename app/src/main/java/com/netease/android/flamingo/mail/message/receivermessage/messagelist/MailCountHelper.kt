/*
 * Publishes folder message counts to the mailbox view model's count LiveData. One path builds
 * totals directly from cached folder stats. The other requests filtered counts from the view model
 * and, on success, tags each response with its filter before posting it. Both paths write the same
 * LiveData, so observers tell results apart by the allFilter, priorityFilter and flagFilter flags.
 */
package com.netease.android.flamingo.mail.message.receivermessage.messagelist

import com.netease.android.flamingo.mail.data.db.entity.Folder
import com.netease.android.flamingo.mail.data.model.CountModel
import com.netease.android.flamingo.mail.data.model.MailCountResponse
import com.netease.android.flamingo.mail.data.model.RedPriorityMailCount
import com.netease.android.flamingo.mail.message.canShowFilter
import com.netease.android.flamingo.mail.viewmodels.MailBoxViewModel

object MailCountHelper {

    /**
     * Posts one response for each folder whose id equals fid, with total and unread counts
     * narrowed to Int and the other two count fields set to 0; if no folder matches, nothing is
     * posted.
     */
    fun fetchMailAllCount(folderList: List<Folder>, mailBoxViewModel: MailBoxViewModel, fid: Int) {
        folderList.forEach {
            if (it.id == fid) {
                val model = CountModel(
                    it.stats.messageCount.toInt(),
                    0,
                    it.stats.unreadMessageCount.toInt(),
                    0
                )
                val res = MailCountResponse(model)
                res.allFilter = true
                mailBoxViewModel.mailCountLivaData.value = res
            }
        }
    }

    fun fetchMailCount(
        fid: Int,
        mailBoxViewModel: MailBoxViewModel,
        filterState: Int,
        secondaryFlag: Boolean
    ) {
        // Folders that cannot show filters get no filtered counts at all.
        if (!fid.canShowFilter()) {
            return
        }

        val redPriority = RedPriorityMailCount(fid, mapOf("preferred" to "0"))
        val red = RedPriorityMailCount(fid, mapOf("label0" to "1"))

        // Without secondaryFlag both counts are requested; with it, only the flagged count is
        // requested, and only when filterState is 2.
        if (!secondaryFlag) {
            fetchPriority(mailBoxViewModel, redPriority)
            fetchRed(mailBoxViewModel, red)
        } else {
            if (filterState == 2) {
                fetchRed(mailBoxViewModel, red)
            }
        }
    }

    private fun fetchPriority(
        mailBoxViewModel: MailBoxViewModel,
        priorityModel: RedPriorityMailCount
    ) {
        // observeForever attaches without a lifecycle owner; failed or empty results are ignored,
        // and setting value must happen on the main thread.
        mailBoxViewModel.fetchMailCount(priorityModel)
            .observeForever { resource ->
                if (resource.isSuccess) {
                    resource.data?.let {
                        it.priorityFilter = true
                        mailBoxViewModel.mailCountLivaData.value = it
                    }
                }
            }
    }

    private fun fetchRed(
        mailBoxViewModel: MailBoxViewModel,
        redModel: RedPriorityMailCount
    ) {
        mailBoxViewModel.fetchMailCount(redModel)
            .observeForever { resource ->
                if (resource.isSuccess) {
                    resource.data?.let {
                        it.flagFilter = true
                        mailBoxViewModel.mailCountLivaData.value = it
                    }
                }
            }
    }

}
