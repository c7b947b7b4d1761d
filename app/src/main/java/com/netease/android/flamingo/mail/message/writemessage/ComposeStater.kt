/*
 * Builds and unpacks the Intents that open MessageComposeActivity for new mails, replies,
 * forwards, drafts, re-edits, templates, feedback logs and shared attachments. Most public entry
 * points gather recipients, often adding the configured default cc and bcc, and call start, which
 * builds the Intent through buildIntent and launches it. buildIntentForAttachment returns the
 * Intent without launching it. buildIntent writes most values only when they are non-empty,
 * serialises attachments to JSON and hands the body over through a Binder inside a Bundle.
 * fetchDataFromIntent reads the same keys back into an EditableMailModel, so each key must be
 * written and read under the same name and type.
 */
package com.netease.android.flamingo.mail.message.writemessage

import android.Manifest
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import com.google.gson.reflect.TypeToken
import com.netease.android.core.AppContext
import com.netease.android.core.log.Logger
import com.netease.android.core.util.EasyJson
import com.netease.android.core.util.nowMillis
import com.netease.android.flamingo.common.account.AccountManager
import com.netease.android.flamingo.common.config.ConfigManager
import com.netease.android.flamingo.common.export.clouddiskservice.model.CloudAttachInfo
import com.netease.android.flamingo.common.export.mail.EmailsAttachment
import com.netease.android.flamingo.common.model.MailAddress
import com.netease.android.flamingo.common.track.EventTracker
import com.netease.android.flamingo.mail.IMessageContent
import com.netease.android.flamingo.mail.data.model.post.SendMailType
import com.netease.android.flamingo.mail.message.writemessage.view.EditAttachment
import org.json.JSONObject
import java.util.Date

/**
 * Holds the extra keys shared by the Intent builder and the reader; its functions keep no state of
 * their own between calls.
 */
object ComposeStater {
    /**
     * buildIntent writes under these keys and fetchDataFromIntent reads under them, so a key
     * renamed on one side only stops that value from arriving.
     */
    const val EXTRA_COMPOSE_ID = "ex|compose_id"
    const val EXTRA_FROM = "ex|from"
    const val EXTRA_TO = "ex|to"
    const val EXTRA_BCC = "ex|bcc"
    const val EXTRA_CC = "ex|cc"
    const val EXTRA_SUBJECT = "ex|subject"
    const val EXTRA_CONTENT = "ex|content"
    const val EXTRA_TYPE = "ex|type"
    const val EXTRA_ATTACHMENT = "ex|attachment"
    const val EXTRA_IS_SINGLE_SHOW = "ex|singleShow"
    const val IS_SCHEDULER = "ex|isScheduler"
    const val EXTRA_FILE_PATH = "ex|filepath"
    const val EXTRA_EMAILS_ATTACHMENT = "ex|emailsAttachment"
    const val EXTRA_CLOUD_ATTACHMENT = "ex|cloudAttachment"
    const val QUICK_CONTENT = "ex|quickContent"
    const val SCHEDULER_TIME = "ex|scheduler_time"

    private const val PERMISSIONS_REQUEST_CODE_STORAGE = 667
    private val PERMISSIONS_SD_REQUIRED =
        arrayOf<String>(
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        )

