/*
 * Turns attachment-size check results and attachment-related menu taps on the mail compose screen
 * into dialogs, permission requests and calls back into MessageComposeActivity or FileChooser. The
 * size check takes a MailAttachmentCheckResult, returns whether attaching may go on, and shows an
 * explanatory dialog when it may not. The menus and the recent-images sheet put each storage or
 * camera action behind a runtime permission request and act only once it is granted. The helper
 * holds no fields, so each method can be called on its own in any order.
 */
package com.netease.android.flamingo.mail.message.writemessage

import android.Manifest
import android.graphics.Color
import android.net.Uri
import android.view.Gravity
import android.widget.Toast
import com.luck.picture.lib.entity.LocalMedia
import com.netease.android.core.AppContext
import com.netease.android.core.extension.getColor
import com.netease.android.core.extension.getString
import com.netease.android.core.util.UriUtils
import com.netease.android.core.util.UriUtils.LocalFileInfo
import com.netease.android.core.util.formatFileSize
import com.netease.android.flamingo.common.SiriusPermission
import com.netease.android.flamingo.common.config.ConfigManager
import com.netease.android.flamingo.common.dialog.MenuItem
import com.netease.android.flamingo.common.dialog.OnItemClickListener
import com.netease.android.flamingo.common.dialog.SiriusBottomSheetDialog
import com.netease.android.flamingo.common.dialog.showIKnownDialog
import com.netease.android.flamingo.common.toastFailure
import com.netease.android.flamingo.common.track.EventTracker
import com.netease.android.flamingo.mail.R
import com.netease.android.flamingo.mail.message.writemessage.view.recentimg.BottomSheetRecentDialogFragment
import com.netease.android.flamingo.mail.message.writemessage.view.recentimg.CurrentImgAction
import com.netease.android.flamingo.mail.viewmodels.compose.CheckItem
import com.netease.android.flamingo.mail.viewmodels.compose.MailAttachmentCheckResult
import jp.wasabeef.richeditor.RichEditor

class ComposeMailUiHelper {

    companion object {
        /**
         * Builds a new instance on every call; nothing is cached, and since the class has no
         * state, instances are interchangeable.
         */
        fun obtain(): ComposeMailUiHelper {
            return ComposeMailUiHelper()
        }
    }

    /**
     * Returns true when the attachments may proceed and false after showing a blocking dialog.
     * Cases are tried in a fixed order: an empty error list gives true; any single-file error
     * shows the per-file list; otherwise a total-size error shows current versus allowed size;
     * anything else still gives true, even if the error list holds other entries.
     */
    fun dealAttachmentSizeValidate(activity: MessageComposeActivity, checkResult: MailAttachmentCheckResult): Boolean {
        if (checkResult.checkerErrorList.isEmpty()) {
            return true
        }

        // Per-file errors win, so when both the single-file and total-size conditions hold, only
        // the per-file dialog appears.
        if (checkResult.containSingleLarge()) {
            // Keeps only errorType 1 entries; entries of other types stay in checkerErrorList but
            // are not listed in this dialog.
            val errorList: ArrayList<CheckItem> = ArrayList<CheckItem>().apply {
                for (checkItem in checkResult.checkerErrorList) {
                    // error type 1: a single file is over the size limit
                    if (checkItem.errorType == 1) {
                        add(checkItem)
                    }
                }
            }

            val errorString = StringBuilder()
            for (error in errorList) {
                // The separator goes before every entry except the first, so two oversized files
                // give "a(size)\nb(size)" with no trailing newline.
                if (errorString.isNotEmpty()) {
                    errorString.append("\n")
                }
                val fileSize = formatFileSize(error.fileSize)
                errorString.append(error.fileName).append("(").append(fileSize).append(")")
            }
            showIKnownDialog(
                activity,
                getString(R.string.mail__s_add_fail_single_file_size_cannot_more_than_5g),
                errorString.toString(),
                false
            )
            return false
        }

        if (checkResult.containTotalLarge()) {
            val title: String = getString(R.string.mail__s_add_fail_email_all_size_not_more_than_110m)
            // The message reads: the "this add" label, the formatted currentSize, then in
            // parentheses the "can add" label and the formatted requireSize. The opening
            // parenthesis follows currentSize with no space.
            val content = StringBuilder()
                .append(getString(R.string.mail__s_this_add))
                .append(formatFileSize(checkResult.currentSize)).append("(")
                .append(getString(R.string.mail__s_can_add))
                .append(formatFileSize(checkResult.requireSize)).append(")")
                .toString()
            showIKnownDialog(activity, title, content, false)
            return false
        }

        return true
    }

