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

    // The end tip's text from the layout; an error shows the retry text in its place.
    private val endTip = binding.tipMsg.text

    init {
        binding.root.setOnClickListener { retry() }
    }

    fun bind(loadState: LoadState) {
        with(binding) {
            loading.isVisible = loadState is LoadState.Loading
            // NotLoading with end reached shows the end tip; Error shows the retry text there, and
            // only then does a tap on the row retry.
            tipMsg.isVisible = loadState.endOfPaginationReached || loadState is LoadState.Error
            tipMsg.text = if (loadState is LoadState.Error) root.context.getString(R.string.core__retry) else endTip
            root.isClickable = loadState is LoadState.Error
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
