/*
 * Shows a rounded warning banner for a risky message and picks its text and action buttons from
 * the flags of the message passed to bindData. bindData stores that message, and the click
 * handlers wired in init read it later, so the report and trust buttons do nothing until bindData
 * has run at least once. Trusting hides the banner and sends the message id to a view model that
 * is built on the first trust click. Closing only hides the banner, the detail button opens an
 * intro web page, and reporting opens the report screen with the sender's address.
 */
package com.netease.android.flamingo.mail.stanger

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.netease.android.core.extension.autoVisibility
import com.netease.android.core.extension.clipToRoundCorner
import com.netease.android.core.extension.dp2px
import com.netease.android.core.extension.getString
import com.netease.android.core.webview.WebPageConfig
import com.netease.android.flamingo.common.model.MailAddress
import com.netease.android.flamingo.common.track.EventTracker
import com.netease.android.flamingo.common.ui.SiriusWebViewActivity
import com.netease.android.flamingo.mail.R
import com.netease.android.flamingo.mail.data.ConvMailOpRepository
import com.netease.android.flamingo.mail.data.SingleMailOpRepository
import com.netease.android.flamingo.mail.data.db.entity.MessageUiModel
import com.netease.android.flamingo.mail.databinding.MailFishingTipLayoutBinding
import com.netease.android.flamingo.mail.message.detail.MailReportActivity
import com.netease.android.flamingo.mail.viewmodels.MailInfoViewModel

class DangerMailAlert @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val mBinding: MailFishingTipLayoutBinding

    /**
     * The lazy is not synchronized, which holds because only the trust click handler touches it.
     */
    private val mailInfoViewModel: MailInfoViewModel by lazy(LazyThreadSafetyMode.NONE) {
        MailInfoViewModel(SingleMailOpRepository(), ConvMailOpRepository())
    }

    /**
     * Stays null until the first bindData call; while it is null the report and trust clicks are
     * skipped.
     */
    private var messageListModel: MessageUiModel? = null


    init {
        val binding =
            MailFishingTipLayoutBinding.inflate(LayoutInflater.from(context), this, true)
        mBinding = binding
        clipToRoundCorner(4.dp2px())
        binding.report.setOnClickListener { onReportClick(context, it) }
        binding.viewDetail.setOnClickListener { onViewDetailClick(context, it) }
        binding.close.setOnClickListener { onCloseClick(it) }
        binding.trustMail.setOnClickListener { onTrustMailClick(it) }
    }

    fun bindData(model: MessageUiModel) {
        messageListModel = model
        // Three outcomes: hidden when needShowAlert is false, the ignore-reason layout, and
        // otherwise either the phishing layout or the text-only layout.
        if (model.needShowAlert()) {
            autoVisibility(true, true)
            if (model.hasIgnoreReason() && model.hitSpecialFolder()) {
                autoVisibility(true, true)
                // INVISIBLE keeps the detail button's space, so the trust and report buttons stay
                // in the same place.
                mBinding.viewDetail.visibility = INVISIBLE
                mBinding.trustMail.visibility = VISIBLE
                mBinding.report.visibility = VISIBLE
                // For example, spamIgnoreReason "hitDomainWhite" selects tip_2, and any reason not
                // listed leaves the tip text empty.
                mBinding.tips.text =
                    when (model.spamIgnoreReason) {
                        "hitMailboxWhite" -> {
                            getString(R.string.mail__s_finsing_mail_tip_1)
                        }

                        "hitDomainWhite" -> {
                            getString(R.string.mail__s_finsing_mail_tip_2)
                        }

                        "hitUserRule" -> {
                            getString(R.string.mail__s_finsing_mail_tip_3)
                        }

                        else -> {
                            ""
                        }
                    }
            } else {
                // Phishing mail shows detail and report, and trust is made INVISIBLE rather than
                // GONE so the layout does not shift.
                if (model.isPhishingEmail()) {
                    mBinding.tips.text = getString(R.string.mail__s_fishing_mail_tip)
                    mBinding.viewDetail.visibility = VISIBLE
                    mBinding.trustMail.visibility = INVISIBLE
                    mBinding.report.visibility = VISIBLE
                } else {
                    // GONE removes all three buttons from the layout, so other alerts show the
                    // text alone.
                    mBinding.tips.text = getString(R.string.mail__s_virus_email_not_believe)
                    mBinding.viewDetail.visibility = GONE
                    mBinding.trustMail.visibility = GONE
                    mBinding.report.visibility = GONE
                }
            }
        } else {
            autoVisibility(false, true)
        }
    }

    private fun onReportClick(context: Context, view: View) {
        // Falls back to an empty string when there is no sender. The cast needs the view to be
        // hosted in an Activity, otherwise it throws ClassCastException.
        messageListModel?.let { message ->
            val owner = message.from?.firstOrNull() ?: ""
            MailReportActivity.start(
                context as Activity,
                message.id,
                MailAddress.parseAddress(owner).address
            )
        }
    }

    private fun onViewDetailClick(context: Context, view: View) {
        EventTracker.trackEvent("click_mailDetail_phishingmail_detail")
        val uri = "https://office.example/static_html/phishing_mail_intro.html"
        val webPageConfig = WebPageConfig.Builder(uri)
            .setShowMenu(false)
            .build()
        SiriusWebViewActivity.start(context, webPageConfig)
    }

    private fun onTrustMailClick(view: View) {
        // The banner is hidden before the request is sent, so it goes away whatever the outcome.
        autoVisibility(false, true)
        messageListModel?.let {
            mailInfoViewModel.trustMail(listOf(it.id))
        }
    }

    private fun onCloseClick(view: View) {
        // Only this view is hidden and the message is not changed, so calling bindData again with
        // the same model shows the banner again.
        EventTracker.trackEvent("click_close_spamWarningCard_mailDetailPage")
        autoVisibility(false, true)
    }
}
