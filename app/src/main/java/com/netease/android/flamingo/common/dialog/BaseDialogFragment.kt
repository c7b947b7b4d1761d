package com.netease.android.flamingo.common.dialog

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment

/**
 * Base for dialogs built from a layout resource: the layout of getLayoutResId is inflated and handed
 * to the two-argument onCreateView hook.
 */
abstract class BaseDialogFragment : DialogFragment() {

    private val dismissListeners = mutableListOf<OnDismissListener>()

    abstract fun getLayoutResId(): Int

    open fun onCreateView(view: View, savedInstanceState: Bundle?) {
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(getLayoutResId(), container, false)
        onCreateView(view, savedInstanceState)
        return view
    }

    /**
     * False: the dialog window takes the screen width with a transparent background, so the
     * layout's own background and margins show. True: the subclass sizes the window itself.
     */
    open fun customWidth(): Boolean = false

    override fun onStart() {
        super.onStart()
        if (!customWidth()) {
            dialog?.window?.let {
                it.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                it.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            }
        }
    }

    /**
     * Does nothing while no dialog exists.
     */
    fun setCanceledOnTouchOutside(outsideTouchable: Boolean) {
        dialog?.setCanceledOnTouchOutside(outsideTouchable)
    }

    fun addOnDismissListener(listener: OnDismissListener) {
        dismissListeners.add(listener)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        dismissListeners.toList().forEach { it.onDismiss() }
    }

    interface OnDismissListener {
        fun onDismiss()
    }
}
