/*
 * Turns a folder id, an optional tag and a filter state into calls on PageListViewModel for
 * preload, pull-to-refresh and load-more, and reshapes the message lists that come back. Folder
 * ids -1, -9 and -4, and in refresh and load-more also -3, pick a fixed RequestFilter and ignore
 * the filter state. A non-blank tag switches the model to folder -2 first. The list helpers mark
 * where date groups change and, for -9, reorder items by task group and then by sent date. The
 * singleton also holds a set of task message ids, which injectMidsOfTask replaces as a whole.
 */
package com.netease.android.flamingo.mail.message.receivermessage.messagelist

import com.netease.android.core.AppContext
import com.netease.android.core.util.TimeFormatter
import com.netease.android.flamingo.common.account.SettingHelper
import com.netease.android.flamingo.common.util.fetchGroupName
import com.netease.android.flamingo.mail.R
import com.netease.android.flamingo.mail.data.model.MessageListModel
import com.netease.android.flamingo.mail.message.tag.TagModel
import com.netease.android.flamingo.mail.util.FolderManager

object MailPageListHelper {
    /**
     * 禁止邮件顶置的文件夹
     */
    private var disableTopMailFolds = listOf(
        -9,
        5,
        -1,
        -4
    )

    /**
     * Unlike the other category lookups, this one keeps only ids above zero.
     */
    private fun fetchDeferFolds(): List<Int> = FolderManager
        .getCategory(*intArrayOf(-1, 6, 7))
        .map { it.folder.id }.filter { it > 0 }

    private fun fetchRedFlagFolds(): List<Int> = FolderManager
        .getCategory(*intArrayOf(4, -1, 2, 5, 6, 7))
        .map { it.folder.id }

    private fun fetchTodoFolds(): List<Int> = FolderManager
        .getCategory(*intArrayOf(-9, 2))
        .map { it.folder.id }

    private fun fetchUnreadFolds(): List<Int> = FolderManager
        .getCategory(*intArrayOf(4, -1, 2, -4, -3, -2, 5, 6, 7))
        .map { it.folder.id }

    /**
     * Returns false only for ids in disableTopMailFolds, except -1 when aggregated. For example,
     * fid 5 gives false and fid 3 gives true.
     */
    fun canShowTopMail(fid: Int): Boolean {
        return if (disableTopMailFolds.contains(fid)) {
            if (fid == -1 && SettingHelper.isAggregated()) {
                true
            } else {
                false
            }
        } else {
            true
        }
    }

    /**
     * Each item except the last gets isFirstGroup set to whether its fetchGroupName result differs
     * from the next item's. The last item keeps its old flag, and a null sentDate counts as an
     * empty string. The models are changed in place and the same list is returned; null input
     * gives a new empty list.
     */
    fun dealDividerStyle(deduplicateList: List<MessageListModel>?): List<MessageListModel> {
        //处理不是第1个分组的第一个邮件样式展示
        deduplicateList?.forEachIndexed { index, messageListModel ->
            if (deduplicateList.size > index + 1) {
                val sentDate = messageListModel.sentDate ?: ""
                val nexDate = deduplicateList[index + 1].sentDate ?: ""
                val nextGName = fetchGroupName(nexDate)
                val gName = fetchGroupName(sentDate)
                deduplicateList[index].isFirstGroup = gName != nextGName
            }
        }

        return deduplicateList ?: ArrayList()
    }


    /**
     * For any fid other than -9 the input is returned as is. For -9 the items are bucketed by
     * taskInfo.groupType: 1 first, 2 second, and anything else, including a null taskInfo, last.
     * Each bucket is sorted newest first, and a new list is returned.
     */
    fun dealTaskList(fid: Int, data: List<MessageListModel>): List<MessageListModel> {
        var newDataList = data
        val overdueList: ArrayList<MessageListModel> = arrayListOf()
        val doingList: ArrayList<MessageListModel> = arrayListOf()
        val doneList: ArrayList<MessageListModel> = arrayListOf()
        val resultList: ArrayList<MessageListModel> = arrayListOf()
        if (fid == -9) {
            //代办文件夹 对数据按照:已逾期->正在处理->已完成 排序
            data.forEach { itemModel ->
                when {
                    itemModel.taskInfo?.groupType == 1 -> {
                        overdueList.add(itemModel)
                    }
                    itemModel.taskInfo?.groupType == 2 -> {
                        doingList.add(itemModel)
                    }
                    else -> {
                        doneList.add(itemModel)
                    }
                }
            }
            sortByDate(overdueList)
            sortByDate(doingList)
            sortByDate(doneList)
            resultList.addAll(overdueList)
            resultList.addAll(doingList)
            resultList.addAll(doneList)
            newDataList = resultList
        }
        return newDataList
    }

