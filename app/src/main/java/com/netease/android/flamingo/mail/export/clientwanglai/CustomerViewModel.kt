/*
 * Pages through a mail list for a UI observer and posts each page as a PageResult. refresh()
 * rewinds the shared request to the start, and loadMore() continues from where it stands. Both
 * call fetchMailList, which picks a backend by account type and parses the reply into
 * MailListResponse. It then fills in contact avatars and names, and posts a LoadState chosen by
 * page size. One mutable MailRequest is shared by all calls: the setters change its filters, and
 * each successful page writes the reply's timestamp and offset back into it. A sequence counter
 * makes replies to superseded fetches get dropped.
 */
package com.netease.android.flamingo.mail.export.clientwanglai

import com.alibaba.android.arouter.launcher.ARouter
import androidx.lifecycle.MutableLiveData
import com.google.gson.reflect.TypeToken
import com.netease.android.core.base.viewmodel.BaseViewModel
import com.netease.android.core.http.Status
import com.netease.android.core.log.Logger
import com.netease.android.core.model.BaseModel
import com.netease.android.core.util.EasyJson
import com.netease.android.flamingo.common.account.AccountManager
import com.netease.android.flamingo.common.account.model.data.Avatar
import com.netease.android.flamingo.common.export.customer.CustomerMailService
import com.netease.android.flamingo.common.export.customer.MailRequest
import com.netease.android.flamingo.common.util.fetchMailAddressList
import com.netease.android.flamingo.contact.ContactManager
import com.netease.android.flamingo.mail.data.http.MailHttpClient
import com.netease.android.flamingo.mail.data.model.MessageListModel
import java.text.SimpleDateFormat
import java.util.Date
import java.util.HashMap
import java.util.Locale

class CustomerViewModel : BaseViewModel() {
    /**
     * Sent as the page size and used as the fullness threshold: a page with 50 or more items
     * counts as full, one with fewer as not full.
     */
    private val PERPAGE = 50

    /**
     * Receives exactly one PageResult per finished fetch; postValue is used because results are
     * produced inside the launched coroutine.
     */
    var liveData = MutableLiveData<PageResult>()
    /**
     * Read when the reply is handled, not when the request is sent, so it reflects whichever of
     * refresh or loadMore was called last.
     */
    var refreshFlag = true
    /**
     * Each fetch bumps this and keeps its own copy; after the network call a fetch whose copy no
     * longer matches stops, so an older reply cannot overwrite a newer one.
     */
    @Volatile
    private var requestSeq = 0
    /**
     * Mutated in place by refresh, setLastPageInfo and the setters, and passed as-is to both
     * backends on every fetch.
     */
    private var currentRequest = MailRequest("", currentDate(), PERPAGE, 0, listOf(), "ALL")

    /**
     * For each message, makes sure the four lookup maps exist, then resolves the parsed recipient
     * and sender addresses against contacts of the current org, keyed by the contact's mainEmail.
     * A null or empty list does nothing.
     */
    private suspend fun bindAvatarUrl(list: List<MessageListModel>?) {
        if (list == null) return
        for (email in list) {
            if (email.fromHeadUrlMap == null) {
                email.fromHeadUrlMap = HashMap()
            }
            if (email.toHeadUrlMap == null) {
                email.toHeadUrlMap = HashMap()
            }
            if (email.toDisplayName == null) {
                email.toDisplayName = HashMap()
            }
            if (email.fromDisplayName == null) {
                email.fromDisplayName = HashMap()
            }
            for (contact in ContactManager.viewModel.listContactByEmailList(fetchMailAddressList(email.to).map {
                    it.address
                }, AccountManager.orgId)) {
                // Every matched recipient gets an Avatar entry, even when the contact's avatar is
                // blank.
                email.toHeadUrlMap!![contact.mainEmail] =
                    Avatar(contact.avatar, contact.decorateUrl)
                if (!contact.name.isNullOrBlank()) {
                    email.toDisplayName!!.put(contact.mainEmail, contact.name ?: "")
                }

            }
            for (contact in ContactManager.viewModel.listContactByEmailList(fetchMailAddressList(email.from).map {
                    it.address
                }, AccountManager.orgId)) {
                // Senders get an Avatar entry only when the contact has a non-blank avatar; names
                // in both loops are stored only when non-blank.
                if (!contact.avatar.isNullOrBlank()) {
                    email.fromHeadUrlMap!![contact.mainEmail] =
                        Avatar(contact.avatar, contact.decorateUrl)
                }
                if (!contact.name.isNullOrBlank()) {
                    email.fromDisplayName!!.put(contact.mainEmail, contact.name ?: "")
                }

            }
        }
    }

