/*
 * A global ARouter interceptor that takes over certain route paths and opens the target screen
 * itself instead of letting the router navigate. process hands every postcard to
 * interceptMessageCompose, which switches on postcard.path. The chat, compose, schedule-detail and
 * calendar-home routes are handled and then stopped with callback.onInterrupt; any other path is
 * passed on with onContinue. The compose route picks one mode in a fixed order: log mail,
 * praise-guide permission check, cloud attachment, mail attachment, then an address list from the
 * bundle or a JSON list in the "to" query parameter. Exceptions while composing fall back to an
 * empty new mail.
 */
package com.netease.android.flamingo.router.intercepter

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.util.Log
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.annotation.Interceptor
import com.alibaba.android.arouter.facade.callback.InterceptorCallback
import com.alibaba.android.arouter.facade.template.IInterceptor
import com.google.gson.reflect.TypeToken
import com.netease.android.core.AppContext
import com.netease.android.core.UIThreadHelper
import com.netease.android.core.extension.decodeUrl
import com.netease.android.core.extension.getString
import com.netease.android.core.log.Logger
import com.netease.android.core.util.EasyJson
import com.netease.android.flamingo.R
import com.netease.android.flamingo.calender.utils.parse.ScheduleRouteParser
import com.netease.android.flamingo.common.account.authority.AccessType
import com.netease.android.flamingo.common.account.authority.AuthorityManager
import com.netease.android.flamingo.common.export.mail.EmailsAttachment
import com.netease.android.flamingo.common.globalevent.NotifyJumpListCalendarEvent
import com.netease.android.flamingo.common.model.MailAddress
import com.netease.android.flamingo.common.toastFailure
import com.netease.android.flamingo.contact.data.ContactUiModel
import com.netease.android.flamingo.im.event.CloseChatEvent
import com.netease.android.flamingo.im.ui.activity.ChatActivity
import com.netease.android.flamingo.mail.message.writemessage.ComposeStater
import com.jeremyliao.liveeventbus.LiveEventBus

@Interceptor(priority = 1, name = "全局拦截器")
//右边是优先级数字，数字越小优先处理，会优先处理
class ComposeInterceptor : IInterceptor {


    /**
     * 跳转发送日志拦截，创建发送日志的邮件
     */
    private fun goToSendLog(filePath: String) {
        ComposeStater.createLogMail(AppContext.currentActivity, filePath = filePath)
    }


