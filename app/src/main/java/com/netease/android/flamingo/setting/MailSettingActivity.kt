/*
 * Shows and edits the user's mail preferences, each read from a shared settings or config holder
 * and written back when the user picks a new value. onCreate fills the labels and switches from
 * stored values, wires every row to a listener, sets up the undo-send row, and marks first-visit
 * badges as seen. Most choices go through a bottom sheet: the sheet's item list is rebuilt from
 * current settings each time, with a tick on the active option. Mode changes then refresh the
 * labels through showMailStyle and showHomeMailStyle. The undo-send row keeps its selection in
 * currentCancelTime, and the help icon uses a tap timestamp to ignore repeat taps.
 */
package com.netease.android.flamingo.setting

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.CheckedTextView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.netease.android.core.AppContext
import com.netease.android.core.util.language.LanguageUtils
import com.netease.android.core.util.showSuccessInfo
import com.netease.android.core.views.recyclerdecoration.LineDividerItemDecoration
import com.netease.android.core.webview.WebPageConfig
import com.netease.android.flamingo.R
import com.netease.android.flamingo.common.account.SettingHelper
import com.netease.android.flamingo.common.account.authority.AccessType
import com.netease.android.flamingo.common.account.authority.AuthorityManager
import com.netease.android.flamingo.common.badge.BadgeManager
import com.netease.android.flamingo.common.badge.RecallMessageBadge
import com.netease.android.flamingo.common.config.ConfigManager
import com.netease.android.flamingo.common.config.model.SwitchStatus
import com.netease.android.flamingo.common.dialog.MenuItem
import com.netease.android.flamingo.common.dialog.OnItemClickListener
import com.netease.android.flamingo.common.dialog.SiriusBottomSheetDialog
import com.netease.android.flamingo.common.dialog.showAlert
import com.netease.android.flamingo.common.track.EventTracker
import com.netease.android.flamingo.common.toastFailure
import com.netease.android.flamingo.common.ui.SiriusTitleActivity
import com.netease.android.flamingo.common.ui.SiriusWebViewActivity
import com.netease.android.flamingo.common.util.MailStyleHandler
import com.netease.android.flamingo.mail.MailConfigManager
import com.netease.android.flamingo.mail.message.writemessage.ManagerSenderActivity
import com.netease.android.flamingo.mail.signature.SignatureActivity
import com.netease.android.flamingo.mail.template.TemplateActivity
import com.netease.android.flamingo.resource.toast.showSuccessToast
import com.netease.android.flamingo.setting.autoreply.MailAutoReplyActivity

@Route(path = "/app/mailsetting")
class MailSettingActivity : SiriusTitleActivity(), View.OnClickListener {

    /**
     * Options offered in the undo-send sheet, in display order; -1 comes first and stands for the
     * disabled choice.
     */
    private val timeList = listOf(-1, 5, 10, 15, 30, 60)

    /**
     * -1 means disabled. Any other value is a count of seconds taken from timeList.
     */
    var currentCancelTime = -1

    /**
     * Time in epoch milliseconds of the last accepted tap on the undo-send help icon; -1 until the
     * first tap, which lets that first tap through the debounce check.
     */
    var lastStartCancelMailDetailTime = -1L

    /**
     * Layout inflated by the base title activity; every findViewById call in this class expects
     * its ids to exist in it.
     */
    override fun getContentLayoutResId(): Int {
        return R.layout.activity_mail_setting
    }

    /**
     * Builds the two list-mode items for the mode sheet, with id 1 for the smart view and id 2 for
     * the aggregated view. The single isAggregated value decides which one gets the tick, so
     * exactly one item is ticked. The sheet's click handler relies on that tick to ignore a tap on
     * the mode already active.
     */
    private fun collectCurrentItem(): List<MenuItem> {
        val list = mutableListOf<MenuItem>()
        val item0 = MenuItem(
            id = 1,
            text = AppContext.getString(R.string.app__s_mail_smart_show)
        )
        // Smart view is ticked when mail is not aggregated.
        if (!SettingHelper.isAggregated()) {
            item0.checkViewRes = R.drawable.common__ic_tick
            item0.checkViewColor = R.color.app_color
        }
        list.add(item0)

        val item1 = MenuItem(
            id = 2,
            text = AppContext.getString(R.string.app__s_mail_thread_by_summary)
        )
        if (SettingHelper.isAggregated()) {
            item1.checkViewRes = R.drawable.common__ic_tick
            item1.checkViewColor = R.color.app_color
        }

        // Shows a limited badge on the aggregated option when the tag config says aggregation is
        // limited; this does not block selecting it.
        if (ConfigManager.tagConfig.aggregationEmail()) {
            item1.showLimited = true
        }
        list.add(item1)
        return list
    }

