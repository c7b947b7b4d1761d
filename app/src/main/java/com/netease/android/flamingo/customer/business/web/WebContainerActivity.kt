/*
 * Hosts an H5 page in a web view and lets the page ask for a file attachment from the device. A
 * call to the "web/uploadAttachment" bridge function stores the field id and opens a chooser
 * offering an album photo, the camera or a phone file. Each route ends in dealUploadFile, which
 * collects the upload flow from UploadFileViewModel and switches one reusable dialog between its
 * uploading and failure states. On finish, the result goes back to the page through the JS
 * function "uploadAttachment", tagged with the stored field id. The fileId field is shared state:
 * each bridge call overwrites it, and it is read only when a picker result arrives.
 */
package com.netease.android.flamingo.customer.business.web

import android.Manifest
import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.view.View
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import android.widget.Toast
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.netease.android.core.AppContext
import com.netease.android.core.UIThreadHelper
import com.netease.android.core.base.ui.activity.BaseViewBindingActivity
import com.netease.android.core.webview.protocol.base.BridgeFunction
import com.netease.android.core.webview.protocol.base.WebCloseable
import com.netease.android.flamingo.common.SiriusPermission
import com.netease.android.flamingo.common.dialog.MenuItem
import com.netease.android.flamingo.common.dialog.OnItemClickListener
import com.netease.android.flamingo.common.toastFailure
import com.netease.android.flamingo.common.util.GlideEngine
import com.netease.android.flamingo.common.util.customStyle
import com.netease.android.flamingo.customer.CustomerManager
import com.netease.android.flamingo.customer.business.R
import com.netease.android.flamingo.customer.business.data.upload.FailHolder
import com.netease.android.flamingo.customer.business.data.upload.FinishHolder
import com.netease.android.flamingo.customer.business.data.upload.StartHolder
import com.netease.android.flamingo.customer.business.data.upload.UploadingHolder
import com.netease.android.flamingo.customer.business.data.upload.SuccessHolder
import com.netease.android.flamingo.customer.business.databinding.CusbActivityWebContainerBinding
import com.netease.android.flamingo.customer.business.databinding.CusbUploadDialogLayoutBinding
import com.netease.android.flamingo.customer.business.model.UploadFileViewModel
import com.netease.android.flamingo.customer.business.web.launchers.SelectFileLauncher
import com.netease.android.flamingo.resource.toast.showNormalToast
import com.netease.android.flamingo.resource.toast.showSuccessToast
import kotlinx.coroutines.Job
import org.json.JSONArray
import org.json.JSONObject
import com.jeremyliao.liveeventbus.LiveEventBus

class WebContainerActivity : BaseViewBindingActivity<CusbActivityWebContainerBinding>(), WebCloseable {

    /**
     * REQUEST_IMG_CODE is the request code PictureSelector reports back through onActivityResult;
     * the three item ids are matched in showSelectDialog.
     */
    object FileSelectConst {
        const val REQUEST_IMG_CODE = 10010
        const val UPLOAD_IMG_ID = 1 //从相册上传图片
        const val PHOTO_ID = 2 //使用摄像头
        const val UPLOAD_FILE = 3 //上传手机文件
        const val MAX_SELECT_NUM = 1 //最大选择图片数
        const val SPAN_COUNT = 3
    }

    private val uploadFileViewModel by viewModels<UploadFileViewModel>()
    private lateinit var takePhotoLauncher: TakePhotoLauncher
    private lateinit var selectFileLauncher: SelectFileLauncher
    /**
     * Both are created together by ensureUploadDialog and reused for every later upload; they stay
     * null until the first upload state is shown.
     */
    private var uploadDialogBinding: CusbUploadDialogLayoutBinding? = null
    private var uploadDialog: Dialog? = null
    /**
     * Holds the running upload coroutine so the cancel button can stop it; it is set to null again
     * when the job completes.
     */
    private var uploadJob: Job? = null
    /**
     * Set from the "fieldId" parameter of each bridge call and sent back as "fieldId" in the JS
     * result; it is empty when the page sends none.
     */
    private var fileId = ""  //上传到 h5 的 id

    /**
     * Camera result handler; onFail is empty, so backing out of the camera shows nothing.
     */
    private val takePhotoCallBack = object : TakePhotoCallBack {
        override fun onSuccess(uri: Uri) {
            dealUploadFile(uri, fileId)
        }

        override fun onFail() {}
    }

