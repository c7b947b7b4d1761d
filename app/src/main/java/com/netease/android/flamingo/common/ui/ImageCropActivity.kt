/*
 * Shows a uCrop UCropFragment in a fullscreen screen that crops an image to a square under a
 * circular mask. Callers start it with launch (an ActivityResultLauncher) or startForResult (a
 * request code). Both put the image Uri, compression format and max size into intent extras, which
 * initCropFragment reads during onCreate. The confirm button asks the fragment to crop and save,
 * and uCrop reports back through onCropFinish, which returns the output Uri as the result intent's
 * data and finishes. Cancel finishes without setting a result.
 */
package com.netease.android.flamingo.common.ui

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.Window
import android.view.WindowManager
import androidx.activity.result.ActivityResultLauncher
import by.kirich1409.viewbindingdelegate.viewBinding
import com.netease.android.core.AppContext
import com.netease.android.core.base.ui.activity.BaseActivity
import com.netease.android.flamingo.common.R
import com.netease.android.flamingo.common.databinding.CommonActivityImageCropBinding
import com.yalantis.ucrop.UCrop
import com.yalantis.ucrop.UCropFragment
import com.yalantis.ucrop.UCropFragmentCallback
import java.io.File

/**
 * usage:
 * ```
 * val launcher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
 *     val cropUri = result.data?.data
 * }
 * ImageCropActivity.launch(requireActivity(), launcher, imageUri, Bitmap.CompressFormat.PNG)
 * ```
 */
class ImageCropActivity : BaseActivity(), UCropFragmentCallback {

    companion object {
        private const val EXTRA_IMAGE_URI = "extra_image_uri"
        private const val EXTRA_COMPRESS_FORMAT = "extra_compress_format"
        private const val EXTRA_MAXSIZE = "extra_max_size"

        /**
         * Builds an explicit intent carrying the three extras. The format defaults to PNG and the
         * max size defaults to the screen width.
         */
        fun launch(
            activity: Activity,
            launcher: ActivityResultLauncher<Intent>,
            imageUri: Uri,
            compressFormat: Bitmap.CompressFormat = Bitmap.CompressFormat.PNG,
            maxSize: Int = AppContext.screenWidth()
        ) {
            val intent = Intent()
            intent.putExtra(EXTRA_IMAGE_URI, imageUri)
            intent.putExtra(EXTRA_COMPRESS_FORMAT, compressFormat)
            intent.putExtra(EXTRA_MAXSIZE, maxSize)
            intent.setClass(activity, ImageCropActivity::class.java)
            launcher.launch(intent)
        }

        /**
         * Same extras as launch, but delivered through onActivityResult with requestCode. A null
         * activity makes this a silent no-op.
         */
        fun startForResult(
            activity: Activity?,
            imageUri: Uri,
            requestCode: Int,
            compressFormat: Bitmap.CompressFormat = Bitmap.CompressFormat.PNG,
            maxSize: Int = AppContext.screenWidth()
        ) {
            activity?.let {
                val intent = Intent(activity, ImageCropActivity::class.java)
                intent.putExtra(EXTRA_IMAGE_URI, imageUri)
                intent.putExtra(EXTRA_COMPRESS_FORMAT, compressFormat)
                intent.putExtra(EXTRA_MAXSIZE, maxSize)
                it.startActivityForResult(intent, requestCode)
            }
        }

    }

    /**
     * cropFragment stays null when the input Uri's scheme is not accepted, and the confirm button
     * then does nothing.
     */
    private var imageUri: Uri? = null
    private var cropFragment: UCropFragment? = null

    private val viewBinding: CommonActivityImageCropBinding by viewBinding(
        CommonActivityImageCropBinding::bind
    )

    override fun getLayoutResId() = R.layout.common__activity_image_crop

    override fun onCreate(savedInstanceState: Bundle?) {
        // Window features must be requested before a content view is set, so this runs ahead of
        // super.onCreate, which may set the layout.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        super.onCreate(savedInstanceState)
        // 初始化真正的裁剪fragment
        initCropFragment()
        // 初始化点击事件
        initListener()
    }

