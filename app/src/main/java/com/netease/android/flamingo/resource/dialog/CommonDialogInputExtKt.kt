/*
 * Builds and shows a single-line input dialog from a CommonInputDialogPara and wires the text
 * field to its buttons and callbacks. Each text change passes the current text and an
 * InputViewHandle to onTextChangeCallback; the handle lets the caller mark the field as erroneous
 * or clear that state. The OK button gives okClick the same handle and leaves dismissal to the
 * caller, while cancel dismisses first and then reports the text. OK is enabled only while the
 * field is non-empty, and a clear button shows while there is text.
 */
package com.netease.android.flamingo.resource.dialog

import android.app.Activity
import android.app.Dialog
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.PasswordTransformationMethod
import android.text.method.ScrollingMovementMethod
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.TextView
import com.netease.android.core.AppContext
import com.netease.android.core.extension.autoVisibility
import com.netease.android.core.extension.dp2px
import com.netease.android.core.simple_listener.SimpleTextWatcher
import com.netease.android.core.util.hideSoftInput
import com.netease.android.flamingo.resource.R

/**
 * 输入弹窗
 */
fun Activity.showInputDialog(para: CommonInputDialogPara): Dialog {
    val dialog = Dialog(this).apply {
        // The back key never cancels; outside taps cancel only when outSideClickEnable is set.
        setCancelable(false)
        setCanceledOnTouchOutside(para.outSideClickEnable)
    }
    val root = View.inflate(this, R.layout.common_dialog_single_line_input, null)
    val tvTitle = root.findViewById<TextView>(R.id.tv_alert_title)
    val tvContent = root.findViewById<TextView>(R.id.tv_content)
    tvContent.text = para.content
    tvContent.movementMethod = ScrollingMovementMethod.getInstance()
    tvContent.maxLines = 5
    val edtText = root.findViewById<EditText>(R.id.et_content)
    val tips = root.findViewById<TextView>(R.id.errorTips)
    val btnCancel = root.findViewById<TextView>(R.id.btn_alert_cancel)
    val btnSure = root.findViewById<TextView>(R.id.btn_alert_ok)
    val line = root.findViewById<View>(R.id.v_alert_line)
    val cleanEmail = root.findViewById<View>(R.id.cleanEmail)
    //输入框类型
    para.inputType?.run {
        // Any given input type also turns on password masking.
        edtText.inputType = this
        edtText.transformationMethod = PasswordTransformationMethod.getInstance();
    }

    edtText.addTextChangedListener(object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(s: Editable?) {
            cleanEmail.autoVisibility(s != null && s.isNotEmpty())
        }
    })

    val inputViewHandle = object : InputViewHandle {
        override fun hideErrorMessage() {
            edtText.setBackgroundResource(R.drawable.common_bg_round_8_fill2)
            tips.visibility = View.GONE
        }

        // A blank error only switches the field to the error background, and the tips keep
        // whatever visibility they had.
        override fun showErrorMessage(error: String) {
            edtText.setBackgroundResource(R.drawable.common_bg_round_8_fill2_error)
            if (error.isNotBlank()) {
                tips.visibility = View.VISIBLE
                tips.text = error
            }
        }

    }
    //长度控制
    if (para.textLimitLength > 0) {
        // A limit of zero or less means no filter; a limit of 20 stops input at 20 characters.
        edtText.filters = arrayOf(InputFilter.LengthFilter(para.textLimitLength))
    }
    edtText.addTextChangedListener(object : SimpleTextWatcher() {
        override fun afterTextChanged(editable: Editable) {
            cleanEmail.autoVisibility(editable.isNotEmpty(), true)
            val textStr = edtText.text.toString()
            // This is registered before the initial setText, so the callback also runs for
            // editContent.
            para.onTextChangeCallback.invoke(textStr, inputViewHandle)
        }
    })
    edtText.setText(para.editContent)
    cleanEmail.setOnClickListener {
        // Clearing fires the watchers, which hide this button and disable OK.
        edtText.setText("")
    }
    if (TextUtils.isEmpty(para.title)) {
        tvTitle.visibility = View.GONE
    } else {
        tvTitle.text = para.title
    }


    // 弹窗显示内容
    if (!TextUtils.isEmpty(para.content)) {
        tvContent.text = para.content
        tvContent.visibility = View.VISIBLE
    } else {
        tvContent.visibility = View.GONE
    }

    // An empty cancel text hides both the cancel button and its divider line.
    if (TextUtils.isEmpty(para.btnCancelText)) {
        btnCancel.visibility = View.GONE
        line.visibility = View.GONE
    } else {
        btnCancel.text = para.btnCancelText
    }
    btnSure.text =
        if (TextUtils.isEmpty(para.btnSureText)) AppContext.getString(R.string.core__ok) else para.btnSureText

    para.hintText?.run {
        edtText.hint = this
    }
    edtText.addTextChangedListener(object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(s: Editable?) {
            // Any character, whitespace included, enables OK.
            btnSure.isEnabled = !(s == null || s.isEmpty())
        }
    })
    // This watcher was added after the initial setText, so the starting state is set here by hand.
    btnSure.isEnabled = edtText.text.isNotEmpty()


    btnSure.text = if (para.btnSureText.isNullOrBlank()) AppContext.getString(R.string.core__ok) else para.btnSureText
    btnCancel.setOnClickListener {
        hideSoftInput(edtText.windowToken)
        dialog.dismiss()
        // The dialog is dismissed before the callback, which still gets the text as it stood.
        para.cancelClick.invoke(dialog, edtText.text.toString())
    }
    btnSure.setOnClickListener {
        hideSoftInput(edtText.windowToken)
        // The dialog stays open here; okClick is expected to dismiss it or show an error through
        // the handle.
        para.okClick.invoke(dialog, edtText.text.toString(), inputViewHandle)
    }
    dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
    dialog.show()
    dialog.window?.setLayout(315.dp2px(), WindowManager.LayoutParams.WRAP_CONTENT)
    // The keyboard is forced visible and the field is focused, so typing can start at once.
    dialog.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
    edtText.requestFocus()
    dialog.setContentView(root)
    return dialog
}

/**
 * 单个编辑输入框
 */
fun CommonInputDialogPara.showInputDialog(context: Activity) {
    // The Dialog returned by showInputDialog is dropped here.
    context.showInputDialog(this)
}