    /**
     * Shows a two-row sheet: row id 1 carries the explanation in grey, smaller text, and row id 2
     * is the action in the app colour. Only id 2 reaches the callback; tapping the explanation row
     * does nothing here.
     */
    fun showAttachmentTooLargeDialog(activity: MessageComposeActivity, callback: TransToCloudCallBack) {
        SiriusBottomSheetDialog(activity).apply {
            setItemList(
                listOf(
                    MenuItem(0, 1, getString(R.string.mail__t_attach_too_large_dialog_message), Color.parseColor("#7D8085"), 14),
                    MenuItem(0, 2, getString(R.string.mail__t_attach_too_large_dialog_action), getColor(R.color.app_color))
                )
            )
            // Centres both rows so the explanation row reads as a message rather than a menu
            // entry.
            setTextGravity(Gravity.CENTER)

            setOnItemClickListener(object : OnItemClickListener {
                override fun onItemClick(id: Int, itemData: MenuItem) {
                    if (id == 2) {
                        callback.onTransToCloud(activity)
                    }
                }
            })
            show()
        }
    }

    /**
     * Opens the recent-images sheet only after storage read permission is granted; on denial a
     * short toast with the common deny tip is shown instead. Actions inside the sheet make their
     * own requests, and the camera one needs a permission that this outer request does not cover.
     */
    fun showRecentImgsDialog(activity: MessageComposeActivity, richEditor: RichEditor) {
        SiriusPermission.requestPermissionAndThen(listOf(Manifest.permission.READ_EXTERNAL_STORAGE)) {
            if (it) {
                BottomSheetRecentDialogFragment(object : CurrentImgAction {
                    override fun onImgSelected(selectedMedia: ArrayList<LocalMedia>) {
                        // Capacity matches the selection size, and the loop keeps selection order,
                        // so images are passed on in the order the user picked them.
                        val selectList = ArrayList<LocalFileInfo>(selectedMedia.size).apply {
                            for (media in selectedMedia) {
                                // Media flagged by isEditorImage use cutPath instead of path.
                                val path = if (media.isEditorImage()) media.cutPath else media.path
                                val uri = Uri.parse(path)
                                val imageInfo = UriUtils.fetchFileInfo(uri)
                                add(imageInfo)
                            }
                        }
                        // Hands the whole list to the activity in one call, only after info for
                        // every selected item has been fetched.
                        activity.uploadAndInsertImg(selectList)
                    }

                    // Asks for storage permission again before opening the picker; on denial it
                    // shows the same toast as the outer request.
                    override fun openImg() {
                        SiriusPermission.requestPermissionAndThen(
                            listOf(Manifest.permission.READ_EXTERNAL_STORAGE)
                        ) {
                            if (it) {
                                FileChooser.openInsertImg(activity)
                            } else {
                                Toast.makeText(
                                    AppContext.application,
                                    getString(com.netease.android.flamingo.common.R.string.common__s_permission_deny_tip),
                                    Toast.LENGTH_SHORT
                                ).show()
                            }
                        }
                    }

                    // Uses callCameraInsert, not the callCamera used by the attachment menu, so
                    // the photo goes down the insert-image path.
                    override fun goTakePhoto() {
                        SiriusPermission.requestPermissionAndThen(Manifest.permission.CAMERA) {
                            if (it) {
                                FileChooser.callCameraInsert(activity)
                            } else {
                                toastFailure(getString(R.string.mail__s_no_camera_permission_need_to_open))
                            }
                        }
                    }
                }).show(activity.supportFragmentManager, "--")
            } else {
                Toast.makeText(
                    AppContext.application,
                    getString(com.netease.android.flamingo.common.R.string.common__s_permission_deny_tip),
                    Toast.LENGTH_SHORT
                ).show()
            }
        }

    }

