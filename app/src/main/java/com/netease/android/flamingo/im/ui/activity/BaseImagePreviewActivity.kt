/*
 * Image preview screens build on this base class, which shows bottom-sheet menus and saves, opens
 * or shares the previewed image. Menu picks are routed by item id to the abstract hooks, which
 * each subclass implements. The URL, bitmap and resource save paths each produce a file first and
 * then pass its absolute path to saveImageByPath. That method finishes on an IO coroutine and
 * reports the result on the main thread. Both menu methods share the dialog field and cancel the
 * previous sheet before showing a new one.
 */
package com.netease.android.flamingo.im.ui.activity

import android.Manifest
import android.app.Dialog
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.view.Gravity
import androidx.viewbinding.ViewBinding
import com.netease.android.core.base.ui.activity.BaseViewBindingActivity
import com.netease.android.core.permission.EasyPermission
import com.netease.android.core.permission.PermissionCallback
import com.netease.android.core.util.ImageUtils
import com.netease.android.core.util.MimeTypeEnum
import com.netease.android.core.util.showFailInfo
import com.netease.android.core.util.showSuccessInfo
import com.netease.android.flamingo.common.SiriusPermission
import com.netease.android.flamingo.common.dialog.MenuItem
import com.netease.android.flamingo.common.dialog.OnItemClickListener
import com.netease.android.flamingo.common.dialog.SiriusBottomSheetDialog
import com.netease.android.flamingo.common.share.FileUtil
import com.netease.android.flamingo.common.share.Share
import com.netease.android.flamingo.im.R
import com.netease.android.flamingo.im.utils.FileUtils
import com.netease.android.flamingo.im.utils.IMImageLoader
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

abstract class BaseImagePreviewActivity<VB : ViewBinding> : BaseViewBindingActivity<VB>() {

    /**
     * Holds the most recently shown sheet, so each menu method can cancel it before opening
     * another.
     */
    private var dialog: Dialog? = null

    /**
     * The value becomes the menu item id, and imgLongClick's listener compares against that id.
     */
    enum class Action(val value: Int) {
        SAVE_IMAGE(0x01)
    }


    /**
     * Called when the save row of the long-press sheet is chosen.
     */
    abstract fun onSaveClick()

    abstract fun onOpenThirdAppClick()

    abstract fun onShareThirdAppClick()


    /**
     * Turns an Action into a menu row whose id is action.value, with the save label and the same
     * text color in both branches.
     */
    private fun castAction(context: Context, action: Action, index: Int): MenuItem =
        when (action) {
            Action.SAVE_IMAGE -> MenuItem(
                0, action.value, context.getString(R.string.image_action_save),
                context.resources.getColor(R.color.c_262A33), 0
            )
            else -> MenuItem(
                0, action.value, context.getString(R.string.image_action_save),
                context.resources.getColor(R.color.c_262A33), 0
            )
        }


    /**
     * Opens a centered sheet built from the action list, which holds only SAVE_IMAGE.
     */
    fun imgLongClick() {
        // Cancelling first prevents a second sheet from stacking over one that is still open.
        dialog?.cancel()
        val actions = ArrayList<Action>().apply {
            add(Action.SAVE_IMAGE)
        }
        val items = java.util.ArrayList<MenuItem>()
        for (i in 0 until actions.size) {
            val item: MenuItem = castAction(applicationContext, actions[i], i)
            items.add(item)
        }
        dialog = SiriusBottomSheetDialog(this).apply {
            setTextGravity(Gravity.CENTER)
            setItemList(items)
            setOnItemClickListener(object : OnItemClickListener {
                override fun onItemClick(id: Int, menuItem: MenuItem) {
                    // Ids other than SAVE_IMAGE's value are ignored.
                    if (id == Action.SAVE_IMAGE.value)
                        onSaveClick()
                }
            })
            show()
        }
    }

    /**
     * Opens a two-row sheet whose rows are keyed by resource ids rather than Action values.
     */
    fun moreClick() {
        dialog?.cancel()
        dialog = SiriusBottomSheetDialog(this).apply {
            setItemList(ArrayList<MenuItem>(1).apply {
                add(
                    MenuItem(
                        R.drawable.ic_open_with_thirdparty_app,
                        R.id.open_file_third_party,
                        getString(R.string.common__t_open_with_other_app),
                        getResources().getColor(R.color.color_text_5),
                        0
                    )
                )
                add(
                    MenuItem(
                        R.drawable.yunwendang_fenxiang_20,
                        R.id.share_file_third_party,
                        getString(R.string.common__t_share_with_other_app),
                        getResources().getColor(R.color.color_text_5),
                        0
                    )
                )
            })
            setOnItemClickListener(object : OnItemClickListener {
                override fun onItemClick(id: Int, menuItem: MenuItem) {
                    // Any other id falls through the when and does nothing.
                    when (id) {
                        R.id.open_file_third_party -> onOpenThirdAppClick()
                        R.id.share_file_third_party -> onShareThirdAppClick()
                    }
                }
            })
            show()
        }
    }