    /**
     * launchWhenStarted suspends collection while the activity is below STARTED. StartHolder shows
     * the spinner dialog, FailHolder switches it to the error state, and FinishHolder dismisses
     * it, toasts and reports the file to the page. UploadingHolder and SuccessHolder change
     * nothing on screen. The fileId parameter hides the field, so the value passed in at launch is
     * the one reported.
     */
    private fun dealUploadFile(uri: Uri, fileId: String): Job {
        return lifecycleScope.launchWhenStarted {
            uploadFileViewModel.upload(uri)
                .collect { value ->
                    when (value) {
                        is FailHolder -> {
                            showUploadFail()
                        }
                        is FinishHolder -> {
                            uploadDialog?.dismiss()
                            showSuccessToast(AppContext.getString(R.string.cusb__upload_success))
                            uploadFileSuccess(fileId, value.attachInfo.filename, value.attachInfo.url, value.attachInfo.id)
                        }
                        is StartHolder -> showUploadingDialog()
                        is UploadingHolder -> Unit
                        is SuccessHolder -> Unit
                    }
                }
        }.apply {
            // Clears the reference once the job ends, so the field only refers to an upload that
            // may still be running.
            invokeOnCompletion {
                uploadJob = null
            }
            uploadJob = this
        }

    }

    /**
     * File chooser result handler; unlike the camera path, a failed selection shows a failure
     * toast.
     */
    private val fetchFileCallback = object : TakePhotoCallBack{
        override fun onSuccess(uri: Uri) {
            dealUploadFile(uri, fileId)
        }
        override fun onFail() {
            toastFailure(getString(R.string.core__s_unselect_file))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The status bar text and colour are set before super.onCreate.
        setStatusBarDarkText()
        setStatusBarColorResId(R.color.color_fill_2)
        super.onCreate(savedInstanceState)
        // The launchers are created here, before the page loads, so they already exist when a
        // bridge call opens the chooser.
        takePhotoLauncher = TakePhotoLauncher.register(this, takePhotoCallBack)
        selectFileLauncher = SelectFileLauncher.obtainLauncher(this,fetchFileCallback)
        initWebView()
        // The page URL comes from the starting intent through WebContainerLauncher.fetchUrl.
        binding.webContainer.loadUrl(WebContainerLauncher.fetchUrl(intent))
    }

    /**
     * Builds the dialog once and reuses it afterwards. It returns early while the activity is
     * finishing or destroyed; the binding then stays null, so the later apply blocks and show
     * calls do nothing.
     */
    private fun ensureUploadDialog() {
        if (isFinishing || isDestroyed) return
        if (uploadDialog == null) {
            uploadDialogBinding = CusbUploadDialogLayoutBinding.inflate(layoutInflater).apply {
                btnUploadingCancel.setText(R.string.core__cancel)
                val dialog = Dialog(this@WebContainerActivity).apply {
                    // The dialog cannot be cancelled by back or an outside touch, so only its own
                    // buttons close it.
                    setCanceledOnTouchOutside(false)
                    setCancelable(false)
                    //设置对话框为透明背景
                    window?.setBackgroundDrawableResource(android.R.color.transparent)
                }
                uploadDialog = dialog

                // The cancel button in the uploading state also cancels uploadJob. The failure
                // cancel button and OK only dismiss, and retry reopens the chooser.
                btnUploadingCancel.setOnClickListener {
                    onCancelUploadClick()
                }
                btnFailCancel.setOnClickListener {
                    onDismissDialogClick()
                }
                btnAlertRetry.setOnClickListener {
                    onRetryUploadClick()
                }
                btnOk.setOnClickListener {
                    onCloseDialogClick()
                }
                uploadDialog?.setContentView(root)
            }
        }
    }

    override fun initViewBinding(): CusbActivityWebContainerBinding {
        return CusbActivityWebContainerBinding.inflate(layoutInflater)
    }

    private fun initWebView() {
        //用户信息
        CookiesInjector.injectCookie(binding.webContainer)
        // The bridge functions are registered only when getJsBridge returns a bridge for
        // "lingxi.com".
        binding.webContainer.getJsBridge("lingxi.com")?.apply {
            //h5 文档上传附件能力
            addBridgeFun("web/uploadAttachment",object:BridgeFunction{
                override fun perform(params: Map<String, String>): String? {
                    // The page's "fieldId" parameter is stored in fileId; a missing key becomes an
                    // empty string.
                    fileId = params["fieldId"] ?: ""
                    // The chooser is posted to the UI thread and null is returned at once; the
                    // upload result reaches the page later through callJsFunction, not as this
                    // return value.
                    UIThreadHelper.runOnUIThread {
                        showSelectDialog()
                    }
                    return null
                }
            })
            //更新客户信息
            addBridgeFun("web/updateCustomer",object:BridgeFunction{
                override fun perform(params: Map<String, String>): String {
                    // Broadcasts a fresh Any on the "UPDATE_CUSTOMER" channel, then asks
                    // CustomerManager to sync, and returns an empty string to the page.
                    LiveEventBus.get<Any>("UPDATE_CUSTOMER").post(Any())
                    CustomerManager.syncCustomer()
                    return ""
                }
            })
        }
    }

    private fun onCloseDialogClick() {
        uploadDialog?.dismiss()
    }

    private fun rotateAnimation(): Animation {
        // Spins from 0 to 359 degrees about the view's centre (0.5 of its own width and height),
        // 500 ms per turn. It repeats until showUploadFail calls clearAnimation.
        val rotateAnimation = RotateAnimation(0f, 359f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
        rotateAnimation.duration = 500
        rotateAnimation.repeatCount = Animation.INFINITE
        rotateAnimation.fillAfter = true
        return rotateAnimation
    }

    private fun onDismissDialogClick() {
        uploadDialog?.dismiss()
    }

    private fun onRetryUploadClick() {
        // fileId is unchanged, so a retried upload is still reported for the same field.
        showSelectDialog()
        uploadDialog?.dismiss()
    }

    private fun onCancelUploadClick() {
        uploadDialog?.dismiss()
        uploadJob?.cancel()
    }

    private fun showPhotoPicker() {
        // Opens an image-only gallery sorted by most recently modified, with at most
        // MAX_SELECT_NUM (one) pick. The result comes back through onActivityResult with
        // REQUEST_IMG_CODE.
        PictureSelector.create(this)
            .openGallery(SelectMimeType.ofImage())
            .setImageEngine(GlideEngine.createGlideEngine())
            .setSelectorUIStyle(customStyle())
            .setSelectionMode(2)
            .setQuerySortOrder(MediaStore.Images.Media.DATE_MODIFIED + " DESC")
            .isPreviewImage(true)
            .isMaxSelectEnabledMask(true)
            .setMaxSelectNum(FileSelectConst.MAX_SELECT_NUM)
            .forResult(FileSelectConst.REQUEST_IMG_CODE)
    }

    private fun showSelectDialog() {
        val dialog = UploadSelectDialog(this@WebContainerActivity, FileSelectConst.SPAN_COUNT)
        val list = listOf(
            MenuItem(R.drawable.fujian_tupian, FileSelectConst.UPLOAD_IMG_ID, getString(R.string.cusb__t_upload_album_photo)),
            MenuItem(R.drawable.yunwendang_paizhao, FileSelectConst.PHOTO_ID, getString(R.string.cusb__t_take_photo)),
            MenuItem(R.drawable.yunwendang_shangchuanshoujiwenjian, FileSelectConst.UPLOAD_FILE, getString(R.string.cusb__t_upload_phone_file))
        )
        dialog.setItemList(list)
        dialog.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(id: Int, itemData: MenuItem) {
                when (id) {
                    // 1 is the value of FileSelectConst.UPLOAD_IMG_ID, the album entry.
                    1 -> {
                        // The album and phone-file entries need READ_EXTERNAL_STORAGE and the
                        // camera entry needs CAMERA. When permission is denied, a toast is shown
                        // and nothing is opened.
                        SiriusPermission.requestPermissionAndThen(listOf(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                            hasPermission ->
                            if (!hasPermission) {
                                Toast.makeText(AppContext.application, com.netease.android.core.extension.getString(com.netease.android.flamingo.common.R.string.common__s_permission_deny_tip), Toast.LENGTH_SHORT).show()
                            }else {
                                showPhotoPicker()
                            }
                        }
                    }
                    FileSelectConst.PHOTO_ID -> {
                        SiriusPermission.requestPermissionAndThen(Manifest.permission.CAMERA){hasPermission ->
                                if(hasPermission){
                                    openCamera()

                                }else{
                                    showNormalToast(getString(R.string.customer_no_permission))
                                }
                        }
                    }
                    FileSelectConst.UPLOAD_FILE -> {
                        SiriusPermission.requestPermissionAndThen(listOf(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                                hasPermission ->
                                if (!hasPermission) {
                                    Toast.makeText(AppContext.application, com.netease.android.core.extension.getString(com.netease.android.flamingo.common.R.string.common__s_permission_deny_tip), Toast.LENGTH_SHORT).show()
                                }else {
                                    openSysFileChooser()
                                }
                        }
                    }
                }
            }
        })
        dialog.show()
    }

    private fun openCamera() {
        takePhotoLauncher.goPhoto()
    }

    private fun openSysFileChooser() {
        selectFileLauncher.goSelectFile()
    }

    private fun showUploadFail() {
        // The error view replaces the success and uploading views, and the spinner is stopped.
        // show runs only when isShowing is false; with a null dialog the comparison null == false
        // is false, so nothing is shown.
        ensureUploadDialog()
        uploadDialogBinding?.apply {
            contentSuccess.visibility = View.GONE //成功状态
            contentUploading.visibility = View.GONE  //上传中状态
            loadingProcess.clearAnimation()
            contentError.visibility = View.VISIBLE //上传失败状态
        }
        if (uploadDialog?.isShowing == false) {
            uploadDialog?.show()
        }
    }

    private fun showUploadSuccessDialog() {
        ensureUploadDialog()
        uploadDialogBinding?.apply {
            contentUploading.visibility = View.GONE
            contentSuccess.visibility = View.VISIBLE
            contentError.visibility = View.VISIBLE
        }
        if (uploadDialog?.isShowing == false) {
            uploadDialog?.show()
        }
    }

    private fun showUploadingDialog() {
        // A new rotation animation is started on every call, and the view switches to the
        // uploading state.
        ensureUploadDialog()
        uploadDialogBinding?.apply {
            contentSuccess.visibility = View.GONE //成功状态
            contentUploading.visibility = View.VISIBLE  //上传中状态
            val animation = rotateAnimation()
           loadingProcess.startAnimation(animation)
            contentError.visibility = View.GONE //上传失败状态
        }
        if (uploadDialog?.isShowing == false) {
            uploadDialog?.show()
        }
    }

    /**
     * For example, fileId "f1" and file "a.png" give
     * {"fieldId":"f1","data":[{"fileName":"a.png","url":...,"id":...}]}, passed as a string to the
     * page's uploadAttachment.
     */
    private fun uploadFileSuccess(fileId : String, fileName:String, url:String, id:String){
        val info = JSONObject().apply {
            put("fileName", fileName)
            put("url", url)
            put("id", id)
        }
        val jsonArray = JSONArray()
        jsonArray.put(info)
        val resultJson = JSONObject().apply {
            put("fieldId", fileId)
            put("data", jsonArray)
        }
        // The page's reply is ignored by the empty callback.
        binding.webContainer.callJsFunction("uploadAttachment", resultJson.toString()) {

        }
    }

    /**
     * Only results with REQUEST_IMG_CODE are handled here. An empty selection shows the
     * "unselected file" toast; otherwise each entry's path is parsed with Uri.parse and only the
     * first is uploaded.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == FileSelectConst.REQUEST_IMG_CODE) {
            // 图片选择结果回调
            val selectList = PictureSelector.obtainSelectorList(data)
            if(selectList.isNullOrEmpty()){
                toastFailure(getString(R.string.core__s_unselect_file))
            }else{
                val uriList = selectList.map {
                    Uri.parse(it.path)
                }.toList()
                uriList.firstOrNull()?.apply {
                    dealUploadFile(this, fileId)
                }
            }
        }
        // super still receives every result, including the image one handled above.
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onDestroy() {
        // The dialog is dismissed before the activity goes away so its window does not outlive the
        // activity.
        uploadDialog?.dismiss()
        super.onDestroy()
    }
}