    /**
     * 处理写邮件相关
     */
    private fun interceptMessageCompose(postcard: Postcard, callback: InterceptorCallback) {
        // Each handled branch must end in exactly one callback call, because ARouter waits for
        // onContinue or onInterrupt before finishing the route.
        when (postcard.path) {
            "/im/chat" -> {
                try {
                    // Without extras nothing is opened, but the route is still interrupted below.
                    postcard.extras?.let {
                        val contactList = it.getSerializable("contact_list") as List<ContactUiModel>
                        ChatActivity.start(AppContext.currentActivity as Context, contactList)
                    }
                } catch (e: Exception) {
                    // A missing or mistyped contact_list lands here; the route is still
                    // interrupted afterwards.
                    e.printStackTrace()
                }
                callback.onInterrupt(null)
            }
            "/mail/compose" -> {
                try {
                    val bundle: Bundle? = postcard.extras
                    val uri = postcard.uri

                    if (bundle != null) {
                        // A non-blank extra_log_file_path takes priority over every other compose
                        // mode.
                        val logFilePath = bundle.getString("extra_log_file_path", "")
                        //发送日志的情况
                        if (AppContext.isDebug) Log.d("react_log", ">>>获取到了日志文件path")
                        if (!logFilePath.isNullOrBlank()) {
                            goToSendLog(logFilePath)
                            callback.onInterrupt(null)
                            return
                        }
                    }

                    // The block applies only when the URI has from=praise_guide and the user lacks
                    // the PRAISE_EMAIL_MEDAL authority of type OP. The toast is posted to the UI
                    // thread because ARouter may run interceptors on a worker thread.
                    if (!AuthorityManager.hasAuthority("PRAISE_EMAIL_MEDAL", AccessType.OP.name)
                            && uri != null && uri.getQueryParameter("from") == "praise_guide") {
                        //没有邮蛋权限
                        UIThreadHelper.runOnUIThread {
                            toastFailure(R.string.app__please_update_to_vip.getString())
                        }
                        callback.onInterrupt(null)
                        return
                    }


                    if (bundle != null) {
                        val attachmentsDownloadInfo = bundle.getSerializable("mails_attachment") as? EmailsAttachment
                        val cloudAttachment = bundle.getString("mails_cloud_attachment")
                        // A non-blank cloud attachment string wins over a mail attachment. With
                        // neither, mail_list is read as an array of MailAddress.
                        if (!cloudAttachment.isNullOrBlank()) {
                            ComposeStater.createMessageWithCloudAttachment(
                                AppContext.currentActivity,
                                cloudAttachment
                            )
                        } else if (attachmentsDownloadInfo != null) {
                            ComposeStater.writeMessageWithEMailsAttachment(
                                AppContext.currentActivity,
                                attachmentsDownloadInfo
                            )
                        } else {
                            // A missing or differently typed mail_list throws here and drops into
                            // the empty-mail fallback below.
                            val mails = bundle.getParcelableArray("mail_list") as Array<MailAddress>
                            ComposeStater.createNewMail(
                                AppContext.currentActivity, mails.toList())
                        }
                    } else {
                        // With no bundle, recipients come from the "to" query parameter; if it is
                        // absent, the route is interrupted and no screen opens.
                        val value = uri.getQueryParameter("to") ?: return callback.onInterrupt(null)

                        val mailList = try {
                            EasyJson.gson(null).fromJson<List<String>>(value, object : TypeToken<List<String>>() {}.type)
                        } catch (e: Exception) {
                            Logger.d(e)
                            null
                        }?.map {
                            MailAddress(null, it)
                        } ?: emptyList()
                        ComposeStater.createNewMail(AppContext.currentActivity, mailList)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    // Fallback: open an empty compose screen. When a URI exists, the sourcePage
                    // query value is read from the URL-decoded URI and passed along. If that step
                    // fails too, the screen opens without a sourcePage.
                    try {
                        if (postcard.uri == null) {
                            ComposeStater.createNewMail(AppContext.currentActivity, emptyList())
                        } else {
                            val sourcePage =
                                Uri.parse(postcard.uri.toString().decodeUrl()).getQueryParameter("sourcePage")
                            ComposeStater.createNewMail(
                                AppContext.currentActivity,
                                emptyList(), sourcePage
                            )
                        }


                    } catch (e: Exception) {
                        ComposeStater.createNewMail(
                            AppContext.currentActivity,
                            emptyList()
                        )
                    }

                }

                // This line is reached both after success and after the fallback, so the router
                // itself never navigates to /mail/compose.
                callback.onInterrupt(null)

            }
            "/calendar/jump_schedule_detail" -> {
                // Reading the postcard and opening the schedule are left to ScheduleRouteParser;
                // the route is interrupted in every case.
                ScheduleRouteParser.parse(postcard)

                callback.onInterrupt(null)
            }
            "/calendar/home" -> {
                try {
                    // Instead of navigating, this posts a CloseChatEvent on the
                    // KEY_CLOSE_CHAT_ACTIVITY bus key. The event wraps the path plus the type and
                    // time query values, each of which is empty when absent.
                    LiveEventBus.get<Any>("KEY_CLOSE_CHAT_ACTIVITY").post(CloseChatEvent().apply {
                        event = NotifyJumpListCalendarEvent().apply {
                            path = postcard.path
                            type = postcard.uri?.getQueryParameter("type") ?: ""
                            time = postcard.uri?.getQueryParameter("time") ?: ""
                        }
                    })
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                callback.onInterrupt(null)
            }
            else -> {
                // Only unhandled paths continue to their normal destination.
                callback.onContinue(postcard)
            }
        }
    }

    override fun process(postcard: Postcard, callback: InterceptorCallback) {
        //这里可以做一写预处理的事情
        //比如跳转到改页面，需要判断一些条件

        interceptMessageCompose(postcard, callback)
    }


    /**
     * No setup is done here; everything is read from AppContext and the postcard at routing time.
     */
    override fun init(context: Context) {
        //拦截器初始化的时候会来到这里
    }
}
