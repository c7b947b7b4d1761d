/*
 * Turns a search key into a paged list of cloud-disk search results. search() pushes the key into
 * a state flow, and each new key builds a fresh Pager whose data source starts at page 1. Each
 * load fetches one page from the disk API, highlights the key in every result name and moves to
 * the next page number until a page comes back empty.
 */
package com.netease.android.flamingo.clouddisk.vm

import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.PagingSource
import androidx.paging.PagingState
import androidx.paging.cachedIn
import com.netease.android.core.AppContext
import com.netease.android.core.base.viewmodel.BaseViewModel
import com.netease.android.core.extension.highlight
import com.netease.android.flamingo.clouddisk.R
import com.netease.android.flamingo.clouddisk.modeldata.SearchModel
import com.netease.android.flamingo.clouddisk.network.DiskOkHttpClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.stateIn
import com.netease.android.core.log.Logger

class SearchViewModel : BaseViewModel() {

    // 搜索关键字
    private val _searchKeyFlow = MutableStateFlow("")
    val searchKeyFlow: StateFlow<String> = _searchKeyFlow

    // 列表
    val pageDataFlow: Flow<PagingData<SearchModel>> = searchKeyFlow.flatMapLatest { key ->
        Pager(PAGE_CONFIG, pagingSourceFactory = { SearchPageDataSource(key, 1) })
            .flow
            .flowOn(Dispatchers.IO)
            .cachedIn(viewModelScope)
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), PagingData.empty())
    }


    // 搜索实现
    private suspend fun loadPage(key: String, page: Int): List<SearchModel> {
        // An empty key yields an empty page and so a null nextKey, which means the initial empty
        // key loads nothing.
        if (key.isEmpty()) return emptyList()
        val searchResponse =
            DiskOkHttpClient.diskApi.search(key, page, PAGE_CONFIG.pageSize)

        // A failed response without a message ends paging quietly like an empty page; one with a
        // message is thrown and becomes LoadResult.Error below.
        if (searchResponse.success) {
            return searchResponse.data?.detailList ?: emptyList()
        } else {
            if (searchResponse.message.isNullOrEmpty()) {
                return emptyList()
            } else {
                throw Exception(searchResponse.message)
            }
        }
    }

    // 触发搜索
    fun search(key: String) {
        _searchKeyFlow.value = key
    }

    // 数据源
    inner class SearchPageDataSource(private val mSearchKey: String, private val mStartPage: Int) :
        PagingSource<Int, SearchModel>() {
        override suspend fun load(params: LoadParams<Int>): LoadResult<Int, SearchModel> {
            val page = params.key ?: mStartPage
            return try {
                val list = loadPage(mSearchKey, page)
                list.forEach {
                    it.highLight = it.name.highlight(mSearchKey, AppContext.getColor(R.color.app_color))
                }
                Logger.log("page  $page  ${list.size}")
                LoadResult.Page(
                    data = list,
                    prevKey = null,
                    nextKey = if (list.isEmpty()) null else page + 1
                )
            } catch (e: Exception) {
                Logger.log("Exception  ${e.localizedMessage}")
                LoadResult.Error(e)
            }
        }

        override fun getRefreshKey(state: PagingState<Int, SearchModel>): Int? {
            // Returning null makes a refresh restart from mStartPage.
            return null
        }
    }

    companion object {
        private const val DEFAULT_PAGE_SIZE = 50
        private const val DEFAULT_PRE_FETCH_DISTANCE = DEFAULT_PAGE_SIZE
        /**
         * loadPage requests pageSize (50) items per page number whatever params.loadSize is.
         */
        val PAGE_CONFIG = PagingConfig(DEFAULT_PAGE_SIZE, initialLoadSize = DEFAULT_PAGE_SIZE)
    }

}