    /**
     * Gives local time as year-month-day hour:minute:second in the default locale, used as the
     * request timestamp on refresh and at creation.
     */
    private fun currentDate(): String {
        val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
        return sdf.format(Date())
    }

    /**
     * Chooses RefreshError or LoadMoreError from the current flag; the request's paging position
     * is left unchanged, so a retry asks for the same page.
     */
    private fun handleFailResponse() {
        if (isRefresh()) {
            liveData.postValue(MailListResponse.refreshError())
        } else {
            liveData.postValue(MailListResponse.loadMoreError())
        }
    }

    /**
     * Example: a refresh returning 50 items posts RefreshSuccess, 12 items posts RefreshNotFull,
     * and none posts RefreshEmpty. A loadMore maps the same counts to the LoadMore states. Avatars
     * are bound before posting, so observers see filled maps.
     */
    private suspend fun handleSuccessResponse(mailListResponse: MailListResponse) {
        val list = mailListResponse.emailInfoList
        var result = MailListResponse.refreshEmpty()
        // Captured before the contact lookup, so the branch follows the flag as it stood when this
        // reply arrived.
        val refresh = isRefresh()
        bindAvatarUrl(list)
        if (refresh) {
            // isNullOrEmpty also covers a list that the JSON parser left null despite the non-null
            // type.
            if (list.isNullOrEmpty()) {
                result = MailListResponse.refreshEmpty()
            } else {
                if (list.size >= PERPAGE) {
                    result = MailListResponse.refreshSuccess(mailListResponse)
                } else if (list.size < PERPAGE) {
                    result = MailListResponse.refreshNotFull(mailListResponse)
                }
            }
        }
        if (!refresh) {
            if (list.isNullOrEmpty()) {
                result = MailListResponse.loadMoreEmpty()
            } else {
                if (list.size >= PERPAGE) {
                    result = MailListResponse.loadMoreSuccess(mailListResponse)
                } else if (list.size < PERPAGE) {
                    result = MailListResponse.loadMoreNotFull(mailListResponse)
                }
            }
        }
        liveData.postValue(result)
    }

    /**
     * Moves the paging position to what the server returned, so the next loadMore asks for the
     * page after this one.
     */
    private fun setLastPageInfo(mailListResponse: MailListResponse) {
        currentRequest.timestamp = mailListResponse.timestamp
        currentRequest.offset = mailListResponse.offset
    }

    /**
     * Keeps the offset and timestamp saved from the last successful page.
     */
    fun loadMore() {
        refreshFlag = false
        fetchMailList()
    }

    /**
     * Rewinds to offset 0 and stamps the current time before fetching, so the first page is
     * requested again.
     */
    fun refresh() {
        refreshFlag = true
        currentRequest.offset = 0
        currentRequest.timestamp = currentDate()
        fetchMailList()
    }

    private fun fetchMailList() {
        val seq = ++requestSeq
        launch {
            // Core-mail accounts call the HTTP API directly; other accounts go through a
            // CustomerMailService looked up via ARouter.
            if (AccountManager.isCoreMailAccount()) {
                try {
                    val resp = MailHttpClient.coreMailApi.listExchangeMail(currentRequest)
                    if (seq != requestSeq) return@launch
                    if (!resp.isSuccess()) {
                        handleFailResponse()
                        return@launch
                    }
                    // 先转成String，再解析成MailListResponse
                    val json = resp.data()?.toString()
                    // A reply that cannot be parsed is logged and then treated like a failed
                    // request.
                    val mailListResponse = try {
                        EasyJson.gson(null).fromJson<MailListResponse>(
                            json, object : TypeToken<MailListResponse>() {}.type
                        )
                    } catch (e: Exception) {
                        Logger.d(e)
                        null
                    }
                    if (mailListResponse == null) {
                        handleFailResponse()
                        return@launch
                    }
                    handleSuccessResponse(mailListResponse)
                    // Checked again because the contact lookup in handleSuccessResponse suspends;
                    // if a newer fetch began meanwhile, the page is still posted but the paging
                    // position is not moved.
                    if (seq == requestSeq) setLastPageInfo(mailListResponse)
                } catch (e: Exception) {
                    // Any exception from the call or the handling posts a failure only if this
                    // fetch is still the newest.
                    if (seq == requestSeq) handleFailResponse()
                }
            } else {
                // If no service is registered, a failure is posted at once, without the sequence
                // check.
                val service: CustomerMailService? = ARouter.getInstance().navigation(CustomerMailService::class.java)
                if (service == null) {
                    handleFailResponse()
                    return@launch
                }
                val resource = service.loadMailData(currentRequest)
                if (seq != requestSeq) return@launch
                // The resource payload is turned back into JSON so that both paths parse a
                // MailListResponse the same way.
                val json = EasyJson.toJson(resource.data)
                if (resource.status != Status.SUCCESS) {
                    handleFailResponse()
                    return@launch
                }
                val mailListResponse = try {
                    EasyJson.gson(null).fromJson<MailListResponse>(
                        json, object : TypeToken<MailListResponse>() {}.type
                    )
                } catch (e: Exception) {
                    Logger.d(e)
                    null
                }
                if (mailListResponse == null) {
                    handleFailResponse()
                    return@launch
                }
                handleSuccessResponse(mailListResponse)
                if (seq == requestSeq) setLastPageInfo(mailListResponse)
            }

        }

    }

