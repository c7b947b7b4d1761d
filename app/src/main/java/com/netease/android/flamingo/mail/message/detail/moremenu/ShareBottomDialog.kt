package com.netease.android.flamingo.mail.message.detail.moremenu

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.graphics.drawable.toBitmap
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.netease.android.core.http.Resource
import com.netease.android.flamingo.common.toastFailure
import com.netease.android.flamingo.mail.R
import com.netease.android.flamingo.mail.data.ShareRepository
import com.netease.android.flamingo.mail.data.model.QueryShareUrlResponse
import com.netease.android.flamingo.mail.databinding.MailBottomDialogShareBinding
import com.netease.android.flamingo.mail.util.wechatsdk.WeChatSdkUtil
import com.netease.android.flamingo.mail.viewmodels.ShareViewModel

/**
 * 分享邮件：分享到会话，或取分享链接后分享到微信
 */
class ShareBottomDialog() : BottomSheetDialogFragment() {

    constructor(mailId: String, subject: String, summary: String) : this() {
        arguments = bundleOf(KEY_MAIL_ID to mailId, KEY_SUBJECT to subject, KEY_SUMMARY to summary)
    }

    private val mailId: String get() = requireArguments().getString(KEY_MAIL_ID, "")
    private val subject: String get() = requireArguments().getString(KEY_SUBJECT, "")
    private val summary: String get() = requireArguments().getString(KEY_SUMMARY, "")

    interface OnShareToChatClickListener {
        fun onClickShareToChat()
    }

    private var onShareToChatClickListener: OnShareToChatClickListener? = null

    private val shareViewModel by viewModels<ShareViewModel> {
        object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                return ShareViewModel(ShareRepository()) as T
            }
        }
    }

    fun setOnShareToChatClickListener(listener: OnShareToChatClickListener) {
        onShareToChatClickListener = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = MailBottomDialogShareBinding.inflate(inflater, container, false)
        binding.tvTitle.setText(R.string.mail__share_mail)
        binding.tvShareToChat.setText(R.string.mail__share_to_session)
        binding.tvShareToWexin.setText(R.string.mail__share_to_wexin)
        binding.tvTip.setText(R.string.mail__share_to_wexin_tip)
        binding.ivClose.setOnClickListener { dismiss() }
        binding.flShareToChat.setOnClickListener {
            onShareToChatClickListener?.onClickShareToChat()
            dismiss()
        }
        binding.flShareToWexin.setOnClickListener {
            shareToWexin()
        }
        return binding.root
    }

    private fun shareToWexin() {
        if (!WeChatSdkUtil.isWexinInstalled()) {
            toastFailure(getString(R.string.mail__wexin_not_installed))
            return
        }
        shareViewModel.getShareToWeixinUrl(mailId).observe(viewLifecycleOwner) {
            handleShareResult(this, it)
        }
    }

    companion object {
        /** 拿到分享链接后把邮件作为网页分享到微信会话 */
        @JvmStatic
        fun handleShareResult(dialog: ShareBottomDialog, resource: Resource<QueryShareUrlResponse>) {
            val shareUrl = resource.data?.shareUrl
            if (!resource.isSuccess() || shareUrl.isNullOrEmpty()) {
                toastFailure(resource.message ?: dialog.getString(R.string.mail__share_url_failed))
                return
            }
            val context = dialog.requireContext()
            val thumb = context.packageManager.getApplicationIcon(context.applicationInfo).toBitmap(THUMB_SIZE, THUMB_SIZE)
            WeChatSdkUtil.shareToWx(dialog.subject, dialog.summary, thumb, shareUrl)
            dialog.dismiss()
        }

        private const val THUMB_SIZE = 120
        private const val KEY_MAIL_ID = "mail_id"
        private const val KEY_SUBJECT = "subject"
        private const val KEY_SUMMARY = "summary"
    }
}
