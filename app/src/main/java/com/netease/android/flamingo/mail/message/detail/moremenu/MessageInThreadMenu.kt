/*
 * Builds the "more" menu for one message shown inside a thread and carries out whichever item the
 * user picks. showMenu reads flags from the list model and the message entity to configure a
 * MailMenuDialog, then dispatches the clicked item on its MenuType. Most actions go to singleOpt.
 * Recall and read-status checks go to the two constructor callbacks, and tagging, reporting and
 * team sessions open screens directly. Most branches also send analytics through EventTracker, and
 * the create-team branch writes the cc field of messageListModel before leaving for the session
 * screen.
 */
package com.netease.android.flamingo.mail.message.detail.moremenu

import android.app.Activity
import com.netease.android.core.extension.getString
import com.netease.android.core.util.language.LanguageUtils
import com.netease.android.flamingo.common.dialog.SiriusActionBottomDialog
import com.netease.android.flamingo.common.model.MailAddress
import com.netease.android.flamingo.common.toast
import com.netease.android.flamingo.common.track.EventTracker
import com.netease.android.flamingo.common.util.makeOrgMailString
import com.netease.android.flamingo.mail.R
import com.netease.android.flamingo.mail.data.db.entity.MessageWithAttachment
import com.netease.android.flamingo.mail.data.model.MessageListModel
import com.netease.android.flamingo.mail.message.detail.MailReportActivity
import com.netease.android.flamingo.mail.message.detail.messagedetail.TrackAttr
import com.netease.android.flamingo.mail.message.event.TranslateEvent
import com.netease.android.flamingo.mail.message.tag.MailTagSelectActivity
import com.netease.android.flamingo.mail.message.teamsession.jumpToImSession
import com.netease.android.flamingo.mail.views.CodeEnum
import java.util.Locale

/**
 * Holds the two views of the same message: messageListModel supplies list-level flags, while
 * messageWithAttachment supplies the message body, attachments and defer flag. The two lambdas let
 * the host screen supply recall and read-status handling, which this class only triggers.
 */
