/*
 * Shows and edits the push settings for new IM messages and new mail, keeping a remote config, two
 * local AppKV switch values and the system notification permission in step. On resume it checks
 * whether system notifications are allowed and asks the view model to reload the config. The
 * configData observer set up in observeData then drives the switches, mirrors their values into
 * AppKV, updates the folder summary and reports tracking events. Switch clicks are routed through
 * MultiViewClickListener by integer id. With system notifications off they open a dialog that can
 * lead to the system settings; otherwise they send a toggled state to the view model and update
 * the UI and AppKV only when that request succeeds.
 */
package com.netease.android.flamingo.setting

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.activity.viewModels
import androidx.collection.ArraySet
import androidx.core.app.NotificationManagerCompat
import com.alibaba.android.arouter.launcher.ARouter
import com.netease.android.core.extension.autoVisibility
import com.netease.android.core.extension.setRightDrawable
import com.netease.android.core.util.SystemPageStarter
import com.netease.android.core.util.checkNetAvailable
import com.netease.android.flamingo.R
import com.netease.android.flamingo.common.account.AccountManager
import com.netease.android.flamingo.common.badge.BadgeManager
import com.netease.android.flamingo.common.dialog.SiriusDialog
import com.netease.android.flamingo.common.dialog.showIKnownDialog
import com.netease.android.flamingo.common.export.im.IMPrivilegeManager
import com.netease.android.flamingo.common.kv.AppKV
import com.netease.android.flamingo.common.toast
import com.netease.android.flamingo.common.track.EventTracker
import com.netease.android.flamingo.common.ui.SiriusBindingTitleActivity
import com.netease.android.flamingo.databinding.AppActivityRemindSettingBinding
import com.netease.android.flamingo.mail.pushsetting.PushParam

class PushSettingActivity : SiriusBindingTitleActivity<AppActivityRemindSettingBinding>() {

    companion object {
        /**
         * Does nothing for a null context. A non-Activity context gets FLAG_ACTIVITY_NEW_TASK
         * because Android needs a task to start an activity from outside one.
         */
        fun start(context: Context?) {
            context?.let {
                Intent(it, PushSettingActivity::class.java).apply {
                    if (it !is Activity) {
                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    }
                }.run { it.startActivity(this) }
            }
        }

    }

    private val viewModel by viewModels<PushSettingViewModel>()

    /**
     * Last known switch states, read from AppKV on every access. Throughout this class -1 and 1
     * are both treated as on, and any other value as off.
     */
    private val imKVSwitch: Int get() = AppKV.KEY_IM_INTERFACE_SWITCH_STATUS.get()
    private val mailKVSwitch: Int get() = AppKV.KEY_MAIL_INTERFACE_SWITCH_STATUS.get()

    /**
     * Read fresh on each access, so it reflects changes made in system settings while the page was
     * in the background.
     */
    private val systemSwitch: Boolean
        get() {
            return NotificationManagerCompat.from(this).areNotificationsEnabled()
        }

    /**
     * Request code for the folder settings screen; onActivityResult reloads the config only for
     * this code together with RESULT_OK.
     */
    private val requestCode: Int = 999

    /**
     * Request values for tapping the IM switch: mail keeps its current state while IM is inverted.
     * For example, mailKVSwitch = -1 and imKVSwitch = 1 give (account, 1, 0), which turns IM off.
     * A missing user gives an empty account id.
     */
    private val imParam: Triple<String, Int, Int>
        get() {
            val yxAccId = AccountManager.currentUser?.imAccount ?: ""
            val mailPushSwitch =
                if (mailKVSwitch == -1 || mailKVSwitch == 1) {
                    1
                } else {
                    0
                }
            val imPushSwitch =
                if (imKVSwitch == -1 || imKVSwitch == 1) {
                    0
                } else {
                    1
                }
            return Triple(yxAccId, mailPushSwitch, imPushSwitch)
        }

