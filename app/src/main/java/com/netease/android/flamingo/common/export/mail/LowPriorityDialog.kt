/*
 * Asks the user to confirm moving addresses to low priority, then calls a LowPriorityListener. The
 * companion show() reads a persisted "don't ask again" flag: when it is set, show() calls the
 * listener at once; otherwise it shows the dialog. The dialog reads its addresses, original
 * priority and page from the arguments bundle, and its listener from a plain field. The tip row
 * toggles the choice in memory only. Either button saves the choice, dismisses the dialog and
 * records a tracking event, and only Confirm calls the listener.
 */
package com.netease.android.flamingo.common.export.mail

import android.app.Dialog
import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentManager
import com.netease.android.core.util.mmkv.config.KVBool
import com.netease.android.flamingo.common.R
import com.netease.android.flamingo.common.databinding.MailFragmentDialogLowPriorityBinding
import com.netease.android.flamingo.common.dialog.BaseDialogFragment
import com.netease.android.flamingo.common.model.MailAddress
import com.netease.android.flamingo.common.track.EventTracker

class LowPriorityDialog : BaseDialogFragment() {

    /**
     * Held only in memory and set through setListener, not stored in the arguments, so it is null
     * after the fragment is recreated.
     */
    private var mLowListener: LowPriorityListener? = null
    private var mBinding: MailFragmentDialogLowPriorityBinding? = null
    private lateinit var mPromptKV: KVBool
    /**
     * Starts from the stored flag and changes only in this dialog; it is written back only when
     * Cancel or Confirm is pressed.
     */
    private var mPromptNoLonger: Boolean = false
    private var mEmails: ArrayList<MailAddress>? = null
    private var mOriginPriority: String? = null
    private var mPage = ""

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Unchecked cast of the parcelable list; it stays null when arguments are missing.
        mEmails = arguments?.get(KEY_TARGET_EMAILS) as ArrayList<MailAddress>?
        mOriginPriority = arguments?.get(KEY_ORIGIN_PRIORITY) as String?
        mPage = arguments?.getString(KEY_SOURCE_PAGE) ?: ""
        // Uses the same key and default of false as show(), so both read the same stored choice.
        mPromptKV = KVBool(KV_MARK_PRIORITY_LOW_DIALOG_NO_LONGER, false)
        mPromptNoLonger = mPromptKV.get()

        return super.onCreateDialog(savedInstanceState)
    }

    override fun onCreateView(view: View, savedInstanceState: Bundle?) {
        setCanceledOnTouchOutside(false)
        if (savedInstanceState != null && mLowListener == null) {
            // The listener is not restored with the fragment, so a recreated dialog cannot mark.
            dismiss()
            return
        }
        val binding = MailFragmentDialogLowPriorityBinding.bind(view)


        binding.btnCancel.setOnClickListener {
            // Saving true here makes the next show() skip the dialog and call the listener
            // directly.
            mPromptKV.put(mPromptNoLonger)
            dismiss()
            EventTracker.trackEvent(
                "low_priority_window", mapOf(
                    "page" to mPage,
                    "select_no" to (if (mPromptNoLonger) "是" else "否"),
                    "follow_action" to "取消"
                )
            )
        }
        binding.btnConfirm.setOnClickListener {
            mPromptKV.put(mPromptNoLonger)
            mLowListener?.let { listener ->
                if (mOriginPriority == null || mEmails.isNullOrEmpty()) {
                    return@let
                }
                // Non-null assertions hold because the guard above returned otherwise.
                listener.onMarkLowPriority(mOriginPriority!!, mEmails!!)
            }
            dismiss()
            EventTracker.trackEvent(
                "low_priority_window", mapOf(
                    "page" to mPage,
                    "select_no" to (if (mPromptNoLonger) "是" else "否"),
                    "follow_action" to "确定"
                )
            )
        }

        binding.tipLayout.setOnClickListener {
            // Only flips the local choice and the checkbox icon; nothing is persisted until a
            // button is pressed.
            mPromptNoLonger = !mPromptNoLonger
            if (mPromptNoLonger) {
                binding.ivTip.setImageResource(R.drawable.common__ck_rect_checked)
            } else {
                binding.ivTip.setImageResource(R.drawable.common__ck_rect_unchecked)
            }
        }
        mBinding = binding
    }


    override fun getLayoutResId(): Int {
        return R.layout.mail__fragment_dialog_low_priority
    }

    fun setListener(listener: LowPriorityListener) {
        mLowListener = listener
    }

    companion object {
        private const val KEY_TARGET_EMAILS = "KEY_TARGET_EMAILS"
        private const val KEY_ORIGIN_PRIORITY = "KEY_ORIGIN_PRIORITY"
        private const val KEY_SOURCE_PAGE = "KEY_SOURCE_PAGE"

        /**
         * Public key for the persisted boolean. It defaults to false, so the dialog appears until
         * the user opts out.
         */
        const val KV_MARK_PRIORITY_LOW_DIALOG_NO_LONGER =
            "KV_MARK_PRIORITY_LOW_DIALOG"

        fun newInstance(
            originPriority: String,
            targetEmails: ArrayList<MailAddress>,
            page: String,
            listener: LowPriorityListener
        ): LowPriorityDialog {
            val dialog = LowPriorityDialog()
            val bundle = Bundle()
            // Only the addresses, the priority and the page go in the bundle; the listener is
            // attached directly below.
            bundle.putParcelableArrayList(KEY_TARGET_EMAILS, targetEmails)
            bundle.putString(KEY_ORIGIN_PRIORITY, originPriority)
            bundle.putString(KEY_SOURCE_PAGE, page)
            dialog.arguments = bundle
            dialog.setListener(listener)

            return dialog
        }

        fun show(
            manager: FragmentManager,
            originPriority: String,
            targetEmails: ArrayList<MailAddress>,
            page: String,
            listener: LowPriorityListener
        ) {
            val promptKV = KVBool(KV_MARK_PRIORITY_LOW_DIALOG_NO_LONGER, false)
            // When the user has opted out, the listener runs synchronously with no dialog and no
            // tracking event.
            if (promptKV.get()){
                listener.onMarkLowPriority(originPriority, targetEmails)
            } else {
                newInstance(originPriority, targetEmails, page, listener).show(
                    manager,
                    "RemoveShareDialog"
                )
            }
        }
    }

}
