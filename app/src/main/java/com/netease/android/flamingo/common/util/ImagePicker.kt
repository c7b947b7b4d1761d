/*
 * Lets the user take a photo or pick one gallery image, sends it to a crop screen and passes the
 * resulting uri to action. The bottom sheet asks for the needed permission, then opens either the
 * camera or the gallery. Both results go through dealWithSelectedImage, which either launches
 * cropping through cropLauncher or, for uris whose scheme cropping cannot read, calls action
 * directly. Cancels and failures show the not-selected toast. cameraImageTemp is the only changing
 * state; it remembers the last camera photo so deletePhotoIfNeeded can remove it.
 */
package com.netease.android.flamingo.common.util

import android.Manifest
import android.app.Activity
import android.graphics.Bitmap
import android.net.Uri
import android.view.Gravity
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.config.SelectModeConfig
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.netease.android.core.AppContext
import com.netease.android.core.extension.getLauncherForActivityResult
import com.netease.android.core.extension.getString
import com.netease.android.flamingo.common.R
import com.netease.android.flamingo.common.SiriusPermission
import com.netease.android.flamingo.common.dialog.MenuItem
import com.netease.android.flamingo.common.dialog.OnItemClickListener
import com.netease.android.flamingo.common.dialog.SiriusBottomSheetDialog
import com.netease.android.flamingo.common.toastFailure
import com.netease.android.flamingo.common.ui.ImageCropActivity
import java.io.File

/**
 * 负责图片选择，包括相机拍摄、图库选择、图片裁剪
 */
class ImagePicker(
    private val activity: AppCompatActivity,
    private val compressFormat: Bitmap.CompressFormat = Bitmap.CompressFormat.PNG,
    private val maxSize: Int = AppContext.screenWidth(),
    private val action: (List<Uri>) -> Unit,
) {

    /**
     * Ids of the two bottom sheet items; onItemClick matches on them to choose between the camera
     * and the gallery.
     */
    companion object {
        private const val TAKE_PHOTO = 1
        private const val SELECT_IMAGE = 2
    }

    // 相机拍摄的照片文件
    private var cameraImageTemp: File? = null

    // 打开相册
    private val pickImageLauncher =
        activity.getLauncherForActivityResult { result ->
            dealWithSelectedImage(PictureSelector.obtainSelectorList(result.data))
        }

    // 打开裁剪页面
    private val cropLauncher = activity.getLauncherForActivityResult {
        // Only a RESULT_OK that carries a non-null data uri reaches action, as a one-element list.
        // A cancelled crop, or an OK result without a uri, both end in the same not-selected
        // toast.
        if (it.resultCode == Activity.RESULT_OK) {
            it.data?.data?.let { uri ->
                action(listOf(uri))
            } ?: toastFailure(getString(R.string.common__s_not_select_picture))
        } else {
            toastFailure(getString(R.string.common__s_not_select_picture))
        }
    }

    /**
     * Camera results take the same route as gallery picks, through dealWithSelectedImage, so
     * photos are cropped too; a cancel only shows the toast.
     */
    private fun callCamera() {
        //开启相机
        PictureSelector.create(activity)
            .openCamera(SelectMimeType.ofImage())
            .forResult(object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(result: ArrayList<LocalMedia>?) {
                    dealWithSelectedImage(result)
                    // Remembers the taken photo's file so deletePhotoIfNeeded can remove it later;
                    // a null or empty result sets it back to null.
                    cameraImageTemp = result?.firstOrNull()?.run { File(this.path) }
                }

                override fun onCancel() {
                    toastFailure(getString(R.string.common__s_not_select_picture))
                }
            })
    }

    /**
     * Only the first item is used, and a null or empty list shows the not-selected toast.
     * compressFormat and maxSize from the constructor are passed on to the crop screen.
     */
    private fun dealWithSelectedImage(localMediaList: List<LocalMedia>?) {
        localMediaList?.firstOrNull()?.run {
            // 图片裁剪服务没有有效的读取该地址的图片。只有这几种协议才支持，其他情况直接返回图片
            Uri.parse(this.path).let { uri ->
                if (uri.scheme !in listOf("file", "content", "http", "https")) {
                    // For example, a plain path such as /storage/a.jpg parses with a null scheme,
                    // which is not in the list, so it goes to action as it is, without cropping.
                    // Because run is inline, this return leaves dealWithSelectedImage itself.
                    action(listOf(uri))
                    return
                }
                // 打开裁剪页面
                ImageCropActivity.launch(
                    activity,
                    cropLauncher,
                    uri,
                    compressFormat,
                    maxSize
                )
            }
        } ?: toastFailure(getString(R.string.common__s_not_select_picture))
    }

    /**
     * Opens the gallery in single selection mode, newest modified first, with preview; the pick
     * comes back through pickImageLauncher. showSelectImageDialog requests storage read permission
     * before calling this.
     */
    internal fun startSelectImage() {
        //开启图库并选择至多1张图片
        PictureSelector.create(activity)
            .openGallery(SelectMimeType.ofImage())
            .setImageEngine(GlideEngine.createGlideEngine())
            .setSelectorUIStyle(customStyle())
            .setSelectionMode(SelectModeConfig.SINGLE)
            .setQuerySortOrder("date_modified DESC")
            .isPreviewImage(true)
            .forResult(pickImageLauncher)
    }

    /**
     * 删除没有用到但已经拍摄好的图片
     */
    fun deletePhotoIfNeeded() {
        // Does nothing when no camera photo is remembered.
        cameraImageTemp?.let { file ->
            try {
                file.delete()
            } catch (_: Exception) {
            }
            // Cleared even when deletion threw, so a repeat call does nothing.
            cameraImageTemp = null
        }
    }

    /**
     * 弹出添加图片弹窗
     */
    fun showSelectImageDialog() {
        SiriusBottomSheetDialog(activity).apply {
            setTextGravity(Gravity.CENTER)
            setItemList(
                listOf(
                    MenuItem(
                        0,
                        TAKE_PHOTO,
                        getString(R.string.common__t_take_photo),
                        AppContext.getColor(R.color.color_text_5),
                    ),
                    MenuItem(
                        0,
                        SELECT_IMAGE,
                        getString(R.string.common__t_choose_image_from_gallery),
                        AppContext.getColor(R.color.color_text_5),
                    )
                )
            )
            setOnItemClickListener(object : OnItemClickListener {

                override fun onItemClick(id: Int, itemData: MenuItem) {
                    when (id) {
                        TAKE_PHOTO -> startTakePhoto()
                        SELECT_IMAGE -> {
                            // The gallery path asks for READ_EXTERNAL_STORAGE first. On denial a
                            // short plain Toast with the permission-deny tip is shown instead of
                            // the gallery.
                            SiriusPermission.requestPermissionAndThen(listOf(Manifest.permission.READ_EXTERNAL_STORAGE)) { granted ->
                                if (!granted) {
                                    Toast.makeText(
                                        AppContext.application,
                                        getString(R.string.common__s_permission_deny_tip),
                                        Toast.LENGTH_SHORT
                                    ).show()
                                } else {
                                    startSelectImage()
                                }
                            }
                        }
                    }
                }
            })
        }.show()
    }

    private fun startTakePhoto() {
        // The camera path needs CAMERA permission; on denial the camera-permission toast is shown
        // instead of the camera.
        SiriusPermission.requestPermissionAndThen(Manifest.permission.CAMERA) { granted ->
            if (granted) {
                callCamera()
            } else {
                toastFailure(getString(R.string.common__t_camera_permission_denied))
            }
        }
    }
}