    /**
     * Builds the home-list choices. isSmartStyle ticks exactly one of the two items, and
     * showHomeMailDialog's click handler ignores a tap on that ticked item.
     */
    private fun collectHomeMailType(): List<MenuItem> {
        val list = mutableListOf<MenuItem>()
        val item0 = MenuItem(
            id = 1,
            text = AppContext.getString(R.string.app__s_priority_deal_mail)
        )
        if (MailStyleHandler.isSmartStyle()) {
            item0.checkViewRes = R.drawable.common__ic_tick
            item0.checkViewColor = R.color.app_color
        }
        list.add(item0)

        val item1 = MenuItem(
            id = 2,
            text = AppContext.getString(R.string.mail__s_all_mails)
        )
        if (!MailStyleHandler.isSmartStyle()) {
            item1.checkViewRes = R.drawable.common__ic_tick
            item1.checkViewColor = R.color.app_color
        }

        list.add(item1)
        return list
    }

    /**
     * Sets up the undo-send row. It has to run after the content view exists, because it looks up
     * views and hooks up click handlers. When the feature is off in config, the row is hidden and
     * the stored state is reset to -1. This way a value left over from earlier does not stay
     * active while the user cannot see it.
     */
    private fun initCancelComposeSetting() {
        // 未开启
        if (!ConfigManager.config.track_back()) {
            findViewById<LinearLayout>(R.id.cancel_container).visibility = View.GONE
            SettingHelper.resetComposeCancelState(-1)
            return
        }

        // Registers the recall badge before querying it. The badge shows on the first visit only:
        // on that visit it is marked as shown, and on later visits it is hidden.
        BadgeManager.addBadge("MAIL_TAG", "recall_message", RecallMessageBadge())
        BadgeManager.run {
            if (hasShowed("MAIL_TAG", "recall_message")) {
                findViewById<View>(R.id.recall_msg_badge).visibility = View.INVISIBLE
            } else {
                markShowed("MAIL_TAG", "recall_message")
            }
        }

        // Loads the stored choice so the row label and the sheet's selected item match what was
        // saved.
        currentCancelTime = SettingHelper.composeCancelState()
        renderCancelTv()

        // Each open rebuilds the sheet items from timeList, marking an item selected when it
        // equals currentCancelTime. If the stored value is not in timeList, no item appears
        // selected.
        findViewById<LinearLayout>(R.id.cancel_container).setOnClickListener {
            BottomSheetCancelTimeDialog.showCancelTimeDialog(
                this,
                timeList.map { time -> BottomSheetCancelTimeDialog.TimeItem(
                    time = time,
                    selected = currentCancelTime == time
                ) }.toList(),
                object : BottomSheetCancelTimeDialog.OnItemSelectedListener {
                    override fun onItemClick(item: BottomSheetCancelTimeDialog.TimeItem) {
                        // Updates memory, label and storage in that order, so the row shows the
                        // new choice even before the toast appears.
                        currentCancelTime = item?.time ?: -1
                        renderCancelTv()
                        SettingHelper.resetComposeCancelState(currentCancelTime)
                        // Builds the toast text. -1 shows the disabled wording, and any other
                        // value is formatted into the template string.
                        val time = if (currentCancelTime == -1) {
                            getString(R.string.app__s_un_enable)
                        } else {
                            // The format takes the count of seconds. Picking 10 passes 10 as the %d
                            // argument.
                            String.format(getString(R.string.app__s_d_minutes_can_revert), currentCancelTime)
                        }
                        showSuccessToast(String.format(getString(R.string.app__s_already_modify_sth), time))
                        // Tracks -1 as the disabled text and any other choice as its plain number,
                        // for example "30".
                        EventTracker.trackEvent(
                            eventID = "set_mailCancelSendSwitch_mailSetPage",
                            eventAttr = mapOf("option" to if (currentCancelTime == -1) getString(R.string.app__s_un_enable) else "$currentCancelTime")
                        )
                    }
                },
            )
        }
        // Opens the bundled undo-send help page in the in-app web view, with the menu hidden and a
        // fixed title.
        findViewById<ImageView>(R.id.bt_cancel_detail).setOnClickListener {
            // ignore repeated taps within 500 ms
            if (lastStartCancelMailDetailTime > 0 && System.currentTimeMillis() - lastStartCancelMailDetailTime <= 500) {
                return@setOnClickListener
            }
            lastStartCancelMailDetailTime = System.currentTimeMillis()
            val webPageConfig = WebPageConfig.Builder("file:///android_asset/faq/1.html")
                .setShowMenu(false)
                .setTitle(getString(R.string.app__s_send_and_revert))
                .setUseReceivedWebTitle(false)
                .build()
            EventTracker.trackEvent(
                eventID = "click_functionDescription_mailCancelSendSwitch_mailSetPage"
            )
            SiriusWebViewActivity.start(this, webPageConfig)
        }
    }

