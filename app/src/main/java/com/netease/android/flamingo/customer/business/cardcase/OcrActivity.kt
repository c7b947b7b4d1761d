/*
 * Captures business card images with CameraX or takes one from the gallery, crops each shot to the
 * on-screen card frame and sends crops for OCR through CardCaseViewModel. In single mode one crop
 * is recognized at once and its first result opens a follow-up screen chosen by the scan type. In
 * multi mode crops collect in the cache "card" folder, each gets a background pre-recognition kept
 * in preOrcResultMap, and submit sends only files that have no kept result, merging both sets for
 * confirmation. That folder is the shared state: the thumbnail list, the submit button's enabled
 * state and the submit set are all read from it, and onDestroy empties it. The camera binds only
 * after CAMERA permission is granted, either already in onCreate or after the request made in
 * onResume.
 */
package com.netease.android.flamingo.customer.business.cardcase

import android.Manifest
import android.app.Activity
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.util.Log
import android.util.Rational
import android.util.Size
import android.view.LayoutInflater
import android.view.Surface
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.viewModels
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.Preview
import androidx.camera.core.UseCaseGroup
import androidx.camera.core.ViewPort
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.netease.android.core.AppContext
import com.netease.android.core.base.ui.activity.BaseViewBindingActivity
import com.netease.android.core.base.ui.adapter.BaseBindingAdapter
import com.netease.android.core.extension.context
import com.netease.android.core.extension.dp2px
import com.netease.android.core.http.Resource
import com.netease.android.core.model.BaseModel
import com.netease.android.core.permission.EasyPermission
import com.netease.android.core.util.EasyJson
import com.netease.android.core.util.ImageUtils
import com.netease.android.core.util.UriUtils
import com.netease.android.core.util.copy
import com.netease.android.core.views.recycleritem.SpaceItemDecoration
import com.netease.android.flamingo.common.SiriusPermission
import com.netease.android.flamingo.common.ext.dismissLoadingDialog
import com.netease.android.flamingo.common.ext.showLoadingDialog
import com.netease.android.flamingo.common.track.EventTracker
import com.netease.android.flamingo.common.toast
import com.netease.android.flamingo.common.toastFailure
import com.netease.android.flamingo.common.util.GlideEngine
import com.netease.android.flamingo.common.util.customStyle
import com.netease.android.flamingo.customer.business.R
import com.netease.android.flamingo.customer.business.databinding.CubsActivityOcrBinding
import com.netease.android.flamingo.customer.business.databinding.CubsItemPhotoBinding
import com.netease.android.flamingo.customer.business.web.WebContainerLauncher
import java.io.File
import java.text.SimpleDateFormat
import java.util.Locale
import com.jeremyliao.liveeventbus.LiveEventBus

@Route(path = "/trade/ocr")
class OcrActivity : BaseViewBindingActivity<CubsActivityOcrBinding>() {

    private val viewModel by viewModels<CardCaseViewModel>()
    /**
     * LazyThreadSafetyMode.NONE skips locking; every shown access to the adapter runs on the main
     * thread.
     */
    private val adapter by lazy(LazyThreadSafetyMode.NONE) { ImgAdapter() }
    private var camera: Camera? = null
    private var imageCapture: ImageCapture? = null
    /**
     * Torch state as requested by the light button; it is flipped before each enableTorch call,
     * not read back from the camera.
     */
    private var lightning = false
    /**
     * Full-size capture written under cacheDir/tmpCard; set by takePhoto, read and then deleted by
     * savePicture.
     */
    private var tempPath: String? = null
    /**
     * Time of the last accepted shutter tap, used to drop taps that come within 300 ms.
     */
    private var lastTakeTime: Long = 0

    /**
     * Decides whether a new crop is recognized at once (single) or queued in the card folder
     * (multi).
     */
    private var mode = MODE_SINGLE

    /**
     * From EXTRA_MODE; when false both mode toggles are hidden, so mode stays MODE_SINGLE.
     */
    private var showSwitchModeButton = true

    /**
     * Only forwarded to the contact launcher in handleOcrResult, together with contactIsEmpty.
     */
    private var customerID = ""
    private var contactIsEmpty = false

