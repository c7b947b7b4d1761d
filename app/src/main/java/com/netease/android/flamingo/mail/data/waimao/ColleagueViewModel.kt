/*
 * Pages a colleague's mail list from WaimaoSnapshotMailRepo using a time cursor, and publishes
 * each page on a shared flow. A refresh records the filter type, cancels ongoing requests, clears
 * the cursor and fetches the first page. Load-more calls reuse the cursor set from the last full
 * page. Each fetched page is sorted by its size into a PageObtain result, whose load state is
 * stored and then gates later load-more calls through shouldLoadMore. Avatars are bound on the IO
 * dispatcher and stars bound before a result is emitted, and ongoing requests are tracked so
 * refresh can cancel them and load-more can skip duplicates.
 */
package com.netease.android.flamingo.mail.data.waimao

import android.util.Log

import com.netease.android.core.AppContext
import com.netease.android.core.base.viewmodel.BaseViewModel
import com.netease.android.flamingo.mail.data.model.MessageListModel
import com.netease.android.flamingo.mail.message.receivermessage.messagelist.AvatarBindHelper
import com.netease.android.flamingo.mail.message.receivermessage.messagelist.MessagePageResult
import com.netease.android.flamingo.mail.message.receivermessage.messagelist.PageObtain
import com.netease.android.flamingo.mail.message.receivermessage.messagelist.StarBindHelper
import com.netease.android.flamingo.mail.viewmodels.ListLoadState

import java.text.SimpleDateFormat

import kotlinx.coroutines.Job
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow

class ColleagueViewModel : BaseViewModel() {

    /**
     * 时间格式
     */
    private val formatter = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")

    /**
     * Start time passed to the next request; empty on refresh, and reset to empty when a page's
     * last mail has no receivedDate.
     */
    private var nextStartTime = ""

    /**
     * A page of exactly this many mails is treated as possibly followed by more.
     */
    private val pageSize = 100

    /**
     * Changed only by refresh; load-more calls made with another type are ignored.
     */
    private var filterType = SubTopFilterType.ALL

    /**
     * 当前的状态
     */
    private var currentLoadState = ListLoadState.Init

    /**
     * 正在请求的请求的数据
     */
    private val ongoingRequestList = ArrayList<Request>()

    private val waimaoMailRepo = WaimaoSnapshotMailRepo()

    /**
     * With no replay, results emitted while nothing collects are not kept.
     */
    private val innerFlow = MutableSharedFlow<MessagePageResult>()

    val flow: Flow<MessagePageResult> = innerFlow

    /**
     * Pairs a launched job with its filter type and the cursor it started from, which load-more
     * compares against to skip duplicates.
     */
    class Request(val job: Job, val filterType: SubTopFilterType) {
        var requestID = ""
        var nextRequestTime = ""
    }

    /**
     * 根据本页最后一封邮件的接收时间计算下一页的起始时间
     */
    private fun calculateNextPageEndTime(pageList: List<MessageListModel>) {
        val lastOne = pageList.lastOrNull()
        val lastItem = lastOne?.receivedDate ?: ""
        if (lastItem.isEmpty()) {
            nextStartTime = ""
            return
        }
        // Steps the cursor one second before the last mail: a last mail received at 10:00:00 sets
        // it to 09:59:59 on the same day.
        val curTime = formatter.parse(lastItem).time
        val nextEndTime = formatter.format(curTime - 1000)
        nextStartTime = nextEndTime
    }

    /**
     * 取出数据日志
     */
    private fun logLoadedData(listData: List<MessageListModel>) {
        if (AppContext.isWaimao()) {
            Logger.log("开始:${listData.firstOrNull()?.receivedDate ?: ""} 结束:${listData.lastOrNull()?.receivedDate ?: ""}  邮件数:${listData.size} 开始的ID: ${listData.firstOrNull()?.id} 结束的ID: ${listData.lastOrNull()?.id}")
        }
    }

    /**
     * 重置状态
     */
    private fun resetState() {
        nextStartTime = ""
        // A copy is walked: a cancelled job can complete at once and remove itself from the list.
        ongoingRequestList.toList().forEach {
            it.job.cancel()
        }
        ongoingRequestList.clear()
    }

