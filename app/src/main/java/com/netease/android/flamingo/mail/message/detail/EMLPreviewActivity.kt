/*
 * Previews a local .eml mail file that another screen opens by route, passing the mail id, file
 * path and display name as intent extras. onCreate stores these three fields and closes the page
 * if the id or path is empty. Otherwise it sets up the title bar and starts parsing through
 * EMLViewModel under a loading dialog. A non-null parse result is shown by hosting
 * SingleMessageFragment, and a null result closes the page. Separately, the title bar's more
 * button lets the user open the raw file in another app once read storage permission is granted.
 */
package com.netease.android.flamingo.mail.message.detail

import android.Manifest
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import androidx.activity.viewModels
import com.alibaba.android.arouter.facade.annotation.Route
import com.netease.android.core.permission.EasyPermission
import com.netease.android.core.permission.PermissionCallback
import com.netease.android.core.util.MimeTypeEnum
import com.netease.android.flamingo.common.SiriusPermission
import com.netease.android.flamingo.common.dialog.MenuItem
import com.netease.android.flamingo.common.dialog.OnItemClickListener
import com.netease.android.flamingo.common.dialog.SiriusBottomSheetDialog
import com.netease.android.flamingo.common.share.FileUtil
import com.netease.android.flamingo.common.share.Share
import com.netease.android.flamingo.common.toast
import com.netease.android.flamingo.common.ui.SiriusBindingTitleActivity
import com.netease.android.flamingo.common.util.findFileExtension
import com.netease.android.flamingo.mail.R
import com.netease.android.flamingo.mail.data.db.entity.MailAttachment
import com.netease.android.flamingo.mail.data.db.entity.MessageUiModel
import com.netease.android.flamingo.mail.data.db.entity.MessageWithAttachment
import com.netease.android.flamingo.mail.data.model.MessageListModel
import com.netease.android.flamingo.mail.data.model.post.tag.SetTagsPostModel
import com.netease.android.flamingo.mail.databinding.MailActivityEmlPreviewBinding
import com.netease.android.flamingo.mail.message.MessageOperation
import com.netease.android.flamingo.mail.message.event.TranslateEvent
import com.netease.android.flamingo.mail.viewmodels.EMLViewModel
import java.io.File

/**
 * eml文件预览页
 */
@Route(path = "/mail/eml_preview")
class EMLPreviewActivity : SiriusBindingTitleActivity<MailActivityEmlPreviewBinding>(), MessageOperation {
    /**
     * Read from the intent in onCreate and never reassigned; after onCreate's check it is
     * non-empty, and both parsing and the fragment rely on that.
     */
    private var uniqueId: String? = null
    /**
     * Public, but set only in onCreate; the same file path feeds both the parser and the
     * open-with-other-app action.
     */
    var path: String? = null
    /**
     * Optional display name; when the extra is missing the title keeps the empty text from
     * titleText.
     */
    private var name: String? = null
    override fun provideContentViewBinding(
        layoutInflater: LayoutInflater
    ): MailActivityEmlPreviewBinding {
        return MailActivityEmlPreviewBinding.inflate(layoutInflater)
    }

    /**
     * The title starts blank and initTitle replaces it with name only when name is non-null.
     */
    override fun titleText(): CharSequence {
        return ""
    }

    /**
     * Activity-scoped and created lazily, so the ViewModel is first built when parseEML runs.
     */
    private val emlViewModel: EMLViewModel by viewModels()

    override fun fitStatusBar(): Boolean {
        return false
    }

    /**
     * Called only from handleParseResult with a non-null result. The message subject and the whole
     * parsed object go straight into the fragment.
     */
    private fun init(messageWithAttachment: MessageWithAttachment) {
        val subject = messageWithAttachment.message.subject
        // Pull-to-refresh is off because the message is parsed once from the local file.
        contentViewBinding.refreshLayout.setEnableRefresh(false)
        // uniqueId!! relies on onCreate having finished the page when the id was empty.
        replaceFragment(
            R.id.page_status_content,
            SingleMessageFragment.newInstance(
                uniqueId!!, subject, messageWithAttachment
            )
        )
    }

