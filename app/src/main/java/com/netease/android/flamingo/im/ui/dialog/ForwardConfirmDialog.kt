/*
 * A confirmation dialog that shows the forward targets and an optional title, and on confirm hands
 * the same target list to a listener. show() is the entry point: it builds the dialog, attaches
 * the listener and shows it under TAG. The targets and title come from constructor parameters and
 * the listener from a field, and none of them is saved with the fragment state. Both buttons
 * dismiss the dialog while allowing state loss, so a click after state has been saved does not
 * throw.
 */
package com.netease.android.flamingo.im.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.viewbinding.ViewBinding
import com.netease.android.flamingo.im.databinding.DialogForwardConfirmBinding
import com.netease.android.flamingo.im.ui.activity.ForwardActivity

/**
 * 转发确认
 */
class ForwardConfirmDialog(
    private val mTargets: List<ForwardActivity.TargetItem> = emptyList(),
    private val title: String = ""
) : BaseViewBindingDlgFragment(), View.OnClickListener {
    companion object {
        private const val TAG = "ForwardConfirmDialog"

        fun show(
            manager: FragmentManager,
            title: String = "",
            targets: List<ForwardActivity.TargetItem>,
            listener: OnConfirmClickListener?
        ) {
            // The listener is set after construction but before show, so it is in place before any
            // button can be clicked.
            val dlg = ForwardConfirmDialog(targets,title)
            dlg.mOnConfirmClickListener = listener
            dlg.show(manager, TAG)
        }
    }

    private lateinit var mBinding: DialogForwardConfirmBinding
    private var mOnConfirmClickListener: OnConfirmClickListener? = null

    override fun initViewBinding(
        inflater: LayoutInflater,
        parent: ViewGroup?
    ): ViewBinding {
        // mBinding must be assigned here, because the base class calls this before
        // onCreateView(view, state), which reads it; attachToRoot is false because the framework
        // attaches the returned root itself.
        mBinding = DialogForwardConfirmBinding.inflate(inflater, parent, false)
        return mBinding
    }

    override fun onClick(v: View) {
        if (v == mBinding.vgBtnDlgForward.tvCancelDlg) {
            dismissAllowingStateLoss()
        } else if (v == mBinding.vgBtnDlgForward.tvConfirmDlg) {
            // With a null listener, confirm only closes the dialog.
            mOnConfirmClickListener?.onDialogConfirmClick(mTargets)
            dismissAllowingStateLoss()
        }
    }

    override fun onCreateView(view: View, savedInstanceState: Bundle?) {
        if (savedInstanceState != null) {
            // The targets and the listener are not restored with the fragment, so a dialog
            // recreated by the system closes.
            dismissAllowingStateLoss()
            return
        }
        mBinding.vgBtnDlgForward.tvCancelDlg.setOnClickListener(this)
        mBinding.vgBtnDlgForward.tvConfirmDlg.setOnClickListener(this)
        mBinding.vgTargetDlgForward.setTargets(mTargets)
        // A blank title keeps the text that the layout already has.
        if (title.isNotBlank()) mBinding.tvTitleDlgForward.text = title
    }

    interface OnConfirmClickListener {
        fun onDialogConfirmClick(sessionTargetItemList: List<ForwardActivity.TargetItem>)
    }

}
