/*
 * Builds the default menu used for any folder id that MailOpDialog does not map elsewhere. The
 * item order depends on where the reply entry is inserted. Example: non-aggregate, multiReceiver
 * false, isRead false gives forward, reply-all, move, mark as read, tag. With multiReceiver true,
 * reply comes first instead: reply, forward, move, toggle, tag.
 */
package com.netease.android.flamingo.mail.message.detail

import com.netease.android.core.extension.getString
import com.netease.android.flamingo.common.dialog.MenuItem
import com.netease.android.flamingo.mail.R

class InBoxMenuCreator(
    private val isRead: Boolean,
    private val multiReceiver: Boolean,
    private val isAggregates: Boolean, // 是否是聚合邮件
    ) : MenuCreator {
    override fun create(): List<MenuItem> {
        val menuList = mutableListOf(
            MenuItem(R.drawable.mail__menu_ic_forward, R.id.forward, getString(R.string.mail__action_forward))
        )

        // Aggregate mail gets no move item, and below it gets no tag item.
        if (!isAggregates){
            menuList.add(  MenuItem(R.drawable.mail__menu_ic_move,
                R.id.move,
                getString(R.string.mail__move)))
        }
        // Plain reply goes to index 0 and reply-all to index 1. Index 1 is valid even for
        // aggregate mail because forward is already in the list, so reply-all is appended after
        // it.
        if (multiReceiver) {
            menuList.add(
                0,
                MenuItem(
                    R.drawable.mail__menu_ic_reply,
                    R.id.menu_reply,
                    getString(R.string.mail__action_reply)
                )
            )
        } else {
            menuList.add(
                1,
                MenuItem(
                    R.drawable.mail__menu_ic_reply_all,
                    R.id.reply_all,
                    getString(R.string.mail__action_reply_all)
                )
            )
        }
        // The read toggle is appended after the reply and move items. Its id is mark_as_unread
        // whether it reads mark as read or mark as unread.
        menuList.add(
            MenuItem(
                if (isRead) {
                    R.drawable.mail__menu_ic_unread
                } else {
                    R.drawable.mail__menu_ic_read
                },
                R.id.mark_as_unread,
                if (isRead) {
                    getString(R.string.mail__mark_as_unread)
                } else {
                    getString(R.string.mail__mark_as_read)
                }
            )
        )

        if (!isAggregates){
            menuList.add(
                MenuItem(
                    R.drawable.ic_mail_bottom_tag_icon,
                    R.id.bottom_menu_mark_tag,
                    "打标签"
                )
            )
        }

        // Returns a read-only copy of the built list.
        return menuList.toList()
    }
}
