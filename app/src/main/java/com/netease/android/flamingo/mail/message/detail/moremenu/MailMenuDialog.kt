/*
 * Builds the bottom-sheet "more" menu for one mail message. The message flags go to
 * MailMenuGenerator, and the items it returns are split by inTopMen into a top grid and a bottom
 * list. Picking an item in either list passes it to onItemClick and then dismisses the dialog,
 * while the cancel button only dismisses. The init block reads binding, so onFinishInflate must
 * already have run by then, or the lateinit access throws.
 */
package com.netease.android.flamingo.mail.message.detail.moremenu

import android.content.Context
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager

import com.netease.android.core.extension.dp2px
import com.netease.android.core.views.recycleritem.SpaceItemDecoration
import com.netease.android.flamingo.common.dialog.BaseBottomSheetDialog
import com.netease.android.flamingo.common.dialog.MenuItem
import com.netease.android.flamingo.mail.R
import com.netease.android.flamingo.mail.databinding.MailDialogMessageMenuBinding

class MailMenuDialog(
    context: Context,
    folderId: Int,
    isRead: Boolean,
    hasRecall: Boolean,
    inThread: Boolean,
    hasAttachments: Boolean,
    isTop: Boolean,
    isDeffer: Boolean,
    isRedFlag: Boolean,
    isTranslateMenu: Boolean,
    isTeamType: Boolean,
    onItemClick: (MailMenuItem) -> Unit
) : BaseBottomSheetDialog(context) {

    /**
     * Set only in onFinishInflate, from the view inflated from getContentLayoutResId.
     */
    private lateinit var binding: MailDialogMessageMenuBinding

    init {
        val menuList = MailMenuGenerator.generate(
            folderId,
            isRead,
            hasRecall,
            inThread,
            hasAttachments,
            isTop,
            isDeffer,
            isRedFlag,
            isTranslateMenu,
            isTeamType
        )

        binding.topRv.run {
            // One column per top item puts every top item in a single row; for example, four top
            // items give a grid of four columns.
            layoutManager =
                GridLayoutManager(context, menuList.filter { it.inTopMen }.count())
            addItemDecoration(SpaceItemDecoration(8.dp2px(), false))

            // onItemClick runs before dismiss, so the handler sees the item while the dialog is
            // still showing.
            adapter = TopAdapter { item ->
                onItemClick(item)
                this@MailMenuDialog.dismiss()
            }.apply {
                submitList(menuList.filter { it.inTopMen })
            }
        }

        binding.bottomRv.run {
            adapter = MenuAdapter { item ->
                onItemClick(item)
                this@MailMenuDialog.dismiss()
            }.apply {
                // Items not marked for the top go here, so each generated item appears in exactly
                // one of the two lists.
                submitList(menuList.filter { !it.inTopMen })
            }
        }

        binding.btnCancel.setOnClickListener {
            dismiss()
        }
    }

    override fun getContentLayoutResId(): Int {
        return R.layout.mail__dialog_message_menu
    }

    override fun onFinishInflate(contentView: View) {
        binding = MailDialogMessageMenuBinding.bind(contentView)
    }

    override fun eightPercentMode(): Boolean {
        return true
    }

    override fun getDialogBackground(): Int {
        return R.drawable.mail__bg_menu_op_dialog
    }
}

/**
 * A missing icon becomes 0, and the caller's id is used in place of anything taken from the menu
 * type.
 */
fun MailMenuItem.asMenuItem(id: Int): MenuItem {
    return MenuItem(iconResId ?: 0, id, title)
}
