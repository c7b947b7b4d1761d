/*
 * Builds the "more" menu for one opened mail and carries out whichever item the user picks.
 * showMenu reads the message's flags from the MessageListModel and MessageWithAttachment, such as
 * read, red flag, top, thread, attachments and recall status, and passes them to MailMenuDialog.
 * The dialog's item callback routes back into mailOperation with the read and red-flag states
 * captured when the menu opened. mailOperation switches on the item type and mostly delegates to
 * MessageOperation or to the two injected lambdas, opening confirmation dialogs or activities
 * where needed. Most branches also record a tracking event, many through trackMenuEvent with a
 * fixed "options" label.
 */
package com.netease.android.flamingo.mail.message.detail.moremenu

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import com.netease.android.core.AppContext
import com.netease.android.core.extension.getString
import com.netease.android.core.util.checkNetAndShowErrorToast
import com.netease.android.core.util.language.LanguageUtils
import com.netease.android.flamingo.common.account.authority.AuthorityManager
import com.netease.android.flamingo.common.config.model.ProductVersion
import com.netease.android.flamingo.common.dialog.SiriusActionBottomDialog
import com.netease.android.flamingo.common.dialog.SiriusDialog
import com.netease.android.flamingo.common.model.MailAddress
import com.netease.android.flamingo.common.toastFailure
import com.netease.android.flamingo.common.track.EventTracker
import com.netease.android.flamingo.common.util.makeOrgMailString
import com.netease.android.flamingo.mail.R
import com.netease.android.flamingo.mail.data.db.entity.MessageUiModel
import com.netease.android.flamingo.mail.data.db.entity.MessageWithAttachment
import com.netease.android.flamingo.mail.data.db.entity.asDomainModel
import com.netease.android.flamingo.mail.data.model.MessageListModel
import com.netease.android.flamingo.mail.message.MessageOperation
import com.netease.android.flamingo.mail.message.detail.MailReportActivity
import com.netease.android.flamingo.mail.message.detail.messagedetail.TrackAttr
import com.netease.android.flamingo.mail.message.detail.nameForLog
import com.netease.android.flamingo.mail.message.event.TranslateEvent
import com.netease.android.flamingo.mail.message.receivermessage.isThreadMessage
import com.netease.android.flamingo.mail.message.tag.MailTagSelectActivity
import com.netease.android.flamingo.mail.message.teamsession.jumpToImSession
import com.netease.android.flamingo.mail.views.CodeEnum
import java.util.Locale

/**
 * Holds one message's models and the callbacks that act on it; activity must be a FragmentActivity
 * when the share branch runs under the SIRIUS product version, because that branch casts it to get
 * a fragment manager.
 */