    /**
     * Fills editableMailModel from an Intent made by buildIntent. Absent string extras become
     * empty strings, and an absent recipient array leaves the model's list as it is. Each
     * recipient list that is present is also copied into a fresh ArrayList in the matching before*
     * field, so later changes to to, cc or bcc do not alter that snapshot.
     */
    @Suppress("UNCHECKED_CAST")
    fun fetchDataFromIntent(intent: Intent, editableMailModel: EditableMailModel) {
        val id = intent.getStringExtra(ComposeStater.EXTRA_COMPOSE_ID)
        val from = intent.getStringExtra(ComposeStater.EXTRA_FROM) ?: ""
        // Recipients arrive as a Parcelable array and are cast to MailAddress; a missing extra
        // stays null and is skipped below.
        val toOBJ =
            intent.getParcelableArrayExtra(ComposeStater.EXTRA_TO)?.toList() as List<MailAddress>?
        val ccOBJ =
            intent.getParcelableArrayExtra(ComposeStater.EXTRA_CC)?.toList() as List<MailAddress>?
        val bccOBJ =
            intent.getParcelableArrayExtra(ComposeStater.EXTRA_BCC)?.toList() as List<MailAddress>?
        val subject = intent.getStringExtra(ComposeStater.EXTRA_SUBJECT) ?: ""
        val quickContent = intent.getStringExtra(ComposeStater.QUICK_CONTENT) ?: ""
        // The body is not stored as a plain extra. It is fetched once through the IMessageContent
        // binder that buildIntent puts in the "bundle" extra.
        val bundle = intent.getBundleExtra("bundle")
        val binder = bundle?.getBinder("contentInterface")
        var content = ""
        // If the binder is missing or no longer alive, the body stays empty. A call that throws is
        // only reported to EventTracker, so the screen still opens with an empty body.
        try {
            if (binder != null && binder.isBinderAlive) {
                val messageContent = IMessageContent.Stub.asInterface(binder)
                content = messageContent.fetchMessageCotent()
            }
        } catch (e: Exception) {
            EventTracker.trackEvent("composeStartError", mapOf("error" to "$e"))
        }
        // This is a non-null cast, so an Intent without EXTRA_TYPE throws here. buildIntent always
        // writes the type, which means Intents must be built through it.
        val type = intent.getSerializableExtra(EXTRA_TYPE) as SendMailType
        val attachmentStr = intent.getStringExtra(ComposeStater.EXTRA_ATTACHMENT)

        val isScheduler = intent.getBooleanExtra(ComposeStater.IS_SCHEDULER, false)
        val singleShow = intent.getBooleanExtra(ComposeStater.EXTRA_IS_SINGLE_SHOW, false)
        // This defaults to the current time when the extra is absent, and it is applied only when
        // isScheduler is true.
        val scheduler_time =
            intent.getLongExtra(ComposeStater.SCHEDULER_TIME, nowMillis())
        val filePath = intent.getStringExtra(ComposeStater.EXTRA_FILE_PATH)
        // buildIntent sets this from fileUri, together with FLAG_GRANT_READ_URI_PERMISSION.
        val fileUri = intent.data
        val emailsAttachment = intent.getSerializableExtra(EXTRA_EMAILS_ATTACHMENT) as? EmailsAttachment
        val attachmentCloudStr = intent.getSerializableExtra(EXTRA_CLOUD_ATTACHMENT) as? EditAttachment

        editableMailModel.isSingleShow = singleShow
        // A missing or empty id gets a generated one: "c:" followed by the current epoch
        // milliseconds. Every entry point that passes id = "" ends up here.
        editableMailModel.id = if (id.isNullOrEmpty()) "c:${Date().time}" else id
        editableMailModel.from = from
        toOBJ?.let {
            editableMailModel.to += it
            editableMailModel.beforeTo = arrayListOf<MailAddress>().apply { addAll(it) }
        }
        ccOBJ?.let {
            editableMailModel.cc += it
            editableMailModel.beforeCc = arrayListOf<MailAddress>().apply { addAll(it) }
        }
        bccOBJ?.let {
            editableMailModel.bcc += it
            editableMailModel.beforeBcc = arrayListOf<MailAddress>().apply { addAll(it) }
        }

        editableMailModel.subject = subject
        editableMailModel.content = content
        editableMailModel.quickContent = quickContent
        editableMailModel.beforeEditContentText = content
        editableMailModel.beforeEditSubject = subject

        // A missing attachment string makes the parse return null, and malformed JSON throws. In
        // both cases the model gets an empty list.
        val tmpAttachmentList: List<EditAttachment>? = try {
            val easygson = EasyJson.gson(null)
            val listType =
                object : TypeToken<List<EditAttachment>>() {}.type
            easygson.fromJson<List<EditAttachment>>(attachmentStr, listType)
        } catch (e: Exception) {
            Logger.d(e)
            null
        }
        editableMailModel.editableAttachments = tmpAttachmentList?.toMutableList() ?: arrayListOf()

        // The same JSON is parsed a second time so that the before list holds its own
        // EditAttachment instances, separate from those in editableAttachments.
        val tmpAttachmentList2: List<EditAttachment>? = try {
            val easygson = EasyJson.gson(null)
            val listType =
                object : TypeToken<List<EditAttachment>>() {}.type
            easygson.fromJson<List<EditAttachment>>(attachmentStr, listType)
        } catch (e: Exception) {
            Logger.d(e)
            null
        }
        editableMailModel.beforeEditableAttachmentList = tmpAttachmentList2 ?: arrayListOf()

        if (isScheduler) {
            editableMailModel.setSchedulerDate(Date(scheduler_time))
        }
        // A non-blank log path flags the model for upload; a null or blank path leaves both fields
        // untouched.
        if (!filePath.isNullOrBlank()) {
            editableMailModel.logFile = filePath
            editableMailModel.shouldUploadLogFile = true
            if (AppContext.showLog()) Log.d("react_log", ">>>注入到了 editModel  $filePath")
        }

        // A data Uri sets the same shouldUploadLogFile flag that the log path uses.
        fileUri?.let {
            editableMailModel.fileUri = it
            editableMailModel.shouldUploadLogFile = true
        }
        // The emails attachment is appended to whatever the model already holds, whereas a cloud
        // attachment replaces that list with a single item.
        if (emailsAttachment != null) {
            editableMailModel.emailsAttachments.add(emailsAttachment)
        }

        if (attachmentCloudStr != null) {
            editableMailModel.cloudAttachments = arrayListOf(attachmentCloudStr)
        }

        editableMailModel.sendMailType = type
    }

