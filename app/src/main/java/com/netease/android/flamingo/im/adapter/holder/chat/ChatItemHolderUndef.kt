/*
 * Shows a fixed unsupported-type string in the text layout instead of the message content,
 * skipping doSetContent and the click listeners, so only long clicks are handled.
 */
package com.netease.android.flamingo.im.adapter.holder.chat

import android.content.Context
import android.view.View
import androidx.viewbinding.ViewBinding
import com.netease.android.core.AppContext
import com.netease.android.flamingo.im.R

class ChatItemHolderUndef(context: Context, itemChatMsgBinding: ViewBinding) :
    ChatItemHolderTxt(context, itemChatMsgBinding) {

    override fun addMsgOpExcludeItems(excludeSet: HashSet<Int>) {
        super.addMsgOpExcludeItems(excludeSet)
        // Adds op id 1002 to the excluded items of the message-op menu.
        excludeSet.add(1002)
    }

    override fun onLongClick(v: View): Boolean {
        // The whole text is selected before the base long-click handling runs.
        binding.tvItemContentTxt.selectAll()
        return super.onLongClick(v)
    }

    override fun setContent() {
        updateUI()
        binding.tvItemContentTxt.text = AppContext.getString(R.string.im__unsupported_msg_type)
        binding.tvItemContentTxt.setOnLongClickListener(this)
        binding.vgItemContentTxt.setOnLongClickListener(this)
    }
}
