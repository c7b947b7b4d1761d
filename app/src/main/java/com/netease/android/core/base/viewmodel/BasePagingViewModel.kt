/*
 * Supplies paged lists to subclasses: a Pager makes a new PageDataSource for each load generation,
 * which calls getDataList with an integer key and wraps the returned list with its neighbour keys.
 * In MODE_PAGE the key counts pages; in any other mode it counts items. The Pager flow becomes
 * LiveData cached in viewModelScope.
 */
package com.netease.android.core.base.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.PagingSource
import androidx.paging.PagingState
import androidx.paging.cachedIn
import com.netease.android.core.model.BaseModel

abstract class BasePagingViewModel<M : BaseModel> : BaseViewModel() {

    /**
     * Lazy, so the overridable page size and prefetch distance are read on first access; the false
     * argument turns placeholders off.
     */
    val pagedList: LiveData<PagingData<M>> by lazy {
        Pager(
            PagingConfig(pageSize(), prefetchDistance(), false),
            pagingSourceFactory = { PageDataSource() }
        ).flow.asLiveData().cachedIn(viewModelScope)
    }

    open fun pageSize(): Int {
        return DEFAULT_PAGE_SIZE
    }

    open fun prefetchDistance(): Int {
        return DEFAULT_PRE_FETCH_DISTANCE
    }

    open fun startPage() = 0

    //按照page模式
    open fun pagingMode() = MODE_PAGE

    abstract suspend fun getDataList(key: Int): List<M>

    inner class PageDataSource : PagingSource<Int, M>() {

        override suspend fun load(params: LoadParams<Int>): LoadResult<Int, M> {
            return try {
                val index = params.key ?: startPage()
                val result = getDataList(index)
                val currKey = index
                LoadResult.Page(
                    data = result,
                    prevKey = when {
                        // For example, page mode with key 3 gives prevKey 2 and nextKey 4; the
                        // other mode with key 100 and 50 items gives 50 and 150.
                        currKey <= startPage() -> null
                        result.size <= 1 -> null
                        pagingMode() == MODE_PAGE -> currKey - 1
                        else -> currKey - result.size
                    },
                    nextKey = when {
                        // An empty list ends forward loading.
                        result.isEmpty() -> null
                        pagingMode() == MODE_PAGE -> currKey + 1
                        else -> currKey + result.size
                    }
                )
            } catch (e: Exception) {
                // Failures become an error result that Paging reports instead of throwing.
                LoadResult.Error(e)
            }
        }

        override fun getRefreshKey(state: PagingState<Int, M>): Int? {
            return when (pagingMode()) {
                // Refresh resumes at the page around the anchor position, else at startPage; other
                // modes restart from 0.
                MODE_PAGE -> state.anchorPosition?.let { anchor ->
                    state.closestPageToPosition(anchor)?.let { page ->
                        page.prevKey?.plus(1) ?: page.nextKey?.minus(1)
                    }
                } ?: startPage()
                else -> 0
            }
        }
    }


    companion object {
        const val MODE_PAGE = 0
        const val MODE_CURSOR = 1

        private const val DEFAULT_PAGE_SIZE = 50

        private const val DEFAULT_PRE_FETCH_DISTANCE = 10
    }
}