    /**
     * Opens a blank compose screen with a mail attached, no recipients and the default cc and bcc.
     */
    fun writeMessageWithEMailsAttachment(context: Context?, emailsAttachment: EmailsAttachment) {
        createNewMail(context = context, emailsAttachment = emailsAttachment)
    }

    fun writeMessageWithAttachment(context: Context, uri: Uri) {
        createNewMail(context = context, fileUri = uri)
    }

    /**
     * Forward keeps the caller's recipients in To, while Cc and Bcc come only from the configured
     * defaults. A null id is left out of the Intent, so the reader generates a new one.
     */
    fun forwardMail(
        context: Context?,
        id: String? = null,
        subject: String = "",
        to: List<MailAddress>? = null,
        content: String = "",
        attachments: List<EditAttachment>
    ) {

        // Each configured address is wrapped as a MailAddress with an empty display name. A null
        // default list becomes empty, and buildIntent then leaves that extra out.
        val ccSendTo = ConfigManager.getDefaultCcBcc().cc?.map {
            MailAddress("", it)
        } ?: listOf()

        val bccSendTo = ConfigManager.getDefaultCcBcc().bcc?.map {
            MailAddress("", it)
        } ?: listOf()

        start(
            context, id = id, from = AccountManager.getEmail(),
            subject = subject, to = to,
            cc = ccSendTo, bcc = bccSendTo,
            content = content, attachments = attachments, type = SendMailType.Forward
        )
    }

    /**
     * Reply-all copies the caller's cc and appends the default cc without removing duplicates. For
     * example, cc [a] with default [b, a] gives [a, b, a]. The Intent type is Reply, the same as
     * in replyMail.
     */
    fun replyAll(
        context: Context?,
        id: String,
        subject: String,
        content: String,
        quickContent: String = "",
        to: List<MailAddress>?,
        cc: List<MailAddress>?,
        inlineAttachment: List<EditAttachment> = listOf()
    ) {
        val replyAllCC =
            (cc?.toMutableList() ?: mutableListOf()).also { value ->
                value.addAll(ConfigManager.getDefaultCcBcc().cc?.map {
                    MailAddress("", it)
                } ?: listOf())
            }
        val bccSendTo = ConfigManager.getDefaultCcBcc().bcc?.map {
            MailAddress("", it)
        } ?: listOf()
        start(
            context,
            id = id,
            from = AccountManager.getEmail(),
            subject = subject,
            to = to,
            cc = replyAllCC,
            bcc = bccSendTo,
            content = content,
            quickContent = quickContent,
            attachments = inlineAttachment,
            type = SendMailType.Reply
        )
    }

    /**
     * Unlike replyAll, this takes no cc from the caller, so Cc holds only the configured defaults.
     */
    fun replyMail(
        context: Context?,
        id: String,
        subject: String,
        content: String,
        quickContent: String = "",
        to: List<MailAddress>?,
        inlineAttachment: List<EditAttachment> = listOf()
    ) {
        val ccSendTo = ConfigManager.getDefaultCcBcc().cc?.map {
            MailAddress("", it)
        } ?: listOf()

        val bccSendTo = ConfigManager.getDefaultCcBcc().bcc?.map {
            MailAddress("", it)
        } ?: listOf()

        start(
            context,
            id = id,
            from = AccountManager.getEmail(),
            subject = subject,
            to = to,
            cc = ccSendTo,
            bcc = bccSendTo,
            content = content,
            quickContent = quickContent,
            attachments = inlineAttachment,
            type = SendMailType.Reply
        )
    }

