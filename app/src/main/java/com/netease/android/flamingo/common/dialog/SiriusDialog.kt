package com.netease.android.flamingo.common.dialog

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.core.widget.doAfterTextChanged
import com.netease.android.core.AppContext
import com.netease.android.core.extension.dp2px
import com.netease.android.core.extension.getColor
import com.netease.android.core.util.ImageUtils
import com.netease.android.core.util.PadUtils
import com.netease.android.core.util.hideSoftInput
import com.netease.android.core.util.language.LanguageUtils
import com.netease.android.flamingo.common.R

/**
 * Builders for the app's custom dialogs. Every builder shows the dialog before returning it, so
 * callers get a visible dialog they can dismiss later.
 */
object SiriusDialog {

    /**
     * Receives the option's new checked state on every tap on the option row.
     */
    fun interface OptionClickListener {
        fun onOptionClick(isSelected: Boolean)
    }

    fun showCannotCancelDialog(
        context: Context,
        title: CharSequence? = null,
        content: CharSequence? = null,
        btnNegativeText: CharSequence? = null,
        btnPositiveText: CharSequence? = null,
        negativeListener: DialogInterface.OnClickListener? = null,
        positiveListener: DialogInterface.OnClickListener? = null,
        positiveButtonTextColor: Int = R.color.app_color,
        contentGravity: Int = Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL
    ) {
        // Passes false for both outside touch and back, and hides the close button, so only the
        // two buttons can close this dialog.
        showDialog(context, title, content, btnNegativeText, btnPositiveText, false, false, negativeListener, positiveListener, positiveButtonTextColor, contentGravity, false)
    }

    fun showDialog(
        context: Context,
        title: CharSequence? = null,
        content: CharSequence? = null,
        btnNegativeText: CharSequence? = null,
        btnPositiveText: CharSequence? = null,
        canCanceledOnTouchOutside: Boolean = true,
        cancelable: Boolean = true,
        negativeListener: DialogInterface.OnClickListener? = null,
        positiveListener: DialogInterface.OnClickListener? = null,
        positiveButtonTextColor: Int = R.color.app_color,
        contentGravity: Int = Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL,
        showCloseBtn: Boolean = false,
    ): Dialog {
        val dialog = Dialog(context)
        dialog.setCanceledOnTouchOutside(canCanceledOnTouchOutside)
        // setCanceledOnTouchOutside(true) also turns cancelable back on, so setCancelable has to
        // run second for cancelable = false to hold; once it is false, outside touches no longer
        // close the dialog either.
        dialog.setCancelable(cancelable)
        val contentView = View.inflate(context, R.layout.sirius_dialog, null)
        val titleView = contentView.findViewById<TextView>(R.id.tv_alert_title)
        val contentText = contentView.findViewById<TextView>(R.id.tv_alert_content)
        val btnCancelListener = contentView.findViewById<Button>(R.id.btn_alert_cancel)
        val btnOKListener = contentView.findViewById<Button>(R.id.btn_alert_ok)
        val mCloseView = contentView.findViewById<ImageView>(R.id.btn_close)
        // Button text is 14sp for English and 16sp otherwise; the textSize setter works in sp.
        if (LanguageUtils.isEnglishLocal()){
            btnCancelListener.textSize = 14f
            btnOKListener.textSize = 14f
        } else {
            btnCancelListener.textSize = 16f
            btnOKListener.textSize = 16f
        }
        btnOKListener.setTextColor(getColor(positiveButtonTextColor))

        val lineView = contentView.findViewById<View>(R.id.v_alert_line)
        val spaceView = contentView.findViewById<View>(R.id.space)
        if (showCloseBtn) {
            mCloseView.visibility = View.VISIBLE
        }
        // An empty or null title hides the title view instead of leaving an empty line.
        if (TextUtils.isEmpty(title)) {
            titleView.visibility = View.GONE
        } else {
            titleView.text = title
        }
        // Without content the spacer is shown in place of the text so the buttons keep their
        // distance from the title.
        if (!TextUtils.isEmpty(content)) {
            contentText.gravity = contentGravity
            contentText.text = content
            contentText.visibility = View.VISIBLE
            spaceView.visibility = View.GONE
        } else {
            contentText.visibility = View.GONE
            spaceView.visibility = View.VISIBLE
        }
        // An empty negative text hides both the cancel button and its divider, leaving a single
        // full-width OK button.
        if (TextUtils.isEmpty(btnNegativeText)) {
            btnCancelListener.visibility = View.GONE
            lineView.visibility = View.GONE
        } else {
            btnCancelListener.text = btnNegativeText
        }
        // An empty positive text falls back to the localized OK string, so the positive button
        // always has a label.
        btnOKListener.text = if (TextUtils.isEmpty(btnPositiveText)) AppContext.getString(R.string.core__ok) else btnPositiveText
        btnCancelListener.setOnClickListener { onDialogNegative(negativeListener, dialog, it) }
        btnOKListener.setOnClickListener { onDialogPositive(positiveListener, dialog, it) }
        mCloseView.setOnClickListener { onDialogDismiss(dialog, it) }
        // A transparent window background lets the layout's own background show instead of the
        // default dialog frame.
        dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
        // The window is sized only after show(), once its decor exists, so the theme's default
        // width does not replace it; the content view is attached last.
        dialog.show()

        // Tablets get a fixed 315dp width. Phones get the full screen width minus
        // dialog_margin_left, e.g. 1080px minus 96px gives a 984px-wide window.
        val screenWidth = PadUtils.run {
            if (isTabletDevice()) {
                315.dp2px()
            } else {
                getScreenSize(context).x - AppContext.application.resources.getDimensionPixelSize(R.dimen.dialog_margin_left)
            }
        }
        dialog.window?.setLayout(screenWidth, WindowManager.LayoutParams.WRAP_CONTENT)
        dialog.setContentView(contentView)
        return dialog
    }