    /**
     * Mirror of imParam for the mail switch: mail is inverted and IM is kept. For example,
     * mailKVSwitch = 1 and imKVSwitch = 0 give (account, 0, 0).
     */
    private val mailParam: Triple<String, Int, Int>
        get() {
            val yxAccId = AccountManager.currentUser?.imAccount ?: ""
            val mailPushSwitch =
                if (mailKVSwitch == -1 || mailKVSwitch == 1) {
                    0
                } else {
                    1
                }
            val imPushSwitch =
                if (imKVSwitch == -1 || imKVSwitch == 1) {
                    1
                } else {
                    0
                }
            return Triple(yxAccId, mailPushSwitch, imPushSwitch)
        }

    /**
     * Both states are kept as they are, mapped to 1 or 0; used only to hand the current config to
     * the folder settings screen.
     */
    private val noPushParam: Triple<String, Int, Int>
        get() {
            val yxAccId = AccountManager.currentUser?.imAccount ?: ""
            val mailPushSwitch =
                if (mailKVSwitch == -1 || mailKVSwitch == 1) {
                    1
                } else {
                    0
                }

            val imPushSwitch =
                if (imKVSwitch == -1 || imKVSwitch == 1) {
                    1
                } else {
                    0
                }
            return Triple(yxAccId, mailPushSwitch, imPushSwitch)
        }

    /**
     * The title and the IM alert section (see onCreate) both depend on
     * IMPrivilegeManager.initializeSwitch, so the page shows mail-only wording when it is false.
     */
    override fun titleText(): CharSequence {
        return getString(
            if (IMPrivilegeManager.initializeSwitch) {
                R.string.app__s_remind_setting
            } else {
                R.string.app__s_remind_setting_only_mail
            }
        )
    }

    override fun provideContentViewBinding(layoutInflater: LayoutInflater): AppActivityRemindSettingBinding {
        return AppActivityRemindSettingBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The right title button opens a one-button explanation dialog.
        updateRightView(R.drawable.app__ic_question) {
            showIKnownDialog(
                this@PushSettingActivity, getString(R.string.app__s_puth_switch_tip)
            )
        }

        // The integer ids are dispatch keys for MultiViewClickListener.onClick and must match its
        // branches: 1 IM switch, 23 mail switch, 20 system notification row, 16 folder row.
        contentViewBinding.imSwitch.setOnClickListener(MultiViewClickListener(this, 1))
        contentViewBinding.mailSwitch.setOnClickListener(MultiViewClickListener(this, 23))
        contentViewBinding.goOpenSystemNotify.setOnClickListener(MultiViewClickListener(this, 20))
        contentViewBinding.mailFolderSetting.setOnClickListener(MultiViewClickListener(this, 16))
        contentViewBinding.imAlertLayout.setVisibility(
            if (IMPrivilegeManager.initializeSwitch) View.VISIBLE else View.GONE
        )
        // Registered once here, while the config refresh happens on each onResume.
        observeData()
    }

    /**
     * Maps a stored or remote value to the switch: 1 and -1 check it, anything else unchecks it.
     * The hint below is tied to the switch being off.
     */
    private fun imSwitchUIType(type: Int) {
        contentViewBinding.imSwitch.setCheck(type == 1 || type == -1)
        contentViewBinding.imSwitchTip.autoVisibility(!contentViewBinding.imSwitch.isChecked, true)
    }

    private fun mailSwitchUIType(type: Int) {
        contentViewBinding.mailSwitch.setCheck(type == 1 || type == -1)
        contentViewBinding.mailSwitchTip.autoVisibility(!contentViewBinding.mailSwitch.isChecked, true)

        // The folder row follows the mail switch state.
        contentViewBinding.mailFolderSetting.autoVisibility(contentViewBinding.mailSwitch.isChecked, true)

        // 小红点
        if (BadgeManager.isGroupHasBadge("mail_push_folder") && !contentViewBinding.mailSwitch.isChecked) {
            // The red dot beside the mail title shows only while the mail_push_folder badge group
            // is pending and mail push is off; otherwise all compound drawables on the title are
            // cleared.
            contentViewBinding.mailPushTitle.setRightDrawable(getDrawable(R.drawable.badge))
        } else {
            contentViewBinding.mailPushTitle.setCompoundDrawables(null, null, null, null)
        }
    }


