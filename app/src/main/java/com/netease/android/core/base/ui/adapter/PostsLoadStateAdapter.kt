package com.netease.android.core.base.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.paging.LoadState
import androidx.paging.LoadStateAdapter
import com.netease.android.core.databinding.CoreItemNetworkStateBinding

/**
 * The footer row of a paged list: a progress bar while the next page loads, a retry row when it
 * fails.
 */
class PostsLoadStateAdapter(
    private val retryCallback: () -> Unit,
) : LoadStateAdapter<NetworkStateItemViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, loadState: LoadState): NetworkStateItemViewHolder {
        val binding = CoreItemNetworkStateBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return NetworkStateItemViewHolder(binding, retryCallback)
    }

    override fun onBindViewHolder(holder: NetworkStateItemViewHolder, loadState: LoadState) {
        holder.bindTo(loadState)
    }
}