    /**
     * 展示图片弹框
     */
    fun showDialogImage(
        context: Context?,
        imageUrl: String?,// 图片地址
        touchOutside: Boolean,
        cancelListener: DialogInterface.OnClickListener?,
        sureListener: DialogInterface.OnClickListener?
    ): AlertDialog {
        val builder = AlertDialog.Builder(context)
        val dialog = builder.create()
        dialog.setCanceledOnTouchOutside(touchOutside)
        // setCancelable(false) runs last, so back and outside touches are both ignored whatever
        // touchOutside says. The dialog closes only when a listener does it.
        dialog.setCancelable(false)
        val contentView = View.inflate(context, R.layout.sirius_dialog_image, null)
        val sureImg = contentView.findViewById<ImageView>(R.id.iv_alert_image_sure)
        val cancleImg = contentView.findViewById<ImageView>(R.id.iv_alert_image_cancle)
        // With an empty or null URL nothing is loaded and the view keeps its layout image; the
        // non-null assertion is reached only after the empty check.
        if (!TextUtils.isEmpty(imageUrl)) {
            ImageUtils.loadImage(sureImg, imageUrl!!)
        }

        sureImg.setOnClickListener { onDialogImageSure(sureListener, dialog, it) }
        cancleImg.setOnClickListener { onDialogImageCancel(cancelListener, dialog, it) }
        dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
        dialog.show()
        dialog.window?.setLayout(
            AppContext.screenWidth() - AppContext.application.resources.getDimensionPixelSize(R.dimen.dialog_margin_left),
            WindowManager.LayoutParams.WRAP_CONTENT
        )
        dialog.setContentView(contentView)
        return dialog
    }

