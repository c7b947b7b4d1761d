/*
 * Lets the user report one mail, named by id in the intent, under one of seven report types, and
 * optionally blacklist its sender. The confirm button stays disabled until a type is checked.
 * confirm sends the report through MailInfoViewModel. Only after that succeeds does it ask
 * BlackWhiteViewModel to add the sender, and only if the blacklist row is selected. Success shows
 * a toast, sets RESULT_OK and closes; failure re-enables the button and shows the error.
 */
package com.netease.android.flamingo.mail.message.detail

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.ViewModelLazy
import com.netease.android.core.http.Resource
import com.netease.android.flamingo.common.toastFailure
import com.netease.android.flamingo.common.toastSuccess
import com.netease.android.flamingo.common.ui.SiriusBindingTitleActivity
import com.netease.android.flamingo.mail.R
import com.netease.android.flamingo.mail.databinding.ActivityMailReportBinding
import com.netease.android.flamingo.mail.log.LogEventId
import com.netease.android.flamingo.common.track.EventTracker
import com.netease.android.flamingo.mail.viewmodels.BlackWhiteViewModel
import com.netease.android.flamingo.mail.viewmodels.MailInfoViewModel

/**
 * 举报邮件：选择举报类型，可同时把发件人加入黑名单
 */
class MailReportActivity : SiriusBindingTitleActivity<ActivityMailReportBinding>() {

    /**
     * Created on first access with MailInfoViewModelFactoryProvider as its factory, whereas
     * blackWhiteViewModel below uses the activity's default factory.
     */
    private val mailInfoViewModel by ViewModelLazy(
        MailInfoViewModel::class,
        MailReportActivityViewModelStore(this),
        MailInfoViewModelFactoryProvider,
        MailReportActivityCreationExtras(null, this)
    )

    private val blackWhiteViewModel by ViewModelLazy(
        BlackWhiteViewModel::class,
        MailReportActivityViewModelStore(this),
        { defaultViewModelProviderFactory },
        MailReportActivityCreationExtras(null, this)
    )

    /**
     * Both are filled from the intent in onCreate, and an empty string means the extra was absent.
     */
    private var mailId: String = ""
    private var senderAddress: String = ""

    override fun provideContentViewBinding(layoutInflater: LayoutInflater): ActivityMailReportBinding {
        return ActivityMailReportBinding.inflate(layoutInflater)
    }

    override fun titleText(): CharSequence {
        return getString(R.string.mail__s_report)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mailId = intent.getStringExtra(EXTRA_MAIL_ID) ?: ""
        senderAddress = intent.getStringExtra(EXTRA_SENDER) ?: ""
        // Without a mail id there is nothing to report, so the page closes before any view is
        // wired.
        if (mailId.isEmpty()) {
            finish()
            return
        }
        contentViewBinding.apply {
            // Set once for the initial state and then kept in step by the change listener, so
            // confirm can only be pressed with a type chosen.
            btnConfirm.isEnabled = rg.checkedRadioButtonId != View.NO_ID
            rg.setOnCheckedChangeListener { _, checkedId ->
                btnConfirm.isEnabled = checkedId != View.NO_ID
            }
            // 没有发件人地址时无法加入黑名单
            llAddToBlackList.visibility = if (senderAddress.isEmpty()) View.GONE else View.VISIBLE
            llAddToBlackList.setOnClickListener {
                // The row toggles the icon's selected state, which confirm reads as the blacklist
                // choice.
                ivAddToBlacklist.isSelected = !ivAddToBlacklist.isSelected
            }
            btnConfirm.setOnClickListener { view ->
                `onCreate$lambda$2$lambda$1$lambda$0`(this@MailReportActivity, this, view)
            }
        }
    }

    /**
     * Maps the checked button to a report code; any checked id not listed falls to
     * REPORT_TYPE_OTHER.
     */
    private fun reportType(binding: ActivityMailReportBinding): Int {
        return when (binding.rg.checkedRadioButtonId) {
            binding.rbAdv.id -> REPORT_TYPE_ADV
            binding.rbFake.id -> REPORT_TYPE_FAKE
            binding.rbFish.id -> REPORT_TYPE_FISH
            binding.rbIllegal.id -> REPORT_TYPE_ILLEGAL
            binding.rbPorn.id -> REPORT_TYPE_PORN
            binding.rbSubstitute.id -> REPORT_TYPE_SUBSTITUTE
            else -> REPORT_TYPE_OTHER
        }
    }

    private fun confirm(binding: ActivityMailReportBinding) {
        if (binding.rg.checkedRadioButtonId == View.NO_ID) {
            return
        }
        EventTracker.trackEvent(LogEventId.click_confirm_reportSpamPage)
        // Disabled while the request runs so that a second tap cannot send a second report; only
        // the failure branch turns it back on.
        binding.btnConfirm.isEnabled = false
        mailInfoViewModel.reportMessage(listOf(mailId), reportType(binding)).observe(this) { resource: Resource<Boolean> ->
            if (resource.isSuccess()) {
                // The blacklist call starts only after the report succeeded, and its result is not
                // observed because the page closes right after.
                if (binding.ivAddToBlacklist.isSelected && senderAddress.isNotEmpty()) {
                    blackWhiteViewModel.addToBlackList(senderAddress)
                }
                toastSuccess(getString(R.string.mail__s_report_success))
                setResult(Activity.RESULT_OK)
                finish()
            } else {
                binding.btnConfirm.isEnabled = true
                // The resource's own message is preferred, and the generic failure text is used
                // when it is null.
                toastFailure(resource.message ?: getString(R.string.mail__s_report_failure))
            }
        }
    }

    companion object {
        private const val EXTRA_MAIL_ID = "mailId"
        private const val EXTRA_SENDER = "senderAddress"

        /**
         * The codes passed to reportMessage as the report type.
         */
        const val REPORT_TYPE_ADV = 1
        const val REPORT_TYPE_FAKE = 2
        const val REPORT_TYPE_FISH = 3
        const val REPORT_TYPE_ILLEGAL = 4
        const val REPORT_TYPE_PORN = 5
        const val REPORT_TYPE_SUBSTITUTE = 6
        const val REPORT_TYPE_OTHER = 7

        @JvmStatic
        fun start(activity: Activity, mailId: String, senderAddress: String?) {
            // A null sender is stored as empty, which hides the blacklist row.
            activity.startActivity(
                Intent(activity, MailReportActivity::class.java)
                    .putExtra(EXTRA_MAIL_ID, mailId)
                    .putExtra(EXTRA_SENDER, senderAddress ?: "")
            )
        }

        /** 确认按钮 */
        @JvmStatic
        fun `onCreate$lambda$2$lambda$1$lambda$0`(activity: MailReportActivity, binding: ActivityMailReportBinding, view: View) {
            activity.confirm(binding)
        }
    }
}