    /**
     * Runs on first show and on each return, for example from the system notification settings, so
     * both the guidance row and the switches are rechecked.
     */
    override fun onResume() {
        super.onResume()
        // 系统开关状态
        systemSwitchUIVisibility()
        viewModel.freshConfigData()
    }

    /**
     * Leaving the page with mail push on counts the folder badge as seen; the mail switch click
     * does the same when turning mail off.
     */
    override fun onPause() {
        super.onPause()
        if (contentViewBinding.mailSwitch.isChecked) {
            BadgeManager.markShowed(
                "mail_push_folder",
                "mail_push_folder"
            )
        }
    }

    /**
     * Sets up the switch UI once, based on the system permission at creation time. With
     * notifications on, each configData emission updates switches, AppKV and tracking, and a null
     * emission falls back to the AppKV values. With notifications off, no observer is registered
     * and both switches are shown off.
     */
    private fun observeData() {
        // Captured by the observer lambda, so the values outlive one emission; -1 is reported as
        // off.
        var imTrackState = -1;
        var mailTrackState = -1;
        if (systemSwitch) {
            viewModel.configData.observe(
                this
            ) {
                dismissLoadingDialog()
                it?.also { model ->
                    if (model.imPushSwitch == 1) {
                        imSwitchUIType(1)
                        // Mirroring remote values into AppKV lets a later failed load, and the
                        // imParam/mailParam toggles, start from the last confirmed state.
                        setImKVSwitch(1)
                        imTrackState = 1
                    } else {
                        imSwitchUIType(0)
                        setImKVSwitch(0)
                        imTrackState = 0
                    }
                    if (model.mailPushSwitch == 1) {
                        mailSwitchUIType(1)
                        setMailKVSwitch(1)
                        mailTrackState = 1
                    } else {
                        mailSwitchUIType(0)
                        setMailKVSwitch(0)
                        mailTrackState = 0
                    }
                    // The folder ids from folderConfigs are passed as the no-push set; null or
                    // empty shows the all-folders text.
                    updatePushFolderState(model.folderConfigs?.map {
                        it.folderId
                    })
                } ?: run {
                    // 请求失败，展示上次的状态
                    val mailKVSwitch = mailKVSwitch
                    // The getters are read once into locals so the UI and the track states below
                    // use the same snapshot.
                    val imKVSwitch = imKVSwitch
                    mailSwitchUIType(mailKVSwitch)
                    imSwitchUIType(imKVSwitch)
                    // Only a stored on state sets a track state here; otherwise the value from an
                    // earlier emission, or the initial -1, remains.
                    if (mailKVSwitch == -1 || mailKVSwitch == 1) {
                        mailTrackState = 1
                    }

                    if (imKVSwitch == -1 || imKVSwitch == 1) {
                        imTrackState = 1
                    }
                    contentViewBinding.mailFolderSettingValue.text =
                        getString(R.string.app__s_mail_arrive_remind_folder_all)
                }
                // Both events fire on every emission, success or fallback, reporting on only for a
                // track state of 1.
                EventTracker.trackEvent(
                    eventID = "switch_newMailPush_pushSettingPage",
                    eventAttr = mapOf("state" to if (mailTrackState == 1) "on" else "off")
                )

                EventTracker.trackEvent(
                    eventID = "switch_newMessagePush_pushSettingPage",
                    eventAttr = mapOf("state" to if (imTrackState == 1) "on" else "off")
                )
            }
        } else {
            // Without system permission the remote state is not consulted, and both switches and
            // both events are forced off.
            imSwitchUIType(0)
            mailSwitchUIType(0)
            EventTracker.trackEvent(
                eventID = "switch_newMailPush_pushSettingPage",
                eventAttr = mapOf("state" to "off")
            )

            EventTracker.trackEvent(
                eventID = "switch_newMessagePush_pushSettingPage",
                eventAttr = mapOf("state" to "off")
            )
        }
    }

