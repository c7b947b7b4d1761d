/*
 * Shows a standalone detail page for one mail, either another team member's mail or a mail of type
 * TYPE_SHARED_TO_WX. onCreate reads the id, teamId and type extras and settles the type;
 * loadDetail then shows a loading state and observes the view model result for that type. Each
 * result handler switches the page status layout to the content, to an error page without an
 * action, or to a retry error page whose action calls loadDetail again. renderUI fills the
 * subject, sender, receivers, web body and attachments from a MailDetailsModel through helper
 * classes.
 */
package com.netease.android.flamingo.mail.message.detail.otherdetail

import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.netease.android.core.AppContext
import com.netease.android.core.base.ui.activity.BaseViewBindingActivity
import com.netease.android.core.base.ui.page_state.PageStatusConfig
import com.netease.android.flamingo.mail.R
import com.netease.android.flamingo.mail.data.MailHtmlElementParser
import com.netease.android.flamingo.mail.data.model.MailDetailsModel
import com.netease.android.flamingo.mail.data.model.WxSharedMailDetail
import com.netease.android.flamingo.mail.data.model.asDatabaseModel
import com.netease.android.flamingo.mail.databinding.MailActivitySimpleDetailBinding
import com.netease.android.flamingo.mail.message.detail.otherdetail.bean.MailAttachmentWrapper
import com.netease.android.flamingo.mail.message.detail.otherdetail.viewmodel.SimpleMailDetailViewModel
import kotlin.jvm.JvmField

/**
 * 团队内他人邮件或微信分享的邮件中间页
 */
@Route(path = "/mail/in-team-detail")
class SimpleMailDetailActivity : BaseViewBindingActivity<MailActivitySimpleDetailBinding>() {

    /**
     * Checked only against the failure code in dealWithMailInTeamResult; the shared-mail handler
     * ignores its code.
     */
    private val NOT_FOUNT_CODE = "404"

    /**
     * Marked for ARouter injection, but onCreate reassigns all three fields from the intent
     * extras, and a missing extra becomes an empty string.
     */
    @JvmField
    @Autowired(name = "id")
    var mid: String = ""

    @JvmField
    @Autowired(name = "teamId")
    var teamId: String = ""

    @JvmField
    @Autowired(name = "type")
    var type: String = ""

    val viewModel by viewModels<SimpleMailDetailViewModel>()

    override fun initViewBinding(): MailActivitySimpleDetailBinding {
        return MailActivitySimpleDetailBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStatusBarDarkText()
        setNavColor(R.color.color_fill_2)
        setStatusBarColorResId(R.color.color_fill_2)
        intent.apply {
            mid = getStringExtra("id") ?: ""
            teamId = getStringExtra("teamId") ?: ""
            this@SimpleMailDetailActivity.type = getStringExtra("type") ?: ""
            // Any non-empty teamId forces the in-team path, so teamId "t1" with type
            // TYPE_SHARED_TO_WX still loads as an in-team mail. A type matching neither known
            // value leaves the page in its loading state, because loadDetail starts no request for
            // it.
            if (teamId.isNotEmpty() || this@SimpleMailDetailActivity.type.isEmpty()) {
                // teamId不为空或未指定类型时，按团队内他人邮件处理
                this@SimpleMailDetailActivity.type = "TYPE_MAIL_IN_TEAM"
            }
        }
        binding.navigation.setOnClickListener {
            finish()
        }
        // Must run after the type is settled above, since loadDetail branches on it.
        loadDetail()
    }

    private fun dealWithWxShareResult(isSuccess: Boolean, code: String?, data: WxSharedMailDetail?) {
        if (isSuccess) {
            // A null result or available false shows the error page with no action; available true
            // with a null email shows the content view without rendering anything.
            if (data?.available == true) {
                data.email?.let { renderUI(it) }
                binding.pageStatusLayout.showContent()
            } else {
                binding.pageStatusLayout.showError(
                    PageStatusConfig(
                        backgroundColor = AppContext.getColor(R.color.color_fill_2),
                        tipsMsg = AppContext.getString(R.string.mail__s_mail_in_team_racall),
                        imageResId = R.drawable.page_status_img_hope,
                        actionText = null
                    )
                )
            }
        } else {
            binding.pageStatusLayout.showError(
                PageStatusConfig(
                    backgroundColor = AppContext.getColor(R.color.color_fill_2),
                    tipsMsg = AppContext.getString(R.string.core__str_loading_error_retry),
                    imageResId = R.drawable.page_status_img_load_empty,
                    actionText = getString(com.netease.android.core.R.string.core__retry),
                    action = {
                        loadDetail()
                    }
                )
            )
        }
    }