class SingleMessageDetailsMenu(
    private val activity: Activity,
    private val isTranslateMenu: Boolean,
    private val messageWithAttachment: MessageWithAttachment,
    private val messageListModel: MessageListModel,
    private val messageOperation: MessageOperation,
    private val fetchReadStatus: () -> Unit,
    private val recallMessage: () -> Unit
) {

    /**
     * isRead and isRedFlag are snapshots taken in showMenu, so toggles act on the state at
     * menu-open time; mailId is messageListModel.id, while reply branches use message.id from the
     * UI model.
     */
    private fun mailOperation(
        item: MailMenuItem,
        message: MessageUiModel,
        isRead: Boolean,
        isRedFlag: Boolean,
        mailId: String
    ) {
        when (item.type) {
            MenuType.RECALL -> {
                // The recall itself runs only from the dialog's action button; the two tracking
                // calls after the dialog fire as soon as it is shown, whatever the user then
                // chooses.
                SiriusActionBottomDialog(activity, onCancelClick = {
                    EventTracker.trackEvent("click_cancel_withdraw_sendmail")
                }, onActionClick = {
                    recallMessage()
                    EventTracker.trackEvent("click_confirm_withdraw_sendmail")
                }).apply {
                    setTitleText(getString(R.string.mail__s_dialog_recall_title))
                    setAction(getString(R.string.mail__recall), R.color.color_error_6)
                    setTitleColor(R.color.color_text_3)
                    setTitleSize(12f)
                    show()
                }
                EventTracker.trackEvent("click_withdraw_sendmail")
                trackMenuEvent("撤回邮件")
            }

            MenuType.RECALL_SATE -> {
                // Only delegates to the injected callback; this class does not fetch or show the
                // recall result itself.
                fetchReadStatus()
                EventTracker.trackEvent("click_check_result_withdraw")
                trackMenuEvent("查看返回结果")
            }

            MenuType.REPLY -> {
                // The reply and its tracking are handed to ReplyHelper as a block, so they run
                // only if the helper invokes it; trackMenuEvent below fires immediately either
                // way.
                ReplyHelper.showReplyDialog(message) {
                    messageOperation.reply(message.id, msg = message)
                    EventTracker.trackEvent("click_reply_more_read")
                }
                trackMenuEvent("回复")
            }

            MenuType.REPLY_ALL -> {
                ReplyHelper.showReplyDialog(message) {
                    messageOperation.replyAll(message.id, msg = message)
                    EventTracker.trackEvent(
                        "click_reply_all_more_read",
                        TrackAttr.mapAttr()
                    )
                }
                trackMenuEvent("回复全部")
            }

            MenuType.FORWARD -> {
                // A null attachment list is sent as an empty list, so forward always receives a
                // non-null list.
                messageOperation.forward(
                    messageWithAttachment.message,
                    messageWithAttachment.attachments ?: emptyList()
                )
                EventTracker.trackEvent("click_forward_more_read", TrackAttr.mapAttr())
                trackMenuEvent("转发")
            }

            MenuType.REPLY_ATTACH -> {
                // Same flow as plain reply, but it calls replyWithAttachment and reuses the plain
                // reply tracking event name.
                ReplyHelper.showReplyDialog(message) {
                    messageOperation.replyWithAttachment(message.id, msg = message)
                    EventTracker.trackEvent("click_reply_more_read")
                }
                trackMenuEvent("带附件回复")
            }

            MenuType.REPLY_ALL_ATTACH -> {
                ReplyHelper.showReplyDialog(message) {
                    messageOperation.replyAllWithAttachment(message.id, msg = message)
                    EventTracker.trackEvent(
                        "click_reply_all_more_read",
                        TrackAttr.mapAttr()
                    )
                }
                trackMenuEvent("带附件回复全部")
            }

            MenuType.FORWARD_WITH_ATTACHMENT -> {
                // Forwards the message as an attachment and reuses the plain forward tracking
                // event, so the two forward kinds share one event name and differ only in the menu
                // label.
                messageOperation.forwardAsAttachment(
                    messageWithAttachment.message,
                    messageWithAttachment.attachments ?: emptyList()
                )
                EventTracker.trackEvent(
                    "click_forward_more_read",
                    TrackAttr.mapAttr()
                )
                trackMenuEvent("带附件转发")
            }

            // Both item types share one branch because the action comes from the snapshot, not the
            // item: with isRead true it calls markReadStatus(model, false) and tracks
            // "click_cancel_read_more_read" with the "标为未读" label.
            MenuType.MARK_READ, MenuType.MARK_UN_READ -> {
                messageOperation.markReadStatus(messageListModel, !isRead)
                EventTracker.trackEvent(
                    if (isRead) "click_cancel_read_more_read" else "click_set_read_more_read"
                )
                trackMenuEvent(if (isRead) "标为未读" else "标为已读")
            }

            MenuType.MARK_UN_RED_FLAG, MenuType.MARK_RED_FLAG -> {
                // Tracking runs before the flag change and carries the message's nameForLog
                // category, or "" when that is null; isRedFlag true then leads to
                // markAsRedFlagWithId(mailId, false).
                EventTracker.trackEvent(
                    if (isRedFlag) "click_cancel_flag_more_read" else "click_set_flag_more_read",
                    mapOf(
                        "category" to messageWithAttachment.nameForLog().orEmpty()
                    )
                )
                messageOperation.markAsRedFlagWithId(mailId, !isRedFlag)
                trackMenuEvent(if (isRedFlag) "取消红旗" else "标为红旗")
            }

            MenuType.CREATE_TEAM -> {
                // Assigns the org-formatted cc addresses onto the shared messageListModel before
                // jumping, so that object keeps the new cc after this call.
                messageListModel.cc = makeOrgMailString(MailAddress.parse(message.cc))
                messageListModel.jumpToImSession(activity)
            }

            MenuType.OPEN_TEAM_LIST -> {
                messageListModel.jumpToImSession(activity)
            }

            MenuType.TAG -> {
                // The tag screen opens only when checkNetAndShowErrorToast and
                // messageOperation.isOnGoingTask both return true; on either early return no
                // tracking event is sent.
                if (!checkNetAndShowErrorToast()) {
                    return
                }
                if (!messageOperation.isOnGoingTask()) {
                    toastFailure(AppContext.getString(R.string.mail__s_doing_task_no_opt))
                    return
                }
                MailTagSelectActivity.startForResult(
                    activity,
                    listOf(messageWithAttachment.message.asDomainModel())
                )
                EventTracker.trackEvent(
                    "click_markTag_more_mailDetailPage"
                )
                trackMenuEvent("打标签")
            }

            MenuType.MOVE -> {
                messageOperation.showMoveMessageDialogWithMessageListModel(
                    messageListModel
                )
                EventTracker.trackEvent("click_move_more_read")
                trackMenuEvent("移动")
            }

            MenuType.UP -> {
                // UP and UN_UP call the same toggle, so the resulting state depends on the model's
                // current top flag; only the tracking label differs.
                messageOperation.toggleTopSate(messageListModel)
                trackMenuEvent("置顶")
            }

            MenuType.UN_UP -> {
                messageOperation.toggleTopSate(messageListModel)
                trackMenuEvent("取消置顶")
            }

            MenuType.DELETE -> {
                // Deletion is routed through a confirmation dialog for this single id; no
                // menu-label event is tracked for it.
                messageOperation.showDeleteConfirmDialog(listOf(mailId))
                EventTracker.trackEvent("click_delect_more_read")
            }

            MenuType.SHARE, MenuType.SHARE_TO_IM -> {
                // Under SIRIUS a share sheet is shown with "no subject" or "no content" strings
                // substituted for null or empty fields; chat sharing then runs from its listener,
                // while other versions share to the session directly.
                if (AuthorityManager.getProductVersion() == ProductVersion.SIRIUS) {
                    val dialog = ShareBottomDialog(
                        message.id,
                        if (message.subject.isNullOrEmpty()) getString(R.string.mail__s_no_subjuct) else message.subject!!,
                        if (message.summary.isNullOrEmpty()) getString(R.string.core__s_no_content) else message.summary!!
                    )
                    dialog.setOnShareToChatClickListener(object :
                        ShareBottomDialog.OnShareToChatClickListener {
                        override fun onClickShareToChat() {
                            messageOperation.shareToSession(messageWithAttachment.message)
                        }

                    })
                    dialog.show((activity as FragmentActivity).supportFragmentManager, "ShareBottomDialog")
                } else {
                    messageOperation.shareToSession(messageWithAttachment.message)
                }
            }

            MenuType.TRANSLATE -> {
                trackMenuEvent("翻译")
                // Target is EN only when the app locale equals Locale.ENGLISH exactly; for
                // example, a locale of language "en" and country "US" is not equal to it and falls
                // to ZH.
                val targetLanguage =
                    if (LanguageUtils.getAppLocale() == Locale.ENGLISH) CodeEnum.EN.value else CodeEnum.ZH.value
                val message = messageWithAttachment.message
                // Source language is AUTO and the target code is passed twice; null subject,
                // summary or content become empty strings so the event always gets non-null text.
                val translateEvent = TranslateEvent(
                    message.id,
                    message.subject ?: "",
                    message.summary ?: "",
                    message.content ?: "",
                    CodeEnum.AUTO.value,
                    targetLanguage,
                    false,
                    targetLanguage,
                    false
                )
                messageOperation.translate(
                    translateEvent
                )
            }

            MenuType.CHARSET -> {
                messageOperation.chooseCharset(messageWithAttachment.message.id)
            }

            MenuType.QUIT_TRANSLATE -> {
                trackMenuEvent("退出翻译")
                val message = messageWithAttachment.message
                // Quitting sends the same message text with empty language codes and the third
                // flag set to true, distinguishing it from a translate request.
                val translateEvent = TranslateEvent(
                    message.id,
                    message.subject ?: "",
                    message.summary ?: "",
                    message.content ?: "",
                    "",
                    "",
                    true,
                    "",
                    false
                )
                messageOperation.translate(
                    translateEvent
                )
            }

            MenuType.TRUST -> {
                // The menu event is tracked before the guards, so it is recorded even when the
                // action stops at the busy check or because the sender address is null.
                trackMenuEvent("信任")
                if (!messageOperation.isOnGoingTask()) {
                    toastFailure(AppContext.getString(R.string.mail__s_doing_task_no_opt))
                    return
                }
                val senderAddress = messageWithAttachment.message.senderAddress ?: return
                // Whether the sender should also be added to the white list
                var selected = false
                // selected is captured by all three listeners, so the white-list choice made in
                // the option at the moment of confirming is what trust receives and what both
                // buttons report in tracking.
                SiriusDialog.showDialogWithOption(
                    activity,
                    getString(R.string.mail__s_trust_tip),
                    null,
                    getString(R.string.core__cancel),
                    getString(R.string.core__ok),
                    negativeListener = { di, _ ->
                        di.dismiss()
                        EventTracker.trackEvent(
                            "click_option_trustSpamConfirmPage",
                            mapOf(
                                "options" to "取消",
                                "addWhiteList" to if (selected) "true" else "false"
                            )
                        )
                    },
                    positiveListener = { di, _ ->
                        messageOperation.trust(mailId, senderAddress.address, selected)
                        di.dismiss()
                        EventTracker.trackEvent(
                            "click_option_trustSpamConfirmPage",
                            mapOf(
                                "options" to "确定",
                                "addWhiteList" to if (selected) "true" else "false"
                            )
                        )
                    },
                    optionText = getString(R.string.mail__s_trust_move_to_white_list),
                    defaultOption = selected,
                    optionListener = object : SiriusDialog.OptionClickListener {
                        override fun onOptionClick(isSelected: Boolean) {
                            selected = isSelected
                        }
                    }
                )
            }

            // Uses the same busy check and null-sender guard as TRUST before opening the report
            // screen with the mail id and sender address.
            MenuType.REPORT -> {
                trackMenuEvent("举报")
                if (!messageOperation.isOnGoingTask()) {
                    toastFailure(AppContext.getString(R.string.mail__s_doing_task_no_opt))
                    return
                }
                val senderAddress = messageWithAttachment.message.senderAddress ?: return
                MailReportActivity.start(activity, mailId, senderAddress.address)
            }

            else -> {}
        }
    }

    /**
     * Every call sends one shared event name, with the human-readable menu label as the only
     * varying "options" attribute.
     */
    private fun trackMenuEvent(event: String) {
        EventTracker.trackEvent(
            "click_options_more_titleBar_readMailPage",
            mapOf("options" to event)
        )
    }

    /**
     * All flags are read once here, so the dialog and the later action see the same snapshot;
     * reopening the menu is what picks up changed state.
     */
    fun showMenu() {
        val id = messageListModel.id
        val fid = messageListModel.fid
        val read = messageListModel.isRead()
        // Reduces recall status to a flag: 3 or more gives true, 2 gives false.
        val isRclStatusAtLeast3 = messageListModel.rclStatus >= 3
        val threadMessage = messageListModel.isThreadMessage()
        // True only when the attachment list is non-null and non-empty.
        val hasAttachments = messageWithAttachment.attachments.isNullOrEmpty().not()
        val top = messageListModel.isTop
        val defer = messageListModel.isDefer()
        val redFlag = messageListModel.isRedFlag()
        val teamType = messageListModel.isTeamType()
        val message = messageWithAttachment.message
        // Arguments are positional, so their order must match MailMenuDialog's parameters; the
        // item callback forwards the captured message, read, redFlag and id into mailOperation.
        MailMenuDialog(
            activity,
            fid,
            read,
            isRclStatusAtLeast3,
            threadMessage,
            hasAttachments,
            top,
            defer,
            redFlag,
            isTranslateMenu,
            teamType
        ) { item ->
            mailOperation(item, message, read, redFlag, id)
        }.show()
    }
}
