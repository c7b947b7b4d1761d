/*
 * Adds IM screen helpers on top of BaseFragment: plain toasts, a connectivity check that can warn
 * the user, one loading dialog at a time kept in the loadingDialog property, and two thin wrappers
 * over SiriusDialog.showDialog. showLoadingDialog dismisses and clears any earlier loading dialog
 * before building a new one, and dismissLoadingDialog clears the reference after dismissing, so at
 * most one loading dialog is tracked and repeated calls are harmless.
 */
package com.netease.android.flamingo.im.ui.fragment

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import com.netease.android.core.base.ui.fragment.BaseFragment
import com.netease.android.core.util.isNetworkConnected
import com.netease.android.flamingo.common.dialog.SiriusDialog
import com.netease.android.flamingo.common.dialog.SiriusLoading
import com.netease.android.flamingo.common.dialog.SiriusToast
import com.netease.android.flamingo.common.toast
import com.netease.android.flamingo.im.R

abstract class BaseIMFragment : BaseFragment() {

    open fun showToast(content: String) {
        toast(content)
    }

    /**
     * Does nothing when no loading dialog is held; clearing the field afterwards lets later show
     * or dismiss calls see that none is open.
     */
    fun dismissLoadingDialog() {
        loadingDialog?.let {
            it.dismiss()
            loadingDialog = null
        }
    }

    /**
     * Returns false when isNetworkConnected reports no connection, and only then, if showToast is
     * true, shows the no-network toast with its icon.
     */
    open fun hasNetwork(showToast: Boolean): Boolean {
        if (!isNetworkConnected()) {
            if (showToast) {
                SiriusToast.Builder().setMessage(resources.getString(R.string.core__s_net_unavailable)).setIcon(R.drawable.ic_no_network).show()
            }
            return false
        }
        return true
    }

    /**
     * Replaces any loading dialog already shown so two never stack. Without a context the fragment
     * builds nothing and loadingDialog stays null. The dialog is built as cancelable, and msg is
     * passed to setMessage as is, null included.
     */
    fun showLoadingDialog(msg: String? = null) {
        loadingDialog?.let {
            it.dismiss()
            loadingDialog = null
        }
        context?.let {
            loadingDialog = SiriusLoading.Builder(it).apply {
                setCancelable(true)
                setMessage(msg)
            }.create()
            loadingDialog?.show()
        }
    }

    /**
     * Calls the same SiriusDialog.showDialog as showDialog but passes false in the two positions
     * where showDialog passes canCanceledOnTouchOutside and cancelable.
     */
    fun showCannotCancelDialog(
        context: Context,
        title: CharSequence? = null,
        content: CharSequence? = null,
        btnNegativeText: CharSequence? = null,
        btnPositiveText: CharSequence? = null,
        negativeListener: DialogInterface.OnClickListener? = null,
        positiveListener: DialogInterface.OnClickListener? = null,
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
            positiveListener)
    }

    /**
     * Forwards every argument to SiriusDialog.showDialog in order and returns the dialog it
     * builds; by default both cancel flags are true.
     */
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
            positiveListener)
    }
}
