/*
 * Loads and marks emoticon reactions on a mail by building requests for EmoticonRepo and adding
 * contact names and avatars to each returned record. refreshMailEmotionList stores the mail ids
 * and resets to page 1, and loadMoreEmotionList reuses those ids. After each page fetch, the
 * shared currentPage decides whether the result counts as a refresh or a load-more, and the page
 * only advances after a full page. loadDetailInfo and markMailEmoticon do not touch this paging
 * state and return their own LiveData.
 */
package com.netease.android.flamingo.mail.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData

import com.netease.android.core.base.viewmodel.BaseViewModel
import com.netease.android.core.http.Resource
import com.netease.android.core.http.Status
import com.netease.android.flamingo.common.account.AccountManager
import com.netease.android.flamingo.common.model.MailAddress
import com.netease.android.flamingo.contact.ContactManager
import com.netease.android.flamingo.contact.data.ContactUiModel
import com.netease.android.flamingo.mail.data.EmoticonRepo
import com.netease.android.flamingo.mail.data.model.post.emoticon.EmoticonInfoRequest
import com.netease.android.flamingo.mail.data.model.post.emoticon.EmoticonInfoResponse
import com.netease.android.flamingo.mail.data.model.post.emoticon.EmoticonMarkRequest
import com.netease.android.flamingo.mail.data.model.post.emoticon.EmotionMarkResponse
import com.netease.android.flamingo.mail.data.model.post.emoticon.InvolvedRecord
import com.netease.android.flamingo.mail.viewmodels.pagestate.PageResponse

import java.util.concurrent.atomic.AtomicInteger

class EmoticonViewModel : BaseViewModel() {

    /**
     * Receives each paged result from loadMailEmoticonInfo through postValue, so the update
     * reaches observers on the main thread.
     */
    var liveData: MutableLiveData<PageResponse<InvolvedRecord>> = MutableLiveData()
    private val pageSize = 20
    /**
     * Next page to request; only incrementPage raises it and only refreshMailEmotionList resets it
     * to 1.
     */
    private var currentPage = 1
    private var email_tid = ""
    private var emil_id = ""

    /**
     * Mutates the records in place, so callers run it before posting them. The name comes from the
     * matched contact, then nick_name, then the display name parsed from acc_email. If two
     * contacts share a mainEmail, the later one wins.
     */
    private suspend fun bindPersonNameAndImg(involvedRecordList: List<InvolvedRecord>) {

        val nameMap = HashMap<String, ContactUiModel>()
        val emailList = involvedRecordList.map { it.acc_email }
        val contactList = ContactManager.viewModel.listContactByEmailList(emailList, AccountManager.orgId)

        contactList.forEach {
            nameMap[it.mainEmail] = it
        }

        involvedRecordList.forEach {
            it.headUrl = nameMap[it.acc_email]?.avatar ?: ""

            it.displayName = nameMap[it.acc_email]?.displayName() ?: ""

            if (it.displayName.isEmpty()) {
                if (it.nick_name.isNotEmpty()) {
                    it.displayName = it.nick_name
                } else {
                    it.displayName = MailAddress.parseAddress(it.acc_email).displayName ?: ""
                }
            }
        }
    }

    /**
     * 是否是刷新
     */
    private fun isRefresh(): Boolean {
        // A fresh counter always yields 1, so the result is just whether currentPage is still 1.
        if (AtomicInteger().incrementAndGet() == 1) {
            return currentPage == 1
        } else {
            return false
        }
    }

    private fun incrementPage() {
        currentPage += 1
    }

    /**
     * Takes a count, not a list. A page counts as full when it holds at least pageSize (20)
     * records.
     */
    private fun isFull(list: Int): Boolean {
        return list >= pageSize
    }

    /**
     * 分页加载邮件表态列表
     * [pageSize]：分页加载限制
     */
    private fun loadMailEmoticonInfo() {
        val request = EmoticonInfoRequest(
            email_tid = email_tid,
            email_mid = emil_id,
            my_email = AccountManager.email,
            type = 1,
            page = currentPage,
            pageCount = pageSize
        )
        launch {
            val result = EmoticonRepo.fetchMailEmotionInfo(request)
            // On failure currentPage is left alone, so the next load requests the same page again.
            val data = if (result.status != Status.SUCCESS){
                if (isRefresh()) {
                    PageResponse.refreshError()
                } else {
                    PageResponse.loadMoreError()
                }
            }else{
                val list = result.data?.involvedRecords ?: emptyList()
                bindPersonNameAndImg(list)
                if (isRefresh()) {
                    // Example: page 1 returns 20 records, so the page is full, currentPage becomes
                    // 2 and the result is refreshSuccess. With 7 records it is refreshNotFull and
                    // the page stays at 1.
                    if (isFull(list.size)) {
                        incrementPage()
                        PageResponse.refreshSuccess(list)
                    } else {
                        PageResponse.refreshNotFull(list)
                    }
                } else {
                    if (isFull(list.size)) {
                        incrementPage()
                        PageResponse.loadMoreSuccess(list)
                    } else {
                        PageResponse.loadMoreNotFull(list)
                    }
                }
            }
            liveData.postValue(data)
        }
    }

    /**
     * Always fetches page 1 with up to 30 records, apart from the paging state, and returns a new
     * LiveData on each call.
     */
    fun loadDetailInfo(mailID: String, mailTid: String): LiveData<Resource<EmoticonInfoResponse>> {
        val liveData = MutableLiveData<Resource<EmoticonInfoResponse>>()
        val request = EmoticonInfoRequest(
            email_tid = mailTid,
            email_mid = mailID,
            my_email = AccountManager.email,
            type = 1,
            page = 1,
            pageCount = 30
        )
        launch {
            val result = EmoticonRepo.fetchMailEmotionInfo(request)
            // On failure data may be null, so the list is empty and the unchanged result is
            // posted.
            val list = result.data?.involvedRecords ?: emptyList()
            bindPersonNameAndImg(list)
            liveData.postValue(result)
        }
        return liveData
    }

    fun refreshMailEmotionList(mailTid: String, mailId: String) {
        email_tid = mailTid
        emil_id = mailId
        currentPage = 1
        loadMailEmoticonInfo()
    }

    /**
     * Uses the mail ids from the last refreshMailEmotionList call.
     */
    fun loadMoreEmotionList() {
        loadMailEmoticonInfo()
    }

    /**
     * 邮件标注
     */
    fun markMailEmoticon(
        email_title: String,
        sender_email: String,
        sender_mid: String,
        email_tid: String,
        email_id: String,
        participated: Boolean
    ): LiveData<Resource<EmotionMarkResponse>> = liveData {
        // The liveData builder runs this request only while the returned LiveData has an active
        // observer. The returned records are enriched before they are emitted.
        val response = EmoticonRepo.markMailEmoticon(
            EmoticonMarkRequest(
                email_tid = email_tid,
                email_mid = email_id,
                my_email = AccountManager.email,
                type = 1,
                participated = participated,
                email_title = email_title,
                sender_email = sender_email,
                sender_mid = sender_mid
            )
        )
        val list = response.data?.involvedRecords ?: emptyList()
        bindPersonNameAndImg(list)
        emit(response)
    }
}
