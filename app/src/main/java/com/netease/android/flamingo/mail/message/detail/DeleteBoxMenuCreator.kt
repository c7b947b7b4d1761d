/*
 * Builds the menu for the folder MailOpDialog maps to id 4. It always returns three items: a reply
 * entry first, then forward and move. Read state and aggregation are not considered.
 */
package com.netease.android.flamingo.mail.message.detail

import com.netease.android.core.extension.getString
import com.netease.android.flamingo.common.dialog.MenuItem
import com.netease.android.flamingo.mail.R

class DeleteBoxMenuCreator(private val multiReceiver: Boolean = true) : MenuCreator {
    override fun create(): List<MenuItem> {
        // Forward and move are fixed; the reply entry is pushed in front of them below.
        val menuList = mutableListOf(
            MenuItem(
                R.drawable.mail__menu_ic_forward,
                R.id.forward,
                getString(R.string.mail__action_forward)
            ),
            MenuItem(R.drawable.mail__menu_ic_move, R.id.move, getString(R.string.mail__move))
        )
        // True inserts reply and false inserts reply-all, both at index 0. For example, false
        // gives reply-all, forward, move.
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