    fun loadMoreColleagueMailList(
        sub: String,
        type: SubTopFilterType
    ) {
        if (type != filterType) {
            //当前可能已经切换了过滤类型
            return
        }
        if (!shouldLoadMore()) {
            //不再需要更多
            //结束状态或未满状态
            return
        }
        // Repeated calls made before the cursor moves find the earlier request here and return
        // without launching another.
        val existingLoadMoreRequest =
            ongoingRequestList.count { it.nextRequestTime == nextStartTime && it.filterType == type }
        if (existingLoadMoreRequest > 0) {
            //请求中
            return
        }
        val request = launch {
            val startRequestTime = nextStartTime
            //请求下一页
            val pageList = waimaoMailRepo.underlingMailList(
                startRequestTime,
                sub,
                pageSize,
                filterType
            )
            // A failure stores the error page's state and emits it without moving the cursor.
            if (!pageList.isSuccess) {
                val errorStatus = PageObtain.loadMoreError(pageList.message ?: "")
                currentLoadState = errorStatus.loadState
                innerFlow.emit(errorStatus)
                return@launch
            }
            val listData = pageList.data?.emailInfos ?: emptyList()
            //日志
            logLoadedData(listData)

            val pageObtain = when {
                //表示后续可能还有数据
                listData.size == pageSize -> {
                    // Only a full page advances the cursor here; a short page leaves it unchanged.
                    calculateNextPageEndTime(listData)
                    PageObtain.loadMoreSuccess(listData)
                }
                //表示已经没有后续的数据
                listData.size < pageSize -> {
                    PageObtain.loadNotFull(listData)
                }
                //表示有请求完成了
                listData.isEmpty() -> {
                    PageObtain.loadMoreEmpty()
                }
                //这个分支不可能
                else -> {
                    calculateNextPageEndTime(listData)
                    PageObtain.loadMoreSuccess(listData)
                }
            }
            currentLoadState = pageObtain.loadState
            // Avatar binding runs on the IO dispatcher with 2000 as its argument; stars are bound
            // and the page is emitted only after it returns.
            withContext(Dispatchers.IO) {
                AvatarBindHelper.bindAvatarUrl(pageObtain.data, 2000)
            }
            pageObtain.data?.let { StarBindHelper.bindStar(it) }
            innerFlow.emit(pageObtain)
        }
        val itemToStart = Request(request, type)
        itemToStart.nextRequestTime = nextStartTime
        ongoingRequestList.add(itemToStart)
        // Removing the entry on any completion, cancellation included, lets the same cursor be
        // requested again.
        request.invokeOnCompletion {
            ongoingRequestList.remove(itemToStart)
        }
    }

    fun refreshColleagueMailList(
        sub: String,
        type: SubTopFilterType
    ) {
        filterType = type
        // Cancels older requests and clears the cursor, so this request starts from an empty start
        // time.
        resetState()
        val request = launch {
            val pageList =
                waimaoMailRepo.underlingMailList(nextStartTime, sub, pageSize, type)
            // Unlike load-more, a refresh failure leaves currentLoadState unchanged.
            if (!pageList.isSuccess) {
                val errorPageObtain = PageObtain.refreshError(pageList.message ?: "")
                innerFlow.emit(errorPageObtain)
                return@launch
            }
            val listData = pageList.data?.emailInfos ?: emptyList()
            //日志
            logLoadedData(listData)
            val pageObtain = when {
                listData.size == pageSize -> {
                    calculateNextPageEndTime(listData)
                    PageObtain.refreshSuccess(listData)
                }
                // Checked before the size < pageSize branch, so an empty first page yields
                // refreshEmpty rather than refreshNotFull.
                listData.isEmpty() -> {
                    PageObtain.refreshEmpty("")
                }
                listData.size < pageSize -> {
                    // A short first page still sets the cursor, but its not-full state makes
                    // shouldLoadMore refuse further pages.
                    calculateNextPageEndTime(listData)
                    PageObtain.refreshNotFull(listData)
                }
                //不会走到这里 if判断于逻辑完整性
                else -> {
                    calculateNextPageEndTime(listData)
                    PageObtain.refreshSuccess(listData)
                }
            }
            currentLoadState = pageObtain.loadState
            withContext(Dispatchers.IO) {
                AvatarBindHelper.bindAvatarUrl(pageObtain.data, 2000)
            }
            pageObtain.data?.let { StarBindHelper.bindStar(it) }
            innerFlow.emit(pageObtain)
        }

        val itemToStart = Request(request, type)
        itemToStart.nextRequestTime = nextStartTime
        ongoingRequestList.add(itemToStart)

        // This handler only logs; the refresh entry stays in ongoingRequestList until the next
        // resetState clears it.
        request.invokeOnCompletion {
            Logger.log("invokeOnCompletion>>>$it")
        }
    }

    /**
     * 是否有必要加载更多
     */
    private fun shouldLoadMore(): Boolean {
        // Any of these four end states stops load-more until a successful refresh replaces
        // currentLoadState.
        return currentLoadState != ListLoadState.RefreshNotFull &&
                currentLoadState != ListLoadState.RefreshEmpty &&
                currentLoadState != ListLoadState.LoadMoreEmpty &&
                currentLoadState != ListLoadState.LoadMoreNotFull
    }

    /**
     * 到底部
     */
    fun arriveBottom(): Boolean {
        // Reports the end of the list from the last stored load state; RefreshEmpty is not among
        // the states checked.
        return currentLoadState == ListLoadState.LoadMoreEmpty
                || currentLoadState == ListLoadState.RefreshNotFull
                || currentLoadState == ListLoadState.LoadMoreNotFull
    }

    object Logger {
        fun log(msg: String) {
            // Writes at debug level under the class tag.
            Log.d(TAG, msg)
        }

        private const val TAG = "ColleagueViewModel"
    }
}
