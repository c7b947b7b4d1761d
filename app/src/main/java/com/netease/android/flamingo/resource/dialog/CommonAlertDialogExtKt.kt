/*
 * Builds and shows a two-button confirm dialog from a DialogPara. It has a title, an optional
 * scrolling message, an optional checkbox option, and OK and cancel buttons whose callbacks
 * receive the dialog and a boolean. Showing goes through showWithCheck, so the dialog stays hidden
 * when the activity is finishing or destroyed, but it is still returned.
 */
package com.netease.android.flamingo.resource.dialog

import android.app.Activity
import android.app.Dialog
import android.text.method.ScrollingMovementMethod
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import com.netease.android.core.AppContext
import com.netease.android.core.extension.dp2px
import com.netease.android.flamingo.resource.R
import com.netease.android.flamingo.resource.databinding.CommonAlertDialogLayoutBinding

/**
 *
 * @param para DialogPara 弹窗参数
 * @return dialog 实例对象，可手动dismiss
 */
fun Activity.showAlert(para: DialogPara): Dialog {
    // One flag, disMissOutClick, controls both outside-touch dismissal and back-key cancellation.
    val dialog = Dialog(this).apply {
        setCanceledOnTouchOutside(para.disMissOutClick)
        setCancelable(para.disMissOutClick)
    }
    val alertBinding = CommonAlertDialogLayoutBinding.inflate(LayoutInflater.from(this))
    alertBinding.apply {
        tvAlertTitle.text = para.title
        // A blank optionText leaves the option row untouched, and the OK callback then always gets
        // false instead of the checkbox state.
        val existOption = para.optionText.isNotBlank()
        btnAlertOk.apply {
            text = para.okBtnText
            setOnClickListener {
                // The callback runs before dismiss, so it still sees the dialog open.
                para.okClickCallBack.invoke(dialog, if (existOption) option.isChecked else false)
                dialog.dismiss()
            }
        }
        tvContent.run {
            // Together with maxLines, this lets a message longer than five lines scroll inside the
            // text view.
            movementMethod = ScrollingMovementMethod.getInstance()
            // 限制内容显示行数
            maxLines = 5
            if (para.contentCenter) {
                gravity = Gravity.CENTER
            }
        }
        if (existOption) {
            optionLayout.visibility = View.VISIBLE
            option.isChecked = para.optionDefaultChecked
            tvOption.apply {
                text = para.optionText
                setOnClickListener {
                    // Tapping the label toggles the checkbox, so the whole text acts as a hit
                    // target.
                    option.isChecked = !option.isChecked
                }
            }
        }
        if (para.message.isBlank()) {
            tvContent.visibility = View.GONE
        } else {
            tvContent.visibility = View.VISIBLE
            tvContent.text = para.message
        }
        btnAlertCanel.run {
            text = para.cancelBtnText
            setOnClickListener {
                // The cancel callback always receives false, whatever the checkbox shows.
                para.cancelClickCallback.invoke(dialog, false)
                dialog.dismiss()
            }
        }
        if (para.okBtnColorIsRed) {
            btnAlertOk.setTextColor(AppContext.getColor(R.color.color_error_6))
        }
    }
    dialog.showWithCheck(this)
    // The content view is set after showWithCheck, and the 315dp width is applied again once the
    // content is in place.
    dialog.setContentView(alertBinding.root)
    dialog.window?.setLayout(315.dp2px(), WindowManager.LayoutParams.WRAP_CONTENT)
    return dialog
}