    @Autowired(name = "type")
    @JvmField
    var type: Int? = null
    /**
     * Keyed by the absolute path of a cropped file in the card folder; holds the first model its
     * pre-recognition returned. Entries leave on the delete event, and submit skips paths found
     * here.
     */
    private val preOrcResultMap = HashMap<String, CardCaseModel>()
    /**
     * Once true, late pre-recognition results are dropped; otherwise a result landing after submit
     * could put the same card into the merged list twice.
     */
    private var userClickSubmit = false

    private var scanType = SCAN_TYPE_CARD_CASE

    override fun initViewBinding(): CubsActivityOcrBinding {
        return CubsActivityOcrBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStatusBarColorResId(R.color.transparent)
        setFitStatusBar(true)
        scanType = intent.getIntExtra(EXTRA_SCAN_TYPE, SCAN_TYPE_CARD_CASE)
        customerID = intent.getStringExtra(EXTRA_CUS_ID) ?: ""
        contactIsEmpty = intent.getBooleanExtra(EXTRA_CONTACT_EMPTY, false)

        showSwitchModeButton = intent.getBooleanExtra(EXTRA_MODE, true)
        // -1 stands for an absent extra; any other value, unknown ones included, replaces the scan
        // type taken from EXTRA_SCAN_TYPE.
        type = intent.getIntExtra("type", -1)
        // A routed "type" overrides the scan type: 1 -> customer, 2 -> customer contact
        if (type != -1) {
            scanType = when (type) {
                1 -> SCAN_TYPE_CUSTOMER
                2 -> SCAN_TYPE_CUSTOMER_CONTACT
                else -> SCAN_TYPE_CARD_CASE
            }
        }

        // Without permission yet, onResume requests it and starts the camera on grant.
        if (EasyPermission.hasPermission(Manifest.permission.CAMERA)) {
            startCamera()
        }
        binding.navigation.setOnClickListener {
            onBackPressed()
        }
        binding.takePictureButton.setOnClickListener {
            // A second tap 200 ms after the last accepted one is ignored, though logAction still
            // records every tap.
            if (System.currentTimeMillis() - lastTakeTime > 300L) {
                lastTakeTime = System.currentTimeMillis()
                takePhoto()
            }
            logAction("photo")
        }
        if (!showSwitchModeButton) {
            binding.singleMode.visibility = View.GONE
            binding.multiMode.visibility = View.GONE
        }
        binding.singleMode.setOnClickListener {
            binding.multiMode.isChecked = false
            binding.singleMode.isChecked = true
            mode = MODE_SINGLE
            // Files already in the card folder stay; switching back to multi shows them again.
            binding.rvImage.visibility = View.INVISIBLE
            binding.submit.visibility = View.INVISIBLE
            logAction("single")
        }
        binding.multiMode.setOnClickListener {
            binding.multiMode.isChecked = true
            binding.singleMode.isChecked = false
            mode = MODE_MULTI
            binding.rvImage.visibility = View.VISIBLE
            binding.submit.visibility = View.VISIBLE
            // The folder may already hold crops, so the button state is recomputed on entry.
            changeSubmitStatus()
            logAction("more")
        }
        binding.lightImageButton.setOnClickListener {
            lightning = !lightning
            // Before the camera is bound, camera is null: the flag flips but no torch call is
            // made.
            camera?.cameraControl?.enableTorch(lightning)
            logAction("light")
        }
        binding.albumImageButton.setOnClickListener {
            SiriusPermission.requestPermissionAndThen(
                listOf(Manifest.permission.READ_EXTERNAL_STORAGE)
            ) {
                if (!it) {
                    Toast.makeText(
                        AppContext.application,
                        com.netease.android.core.extension.getString(com.netease.android.flamingo.common.R.string.common__s_permission_deny_tip),
                        Toast.LENGTH_SHORT
                    ).show()
                } else {
                    // Opens the picker for a single image, newest modified first; the pick comes
                    // back in onActivityResult under REQUEST_IMAGE.
                    PictureSelector.create(this).openGallery(SelectMimeType.ofImage())
                        .setImageEngine(GlideEngine.createGlideEngine())
                        .setSelectorUIStyle(customStyle())
                        .setSelectionMode(2)
                        .setQuerySortOrder(MediaStore.MediaColumns.DATE_MODIFIED + " DESC")
                        .isPreviewImage(true).isMaxSelectEnabledMask(true).setMaxSelectNum(1)
                        .forResult(
                            REQUEST_IMAGE
                        )
                }
            }
            logAction("pic")
        }
        binding.rvImage.addItemDecoration(SpaceItemDecoration(2.dp2px()))
        binding.rvImage.adapter = adapter

        binding.submit.setOnClickListener {
            // listFiles returns null when the card folder does not exist, i.e. nothing has been
            // captured or copied yet.
            val cardFiles = File(cacheDir.absolutePath + "/card").listFiles()
            if (cardFiles == null) {
                toast("未找到待识别的名片")
                return@setOnClickListener
            }
            // Set before recognition starts so pre-results still in flight are ignored from here
            // on.
            userClickSubmit = true

            val results = cardFiles.map { it.absolutePath }
            val resultSet = mutableListOf<String>()
            // With three files of which two already have pre-results, only the third is sent;
            // handleOcrResult adds the two kept results back.
            results.forEach {
                if (!preOrcResultMap.keys.contains(it)) {
                    resultSet.add(it)
                }
            }
            startOcr(resultSet)
        }

        // The payload is the path of a photo to drop: it is taken out of the list, deleted from
        // disk and removed from the pre-result map, and the submit state is refreshed.
        LiveEventBus.get<Any>("EVENT_DELETE_PHOTO").observe(this) {
            it as String
            val tmpList = adapter.currentList.toMutableList()
            val idx = tmpList.indexOfFirst { photo -> photo.path == it }
            if (idx >= 0) {
                tmpList.removeAt(idx)
            }
            // A new list instance is submitted so the list adapter diffs it against the old one.
            adapter.submitList(tmpList)
            File(it).delete()
            preOrcResultMap.remove(it)
            changeSubmitStatus()
        }

        EventTracker.trackEvent("app_waimao_customer_ocr")
    }

