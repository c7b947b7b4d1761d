/*
 * A bubble-styled popup menu for composing mail, with its color, pointer size and corner radius
 * set in the constructor. Its save-as-template button first notifies CpsMoreWindowListener and
 * then asks DismissListener to close the popup; both are set after construction and may be absent,
 * in which case that step does nothing.
 */
package com.netease.android.flamingo.mail.message.writemessage.view

import android.content.Context
import android.view.View

import com.netease.android.core.AppContext
import com.netease.android.core.util.DensityUtils
import com.netease.android.flamingo.common.dialog.bubble.BubbleLayout
import com.netease.android.flamingo.mail.R

class ComposeMoreWindow : BubbleLayout {

    constructor(context: Context) : super(context) {
        View.inflate(context, R.layout.menu_compose_more_layout, this)
        bubbleColor = AppContext.getColor(R.color.c_262A33)
        lookLength = DensityUtils.dip2px(context, 7f)
        lookWidth = DensityUtils.dip2px(context, 14f)
        bubbleRadius = DensityUtils.dip2px(context, 6f)
        findViewById<View>(R.id.bt_save_as_template).setOnClickListener {
            listener?.onSaveTemplateClick()
            dismissListener?.dismiss()
        }
    }

    private var listener: CpsMoreWindowListener? = null

    private var dismissListener: DismissListener? = null

    /**
     * Calling it with no argument or null clears the listener, so a click then only triggers
     * dismissal.
     */
    fun setCpsMoreListener(listener: CpsMoreWindowListener? = null) {
        this.listener = listener
    }

    fun setDismissListener(dismissListener: DismissListener) {
        this.dismissListener = dismissListener
    }

    interface CpsMoreWindowListener {
        fun onSaveTemplateClick()
    }

    interface DismissListener {
        fun dismiss()
    }

}
