/*
 * Shows a bottom sheet offering edit and delete actions for a contact and forwards the choice to
 * the given listener. Cancel only closes the sheet.
 */
package com.netease.android.flamingo.contact.view

import android.content.Context
import android.view.View
import com.netease.android.flamingo.common.dialog.BaseBottomSheetDialog
import com.netease.android.flamingo.contact.R
import com.netease.android.flamingo.contact.databinding.ContactDialogMoreBinding

class ContactMoreDialog(context: Context, var listener: ActionListener)
    : BaseBottomSheetDialog(context) {

    override fun getContentLayoutResId(): Int {
        return R.layout.contact__dialog_more
    }

    override fun onFinishInflate(contentView: View) {
        val binding = ContactDialogMoreBinding.bind(contentView)
        binding.sheetCancel.setOnClickListener {
            dismiss()
        }
        // Each action dismisses the sheet before calling the listener, so the listener runs while
        // the sheet is already closing.
        binding.moreMenuEdit.setOnClickListener {
            dismiss()
            listener.edit()
        }
        binding.moreMenuDelete.setOnClickListener {
            dismiss()
            listener.delete()
        }
    }

    interface ActionListener {

        fun edit()

        fun delete()
    }
}