    /**
     * 弹出带选择框的dialog
     */
    fun showDialogWithOption(
        context: Context,
        title: CharSequence? = null,
        content: CharSequence? = null,
        btnNegativeText: CharSequence? = null,
        btnPositiveText: CharSequence? = null,
        canCanceledOnTouchOutside: Boolean = true,
        cancelable: Boolean = true,
        negativeListener: DialogInterface.OnClickListener? = null,
        positiveListener: DialogInterface.OnClickListener? = null,
        positiveButtonTextColor: Int = R.color.app_color,
        contentGravity: Int = Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL,
        optionText: String? = null,
        defaultOption: Boolean = true,
        optionListener: OptionClickListener
    ): Dialog {
        val dialog = Dialog(context)
        dialog.setCanceledOnTouchOutside(canCanceledOnTouchOutside)
        dialog.setCancelable(cancelable)
        val contentView = View.inflate(context, R.layout.sirius_dialog_with_option, null)
        val titleView = contentView.findViewById<TextView>(R.id.tv_alert_title)
        val contentText = contentView.findViewById<TextView>(R.id.tv_alert_content)
        val btnCancelListener = contentView.findViewById<Button>(R.id.btn_alert_cancel)
        val btnOKListener = contentView.findViewById<Button>(R.id.btn_alert_ok)

        val optionTextView = contentView.findViewById<TextView>(R.id.tv_opt_info)
        val optionLayout = contentView.findViewById<View>(R.id.opt_layout)
        val optionSelector = contentView.findViewById<ImageView>(R.id.bt_opt_selector)
        // An empty or null optionText hides the whole option row, and optionListener is then never
        // called.
        if (optionText != null && optionText.isNotEmpty()) {
            optionLayout.visibility = View.VISIBLE
            optionTextView.text = optionText
            // The initial state is not reported to optionListener, so callers start from
            // defaultOption themselves. The positive listener never receives the option state
            // either.
            optionSelector.tag = if (defaultOption) "true" else "false"
            optionSelector.setImageResource(if (defaultOption) R.drawable.danxuanfuxuankuang_gouxuan else R.drawable.danxuanfuxuankuang_weigouxuan)
            optionLayout.setOnClickListener { onOptionToggle(optionSelector, optionListener, it) }
        } else {
            optionLayout.visibility = View.GONE
        }

        btnOKListener.setTextColor(getColor(positiveButtonTextColor))
        val lineView = contentView.findViewById<View>(R.id.v_alert_line)
        val spaceView = contentView.findViewById<View>(R.id.space)
        if (TextUtils.isEmpty(title)) {
            titleView.visibility = View.GONE
        } else {
            titleView.text = title
        }
        if (!TextUtils.isEmpty(content)) {
            contentText.gravity = contentGravity
            contentText.text = content
            contentText.visibility = View.VISIBLE
            spaceView.visibility = View.GONE
        } else {
            contentText.visibility = View.GONE
            spaceView.visibility = View.VISIBLE
        }
        if (TextUtils.isEmpty(btnNegativeText)) {
            btnCancelListener.visibility = View.GONE
            lineView.visibility = View.GONE
        } else {
            btnCancelListener.text = btnNegativeText
        }
        btnOKListener.text = if (TextUtils.isEmpty(btnPositiveText)) AppContext.getString(R.string.core__ok) else btnPositiveText
        btnCancelListener.setOnClickListener { onOptionDialogNegative(negativeListener, dialog, it) }
        btnOKListener.setOnClickListener { onOptionDialogPositive(positiveListener, dialog, it) }
        dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
        dialog.show()
        dialog.window?.setLayout(
            PadUtils.getScreenSize(context).x - AppContext.application.resources.getDimensionPixelSize(R.dimen.dialog_margin_left),
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        dialog.setContentView(contentView)
        return dialog
    }

    private fun onOptionToggle(
        ck: ImageView,
        optionListener: OptionClickListener,
        v: View
    ) {
        // The checked state lives in the view tag as the string "true" or "false". It is flipped
        // first, and the listener then gets the new state.
        ck.tag = if ("true" == ck.tag) "false" else "true"
        ck.setImageResource(if ("true" == ck.tag) R.drawable.danxuanfuxuankuang_gouxuan else R.drawable.danxuanfuxuankuang_weigouxuan)
        optionListener.onOptionClick("true" == ck.tag)
    }

    @JvmStatic
    fun onOptionDialogNegative(
        cancelClick: DialogInterface.OnClickListener?,
        dialog: Dialog,
        v: View
    ) {
        // With a listener present the dialog stays open until the listener dismisses it.
        if (cancelClick != null) {
            cancelClick.onClick(dialog, DialogInterface.BUTTON_NEGATIVE)
        } else {
            dialog.dismiss()
        }
    }

    @JvmStatic
    fun onOptionDialogPositive(
        okClick: DialogInterface.OnClickListener?,
        dialog: Dialog,
        v: View
    ) {
        if (okClick != null) {
            okClick.onClick(dialog, DialogInterface.BUTTON_POSITIVE)
        } else {
            dialog.dismiss()
        }
    }

    fun showIKnowDialogImage(
        context: Context,
        sourceID: Int,
        touchOutside: Boolean,
        cancelListener: DialogInterface.OnClickListener?,
        sureListener: DialogInterface.OnClickListener?
    ): AlertDialog {
        val builder = AlertDialog.Builder(context)
        val dialog = builder.create()
        dialog.setCanceledOnTouchOutside(touchOutside)
        // Back and outside touches are ignored because cancelable is set false last. With both
        // listeners null, nothing on screen closes this dialog.
        dialog.setCancelable(false)
        val contentView = View.inflate(context, R.layout.sirius_dialog_iknowimage, null)
        val sureImg = contentView.findViewById<ImageView>(R.id.iv_alert_image_sure)
        val cancleImg = contentView.findViewById<View>(R.id.iv_alert_image_cancle)
        sureImg.setImageResource(sourceID)
        sureImg.setOnClickListener { onIKnowImageSure(sureListener, dialog, it) }
        cancleImg.setOnClickListener { onIKnowImageCancel(cancelListener, dialog, it) }
        dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
        dialog.show()
        dialog.window?.setLayout(
            PadUtils.getScreenSize(context).x - AppContext.application.resources.getDimensionPixelSize(R.dimen.dialog_margin_left),
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        dialog.setContentView(contentView)
        return dialog
    }

    /**
     * 输入框dialog
     */
    fun showInputDialog(
        context: Context,
        title: CharSequence?,
        content: CharSequence? = null,
        hintText: CharSequence? = null,
        btnCancelText: CharSequence? = AppContext.getString(R.string.core__cancel),
        btnSureText: CharSequence? = AppContext.getString(R.string.core__ok),
        touchOutside: Boolean = true,
        maxLength: Int? = null,
        tips: String? = null,
        cancelClick: (Dialog) -> Unit,
        okClick: (String, Dialog) -> Unit
    ): Dialog {
        val dialog = Dialog(context)
        dialog.setCanceledOnTouchOutside(touchOutside)
        // Cancelable is set false after touchOutside, so neither back nor outside touches close
        // the input dialog. Only cancelClick or okClick can.
        dialog.setCancelable(false)
        val contentView = View.inflate(context, R.layout.sirius_dialog_single_line_input, null)
        val titleView = contentView.findViewById<TextView>(R.id.tv_alert_title)
        val contentEt = contentView.findViewById<EditText>(R.id.et_content)
        val btnCancelListener = contentView.findViewById<TextView>(R.id.btn_alert_cancel)
        val btnOKListener = contentView.findViewById<TextView>(R.id.btn_alert_ok)
        val lineView = contentView.findViewById<View>(R.id.v_alert_line)
        val spaceView = contentView.findViewById<View>(R.id.space)
        val clear = contentView.findViewById<View>(R.id.cleanEmail)
        // The clear button is visible only while the field has text; clearing goes through
        // setText(""), so the watchers hide it again.
        contentEt.doAfterTextChanged {
            clear.visibility = if (it.isNullOrEmpty()) View.GONE else View.VISIBLE
        }
        contentEt.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                clear.visibility = if (s.isNullOrEmpty()) View.GONE else View.VISIBLE
            }

            // 超出最大长度时截断输入并提示
            override fun afterTextChanged(s: Editable?) {
                // Null or negative maxLength means no limit, and 0 clears every input. With
                // maxLength 10, pasting 15 characters keeps the first 10, puts the cursor at 10
                // and shows the tip once. The setText call re-enters this watcher, but the length
                // is then equal to maxLength, so it stops.
                if (maxLength != null && maxLength >= 0 && s != null && s.length > maxLength) {
                    contentEt.setText(s.subSequence(0, maxLength))
                    contentEt.setSelection(maxLength)
                    if (!tips.isNullOrEmpty()) {
                        Toast.makeText(contentEt.context, tips, Toast.LENGTH_SHORT).show()
                    }
                }
            }
        })
        clear.setOnClickListener { onInputClear(contentEt, it) }

