/*
 * Builds the bottom mark menu for a set of selected messages. configMailMarkDialog picks, by
 * folder id, which of the read-state, red-flag and tag items appear, always in that order. The
 * read-state and red-flag items switch between setting and clearing, depending on whether every
 * selected message already has that state.
 */
package com.netease.android.flamingo.mail.message.receivermessage

import com.netease.android.core.extension.getString
import com.netease.android.flamingo.common.dialog.MenuItem
import com.netease.android.flamingo.mail.R
import com.netease.android.flamingo.mail.data.model.MessageListModel

object MailMarkHelper {

    /**
     * 通过集合点击查询是否是全部已读
     */
    private fun checkSelectUnReadCount(
        fetchCurrentChecked: List<MessageListModel>
    ): Boolean {
        // Collects unread items and returns true only when there are none, so the result means all
        // are read; an empty selection also returns true.
        val unReadList = mutableListOf<MessageListModel>()
        fetchCurrentChecked.forEach { item -> if (!item.isRead()) unReadList.add(item) }
        return unReadList.isEmpty()
    }

    /**
     * 通过集合点击查询是否是全部红旗
     */
    private fun checkSelectedAllRed(
        fetchCurrentChecked: List<MessageListModel>
    ): Boolean {
        // Returns true only when no item lacks the red flag; an empty selection returns true too.
        val redFlags = mutableListOf<MessageListModel>()
        fetchCurrentChecked.forEach { item -> if (!item.isRedFlag()) redFlags.add(item) }
        return redFlags.isEmpty()
    }

    /**
     * 已读未读菜单选项
     */
    private fun obtainReadStatusMenu(
        fetchCurrentChecked: List<MessageListModel>
    ): MenuItem {
        // Example: three read messages and one unread give mark-as-read; all read, or no messages,
        // give mark-as-unread.
        return if (checkSelectUnReadCount(fetchCurrentChecked)) {
            MenuItem(0, R.id.bottom_menu_mark_unread, getString(R.string.mail__mark_as_unread))
        } else {
            MenuItem(0, R.id.bottom_menu_mark_readed, getString(R.string.mail__mark_as_read))
        }
    }

    /**
     * 取消|设置 红旗菜单按钮
     */
    private fun obtainRedFlagMenu(
        fetchCurrentChecked: List<MessageListModel>
    ): MenuItem {
        // If all are flagged, the item offers cancel-red-flag; a single unflagged message switches
        // it to mark-as-red-flag.
        return if (checkSelectedAllRed(fetchCurrentChecked)) {
            MenuItem(0, R.id.bottom_menu_mark_red_un_flag, getString(R.string.mail__cancel_red_flag))
        } else {
            MenuItem(0, R.id.bottom_menu_mark_red_flag, getString(R.string.mail__mark_as_red_flag))
        }
    }

    /**
     *打标签菜单按钮
     */
    private fun obtainTagMenu(): MenuItem = MenuItem(
        0, R.id.bottom_menu_mark_tag, getString(R.string.mail__s_tagging)
    )

    /**
     * msgList drives only the two state items; the tag item is the same whatever is selected.
     */
    fun configMailMarkDialog(
        fid: Int,
        msgList: List<MessageListModel>
    ): List<MenuItem> {
        return when (fid) {
            FoldData.ReceiveFold -> {
                mutableListOf(
                    obtainReadStatusMenu(msgList), obtainRedFlagMenu(msgList),
                    obtainTagMenu()
                )
            }
            // Sent and draft folders omit the read-state item and keep red flag and tag.
            FoldData.HasSendFold -> {
                listOf(obtainRedFlagMenu(msgList), obtainTagMenu())
            }
            FoldData.LaterTask -> {
                listOf(obtainReadStatusMenu(msgList), obtainRedFlagMenu(msgList), obtainTagMenu())
            }
            FoldData.DummyTagFold -> {
                listOf(obtainReadStatusMenu(msgList), obtainRedFlagMenu(msgList), obtainTagMenu())
            }
            FoldData.RedFlag -> {
                listOf(obtainReadStatusMenu(msgList), obtainRedFlagMenu(msgList), obtainTagMenu())
            }
            FoldData.DraftFold -> {
                listOf(obtainRedFlagMenu(msgList), obtainTagMenu())
            }
            // Garbage and deleted folders offer only tagging.
            FoldData.GarbageFold -> {
                listOf(obtainTagMenu())
            }
            FoldData.HasDeleteFold -> {
                listOf(obtainTagMenu())
            }
            FoldData.NotChecked -> {
                listOf(obtainReadStatusMenu(msgList), obtainRedFlagMenu(msgList), obtainTagMenu())
            }
            FoldData.HasChecked -> {
                listOf(obtainReadStatusMenu(msgList), obtainRedFlagMenu(msgList), obtainTagMenu())
            }
            else -> {
                // Any other id, including custom folders, Unread, TaskFold and Subscriber, gets
                // all three items, as the inbox does.
                mutableListOf(
                    obtainReadStatusMenu(msgList), obtainRedFlagMenu(msgList), obtainTagMenu()
                )
            }
        }
    }
}
