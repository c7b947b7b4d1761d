/*
 * A FrameLayout that inflates the notify-priority header layout as its child and exposes it
 * through binding. Callers wire the two buttons through setOnAction. Every constructor inflates
 * the same layout, so the view is usable whether it is built in code or from XML.
 */
package com.netease.android.flamingo.mail.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.netease.android.flamingo.mail.databinding.MailListHeaderNotifyPriorityBinding

/**
 邮件列表头部提示启用通知View
 */
class NotifyPriorityView : FrameLayout {

    /**
     * Set in every constructor by inflating with attachToRoot true, so the layout root already
     * sits inside this FrameLayout.
     */
    var binding: MailListHeaderNotifyPriorityBinding

    constructor(context: Context) : super(context) {
        binding = MailListHeaderNotifyPriorityBinding.inflate(LayoutInflater.from(context), this, true)
    }

    /**
     * Only forwards clicks. Hiding the header or opening settings is left to the lambdas the
     * caller passes.
     */
    fun setOnAction(closeNotifyAction: () -> Unit, jumpNotifyAction: () -> Unit) {
        //开启通知
        binding.btOpenNotification.setOnClickListener { jumpNotifyAction() }
        //关闭提示
        binding.closeNotification.setOnClickListener { closeNotifyAction() }
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        binding = MailListHeaderNotifyPriorityBinding.inflate(LayoutInflater.from(context), this, true)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        binding = MailListHeaderNotifyPriorityBinding.inflate(LayoutInflater.from(context), this, true)
    }
}
