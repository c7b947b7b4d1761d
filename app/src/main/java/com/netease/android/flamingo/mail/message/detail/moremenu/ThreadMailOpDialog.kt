package com.netease.android.flamingo.mail.message.detail.moremenu

import android.content.Context

import com.netease.android.flamingo.common.dialog.OnItemClickListener
import com.netease.android.flamingo.common.dialog.SiriusBottomSheetDialog
import com.netease.android.flamingo.mail.R
import com.netease.android.flamingo.mail.data.model.MessageListModel

/**
 * Shows the ThreadMailCreator menu as a bottom sheet. Each item's MenuType is turned into a view
 * id, so the supplied listener can tell clicks apart.
 */
class ThreadMailOpDialog(
    context: Context,
    message: MessageListModel,
    onItemClickListener: OnItemClickListener,
) : SiriusBottomSheetDialog(context) {
    init {
        // The list is set once at construction, so a later change to message.isTop does not update
        // an open dialog.
        setItemList(
            ThreadMailCreator(message).create().map { it.asMenuItem(it.type.typeMapToId()) },
        )
        setOnItemClickListener(onItemClickListener)
    }

    /**
     * Only the four types the creator adds have real ids. Anything else falls back to the literal
     * 2.
     */
    private fun MenuType.typeMapToId(): Int {
        return when (this) {
            MenuType.TAG -> R.id.bottom_menu_mark_tag
            MenuType.MOVE -> R.id.move
            MenuType.UP -> R.id.menu_mark_up
            MenuType.UN_UP -> R.id.menu_mark_un_up
            else -> 2
        }
    }
}
