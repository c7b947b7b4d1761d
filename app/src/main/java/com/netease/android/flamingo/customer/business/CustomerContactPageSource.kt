/*
 * Supplies all contacts of one company as a single page. The requested key, or 1 when there is
 * none, is sent with a fixed size of 2000. Because both prevKey and nextKey are null, the Paging
 * library never asks for more.
 */
package com.netease.android.flamingo.customer.business

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.netease.android.flamingo.customer.business.data.CustomerBusinessRepo
import com.netease.android.flamingo.customer.business.model.ContactContent

class CustomerContactPageSource(
    private val repo: CustomerBusinessRepo,
    private val companyId: String
) : PagingSource<Int, ContactContent>() {

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, ContactContent> {
        val pageIndex = params.key ?: 1
        val result = repo.listCustomerContact(companyId, pageIndex, 2000)
        return if (result.isSuccess) {
            LoadResult.Page(
                data = result.data ?: emptyList(),
                prevKey = null,
                nextKey = null
            )
        } else {
            LoadResult.Error(InternalError(result.message))
        }
    }

    /**
     * Null means a refresh reloads from page 1.
     */
    override fun getRefreshKey(state: PagingState<Int, ContactContent>): Int? = null
}
