/*
 * Loads the messages of one mail conversation page by page and reports each result as LiveData
 * tagged with a list state. refreshThreadList clears the running count and the record of requested
 * pages, then loads from offset 0, while loadMoreThreadList loads from an offset the caller
 * passes. Both go through loadThreadList, which refuses a request it has already recorded, fetches
 * up to limitCount messages and classifies the result with fetchState.
 */
package com.netease.android.flamingo.mail.viewmodels

import android.util.Log
import androidx.lifecycle.LiveData
import com.netease.android.core.AppContext
import com.netease.android.core.base.viewmodel.BaseViewModel
import com.netease.android.core.http.Resource
import com.netease.android.flamingo.mail.data.HConvMailInfoRepository
import com.netease.android.flamingo.mail.data.model.MessageListModel
import com.netease.android.flamingo.mail.message.receivermessage.messagelist.AvatarBindHelper
import java.util.ArrayDeque
import java.util.Deque

class ConvDetailViewModel : BaseViewModel() {
    private val hMailConvsRepo: HConvMailInfoRepository = HConvMailInfoRepository()
    /**
     * Sum of the sizes of successful pages since the last refresh. fetchState reads it to tell a
     * first load from a load-more.
     */
    private var currentLoadIndex = 0
    private val limitCount = 50
    /**
     * Holds every page requested since the last refresh, except pages whose fetch failed. Only
     * refreshThreadList clears it, so a loaded page can't be requested twice until then.
     */
    private val requestQueue: Deque<ConvPageRequest> = ArrayDeque()

    data class MsgListInConv(
        val state: ListLoadState,
        var messageList: List<MessageListModel>?,
    )

    /**
     * Classifies a page by whether it is the first load and whether it filled limitCount. With
     * limitCount 50: index 0 with 50 items gives RefreshSuccess, index 0 with 30 gives
     * RefreshNotFull, and index 50 with none gives LoadMoreEmpty. A list longer than 50 matches no
     * branch and stays Init.
     */
    private fun fetchState(messageList: List<MessageListModel>?): ListLoadState {
        var state: ListLoadState = ListLoadState.Init
        if ((messageList == null || messageList.isEmpty()) && currentLoadIndex == 0) {
            state = ListLoadState.RefreshEmpty
        } else if ((messageList == null || messageList.isEmpty()) && currentLoadIndex > 0) {
            state = ListLoadState.LoadMoreEmpty
        } else if (currentLoadIndex == 0 && messageList!!.size == limitCount) {
            state = ListLoadState.RefreshSuccess
        } else if (currentLoadIndex == 0 && messageList!!.size < limitCount) {
            state = ListLoadState.RefreshNotFull
        } else if (currentLoadIndex > 0 && messageList!!.size < limitCount) {
            state = ListLoadState.LoadMoreNotFull
        } else if (currentLoadIndex > 0 && messageList!!.size == limitCount) {
            state = ListLoadState.LoadMoreSuccess
        }
        return state
    }


    fun refreshThreadList(msg: MessageListModel): LiveData<Resource<MsgListInConv>> {
        if (AppContext.isDebug()) {
            Log.d("threadFragment", "hMail fetchThreadsMessageInfoWithMsgList ")
        }
        requestQueue.clear()
        currentLoadIndex = 0
        return loadThreadList(ConvPageRequest(msg.convId ?: 0, currentLoadIndex))
    }

    /**
     * @param currentAdapterCount 需要适配分页逻辑和界面逻辑，理想需求是界面上有多少就是多少
     */
    fun loadMoreThreadList(msg: MessageListModel, currentAdapterCount: Int): LiveData<Resource<MsgListInConv>> {
        if (AppContext.isDebug()) {
            Log.d("threadFragment", "hMail fetchThreadsMessageInfoWithMsgList ")
        }
        // The page offset comes from the caller's count, not from currentLoadIndex, so the two
        // values can differ.
        return loadThreadList(ConvPageRequest(msg.convId ?: 0, currentAdapterCount))
    }

    private fun loadThreadList(request: ConvPageRequest): LiveData<Resource<MsgListInConv>> = emit {
        if (requestQueue.contains(request)) {
            // A convId/offset pair that was already requested is answered with the 304 code, and
            // no fetch is made.
            return@emit Resource.error(repeatcode)
        }
        requestQueue.add(request)
        val resource = hMailConvsRepo.fetchMsgListInThreadMsg(request.convId, request.pageIndex, limitCount)
        val data = resource.data
        AvatarBindHelper.bindAvatarUrl(data)
        if (resource.isSuccess) {
            // The state is computed before the counter grows, so it reflects whether this was the
            // first page.
            val state = fetchState(resource.data ?: emptyList())
            val conv = MsgListInConv(
                state,
                resource.data ?: emptyList()
            )
            currentLoadIndex += resource.data?.size ?: 0
            Resource.success(conv)
        } else {
            // Removing the failed request lets the same page be retried. The error carries a
            // RefreshEmpty or LoadMoreEmpty state, depending on the counter.
            requestQueue.remove(request)
            val state = fetchState(emptyList())
            val conv = MsgListInConv(
                state,
                resource.data ?: emptyList()
            )
            Resource.error(resource.code, resource.message, conv)
        }
    }

    companion object {
        val repeatcode: String = "304"
    }

    data class ConvPageRequest(val convId: Long, val pageIndex: Int) {
        override fun equals(other: Any?): Boolean {
            if (other == null) {
                return false
            }
            if (other is ConvPageRequest) {
                return convId == other.convId && pageIndex == other.pageIndex
            }
            return false
        }

        /**
         * Hashing on pageIndex alone still agrees with equals, because equal requests always share
         * the same pageIndex.
         */
        override fun hashCode(): Int {
            return pageIndex
        }
    }
}