    /**
     * 预加载
     *
     * @param pageListViewModel ViewModel
     */
    fun preloadMessageList(fid: Int, tag: String = "", filterState: Int, pageListViewModel: PageListViewModel) {
        // A non-blank tag overrides fid and filterState: the model moves to folder -2 with that
        // tag and preloads with the default filter.
        if (tag.isNotBlank()) {
            pageListViewModel.setCurrentTag(tag)
            pageListViewModel.setFolderId(-2)
            pageListViewModel.refreshPreload()
            return
        }

        pageListViewModel.setFolderId(fid)
        pageListViewModel.clearCurrentTag()
        if (fid == -1) {
            //红旗预加载 只加载有红旗的
            pageListViewModel.refreshPreload(PageListViewModel.RequestFilter.Red)
        } else if (fid == -9) {
            pageListViewModel.refreshPreload(PageListViewModel.RequestFilter.Task)
        } else if (fid == -4) {
            // This branch calls refreshListData instead of refreshPreload.
            pageListViewModel.refreshListData(PageListViewModel.RequestFilter.ALL_UNREAD)
        } else {
            // filterState -1 and 1 use the default filter, 2 uses Red and 3 uses UnRead. Any other
            // value issues no request, although folder and tag were already updated.
            when (filterState) {
                -1, 1 -> {
                    pageListViewModel.refreshPreload()
                }
                2 -> {
                    //红旗预加载 只加载有红旗的
                    pageListViewModel.refreshPreload(PageListViewModel.RequestFilter.Red)

                }
                3 -> {
                    pageListViewModel.refreshPreload(PageListViewModel.RequestFilter.UnRead)

                }
            }
        }
    }

    /**
     * 下拉刷新
     *
     * @param pageListViewModel ViewModel
     */
    fun refresh(fid: Int, tag: String = "", filterState: Int, pageListViewModel: PageListViewModel) {
        // Same dispatch as preloadMessageList but through refreshListData, and -3 here gets DEFER
        // instead of falling through to filterState.
        if (tag.isNotBlank()) {
            pageListViewModel.setCurrentTag(tag)
            pageListViewModel.setFolderId(-2)
            pageListViewModel.refreshListData()
            return
        }

        pageListViewModel.setFolderId(fid)
        pageListViewModel.clearCurrentTag()
        when {
            fid == -1 -> {
                //红旗 只加载有红旗的
                pageListViewModel.refreshListData(PageListViewModel.RequestFilter.Red)

            }
            fid == -9 -> {
                pageListViewModel.refreshListData(PageListViewModel.RequestFilter.Task)
            }
            fid == -3 -> {
                pageListViewModel.refreshListData(PageListViewModel.RequestFilter.DEFER)
            }
            fid == -4 -> {
                pageListViewModel.refreshListData(PageListViewModel.RequestFilter.ALL_UNREAD)
            }
            else -> {
                when (filterState) {
                    -1, 1 -> {
                        pageListViewModel.refreshListData()
                    }
                    2 -> {
                        //红旗 只加载有红旗的
                        pageListViewModel.refreshListData(PageListViewModel.RequestFilter.Red)

                    }
                    3 -> {
                        pageListViewModel.refreshListData(PageListViewModel.RequestFilter.UnRead)

                    }
                }
            }
        }

    }