        if (TextUtils.isEmpty(title)) {
            titleView.visibility = View.GONE
        } else {
            titleView.text = title
        }
        // Prefilled content is set only when non-empty; an empty content leaves the field and
        // spacer as the layout defines them.
        if (!TextUtils.isEmpty(content)) {
            contentEt.setText(content)
            contentEt.visibility = View.VISIBLE
            spaceView.visibility = View.GONE
        }
        if (TextUtils.isEmpty(btnCancelText)) {
            btnCancelListener.visibility = View.GONE
            lineView.visibility = View.GONE
        } else {
            btnCancelListener.text = btnCancelText
        }

        btnOKListener.text = if (TextUtils.isEmpty(btnSureText)) AppContext.getString(R.string.core__ok) else btnSureText
        hintText?.let {
            contentEt.hint = hintText
        }
        // This watcher is registered after the prefill from content, so the OK button's first
        // state is set from the prefill just below. OK is enabled only while the text is
        // non-empty.
        contentEt.doAfterTextChanged {
            btnOKListener.isEnabled = !it.isNullOrEmpty()
        }
        btnOKListener.isEnabled = contentEt.text.isNotEmpty()
        btnOKListener.text = if (TextUtils.isEmpty(btnSureText)) AppContext.getString(R.string.core__ok) else btnSureText
        btnCancelListener.setOnClickListener { onInputCancel(contentEt, cancelClick, dialog, it) }
        btnOKListener.setOnClickListener { onInputConfirm(contentEt, okClick, dialog, it) }
        dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
        dialog.show()
        dialog.window?.setLayout(
            PadUtils.getScreenSize(context).x - AppContext.application.resources.getDimensionPixelSize(R.dimen.dialog_margin_left),
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // Together with requestFocus, this opens the keyboard as soon as the dialog appears.
        dialog.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
        contentEt.requestFocus()
        dialog.setContentView(contentView)
        return dialog
    }

