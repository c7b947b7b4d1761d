/*
 * Drives the extra areas of a mail detail page: the phishing alert, the stranger-sender tip, the
 * user tag row and the translate bar. bind caches the message and passes it to the phishing alert,
 * then rebuilds the tag row unless the message is part of a thread. updateTags re-renders only the
 * tags. The stranger tip and translate bar are driven by their own calls. The tag layout and
 * translate view are optional, so calls that need them do nothing when they were not supplied.
 */
package com.netease.android.flamingo.mail.message.detail.presenter

import android.app.Activity
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.netease.android.core.AppContext
import com.netease.android.core.util.checkNetAndShowErrorToast
import com.netease.android.flamingo.common.config.ConfigManager
import com.netease.android.flamingo.common.config.model.SwitchStatus
import com.netease.android.flamingo.common.model.MailAddress
import com.netease.android.flamingo.common.track.EventTracker
import com.netease.android.flamingo.common.ui.views.flowview.FlowLayout
import com.netease.android.flamingo.common.ui.views.flowview.TagAdapter
import com.netease.android.flamingo.common.ui.views.flowview.TagFlowLayout
import com.netease.android.flamingo.mail.R
import com.netease.android.flamingo.mail.data.db.entity.MessageUiModel
import com.netease.android.flamingo.mail.data.db.entity.asDomainModel
import com.netease.android.flamingo.mail.message.event.TranslateEvent
import com.netease.android.flamingo.mail.message.receivermessage.top.matchBgColor
import com.netease.android.flamingo.mail.message.receivermessage.top.matchTextColor
import com.netease.android.flamingo.mail.message.tag.MailTagSelectActivity
import com.netease.android.flamingo.mail.message.tag.TagModel
import com.netease.android.flamingo.mail.stanger.DangerMailAlert
import com.netease.android.flamingo.mail.stanger.StrangerInSenderTip
import com.netease.android.flamingo.mail.views.TranslateStateEnum
import com.netease.android.flamingo.mail.views.TranslateView

/**
 * mail 附加信息UI，包含钓鱼警告、陌生人提示、标签、翻译
 *
 */
class MessageExtraPresenter(
    private val activity: Activity,
    /**
     * 钓鱼邮件警告区域 UI
     */
    private val phishingLayoutBinding: DangerMailAlert,
    /**
     * 陌生人提示 UI
     */
    private val strangerInSenderTip: StrangerInSenderTip,
    /**
     * 标签 UI
     */
    private val mailTagsLayout: TagFlowLayout? = null,
    private val translateViewBinding: TranslateView? = null
) {

    // cache data
    private var message: MessageUiModel? = null

    /**
     * When isThreadMessage is true the tag row is not touched at all, so it keeps whatever
     * adapter, visibility and listener an earlier render left.
     */
    fun bind(message: MessageUiModel, isThreadMessage: Boolean = false) {
        this.message = message

        // danger
        phishingLayoutBinding.bindData(message)

        // 会话邮件不更新标签
        if (isThreadMessage) {
            return
        }

        renderTopTags(message)
    }

    /**
     * 设置顶部标签区域
     */
    private fun renderTopTags(message: MessageUiModel) {
        // Presenters built without a tag layout skip tag rendering entirely.
        if (mailTagsLayout == null) return

        // init
        mailTagsLayout.visibility = View.GONE

        // bind data
        val tags = message.userTags ?: return
        // The row is hidden first and shown only for a non-empty list. Null userTags returns early
        // with the previous adapter and listener left in place. An empty list stays hidden but
        // still gets an empty adapter and a new listener.
        if (tags.isNotEmpty()) {
            mailTagsLayout.visibility = View.VISIBLE
        }

        // A new adapter is built on every render, replacing the previous one, so the row always
        // reflects this message's tags.
        val dataList: List<TagModel> = tags.map { TagModel.obtainTagModel(it) }
        mailTagsLayout.adapter = object : TagAdapter<TagModel>(dataList) {

            // Inflates a fresh TextView for each position. Its tint and text color come from the
            // tag model's matchBgColor and matchTextColor. If getItem returns null, the view keeps
            // the layout's defaults.
            override fun getView(parent: FlowLayout, position: Int): View {
                val v: TextView = LayoutInflater.from(parent.context)
                    .inflate(R.layout.mail__item_mail_tag, parent, false) as TextView
                getItem(position)?.let {
                    v.text = it.name
                    val color = AppContext.getColor(it.matchBgColor())
                    v.backgroundTintList = ColorStateList.valueOf(color)
                    v.setTextColor(AppContext.getColor(it.matchTextColor()))
                }
                return v
            }
        }

        // The listener captures the message passed to this render. Checks run in order: mails in
        // folder 4 or 5 are ignored, then no network shows an error toast and stops. Only then is
        // tag selection opened for this single message and the click tracked.
        mailTagsLayout.setOnClickListener {
            // 文件夹 5、4 中的邮件不支持点击
            if (message.folderId == 5 || message.folderId == 4) {
                return@setOnClickListener
            }

            // 无网络禁止跳转
            if (!checkNetAndShowErrorToast()) {
                return@setOnClickListener
            }

            MailTagSelectActivity.startForResult(activity, listOf(message.asDomainModel()))
            EventTracker.trackEvent("click_mailTagArea_mailDetailPage")
        }
    }

    /**
     * With the stranger-mail switch closed, nextAction runs at once and no tip is shown. Otherwise
     * the sender and nextAction are handed to the tip, which decides when nextAction runs.
     */
    fun showStrangerEmailTips(
        mailAddress: MailAddress,
        nextAction: (() -> Unit)? = null
    ) {
        val switchStatus = ConfigManager.strangerMailSwitchStatus
        if (switchStatus == SwitchStatus.CLOSE.status) {
            nextAction?.invoke()
            return
        }
        strangerInSenderTip.updateSender(listOf(mailAddress), nextAction)
    }

    /**
     * Replaces the cached message and re-renders tags whether or not the message belongs to a
     * thread.
     */
    fun updateTags(message: MessageUiModel) {
        this.message = message
        renderTopTags(message)
    }

    /**
     *  设置翻译icon状态
     */
    fun setTranslateViewType(
        state: TranslateStateEnum,
        event: TranslateEvent,
        failCode: String = "",
        failDesc: String = "",
        isThread: Boolean = false,
        quit: () -> Unit = {},
        retry: () -> Unit = {}
    ) {
        // Forwards all arguments unchanged. The defaults are empty failure strings and no-op quit
        // and retry callbacks.
        translateViewBinding?.setState(state, event, failCode, failDesc, isThread, quit, retry)
    }

    fun translateViewGone() {
        translateViewBinding?.gone()
    }
}
