/*
 * Builds the ordered action list for a mail's bottom-sheet menu in the folders that MailOpDialog
 * routes here. Forward and a read-state toggle are always present. Non-aggregate mail also gets a
 * tag item at the end and a reply entry inserted at index 1. Example: non-aggregate, multiReceiver
 * true, isRead true gives forward, reply, mark as unread, tag; aggregate mail gives only forward
 * and the toggle.
 */
package com.netease.android.flamingo.mail.message.detail

import com.netease.android.core.extension.getString
import com.netease.android.flamingo.common.dialog.MenuItem
import com.netease.android.flamingo.mail.R

class CheckBoxMenuCreator(
    private val multiReceiver: Boolean = true,
    private val isAggregates : Boolean, // 是否是聚合邮件
    private val isRead : Boolean
) : MenuCreator {

    override fun create(): List<MenuItem> {

        // Both the icon and the label follow isRead, but the id is mark_as_unread in both states,
        // so the click handler has to check the read state itself.
        val menuList = mutableListOf(
            MenuItem(R.drawable.mail__menu_ic_forward, R.id.forward, getString(R.string.mail__action_forward)),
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

        // Aggregate mail skips the tag and reply items.
        if (!isAggregates){
            menuList.add(
                MenuItem(
                    R.drawable.ic_mail_bottom_tag_icon,
                    R.id.bottom_menu_mark_tag,
                    "打标签"
                )
            )

            // Index 1 puts the reply entry after forward and before the read toggle; multiReceiver
            // true selects plain reply and false selects reply-all.
            if (multiReceiver) {
                menuList.add(
                    1,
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
        }
        // Returns a read-only copy, so callers cannot change the list built here.
        return menuList.toList()

    }
}
