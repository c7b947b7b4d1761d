/*
 * Builds a bottom-sheet menu of mail operations whose items depend on the folder type and on the
 * mail's flags. The init block turns the constructor flags into an item list through
 * buildItemForFolder, then gives that list and the click listener to the SiriusBottomSheetDialog
 * base and centers the item text.
 */
package com.netease.android.flamingo.mail.message.detail.moremenu

import android.content.Context
import android.view.Gravity
import com.netease.android.flamingo.common.dialog.MenuItem
import com.netease.android.flamingo.common.dialog.OnItemClickListener
import com.netease.android.flamingo.common.dialog.SiriusBottomSheetDialog

class MailOpDialog constructor(
    context: Context,
    selectable: Boolean = true,
    readable: Boolean = false,
    folderType: Int,
    isStarred: Boolean,
    isTop: Boolean,
    hideMove: Boolean = false,
    isUnread: Boolean,
    hideDelete: Boolean = false,
    hideSpam: Boolean = false,
    onItemClickListener: OnItemClickListener
) : SiriusBottomSheetDialog(context) {

    init {
        // Items are built once, at construction, and the flags are not kept, so a change in the
        // mail's state needs a new dialog.
        setItemList(
            buildItemForFolder(
                selectable, folderType, isStarred, readable, isTop,
                hideMove, isUnread, hideDelete, hideSpam
            )
        )
        setOnItemClickListener(onItemClickListener)
        setTextGravity(Gravity.CENTER)
    }

    // Picks the menu creator by folder id
    private fun buildItemForFolder(
        selectable: Boolean,
        folderType: Int,
        isStarred: Boolean,
        readable: Boolean,
        isTop: Boolean,
        hideMove: Boolean,
        isUnread: Boolean,
        hideDelete: Boolean,
        hideSpam: Boolean
    ): List<MenuItem> = when (folderType) {
        3 -> {
            SendBoxMenuCreator(readable, selectable, isTop, hideMove, isUnread, hideDelete, hideSpam)
        }
        // Types 4 and 5 use only selectable, hideMove and hideDelete, so the star, top, unread and
        // spam flags have no effect on them.
        4 -> DeleteBoxMenuCreator(selectable, hideMove, hideDelete)
        5 -> JunkBoxMenuCreator(selectable, hideMove, hideDelete)
        // Types 17 and 19 share one creator that ignores hideSpam; any other type falls through to
        // InBoxMenuCreator.
        17, 19 ->
            CheckBoxMenuCreator(selectable, isTop, isStarred, hideMove, isUnread, hideDelete)
        else -> InBoxMenuCreator(isStarred, selectable, isTop, hideMove, isUnread, hideDelete, hideSpam)
    }.create()

}