    private fun onInputClear(contentEt: EditText, v: View) {
        contentEt.setText("")
    }

    /**
     * 输入框dialog的 确定Click
     */
    private fun onInputConfirm(
        contentEt: EditText,
        okClick: (String, Dialog) -> Unit,
        dialog: Dialog,
        v: View
    ) {
        // The keyboard is hidden first, while the EditText's window token is still attached,
        // because okClick may dismiss the dialog. This dialog is never dismissed here, so okClick
        // has to do it.
        hideSoftInput(contentEt.windowToken)
        okClick.invoke(contentEt.text.toString(), dialog)
    }

    /**
     * 输入框dialog的 取消Click
     */
    private fun onInputCancel(
        contentEt: EditText,
        cancelClick: (Dialog) -> Unit,
        dialog: Dialog,
        v: View
    ) {
        // Same order as confirm: the keyboard is hidden before cancelClick, which is responsible
        // for dismissing the dialog.
        hideSoftInput(contentEt.windowToken)
        cancelClick.invoke(dialog)
    }

    // 弹出竖排按钮dialog.
    fun showVerticalButtonDialog(
        context: Context,
        title: CharSequence? = null,
        btnNegativeText: CharSequence? = null,
        btnPositiveText: CharSequence? = null,
        canCanceledOnTouchOutside: Boolean = true,
        cancelable: Boolean = true,
        negativeListener: DialogInterface.OnClickListener? = null,
        positiveListener: DialogInterface.OnClickListener? = null,
        positiveButtonTextColor: Int = R.color.color_brand_6
    ): Dialog {
        val dialog = Dialog(context)
        dialog.setCanceledOnTouchOutside(canCanceledOnTouchOutside)
        dialog.setCancelable(cancelable)
        val contentView = View.inflate(context, R.layout.sirius_vertical_button_dialog, null)
        val titleView = contentView.findViewById<TextView>(R.id.tv_alert_title)
        val btnCancelListener = contentView.findViewById<Button>(R.id.btn_alert_cancel)
        val btnOKListener = contentView.findViewById<Button>(R.id.btn_alert_ok)
        btnOKListener.setTextColor(getColor(positiveButtonTextColor))

        val lineView = contentView.findViewById<View>(R.id.v_alert_line)
        if (TextUtils.isEmpty(title)) {
            titleView.visibility = View.GONE
        } else {
            titleView.text = title
        }
        if (TextUtils.isEmpty(btnNegativeText)) {
            btnCancelListener.visibility = View.GONE
            lineView.visibility = View.GONE
        } else {
            btnCancelListener.text = btnNegativeText
        }
        btnOKListener.text = if (TextUtils.isEmpty(btnPositiveText)) AppContext.getString(R.string.core__ok) else btnPositiveText
        btnCancelListener.setOnClickListener { onVerticalButtonNegative(negativeListener, dialog, it) }
        btnOKListener.setOnClickListener { onVerticalButtonPositive(positiveListener, dialog, it) }
        dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
        dialog.show()
        dialog.window?.setLayout(
            PadUtils.getScreenSize(context).x - AppContext.application.resources.getDimensionPixelSize(R.dimen.dialog_margin_left),
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        dialog.setContentView(contentView)
        return dialog
    }

    /**
     * Used by the close icon, which dismisses without calling either button listener.
     */
    private fun onDialogDismiss(dialog: Dialog, it: View) {
        dialog.dismiss()
    }

    private fun onVerticalButtonPositive(
        positiveListener: DialogInterface.OnClickListener?,
        dialog: Dialog,
        v: View
    ) {
        if (positiveListener != null) {
            positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE)
        } else {
            dialog.dismiss()
        }
    }

