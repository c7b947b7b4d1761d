/*
 * Shows a dialog with up to three space lines passed in as arguments, each grey up to and
 * including its full-width colon and red after it. A server setting decides what the main button
 * does: it either just closes the dialog or posts a request mail through ConfigViewModel and
 * toasts the result. show() puts the strings in the Bundle, onCreate reads them back, and
 * onCreateView binds the views and wires the buttons.
 */
package com.netease.android.flamingo.clouddisk.ui

import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.View

import androidx.fragment.app.FragmentManager

import com.netease.android.core.extension.getColor
import com.netease.android.flamingo.clouddisk.R
import com.netease.android.flamingo.clouddisk.databinding.CloudDialogRemindTipsBinding
import com.netease.android.flamingo.clouddisk.vm.ConfigViewModel
import com.netease.android.flamingo.common.toast
import com.netease.android.flamingo.common.toastSuccess
import com.netease.android.flamingo.common.account.AccountManager
import com.netease.android.flamingo.common.account.authority.AuthorityManager
import com.netease.android.flamingo.common.dialog.BaseDialogFragment
import com.netease.android.flamingo.common.track.EventTracker

class SpaceWarningDialog : BaseDialogFragment() {

    /**
     * Created on first use inside the click listener, which runs on the main thread, so
     * unsynchronized lazy is enough.
     */
    private val viewModel by lazy(LazyThreadSafetyMode.NONE) { ConfigViewModel() }

    override fun getLayoutResId(): Int {
        return R.layout.cloud__dialog_remind_tips
    }

    private lateinit var binding: CloudDialogRemindTipsBinding

    /**
     * Null when the caller passed null; the matching block in onCreateView is then skipped and
     * that TextView is left as the layout has it.
     */
    private var pSpace: String? = null
    private var eSpace: String? = null
    private var cSpace: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Read here, before onCreateView uses them; fragment arguments are also restored when the
        // fragment is recreated.
        pSpace = arguments?.getString(EX_P_SPACE)
        eSpace = arguments?.getString(EX_E_SPACE)
        cSpace = arguments?.getString(EX_C_SPACE)
    }

    override fun onCreateView(view: View, savedInstanceState: Bundle?) {
        binding = CloudDialogRemindTipsBinding.bind(view)

        // A null value, 0 or 2 means the dialog only needs acknowledging; any other value turns on
        // the request-mail path.
        val noticeType: Int? = AuthorityManager.getInt("EDISK_CAPACITY", "NOTICE_TYPE")

        // 申请扩容按钮提示文字内容要更改，并只需要用户点击知道即可。
        val isJustKnow = (noticeType == null || noticeType == 0 || noticeType == 2)
        // Hide line2 and the cancel button and relabel the main button, since there is nothing to
        // cancel.
        if (isJustKnow) {
            binding.line2.visibility = View.GONE
            binding.cancel.visibility = View.GONE
            binding.applyForSpace.text = getString(R.string.core__s_i_know)
        }

        binding.applyForSpace.setOnClickListener {
            if (isJustKnow) {
                dismiss()
            } else {
                // Sends the lowercased product version name, the nickname and the email; a missing
                // version or nickname becomes an empty string.
                viewModel.sendApplyVolumeMail(
                    AuthorityManager.getProductVersion()?.name?.lowercase() ?: "",
                    AccountManager.getNickname() ?: "",
                    AccountManager.getEmail()
                ).observe(this) {
                    // Only an explicit true counts as success; false or a null payload shows the
                    // other toast. In both cases the dialog closes once the reply arrives.
                    val has = it.data == true
                    if (has) {
                        toastSuccess(getString(R.string.cloud__has_already_sent_the_mail))
                    } else {
                        toast(getString(R.string.cloud__apply_mail_already_sent))
                    }
                    dismiss()
                }
                // The click is tracked right away, without waiting for the mail reply.
                EventTracker.trackEvent(
                    "click_docs_capacity_limit_application_for_capacity",
                    mapOf("service_version" to (AuthorityManager.getProductVersion()?.verName ?: ""))
                )

            }
        }
        binding.cancel.setOnClickListener {
            dismiss()
        }

        // Example: for a 10-character string with the colon at index 4, the spans are 0..5 grey
        // and 5..10 red. With no colon, indexOf gives -1, so the grey span is empty and the whole
        // text turns red.
        pSpace?.run {
            val ss = SpannableStringBuilder(this)
            val dotIndex = pSpace?.indexOf("：")
            ss.setSpan(
                ForegroundColorSpan(getColor(R.color.color_text_3)),
                0,
                dotIndex!! + 1,
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE
            )
            ss.setSpan(
                ForegroundColorSpan(getColor(R.color.color_error_6)),
                dotIndex + 1,
                pSpace?.length!!,
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE
            )
            binding.personSpace.text = ss
            binding.personSpace.visibility = View.VISIBLE
        }
        // Same colouring as above, shown in enterpriseSpace.
        eSpace?.run {
            val dotIndex = eSpace?.indexOf("：")
            val ss = SpannableStringBuilder(this)
            ss.setSpan(
                ForegroundColorSpan(getColor(R.color.color_text_3)),
                0,
                dotIndex!! + 1,
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE
            )
            ss.setSpan(
                ForegroundColorSpan(getColor(R.color.color_error_6)),
                dotIndex + 1,
                eSpace?.length!!,
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE
            )
            binding.enterpriseSpace.text = ss
            binding.enterpriseSpace.visibility = View.VISIBLE
        }
        // Same again for cSpace, shown in cloudSpace.
        cSpace?.run {
            val dotIndex = cSpace?.indexOf("：")
            val ss = SpannableStringBuilder(this)
            ss.setSpan(
                ForegroundColorSpan(getColor(R.color.color_text_3)),
                0,
                dotIndex!! + 1,
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE
            )
            ss.setSpan(
                ForegroundColorSpan(getColor(R.color.color_error_6)),
                dotIndex + 1,
                cSpace?.length!!,
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE
            )
            binding.cloudSpace.text = ss
            binding.cloudSpace.visibility = View.VISIBLE
        }
    }

    companion object {
        const val EX_P_SPACE = "EX_P_SPACE"
        const val EX_E_SPACE = "EX_E_SPACE"
        const val EX_C_SPACE = "EX_C_SPACE"

        /**
         * Any of the three strings may be null, and each one is stored as given. No tag is passed,
         * so the dialog cannot be found by tag later.
         */
        fun show(fm: FragmentManager, pSpace: String?, eSpace: String?, cSpace: String?) {
            SpaceWarningDialog().apply {
                arguments = Bundle().apply {
                    putString(EX_P_SPACE, pSpace)
                    putString(EX_E_SPACE, eSpace)
                    putString(EX_C_SPACE, cSpace)

                }
            }.show(fm, null)
        }
    }
}
