package com.netease.android.flamingo.clouddisk

import android.view.ViewGroup
import androidx.paging.LoadState
import androidx.paging.LoadStateAdapter

/**
 * Footer of the search list: the spinner while the next page loads, a retry row when it fails, and
 * the end tip once the last page is in.
 */
class SearchLoadStateAdapter(
    private val retry: () -> Unit
) : LoadStateAdapter<SearchLoadStateViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, loadState: LoadState): SearchLoadStateViewHolder =
        SearchLoadStateViewHolder.create(parent, retry)

    override fun onBindViewHolder(holder: SearchLoadStateViewHolder, loadState: LoadState) {
        holder.bind(loadState)
    }

    // The end tip is a footer row too, not only loading and error.
    override fun displayLoadStateAsItem(loadState: LoadState): Boolean =
        loadState is LoadState.Loading || loadState is LoadState.Error || loadState.endOfPaginationReached
}
