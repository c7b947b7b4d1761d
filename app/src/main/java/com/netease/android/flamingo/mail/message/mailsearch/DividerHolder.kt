/*
 * Binds a divider row by painting its root view with a colour resource. The colour defaults to
 * transparent because Divider passes none.
 */
package com.netease.android.flamingo.mail.message.mailsearch

import com.netease.android.flamingo.common.ui.ListHolder
import com.netease.android.flamingo.common.ui.ListItem
import com.netease.android.flamingo.mail.R
import com.netease.android.flamingo.mail.databinding.MailDivider8Binding

// 传入背景颜色
class DividerHolder(val binding: MailDivider8Binding, val color: Int = R.color.transparent) : ListHolder<ListItem>(binding) {

    override fun bind(data: ListItem, position: Int) {
        binding.root.setBackgroundResource(color)
    }
}
