/*
 * Wraps one page of loaded items with a PageStatus that says whether the page came from a refresh
 * or a load-more and how that load ended. The companion factories pair each status with its list,
 * and the error and empty variants always carry an empty list, so callers read the outcome from
 * the status.
 */
package com.netease.android.flamingo.calender.viewmodels.page

import com.netease.android.core.model.BaseModel

class PageResponse<T>(
    val pageStatus: PageStatus = PageStatus.Init,
    val data: List<T> = emptyList(),
) : BaseModel {

    companion object {
        fun <T> refreshSuccess(dataList: List<T>): PageResponse<T> {
            return PageResponse(PageStatus.RefreshSuccess, dataList)
        }

        fun <T> refreshNotFull(dataList: List<T>): PageResponse<T> {
            return PageResponse(PageStatus.RefreshNotFull, dataList)
        }

        fun <T> refreshError(): PageResponse<T> {
            return PageResponse(PageStatus.RefreshError, emptyList())
        }

        fun <T> refreshEmpty(): PageResponse<T> {
            return PageResponse(PageStatus.RefreshEmpty, emptyList())
        }

        fun <T> loadMoreSuccess(dataList: List<T>): PageResponse<T> {
            return PageResponse(PageStatus.LoadMoreSuccess, dataList)
        }

        fun <T> loadMoreNotFull(dataList: List<T>): PageResponse<T> {
            return PageResponse(PageStatus.LoadMoreNotFull, dataList)
        }

        fun <T> loadMoreError(): PageResponse<T> {
            return PageResponse(PageStatus.LoadMoreError, emptyList())
        }
    }
}
