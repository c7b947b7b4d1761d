/*
 * Fills one item_search_his row from a SearchHistoryItem. The base class calls initBinding during
 * construction, and that cast is done once. bind then sets avatar, name, time and content each
 * time it is called. Highlighting and width calculation are delegated to SearchChatHolder's
 * helpers.
 */
package com.netease.android.flamingo.im.adapter.holder

import android.content.Context
import android.view.View
import androidx.viewbinding.ViewBinding
import com.netease.android.flamingo.im.bean.SearchHistoryItem
import com.netease.android.flamingo.im.databinding.ItemSearchHisBinding
import com.netease.android.flamingo.im.utils.AvatarUtil

/**
 * Binds one chat history search result: session avatar and name, the matched content with its
 * hits highlighted, and the time. There is no sender label.
 */
class SearchHistoryHolder(context: Context, binding: ViewBinding) :
    BaseViewBindingHolder(context, binding) {

    private lateinit var itemBinding: ItemSearchHisBinding

    override fun initBinding(binding: ViewBinding) {
        // The cast throws if the holder is built with any binding other than ItemSearchHisBinding.
        itemBinding = binding as ItemSearchHisBinding
    }

    fun bind(item: SearchHistoryItem) {
        // A null sessionType skips the avatar call entirely, leaving whatever the image view
        // already shows.
        item.sessionType?.let { sessionType ->
            AvatarUtil.setSessionAvatar(
                context,
                item.sessionId,
                sessionType,
                item.avatar,
                item.name,
                item.email,
                itemBinding.ivAvatarHisItemSearch
            )
        }
        itemBinding.tvNameHisItemSearch.text = item.name
        itemBinding.tvSenderHisItemSearch.visibility = View.GONE
        itemBinding.tvTimeHisItemSearch.text = item.time
        val record = item.record
        // Without a record the plain content is shown. Otherwise highlight draws the record using
        // a width from calculateWidth, which is given null for its first two arguments.
        if (record == null) {
            itemBinding.tvContentHisItemSearch.text = item.content
        } else {
            SearchChatHolder.highlight(
                itemBinding.tvContentHisItemSearch,
                record,
                SearchChatHolder.calculateWidth(null, null, itemBinding.tvContentHisItemSearch)
            )
        }
    }
}