    /**
     * Asks the user to confirm switching to the smart (non-aggregated) view. The setting changes
     * only when the user confirms.
     */
    private fun openSmartDialog() {
        val title = getString(R.string.app__s_open_smart_title)
        val content = getString(R.string.app__s_open_smart_content)
        val confirm = getString(R.string.app__s_continue_open)
        showAlert(
            this,
            title,
            content,
            okText = confirm,
            touchOutsideClose = false,
            cancelClick = {
                EventTracker.trackEvent(
                    "mail_mode_switch_secondary_confirmation",
                    mapOf("action" to AppContext.getString(R.string.cancel))
                )
            },
            okClick = {
                SettingHelper.setMsSingleShow()
                showHomeMailStyle()
                EventTracker.trackEvent("click_switch_switch_set", mapOf("on-off" to "off"))
                showMailStyle()
                EventTracker.trackEvent(
                    "mail_mode_switch_secondary_confirmation",
                    mapOf("action" to getString(R.string.app__s_continue_open))
                )
            },
        )
        // Runs as soon as the alert is shown, before the user answers. So isAggregated still holds
        // the mode in use before the switch.
        EventTracker.trackEvent(
            "mail_mode_switch",
            mapOf(
                "original_model" to if (SettingHelper.isAggregated()) "聚合展示" else "智能展示",
                "switch" to "切换为智能",
            )
        )
    }

    /**
     * Mirror of openSmartDialog for switching to the aggregated view. Confirming hides the
     * home-list row through showHomeMailStyle.
     */
    private fun openThreadDialog() {
        val title = getString(R.string.app__s_open_thread_title)
        val content = getString(R.string.app__s_open_thread_content)
        val confirm = getString(R.string.app__s_continue_open)
        showAlert(
            this,
            title,
            content,
            okText = confirm,
            touchOutsideClose = false,
            cancelClick = {
                EventTracker.trackEvent(
                    "mail_mode_switch_secondary_confirmation",
                    mapOf("action" to AppContext.getString(R.string.cancel))
                )
            },
            okClick = {
                SettingHelper.setMsgAggregatedShow()
                showHomeMailStyle()
                EventTracker.trackEvent("click_switch_switch_set", mapOf("on-off" to "on"))
                showMailStyle()
                EventTracker.trackEvent(
                    "mail_mode_switch_secondary_confirmation",
                    mapOf("action" to getString(R.string.app__s_continue_open))
                )
            },
        )
        // Also fires when the alert opens, recording the mode active before any change.
        EventTracker.trackEvent(
            "mail_mode_switch",
            mapOf(
                "original_model" to if (SettingHelper.isAggregated()) "聚合展示" else "智能展示",
                "switch" to "切换为聚合",
            )
        )
    }