    /**
     * Reopens existing content under the given id as type Empty. Recipients pass through unchanged
     * and no default cc or bcc is added.
     */
    fun reEditMail(
        context: Context,
        id: String,
        subject: String = "",
        to: List<MailAddress>? = null,
        cc: List<MailAddress>? = null,
        bcc: List<MailAddress>? = null,
        content: String = "",
        attachments: List<EditAttachment>,
        showOneRcpt: Boolean = false
    ) {
        // For a body of "<p>hi</p>", the editor receives "<div
        // id='reEditContent'><p>hi</p></div>".
        val fillContent = "<div id='reEditContent'>$content</div>"
        start(
            context,
            id = id,
            from = AccountManager.getEmail(),
            subject = subject,
            to = to,
            cc = cc,
            bcc = bcc,
            content = fillContent,
            attachments = attachments,
            type = SendMailType.Empty,
            isSingleShow = showOneRcpt
        )
    }

    /**
     * Opens a saved draft under its own id with type Draft. The schedule flag and time are always
     * forwarded, but the reader applies the time only when the flag is true.
     */
    fun openDraft(
        context: Context,
        id: String,
        subject: String = "",
        to: List<MailAddress>? = null,
        cc: List<MailAddress>? = null,
        bcc: List<MailAddress>? = null,
        content: String = "",
        attachments: List<EditAttachment>,
        isScheduler: Boolean = false,
        schedulerTime: Long = nowMillis(),
        showOneRcpt: Boolean = false
    ) {
        start(
            context,
            id = id,
            from = AccountManager.getEmail(),
            subject = subject,
            to = to,
            cc = cc,
            bcc = bcc,
            content = content,
            attachments = attachments,
            type = SendMailType.Draft,
            isScheduler = isScheduler,
            schedulerTime = schedulerTime,
            isSingleShow = showOneRcpt
        )
    }

    /**
     * 这个是打开模版邮件
     */
    fun composeMailByTemplate(
        context: Context?,
        subject: String,
        mailContent: String = "",
        to: List<MailAddress>?,
        cc: List<MailAddress> = listOf(),
        bcc: List<MailAddress> = listOf()
    ) {

        // The caller's cc and bcc are copied and the configured defaults appended. The template
        // text travels as quickContent while content stays empty, and id "" makes the reader
        // generate a fresh id.
        val ccSendTo =
            cc.toMutableList().also { value ->
                value.addAll(ConfigManager.getDefaultCcBcc().cc?.map {
                    MailAddress("", it)
                } ?: listOf())
            }
        val bccSendTo = bcc.toMutableList().also { value ->
            value.addAll(ConfigManager.getDefaultCcBcc().bcc?.map {
                MailAddress("", it)
            } ?: listOf())
        }

        start(
            context, id = "", from = AccountManager.getEmail(),
            subject = subject, to = to, content = "", quickContent = mailContent,
            cc = ccSendTo, bcc = bccSendTo,
            attachments = emptyList(), type = SendMailType.Empty
        )
    }

    /**
     * 创建带日志文件的问题反馈草稿，收件人由内部决定，参数 to 不参与
     */
    fun createLogMail(
        context: Context?,
        to: List<MailAddress> = listOf(),
        filePath: String
    ) {
        // For a versionName of 1.2.3, the subject ends in "v1.2.3".
        val subject = "【问题反馈】示例应用Android端 v" + AppContext.versionName
        // In debug builds To is empty, so only the Cc address receives the draft.
        val sendTo = if (AppContext.isDebug()) emptyList() else listOf(
            MailAddress("客服", "kf@helpdesk.example")
        )
        val ccSendTo = listOf(
            MailAddress("问题反馈", "feedback_android@helpdesk.example")
        )
        // Opens as a Draft with a fixed HTML questionnaire body. filePath is written to
        // EXTRA_FILE_PATH, which makes the reader set logFile and shouldUploadLogFile.
        start(
            context, id = "", from = AccountManager.getEmail(),
            subject = subject, to = sendTo, cc = ccSendTo,
            content = "<!DOCTYPE html>\n<html>\n\t<body style=\"margin:0;padding:0\">\n\t\t<p>您好，填写以下信息，能更快帮助您解决遇到的问题<p>\n\t\t<br></br>\n\t\t<br></br>\n\t\t<b>问题说明(可包含截图):</b>\n\t\t<br></br>\n\t\t<br></br>\n\t\t<b>复现步骤:</b>\n\t\t<br></br>\n\t\t<br></br>\n\t\t<b>账户名:</b>\n\t\t<br></br>\n\t\t<br></br>\n\t\t<b>问题发生时间点:</b>\n\t</body>\n</html>\n",
            attachments = emptyList(), type = SendMailType.Draft,
            filePath = filePath
        )
    }