    private fun changeSubmitStatus() {
        // Enabled only in multi mode with at least one file in the card folder; a missing folder
        // counts as empty.
        binding.submit.isEnabled =
            if (mode == MODE_MULTI) File(cacheDir.absolutePath + "/card").listFiles()?.isNotEmpty() == true else false
    }

    private fun logAction(s: String) {
        EventTracker.trackEvent("app_waimao_customer_ocrAction", mapOf("action" to s))
    }

    /**
     * The card folder is emptied on the shared executor, off the main thread; the path is built
     * before submitting, while cacheDir is read on this thread.
     */
    override fun onDestroy() {
        super.onDestroy()
        val cardPath = cacheDir.absolutePath + "/card"
        AppContext.executor.submit {
            val fileList = File(cardPath).listFiles()
            fileList?.forEach { file ->
                file.delete()
            }
        }
    }

    override fun onResume() {
        super.onResume();
        // Runs on every resume while permission is missing, so returning from settings asks again.
        if (!EasyPermission.hasPermission(Manifest.permission.CAMERA)) {
            SiriusPermission.requestPermissionAndThen(
                Manifest.permission.CAMERA
            ) {
                if (it) {
                    startCamera()
                } else {
                    toastFailure(getString(R.string.common__t_camera_permission_denied))
                }
            }
        }
    }

    /**
     * Writes the full JPEG to cacheDir/tmpCard named by a millisecond timestamp; the 300 ms tap
     * debounce keeps two shots from sharing a name. On success savePicture crops it into the card
     * folder.
     */
    private fun takePhoto() {
        val imageCapture = imageCapture ?: return
        val fileName = SimpleDateFormat(FILENAME, Locale.CHINA).format(System.currentTimeMillis())
        val contentValues = ContentValues().apply {
            put(MediaStore.MediaColumns.DISPLAY_NAME, fileName)
            put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg")
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                put(MediaStore.Images.Media.RELATIVE_PATH, "Pictures/CameraX-Image")
            }
        }
        val tmpCardPath = "${cacheDir.absolutePath}/tmpCard"

        // mkdir creates one level, which is enough because cacheDir already exists.
        File(tmpCardPath).apply {
            if (!exists()) {
                mkdir()
            }
        }
        tempPath = "${tmpCardPath}/${fileName}.jpeg"

        val outputOptions = ImageCapture.OutputFileOptions.Builder(File(tempPath!!)).build()