    /**
     * 初始化真正的裁剪Fragment
     */
    private fun initCropFragment() {
        imageUri = intent.getParcelableExtra(EXTRA_IMAGE_URI)
        // This extra is required. Both launch helpers always put it, and if it is missing this
        // cast throws.
        val format = intent.getSerializableExtra(EXTRA_COMPRESS_FORMAT) as Bitmap.CompressFormat
        val maxSize: Int = intent.getIntExtra(EXTRA_MAXSIZE, AppContext.screenWidth())
        // Makes the fragment container square (screen width by screen width), matching the 1:1
        // aspect ratio set below.
        viewBinding.fContainer.layoutParams.height = AppContext.screenWidth()
        val options = Bundle()
        // 显示圆形遮罩层
        options.putBoolean(UCrop.Options.EXTRA_CIRCLE_DIMMED_LAYER, true)
        // 不显示下面的控制块
        options.putBoolean(UCrop.Options.EXTRA_HIDE_BOTTOM_CONTROLS, true)
        // 不显示裁剪时线
        options.putBoolean(UCrop.Options.EXTRA_SHOW_CROP_GRID, false)
        // JPEG-style quality on a 0–100 scale. It is passed together with the chosen format name.
        options.putInt(UCrop.Options.EXTRA_COMPRESSION_QUALITY, 80)
        options.putBoolean(UCrop.Options.EXTRA_SHOW_CROP_FRAME, false)
        options.putInt(UCrop.Options.EXTRA_STATUS_BAR_COLOR, com.netease.android.core.extension.getColor(R.color.black))
        options.putString(UCrop.Options.EXTRA_COMPRESSION_FORMAT_NAME, format.name)
        options.putInt(
            UCrop.Options.EXTRA_UCROP_ROOT_VIEW_BACKGROUND_COLOR,
            com.netease.android.core.extension.getColor(R.color.black)
        )
        // Only these schemes get a crop fragment. A null Uri or any other scheme leaves the
        // container empty.
        if (imageUri?.scheme in listOf("file", "content", "http", "https")) {
            // Fixed output path in the external cache, so each crop overwrites the previous result
            // file.
            val clipUri = Uri.fromFile(File(externalCacheDir, "clip.png"))
            val intent = Intent()
            val bundle = Bundle()
            bundle.putParcelable(UCrop.EXTRA_INPUT_URI, imageUri)
            bundle.putParcelable(UCrop.EXTRA_OUTPUT_URI, clipUri)
            // Merges the UI options above into the same arguments bundle that holds the input and
            // output Uris.
            bundle.putAll(options)
            bundle.putFloat(UCrop.EXTRA_ASPECT_RATIO_X, 1F)
            bundle.putFloat(UCrop.EXTRA_ASPECT_RATIO_Y, 1F)
            // Floors the output bound at 10 px. For example, maxSize 0 becomes 10 and 1080 stays
            // 1080, and the same value caps both width and height.
            val finalSize = if (maxSize < 10) 10 else maxSize
            bundle.putInt(UCrop.EXTRA_MAX_SIZE_X, finalSize)
            bundle.putInt(UCrop.EXTRA_MAX_SIZE_Y, finalSize)
            cropFragment = UCropFragment()
            cropFragment?.arguments = bundle
            replaceFragment(R.id.fContainer, cropFragment!!)
        }
    }

    /**
     * 初始化点击事件
     */
    private fun initListener() {
        viewBinding.cancel.setOnClickListener {
            finish()
        }
        viewBinding.confirm.setOnClickListener {
            // Cropping is only possible when initCropFragment created a fragment.
            val cropFragment = cropFragment ?: return@setOnClickListener
            cropFragment.cropAndSaveImage()
        }
    }

    /**
     * A null result finishes with no result set. Otherwise the result keeps uCrop's code and
     * extras, and the output Uri is copied into data so callers can read result.data?.data.
     */
    override fun onCropFinish(result: UCropFragment.UCropResult?) {
        if (result != null) {
            val intent = Intent(result.mResultData)
            intent.data = result.mResultData.getParcelableExtra<Uri?>(UCrop.EXTRA_OUTPUT_URI)
            setResult(
                result.mResultCode,
                intent
            )
        }
        finish()
    }

    /**
     * Loading state from uCrop is ignored, so no progress indicator is shown.
     */
    override fun loadingProgress(showLoader: Boolean) {
    }

}
