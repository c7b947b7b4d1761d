/*
 * Shows the detail screen for one message. start() puts the message id and owner address into the
 * Intent, and onCreate sets the bar colours and back button before calling loadMessageDetail. That
 * method reads both extras, shows a loading state and observes the view model's LiveData. On
 * success, renderUI fills in the subject, header, recipients, HTML body and attachments and then
 * shows the content; on failure, an error page offers a retry that runs the whole load again.
 */
package com.netease.android.flamingo.mail.data.waimao

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import com.netease.android.core.AppContext
import com.netease.android.core.base.ui.activity.BaseViewBindingActivity
import com.netease.android.core.base.ui.page_state.PageStatusConfig
import com.netease.android.flamingo.mail.R
import com.netease.android.flamingo.mail.data.MailHtmlElementParser
import com.netease.android.flamingo.mail.data.model.MailDetailsModel
import com.netease.android.flamingo.mail.data.model.asDatabaseModel
import com.netease.android.flamingo.mail.databinding.MailActivityWaimaoMessageDetailBinding
import com.netease.android.flamingo.mail.message.detail.otherdetail.MessageContentHelper

class WaimaoMessageDetailActivity : BaseViewBindingActivity<MailActivityWaimaoMessageDetailBinding>() {
    companion object {
        private const val MID_EXT = "mid_ext"
        private const val EMAIL_EXT = "email_ext"

        /**
         * The owner is stored under EMAIL_EXT and read back as the email that loadMessageDetail
         * sends to the request and to each attachment wrapper.
         */
        @JvmStatic
        fun start(context: Context, owner: String, mid: String) {
            context.startActivity(
                Intent(context, WaimaoMessageDetailActivity::class.java)
                    .putExtra(MID_EXT, mid)
                    .putExtra(EMAIL_EXT, owner)
            )
        }
    }

    val viewModel: WaimaoMessageDetailViewModel by viewModels()
    /**
     * Set in initViewBinding; renderUI passes it to the header helper next to binding, and reading
     * it before it is set throws because it is lateinit.
     */
    lateinit var mBinding: MailActivityWaimaoMessageDetailBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStatusBarDarkText()
        setNavColor(R.color.color_fill_2)
        setStatusBarColorResId(R.color.color_fill_2)
        binding.navigation.setOnClickListener {
            finish()
        }
        // Runs only after the back button is wired, so the user can leave while loading.
        loadMessageDetail()
    }

    override fun initViewBinding(): MailActivityWaimaoMessageDetailBinding {
        mBinding = MailActivityWaimaoMessageDetailBinding.inflate(layoutInflater)
        return mBinding
    }

    /**
     * mid turns the attachments into database models, and email goes into every attachment
     * wrapper.
     */
    private fun renderUI(mailDetailsModel: MailDetailsModel, mid: String, email: String) {
        // The HTML may be null here; a null parsed content becomes an empty string when the body
        // is rendered.
        val mailHtmlElementParser = MailHtmlElementParser(mailDetailsModel.html?.content, false)
        binding.gapLine.setVisibility(View.VISIBLE)
        binding.sender.getRoot().setVisibility(View.VISIBLE)
        binding.tvSubject.setText(fixSubject(mailDetailsModel.subject))
        // The header helper also receives the address layout root.
        WaimaoMessageHeaderHelper().render(
            mBinding.sender, mailDetailsModel, binding.addressLayout.getRoot()
        )
        WaimaoMessageReceiverHelper().render(binding.addressLayout, mailDetailsModel)
        MessageContentHelper().render(
            binding.webView, mailHtmlElementParser.content ?: ""
        )
        val mailAttachments = mailDetailsModel.attachments
        // Inline attachments are shown in the body, so only the others are listed
        val attachments = mailAttachments?.asDatabaseModel(mid)?.filter {
            !it.inlined
        }?.map {
            WaimaoAttachmentWrapper(it, email)
        }
        // Cloud attachments come from the parsed HTML, not from the attachment list.
        val cloudAttachment = mailHtmlElementParser.findCloudAttachment()
        WaimaoMessageAttachmentHelper().render(
            mid, attachments, cloudAttachment, binding.mailAttachment
        )
    }

    /**
     * A null, "" or "  " subject returns the placeholder string; any other subject is returned
     * unchanged.
     */
    private fun fixSubject(subject: String?): String {
        if (subject.isNullOrBlank()) {
            return getString(R.string.core__s_no_summary)
        }
        return subject
    }

    fun loadMessageDetail() {
        // Missing extras become empty strings and are still sent with the request.
        val mid = intent.getStringExtra(MID_EXT) ?: ""
        val email = intent.getStringExtra(EMAIL_EXT) ?: ""
        binding.pageStatusLayout.showLoading()
        // Each call creates a new LiveData and a new observer, so every retry starts a separate
        // fetch.
        viewModel.fetchUnderMessageDetail(email, mid).observe(this) { result ->
            if (result.isSuccess) {
                // When a success carries no data, neither renderUI nor showContent runs.
                result.data?.run {
                    renderUI(this, mid, email)
                    binding.pageStatusLayout.showContent()
                }
            } else {
                // The retry action calls loadMessageDetail again, which shows the loading state
                // before fetching.
                binding.pageStatusLayout.showError(PageStatusConfig(
                    backgroundColor = AppContext.getColor(R.color.color_fill_2),
                    tipsMsg = AppContext.getString(R.string.core__str_loading_error_retry),
                    imageResId = R.drawable.page_status_img_load_empty,
                    actionText = getString(com.netease.android.core.R.string.core__retry),
                    action = {
                        loadMessageDetail()
                    }
                ))
            }
        }
    }
}
