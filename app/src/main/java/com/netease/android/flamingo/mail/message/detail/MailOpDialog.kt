/*
 * Bottom-sheet dialog of mail actions whose item list is picked by folder id when the dialog is
 * created. Each creator receives only the flags it uses. Clicks go to the supplied listener.
 */
package com.netease.android.flamingo.mail.message.detail

import android.content.Context
import com.netease.android.flamingo.common.dialog.MenuItem
import com.netease.android.flamingo.common.dialog.OnItemClickListener
import com.netease.android.flamingo.common.dialog.SiriusBottomSheetDialog

class MailOpDialog(
    context: Context,
    multiReceiver: Boolean = true,
    hasRecall: Boolean = false,
    folderId : Int,
    isRead :Boolean,
    isAggregates : Boolean,
    onItemClickListener: OnItemClickListener
) : SiriusBottomSheetDialog(context) {



    /**
     * Items are set once during construction, so changing the folder or flags later requires a new
     * dialog.
     */
    init {
        setItemList(buildItemForFolder(multiReceiver, folderId, isRead, hasRecall,isAggregates))
        setOnItemClickListener(onItemClickListener)
    }

    /**
     * Ids 3, 4 and 5 and the pair 17 and 19 have dedicated creators; every other id, including
     * unknown ones, gets the inbox menu.
     */
    private fun buildItemForFolder(
        multiReceiver: Boolean,
        folderId: Int,
        isRead: Boolean,
        hasRecall: Boolean,
        isAggregates : Boolean
    ): List<MenuItem> {

        // 按文件夹 id 选择对应的菜单
        return when(folderId){
            // Only this branch uses hasRecall.
            3 -> SendBoxMenuCreator(hasRecall, multiReceiver,isAggregates).create()
            4 -> DeleteBoxMenuCreator(multiReceiver).create()
            5 -> JunkBoxMenuCreator(multiReceiver).create()
            // The arguments are positional: multiReceiver, isAggregates, isRead, matching the
            // CheckBoxMenuCreator constructor order.
            17, 19 -> CheckBoxMenuCreator(multiReceiver,isAggregates, isRead).create()
            else -> InBoxMenuCreator(isRead, multiReceiver,isAggregates).create()
        }

    }

}
