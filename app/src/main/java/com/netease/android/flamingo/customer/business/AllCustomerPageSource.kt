/*
 * Loads the full customer list page by page for the Paging library. Each load writes the requested
 * page number into the shared request model, asks the repository for that page, and turns the
 * response into a page or an error. Only forward paging is supported, and params.loadSize is not
 * passed on.
 */
package com.netease.android.flamingo.customer.business

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.netease.android.flamingo.customer.business.data.CustomerBusinessRepo
import com.netease.android.flamingo.customer.business.model.CustomerModel
import com.netease.android.flamingo.customer.business.model.post.CustomerPostModel

/**
 *@FileName: AllCustomerPageSource
 *@Package: com.netease.android.flamingo.customer.business
 */
class AllCustomerPageSource(
    private val repo: CustomerBusinessRepo,
    private val postModel: CustomerPostModel
) : PagingSource<Int, CustomerModel>() {

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, CustomerModel> {
        val pageIndex = params.key ?: 1
        postModel.page = pageIndex
        val result = repo.fetchAllCustomer(postModel)
        return if (result.isSuccess) {
            val totalPage = result.data?.totalPage ?: 1
            // Example with totalPage 3: page 2 gives nextKey 3, and page 3 gives null, which ends
            // paging; a missing body counts as a single page.
            val nextKey = if (pageIndex < totalPage) pageIndex + 1 else null
            LoadResult.Page(
                data = result.data?.customerList?.filterNotNull() ?: emptyList(),
                prevKey = null,
                nextKey = nextKey
            )
        } else {
            LoadResult.Error(LoadError(result.code, result.message))
        }
    }

    /**
     * Returning null makes every refresh restart from page 1.
     */
    override fun getRefreshKey(state: PagingState<Int, CustomerModel>): Int? = null
}