    /**
     * The click handler builds a new bottom sheet on each tap, so dialog state is never kept
     * between taps. The sheet holds a single entry.
     */
    private fun initTitle() {
        updateRightView(R.drawable.common__ic_more_src) {
            val dialog = SiriusBottomSheetDialog(this@EMLPreviewActivity)
            dialog.setItemTextGravity(Gravity.CENTER)
            val menuItemList = ArrayList<MenuItem>()
            menuItemList.add(
                MenuItem(
                    0,
                    R.id.open_file_third_party,
                    getString(R.string.common__t_open_with_other_app)
                )
            )
            dialog.setItemList(menuItemList)
            dialog.setOnItemClickListener(object : OnItemClickListener {
                // Items are matched by their resource id, so any entry added later needs its own
                // branch here.
                override fun onItemClick(menuItemId: Int, itemData: MenuItem) {
                    // path!! relies on onCreate having finished the page when the path was empty.
                    if (menuItemId == R.id.open_file_third_party) {
                        openWithOtherApp(
                            File(path!!)
                        )
                    }
                }
            })
            dialog.show()
        }
        name?.let {
            setTitleText(it)
        }
    }

    /**
     * Checks the permission on every call rather than caching the result, so a permission revoked
     * while the page is open is asked for again.
     */
    fun openWithOtherApp(storage: File) {
        // Sharing starts straight away only if read access is already granted; otherwise it waits
        // for the permission result.
        if (EasyPermission.hasPermission(Manifest.permission.READ_EXTERNAL_STORAGE)) {
            openWithThirdPartyApp(storage)
        } else {
            requestPermission(storage)
        }
    }

    /**
     * The MIME type comes from the file extension and falls back to MIME_EML when none matches.
     */
    private fun openWithThirdPartyApp(storage: File?) {
        // Type lookup goes by extension: a path whose extension has no MimeTypeEnum entry falls
        // back to MIME_EML. Both the type and the file URI are built from the same storage
        // argument.
        Share.Builder(this)
            .setContentType(
                MimeTypeEnum.getByExtension(
                    findFileExtension(
                        storage?.absolutePath.toString()
                    )
                )
                    ?: MimeTypeEnum.MIME_EML
            )
            .setShareFileUri(FileUtil.getFileUri(this@EMLPreviewActivity, "*/*", storage)).setTitle(
                getString(R.string.common__t_open_with_following_app)
            ).build().openBySystem()
    }

    /**
     * The loading dialog opens here and only handleParseResult closes it, so every parse result
     * must go through that method. Observation is bound to this activity, and each emitted value
     * runs handleParseResult again, replacing the hosted fragment each time.
     */
    private fun parseEML() {
        showLoadingDialog(getString(R.string.mail__s_parsing))
        // The elvis fallback to an empty id cannot be reached after onCreate's check. path!!
        // likewise depends on that check.
        emlViewModel.parseEML(
            uniqueId ?: "", path!!
        ).observe(this) {
            handleParseResult(it)
        }
    }

    /**
     * The loading dialog is dismissed on both outcomes; a null result means parsing failed, so the
     * page closes.
     */
    private fun handleParseResult(attachment: MessageWithAttachment?) {
        // Dismissed first so the dialog never stays up behind the error toast or the closing page.
        dismissLoadingDialog()
        if (attachment == null) {
            toast(getString(R.string.mail__s_parse_fail))
            finish()
            return
        }
        init(attachment)
    }

    /**
     * The callback captures storage, so the file chosen before the prompt is the one opened after
     * the user grants access.
     */
    private fun requestPermission(storage: File) {
        SiriusPermission.requestPermission(
            Manifest.permission.READ_EXTERNAL_STORAGE,
            object : PermissionCallback {
                // A null granted list counts as empty here, just like an empty list.
                override fun onResult(
                    grantedPermissions: MutableList<String>?,
                    deniedPermissions: List<String>,
                    alwaysDeniedPermissions: List<String>
                ) {
                    // Opens only if at least one permission was granted; on denial nothing else
                    // happens.
                    if (grantedPermissions.isNullOrEmpty().not()) {
                        openWithThirdPartyApp(storage)
                    }
                }
            })
    }

