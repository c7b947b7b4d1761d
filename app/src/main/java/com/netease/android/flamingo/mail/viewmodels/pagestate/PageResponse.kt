/*
 * Pairs a list page's status with its items. The companion factories fix the status for each
 * refresh or load-more outcome, and both error factories return an empty list, so data is never
 * null.
 */
package com.netease.android.flamingo.mail.viewmodels.pagestate

import com.netease.android.core.model.BaseModel

/**
 * 标准列表请求返回协议
 */
class PageResponse<T>(
    val pageStatus: PageStatus = PageStatus.Init,
    val data: List<T> = listOf()
) : BaseModel {
    companion object {
        fun <T> refreshSuccess(dataList: List<T>): PageResponse<T> {
            return PageResponse(PageStatus.RefreshSuccess, dataList)
        }

        /**
         * The factories differ only in the PageStatus they set, so the caller decides whether a
         * result counts as Success or NotFull.
         */
        fun <T> refreshNotFull(dataList: List<T>): PageResponse<T> {
            return PageResponse(PageStatus.RefreshNotFull, dataList)
        }

        fun <T> refreshError(): PageResponse<T> {
            return PageResponse(PageStatus.RefreshError, listOf())
        }

        fun <T> loadMoreSuccess(dataList: List<T>): PageResponse<T> {
            return PageResponse(PageStatus.LoadMoreSuccess, dataList)
        }

        fun <T> loadMoreNotFull(dataList: List<T>): PageResponse<T> {
            return PageResponse(PageStatus.LoadMoreNotFull, dataList)
        }

        fun <T> loadMoreError(): PageResponse<T> {
            return PageResponse(PageStatus.LoadMoreError, listOf())
        }
    }
}
