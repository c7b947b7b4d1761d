/*
 * Drives the body and attachment area of the message-detail screen. It feeds the message HTML into
 * a MessageWebView and acts as that view's MessageWebEvent callback. It also builds one row per
 * attachment into the attachment layout. Call bind with a message, cloud attachments and optional
 * translated text to load the body and render the rows; loadTranslateContent reloads only the
 * body. Blank and EML content is kept in urlLoadContent and served through provideContent after a
 * URL load, while other content goes straight in as HTML data. Each row opens a preview on tap and
 * a bottom-sheet menu on its more button, and that menu calls back into the save and convert
 * methods here.
 */
package com.netease.android.flamingo.mail.message.detail.presenter

import android.annotation.SuppressLint
import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import com.alibaba.android.arouter.launcher.ARouter
import com.netease.android.core.AppContext
import com.netease.android.core.UIThreadHelper
import com.netease.android.core.base.ui.page_state.IPageStatus
import com.netease.android.core.extension.context
import com.netease.android.core.extension.getString
import com.netease.android.core.util.MimeTypeEnum
import com.netease.android.core.util.TimeFormatter
import com.netease.android.core.util.formatFileSize
import com.netease.android.core.util.mmkv.config.KVBool
import com.netease.android.flamingo.common.dialog.MenuItem
import com.netease.android.flamingo.common.dialog.OnItemClickListener
import com.netease.android.flamingo.common.dialog.SiriusBottomSheetDialog
import com.netease.android.flamingo.common.model.ActionEnum
import com.netease.android.flamingo.common.model.MailAddress
import com.netease.android.flamingo.common.toast
import com.netease.android.flamingo.common.track.EventTracker
import com.netease.android.flamingo.common.util.findFileExtension
import com.netease.android.flamingo.common.util.mapNormalToLxFileType
import com.netease.android.flamingo.common.util.matchFileIcon
import com.netease.android.flamingo.mail.R
import com.netease.android.flamingo.mail.data.db.entity.MailAttachment
import com.netease.android.flamingo.mail.data.db.entity.MessageWithAttachment
import com.netease.android.flamingo.mail.data.db.entity.isValidAttachment
import com.netease.android.flamingo.mail.databinding.MailDetailsAttachmentLayoutBinding
import com.netease.android.flamingo.mail.message.MessageOperation
import com.netease.android.flamingo.mail.message.detail.MessageWebEvent
import com.netease.android.flamingo.mail.message.detail.attachment.AttachmentPreviewActivity
import com.netease.android.flamingo.mail.message.detail.attachment.CloudAttachment
import com.netease.android.flamingo.mail.message.detail.attachment.CloudAttachmentItem
import com.netease.android.flamingo.mail.message.detail.attachment.CloudAttachmentPreviewActivity
import com.netease.android.flamingo.mail.views.MessageWebView

/**
 * messageWithAttachment is a var because bind replaces it, so provideMailId, provideContent and
 * the at-me menu always read the message from the most recent bind.
 */