    private fun onVerticalButtonNegative(
        negativeListener: DialogInterface.OnClickListener?,
        dialog: Dialog,
        v: View
    ) {
        if (negativeListener != null) {
            negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE)
        } else {
            dialog.dismiss()
        }
    }

    private fun onDialogNegative(
        negativeListener: DialogInterface.OnClickListener?,
        dialog: Dialog,
        v: View
    ) {
        if (negativeListener != null) {
            negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE)
        } else {
            dialog.dismiss()
        }
    }


    private fun onIKnowImageSure(
        sureListener: DialogInterface.OnClickListener?,
        dialog: AlertDialog,
        v: View
    ) {
        // No dismiss happens here. A null sureListener leaves the tap with no effect.
        sureListener?.onClick(dialog, DialogInterface.BUTTON_POSITIVE)
    }

    private fun onIKnowImageCancel(
        cancelListener: DialogInterface.OnClickListener?,
        dialog: AlertDialog,
        v: View
    ) {
        cancelListener?.onClick(dialog, DialogInterface.BUTTON_NEGATIVE)
    }

    private fun onDialogPositive(
        positiveListener: DialogInterface.OnClickListener?,
        dialog: Dialog,
        v: View
    ) {
        // A given listener takes over closing the dialog; only a null listener gets the default
        // dismiss.
        if (positiveListener != null) {
            positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE)
        } else {
            dialog.dismiss()
        }
    }

    private fun onDialogImageSure(
        sureListener: DialogInterface.OnClickListener?,
        dialog: AlertDialog,
        v: View
    ) {
        // No dismiss happens here; the listener owns closing the dialog.
        sureListener?.onClick(dialog, DialogInterface.BUTTON_POSITIVE)
    }

    private fun onDialogImageCancel(
        cancelListener: DialogInterface.OnClickListener?,
        dialog: AlertDialog,
        v: View
    ) {
        cancelListener?.onClick(dialog, DialogInterface.BUTTON_NEGATIVE)
    }

}
