package com.netease.android.flamingo.clouddisk

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.paging.LoadState
import androidx.recyclerview.widget.RecyclerView
import com.netease.android.flamingo.clouddisk.databinding.SearchFooterViewItemBinding

class SearchLoadStateViewHolder(
    private val binding: SearchFooterViewItemBinding,
    retry: () -> Unit
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(loadState: LoadState) {
        with(binding) {
            loading.isVisible = loadState is LoadState.Loading
            // Only NotLoading with end reached shows the tip; Error shows neither the spinner nor
            // the tip.
            tipMsg.isVisible = loadState.endOfPaginationReached
        }
    }

    companion object {
        fun create(parent: ViewGroup, retry: () -> Unit): SearchLoadStateViewHolder {
            // attachToRoot is false because RecyclerView attaches item views itself.
            val view = LayoutInflater.from(parent.context).inflate(
                R.layout.search_footer_view_item,
                parent,
                false
            )

            val binding = SearchFooterViewItemBinding.bind(view)
            return SearchLoadStateViewHolder(binding, retry)
        }
    }
}
