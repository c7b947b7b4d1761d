/*
 * Takes a photo with the camera into a new file in the external cache and reports the outcome
 * through TakePhotoCallBack. goPhoto creates the file and stores its content URI in photoUri
 * before it starts the capture. The registered callback then reads photoUri back when the camera
 * returns.
 */
package com.netease.android.flamingo.customer.business.web

import android.net.Uri

import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.FileProvider

import com.netease.android.flamingo.common.share.FileUtil

import java.io.File
import java.util.Date

class TakePhotoLauncher(
    private val activity: ComponentActivity,
    private val callBack: TakePhotoCallBack
               ) {

    private var photoUri: Uri? = null
    /**
     * A successful capture with a stored URI goes to onSuccess. A cancelled or failed capture goes
     * to onFail.
     */
    private val takePictureCallback = ActivityResultCallback<Boolean> {
        if (it){
            photoUri?.let { photo ->
                callBack.onSuccess(photo)
            } ?: callBack.onFail()
        } else {
            callBack.onFail()
        }
    }

    /**
     * Registration happens during construction, and AndroidX requires it before the activity is
     * started, so an instance must be built during activity setup.
     */
    private val launcher = activity.registerForActivityResult(ActivityResultContracts.TakePicture(),  takePictureCallback)

    fun goPhoto() {
        // The time in milliseconds makes each file name distinct.
        val storage = File(activity.externalCacheDir, "photo_image${Date().time}.jpg")
        // FileUtil.FILE_AUTH must match a FileProvider authority declared for the app.
        photoUri = FileProvider.getUriForFile(activity, FileUtil.FILE_AUTH, storage)
        photoUri?.let {
            launcher.launch(it)
        }
    }

    companion object {
        fun register(
            activity: ComponentActivity,
            callBack: TakePhotoCallBack) : TakePhotoLauncher {
            return TakePhotoLauncher(activity, callBack)
        }
    }

}
