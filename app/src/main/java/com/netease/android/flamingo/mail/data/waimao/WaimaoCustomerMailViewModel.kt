/*
 * Loads a customer's mail list one page at a time from WaimaoSnapshotMailRepo and publishes each
 * result on a shared flow. refreshList resets the paging state and fetches the first page.
 * loadMoreCustomerMail then fetches pages that end one second before the last mail of the previous
 * page. Each response is turned into a PageObtain result, and its loadState decides whether more
 * pages are requested. currentLoadState, nextStartTime and ongoingRequestList are shared between
 * both paths, and refreshList must run first so that companyId and the type filters are set.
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
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow

class WaimaoCustomerMailViewModel : BaseViewModel() {

    /**
     * Created with no replay or buffer, so a page emitted while nothing collects is dropped, and
     * emit suspends until every collector has taken it.
     */
    private val innerFlow = MutableSharedFlow<MessagePageResult>()

    /**
     * Read-only view of innerFlow; collectors get refresh and load-more results in the order they
     * are emitted.
     */
    val flow: Flow<MessagePageResult>
        get() {
            return innerFlow
        }

    /**
     * Used both to parse and to format in calculateNextPageEndTime, so receivedDate strings must
     * match this pattern.
     */
    private val formatter = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
    /**
     * A page of exactly this many mails counts as full, meaning more may follow.
     */
    private val pageSize = 100

    /**
     * 上一次获取的数据的最后一个时间
     */
    private var nextStartTime: String = ""

    private val mailRepo = WaimaoSnapshotMailRepo()

    /**
     * Set from each finished response's loadState and reset to Init by refreshList; shouldLoadMore
     * and arriveBottom read it.
     */
    private var currentLoadState = ListLoadState.Init

    /**
     * 正在执行的请求
     */
    private val ongoingRequestList = ArrayList<Req>()

    /**
     * 当前的来往类型
     */
    private var currentExchangeType = CusExchangeType.All

    /**
     * 当前的客户身份
     */
    private var currentCusSenderType = CusSenderType.All

    /**
     * 当前的客户id
     */
    private var companyId: String = ""

    /**
     * Turns the last mail's receivedDate into the end time of the next page. For example, a last
     * mail at 10:00:00 gives 09:59:59, so that mail is not fetched again. An empty page or a blank
     * date resets nextStartTime to empty.
     */
    private fun calculateNextPageEndTime(pageList: List<MessageListModel>) {
        //下一页数据的结束时间，为当前页数据最后一条邮件的接受时间减1秒
        val lastItem = pageList.lastOrNull()
        val lastItemTime = lastItem?.receivedDate ?: ""
        if (lastItemTime.isEmpty()) {
            nextStartTime = ""
            return
        }
        val end = formatter.parse(lastItemTime).time
        val endDate = end - 1000
        nextStartTime = formatter.format(endDate)
    }

    /**
     * Matches on endTime and both type parameters, but not on companyId. loadMoreCustomerMail uses
     * it to drop a repeat of a request that is still running.
     */
    private fun existSameRequestOnGoing(
        endTime: String,
        cusSenderType: CusSenderType,
        cusExchangeType: CusExchangeType
    ): Boolean {
        val searchResult = ongoingRequestList.find {
            it.cusRequest?.endTime == endTime && it.cusRequest?.senderType == cusSenderType.para() && it.cusRequest?.exchangeType == cusExchangeType.para()
        }
        return searchResult != null
    }

    private fun logLoadedData(listData: List<MessageListModel>) {
        Logger.log("开始:${listData.firstOrNull()?.receivedDate ?: ""} 结束:${listData.lastOrNull()?.receivedDate ?: ""}  邮件数:${listData.size} 开始的ID: ${listData.firstOrNull()?.id} 结束的ID: ${listData.lastOrNull()?.id}")
    }

    /**
     * Loads the first page. A failed response emits a refresh error and leaves currentLoadState
     * unchanged.
     */
    private fun refreshCustomerMail(request: CustomerRequest) {
        //开始联网刷新
        val newJob = launch {
            val response = mailRepo.customerMailList(request)
            if (!response.isSuccess) {
                //刷新失败
                val emit = PageObtain.refreshError(response.message ?: "")
                Logger.log("log${emit.msg}")
                innerFlow.emit(emit)
                return@launch
            }
            val pageList = response.data?.emailInfos ?: emptyList()
            logLoadedData(pageList)
            val result: MessagePageResult
            if (pageList.size == pageSize) {
                //从第一页加载回来数据，就是满页，认为有更多页。
                //计算下一页的loadmore，依赖这页的数据计算出来下一页的时间，所以在这里先提出来
                calculateNextPageEndTime(pageList)
                result = PageObtain.refreshSuccess(pageList)
            } else if (pageList.isEmpty()) {
                //从第一页就没有邮件，emm，很不可能
                result = PageObtain.refreshEmpty("")
            } else if (pageList.size < pageSize) {
                //第一页的邮件不够满页，说明没有更多了
                calculateNextPageEndTime(pageList)
                result = PageObtain.refreshNotFull(pageList)
            } else {
                calculateNextPageEndTime(pageList)
                result = PageObtain.refreshSuccess(pageList)
            }
            //记录当前的loadstate,以判断是否触发loadmore
            currentLoadState = result.loadState

            //查询头像信息
            withContext(Dispatchers.IO) {
                // Avatar URLs are bound on the IO dispatcher before the emit, so collectors
                // receive a list with avatars already filled in.
                AvatarBindHelper.bindAvatarUrl(result.data, 2000)
            }
            innerFlow.emit(result)
        }
        val newReq = Req().apply {
            cusRequest = request
            job = newJob
        }
        // Registered so that refreshList can cancel it.
        ongoingRequestList.add(newReq)
    }

    /**
     * 已经到列表的结尾了
     */
    fun arriveBottom(): Boolean {
        // True only for RefreshNotFull, LoadMoreEmpty and LoadMoreNotFull; Init and RefreshEmpty
        // give false.
        return currentLoadState == ListLoadState.LoadMoreEmpty
                || currentLoadState == ListLoadState.RefreshNotFull
                || currentLoadState == ListLoadState.LoadMoreNotFull
    }

    /**
     * Ignores calls whose type pair differs from the one set by the last refreshList, so a scroll
     * event for an earlier filter cannot append pages to the current list.
     */
    fun loadMoreCustomerMail(cusExchangeType: CusExchangeType, cusSenderType: CusSenderType) {
        if (cusExchangeType != currentExchangeType) {
            return
        }
        if (cusSenderType != currentCusSenderType) {
            return
        }
        if (!this.shouldLoadMore()) {
            //不应该loadmore,表示当前数据已经完整了，后续已经没有数据了
            return
        }
        if (existSameRequestOnGoing(nextStartTime, cusSenderType, cusExchangeType)) {
            //已经有相同的请求存在了
            return
        }
        // companyId comes from the last refreshList, and nextStartTime bounds the page; this end
        // time is what existSameRequestOnGoing compares.
        val request = CustomerRequest(
            currentExchangeType.para(),
            currentCusSenderType.para(),
            companyId,
            null,
            "",
            nextStartTime,
            pageSize
        )
        val newJob = launch {
            val result: MessagePageResult
            val response = mailRepo.customerMailList(request)
            if (!response.isSuccess) {
                result = PageObtain.loadMoreError(response.message ?: "")
                currentLoadState = result.loadState
                innerFlow.emit(result)
                return@launch
            }
            val pageList = response.data?.emailInfos ?: emptyList()
            logLoadedData(pageList)
            if (pageList.size == pageSize) {
                calculateNextPageEndTime(pageList)
                result = PageObtain.loadMoreSuccess(pageList)
            } else if (pageList.isEmpty()) {
                // A short or empty page leaves nextStartTime as it was; the state it produces
                // stops any further load-more.
                result = PageObtain.loadMoreEmpty()
            } else if (pageList.size < pageSize) {
                result = PageObtain.loadNotFull(pageList)
            } else {
                calculateNextPageEndTime(pageList)
                result = PageObtain.loadMoreSuccess(pageList)
            }

            currentLoadState = result.loadState
            // Unlike refresh, load-more pages also get star bindings, applied only when data is
            // non-null.
            withContext(Dispatchers.IO) {
                AvatarBindHelper.bindAvatarUrl(result.data, 2000)
                result.data?.let {
                    StarBindHelper.bindStar(it)
                }
            }
            innerFlow.emit(result)
        }
        val newReq = Req().apply {
            cusRequest = request
            job = newJob
        }
        ongoingRequestList.add(newReq)
        // Removes the entry when the job ends, normally or by cancellation, so a later call with
        // the same end time is no longer treated as a duplicate.
        newJob.invokeOnCompletion { ongoingRequestList.remove(newReq) }
    }

    /**
     * Cancels every tracked job, then resets paging to Init before starting the first page with an
     * empty end time.
     */
    fun refreshList(
        companyId: String,
        exchangeType: CusExchangeType,
        senderType: CusSenderType
    ) {
        //刷新操作，取消一切正在执行的请求(主要是loadmore)
        // A copy is walked: a cancelled job can complete at once and remove itself from the list.
        ongoingRequestList.toList().forEach {
            it.job?.cancel()
        }
        ongoingRequestList.clear()
        this.companyId = companyId
        currentExchangeType = exchangeType
        currentCusSenderType = senderType
        nextStartTime = ""
        currentLoadState = ListLoadState.Init
        val customerRequest = CustomerRequest(
            exchangeType.para(),
            senderType.para(),
            companyId,
            null,
            "",
            "",
            pageSize
        )
        //重新加载第一页
        refreshCustomerMail(customerRequest)
    }

    /**
     * True for Init and for every success or error state, so a failed load-more can be retried by
     * calling again.
     */
    private fun shouldLoadMore(): Boolean {
        return currentLoadState != ListLoadState.RefreshNotFull
                && currentLoadState != ListLoadState.RefreshEmpty
                && currentLoadState != ListLoadState.LoadMoreEmpty
                && currentLoadState != ListLoadState.LoadMoreNotFull
    }

    /**
     * Pairs a request with its job, so duplicates can be found and jobs cancelled.
     */
    class Req {
        var cusRequest: CustomerRequest? = null
        var job: Job? = null
    }

    object Logger {
        fun log(msg: String) {
            // Writes only in debug builds.
            if (AppContext.isDebug) {
                Log.d("CustomerMailViewModel", msg)
            }
        }
    }

}
