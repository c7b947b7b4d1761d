/*
 * Shows message types that have no dedicated holder. It reuses the text holder's layout and
 * styling, but displays a fixed "unsupported message type" string instead of the message content.
 */
package com.netease.android.flamingo.im.adapter.holder.replydetail

import android.content.Context

import androidx.viewbinding.ViewBinding

import com.netease.android.core.AppContext
import com.netease.android.flamingo.im.R

class ReplyDetailRootHolderUndef(
    context: Context,
    itemChatMsgBinding: ViewBinding,
) : ReplyDetailRootHolderTxt(context, itemChatMsgBinding) {

    override fun setContent() {
        updateUI()
        binding.tvItemContentTxt.text =
            AppContext.getString(R.string.im__unsupported_msg_type)
    }
}