    /**
     * Both buttons use SettingDialogClickListener, with id 1 for cancel and id 3 for opening the
     * system settings.
     */
    private fun openSystemDialog() {
        SiriusDialog.showDialog(
            this@PushSettingActivity,
            content = getString(R.string.app__s_open_system_notify_tip),
            btnNegativeText = getString(R.string.core__cancel),
            btnPositiveText = getString(R.string.app__s_go_open),
            negativeListener = SettingDialogClickListener(this@PushSettingActivity, 1),
            positiveListener = SettingDialogClickListener(this@PushSettingActivity, 3)
        )
    }

    private fun setImKVSwitch(value: Int) {
        AppKV.KEY_IM_INTERFACE_SWITCH_STATUS.put(value)
    }

    private fun setMailKVSwitch(value: Int) {
        AppKV.KEY_MAIL_INTERFACE_SWITCH_STATUS.put(value)
    }

    /**
     * Sends the full config, not just the changed switch, so callers pass both states plus the
     * current no-push folders. Without network it only shows a toast and leaves the UI and AppKV
     * untouched.
     */
    private fun setPushSwitchConfig(
        yxAccId: String,
        mailPushSwitch: Int,
        imPushSwitch: Int,
        noPushFolders: Collection<Int>?
    ) {
        if (!checkNetAvailable()) {
            toast(getString(R.string.core__s_net_exception_wait_retry))
            return
        }

        showLoadingDialog()
        viewModel.setPushSwitchConfig(yxAccId, mailPushSwitch, imPushSwitch, noPushFolders)
            .observe(this) { result ->
                dismissLoadingDialog()
                // The UI and AppKV change only after success, using the values that were sent; on
                // failure the switches keep their previous state.
                if (result.isSuccess) {
                    imSwitchUIType(imPushSwitch)
                    mailSwitchUIType(mailPushSwitch)
                    setImKVSwitch(imPushSwitch)
                    setMailKVSwitch(mailPushSwitch)
                } else {
                    toast(getString(R.string.app__s_set_fail_please_retry))
                }
            }
    }

    /**
     * The guidance row and tip are shown only while system notifications are off, and the guidance
     * event is tracked on each resume in that state.
     */
    private fun systemSwitchUIVisibility() {
        if (systemSwitch) {
            contentViewBinding.goOpenSystemNotify.setVisibility(View.GONE)
            contentViewBinding.tvTip.setVisibility(View.GONE)
        } else {
            contentViewBinding.goOpenSystemNotify.setVisibility(View.VISIBLE)
            contentViewBinding.tvTip.setVisibility(View.VISIBLE)
            EventTracker.trackEvent(eventID = "show_systemPushGuidancePage_pushSettingPage")
        }
    }

    /**
     * Shows how many folders still get mail push. Example: folder ids 1, 2, 3 and 5 with a no-push
     * set of {2, 5} leave a count of 2, which goes into the formatted text. A count of 0 falls
     * back to the all-folders text, as does a null or empty set.
     */
    private fun updatePushFolderState(noPushFolders: Collection<Int>?) {
        if (noPushFolders.isNullOrEmpty()) {
            contentViewBinding.mailFolderSettingValue.text =
                getString(R.string.app__s_mail_arrive_remind_folder_all)
        } else {
            // The set is captured by the observer, so each later emission of folderListData is
            // counted against these ids.
            val setNoPush = ArraySet(noPushFolders)
            viewModel.folderListData.observe(this@PushSettingActivity) { folderList ->
                // 统计仍会推送的文件夹数量
                val size = folderList.filter { !setNoPush.contains(it.id) }.size
                if (size == 0) {
                    contentViewBinding.mailFolderSettingValue.text =
                        getString(R.string.app__s_mail_arrive_remind_folder_all)
                } else {
                    contentViewBinding.mailFolderSettingValue.text =
                        String.format(getString(R.string.app__s_mail_arrive_remind_folder_format), size)
                }
            }
        }
    }

