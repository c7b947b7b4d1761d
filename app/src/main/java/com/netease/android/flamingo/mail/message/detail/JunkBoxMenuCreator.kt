/*
 * Builds the menu for the folder MailOpDialog maps to id 5. The items match the delete-folder
 * menu: a reply entry, then forward and move. Read state and aggregation are ignored.
 */
package com.netease.android.flamingo.mail.message.detail

import com.netease.android.core.extension.getString
import com.netease.android.flamingo.common.dialog.MenuItem
import com.netease.android.flamingo.mail.R

class JunkBoxMenuCreator(private val multiReceiver: Boolean = true) : MenuCreator {
    override fun create(): List<MenuItem> {
        // Starts with forward and move so that the reply entry inserted at index 0 ends up first.
        val menuList = mutableListOf(
            MenuItem(
                R.drawable.mail__menu_ic_forward,
                R.id.forward,
                getString(R.string.mail__action_forward)
            ),
            MenuItem(
                R.drawable.mail__menu_ic_move,
                R.id.move,
                getString(R.string.mail__move)
            )
        )
        // Example: multiReceiver true gives reply, forward, move; false gives reply-all, forward,
        // move.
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
                0,
                MenuItem(
                    R.drawable.mail__menu_ic_reply_all,
                    R.id.reply_all,
                    getString(R.string.mail__action_reply_all)
                )
            )
        }
        return menuList.toList()
    }
}
