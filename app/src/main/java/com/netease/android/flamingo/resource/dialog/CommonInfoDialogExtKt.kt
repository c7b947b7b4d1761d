/*
 * Shows a single-button information dialog and defines showWithCheck, the show step shared with
 * the alert dialog. That step makes the window background transparent, sets the width to 315dp and
 * shows the dialog only while the activity is neither finishing nor destroyed.
 */
package com.netease.android.flamingo.resource.dialog

import android.app.Activity
import android.app.Dialog
import android.text.method.ScrollingMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import com.netease.android.core.extension.dp2px
import com.netease.android.flamingo.resource.databinding.CommonTitleSingleButtonMsgDialogLayoutBinding

/**
 * Maximum number of message lines shown before the text view scrolls.
 */
const val DIALOG_MAX_LINE_COUNT = 5
private const val DIALOG_WIDTH = 315

/**
 * @param para InfoDialogPara 弹窗参数
 * @return dialog 实例对象，可手动dismiss
 */
fun Activity.showInfoDialog(para: InfoDialogPara): Dialog {
     val dialog = Dialog(this).apply {
         setCanceledOnTouchOutside(para.disMissOutClick)
         setCancelable(para.disMissOutClick)
     }
    val alertBinding = CommonTitleSingleButtonMsgDialogLayoutBinding.inflate(LayoutInflater.from(this))
    alertBinding.apply {
        tvAlertTitle.text = para.title
        tvContent.apply {
            // A null or blank message hides the content view.
            if (para.message.isNullOrBlank()) {
                visibility = View.GONE
            } else {
                text = para.message
            }
            movementMethod = ScrollingMovementMethod.getInstance()
            // 限制内容显示行数
            maxLines = DIALOG_MAX_LINE_COUNT
        }
        btnAlertOk.apply {
            text = para.okBtnText
            setOnClickListener {
                // The OK callback always receives false as its flag.
                para.okClickCallBack.invoke(dialog, false)
                dialog.dismiss()
            }
        }
    }
    dialog.showWithCheck(this)
    dialog.setContentView(alertBinding.root)
    dialog.window?.setLayout(DIALOG_WIDTH.dp2px(), WindowManager.LayoutParams.WRAP_CONTENT)
    return dialog
}


/**
 * The callers here set the content view after this returns and reapply the width.
 */
fun Dialog.showWithCheck(context: Activity) {
    window?.setBackgroundDrawableResource(android.R.color.transparent)
    window?.setLayout(DIALOG_WIDTH.dp2px(), WindowManager.LayoutParams.WRAP_CONTENT)
    // 页面已结束或销毁时不再显示
    if (!context.isFinishing && !context.isDestroyed) {
        show()
    }
}
