/*
 * Hosts the settings screen: each row opens a sub-screen and logs tracking events, and one row
 * clears cached mail attachments. At creation the cache size is requested from SettingViewModel,
 * and the LiveData result is stored in a field. Tapping the clean row reads that field to pick
 * between a toast and a confirmation dialog. After a successful delete, the size is loaded again.
 * Badge visibility is recomputed on every resume.
 */
package com.netease.android.flamingo.setting

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import androidx.activity.viewModels
import com.netease.android.core.extension.autoVisibility
import com.netease.android.core.util.formatFileSize
import com.netease.android.flamingo.R
import com.netease.android.flamingo.calender.ui.home.CalendarSettingActivity
import com.netease.android.flamingo.common.toast
import com.netease.android.flamingo.common.toastFailure
import com.netease.android.flamingo.common.toastSuccess
import com.netease.android.flamingo.common.badge.BadgeManager
import com.netease.android.flamingo.common.export.im.IMPrivilegeManager
import com.netease.android.flamingo.common.track.EventTracker
import com.netease.android.flamingo.common.ui.SiriusBindingTitleActivity
import com.netease.android.flamingo.databinding.ActivitySettingBinding
import com.netease.android.flamingo.resource.dialog.DialogBuilder
import com.netease.android.flamingo.resource.dialog.showAlert

class SettingActivity : SiriusBindingTitleActivity<ActivitySettingBinding>() {

    companion object {
        /**
         * A null context does nothing. A non-Activity context gets FLAG_ACTIVITY_NEW_TASK, because
         * Android needs that flag to start an activity outside an activity task.
         */
        fun start(context: Context?) {
            context?.let {
                val intent = Intent(it, SettingActivity::class.java)
                if (context !is Activity) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                context.startActivity(intent)
            }
        }
    }

    /**
     * viewModels() scopes the view model to this activity, so it outlives configuration changes
     * such as rotation.
     */
    private val settingViewModel: SettingViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        contentViewBinding.mail.setOnClickListener {
            MailSettingActivity.start(this)
            EventTracker.apply {
                trackEvent("view_mailSettingPage", mapOf("sourcePage" to "来源设置页面"))
                trackEvent("click_mailSetting_MyCenter")
                trackEvent("click_options_settingPage", mapOf("optionsName" to "邮箱"))
            }
        }
        contentViewBinding.calender.setOnClickListener {
            CalendarSettingActivity.start(this)
            EventTracker.apply {
                trackEvent("click_calendarSetting_MyCenter")
                trackEvent("click_options_settingPage", mapOf("optionsName" to "日历"))
            }
        }
        contentViewBinding.loginAccountSecurity.setOnClickListener {
            AccountSecurityActivity.start(this)
            EventTracker.trackEvent("click_options_settingPage", mapOf("optionsName" to "账号与安全"))
        }
        contentViewBinding.about.setOnClickListener {
            AboutActivity.start(this)
            EventTracker.apply {
                trackEvent("click_about_MyCenter")
                trackEvent("click_options_settingPage", mapOf("optionsName" to "关于灵犀办公"))
            }
        }
        contentViewBinding.generalSetting.setOnClickListener {
            GeneralSettingActivity.start(this)
            EventTracker.trackEvent("click_options_settingPage", mapOf("optionsName" to "通用设置"))
        }
        contentViewBinding.remindSetting.setOnClickListener {
            EventTracker.trackEvent("click_options_settingPage", mapOf("optionsName" to "新邮件/新消息提醒"))
            PushSettingActivity.start(this)
        }
        // The label is picked once, from the IM switch value at creation, and is not refreshed if
        // the switch changes later.
        contentViewBinding.tvNewReminder.text =
            if (IMPrivilegeManager.initializeSwitch) getString(R.string.app__s_remind_setting) else getString(R.string.app__s_remind_setting_only_mail)
        contentViewBinding.cleanMailAttachment.setOnClickListener {
            onCleanAttachmentClick()
        }
        loadMailCacheSize()
    }

    /**
     * Each call observes the LiveData returned by calMailAttachmentSize, tied to this activity's
     * lifecycle. It runs at creation and again after every successful clean.
     */
    private fun loadMailCacheSize() {
        settingViewModel.calMailAttachmentSize()
            .observe(this) {
                onCacheSizeChanged(it)
            }
    }

    /**
     * Holds the last reported size. It stays 0 until the first result arrives, so a tap before
     * then shows the "nothing to clean" toast.
     */
    private var mailAttachCacheSize = 0L

    private fun onCacheSizeChanged(size: Long) {
        mailAttachCacheSize = size
    }

    /**
     * 清理附件缓存
     */
    private fun onCleanAttachmentClick() {
        // With nothing cached there is nothing to confirm, so the dialog is skipped.
        if (mailAttachCacheSize == 0L) {
            toast(getString(R.string.app__t_has_no_mail_attachment))
            return
        }
        // Outside taps are disabled, so the dialog closes only through its two buttons. The
        // message embeds the size held at tap time, formatted by formatFileSize.
        showAlert(DialogBuilder().title(getString(R.string.app__t_clean_mail_attachment_tips))
            .message(getString(R.string.app__t_local_cache_size, formatFileSize(mailAttachCacheSize)))
            .disMissOutClick(false)
            .cancelBtnText(getString(R.string.core__cancel))
            .setContentCenter()
            .okBtnText(getString(R.string.app__t_make_sure_clean))
            .okClickCallBack { dialog, _ ->
                showLoadingDialog(getString(R.string.app__t_cleaning))
                // The loading dialog shown just before this stays up until onCleanResult runs. The
                // confirmation dialog below is dismissed at once.
                settingViewModel.delMailAttachment()
                    .observe(this) {
                        onCleanResult(it)
                    }
                dialog.dismiss()
            }.build()
        )
    }

    /**
     * On success, the size is reloaded so the field matches what remains, which stops a second tap
     * from offering to clean the same amount. On failure, the old size is kept so a retry shows it
     * again. The loading dialog is closed in both cases.
     */
    private fun onCleanResult(success: Boolean) {
        if (success) {
            toastSuccess(getString(R.string.app__t_clean_success))
            loadMailCacheSize()
        } else {
            toastFailure(getString(R.string.app__t_clean_fail_please_retry))
        }
        dismissLoadingDialog()
    }

    /**
     * Runs on every resume, so the badges reflect any change made in a sub-screen the user has
     * just returned from.
     */
    override fun onResume() {
        super.onResume()
        contentViewBinding.mailBadge.autoVisibility(BadgeManager.isGroupHasBadge("MAIL_TAG"))
        contentViewBinding.remindBadge.autoVisibility(BadgeManager.isGroupHasBadge("mail_push_folder"))
    }

    override fun provideContentViewBinding(layoutInflater: LayoutInflater): ActivitySettingBinding {
        return ActivitySettingBinding.inflate(layoutInflater)
    }

    override fun titleText(): CharSequence = getString(R.string.app__setting)
}