        imageCapture.takePicture(
            outputOptions,
            ContextCompat.getMainExecutor(this),
            object : ImageCapture.OnImageSavedCallback {
                // Removes any partial file and reports the failure with the OCR failure message.
                override fun onError(exc: ImageCaptureException) {
                    Log.e(TAG, "Photo capture failed", exc)
                    File("${tmpCardPath}/${fileName}.jpeg").delete()
                    toast(getString(R.string.cusb__s_ocr_failure))
                }

                override fun onImageSaved(output: ImageCapture.OutputFileResults) {
                    // Resets tempPath to this shot, since a later tap may have replaced it while
                    // this capture was being saved.
                    tempPath = "${tmpCardPath}/${fileName}.jpeg"
                    savePicture("$fileName.jpeg")
                }
            }
        )
    }

    /**
     * Background recognition of one multi-mode crop; the result only fills preOrcResultMap.
     */
    private fun preOcr(imgPath: String) {
        viewModel.fetchCardCaseOcrResult(listOf(imgPath)).observe(this) {
            handlePreOcrResult(imgPath, it)
        }
    }

    /**
     * Ignores results after submit, a null resource and empty data; only the first model per image
     * is kept.
     */
    private fun handlePreOcrResult(imgPath: String, resource: Resource<List<CardCaseModel>>?) {
        if (userClickSubmit) {
            return
        }
        if (resource == null) {
            return
        }
        val data = resource.data
        if (!data.isNullOrEmpty()) {
            preOrcResultMap[imgPath] = data.first()
        }
    }

    /**
     * Crops the temp capture to the card frame and routes the crop by mode; the temp file is
     * deleted on every path past the tempPath check.
     */
    private fun savePicture(cardName: String) {
        fun getViewLocal(v: View): IntArray {
            val a = IntArray(2)
            v.getLocationInWindow(a)
            return a
        }

        val cardAreaArray = getViewLocal(binding.cardArea)

        // Holds the frame's window x and y in left and top and its measured width and height in
        // right and bottom; BitmapUtils.saveBitmap receives it unchanged.
        val rect = Rect(
            cardAreaArray[0],
            cardAreaArray[1],
            binding.cardArea.measuredWidth,
            binding.cardArea.measuredHeight
        )
        val cardFile = File(cacheDir.absolutePath + "/card")
        if (!cardFile!!.exists()) {
            cardFile!!.mkdir()
        }
        // Without a capture path nothing is cropped; the card folder may still have been created.
        val tempPathLocal = tempPath ?: return
        val isSaved = BitmapUtils.saveBitmap(
            this@OcrActivity,
            tempPathLocal,
            "${cardFile!!.absolutePath}/${cardName}",
            rect,
            false
        )
        // A failed crop removes the temp capture and starts no recognition.
        if (!isSaved) {
            File((tempPathLocal)).delete()
            return
        }
        // Single mode recognizes the crop immediately; multi mode starts its pre-recognition and
        // refreshes the thumbnails.
        if (mode == MODE_SINGLE) {
            startOcr(listOf("${cardFile!!.absolutePath}/${cardName}"))
        } else {
            preOcr("${cardFile!!.absolutePath}/${cardName}")
            showImage(cardFile)
        }
        File((tempPathLocal)).delete()
        changeSubmitStatus()
    }

    /**
     * Rebuilds the whole list from the folder's contents instead of appending, so album copies
     * appear too; a missing or empty folder leaves the list as it is.
     */
    private fun showImage(cardFile: File) {
        val pics = cardFile.listFiles() ?: return
        if (pics.isEmpty()) {
            return
        }
        val data = ArrayList<Photo>(pics.size)
        pics.forEach {
            data.add(Photo(it.absolutePath))
        }
        adapter.submitList(data)
        // Posted to a later main-thread turn so the scroll runs after submitList.
        binding.rvImage.post {
            scrollToLatestImage()
        }
    }

    /**
     * Binds preview, analysis and capture as one use-case group sharing a viewport, so the capture
     * is cropped to the same field of view as the preview.
     */
    private fun startCamera() {
        val cameraProviderFuture = ProcessCameraProvider.getInstance(this)

        cameraProviderFuture.addListener({
            // Used to bind the lifecycle of cameras to the lifecycle owner
            val cameraProvider = cameraProviderFuture.get()

            // Preview
            val preview = Preview.Builder().build().also { it.setSurfaceProvider(binding.viewFinder.surfaceProvider) }
            imageCapture = ImageCapture.Builder().setJpegQuality(100).build()

            // Select back camera as a default
            val cameraSelector = CameraSelector.DEFAULT_BACK_CAMERA
            val imageAnalyzer =
                ImageAnalysis.Builder().setTargetResolution(Size(AppContext.screenHeight(), AppContext.screenWidth()))
                    .build()
            // The viewport aspect is screen width over height, e.g. 1080 by 2340 gives 1080/2340.
            val viewPort = ViewPort.Builder(
                Rational(
                    AppContext.screenWidth(),
                    AppContext.screenHeight()
                ),
                Surface.ROTATION_0
            ).build()
            val group = UseCaseGroup.Builder()
                .addUseCase(preview)
                .addUseCase(imageAnalyzer)
                .addUseCase(imageCapture!!)
                .setViewPort(viewPort)
                .build()
            // unbindAll first because startCamera can run again from onResume; a binding failure
            // is only logged and camera stays null, so the torch button then does nothing.
            try {
                // Unbind use cases before rebinding
                cameraProvider.unbindAll()

                // Bind use cases to camera
                camera = cameraProvider.bindToLifecycle(
                    this, cameraSelector, group
                )
            } catch (exc: Exception) {
                Log.e(TAG, "Use case binding failed", exc)
            }
        }, ContextCompat.getMainExecutor(this))
    }

    /**
     * Shows the loading dialog and observes a fresh LiveData for each call; handleOcrResult closes
     * the dialog.
     */
    private fun startOcr(pathList: List<String>) {
        showLoadingDialog("识别中...")
        viewModel.fetchCardCaseOcrResult(pathList).observe(this) {
            handleOcrResult(pathList, it)
        }
    }

    /**
     * Single mode opens the screen matching scanType with the first model and closes this screen
     * if any model came back; an empty result deletes the first sent file. Multi mode merges kept
     * pre-results ahead of the new ones and opens the confirmation screen.
     */
    private fun handleOcrResult(
        pathList: List<String>,
        resource: Resource<List<CardCaseModel>>?
    ) {
        fun toastFailure() {
            toast(getString(R.string.cusb__s_ocr_failure))
        }

        dismissLoadingDialog()
        if (resource == null) {
            toastFailure()
            return
        }
        val result = resource.data
        if (result == null) {
            toastFailure()
            return
        }
        if (mode == MODE_SINGLE) {
            result.firstOrNull()?.let {
                if (scanType == SCAN_TYPE_CARD_CASE) {
                    CardScanResultActivity.start(this, it)
                } else if (scanType == SCAN_TYPE_CUSTOMER_CONTACT) {
                    WebContainerLauncher.launchCustomerAddContactByOcr(
                        this, customerID, EasyJson.toJson(it),
                        contactIsEmpty
                    )
                } else if (scanType == SCAN_TYPE_CUSTOMER) {
                    WebContainerLauncher.launchCustomerAdd(this, EasyJson.toJson(it))
                }
            }
            if (result.isNotEmpty()) {
                finish()
            } else {
                toast(getString(R.string.cusb__s_ocr_failure))
                // The elvis branch runs only when pathList is empty, since delete returns a
                // non-null Boolean.
                pathList.firstOrNull()?.let {
                    File(it).delete()
                } ?: toastFailure()
            }
        } else {
            val list = ArrayList<CardCaseModel>()
            list.addAll(preOrcResultMap.values)
            list.addAll(result)
            CardCaseToBeConfirmActivity.start(this, list)
            finish()
        }
    }

    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (REQUEST_IMAGE == requestCode) {
            // The picked image is copied into the card folder under its own file name.
            val selectList = PictureSelector.obtainSelectorList(data)
            if (selectList.isNullOrEmpty()) {
                toastFailure(getString(R.string.core__s_unselect_file))
                return
            }
            // The album copy lands in the same card folder as the camera's crops.
            File(cacheDir.absolutePath + "/card").mkdirs()
            if (mode == MODE_SINGLE) {
                selectList.firstOrNull()?.let { media ->
                    val uri = Uri.parse(media.path)
                    val fileInfo = UriUtils.fetchFileInfo(uri)
                    fileInfo.inputStream?.let { ism ->
                        copy(ism, File(cacheDir.absolutePath + "/card/" + fileInfo.fileName))
                        // Single mode recognizes the copy right away, just as with a camera crop.
                        startOcr(listOf(cacheDir.absolutePath + "/card/" + fileInfo.fileName))
                    }
                }
            } else {
                selectList.firstOrNull()?.let { media ->
                    val uri = Uri.parse(media.path)
                    val fileInfo = UriUtils.fetchFileInfo(uri)
                    fileInfo.inputStream?.let { ism ->
                        copy(ism, File(cacheDir.absolutePath + "/card/" + fileInfo.fileName))
                        // Album copies get no pre-recognition, so submit always sends them.
                        showImage(File(cacheDir.absolutePath + "/card"))
                        changeSubmitStatus()
                    }
                }
            }
        }
    }

    /**
     * Items match by path; areContentsTheSame is always false, so every matched item rebinds and
     * reloads its thumbnail on each submitted list.
     */
    class ImgAdapter : BaseBindingAdapter<Photo, CubsItemPhotoBinding>(object : DiffUtil.ItemCallback<Photo>() {
        override fun areItemsTheSame(oldItem: Photo, newItem: Photo): Boolean {
            return oldItem.path == newItem.path
        }

        override fun areContentsTheSame(oldItem: Photo, newItem: Photo): Boolean {
            return false
        }
    }) {
        override fun createViewBinding(parent: ViewGroup): CubsItemPhotoBinding {
            return CubsItemPhotoBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        }

        override fun onBind(binding: CubsItemPhotoBinding, itemData: Photo, position: Int) {
            ImageUtils.loadImage(binding.photo, itemData.path)
            // Tapping a thumbnail opens CardPreviewActivity for that file's path.
            binding.photo.setOnClickListener {
                CardPreviewActivity.start(binding.context, itemData.path)
            }
        }
    }

    /**
     * No-op on an empty list; otherwise scrolls to the last position.
     */
    private fun scrollToLatestImage() {
        if (adapter.itemCount <= 0) {
            return
        }
        binding.rvImage.smoothScrollToPosition(adapter.itemCount - 1)
    }

    /**
     * One thumbnail, identified only by its file path.
     */
    data class Photo(val path: String) : BaseModel

    companion object {
        private const val TAG = "OcrActivity"
        /**
         * SimpleDateFormat pattern used as the capture file name, down to milliseconds.
         */
        private const val FILENAME = "yyyy-MM-dd-HH-mm-ss-SSS"
        private const val REQUEST_IMAGE = 14

        /**
         * Single recognizes each shot at once; multi collects shots until submit.
         */
        const val MODE_SINGLE = 0
        const val MODE_MULTI = 1
        private const val EXTRA_MODE = "EXTRA_MODE"
        private const val EXTRA_SCAN_TYPE = "EXTRA_SCAN_TYPE"
        private const val EXTRA_CUS_ID = "EXTRA_CUS_ID"
        private const val EXTRA_CONTACT_EMPTY = "EXTRA_CONTACT_EMPTY"

        /**
         * Choose what handleOcrResult opens with a single-mode result.
         */
        const val SCAN_TYPE_CARD_CASE = 0
        const val SCAN_TYPE_CUSTOMER_CONTACT = 1
        const val SCAN_TYPE_CUSTOMER = 2


        /**
         * Opens card-case scanning; showSwitchButton decides whether the mode toggles are shown. A
         * null context does nothing.
         */
        fun start(context: Context?, showSwitchButton: Boolean) {
            if (context != null) {
                val intent = Intent(context, OcrActivity::class.java).putExtra(EXTRA_MODE, showSwitchButton)
                if (context !is Activity) {
                    // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a
                    // non-Activity context.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                context.startActivity(intent)
            }
        }

        /**
         * Toggles are hidden, so this runs in single mode and the first result opens the customer
         * add page.
         */
        fun startScanCustomer(context: Context?) {
            if (context != null) {
                val intent = Intent(context, OcrActivity::class.java)
                    .putExtra(EXTRA_MODE, false)
                    .putExtra(EXTRA_SCAN_TYPE, SCAN_TYPE_CUSTOMER)
                if (context !is Activity) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                context.startActivity(intent)
            }
        }

        /**
         * init is sent as EXTRA_CONTACT_EMPTY and later handed to the contact launcher with
         * customerID.
         */
        fun startScanCustomerContact(context: Context?, customerID: String, init: Boolean) {
            if (context != null) {
                val intent = Intent(context, OcrActivity::class.java)
                    .putExtra(EXTRA_MODE, false)
                    .putExtra(EXTRA_SCAN_TYPE, SCAN_TYPE_CUSTOMER_CONTACT)
                    .putExtra(EXTRA_CUS_ID, customerID)
                    .putExtra(EXTRA_CONTACT_EMPTY, init)
                if (context !is Activity) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                context.startActivity(intent)
            }
        }
    }
}
