/*
 * Pages through mail exchanged with one contact address and publishes each page, tagged with a
 * load state, to pageListLiveData. A caller sets the address with setContactMailAddress, may pick
 * a filter with switchFilter, then calls refreshLoadMessageList and later loadMoreMessageList.
 * Each load builds a request from the shared address list, filter and offset, fetches through
 * ContactMailRepo, binds avatars and stars onto the returned items, and classifies the result. The
 * offset currentStartIdx is shared state: refresh and switchFilter reset it to zero, and each
 * successful page moves it forward by that page's size.
 */
package com.netease.android.flamingo.mail.message.contacmessage

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.netease.android.core.base.viewmodel.BaseViewModel
import com.netease.android.core.http.Resource
import com.netease.android.flamingo.mail.data.model.MessageListModel
import com.netease.android.flamingo.mail.data.model.post.ListMailPostModel
import com.netease.android.flamingo.mail.message.receivermessage.messagelist.AvatarBindHelper
import com.netease.android.flamingo.mail.message.receivermessage.messagelist.StarBindHelper

class ContactMailViewModel : BaseViewModel() {

    companion object {
        /**
         * Page size requested each time; a page of exactly this size means more may follow. For
         * example, 100 items gives a Success state, 37 gives NotFull and 0 gives Empty.
         */
        const val WindowLimit = 100
    }

    private val contactRepo = ContactMailRepo()

    /**
     * Holds a single address, replaced by setContactMailAddress, and is sent as the
     * chatWithAddress filter.
     */
    private val contactMailList = ArrayList<String>()

    // Offset of the next page; advanced by the size of each successfully loaded page
    private var currentStartIdx: Int = 0

    private var currentFilter: ContactMailFilter = ContactMailFilter.All

    private val _pageLiveData = MutableLiveData<ContactMailResponse>()
    val pageListLiveData: LiveData<ContactMailResponse> = _pageLiveData

    /**
     * The elvis operator binds tighter than ==, so null data counts as zero and yields
     * RefreshEmpty. A failed resource leaves the offset unchanged and carries its code and message
     * instead of a list.
     */
    private fun generateRefreshResponse(resource: Resource<out List<MessageListModel>>): ContactMailResponse {
        return if (resource.isSuccess) {
            val response = if (resource.data?.size == WindowLimit) {
                ContactMailResponse().apply {
                    loadState = LoadState.RefreshSuccess
                    list = resource.data ?: emptyList()
                }
            } else if (resource.data?.size ?: 0 == 0) {
                ContactMailResponse().apply {
                    loadState = LoadState.RefreshEmpty
                    list = emptyList()
                }
            } else {
                ContactMailResponse().apply {
                    loadState = LoadState.RefreshNotFull
                    list = resource.data ?: emptyList()
                }
            }
            // For example, a refresh returning 100 items sets the offset to 100, so the next
            // load-more starts there.
            currentStartIdx += response.list.size
            response
        } else {
            ContactMailResponse().apply {
                loadState = LoadState.RefreshError
                code = resource.code
                extMessage = resource.message ?: ""
            }
        }
    }

    /**
     * Same classification as the refresh variant but with LoadMore states; the offset also
     * advances only on success, so retrying after an error asks for the same page again.
     */
    private fun generateLoadMoreResponse(resource: Resource<out List<MessageListModel>>): ContactMailResponse {
        return if (resource.isSuccess) {
            val response = if (resource.data?.size == WindowLimit) {
                ContactMailResponse().apply {
                    loadState = LoadState.LoadMoreSuccess
                    list = resource.data ?: emptyList()
                }
            } else if (resource.data?.size ?: 0 == 0) {
                ContactMailResponse().apply {
                    loadState = LoadState.LoadMoreEmpty
                    list = emptyList()
                }
            } else {
                ContactMailResponse().apply {
                    loadState = LoadState.LoadMoreNotFull
                    list = resource.data ?: emptyList()
                }
            }
            currentStartIdx += response.list.size
            response
        } else {
            ContactMailResponse().apply {
                loadState = LoadState.LoadMoreError
                code = resource.code
                extMessage = resource.message ?: ""
            }
        }
    }

    /**
     * RedFlag and WithAttachment both write the flags key, and SelfReceive or SelfSend set
     * selfSend; All sends only the address filter.
     */
    private fun generatePostModel(): ListMailPostModel {
        val filterMap = HashMap<String, Any>()
        filterMap["chatWithAddress"] = contactMailList
        if (currentFilter == ContactMailFilter.RedFlag) {
            val childMap = HashMap<String, Any>()
            childMap["flagged"] = true
            filterMap["flags"] = childMap
        }
        if (currentFilter == ContactMailFilter.WithAttachment) {
            val childMap = HashMap<String, Any>()
            childMap["attached"] = true
            filterMap["flags"] = childMap
        }
        if (currentFilter == ContactMailFilter.SelfReceive) {
            filterMap["selfSend"] = false
        }
        if (currentFilter == ContactMailFilter.SelfSend) {
            filterMap["selfSend"] = true
        }
        // Only the offset and page size vary with state; the other arguments are fixed for every
        // request.
        return ListMailPostModel(
            emptyList(),
            currentStartIdx,
            WindowLimit,
            null,
            true,
            false,
            false,
            hashMapOf(),
            filterMap,
            null,
            "",
            false,
            WindowLimit
        )
    }

    fun setContactMailAddress(mailAddress: String) {
        contactMailList.clear()
        contactMailList.add(mailAddress)
    }

    /**
     * Does not reset the offset, so it continues from wherever the last successful page left it.
     */
    fun loadMoreMessageList() {
        launch {
            val resource = contactRepo.listMessage(generatePostModel())
            val list = resource.data
            if (list != null) {
                // Binding runs before classification, so posted items already carry avatar and
                // star data.
                AvatarBindHelper.bindAvatarUrl(list)
                StarBindHelper.bindStar(list)
            }
            _pageLiveData.postValue(generateLoadMoreResponse(resource))
        }
    }

    fun refreshLoadMessageList() {
        // Reset happens before launch so the post model built inside the coroutine starts from the
        // first page.
        currentStartIdx = 0
        launch {
            val resource = contactRepo.listMessage(generatePostModel())
            val list = resource.data
            if (list != null) {
                AvatarBindHelper.bindAvatarUrl(list)
                StarBindHelper.bindStar(list)
                _pageLiveData.postValue(generateRefreshResponse(resource))
            } else {
                _pageLiveData.postValue(generateRefreshResponse(resource))
            }
        }
    }

    /**
     * Changes only the request state; callers must refresh afterwards to fetch filtered results.
     */
    fun switchFilter(filter: ContactMailFilter) {
        currentFilter = filter
        currentStartIdx = 0
    }
}
