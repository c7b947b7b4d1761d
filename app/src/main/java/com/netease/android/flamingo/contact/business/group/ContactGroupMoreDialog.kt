/*
 * Bottom sheet with edit, delete and cancel actions for a contact group, wired up in
 * onFinishInflate. Each action first dismisses the sheet, and edit and delete then call the
 * matching ActionListener method, leaving the work to the caller.
 */
package com.netease.android.flamingo.contact.business.group

import android.content.Context
import android.view.View
import com.netease.android.flamingo.common.dialog.BaseBottomSheetDialog
import com.netease.android.flamingo.contact.business.R
import com.netease.android.flamingo.contact.databinding.ContactDialogMoreBinding

/**
 * Because listener is a var, the caller can swap it after construction, and a tap calls whichever
 * listener is set at that moment.
 */
class ContactGroupMoreDialog(context: Context, var listener: ActionListener) : BaseBottomSheetDialog(context) {

    override fun getContentLayoutResId(): Int {
        return R.layout.cb__group_dialog_more
    }

    override fun onFinishInflate(contentView: View) {
        ContactDialogMoreBinding.bind(contentView).apply {
            sheetCancel.setOnClickListener {
                dismiss()
            }
            moreMenuEdit.setOnClickListener {
                dismiss()
                listener.edit()
            }
            moreMenuDelete.setOnClickListener {
                dismiss()
                listener.delete()
            }
        }
    }

    interface ActionListener {
        fun edit()
        fun delete()
    }
}
