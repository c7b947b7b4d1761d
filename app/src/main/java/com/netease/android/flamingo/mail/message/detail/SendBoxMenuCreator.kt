/*
 * Builds the menu as a fixed base of forward, move and tag entries, then inserts reply entries at
 * the front, plus a recall entry ahead of them unless isAggregates is set.
 */
package com.netease.android.flamingo.mail.message.detail

import com.netease.android.core.extension.getString
import com.netease.android.flamingo.common.dialog.MenuItem
import com.netease.android.flamingo.mail.R

class SendBoxMenuCreator(
    val hasRecall: Boolean,
    val multiReceiver: Boolean,
    val isAggregates: Boolean,
) : MenuCreator {
    override fun create(): List<MenuItem> {
        // Base entries shared by both cases; each later insert shifts them right.
        var items = mutableListOf(
            MenuItem(R.drawable.mail__menu_ic_forward, R.id.forward, getString(R.string.mail__action_forward)),
            MenuItem(R.drawable.mail__menu_ic_move, R.id.move, getString(R.string.mail__move)),
            MenuItem(R.drawable.ic_mail_bottom_tag_icon, R.id.bottom_menu_mark_tag, "打标签")
            )
        if (!isAggregates) {
            // hasRecall picks the entry with id recall_msg_state over the one with id recall_msg;
            // only one of them is added, at index 0.
            if (hasRecall) {
                items.add(0, MenuItem(R.drawable.mail_menu_recall_icon, R.id.recall_msg_state, getString(R.string.mail__recall_state)))
            } else {
                items.add(0, MenuItem(R.drawable.mail_menu_icon_recall, R.id.recall_msg, getString(R.string.mail__recall)))
            }
            // These indices assume recall already sits at 0, giving recall, reply, reply all,
            // forward, move, tag.
            items.add(1, MenuItem(R.drawable.mail__menu_ic_reply, R.id.menu_reply, getString(R.string.mail__action_reply)))
            items.add(2, MenuItem(R.drawable.mail__menu_ic_reply_all, R.id.reply_all, getString(R.string.mail__action_reply_all)))
        } else {
            // With no recall entry, replies start at 0, giving reply, reply all, forward, move,
            // tag.
            items.add(0, MenuItem(R.drawable.mail__menu_ic_reply, R.id.menu_reply, getString(R.string.mail__action_reply)))
            items.add(1, MenuItem(R.drawable.mail__menu_ic_reply_all, R.id.reply_all, getString(R.string.mail__action_reply_all)))
        }

        // toList returns a read-only copy, so callers cannot change the working list.
        return items.toList()
    }
}
