/*
 * Feeds WaContact pages from WaRepo into Paging, where each load fetches one page number starting
 * at 1 and paging only moves forward. A null response and a non-success response both end the load
 * as an error.
 */
package com.netease.android.flamingo.customer.business.ui.wa

import androidx.paging.PagingSource
import androidx.paging.PagingState

import com.netease.android.flamingo.customer.business.model.WaContact

class WaContactPageSource(
    private val repo: WaRepo
) : PagingSource<Int, WaContact>() {
    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, WaContact> {
        // A null key marks the first load, so the first request asks for page 1.
        val nextPage = params.key ?: 1
        return when (val resp = repo.listContacts(nextPage)) {
            null -> {
                LoadResult.Error(InternalError(resp?.message))
            }
            else -> {
                if (resp.isSuccess()) {
                    val data = resp.data
                    LoadResult.Page(
                        resp.data?.content ?: emptyList(),
                        prevKey = null,
                        nextKey = if ((data?.page ?: 0) < (resp.data?.totalPage ?: -1)) {
                            nextPage + 1
                        } else {
                            null
                        }
                    )
                } else {
                    LoadResult.Error(InternalError(resp.message))
                }
            }
        }
    }

    /**
     * Every refresh restarts from page 1 and ignores the current scroll position in state.
     */
    override fun getRefreshKey(state: PagingState<Int, WaContact>): Int? {
        return 1
    }
}