    /**
     * Opens a blank new mail with the default cc and bcc. source becomes sourcePage, which
     * buildIntent tracks as a write_mail event when it is not blank. fileUri becomes the Intent's
     * data, and emailsAttachment becomes its own extra.
     */
    fun createNewMail(
        context: Context?,
        to: List<MailAddress> = listOf(),
        source: String? = "",
        fileUri: Uri? = null,
        emailsAttachment: EmailsAttachment? = null
    ) {
        val ccSendTo = ConfigManager.getDefaultCcBcc().cc?.map {
            MailAddress("", it)
        } ?: listOf()

        val bccSendTo = ConfigManager.getDefaultCcBcc().bcc?.map {
            MailAddress("", it)
        } ?: listOf()

        start(
            context, id = "", from = AccountManager.getEmail(),
            subject = "", to = to, content = "",
            cc = ccSendTo, bcc = bccSendTo,
            attachments = emptyList(), type = SendMailType.Empty,
            fileUri = fileUri,
            emailsAttachment = emailsAttachment,
            sourcePage = source
        )
    }

    /**
     * Returns the Intent without starting it. Only the sender and the Uri are set, so the body is
     * empty, the type is Empty and no event is tracked.
     */
    fun buildIntentForAttachment(context: Context?, fileUri: Uri? = null): Intent {
        return buildIntent(
            context,
            from = AccountManager.getEmail(),
            fileUri = fileUri
        )
    }

    /**
     * Builds the Intent from the same arguments and starts it from context. A null context still
     * builds the Intent but starts nothing.
     */
    private fun start(
        context: Context?,
        id: String? = null,
        from: String?,
        subject: String = "",
        to: List<MailAddress>? = null,
        cc: List<MailAddress>? = null,
        bcc: List<MailAddress>? = null,
        content: String = "",
        quickContent: String = "",
        attachments: List<EditAttachment> = listOf(),
        type: SendMailType = SendMailType.Empty,
        isScheduler: Boolean = false,
        schedulerTime: Long = nowMillis(),
        filePath: String = "",
        fileUri: Uri? = null,
        emailsAttachment: EmailsAttachment? = null,
        cloudAttachment: EditAttachment? = null,
        sourcePage: String? = "",
        isSingleShow: Boolean = false
    ) {
        val intent = buildIntent(
            context,
            id,
            from,
            subject,
            to,
            cc,
            bcc,
            content,
            quickContent,
            attachments,
            type,
            isScheduler,
            schedulerTime,
            filePath,
            fileUri,
            emailsAttachment,
            cloudAttachment,
            sourcePage,
            isSingleShow
        )
        context?.startActivity(intent)
    }