    /**
     * 上拉加载更多
     */
    fun loadMore(fid: Int, filterState: Int, pageListViewModel: PageListViewModel) {
        // Only this branch sets the folder id. The other branches leave the ViewModel's folder id
        // and tag as they are, and loadMore takes no tag.
        if (fid == -1) {
            pageListViewModel.setFolderId(-1)
            pageListViewModel.loadMoreData(PageListViewModel.RequestFilter.Red)
            return
        }
        when (fid) {
            -9 -> { pageListViewModel.loadMoreData(PageListViewModel.RequestFilter.Task); return }
            -3 -> { pageListViewModel.loadMoreData(PageListViewModel.RequestFilter.DEFER); return }
            -4 -> { pageListViewModel.loadMoreData(PageListViewModel.RequestFilter.ALL_UNREAD); return }
        }
        // As in refresh, an unmatched filterState issues no request.
        when (filterState) {
            -1, 1 -> {
                pageListViewModel.loadMoreData()
            }
            2 -> {
                pageListViewModel.loadMoreData(PageListViewModel.RequestFilter.Red)

            }
            3 -> {
                pageListViewModel.loadMoreData(PageListViewModel.RequestFilter.UnRead)

            }
        }
    }

    /**
     * Sorts in place, newest first, comparing TimeFormatter.stringToMillis values. Equal times
     * compare as 0, so the stable sortWith keeps their input order.
     */
    private fun sortByDate(data: MutableList<MessageListModel>) {
        // 按照日期降序排列
        data.sortWith(Comparator<MessageListModel> { t1, t2 ->
            when {
                TimeFormatter.stringToMillis(t1.sentDate) > TimeFormatter.stringToMillis(t2.sentDate) -> -1
                TimeFormatter.stringToMillis(t1.sentDate) < TimeFormatter.stringToMillis(t2.sentDate) -> 1
                else -> 0
            }
        })
    }

    /**
     * Runs the same category query as fetchRedFlagFolds but is public.
     */
    fun fetchExchangeFolds(): List<Int> = FolderManager
        .getCategory(*intArrayOf(4, -1, 2, 5, 6, 7))
        .map { it.folder.id }

    /**
     * Expands a special folder id into the ids to query. For example, -2 and -1 both resolve to
     * fetchRedFlagFolds(), while an ordinary id such as 12 yields listOf(12).
     */
    fun Int.fetchFoldIDsOnMsgList(): List<Int> =
        when (this) {
            -9 -> fetchTodoFolds()
            -2, -1 -> fetchRedFlagFolds()
            -4 -> fetchUnreadFolds()
            -3 -> fetchDeferFolds()
            else ->
                listOf(this)
        }


    /**
     * Uses the same rule as canShowTopMail: -1 with aggregation gives "top", other ids in
     * disableTopMailFolds give "", and every other id gives "top".
     */
    fun fetchTopArgument(foldID: Int): String = when {
        foldID == -1 && SettingHelper.isAggregated() -> "top"
        disableTopMailFolds.contains(foldID) -> ""
        else -> "top"
    }

    /**
     * groupType 1 and 2 get their own labels. Any other value, including a missing taskInfo, gets
     * the done label, matching the buckets in dealTaskList.
     */
    fun getTaskFolderGroupName(vo: MessageListModel): String {
        return when (vo.taskInfo?.groupType) {
            1 -> {
                AppContext.getString(R.string.mail__s_over_due)
            }
            2 -> {
                AppContext.getString(R.string.mail__s_task_doing)
            }
            else -> {
                AppContext.getString(R.string.mail__s_task_done)
            }
        }
    }

    //邮件任务信息
    private var mMids: Set<String> = emptySet()

    /**
     * Returns the last set given to injectMidsOfTask, or an empty set if none was given. Being
     * held in a singleton, the set is shared by all callers.
     */
    fun getMidOfTask(): Set<String> {
        return mMids
    }

    fun injectMidsOfTask(ids: Set<String>) {
        mMids = ids
    }

    fun cancelJob(listViewModel: PageListViewModel) {
        listViewModel.cancelJob()
    }

    /**
     * 更新tag信息
     *
     * @param pageListViewModel ViewModel
     */
    fun updateTagInfo(tagModel: TagModel, pageListViewModel: PageListViewModel) {
        // Only the tag name is forwarded: the folder id is not changed and no reload starts here.
        pageListViewModel.setCurrentTag(tagModel.name)
    }
}
