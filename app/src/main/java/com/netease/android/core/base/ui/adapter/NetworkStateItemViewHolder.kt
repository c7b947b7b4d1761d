/*
 * Footer row for paged lists: bindTo shows the progress bar while loading and the retry row on
 * error, hiding both otherwise, and a tap on the retry row runs the constructor's callback.
 */
package com.netease.android.core.base.ui.adapter

import androidx.core.view.isVisible
import androidx.paging.LoadState
import androidx.recyclerview.widget.RecyclerView
import com.netease.android.core.databinding.CoreItemNetworkStateBinding

class NetworkStateItemViewHolder(
    private val viewBinding: CoreItemNetworkStateBinding,
    private val retryCallback: () -> Unit,
) : RecyclerView.ViewHolder(viewBinding.root) {

    init {
        viewBinding.mRetryLL.setOnClickListener {
            retryCallback()
        }
    }

    fun bindTo(loadState: LoadState) {
        viewBinding.mProgressBar.isVisible = loadState is LoadState.Loading
        viewBinding.mRetryLL.isVisible = loadState is LoadState.Error
    }
}