    /**
     * Width and height of zero or less mean unknown, and they are then read from the file itself.
     */
    fun saveImageByPath(
        path: String,
        srcFilename: String? = null,  // 源文件名(带后缀)
        extension: String? = null,    // 源文件后缀
        oriWidth: Int = 0,
        oriHeight: Int = 0
    ) {
        // This is written inside the coroutine and read after withContext in the same coroutine,
        // so the read sees the save result. It stays false if anything throws, because the catch
        // swallows the exception.
        var success = false

        if (path.isEmpty()) {
            showFailInfo(getString(R.string.image_save_fail))
        } else {
            // GlobalScope ties the save to no lifecycle, so it keeps running even after the
            // activity finishes.
            GlobalScope.launch(Dispatchers.IO) {
                try {
                    // For example, with no srcFilename and the path "/x/y/pic.jpg", the name
                    // becomes "pic.jpg".
                    val name = if (srcFilename.isNullOrEmpty()) {
                        File(path).name
                    } else {
                        srcFilename
                    }

                    // The extension is derived from the name only when none was passed in.
                    val ext = if (extension.isNullOrEmpty() && name.isNotEmpty()) {
                        FileUtils.getExtensionName(name)
                    } else {
                        extension
                    }

                    var oriW = oriWidth
                    var oriH = oriHeight
                    // If either dimension is missing, both are re-read. inJustDecodeBounds fills
                    // outWidth and outHeight without allocating pixels. For a file BitmapFactory
                    // cannot decode, both come back as -1.
                    if (oriW <= 0 || oriH <= 0) {
                        val opts = BitmapFactory.Options().apply {
                            inJustDecodeBounds = true
                        }
                        BitmapFactory.decodeFile(path, opts)

                        oriW = opts.outWidth
                        oriH = opts.outHeight
                    }
                    success = FileUtils.savePicture(this@BaseImagePreviewActivity, path, name, ext, oriW, oriH)
                } catch (e: Exception) {
                }

                // The success and fail messages are UI calls, so they are switched to the main
                // thread.
                withContext(Dispatchers.Main) {
                    if (success) {
                        showSuccessInfo(getString(R.string.image_save_success))
                    } else {
                        showFailInfo(getString(R.string.image_save_fail))
                    }
                }
            }
        }
    }

    /**
     * The save runs at once in MediaStore mode or when write permission is already held. Otherwise
     * it runs only after the request grants something. A denial ends silently, with no message.
     */
    fun checkPermissionAndSave(save: () -> Unit) {
        if (FileUtils.useMediaStore || EasyPermission.hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            save()
        } else {
            SiriusPermission.requestPermission(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                object : PermissionCallback {
                    override fun onResult(
                        grantedPermissions: MutableList<String>?,
                        deniedPermissions: List<String>,
                        alwaysDeniedPermissions: List<String>
                    ) {
                        if (grantedPermissions.isNullOrEmpty()) return
                        save()
                    }
                })
        }
    }

    /**
     * An empty URL fails at once. A successful download is saved from its local file, and either a
     * null file or the error callback shows the fail message.
     */
    fun saveImageByURL(url: String) {
        if (url.isEmpty()) {
            showFailInfo(getString(R.string.image_save_fail))
        } else {
            ImageUtils.downloadImage(url, { file ->
                file?.let {
                    saveImageByPath(it.absolutePath)
                } ?: showFailInfo(getString(R.string.image_save_fail))
            }, {
                showFailInfo(getString(R.string.image_save_fail))
            })
        }
    }

    /**
     * The bitmap is first written to a file by ImageUtils, then that file goes through
     * saveImageByPath, which saves it again with the dimensions read from the file.
     */
    fun saveImageByBitmap(bitmap: Bitmap?) {
        ImageUtils.saveBitmap(bitmap, { file, pictureName ->
            file?.let { saveImageByPath(it.absolutePath) }
                ?: showFailInfo(getString(R.string.image_save_fail))
        }, {
            showFailInfo(getString(R.string.image_save_fail))
        })
    }

    /**
     * A drawable resource follows the same route: it is written to a file, then saved from the
     * file's path.
     */
    fun saveImageByResId(resId: Int) {
        IMImageLoader.saveResImage(resId, { file, pictureName ->
            file?.let { saveImageByPath(it.absolutePath) }
                ?: showFailInfo(getString(R.string.image_save_fail))
        }, {
            showFailInfo(getString(R.string.image_save_fail))
        })
    }

    fun openWithThirdPartyApp(path: String, mimeType: MimeTypeEnum?) {
        Share.Builder(this)
            .setContentType(mimeType ?: MimeTypeEnum.MIME_ANY)
            .setShareFileUri(FileUtil.getFileUri(this, "image/*", File(path)))
            .setTitle(getString(R.string.common__t_open_with_following_app))
            .build()
            .openBySystem()
    }


    /**
     * Builds the same URI and title as openWithThirdPartyApp, but hands them to the system share
     * flow.
     */
    fun shareWithThirdPartyApp(path: String, mimeType: MimeTypeEnum?) {

        Share.Builder(this)
            .setContentType(mimeType ?: MimeTypeEnum.MIME_ANY)
            .setShareFileUri(FileUtil.getFileUri(this, "image/*", File(path)))
            .setTitle(getString(R.string.common__t_open_with_following_app))
            .build()
            .shareBySystem()
    }

}