class MessageInThreadMenu(
    val activity: Activity,
    val messageListModel: MessageListModel,
    val messageWithAttachment: MessageWithAttachment,
    private val isTranslateMenu: Boolean,
    val singleOpt: SingleMsgInThreadOpt,
    val fetchReadStatus: () -> Unit,
    val recallMessage: () -> Unit,
) {

    /**
     * Records the chosen option under one shared event name, with the option label as the only
     * attribute, so every menu branch that calls it reports the same way.
     */
    private fun trackMenuEvent(event: String) {
        EventTracker.trackEvent(
            "click_options_more_titleBar_readMailPage",
            mapOf("options" to event)
        )
    }

    /**
     * The flags below are read once, when the dialog opens, and decide which items it offers.
     * Inside the click handler, some branches read the models again at click time instead of using
     * these captured values.
     */
    fun showMenu() {
        val id = messageListModel.id
        val fid = messageListModel.fid
        val read = messageListModel.isRead()
        // A recall status of 3 or higher counts as sent, and this flag is what the dialog receives
        // for that.
        val isSent = messageListModel.rclStatus >= 3
        val hasAttachment =
            !messageWithAttachment.attachments.isNullOrEmpty()
        val top = messageListModel.isTop
        // A null defer flag counts as not deferred.
        val defer = messageWithAttachment.message.isDefer == true
        val redFlag = messageListModel.isRedFlag()
        val teamType = messageListModel.isTeamType()
        MailMenuDialog(
            activity,
            fid,
            read,
            isSent,
            true,
            hasAttachment,
            top,
            defer,
            redFlag,
            isTranslateMenu,
            teamType,
            {
                // Each click is handled by type. Types not matched by any branch fall through to
                // the final else.
                when (it.type) {
                    MenuType.RECALL -> {
                        // Recall is not run at once. The bottom dialog's first lambda only tracks
                        // the cancel, and the second tracks the confirm and then calls
                        // recallMessage, so nothing is recalled unless the user confirms.
                        val dialog = SiriusActionBottomDialog(
                            activity,
                            {
                                EventTracker.trackEvent("click_cancel_withdraw_sendmail")
                            },
                            {
                                recallMessage()
                                EventTracker.trackEvent("click_confirm_withdraw_sendmail")
                            }
                        )
                        dialog.setTitleText(getString(R.string.mail__s_dialog_recall_title))
                        dialog.setAction(getString(R.string.mail__recall), R.color.c_F74F4F)
                        dialog.setTitleColor(R.color.c_7D8085_60)
                        dialog.setTitleSize(14f)
                        dialog.show()
                        EventTracker.trackEvent("click_withdraw_sendmail")
                        trackMenuEvent("撤回邮件")
                    }
                    MenuType.RECALL_SATE -> {
                        // Only delegates to the host callback, and the result is shown by the
                        // host, not here.
                        fetchReadStatus()
                        EventTracker.trackEvent("click_check_result_withdraw")
                        trackMenuEvent("查看返回结果")
                    }
                    MenuType.REPLY -> {
                        // The reply only happens inside the ReplyHelper callback, after it
                        // approves, while the menu-level tracking below runs as soon as the item
                        // is clicked.
                        ReplyHelper.showReplyDialog(messageWithAttachment.message) {
                            singleOpt.reply(messageListModel.id)
                            EventTracker.trackEvent(
                                "click_reply_more_read",
                                TrackAttr.mapAttr()
                            )
                        }
                        trackMenuEvent("回复")
                    }

                    MenuType.REPLY_ALL -> {
                        ReplyHelper.showReplyDialog(messageWithAttachment.message) {
                            // Uses the id captured when the menu opened, which is the same value
                            // as messageListModel.id in the plain reply branch.
                            singleOpt.replyAll(id)
                            EventTracker.trackEvent(
                                "click_reply_all_more_read",
                                TrackAttr.mapAttr()
                            )
                        }
                        trackMenuEvent("回复全部")
                    }

                    MenuType.FORWARD -> {
                        // Forwards with an empty list as the second argument, in the same way as
                        // the forward-as-attachment branch.
                        singleOpt.forward(messageWithAttachment.message, emptyList())
                        EventTracker.trackEvent("click_forward_more_read", TrackAttr.mapAttr())
                        trackMenuEvent("转发")
                    }
                    MenuType.REPLY_ATTACH -> {
                        ReplyHelper.showReplyDialog(messageWithAttachment.message) {
                            singleOpt.replyWithAttachment(messageListModel.id)
                            EventTracker.trackEvent(
                                "click_reply_more_read",
                                TrackAttr.mapAttr()
                            )
                        }
                        trackMenuEvent("带附件回复")
                    }

                    MenuType.REPLY_ALL_ATTACH -> {
                        ReplyHelper.showReplyDialog(messageWithAttachment.message) {
                            singleOpt.replyAllWithAttachment(id)
                            EventTracker.trackEvent(
                                "click_reply_all_more_read",
                                TrackAttr.mapAttr()
                            )
                        }
                        trackMenuEvent("带附件回复全部")
                    }
                    MenuType.FORWARD_WITH_ATTACHMENT -> {
                        singleOpt.forwardAsAttachment(messageWithAttachment.message, emptyList())
                        EventTracker.trackEvent("click_forward_more_read", TrackAttr.mapAttr())
                        trackMenuEvent("作为附件转发")
                    }
                    MenuType.MARK_READ,
                    MenuType.MARK_UN_READ -> {
                        // Re-reads the current state and flips it, so one branch covers both menu
                        // types. For example, an already-read message gets read = false, is marked
                        // unread, and tracks the cancel-read event.
                        val read = !messageListModel.isRead()
                        singleOpt.markReadStatus(messageListModel, read, false)
                        EventTracker.trackEvent(
                            if (read) "click_set_read_more_read" else "click_cancel_read_more_read"
                        )
                        trackMenuEvent(if (read) "标为已读" else "标为未读")
                    }
                    MenuType.MARK_DEFER,
                    MenuType.MARK_UN_DEFER -> {
                        // Passes the current defer flag, not a flipped one, and null counts as
                        // false. The tracking label is chosen from the same value.
                        val defer = messageWithAttachment.message.isDefer
                        singleOpt.markDefer(
                            messageListModel,
                            defer == true
                        )
                        trackMenuEvent(if (defer == true) "标为待办" else "完成待办")
                    }
                    MenuType.MARK_RED_FLAG -> {
                        singleOpt.markRedFlag(messageListModel)
                    }
                    MenuType.MARK_UN_RED_FLAG -> {
                        singleOpt.cancelRedFlag(messageListModel)
                    }
                    MenuType.CREATE_TEAM -> {
                        // Copies the parsed cc addresses of the message into the list model as an
                        // organisation mail string before the jump, so the session screen receives
                        // the cc list on the model.
                        messageListModel.apply {
                            cc = makeOrgMailString(
                                MailAddress.parse(
                                    messageWithAttachment.message.cc
                                )
                            )
                        }
                        EventTracker.trackEvent("click_aggregationMailDetail_mailChatButton")
                        // The extra true argument is what separates creating a session from the
                        // open-list branch below, which calls the same function without it.
                        messageListModel.jumpToImSession(activity, true)
                    }
                    MenuType.OPEN_TEAM_LIST -> {
                        messageListModel.jumpToImSession(activity)
                    }
                    MenuType.UP, MenuType.UN_UP -> {
                        // no action for pinning here
                    }

                    MenuType.DELETE -> {
                        singleOpt.delete(messageListModel)
                    }

                    MenuType.MOVE -> {
                        singleOpt.move(messageListModel)
                    }

                    MenuType.TAG -> {
                        MailTagSelectActivity.startForResult(
                            this.activity,
                            listOf(messageListModel)
                        )
                        EventTracker.trackEvent("click_markTag_more_mailDetailPage")

                        trackMenuEvent("打标签")
                    }

                    // This branch compares the click type with whatever MenuType.share() returns,
                    // not with a constant.
                    MenuType.share() -> {
                        singleOpt.shareToSession(messageWithAttachment.message)
                    }
                    MenuType.TRANSLATE -> {
                        trackMenuEvent("翻译")
                        // Only an app locale equal to Locale.ENGLISH picks English as the target.
                        // Any other locale picks Chinese.
                        val currentLanguage = if (LanguageUtils.getAppLocale() == Locale.ENGLISH){
                            CodeEnum.EN.value
                        }else {
                            CodeEnum.ZH.value
                        }
                        with(messageWithAttachment.message) {
                            // Null subject, summary or content become empty strings. The source
                            // language is AUTO, and the chosen language fills both language slots
                            // of the event.
                            singleOpt.translate(
                                TranslateEvent(
                                    this.id,
                                    subject ?: "",
                                    summary ?: "",
                                    content ?: "",
                                    CodeEnum.AUTO.value,
                                    currentLanguage,
                                    false,
                                    currentLanguage,
                                    true
                                )
                            )
                        }
                    }

                    MenuType.CHARSET -> {
                        singleOpt.chooseCharset(id)
                    }
                    MenuType.QUIT_TRANSLATE -> {
                        trackMenuEvent("退出翻译")
                        with(messageWithAttachment.message) {
                            // Leaving translation sends the same event shape, with all language
                            // codes empty and the third flag set to true, so singleOpt.translate
                            // handles both entering and leaving translation.
                            singleOpt.translate(
                                TranslateEvent(
                                    this.id,
                                    subject ?: "",
                                    summary ?: "",
                                    content ?: "",
                                    "",
                                    "",
                                    true,
                                    "",
                                    true
                                )
                            )
                        }
                    }
                    MenuType.TRUST -> {
                        // no action for trusting the sender here
                    }
                    MenuType.REPORT -> {
                        trackMenuEvent("举报")
                        // A null sender becomes an empty string before parsing, and the parsed
                        // address is converted to its compose form for the report screen.
                        val from = messageListModel.from.run {
                            MailAddress.parseAddress(this ?: "")
                        }.run {
                            toComposeAddress()
                        }
                        MailReportActivity.start(activity, id, from)
                    }
                    else -> {
                        // Any type without its own branch shows a toast containing the item's
                        // title.
                        toast(":>${it.title}")
                    }
                }
            }
        ).show()
    }

}