class MessageContentPresenter(
    private val iPageStatus: IPageStatus,
    private var messageWithAttachment: MessageWithAttachment,
    private val messageWebView: MessageWebView,
    private val binding: MailDetailsAttachmentLayoutBinding,
    private val messageOperation: MessageOperation?,
    private val isEml: Boolean = false,
    enableZoom: Boolean = false,
) : MessageWebEvent {

    init {
        // Registers this presenter as the web view's event sink, passing the zoom flag, before any
        // bind call loads content.
        messageWebView.doInit(enableZoom, this)
    }

    /**
     * Written only by the URL-load branch of loadContent. Once set, provideContent returns it
     * before the message's own content.
     */
    private var urlLoadContent: String? = null

    override fun provideContent(): String {
        // The fallback order is held content, then stored message content, then the empty string.
        // For example, an EML load of "<p>hi</p>" stores that text, and the page gets it back
        // here.
        return urlLoadContent ?: messageWithAttachment.message.content ?: ""
    }

    override fun onPageFinished() {
        // EML pages wait 400 ms before the status flips to content, and others wait 200 ms.
        UIThreadHelper.postDelayed({
            iPageStatus.showContent()
        }, if (isEml) 400L else 200)
    }

    override fun provideMailId(): String {
        return messageWithAttachment.message.id
    }

    /**
     * The web page reports a tap on the user's own mention, and this opens the at-me bottom sheet.
     */
    override fun onAtSelfClick() {
        onAtMeClick()
    }

    /**
     * Besides loading, every call schedules showContent after 1500 ms. This is independent of
     * onPageFinished, so the status is switched to content even if the page never reports
     * finishing.
     */
    private fun loadContent(content: String?) {
        // Blank content and every EML message go through a fixed URL load instead of the HTML
        // string; the page then reads the given content, translated or not, through provideContent.
        if (content.isNullOrBlank() || isEml) {
            // Stored before loadUrl so that provideContent can supply it when the page asks. For
            // null content this stores null, and provideContent falls back to the message content
            // or "".
            urlLoadContent = content
            messageWebView.loadUrl("https://content.local.example")
        } else {
            // Loads with no base URL and no history URL, declaring the data as HTML in UTF-8.
            messageWebView.loadDataWithBaseURL(
                null,
                content,
                MimeTypeEnum.HTML.mimeType,
                "UTF-8",
                null
            )
        }
        UIThreadHelper.postDelayed({
            iPageStatus.showContent()
        }, 1500)
    }

    @SuppressLint("SetTextI18n")
    private fun buildAttachmentView(
        context: Context,
        attachment: MailAttachment,
        mailId: String,
        isTail: Boolean
    ): View {
        // Inflated without a parent; renderAttachment appends the returned view to binding.root.
        val view =
            View.inflate(context, R.layout.mail__message_details_attachment, null)
        view.findViewById<ImageView>(R.id.fileIcon)
            .setImageResource(matchFileIcon(attachment.filename, attachment.contentType))
        view.findViewById<TextView>(R.id.fileName).text =
            attachment.filename
        view.findViewById<TextView>(R.id.fileSize).text =
            formatFileSize(attachment.fileLength())
        // The more button is hidden for attachments flagged isEmlLocal, which leaves
        // tap-to-preview as their only action.
        view.findViewById<View>(R.id.attachmentMoreOpt).isGone =
            attachment.isEmlLocal

        // The presenter is passed because the companion handlers are static and call back into its
        // save and convert methods.
        view.findViewById<View>(R.id.attachmentMoreOpt).setOnClickListener {
            onAttachmentMenuClick(context, attachment, this, mailId, it)
        }
        // renderAttachment always passes false, so every local row's divider is made invisible.
        // Invisible still keeps the divider's layout space.
        if (!isTail) {
            view.findViewById<View>(R.id.divider).isInvisible = true
        }
        view.setOnClickListener {
            onAttachmentPreviewClick(context, attachment, this, mailId, it)
        }
        return view
    }

    @SuppressLint("SetTextI18n")
    private fun buildCloudAttachmentView(
        context: Context,
        cloudAttach: CloudAttachmentItem,
        mailId: String
    ): View {
        val view = View.inflate(context, R.layout.mail__message_details_attachment, null)
        view.findViewById<ImageView>(R.id.fileIcon)
            .setImageResource(matchFileIcon(cloudAttach.fileName, null))
        view.findViewById<TextView>(R.id.fileName).text = cloudAttach.fileName
        // A non-positive expireTime shows the no-expiry text, and a time before now shows the
        // expired text. Otherwise the date is formatted. For example, 0 gives the no-expiry label.
        val expTime = when {
            cloudAttach.expireTime <= 0 -> {
                getString(R.string.mail__t_attach_no_expire_time)
            }
            cloudAttach.expireTime < System.currentTimeMillis() -> {
                getString(R.string.mail__t_attach_time_expired)
            }
            else -> {
                TimeFormatter.simpleDateFormatYMDHHMM(cloudAttach.expireTime)
            }
        }
        // File size and expiry text fill the two placeholders of the size/expiry format string.
        view.findViewById<TextView>(R.id.fileSize).text = String.format(
            getString(R.string.mail__t_attach_size_and_expire_time),
            formatFileSize(cloudAttach.fileSize), expTime
        )
        view.findViewById<TextView>(R.id.cloudTag).isVisible = true
        // Rows without an identity get no menu; saveCloudAttachmentToDisk would also reject an
        // empty identity.
        view.findViewById<View>(R.id.attachmentMoreOpt).isGone = cloudAttach.identity.isEmpty()
        view.findViewById<View>(R.id.attachmentMoreOpt).setOnClickListener {
            onCloudAttachmentMenuClick(context, cloudAttach, this, it)
        }
        view.setOnClickListener {
            onCloudAttachmentPreviewClick(
                context,
                mailId,
                cloudAttach,
                it
            )
        }
        return view
    }

    /**
     * An empty mailId or an attachmentId of "-1" shows the save-failure toast and stops. Otherwise
     * the save is handed to messageOperation, and nothing happens when that is null.
     */
    fun saveAttachmentToDisk(mailId: String, attachmentId: String, fileSize: Long, fileName: String) {
        if (mailId.isEmpty() || attachmentId == "-1") {
            toast(getString(R.string.core__s_save_fail))
            return
        }
        messageOperation?.onAttachSave(mailId, attachmentId, fileSize, fileName)
    }

    /**
     * Cloud items are saved by identity alone; an empty identity shows the failure toast instead.
     */
    fun saveCloudAttachmentToDisk(item: CloudAttachmentItem) {
        if (item.identity.isEmpty()) {
            toast(getString(R.string.core__s_save_fail))
            return
        }
        messageOperation?.onCloudAttachSave(item.identity)
    }

    /**
     * Routes to the preview screen with the convert flag set, naming the file by mail id and part
     * id. The web view's context is used for navigation.
     */
    fun convertAttachmentToDoc(mailId: String?, attachmentId: String?, fileSize: Long, fileName: String?) {
        ARouter.getInstance().build("/cloud_disk/lx_preview")
            .withString("cloud_preview_mid", mailId)
            .withString("cloud_preview_part", attachmentId)
            .withString("cloud_preview_file_name", fileName)
            .withLong("cloud_preview_file_size", fileSize)
            .withBoolean("resource_convert_to_lx", true)
            .withString("cloud_preview_file_source", "mail_detail")
            .withString("cloud_preview_cloud_disk_event_id", "app_mail_previewAttachment_convert")
            .navigation(messageWebView.context)
    }

    /**
     * The cloud variant identifies the file by identity and name only, with no mail id or size.
     */
    fun convertCloudAttachmentToDoc(cloudAttach: CloudAttachmentItem) {
        ARouter.getInstance().build("/cloud_disk/lx_preview")
            .withString("cloud_preview_cloud_attachment_identity", cloudAttach.identity)
            .withString("cloud_preview_cloud_attachment_name", cloudAttach.fileName)
            .withBoolean("resource_convert_to_lx", true)
            .withString("cloud_preview_file_source", "mail_detail")
            .withString("cloud_preview_cloud_disk_event_id", "app_mail_previewAttachment_convert")
            .navigation(messageWebView.context)
    }

    /**
     * Cloud rows are appended first, then local rows, and the title shows the combined count. For
     * example, 2 cloud and 3 local attachments give 5 rows and a title formatted with 5.
     */
    @SuppressLint("SetTextI18n")
    private fun renderAttachment(
        mailId: String,
        attachments: List<MailAttachment>?,
        cloudAttachment: CloudAttachment?
    ) {
        // Stable sorts: ordered by id length first, equal lengths by id
        val localAttach = attachments?.filter(MailAttachment::isValidAttachment)?.sortedBy {
            it.id
        }?.sortedBy {
            // Worked example: ids "10", "2" and "1" sort by id to "1", "10", "2", then by length
            // to "1", "2", "10".
            it.id.length
        }
        // With nothing to show, this returns before touching the layout, so binding.root keeps
        // whatever visibility it already had.
        if (localAttach.isNullOrEmpty() && cloudAttachment?.itemList.isNullOrEmpty()) return
        var attachCount = 0
        val cloudAttachs = cloudAttachment?.itemList
        if (!cloudAttachs.isNullOrEmpty()) {
            attachCount += cloudAttachs.size
            cloudAttachs.forEach {
                binding.root.addView(
                    buildCloudAttachmentView(binding.context, it, mailId)
                )
            }
        }

        if (!localAttach.isNullOrEmpty()) {
            attachCount += localAttach.size
            localAttach.forEach {
                binding.root.addView(
                    buildAttachmentView(binding.context, it, mailId, false)
                )
            }
        }

        // The attachment area is made visible only once at least one row has been added.
        binding.root.isVisible = true
        binding.attachmentTitle.text =
            String.format(getString(R.string.mail__attachment_title), attachCount)
    }

    /**
     * Replaces the stored message, then loads the translation when it is non-empty and the
     * original content otherwise. Both go through the same blank/EML branching in loadContent.
     */
    fun bind(
        messageWithAttachment: MessageWithAttachment,
        cloudAttachment: CloudAttachment?,
        translateContent: String? = null
    ) {
        this.messageWithAttachment = messageWithAttachment
        val content = messageWithAttachment.message.content
        if (translateContent.isNullOrEmpty()) {
            loadContent(content)
        } else {
            loadContent(translateContent)
        }

        renderAttachment(
            messageWithAttachment.message.id,
            messageWithAttachment.attachments?.filter {
                // Inlined attachments are dropped here, and renderAttachment then keeps only those
                // passing isValidAttachment.
                !it.inlined
            },
            cloudAttachment
        )
    }

    fun loadTranslateContent(content: String?) {
        // resetInjectJs is called before reloading. Unlike bind, this leaves the stored message
        // and the attachment rows untouched.
        messageWebView.resetInjectJs()
        loadContent(content)
    }

    /**
     * Uses the app's current activity rather than a passed context. It does nothing when there is
     * none or it is finishing or destroyed, since the dialog needs a live activity.
     */
    private fun onAtMeClick() {
        val app = AppContext
        val context = app.currentActivity
        if (context != null && !context.isFinishing && !context.isDestroyed) {
            val dialog = SiriusBottomSheetDialog(context)
            dialog.setItemTextGravity(Gravity.CENTER)
            val itemList = arrayListOf<MenuItem>()
            // Either deferHandle value yields a single menu item, with id 2 and the calendar text.
            if (messageWithAttachment.message.deferHandle == true) {
                itemList.add(
                    MenuItem(
                        id = 2, text = app.getString(R.string.mail_at_opt_cal)
                    )
                )
            } else {
                itemList.add(
                    MenuItem(
                        id = 2, text = app.getString(R.string.mail_at_opt_cal)
                    )
                )
            }
            dialog.setItemList(itemList)
            dialog.setOnItemClickListener(object : OnItemClickListener {
                override fun onItemClick(position: Int, itemData: MenuItem) {
                    // Navigation prefills the schedule with the subject (empty when null) and an
                    // invitee list parsed from the sender field.
                    if (position == 2) {
                        ARouter.getInstance().build("/calendar/create_schedule")
                            .withSerializable(
                                "calendar_extra_action_enum",
                                ActionEnum.EMAIL_AT_ME_NEW
                            )
                            .withString(
                                "calendar_extra_summary",
                                messageWithAttachment.message.subject ?: ""
                            )
                            .withParcelableArrayList(
                                "calendar_extra_invited_list",
                                ArrayList(
                                    MailAddress.parse(
                                        messageWithAttachment.message.from
                                    )
                                )
                            )
                            .navigation(AppContext.currentActivity)
                    }
                }
            })
            dialog.show()
        }
    }

    /**
     * The handlers are static, so each one receives the presenter explicitly when it needs its
     * isEml flag or its save and convert methods.
     */
    companion object {
        private fun onAttachmentPreviewClick(
            context: Context,
            attachment: MailAttachment,
            presenter: MessageContentPresenter,
            mailId: String,
            view: View
        ) {
            // presenter.isEml is forwarded so the preview screen is told whether the message is
            // EML.
            AttachmentPreviewActivity.start(
                context,
                mailId, attachment, presenter.isEml
            )
        }

        private fun onCloudAttachmentPreviewClick(
            context: Context,
            mailId: String,
            cloudAttachmentItem: CloudAttachmentItem,
            view: View
        ) {
            CloudAttachmentPreviewActivity.start(
                context,
                mailId,
                cloudAttachmentItem
            )
        }

        @SuppressLint("NonConstantResourceId")
        @JvmStatic
        private fun onAttachmentMenuClick(
            context: Context,
            attachment: MailAttachment,
            presenter: MessageContentPresenter,
            mailId: String,
            view: View
        ) {
            val dialog = SiriusBottomSheetDialog(context)
            dialog.setItemTextGravity(Gravity.CENTER)
            // fileExt falls back to "" and is used only in tracking; fileType alone decides
            // whether a convert item appears.
            val fileExt = findFileExtension(attachment.filename) ?: ""
            val fileType: String? = mapNormalToLxFileType(attachment.filename)
            val itemList = arrayListOf<MenuItem>()
            // Doc and excel files get a convert item that shares the convert_to_doc id but has
            // different text. Its new badge shows until the shared flag is set. Any other type
            // gets only the save item.
            if (fileType == "doc") {
                itemList += MenuItem(
                    id = R.id.convert_to_doc,
                    text = getString(R.string.common__t_trans_to_lx_doc),
                    showNewIcon = !KVBool("KV_MAIL_ATTACHMENT_CONVERT_TO_LX_NEW_HAS_SHOW", false).get()
                )
            } else if (fileType == "excel") {
                itemList += MenuItem(
                    id = R.id.convert_to_doc,
                    text = getString(R.string.common__t_trans_to_lx_excel),
                    showNewIcon = !KVBool("KV_MAIL_ATTACHMENT_CONVERT_TO_LX_NEW_HAS_SHOW", false).get()
                )
            }
            itemList += arrayListOf(
                MenuItem(
                    id = com.netease.android.flamingo.common.R.id.save_to_cloud_disk,
                    text = getString(com.netease.android.flamingo.common.R.string.common__t_attachment_save_to_personal_space)
                )
            )
            // The "buttonShow" event fires only when a convert item was actually added, that is
            // for doc or excel.
            if (setOf("doc", "excel").contains(fileType)) {
                EventTracker.trackEvent(
                    "app_mail_previewAttachment_convert",
                    mapOf(
                        "operaType" to "buttonShow",
                        "fileExt" to fileExt,
                        "sourcePage" to "mail_detail",
                    )
                )
            }
            dialog.setItemList(itemList)

            dialog.setOnItemClickListener(object : OnItemClickListener {
                override fun onItemClick(position: Int, itemData: MenuItem) {
                    // Passes the attachment id and length on to saveAttachmentToDisk, which
                    // applies the empty-mail and "-1" guard.
                    if (position == R.id.save_to_cloud_disk) {
                        presenter.saveAttachmentToDisk(
                            mailId,
                            attachment.id,
                            attachment.fileLength(),
                            attachment.filename
                        )
                    } else if (position == R.id.convert_to_doc) {
                        presenter.convertAttachmentToDoc(
                            mailId,
                            attachment.id,
                            attachment.fileLength(),
                            attachment.filename
                        )
                        // Setting the flag removes the new badge from later menus. Local and cloud
                        // menus read the same key, so converting either kind clears it for both.
                        KVBool("KV_MAIL_ATTACHMENT_CONVERT_TO_LX_NEW_HAS_SHOW", false).put(true)
                        EventTracker.trackEvent(
                            "app_mail_previewAttachment_convert",
                            mapOf(
                                "operaType" to "convert",
                                "fileExt" to fileExt,
                                "sourcePage" to "mail_detail",
                            )
                        )
                    }
                }
            })
            dialog.show()
        }

        @SuppressLint("NonConstantResourceId")
        @JvmStatic
        private fun onCloudAttachmentMenuClick(
            context: Context,
            item: CloudAttachmentItem,
            presenter: MessageContentPresenter,
            view: View
        ) {
            // Mirrors the local attachment menu, but works on the cloud item and calls the cloud
            // save and convert methods.
            val dialog = SiriusBottomSheetDialog(context)
            dialog.setItemTextGravity(Gravity.CENTER)
            val fileExt = findFileExtension(item.fileName) ?: ""
            val fileType: String? = mapNormalToLxFileType(item.fileName)

            val itemList = arrayListOf<MenuItem>()
            if (fileType == "doc") {
                itemList += MenuItem(
                    id = R.id.convert_to_doc,
                    text = getString(R.string.common__t_trans_to_lx_doc),
                    showNewIcon = !KVBool("KV_MAIL_ATTACHMENT_CONVERT_TO_LX_NEW_HAS_SHOW", false).get()
                )
            } else if (fileType == "excel") {
                itemList += MenuItem(
                    id = R.id.convert_to_doc,
                    text = getString(R.string.common__t_trans_to_lx_excel),
                    showNewIcon = !KVBool("KV_MAIL_ATTACHMENT_CONVERT_TO_LX_NEW_HAS_SHOW", false).get()
                )
            }
            itemList += arrayListOf(
                MenuItem(
                    id = R.id.save_to_cloud_disk,
                    text = getString(R.string.common__t_attachment_save_to_personal_space)
                )
            )
            if (setOf("doc", "excel").contains(fileType)) {
                EventTracker.trackEvent(
                    "app_mail_previewAttachment_convert",
                    mapOf(
                        "operaType" to "buttonShow",
                        "fileExt" to fileExt,
                        "sourcePage" to "mail_detail",
                    )
                )
            }
            dialog.setItemList(itemList)

            dialog.setOnItemClickListener(object : OnItemClickListener {
                override fun onItemClick(position: Int, itemData: MenuItem) {
                    // Saving goes through saveCloudAttachmentToDisk, which refuses an empty
                    // identity with a failure toast.
                    if (position == R.id.save_to_cloud_disk) {
                        presenter.saveCloudAttachmentToDisk(item)
                    } else if (position == R.id.convert_to_doc) {
                        presenter.convertCloudAttachmentToDoc(item)
                        KVBool("KV_MAIL_ATTACHMENT_CONVERT_TO_LX_NEW_HAS_SHOW", false).put(true)
                        EventTracker.trackEvent(
                            "app_mail_previewAttachment_convert",
                            mapOf(
                                "operaType" to "convert",
                                "fileExt" to fileExt,
                                "sourcePage" to "mail_detail",
                            )
                        )
                    }
                }
            })
            dialog.show()
        }
    }
}