    /**
     * Builds five rows whose ids are view resource ids; the same ids drive the when dispatch in
     * the click listener.
     */
    fun showUploadAttachmentDialog(activity: MessageComposeActivity) {

        val items = arrayOf(
            MenuItem(0, R.id.bt_img, getString(R.string.mail__s_image)),
            MenuItem(0, R.id.bt_photo, getString(R.string.mail__s_shoot)),
            MenuItem(0, R.id.bt_file, getString(R.string.mail__s_local_file)),
            MenuItem(0, R.id.bt_cloud, getString(R.string.common__s_tab_cloud_doc)),
            MenuItem(0, R.id.bt_attaments, getString(R.string.common_wanglai_attach))
        )
        // Index 4 is the bt_attaments row only because of its position in the array above, so
        // reordering the array moves the showLimited flag to another row.
        if (ConfigManager.tagConfig.insertCloudDoc()) {
            items.get(4).showLimited = true
        }

        SiriusBottomSheetDialog(activity).apply {
            setItemList(items.toList())
            setTitleText(AppContext.getString(com.netease.android.flamingo.common.R.string.common__select_attachment_type))
            setOnItemClickListener(object : OnItemClickListener {
                override fun onItemClick(id: Int, itemData: MenuItem) {
                    // Ids not listed here fall through and do nothing.
                    when (id) {
                        R.id.bt_img -> {
                            SiriusPermission.requestPermissionAndThen(
                                listOf(Manifest.permission.READ_EXTERNAL_STORAGE)
                            ) {
                                if (it) {
                                    FileChooser.openImg(activity)
                                    // For the image row, both tracking events fire only inside the
                                    // grant branch, so a denied request records nothing.
                                    EventTracker.trackEvent("click_add_picture_write")
                                    EventTracker.trackEvent("click_options_addAttachment_writeMail", mapOf("options" to "图片"))
                                } else {
                                    Toast.makeText(
                                        AppContext.application,
                                        getString(com.netease.android.flamingo.common.R.string.common__s_permission_deny_tip),
                                        Toast.LENGTH_SHORT
                                    ).show()
                                }
                            }
                        }

                        R.id.bt_photo -> {
                            SiriusPermission.requestPermissionAndThen(Manifest.permission.CAMERA) {
                                if (it) {
                                    FileChooser.callCamera(activity)
                                } else {
                                    toastFailure(getString(R.string.mail__s_no_camera_permission_need_to_open))
                                }
                            }
                            // These calls sit outside the permission callback, so they are
                            // recorded whether or not camera permission is granted, unlike the
                            // image and file rows.
                            EventTracker.trackEvent("click_add_camera_write")
                            EventTracker.trackEvent("click_options_addAttachment_writeMail", mapOf("options" to "拍照"))
                        }

                        R.id.bt_file -> {
                            SiriusPermission.requestPermissionAndThen(
                                listOf(Manifest.permission.READ_EXTERNAL_STORAGE)
                            ) {
                                if (it) {
                                    FileChooser.openFileChooserActivity(activity)
                                    // The local-file event, like the image one, is recorded only
                                    // after storage permission is granted.
                                    EventTracker.trackEvent("click_options_addAttachment_writeMail", mapOf("options" to "本地文件"))
                                } else {
                                    Toast.makeText(
                                        AppContext.application,
                                        getString(com.netease.android.flamingo.common.R.string.common__s_permission_deny_tip),
                                        Toast.LENGTH_SHORT
                                    ).show()
                                }
                            }
                        }

                        R.id.bt_cloud -> {
                            // The cloud row needs no permission, so the fragment opens and the
                            // event is tracked right away.
                            activity.showPersonCloudSelectFragment()
                            EventTracker.trackEvent("click_options_addAttachment_writeMail", mapOf("options" to "网盘文件"))
                        }

                        R.id.bt_attaments -> {
                            // Same fragment as the cloud row but with the true flag; this row
                            // records no tracking event.
                            activity.showPersonCloudSelectFragment(true)
                        }
                    }
                }
            })
            show()
            // Recorded each time the menu is shown, after show() is called and before any row is
            // tapped.
            EventTracker.trackEvent("click_addAttachment_writeMail")
        }
    }

}
