/*
 * Base activity for IM screens, giving subclasses shared helpers for the soft keyboard, a network
 * check, toasts, a loading dialog and confirmation dialogs. onCreate sets a white window
 * background and a status bar with dark text. Both loading-dialog helpers work through the
 * loadingDialog property: each show first dismisses the dialog it holds, then replaces it, so only
 * the newest dialog stays referenced. Showing the keyboard is posted after SHOW_LAYOUT_DELAY,
 * while hiding it happens at once.
 */
package com.netease.android.flamingo.im.ui.activity

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.annotation.StringRes
import androidx.viewbinding.ViewBinding
import com.netease.android.core.UIThreadHelper
import com.netease.android.core.base.ui.activity.BaseViewBindingActivity
import com.netease.android.core.util.isNetworkConnected
import com.netease.android.flamingo.common.dialog.SiriusDialog
import com.netease.android.flamingo.common.dialog.SiriusLoading
import com.netease.android.flamingo.common.dialog.SiriusToast
import com.netease.android.flamingo.common.toast
import com.netease.android.flamingo.im.R

/**
 * Type parameter VB is the view binding type handed to BaseViewBindingActivity.
 */
abstract class BaseIMActivity<VB: ViewBinding> : BaseViewBindingActivity<VB>() {
    fun showInputMethod(editText: EditText) {
        // Delay so the layout is settled before the keyboard is requested
        UIThreadHelper.postDelayed(Runnable {
            editText.requestFocus()
            val imm =
                getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.showSoftInput(editText, 0)
        }, SHOW_LAYOUT_DELAY)
    }

    /**
     * Runs immediately, unlike showInputMethod. Clearing focus after hiding stops the field from
     * keeping the cursor.
     */
    fun hideInputMethod(editText: EditText) {
        val imm =
            getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(editText.windowToken, 0)
        editText.clearFocus()
    }

    /**
     * Returns false when there is no connection, showing a no-network toast only if showToast is
     * true. Otherwise it returns true with no side effect.
     */
    fun hasNetwork(showToast: Boolean): Boolean {
        if (!isNetworkConnected()) {
            if (showToast) {
                SiriusToast.Builder().setMessage(resources.getString(R.string.core__s_net_unavailable))
                    .setIcon(R.drawable.ic_no_network).show()
            }
            return false
        }
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.decorView.setBackgroundColor(Color.WHITE)
        setStatusBarColorResId(R.color.bkg_chat_title)
        setStatusBarDarkText()
    }

    fun showToast(content: String) {
        toast(content)
    }

    fun showToast(@StringRes contentRes: Int) {
        val res = getString(contentRes)
        toast(res)
    }

    /**
     * A call with only a message resolves to this overload. It forwards cancelable = true and
     * cancelOutSide = false, so back can close the dialog but a touch outside cannot.
     */
    fun showLoadingDialog(msg: String? = null) {
        showLoadingDialog(msg, true, false)
    }

    /**
     * 显示加载进度对话框
     * @param cancelable 是否可取消
     * @param cancelOutSide 点击对话框外部是否取消
     */
    fun showLoadingDialog(msg: String? = null, cancelable: Boolean = false, cancelOutSide: Boolean = false) {
        // Closes any dialog still held before the reference is overwritten, so an earlier dialog
        // is not left on screen.
        dismissLoadingDialog()
        val loading = SiriusLoading.Builder(this)
            .setMessage(msg)
            .setCancelable(cancelable)
            .setCancelOutside(cancelOutSide)
            .create()
        loadingDialog = loading
        loadingDialog?.show()
    }

    /**
     * 关闭加载进度框
     */
    fun dismissLoadingDialog() {
        // Does nothing when no dialog has been shown.
        loadingDialog?.dismiss()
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
        positiveListener: DialogInterface.OnClickListener? = null
    ): Dialog {
        return SiriusDialog.showDialog(
            context,
            title,
            content,
            btnNegativeText,
            btnPositiveText,
            canCanceledOnTouchOutside,
            cancelable,
            negativeListener,
            positiveListener
        )
    }

    /**
     * Same as showDialog, but passes false for both outside-touch and back cancellation, so only
     * the buttons close the dialog.
     */
    fun showCannotCancelDialog(
        context: Context,
        title: CharSequence? = null,
        content: CharSequence? = null,
        btnNegativeText: CharSequence? = null,
        btnPositiveText: CharSequence? = null,
        negativeListener: DialogInterface.OnClickListener? = null,
        positiveListener: DialogInterface.OnClickListener? = null
    ): Dialog {
        return SiriusDialog.showDialog(
            context,
            title,
            content,
            btnNegativeText,
            btnPositiveText,
            false,
            false,
            negativeListener,
            positiveListener
        )
    }

    companion object {
        /**
         * Delay in milliseconds, so 200 ms, before the keyboard is requested.
         */
        const val SHOW_LAYOUT_DELAY = 200L
    }
}