    private fun isRefresh(): Boolean {
        return refreshFlag
    }

    /**
     * Shape of the parsed reply; timestamp and offset feed setLastPageInfo, and emailInfoList is
     * the page itself.
     */
    data class MailListResponse(
        var code: Int,
        var message: String,
        val timestamp: String,
        var offset: Int,
        var emailInfoList: List<MessageListModel> = listOf()
    ) : BaseModel {

        /**
         * The Success and NotFull factories pass the reply's list through, Empty and Error ones
         * carry an empty list, and every one sets msg to an empty string.
         */
        companion object {
            fun refreshSuccess(mailListResponse: MailListResponse): PageResult {
                return PageResult(
                    state = LoadState.RefreshSuccess,
                    msg = "",
                    msgList = mailListResponse.emailInfoList
                )
            }

            fun refreshEmpty(): PageResult {
                return PageResult(
                    state = LoadState.RefreshEmpty,
                    msg = "",
                    msgList = listOf()
                )
            }

            fun refreshNotFull(mailListResponse: MailListResponse): PageResult {
                return PageResult(
                    state = LoadState.RefreshNotFull,
                    msg = "",
                    msgList = mailListResponse.emailInfoList
                )
            }

            fun refreshError(): PageResult {
                return PageResult(
                    state = LoadState.RefreshError,
                    msg = "",
                    msgList = listOf()
                )
            }

            fun loadMoreSuccess(mailListResponse: MailListResponse): PageResult {
                return PageResult(
                    state = LoadState.LoadMoreSuccess,
                    msg = "",
                    msgList = mailListResponse.emailInfoList
                )
            }

            fun loadMoreNotFull(mailListResponse: MailListResponse): PageResult {
                return PageResult(
                    state = LoadState.LoadMoreNotFull,
                    msg = "",
                    msgList = mailListResponse.emailInfoList
                )
            }

            fun loadMoreEmpty(): PageResult {
                return PageResult(
                    state = LoadState.LoadMoreEmpty,
                    msg = "",
                    msgList = listOf()
                )
            }

            fun loadMoreError(): PageResult {
                return PageResult(
                    state = LoadState.LoadMoreError,
                    msg = "",
                    msgList = listOf()
                )
            }
        }

    }

    /**
     * What observers of liveData receive: the load outcome plus the messages to show or append.
     */
    data class PageResult(
        val state: LoadState,
        val msg: String? = "",
        val msgList: List<MessageListModel>
    ) : BaseModel

    enum class LoadState {
        Init, // 初始化加载数据
        RefreshError, // 刷新失败
        RefreshEmpty, // 刷新成功，没有数据
        RefreshNotFull, // 刷新成功，数据不够一页
        RefreshSuccess, // 刷新成功，数据够一页
        RefreshLocalSuccess,
        LoadMoreError,// 加载失败
        LoadMoreSuccess,// 加载成功 ，数据够一页
        LoadMoreEmpty,// 加载成功 ，没有更多数据了
        LoadMoreNotFull,// 加载成功 ，数据不够一页
    }

    /**
     * Returns the shared request itself, so changes made by the caller apply to the next fetch.
     */
    fun currentReq(): MailRequest {
        return currentRequest
    }

    /**
     * This and the two setters below change only filters; they keep offset and timestamp, which
     * only refresh rewinds.
     */
    fun setCompanyID(companyID: String) {
        currentRequest.companyId = companyID
    }

    fun setContactList(mailList: List<String>) {
        currentRequest.contactList = mailList
    }

    fun setFilter(filter: String) {
        currentRequest.emailCategory = filter
    }
}
