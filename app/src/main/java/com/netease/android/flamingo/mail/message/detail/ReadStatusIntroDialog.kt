/*
 * Shows a read-status introduction dialog with a "no longer remind" checkbox and two buttons. Each
 * button records the same tracking event, carrying the checkbox state and which option was chosen,
 * then passes the checkbox state to the listener and dismisses the dialog. The companion show
 * method attaches the listener before showing the dialog, and onStart sizes the window once it
 * exists.
 */
package com.netease.android.flamingo.mail.message.detail

import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import com.netease.android.core.AppContext
import com.netease.android.core.extension.dp2px
import com.netease.android.flamingo.common.dialog.BaseDialogFragment
import com.netease.android.flamingo.common.track.EventTracker
import com.netease.android.flamingo.mail.R

class ReadStatusIntroDialog : BaseDialogFragment() {
    /**
     * Nullable and read through safe calls, so a missing view counts as unchecked.
     */
    var checkBox: CheckBox? = null
    private lateinit var tvCancel: TextView
    private lateinit var tvOK: TextView
    /**
     * If no listener is set, the buttons still track the event and dismiss.
     */
    var statusButtonClickedListener: OnStatusButtonClickedListener? = null

    override fun getLayoutResId(): Int {
        return R.layout.mail__dialog_read_status_hint
    }

    override fun onCreateView(view: View, savedInstanceState: Bundle?) {
        tvCancel = view.findViewById(R.id.mail_read_status_cancel_btn)
        tvOK = view.findViewById(R.id.mail_read_status_confirm_btn)
        checkBox = view.findViewById(R.id.mail_read_status_cancel_checkbox)

        // One map is shared by both buttons, and each click overwrites both of its keys before
        // tracking.
        val extMap = HashMap<String, String>(2)
        tvOK.setOnClickListener {
            if (checkBox?.isChecked == true) {
                extMap["noLongerRemindState"] = "true"
            } else {
                extMap["noLongerRemindState"] = "false"
            }
            extMap["options"] = "查看阅读状态"
            EventTracker.trackEvent("click_options_mailTraceBeginnerPage", extMap)
            // The listener is called before dismiss, with the same checkbox value that was
            // tracked.
            statusButtonClickedListener?.onStatusButtonReview(checkBox?.isChecked == true)
            dismiss()
        }
        tvCancel.setOnClickListener {
            if (checkBox?.isChecked == true) {
                extMap["noLongerRemindState"] = "true"
            } else {
                extMap["noLongerRemindState"] = "false"
            }
            extMap["options"] = "取消"
            EventTracker.trackEvent("click_options_mailTraceBeginnerPage", extMap)
            statusButtonClickedListener?.onStatusButtonCanceled(checkBox?.isChecked == true)
            dismiss()
        }

        // Touching outside the dialog does not close it.
        setCanceledOnTouchOutside(false)
    }

    override fun onStart() {
        super.onStart()
        // Set after super.onStart so the dialog window is available. The width is the screen width
        // minus the dialog_margin_left dimension, and the height is a fixed 424 dp converted to
        // pixels.
        dialog?.window?.setLayout(
            AppContext.screenWidth() - AppContext.application.resources
                .getDimensionPixelSize(com.netease.android.flamingo.common.R.dimen.dialog_margin_left), 424.dp2px()
        )
    }

    /**
     * isChecked carries the checkbox state at the moment the button was clicked.
     */
    interface OnStatusButtonClickedListener {
        fun onStatusButtonReview(isChecked: Boolean)
        fun onStatusButtonCanceled(isChecked: Boolean)
    }

    companion object {
        const val TAG = "ReadStatusIntroDialog"

        fun show(
            manager: FragmentManager, statusButtonClickedListener: OnStatusButtonClickedListener
        ) {
            // The listener is assigned directly on the new instance rather than through fragment
            // arguments.
            val id = ReadStatusIntroDialog()
            id.statusButtonClickedListener = statusButtonClickedListener
            id.show(manager, TAG)
        }
    }
}