    /**
     * -1 shows the disabled text. Any other value is formatted as a count of seconds.
     */
    private fun renderCancelTv() {
        findViewById<TextView>(R.id.tv_compose_cancel).text =
            if (currentCancelTime == -1) getString(R.string.app__s_un_enable)
            else {
                String.format(getString(R.string.app__s_d_minutes_can_revert), currentCancelTime)
            }
    }

    /**
     * Sets the reply/forward prefix label to the English or Chinese variant. It is called on
     * create and again right after a choice in the sheet.
     */
    private fun setReAndFwText(isEnglish: Boolean) {
        val text = if (isEnglish) {
            AppContext.getString(R.string.mail__s_fw_re__english)
        } else {
            AppContext.getString(R.string.mail__s_fw_re__chinese)
        }
        findViewById<TextView>(R.id.tv_fw_re).text = text
    }

    /**
     * Opens the list-mode sheet with centred items and a one-pixel divider. If the divider
     * drawable cannot be loaded, the decoration keeps its default drawable.
     */
    private fun showBottomSheet() {
        val bottomSheetDialog = SiriusBottomSheetDialog(this)
        bottomSheetDialog.setItemTextGravity(Gravity.CENTER)
        bottomSheetDialog.setItemList(collectCurrentItem())
        val dividerDecoration = LineDividerItemDecoration(this, RecyclerView.VERTICAL)
        AppContext.getDrawable(R.drawable.one_px_divider)?.let {
            dividerDecoration.setDrawable(it)
        }
        bottomSheetDialog.addDecoration(dividerDecoration)

        bottomSheetDialog.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(position: Int, item: MenuItem) {
                // A ticked item is the mode already in use, so tapping it changes nothing and no
                // confirmation dialog opens.
                if (item.checkViewRes != null) {
                    return
                }
                // Only positions 1 and 2 are handled; any other position does nothing.
                when (position) {
                    1 -> {
                        openSmartDialog()
                    }
                    2 -> {
                        openThreadDialog()
                    }
                }
            }
        })
        bottomSheetDialog.show()
    }

    /**
     * Opens the home-list sheet, used when mail is not aggregated, to choose between priority mail
     * and all mail. Every path records a tracking event, including dismissal through the cancel
     * listener.
     */
    private fun showHomeMailDialog() {
        val bottomSheetDialog = SiriusBottomSheetDialog(this)
        bottomSheetDialog.setItemTextGravity(Gravity.CENTER)
        bottomSheetDialog.setItemList(collectHomeMailType())
        val dividerDecoration = LineDividerItemDecoration(this, RecyclerView.VERTICAL)
        AppContext.getDrawable(R.drawable.one_px_divider)?.let {
            dividerDecoration.setDrawable(it)
        }
        bottomSheetDialog.addDecoration(dividerDecoration)

        bottomSheetDialog.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(position: Int, item: MenuItem) {
                if (item.checkViewRes != null) {
                    return
                }
                when (position) {
                    1 -> {
                        // The original value is captured before any change: "not set" if no home
                        // style was ever saved, otherwise the current style.
                        val original = if (MailStyleHandler.alreadySetHomeStyle()) {
                            if (MailStyleHandler.isSmartStyle()) "优先处理邮件" else "全部邮件"
                        } else {
                            "未设置"
                        }
                        EventTracker.trackEvent("manage_default_list", mapOf("original_display" to original, "action" to "切换为优先处理邮件"))
                        // Writes only on a real change. The call order is: save the style, update
                        // the row text, then notify SettingHelper of the single-mode switch.
                        if (!MailStyleHandler.isSmartStyle()) {
                            MailStyleHandler.setHomeStyleSmart()
                            findViewById<TextView>(R.id.tvHomeMailType).text = AppContext.getString(R.string.mail__s_priority)
                            SettingHelper.singleModelSwitch()
                        }
                    }
                    2 -> {
                        val original = if (MailStyleHandler.alreadySetHomeStyle()) {
                            if (MailStyleHandler.isSmartStyle()) "优先处理邮件" else "全部邮件"
                        } else {
                            "未设置"
                        }
                        EventTracker.trackEvent("manage_default_list", mapOf("original_display" to original, "action" to "切换为全部邮件"))
                        // Same pattern for the all-mail option: nothing is written if all-mail is
                        // already active.
                        if (MailStyleHandler.isSmartStyle()) {
                            MailStyleHandler.setHomeStyleAll()
                            findViewById<TextView>(R.id.tvHomeMailType).text = AppContext.getString(R.string.mail__s_all_mails)
                            SettingHelper.singleModelSwitch()
                        }
                    }
                }
            }
        })
        // Fires when the sheet is dismissed without a choice, and records the current style with a
        // cancel action.
        bottomSheetDialog.setOnCancelListener {
            val original = if (MailStyleHandler.alreadySetHomeStyle()) {
                if (MailStyleHandler.isSmartStyle()) "优先处理邮件" else "全部邮件"
            } else {
                "未设置"
            }
            EventTracker.trackEvent("manage_default_list", mapOf("original_display" to original, "action" to "取消"))
        }
        bottomSheetDialog.show()
    }

    /**
     * In aggregated mode the home-list row is hidden. Otherwise it shows the current home style,
     * so it must be re-run after any mode or style change.
     */
    private fun showHomeMailStyle() {
        if (SettingHelper.isAggregated()) {
            findViewById<LinearLayout>(R.id.homeMailType).visibility = View.GONE
        } else {
            findViewById<LinearLayout>(R.id.homeMailType).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tvHomeMailType).text =
                if (MailStyleHandler.isSmartStyle()) {
                    AppContext.getString(R.string.app__s_priority_deal_mail)
                } else {
                    AppContext.getString(R.string.mail__s_all_mails)
                }
        }
    }

    /**
     * Sets the subtitle under the list-mode row from the current aggregated flag.
     */
    private fun showMailStyle() {
        if (SettingHelper.isAggregated()) {
            findViewById<TextView>(R.id.tvMailType).text =
                AppContext.getString(R.string.app__s_mail_thread_by_summary_sub)
        } else {
            findViewById<TextView>(R.id.tvMailType).text =
                AppContext.getString(R.string.app__s_mail_smart_show_sub)
        }
    }

    /**
     * Shared handler for the rows registered with this in onCreate. It finds the tapped row by
     * comparing it with each looked-up view, and a view that matches none of them does nothing.
     */
    override fun onClick(v: View) {
        if (v == findViewById<LinearLayout>(R.id.ll_set_mail_sign)) {
            EventTracker.trackEvent("click_mailSignature_mailSetPage")
            SignatureActivity.start(this)
        } else if (v == findViewById<LinearLayout>(R.id.ll_black_white_list)) {
            BlackWhiteSelectActivity.start(this)
            EventTracker.trackEvent("set_BackWhiteList")
            EventTracker.trackEvent("click_blackWhiteList_mailSetPage")
        } else if (v == findViewById<ImageView>(R.id.bt_stranger_faq)) {
            // Opens the stranger-mail help page in the in-app web view with the menu hidden.
            val webPageConfig = WebPageConfig.Builder("https://docs.example/static_html/security_hint.html")
                .setShowMenu(false)
                .setTitle(getString(R.string.mail__stranger_security))
                .setUseReceivedWebTitle(false)
                .build()
            SiriusWebViewActivity.start(this, webPageConfig)
            EventTracker.trackEvent(
                eventID = "click_functionDescription_securityReminderSwitch_mailSetPage"
            )
        } else if (v == findViewById<LinearLayout>(R.id.ll_set_mail_template)) {
            TemplateActivity.start(this)
        } else if (v == findViewById<LinearLayout>(R.id.bt_fw_reply)) {
            EventTracker.trackEvent("click_setPrefixLanguage_mailSettingPage")
            // The stored language is read once per tap. It sets the selected item in the sheet and
            // is recorded as the original state in both tracking branches.
            val isEnglishBtn = MailConfigManager.fwAndReIsEnglish()
            val originalLanguage = if (isEnglishBtn) "英文" else "中文"
            // Chinese is always listed first and English second; exactly one is selected.
            BottomSheetFwReSwitchDialog.showReFwLanguageSwitch(this,
                listOf(
                    BottomSheetFwReSwitchDialog.SelectItem(isEnglish = false, selected = !isEnglishBtn),
                    BottomSheetFwReSwitchDialog.SelectItem(isEnglish = true, selected = isEnglishBtn)),
                object : BottomSheetFwReSwitchDialog.OnItemSelectedListener {
                    override fun onItemClick(item: BottomSheetFwReSwitchDialog.SelectItem) {
                        val isEnglish = item?.isEnglish == true
                        // The label is updated at once. The write goes through the view model, and
                        // its returned value is observed with an empty observer, so this screen
                        // does not react to the write's outcome. The success message is shown
                        // straight after the call.
                        setReAndFwText(isEnglish)
                        MailConfigManager.mailConfigViewModel
                            .setReplyRwLanguage(isEnglish)
                            .observeForever {  }
                        val result = if (isEnglish) {
                            EventTracker.trackEvent("click_options_setPrefixLanguage", mapOf(
                                "options" to "英文",
                                "originalState" to originalLanguage
                            ))
                            AppContext.getString(R.string.mail__s_replyf_english_success)
                        } else {
                            EventTracker.trackEvent("click_options_setPrefixLanguage", mapOf(
                                "options" to "中文",
                                "originalState" to originalLanguage
                            ))
                            AppContext.getString(R.string.mail__s_replyf_chinese_success)
                        }
                        showSuccessInfo(result)
                    }
                })
        } else if (v == findViewById<LinearLayout>(R.id.mailTypeView)) {
            // The list-mode sheet and the home-list sheet both rebuild their items from current
            // settings each time they open.
            showBottomSheet()
        } else if (v == findViewById<LinearLayout>(R.id.homeMailType)) {
            showHomeMailDialog()
        } else if (v == findViewById<LinearLayout>(R.id.ll_sender_manager)) {
            ManagerSenderActivity.start(this)
        }
    }

    /**
     * Fills all controls from stored values before hooking up listeners, so showing the initial
     * state does not write anything back or fire events.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitleBarColor(R.color.color_fill_2)
        setNavColor(R.color.color_fill_2)

        setReAndFwText(MailConfigManager.fwAndReIsEnglish())
        showMailStyle()
        showHomeMailStyle()

        // In an English locale the stranger-reminder text is shrunk to 13sp.
        if (LanguageUtils.isEnglishLocal()) {
            // 英文适配下，小号字展示字号需调小
            findViewById<TextView>(R.id.strangerRemindTv).textSize = 13f // 13sp
        }

        // isChecked is set before the listener is attached. If the order were swapped, showing the
        // saved value would immediately write it back.
        findViewById<SwitchCompat>(R.id.auto_save_contacts).run {
            isChecked = MailConfigManager.mailBoxConfig.isAutoSave()
            setOnCheckedChangeListener { _, value ->
                MailConfigManager.mailConfigViewModel.setAutoSaveContactsAfterSentMail(value)
            }
        }
        // Same order for the reading-optimisation switch, which also tracks on or off whenever the
        // user flips it.
        findViewById<SwitchCompat>(R.id.message_details_optimized).run {
            isChecked = MailConfigManager.mailLocalConfig.optimizeMailDetailsHtml
            setOnCheckedChangeListener { _, value ->
                MailConfigManager.updateOptimizeMessageDetails(value)
                EventTracker.trackEvent(
                    eventID = "switch_readingOptimizing_mailSettingPage",
                    eventAttr = mapOf("switch" to if (value) "on" else "off")
                )
            }
        }

        // The stranger-reminder box takes the stored state only with view authority. It counts as
        // checked for both the open and the force-open status; without authority it keeps its
        // layout default.
        if (AuthorityManager.hasAuthority("STRANGER_NOTIFY_SETTING_PAGE", AccessType.VIEW.name)) {
            findViewById<CheckedTextView>(R.id.notify_for_safety).run {
                isChecked = ConfigManager.strangerMailSwitchStatus == SwitchStatus.OPEN.status ||
                        ConfigManager.strangerMailSwitchStatus == SwitchStatus.FORCE_OPEN.status
            }
        }
        // Handles taps on the stranger-reminder box. Without authority it shows an upgrade message
        // and stops, with nothing written or tracked. When the status is force-open, the box
        // cannot be changed: a failure message is shown and the result text records that.
        // Otherwise the box is toggled and the new state is saved.
        findViewById<CheckedTextView>(R.id.notify_for_safety).setOnClickListener {
            var setResult = "关闭"
            if (!AuthorityManager.hasAuthority("STRANGER_NOTIFY_SETTING_PAGE", AccessType.VIEW.name)) {
                toastFailure(getString(R.string.app__please_upgrade_to_the_premium_version_first))
                return@setOnClickListener
            }
            if (ConfigManager.strangerMailSwitchStatus == SwitchStatus.FORCE_OPEN.status) {
                toastFailure(getString(R.string.mail__manager_has_setting_force_open_un_close))
                setResult = getString(R.string.mail__s_force_open_cannot_close)
            } else {
                findViewById<CheckedTextView>(R.id.notify_for_safety).toggle()
                // The mapping runs after the toggle. For example, an unchecked box becomes
                // checked, so SwitchStatus.from(0) is saved; a checked box becomes unchecked and
                // from(1) is saved.
                ConfigManager.updateStrangerMailSwitchStatus(SwitchStatus.from(if (findViewById<CheckedTextView>(R.id.notify_for_safety).isChecked) 0 else 1))
                setResult = if (findViewById<CheckedTextView>(R.id.notify_for_safety).isChecked) "打开" else "关闭"
            }

            EventTracker.trackEvent(
                eventID = "click_securityReminderSwitch_mailSetPage",
                eventAttr = mapOf("setResult" to setResult)
            )
        }

        // Needs the content view, which the base activity provides before this point.
        initCancelComposeSetting()

        findViewById<LinearLayout>(R.id.ll_set_mail_sign).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.ll_black_white_list).setOnClickListener(this)
        findViewById<ImageView>(R.id.bt_stranger_faq).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.ll_set_mail_template).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.bt_fw_reply).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.homeMailType).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.mailTypeView).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.ll_sender_manager).setOnClickListener(this)
        // These rows open their own screens directly rather than going through onClick.
        findViewById<LinearLayout>(R.id.auto_reply_container).setOnClickListener { MailAutoReplyActivity.start(this) }
        findViewById<LinearLayout>(R.id.default_cc_bcc).setOnClickListener { DefaultCcBccSettingActivity.start(this) }
        findViewById<ImageView>(R.id.cc_bcc_intro).setOnClickListener { DefaultCcBccIntroActivity.start(this) }
        findViewById<ImageView>(R.id.bt_avatar_faq).setOnClickListener { MailListAvatarSampleActivity.start(this) }

        // Each first-visit badge is marked as shown on the first visit and hidden on every later
        // one. The stranger badge uses GONE, which frees its space, while the other two use
        // INVISIBLE, which keeps the layout unchanged.
        BadgeManager.run {
            if (hasShowed("MAIL_TAG", "stranger")) {
                findViewById<View>(R.id.strange_badge).visibility = View.GONE
            } else {
                markShowed("MAIL_TAG", "stranger")
            }

            if (hasShowed("MAIL_TAG", "signature")) {
                findViewById<View>(R.id.signature_badge).visibility = View.INVISIBLE
            } else {
                markShowed("MAIL_TAG", "signature")
            }

            if (hasShowed("MAIL_TAG", "mail_template")) {
                findViewById<View>(R.id.template_badge).visibility = View.INVISIBLE
            } else {
                markShowed("MAIL_TAG", "mail_template")
            }
        }

        // The free-limited tag becomes visible only when the tag config enables it; otherwise it
        // keeps its layout visibility.
        if (ConfigManager.tagConfig.strangerMail()) {
            findViewById<TextView>(R.id.free_limited).visibility = View.VISIBLE
        }
    }

    override fun titleText(): CharSequence {
        return getString(R.string.t_mail_setting)
    }

    companion object {
        /**
         * A null context is ignored and no screen opens.
         */
        fun start(context: Context?) {
            context?.let {
                it.startActivity(Intent(it, MailSettingActivity::class.java))
            }
        }
    }
}
