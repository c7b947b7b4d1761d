/*
 * Feeds a Paging list of the user's own customers by writing each requested page number into the
 * shared CustomerPostModel and calling repo.fetchMyCustomer. Pages only move forward, and a failed
 * response becomes a LoadError carrying the response code and message.
 */
package com.netease.android.flamingo.customer.business

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.netease.android.flamingo.customer.business.data.CustomerBusinessRepo
import com.netease.android.flamingo.customer.business.model.CustomerModel
import com.netease.android.flamingo.customer.business.model.post.CustomerPostModel

class MyCustomerPageSource(
    private val repo: CustomerBusinessRepo,
    private val postModel: CustomerPostModel
) : PagingSource<Int, CustomerModel>() {

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, CustomerModel> {
        // A null key means the first load, so paging starts at page 1.
        val currentPageIndex: Int = params.key ?: 1
        postModel.page = currentPageIndex
        val resource = repo.fetchMyCustomer(postModel)
        if (resource.isSuccess) {
            // A missing totalPage counts as one page; for example, page 3 of 5 gives nextKey 4,
            // while page 5 of 5 gives null and ends the list.
            val totalPage = resource.data?.totalPage ?: 1
            return LoadResult.Page(
                data = resource.data?.customerList?.filterNotNull() ?: emptyList(),
                prevKey = null,
                nextKey = if (currentPageIndex < totalPage) (currentPageIndex + 1) else null
            )
        } else {
            return LoadResult.Error(LoadError(resource.code, resource.message))
        }
    }

    override fun getRefreshKey(state: PagingState<Int, CustomerModel>): Int? {
        // With a null refresh key, a refresh calls load with no key and so restarts from page 1.
        return null
    }
}
