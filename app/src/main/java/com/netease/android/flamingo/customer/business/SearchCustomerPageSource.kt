/*
 * Feeds a Paging list of customer search results by writing each requested page number into the
 * shared CustomerPostModel and calling repo.searchCustomer. Pages only move forward, and a failed
 * response becomes an InternalError that keeps only the message.
 */
package com.netease.android.flamingo.customer.business

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.netease.android.flamingo.customer.business.data.CustomerBusinessRepo
import com.netease.android.flamingo.customer.business.model.CustomerModel
import com.netease.android.flamingo.customer.business.model.post.CustomerPostModel

class SearchCustomerPageSource(
    private val repo: CustomerBusinessRepo,
    private val postModel: CustomerPostModel
) : PagingSource<Int, CustomerModel>() {

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, CustomerModel> {
        // A null key means the first load, so results start at page 1.
        val currentPageIndex: Int = params.key ?: 1
        postModel.page = currentPageIndex
        val resource = repo.searchCustomer(postModel)
        if (resource.isSuccess) {
            // A missing totalPage counts as one page; for example, page 2 of 2 gives a null
            // nextKey, while page 1 of 2 gives 2.
            val totalPage = resource.data?.totalPage ?: 1
            return LoadResult.Page(
                data = resource.data?.customerList?.filterNotNull() ?: emptyList(),
                prevKey = null,
                nextKey = if (currentPageIndex < totalPage) (currentPageIndex + 1) else null
            )
        } else {
            return LoadResult.Error(InternalError(resource.message))
        }
    }

    override fun getRefreshKey(state: PagingState<Int, CustomerModel>): Int? {
        // With a null refresh key, a refresh calls load with no key and so restarts the search
        // from page 1.
        return null
    }
}