    /**
     * One listener class for four views, choosing its action by the id given in onCreate; an
     * unknown id does nothing.
     */
    private class MultiViewClickListener(val activity: PushSettingActivity, val id: Int) :
        View.OnClickListener {
        override fun onClick(v: View) {
            when (id) {
                1 -> {
                    // 新消息提醒
                    if (!activity.systemSwitch) {
                        activity.openSystemDialog()
                        return
                    }
                    // Without system permission the tap only shows the dialog. Otherwise IM is
                    // toggled through imParam with mail unchanged, and the switch updates only
                    // when the request succeeds.
                    activity.imParam.apply {
                        activity.setPushSwitchConfig(
                            first,
                            second,
                            third,
                            activity.viewModel.getNoPushFolders()
                        )
                    }
                    EventTracker.trackEvent(
                        eventID = "click_options_systemPushGuidancePage",
                        eventAttr = mapOf("btnName" to "新消息提醒开关")
                    )
                }

                23 -> {
                    if (!activity.systemSwitch) {
                        activity.openSystemDialog()
                        return
                    }
                    activity.mailParam.apply {
                        activity.setPushSwitchConfig(
                            first,
                            second,
                            third,
                            activity.viewModel.getNoPushFolders()
                        )
                        // second is the new mail state, so 0 means mail push is being turned off;
                        // the folder badge is then marked seen, matching onPause.
                        if (second == 0) {
                            BadgeManager.markShowed(
                                "mail_push_folder",
                                "mail_push_folder"
                            )
                        }
                    }
                    // 新邮件提醒
                    EventTracker.trackEvent(
                        eventID = "click_options_systemPushGuidancePage",
                        eventAttr = mapOf("btnName" to "新邮件提醒开关")
                    )
                }

                // Always shows the dialog, whatever the current permission.
                20 -> {
                    // 去开启系统通知
                    activity.openSystemDialog()
                    EventTracker.trackEvent(
                        eventID = "click_options_systemPushGuidancePage",
                        eventAttr = mapOf("btnName" to "去开启系统通知")
                    )
                }

                16 -> {
                    // Passes the current, unchanged states and the no-push folders to the folder
                    // screen as a Serializable PushParam under "key".
                    activity.noPushParam.apply {
                        val noPushParam = PushParam(
                            first,
                            second,
                            third,
                            activity.viewModel.getNoPushFolders()
                        )
                        // Started for result with requestCode, so onActivityResult can reload the
                        // config after a successful return.
                        ARouter.getInstance().build("/mail/setting/pushfolder")
                            .withSerializable("key", noPushParam)
                            .navigation(activity, activity.requestCode)
                    }
                }
            }
        }
    }

    /**
     * Dialog button handler keyed by the ids set in openSystemDialog; the which argument is not
     * read.
     */
    private class SettingDialogClickListener(val activity: PushSettingActivity, val id: Int) :
        DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {
            when (id) {
                1 -> {
                    dialog.dismiss()
                    EventTracker.trackEvent(
                        eventID = "click_options_systemPushGuidancePage",
                        eventAttr = mapOf("options" to "取消")
                    )
                }

                3 -> {
                    dialog.dismiss()
                    // Opens the system notification page; onResume rechecks the permission when
                    // the user comes back.
                    SystemPageStarter.startNotificationSetting(activity)
                    EventTracker.trackEvent(
                        eventID = "click_options_systemPushGuidancePage",
                        eventAttr = mapOf("options" to "前往开启")
                    )
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any other result, such as a cancel, leaves the shown config to the refresh that onResume
        // already does.
        if (requestCode == this.requestCode && resultCode == Activity.RESULT_OK) {
            viewModel.freshConfigData()
        }
    }
}
