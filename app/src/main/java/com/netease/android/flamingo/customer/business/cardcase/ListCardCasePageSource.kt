/*
 * Feeds Paging with card-case pages fetched from CardCaseRepo, keyed by page number starting at 1.
 * Before each request it writes pageNo into the shared postModel, so concurrent loads on one
 * instance would overwrite each other's page number.
 */
package com.netease.android.flamingo.customer.business.cardcase

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.netease.android.flamingo.customer.business.cardcase.http.ListCardCasePostModel
import com.netease.android.flamingo.customer.business.data.CardCaseRepo

class ListCardCasePageSource(
    private val repo: CardCaseRepo,
    private val postModel: ListCardCasePostModel
) :
    PagingSource<Int, CardCaseModel>() {

    /**
     * Returning null makes a refresh start again from page 1.
     */
    override fun getRefreshKey(state: PagingState<Int, CardCaseModel>): Int? {
        return null
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, CardCaseModel> {
        val pageNum = params.key ?: 1
        postModel.pageNo = pageNum
        val result = repo.listCardCase(postModel)
        return if (result.isSuccess) {
            // Example: with totalPage 3, page 1 gives nextKey 2 and page 3 gives null. A missing
            // body counts as one page, which ends paging.
            val nextKey = if (pageNum < (result.data?.totalPage ?: 1)) pageNum + 1 else null
            LoadResult.Page(
                data = result.data?.content ?: emptyList(),
                prevKey = null,
                nextKey = nextKey
            )
        } else {
            // Failures reach the Paging consumer as a load error carrying the repository message.
            LoadResult.Error(InternalError(result.message))
        }
    }
}