    /**
     * id, subject, recipients, attachments, quickContent and filePath are written only when
     * non-empty or non-blank, so the reader falls back to null or its own defaults for them.
     * Sender, the single-show flag, the schedule flag and time, the type and the body binder are
     * always written.
     */
    fun buildIntent(
        context: Context?,
        id: String? = null,
        from: String?,
        subject: String = "",
        to: List<MailAddress>? = null,
        cc: List<MailAddress>? = null,
        bcc: List<MailAddress>? = null,
        content: String = "",
        quickContent: String = "",
        attachments: List<EditAttachment> = listOf(),
        type: SendMailType = SendMailType.Empty,
        isScheduler: Boolean = false,
        schedulerTime: Long = nowMillis(),
        filePath: String = "",
        fileUri: Uri? = null,
        emailsAttachment: EmailsAttachment? = null,
        cloudAttachment: EditAttachment? = null,
        sourcePage: String? = "",
        isSingleShow: Boolean = false
    ): Intent {
        val intent = Intent(context, MessageComposeActivity::class.java)
        if (!id.isNullOrEmpty()) intent.putExtra(ComposeStater.EXTRA_COMPOSE_ID, id)
        intent.putExtra(ComposeStater.EXTRA_IS_SINGLE_SHOW, isSingleShow)
        intent.putExtra(ComposeStater.EXTRA_FROM, from)
        if (subject.isNotEmpty()) intent.putExtra(ComposeStater.EXTRA_SUBJECT, subject)
        if (!to.isNullOrEmpty())
            // toTypedArray matches the Parcelable-array read in fetchDataFromIntent.
            intent.putExtra(ComposeStater.EXTRA_TO, to.toTypedArray())
        if (!cc.isNullOrEmpty())
            intent.putExtra(ComposeStater.EXTRA_CC, cc.toTypedArray())
        if (!bcc.isNullOrEmpty())
            intent.putExtra(ComposeStater.EXTRA_BCC, bcc.toTypedArray())

        cloudAttachment?.let {
            intent.putExtra(EXTRA_CLOUD_ATTACHMENT, cloudAttachment)
        }

        if (attachments.isNotEmpty()) {
            // Attachments travel as a JSON string, and the reader parses them back with a
            // TypeToken for List<EditAttachment>.
            intent.putExtra(ComposeStater.EXTRA_ATTACHMENT, EasyJson.toJson(attachments))
        }

        if (quickContent.isNotBlank()) {
            intent.putExtra(ComposeStater.QUICK_CONTENT, quickContent)
        }

        if (filePath.isNotBlank()) {
            intent.putExtra(ComposeStater.EXTRA_FILE_PATH, filePath)
        }

        fileUri?.let {
            // The grant flag passes the caller's read access on a content Uri to the compose
            // activity.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            intent.setData(fileUri)
        }

        if (emailsAttachment != null) {
            intent.putExtra(EXTRA_EMAILS_ATTACHMENT, emailsAttachment)
        }

        intent.putExtra(ComposeStater.IS_SCHEDULER, isScheduler)
        intent.putExtra(ComposeStater.SCHEDULER_TIME, schedulerTime)

        intent.putExtra(ComposeStater.EXTRA_TYPE, type)
        // Only a non-blank source is tracked. The event fires while the Intent is being built,
        // before any activity is started.
        sourcePage?.let {
            if (it.isNotBlank()) {
                EventTracker.trackEvent("write_mail", mapOf("sourcePage" to it))
            }
        }
        // 正文通过 Binder 传给写信页
        val bundle = Bundle()
        // The stub captures content, and fetchDataFromIntent calls fetchMessageCotent on it to get
        // the body back.
        val iContent = object : IMessageContent.Stub() {
            override fun fetchMessageCotent(): String {
                return content
            }
        }
        bundle.putBinder("contentInterface", iContent)
        intent.putExtra("bundle", bundle)
        return intent
    }

    /**
     * The JSON string is turned into one cloud EditAttachment and sent as EXTRA_CLOUD_ATTACHMENT,
     * with no recipients, no body and no default cc or bcc.
     */
    fun createMessageWithCloudAttachment(
        context: Context?,
        cloudAttachment: String
    ) {
        val attachment: EditAttachment = convertEditAttachmentModel(cloudAttachment)
        start(
            context,
            from = AccountManager.getEmail(),
            cloudAttachment = attachment
        )
    }

    private fun convertEditAttachmentModel(attachmentCloudStr: String): EditAttachment {
        // JSONObject throws JSONException on malformed text, and that exception reaches the
        // caller. Missing keys come back from the opt* calls as "" or 0.
        val dataJson = JSONObject(attachmentCloudStr)
        val identity = dataJson.optString("identity")
        val fileName = dataJson.optString("fileName")
        val fileSize = dataJson.optLong("fileSize")
        val downloadUrl = dataJson.optString("downloadUrl")
        val expireTime = dataJson.optLong("expireTime")
        val fileType = dataJson.optString("fileType")
        val createTime = dataJson.optString("createTime")
        val share = dataJson.optBoolean("createTime")
        val tmpAttach = CloudAttachInfo(downloadUrl, expireTime, fileName, fileSize, identity)
        // The attachment is created already marked as uploaded, at progress 100 and as a cloud
        // attachment, carrying the CloudAttachInfo built above.
        val attachment =
            EditAttachment(
                mimeType = fileType,
                size = fileSize,
                fileName = fileName,
                uploaded = true,
                progress = 100,
                cloudAttach = true,
                cloudAttachInfo = tmpAttach
            )
        return attachment
    }

}
