/*
 * Shows a bottom sheet with a title, one action button and a cancel button. Tapping the action
 * runs the supplied callback and then dismisses the sheet; cancel only dismisses. Each setter
 * looks its view up by id on every call and asserts it is non-null, so the view must be present or
 * the call throws.
 */
package com.netease.android.flamingo.mail.dialog

import android.content.Context
import android.view.View
import android.widget.TextView

import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

import com.netease.android.flamingo.common.dialog.BaseBottomSheetDialog

import com.netease.android.flamingo.mail.R

class SiriusActionBottomDialog constructor(
    context: Context,
    private val actionClickListener: () -> Unit
) : BaseBottomSheetDialog(context) {

    override fun getContentLayoutResId(): Int =
        R.layout.sirius_dialog_layout_action_bottom_sheet

    override fun onFinishInflate(contentView: View) {
        findViewById<TextView>(R.id.action)!!.setOnClickListener {
            actionClickListener()
            // The callback runs while the sheet is still showing, before it closes.
            dismiss()
        }
        findViewById<TextView>(R.id.btnCancel)!!.setOnClickListener {
            dismiss()
        }
    }

    fun setTitleText(title: CharSequence) {
        findViewById<TextView>(R.id.title)!!.text = title
        // the title is only shown when it has text
        findViewById<TextView>(R.id.title)!!.visibility = if (title.isNotEmpty()) View.VISIBLE else View.GONE
    }

    fun setCancelText(title: CharSequence) {
        findViewById<TextView>(R.id.btnCancel)!!.text = title
    }

    fun setActionText(title: CharSequence, @ColorRes textColor: Int) {
        findViewById<TextView>(R.id.action)!!.text = title
        // textColor is a color resource id, resolved to a color value through the dialog's
        // context.
        findViewById<TextView>(R.id.action)!!.setTextColor(ContextCompat.getColor(context, textColor))
    }
}