    /**
     * The order is fixed: extras are read, then validated, then title, then parsing. Every step
     * after validation assumes non-empty id and path.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // These extra keys must match the keys used by whoever starts this page.
        uniqueId = intent.getStringExtra("eml_mail_id")
        path = intent.getStringExtra("eml_path")
        name = intent.getStringExtra("eml_name")
        // Later steps use uniqueId and path with !!, so both must be checked here before anything
        // else runs.
        if (TextUtils.isEmpty(uniqueId) || TextUtils.isEmpty(path)) {
            toast(getString(R.string.mail__detail_error))
            finish()
            return
        }
        // The title and menu are set before parsing, so they show while the loading dialog is up.
        initTitle()
        // Started only on a fresh, validated create. Parsing runs again whenever the activity is
        // recreated, because the result is not saved in savedInstanceState.
        parseEML()
    }

    // SingleMessageFragment takes its MessageOperation from the host. A local .eml is read-only:
    // this page has no toolbar, quick reply or mailbox actions, so every operation does nothing.
    override fun sendThumbMail(msg: MessageUiModel) {}
    override fun showDeleteConfirmDialog(messageListMode: MessageListModel) {}
    override fun showDeleteConfirmDialog(mailIdList: List<String>) {}
    override fun showMoveMessageDialog(mailIdList: List<String>) {}
    override fun showMoveMessageDialogWithMessageListModel(modelList: MessageListModel) {}
    override fun onCloudAttachSave(attachmentId: String) {}
    override fun onAttachSave(mailId: String, attachmentId: String, fileSize: Long, fileName: String) {}
    override fun initQuickReply(model: MessageWithAttachment, replyType: Int) {}
    override fun moveTo(mailIdList: List<String>, folderId: Int) {}
    override fun moveToWithMessageListModel(modelList: MessageListModel, folderId: Int) {}
    override fun markReadStatus(modelList: MessageListModel, isRead: Boolean, autoMark: Boolean) {}
    override fun toggleRedFlag(isRedFlag: Boolean) {}
    override fun toggleTopSate(messageListMode: MessageListModel) {}
    override fun trust(mailId: String, sender: String, moveToWhiteList: Boolean) {}
    override fun removeMessageFromViewPager(mailId: String) {}
    override fun markAsRedFlag(modelList: MessageListModel, isRedFlag: Boolean) {}
    override fun markAsRedFlagWithId(mailId: String, isRedFlag: Boolean) {}
    override fun forward(messageUiModel: MessageUiModel, attachments: List<MailAttachment>) {}
    override fun forwardAsAttachment(message: MessageUiModel, attachments: List<MailAttachment>) {}
    override fun shareToSession(message: MessageUiModel) {}
    override fun topOptionBarShow(show: Boolean) {}
    override fun setTagsToMails(setTagsPostModel: SetTagsPostModel) {}
    override fun setTagsToConv(setTagsPostModel: SetTagsPostModel) {}
    override fun chooseCharset(mailId: String) {}
    override fun reply(mailId: String, quickContent: String, msg: MessageUiModel) {}
    override fun replyAll(mailId: String, quickContent: String, msg: MessageUiModel) {}
    override fun replyWithAttachment(mailId: String, quickContent: String, msg: MessageUiModel) {}
    override fun replyAllWithAttachment(mailId: String, quickContent: String, msg: MessageUiModel) {}
    override fun toggleDefer(isDefer: Boolean?, isDeferExpired: Boolean?) {}
    override fun markAsDefer(modelList: MessageListModel, isDefer: Boolean, isDeferNotice: Boolean, time: String?) {}
    override fun rewrite(mailId: String, showOneRcpt: Boolean) {}
    override fun translate(event: TranslateEvent) {}
    override fun toggleThumb(isThumb: Boolean, anim: Boolean) {}
    override fun deleteForever(mailIdList: List<String>) {}

    companion object {
        const val TAG = "EMLDetailActivity"
    }
}