    private fun dealWithMailInTeamResult(isSuccess: Boolean, code: String?, model: MailDetailsModel?) {
        if (isSuccess) {
            model?.let { renderUI(it) }
            binding.pageStatusLayout.showContent()
        } else {
            // Only code "404" gives the error page without a retry action; any other failure,
            // including a null code, offers retry.
            if (NOT_FOUNT_CODE == code) {
                binding.pageStatusLayout.showError(
                    PageStatusConfig(
                        backgroundColor = AppContext.getColor(R.color.color_fill_2),
                        tipsMsg = AppContext.getString(R.string.mail__s_mail_in_team_racall),
                        imageResId = R.drawable.page_status_img_hope,
                        actionText = null
                    )
                )
                return
            }
            binding.pageStatusLayout.showError(
                PageStatusConfig(
                    backgroundColor = AppContext.getColor(R.color.color_fill_2),
                    tipsMsg = AppContext.getString(R.string.core__str_loading_error_retry),
                    imageResId = R.drawable.page_status_img_load_empty,
                    actionText = getString(com.netease.android.core.R.string.core__retry),
                    action = {
                        loadDetail()
                    }
                )
            )
        }
    }

    private fun fixSubject(subject: String?): String {
        // Null, empty and whitespace-only subjects all show the placeholder string instead.
        return if (subject.isNullOrBlank()) getString(R.string.core__s_no_summary)
        else subject
    }

    private fun loadDetail() {
        val pageStatusLayout = binding.pageStatusLayout
        // The loading state stays until the observer's handler replaces it with content or an
        // error.
        pageStatusLayout.showLoading()
        if (type == "TYPE_MAIL_IN_TEAM") {
            // Each call, including every retry, asks the view model for a new LiveData and
            // observes it for the activity lifecycle.
            viewModel.loadMailInTeam(mid, teamId).observe(this, {
                dealWithMailInTeamResult(isSuccess = it.isSuccess, code = it.code, model = it.data?.email)
            })
        } else if (type == "TYPE_SHARED_TO_WX") {
            viewModel.loadWxSharedMailDetail(mid).observe(this, {
                dealWithWxShareResult(isSuccess = it.isSuccess, code = it.code, data = it.data)
            })
        }
    }

    private fun renderUI(model: MailDetailsModel) {
        val mailBody = model.html
        // The same parser supplies both the body passed to the web view and the cloud attachments
        // found further down.
        val elementParser = MailHtmlElementParser(mailBody?.content, false)
        binding.gapLine.visibility = View.VISIBLE
        binding.sender.root.visibility = View.VISIBLE
        binding.tvSubject.text = fixSubject(model.subject)

        MessageHeaderHelper().render(binding.sender, model, binding.addressLayout.root)
        MessageReceiverHelper().render(binding.addressLayout, model)
        // The web view gets an empty string when the parser yields no content.
        MessageContentHelper().render(binding.webView, elementParser.content ?: "")

        // Attachments are converted with this mail's id, inlined ones are dropped, and each
        // remaining one is wrapped with teamId. A null attachment list stays null and is passed on
        // as is.
        val attachmentWrapper = model.attachments?.asDatabaseModel(mid)
            ?.filterNot { it.inlined }
            ?.map { MailAttachmentWrapper(it, teamId) }

        // 从正文中解析云附件
        val cloudAttachment = elementParser.findCloudAttachment()
        // The helper is built with the settled type and receives both the regular attachments and
        // the cloud attachments parsed from the body.
        SimpleMessageAttachmentHelper(type).render(
            mid,
            attachmentWrapper,
            cloudAttachment,
            binding.mailAttachment
        )
    }
}
