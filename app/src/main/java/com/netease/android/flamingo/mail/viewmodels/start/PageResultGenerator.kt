/*
 * Turns a paged server Resource of message rows into a MessagePageResult by comparing the row
 * count with pageSize. Load-more and refresh each have their own mapping. isArriveBottom reads the
 * resulting list load state to decide whether further pages exist. A failed resource becomes an
 * error result carrying its message, or an empty string if the message is null.
 */
package com.netease.android.flamingo.mail.viewmodels.start

import com.netease.android.core.http.Resource
import com.netease.android.flamingo.mail.data.model.MessageListModel
import com.netease.android.flamingo.mail.message.receivermessage.messagelist.MessagePageResult
import com.netease.android.flamingo.mail.message.receivermessage.messagelist.PageObtain
import com.netease.android.flamingo.mail.viewmodels.ListLoadState

/*
 * 把服务端返回的分页数据转换为 MessagePageResult
 */
class PageResultGenerator(val pageSize: Int) {

    /*
    * 适用于加载更多 即在列表底部
    * messageList -- 服务端返回数据
    * */
    fun loadMoreSourceToPageResult(messageList: Resource<List<MessageListModel>>): MessagePageResult {
        return if (messageList.isSuccess) {
            // A null data list counts as size 0. With pageSize 20, 20 rows give loadMoreSuccess, 7
            // rows give loadNotFull and 0 rows give loadMoreEmpty. 25 rows fall through to else
            // and are also treated as success.
            when (val size = messageList.data?.size ?: 0) {
                pageSize -> PageObtain.loadMoreSuccess(messageList.data ?: listOf())
                in 1 until pageSize -> PageObtain.loadNotFull(messageList.data ?: listOf())
                0 -> PageObtain.loadMoreEmpty()
                else -> PageObtain.loadMoreSuccess(messageList.data ?: listOf())
            }
        } else {
            PageObtain.loadMoreError(messageList.message ?: "")
        }
    }

    /*
     * 适用于刷新
     * messageList -- 服务端返回数据
     *  1、listSize = pageSize
     *  2、listSize = 0
     *  3、listSize < pageSize
     */
    fun refreshResponseToPageResult(messageList: Resource<List<MessageListModel>>): MessagePageResult {
        return if (messageList.isSuccess) {
            when (val size = messageList.data?.size ?: 0) {
                // This is checked before the 1..pageSize range, so a full page never reaches
                // refreshNotFull even though that range includes pageSize.
                pageSize -> PageObtain.refreshSuccess(messageList.data ?: listOf())
                // An empty successful refresh carries an empty message.
                0 -> PageObtain.refreshEmpty("")
                in 1..pageSize -> PageObtain.refreshNotFull(messageList.data ?: listOf())
                else -> PageObtain.refreshSuccess(messageList.data ?: listOf())
            }
        } else {
            PageObtain.refreshError(messageList.message ?: "")
        }
    }

    /*
     * 判断是否滑到了列表底部
     * 入口：
     *    - ListLoadState.LoadMoreEmpty   LoadMore状态下 没有数据了
     *    - ListLoadState.RefreshNotFull  非LoadMore状态下，请求的数据长度小于page_size了
     *    - ListLoadState.LoadMoreNotFull LoadMore状态下，请求的数据长度小于page_size了
     */
    fun isArriveBottom(currentLoadState: ListLoadState): Boolean {
        // True only for the three states that mean the last request returned an empty or short
        // page. A full page or an error leaves this false, so paging can continue.
        return (currentLoadState == ListLoadState.LoadMoreEmpty) ||
                (currentLoadState == ListLoadState.RefreshNotFull) ||
                (currentLoadState == ListLoadState.LoadMoreNotFull)
    }

}
