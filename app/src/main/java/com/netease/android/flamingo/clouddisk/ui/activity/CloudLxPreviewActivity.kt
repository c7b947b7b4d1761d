/*
 * Shows an online document or sheet in a WebView, either by loading a URL it already has or by
 * first asking the server to convert a file and polling until the converted file exists. onCreate
 * copies the intent extras into fields and then calls either startConvert or startLoad. On
 * success, startConvert's result handlers call startPolling, whose timer ends in enterPreview,
 * which in turn calls startLoad. Messages from the page arrive on LiveEventBus keys and go to the
 * companion's handlers, which take the activity as a parameter and update shared fields such as
 * ready, contentChanged, hasPermission and resource. The more-menu dispatches share, rename, move,
 * detail, delete and star actions, and several paths post refresh events so list screens reload.
 */
package com.netease.android.flamingo.clouddisk.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.webkit.CookieManager
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView

import androidx.activity.viewModels
import com.alibaba.android.arouter.launcher.ARouter
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

import com.alibaba.android.arouter.facade.annotation.Route
import com.netease.android.core.AppContext
import com.netease.android.core.base.ui.page_state.PageStatusConfig
import com.netease.android.core.extension.getLauncherForActivityResult
import com.netease.android.core.http.Resource
import com.netease.android.core.http.Status
import com.netease.android.core.log.LinkTracker
import com.netease.android.core.webview.WebViewController
import com.netease.android.core.window.toasty.Toasty
import com.netease.android.flamingo.clouddisk.CloudDocJsBridge
import com.netease.android.flamingo.clouddisk.R
import com.netease.android.flamingo.clouddisk.ShareConstant
import com.netease.android.flamingo.clouddisk.databinding.ClouddocPreviewActivityBinding
import com.netease.android.flamingo.clouddisk.event.RefreshCollectionListEvent
import com.netease.android.flamingo.clouddisk.event.RefreshRecentListEvent
import com.netease.android.flamingo.clouddisk.event.RefreshShareListEvent
import com.netease.android.flamingo.clouddisk.event.RefreshSpaceListEvent
import com.netease.android.flamingo.clouddisk.event.RenameLxFileEvent
import com.netease.android.flamingo.clouddisk.modeldata.ConvertToDocResponse
import com.netease.android.flamingo.clouddisk.modeldata.ErrorType
import com.netease.android.flamingo.clouddisk.modeldata.LxContentChanged
import com.netease.android.flamingo.clouddisk.modeldata.LxDocRequestUrl
import com.netease.android.flamingo.clouddisk.modeldata.LxError
import com.netease.android.flamingo.clouddisk.modeldata.LxLifeCycle
import com.netease.android.flamingo.clouddisk.modeldata.LxLifeCycleName
import com.netease.android.flamingo.clouddisk.modeldata.LxPermissionType
import com.netease.android.flamingo.clouddisk.modeldata.LxPermissions
import com.netease.android.flamingo.clouddisk.modeldata.NetFile
import com.netease.android.flamingo.clouddisk.modeldata.PollingConvertResponse
import com.netease.android.flamingo.clouddisk.ui.model.ListShowItem
import com.netease.android.flamingo.clouddisk.ui.model.toListShowItem
import com.netease.android.flamingo.clouddisk.ui.view.CloudRenameDialog
import com.netease.android.flamingo.clouddisk.ui.view.DeleteConfirmDialog
import com.netease.android.flamingo.clouddisk.ui.view.DetailInfoBottomDialog
import com.netease.android.flamingo.clouddisk.ui.view.MoreBottomDialog
import com.netease.android.flamingo.clouddisk.vm.CloudDocViewModel
import com.netease.android.flamingo.common.account.AccountManager
import com.netease.android.flamingo.common.export.clouddiskservice.Callback
import com.netease.android.flamingo.common.export.clouddiskservice.ICloudAuthService
import com.netease.android.flamingo.common.export.clouddiskservice.model.BizCode
import com.netease.android.flamingo.common.export.clouddiskservice.model.CloudDiskFile
import com.netease.android.flamingo.common.export.clouddiskservice.model.CloudMoveFinishEvent
import com.netease.android.flamingo.common.export.clouddiskservice.model.CloudResourceType
import com.netease.android.flamingo.common.export.clouddiskservice.model.MoreSheetKey
import com.netease.android.flamingo.common.http.host.HostProvider
import com.netease.android.flamingo.common.innershare.InnerShareViewModel
import com.netease.android.flamingo.common.innershare.LinkParseResponse
import com.netease.android.flamingo.common.innershare.MessageJumpRouter
import com.netease.android.flamingo.common.toastFailure
import com.netease.android.flamingo.common.toastSuccess
import com.netease.android.flamingo.common.track.ApmDotClient
import com.netease.android.flamingo.common.track.EventTracker
import com.netease.android.flamingo.common.ui.SiriusBaseActivity
import com.netease.android.flamingo.common.ui.WebSecurityNoticeActivity
import com.netease.android.flamingo.common.util.findFileExtension
import com.netease.android.flamingo.common.util.mapNormalToLxFileType
import com.netease.android.flamingo.resource.toast.showDisconnectToast
import com.netease.android.flamingo.resource.toast.showFailedToast
import com.netease.android.flamingo.resource.toast.showSuccessToast
import com.jeremyliao.liveeventbus.LiveEventBus

import java.util.Timer
import java.util.TimerTask

import org.json.JSONArray
import org.json.JSONObject

/**
 * Registered with ARouter under this path so other modules can open the screen by route; the
 * companion start helper opens it directly by class instead.
 */
@Route(path = "/cloud_disk/lx_preview")
class CloudLxPreviewActivity : SiriusBaseActivity(), View.OnClickListener, WebViewController {
    /**
     * Every network call goes through this view model: conversion, convert-state polling, file
     * detail, star changes, share-preview reporting and link parsing.
     */
    private val cloudDocViewModel: CloudDocViewModel by viewModels()
    /**
     * Filled from the "cloud_preview_extra" extra; when present it replaces resource in
     * handleIntent, and startLoad counts it as one of the three things that can be opened.
     */
    private var linkParseResponse: LinkParseResponse? = null
    /**
     * When not empty, a second view event is tracked with this value as the "way".
     */
    private var linkJumpSource: String? = ""
    private lateinit var mBinding: ClouddocPreviewActivityBinding
    /**
     * The file on screen. It comes from the RESOURCE extra or from linkParseResponse, and
     * startLoad can rebuild it from a fetched NetFile; the rename and move handlers change its
     * name and bizCode in place.
     */
    private var resource: ListShowItem? = null

    // 是否可以重命名
    private var canRename: Boolean = true

    // 是否有权限
    private var hasPermission: Boolean = true

    /**
     * Holds the WebView's pending chooser callback between openFileChooser and the launcher
     * result; the cancel path answers it with null and clears it.
     */
    private var filePathCallback: ValueCallback<Array<Uri>?>? = null
    /**
     * When either this or ready is true, onDestroy posts a recent-list refresh.
     */
    private var contentChanged = false
    private var cookieManager: CookieManager? = null
    private var ready: Boolean = false
    /**
     * Taken from the share, recent or file record of resource in handleIntent, then passed to the
     * auth service and to view tracking.
     */
    private var fileType = ""

    /**
     * Read from "resource_convert_to_lx". When true, onCreate always converts first, and
     * onLxPermissions reports an openSuccess event.
     */
    private var convertToLx: Boolean = false

    /**
     * part and mid, together with fileSize and fileName, make up the first conversion source that
     * startConvert checks.
     */
    private var part: String? = null
    private var mid: String? = null

    private var fileName: String? = null
    /**
     * getLongExtra defaults this to -1, so it is never null once handleIntent has run.
     */
    private var fileSize: Long? = null
    /**
     * Equal to "doc" selects the document loading text; any other value, including empty, selects
     * the sheet text.
     */
    private var convertFileType = ""
    /**
     * fileSource, eventId and fileExt are only read when onLxPermissions builds its openSuccess
     * tracking event.
     */
    var fileSource = ""
    var eventId = ""
    var fileExt = ""
    /**
     * When false, the KEY_LX_DOC_CLICK_URL subscription is skipped, so links clicked inside the
     * page are not routed through handleInnerLink.
     */
    private var handleJsBridgeUrl: Boolean = true

    // 加载开始的时间，用于上报
    private var loadStartTime = 0L

    /**
     * Recorded before super.onCreate, so container_init_time and the total load time both include
     * base-class setup.
     */
    private var pageStartTime = 0L

    /**
     * Set by enterPreview to the converted file's id. While it is set, startLoad fetches this id
     * instead of resource.id and replaces resource with the fetched file; onNewIntent clears it.
     */
    private var convertToLxId: Long? = null

    /**
     * identity and cloudAttachName form the second conversion source, and cloudDiskFile forms the
     * third.
     */
    private var identity: String? = null
    private var cloudAttachName: String? = null
    private var cloudDiskFile: CloudDiskFile? = null

    /**
     * Kept so onDestroy can remove bridgeUrlParseObserver. observeForever is not tied to the
     * lifecycle, so the observer would otherwise stay attached.
     */
    private var bridgeUrlParseLiveData: LiveData<Resource<LinkParseResponse>>? = null

    /**
     * One fixed instance, so the removeObserver call in onDestroy matches the same object that was
     * passed to observeForever.
     */
    private val bridgeUrlParseObserver =
        Observer<Resource<LinkParseResponse>> {
            applyBridgeUrlResult(this, it)
        }

    /**
     * Non-null only while polling. Poll callbacks check it so that only the first success or error
     * acts, and results that arrive after cancellation are ignored.
     */
    var timer: Timer? = null
    private var timerTask: TimerTask? = null
    /**
     * TimerTask runs on the timer's background thread, so each tick posts here to call observe on
     * the main thread.
     */
    val handler: Handler = Handler(Looper.getMainLooper())

    /**
     * An OK result goes to dealResult; any other result code answers the WebView with null, which
     * cancels its pending chooser request.
     */
    private val fileChooseLauncher =
        getLauncherForActivityResult(lifecycleOwner = this) {
            if (it.resultCode == Activity.RESULT_OK) {
                // There are two ways of returning the user's selection,
                // one by returning a single Uri, another by returning multiple Uris with clipData
                // Both must be considered
                dealResult(it.data)
            } else {
                filePathCallback?.onReceiveValue(null)
                filePathCallback = null
            }
        }

    /**
     * A missing intent, or one with neither data nor clipData, answers with one Uri.EMPTY. A
     * single data Uri wins over clipData; otherwise every clip item is returned. Example: picking
     * three images typically gives null data and three clip items, so the callback receives three
     * Uris.
     */
    private fun dealResult(intent: Intent?) {
        if ((intent?.data == null && intent?.clipData == null) || intent == null) {
            filePathCallback?.onReceiveValue(arrayOf(Uri.EMPTY))
        } else if (intent.data != null) {
            filePathCallback?.onReceiveValue(arrayOf(intent.data!!))
        } else if (intent.clipData != null) {
            val onReceiveValue = fetchMultiUriFromIntent(intent)
            filePathCallback?.onReceiveValue(onReceiveValue)
        }
    }

    // WebViewController ------ start
    override fun openFileChooser(
        webView: WebView,
        filePathCallback: ValueCallback<Array<Uri>?>,
        fileChooserParams: WebChromeClient.FileChooserParams
    ): Boolean {
        // Storing the callback before launching lets the launcher result answer it later;
        // returning true reports that the chooser is handled here.
        this.filePathCallback = filePathCallback
        openFileChooser()
        return true
    }

    // 不处理资源加载
    override fun onLoadResource(view: WebView, url: String) {}
    // WebViewController ------ end

    private fun openFileChooser(): Boolean {
        try {
            val intent = Intent(Intent.ACTION_GET_CONTENT)
            intent.addCategory(Intent.CATEGORY_OPENABLE)
            intent.type = "image/*"
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
            fileChooseLauncher.launch(Intent.createChooser(intent, "Image Chooser"))
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return true
    }

    /**
     * Once the confirm dialog reports completion, all four lists are told to refresh and the page
     * closes. Nothing happens when resource is null.
     */
    private fun delete() {
        resource?.let {
            DeleteConfirmDialog.showDeleteDialog(
                this,
                it
            ) { _, _, _, _ ->
                sendEvent()
                finish()
            }
        }
    }

    // 在线文档没有权限时进入权限申请流程，成功后关闭当前页面
    private fun enterAuthRequirePage() {
        resource?.let {
            var id: Long?
            var type: String?
            if (it.isShare) {
                id = it.id
                type = it.shareInfo?.resourceType
            } else if (it.isRecently) {
                id = it.id
                type = it.recentlyRecord?.resourceType
            } else if (it.isCollection) {
                id = it.id
                type = it.collectionRecord?.resourceType
            } else {
                id = it.id
                type = ShareConstant.ResourceType.FILE.type
            }
            (ARouter.getInstance().navigation(ICloudAuthService::class.java) as ICloudAuthService).onNoAuth(
                this,
                id,
                type ?: "",
                fileType,
                object : Callback {
                    override fun onResult(success: Boolean) {
                        if (success) {
                            this@CloudLxPreviewActivity.finish()
                        }
                    }
                }
            )
        }
    }

    /**
     * Called by the polling loop once conversion has finished. It records the new file id so
     * startLoad fetches the converted file rather than the source.
     */
    fun enterPreview(entity: PollingConvertResponse?) {
        toastSuccess(getString(R.string.cloud__t_trans_success))
        mBinding.stateLayout.showContent()
        if (entity != null) {
            convertToLxId = entity.fileId
        }
        startLoad()
    }

    /**
     * Copies each clip item's uri into the array. requireNoNulls throws IllegalArgumentException
     * if any item has no uri. Without clipData the result is an empty array.
     */
    private fun fetchMultiUriFromIntent(intent: Intent?): Array<Uri> {
        return if (intent?.clipData != null && intent.clipData != null) {
            val items = intent.clipData
            val uris = arrayOfNulls<Uri>(items!!.itemCount)
            for (i in 0 until items.itemCount) {
                val item = items.getItemAt(i)
                uris[i] = item.uri
            }
            uris.requireNoNulls()
        } else {
            arrayOf()
        }
    }

    /**
     * Cloud-disk links are parsed by the view model and the result goes to applyBridgeUrlResult;
     * any other URL goes to the security notice screen. It always returns true.
     */
    private fun handleInnerLink(url: String): Boolean {
        if (InnerShareViewModel.isCloudDiskLink(url)) {
            bridgeUrlParseLiveData = cloudDocViewModel.parseShareLxLink(url)
            bridgeUrlParseLiveData?.observeForever(bridgeUrlParseObserver)
        } else {
            WebSecurityNoticeActivity.checkAndStart(this, url)
        }
        return true
    }

    /**
     * Re-reads every extra, so it can be called again from onNewIntent; any field whose extra is
     * missing falls back to null or its default. The RESOURCE extra is applied first and a parsed
     * link overrides it afterward.
     */
    private fun handleIntent() {
        resource = intent.getSerializableExtra(RESOURCE) as ListShowItem?
        resource?.apply {
            // A collection item falls through to the else branch and takes its type from file.
            fileType =
                when {
                    isShare -> {
                        shareInfo?.fileType ?: ""
                    }

                    isRecently -> {
                        recentlyRecord?.fileType ?: ""
                    }

                    else -> {
                        file?.fileType ?: ""
                    }
                }

            EventTracker.trackEvent(
                "app_disk_onlinefile_view",
                mapOf(
                    "fileType" to fileType,
                    "way" to "disk"
                )
            )
        }
        // The remaining extras are read whether or not RESOURCE was present.
        convertToLx = intent.getBooleanExtra("resource_convert_to_lx", false)
        linkParseResponse = intent.getSerializableExtra("cloud_preview_extra") as LinkParseResponse?
        linkJumpSource = intent.getStringExtra("cloud_preview_source")
        // If RESOURCE was also supplied, its view event has already been tracked with way "disk";
        // this block may track a second one with the link source.
        linkParseResponse?.let {
            resource = it.toListShowItem()
            if (!linkJumpSource.isNullOrEmpty()) {
                resource?.let { res ->
                    EventTracker.trackEvent(
                        "app_disk_onlinefile_view",
                        mapOf("fileType" to (res.shareInfo?.fileType ?: ""), "way" to linkJumpSource!!)
                    )
                }
            }
        }

        part = intent.getStringExtra("cloud_preview_part")
        mid = intent.getStringExtra("cloud_preview_mid")
        fileSize = intent.getLongExtra("cloud_preview_file_size", -1)
        fileName = intent.getStringExtra("cloud_preview_file_name")

        identity = intent.getStringExtra("cloud_preview_cloud_attachment_identity")
        cloudAttachName = intent.getStringExtra("cloud_preview_cloud_attachment_name")
        cloudDiskFile = intent.getSerializableExtra("cloud_preview_cloud_disk_resource") as CloudDiskFile?
        fileSource = intent.getStringExtra("cloud_preview_file_source") ?: ""
        eventId = intent.getStringExtra("cloud_preview_cloud_disk_event_id") ?: ""
        // Defaults to true, so callers that do not set this extra, including start, get in-page
        // link handling.
        handleJsBridgeUrl = intent.getBooleanExtra("cloud_preview_cloud_handle_bridge_url", true)
    }

    /**
     * Every key is observed with this activity as lifecycle owner, so the handlers stop at
     * destroy. Each payload is cast to its expected type, and a mismatched payload throws
     * ClassCastException. onCreate calls this once after starting the load or conversion, and
     * onNewIntent does not call it again.
     */
    private fun initEventObserver() {
        LiveEventBus.get<Any>("KEY_RENAME_LX_FILE")
            .observe(this) { applyListRenameEvent(this, it as RenameLxFileEvent) }

        LiveEventBus.get<Any>("KEY_RENAME_LX_FILE_FINISH")
            .observe(this) { applyRenameFileEvent(this, it as RenameLxFileEvent) }
        LiveEventBus.get<Any>("KEY_LX_LIFECYCLE")
            .observe(this) { onLxLifeCycle(this, it as LxLifeCycle) }

        LiveEventBus.get<Any>("KEY_LX_PERMISSION_CHANGED")
            .observe(this) { onLxPermissions(this, it as LxPermissions) }

        LiveEventBus.get<Any>("KEY_LX_ERROR")
            .observe(this) { onLxError(this, it as LxError) }

        LiveEventBus.get<Any>("KEY_CLOUD_DOC_MOVE_FINISH")
            .observe(this) { onMoveFinish(this, it as CloudMoveFinishEvent) }

        LiveEventBus.get<Any>("KEY_LX_CONTENT_CHANGED")
            .observe(this) { onContentChanged(this, it as LxContentChanged) }

        if (handleJsBridgeUrl) {
            LiveEventBus.get<Any>("KEY_LX_DOC_CLICK_URL")
                .observe(this) { onLxDocRequestUrl(this, it as LxDocRequestUrl) }
        }
    }

    /**
     * The title comes from resource.name here; startLoad may overwrite it with the fetched file's
     * name.
     */
    private fun initTitle() {
        mBinding.navigation.setOnClickListener(this)
        mBinding.rightView.setOnClickListener(this)
        resource?.apply {
            updateTitle(name)
        }
    }

    /**
     * Cookies and the bridge are set up before onCreate reaches startLoad or startConvert, so the
     * first page request carries the session cookies. CloudDocJsBridge is registered under a fixed
     * name.
     */
    private fun initWebView() {
        syncCookies()
        mBinding.previewWebview.addJsBridge("sirius.lingxi.com", CloudDocJsBridge())
        mBinding.previewWebview.setWebViewController(this)
    }

    /**
     * Sends the page a payload shaped like {"result":{"oldTitle":"Plan","newTitle":"Plan
     * v2"},"success":true,"callbackName":"FLJSRenameFile"} by calling the JS function of the same
     * name; the reply is ignored.
     */
    private fun notifyJsRename(
        oldName: String,
        name: String
    ) {
        val json =
            JSONObject().apply {
                put("oldTitle", oldName)
                put("newTitle", name)
            }
        val data =
            JSONObject().apply {
                put("result", json)
                put("success", true)
                put("callbackName", "FLJSRenameFile")
            }

        mBinding.previewWebview.callJsFunction(
            "FLJSRenameFile",
            data.toString()
        ) { }
    }

    /**
     * The dialog callback is empty; the new name comes back through the rename LiveEventBus keys
     * instead.
     */
    private fun rename() {
        resource?.let {
            CloudRenameDialog.show(supportFragmentManager, it) { }
        }
    }

    /**
     * Posts one refresh event to each of the recent, collection, share and space list keys, each
     * carrying the current resource, which may be null.
     */
    private fun sendEvent() {
        // 刷新 recent
        LiveEventBus.get<Any>("KEY_NOTIFY_REFRESH_RECENT_LIST")
            .post(RefreshRecentListEvent(resource))
        // 刷新 collection
        LiveEventBus.get<Any>("KEY_NOTIFY_REFRESH_COLLECTION_LIST")
            .post(RefreshCollectionListEvent(resource))

        // 刷新 share
        LiveEventBus.get<Any>("KEY_NOTIFY_REFRESH_SHARE_LIST")
            .post(RefreshShareListEvent(resource))

        // 刷新 space
        LiveEventBus.get<Any>("KEY_NOTIFY_REFRESH_SPACE_LIST")
            .post(RefreshSpaceListEvent(resource))
    }

    /**
     * Without a resource the share screen receives id -1.
     */
    private fun share() {
        CloudShareActivity.start(this, resource?.id ?: -1, CloudResourceType.FILE.type)
    }

    /**
     * The menu is built from resource, and each key maps to one action. For the detail action, the
     * dialog receives the item from the menu callback.
     */
    private fun showDialog() {
        resource?.let {
            MoreBottomDialog.show(this, this, it, false, "") { key, item ->
                when (key) {
                    MoreSheetKey.SHARE.id -> {
                        share()
                    }

                    MoreSheetKey.RENAME.id -> {
                        rename()
                    }

                    MoreSheetKey.MOVETO.id -> {
                        move()
                    }

                    MoreSheetKey.DETAIL.id -> {
                        showDetailDialog(item)
                    }

                    MoreSheetKey.DELETE.id -> {
                        delete()
                    }

                    MoreSheetKey.STAR.id -> {
                        // 根据之前是否收藏了，来调用不同接口
                        starOrUnstar()
                    }
                }
            }
        }
    }

    /**
     * Re-setting the click listener when enabling also marks the view clickable again; disabling
     * only swaps the icon and clears clickable.
     */
    private fun showRightEnableState(hasEnable: Boolean) {
        if (hasEnable) {
            mBinding.rightView.setImageResource(R.drawable.clouddoc_icon_preview_more)
            mBinding.rightView.isClickable = true
            mBinding.rightView.setOnClickListener(this)
        } else {
            mBinding.rightView.setImageResource(R.drawable.clouddoc_icon_preview_more_unable)
            mBinding.rightView.isClickable = false
        }
    }

    /**
     * The item's current star flag decides whether removeStar or addStar is called. The flag
     * changes only in the result handler, and only when the server returns true.
     */
    private fun starOrUnstar() {
        resource?.let {
            if (it.star) {
                cloudDocViewModel.removeStar(it.id, "FILE")
                    .observe(
                        this
                    ) { result -> onUnStarResult(it, this, result) }
            } else {
                cloudDocViewModel.addStar(it.id, "FILE")
                    .observe(
                        this
                    ) { result -> onStarResult(it, this, result) }
            }
        }
    }

    /**
     * Checks four sources in a fixed order: part, mid, fileSize and fileName together; then
     * identity; then cloudDiskFile; then resource. The first match sets convertFileType and
     * fileExt from its name, shows a loading message, and starts a conversion whose handler polls
     * on success or closes the page on failure.
     */
    private fun startConvert() {
        if (!part.isNullOrEmpty() && !mid.isNullOrEmpty() && fileSize != null && !fileName.isNullOrEmpty()) {
            convertFileType = mapNormalToLxFileType(fileName)
            fileExt = findFileExtension(fileName) ?: ""
            mBinding.stateLayout.showLoading(
                PageStatusConfig(
                    tipsMsg =
                        if (convertFileType == "doc") {
                            getString(R.string.cloud__t_transing_to_doc)
                        } else {
                            getString(R.string.cloud__t_transing_to_excel)
                        }
                )
            )
            // These non-null assertions hold because the condition above checked each of these
            // values.
            cloudDocViewModel.convertAttachmentToDoc(mid!!, part!!, fileSize!!, fileName!!)
                .observe(
                    this
                ) { onConvertToAttachmentResult(this, it) }
        } else if (!identity.isNullOrEmpty()) {
            convertFileType = mapNormalToLxFileType(cloudAttachName)
            fileExt = findFileExtension(cloudAttachName) ?: ""
            mBinding.stateLayout.showLoading(
                PageStatusConfig(
                    tipsMsg =
                        if (convertFileType == "doc") {
                            getString(R.string.cloud__t_transing_to_doc)
                        } else {
                            getString(R.string.cloud__t_transing_to_excel)
                        }
                )
            )
            cloudDocViewModel.convertCloudAttachmentToDoc(identity!!).observe(
                this
            ) { onConvertToCloudAttachmentResult(this, it) }
        } else if (cloudDiskFile != null) {
            convertFileType = mapNormalToLxFileType(cloudDiskFile!!.fileName)
            fileExt = findFileExtension(cloudDiskFile!!.fileName) ?: ""
            mBinding.stateLayout.showLoading(
                PageStatusConfig(
                    tipsMsg =
                        if (convertFileType == "doc") {
                            getString(R.string.cloud__t_transing_to_doc)
                        } else {
                            getString(R.string.cloud__t_transing_to_excel)
                        }
                )
            )
            cloudDocViewModel.convertToDoc(cloudDiskFile!!.toListShowItem()).observe(
                this@CloudLxPreviewActivity
            ) { onConvertToDiskFileResult(this, it) }
        } else {
            resource?.let {
                convertFileType = mapNormalToLxFileType(it.name)
                fileExt = findFileExtension(it.name) ?: ""
                mBinding.stateLayout.showLoading(
                    PageStatusConfig(
                        tipsMsg =
                            if (convertFileType == "doc") {
                                getString(R.string.cloud__t_transing_to_doc)
                            } else {
                                getString(R.string.cloud__t_transing_to_excel)
                            }
                    )
                )
                cloudDocViewModel.convertToDoc(it).observe(
                    this
                ) { result -> onConvertToResourceResult(this, result) }
            }
        }
    }

    /**
     * Reports the container init time, then disables the menu and shows loading. After that it
     * takes one of three paths: load resource.onLineUrl directly, show an error when there is
     * nothing to open, or fetch the file detail to get its online URL.
     */
    private fun startLoad() {
        ApmDotClient.dotValue(
            if (resource?.lxFileType == "doc") {
                "online_doc_load_time_total"
            } else {
                "online_sheet_load_time_total"
            },
            "container_init_time",
            System.currentTimeMillis() - pageStartTime
        )
        showRightEnableState(false)
        mBinding.stateLayout.showLoading(PageStatusConfig())
        val resourceUrl = resource?.onLineUrl
        if (resourceUrl != null && resourceUrl.isNotEmpty()) {
            loadStartTime = System.currentTimeMillis()
            mBinding.previewWebview.loadUrl(resourceUrl)
        } else if (
            resource == null &&
            linkParseResponse == null &&
            convertToLxId == null
        ) {
            Toasty.error(this, getString(R.string.cloud__t_open_lx_cloud_error)).show()
            mBinding.stateLayout.showError()
        } else {
            // Example: after conversion, with convertToLxId 123 and resource.id 45, the detail of
            // file 123 is fetched. With neither set, the fetch is made with -1.
            val id = convertToLxId ?: resource?.id
            val _this = this
            val startParseLxFile = System.currentTimeMillis()
            cloudDocViewModel.fetchShareFileDetail(id ?: -1).observe(
                this
            ) {
                if (it.status == Status.SUCCESS) {
                    ApmDotClient.dotValue(
                        if (resource?.lxFileType == "doc") "online_doc_load_time" else "online_sheet_load_time",
                        "request_file_detail",
                        System.currentTimeMillis() - startParseLxFile
                    )
                    val netFile: NetFile? = it.data
                    if (netFile == null) {
                        Toasty.error(_this, getString(R.string.cloud__t_parse_lx_url_error)).show()
                        mBinding.stateLayout.showError()
                    } else {
                        val resultUrl = netFile.onlineDocUrl
                        if (resultUrl != null) {
                            // The fetched file replaces resource when there was none, or when it
                            // is the converted file, since resource still describes the source
                            // file at that point.
                            if (resource == null || convertToLxId != null) {
                                resource = netFile.toListShowItem(
                                    BizCode.valueOf(netFile.bizCode ?: BizCode.PERSONAL_SHARE.code),
                                    true
                                )
                            }
                            loadStartTime = System.currentTimeMillis()
                            mBinding.previewWebview.loadUrl(resultUrl)
                            updateTitle(netFile.name)
                        } else {
                            Toasty.error(
                                _this,
                                getString(R.string.cloud__t_open_lx_cloud_error)
                            ).show()
                            mBinding.stateLayout.showError()
                        }
                    }
                } else {
                    // Only this failure code leads into the permission-request flow. Every failure
                    // then shows the content and re-enables the menu.
                    if (it.code == "10100") {
                        enterAuthRequirePage()
                    }
                    showRightEnableState(true)
                    mBinding.stateLayout.showContent()
                }
            }
            // 上报 sharePreview
            resource?.let {
                cloudDocViewModel.sharePreview(it.parentId, it.id)
                    .observe(
                        this@CloudLxPreviewActivity
                    ) { result -> onSharePreviewResult(this@CloudLxPreviewActivity, result) }
            }
        }
    }

    /**
     * A null taskId starts no polling, and the page stays on its conversion loading state.
     */
    private fun startPolling(taskId: String?) {
        if (taskId != null) {
            this.timer = Timer()
            val task = object : TimerTask() {
                override fun run() {
                    handler.post {
                        // Each tick observes a new getConvertState LiveData. The timer != null
                        // checks make sure only the first success or error cancels polling and
                        // acts, even if earlier ticks answer late.
                        cloudDocViewModel.getConvertState(taskId).observe(this@CloudLxPreviewActivity) { result ->
                            if (result.isSuccess && result.data != null && timer != null) {
                                timer?.cancel()
                                timer = null
                                enterPreview(result.data)
                            } else if (result.status == Status.ERROR && timer != null) {
                                timer?.cancel()
                                timer = null
                                toastFailure(result.message ?: getString(R.string.cloud__t_trans_fail_try))
                                finish()
                            }
                        }
                    }
                }
            }
            // Kept alongside timer; the schedule call below starts the polling.
            this.timerTask = task
            // The first poll runs after 100 ms and then every 500 ms, e.g. at 100, 600 and 1100
            // ms, until a successful result with data cancels the timer, or a failure from the
            // server cancels it and closes the page.
            this.timer?.schedule(task, 100L, 500L)
        }
    }

    /**
     * Clears every existing cookie, then sets the session, token and uid cookies one by one on the
     * injection domain. Quotes are stripped from the uid, so a stored value of "42" with quotes
     * becomes 42. Splitting on ";" also yields a trailing empty entry, which is passed to
     * setCookie as well. flush then writes the cookies to storage.
     */
    private fun syncCookies() {
        cookieManager = CookieManager.getInstance()
        cookieManager?.setAcceptCookie(true)
        cookieManager?.setAcceptThirdPartyCookies(mBinding.previewWebview, true)
        cookieManager?.removeAllCookies(null)
        val builder = StringBuffer().apply {
            append("QIYE_SESS=").append(AccountManager.cookieQYSession).append(";")
            append("QIYE_TOKEN=").append(AccountManager.currentQYToken).append(";")
            append("qiye_uid=")
                .append(AccountManager.getCookieByKey("qiye_uid")?.replace("\"", ""))
                .append(";")
        }
        val cookies = builder.toString()
        cookies.split(";").forEach {
            cookieManager?.setCookie(HostProvider.siriusCookieInjectionDomain, it)
        }
        cookieManager?.flush()
    }

    override fun onClick(v: View) {
        when (v) {
            mBinding.navigation -> {
                finish()
            }

            // The menu opens on any click that reaches here; showRightEnableState controls whether
            // clicks arrive.
            mBinding.rightView -> showDialog()
        }
    }

    /**
     * On versions below P, the notice is shown but the page still opens.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        pageStartTime = System.currentTimeMillis()
        super.onCreate(savedInstanceState)
        setStatusBarColorResId(R.color.white)
        setStatusBarDarkText()
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            Toasty.normal(this, getString(R.string.cloud__t_system_lower_for_lx)).show()
        }

        mBinding = ClouddocPreviewActivityBinding.inflate(layoutInflater)
        setContentView(mBinding.root)
        handleIntent()
        initTitle()
        initWebView()
        // A load without conversion happens only when convertToLx is false, part is empty,
        // identity is empty and cloudDiskFile is null; every other combination converts first.
        if (convertToLx) {
            startConvert()
        } else {
            if (!part.isNullOrEmpty()) {
                startConvert()
            } else if (identity.isNullOrEmpty() && cloudDiskFile == null) {
                startLoad()
            } else {
                startConvert()
            }
        }
        initEventObserver()
    }

    /**
     * Posts a recent-list refresh if the page became ready or its content changed. It then
     * destroys the WebView, stops any polling timer and detaches the forever observer.
     */
    override fun onDestroy() {
        if (contentChanged || ready) {
            LiveEventBus.get<Any>("KEY_NOTIFY_REFRESH_RECENT_LIST")
                .post(RefreshRecentListEvent(resource))
        }
        mBinding.previewWebview.destroy()
        timer?.cancel()
        bridgeUrlParseLiveData?.removeObserver(bridgeUrlParseObserver)
        super.onDestroy()
    }

    /**
     * Clears convertToLxId so the new intent's resource is loaded instead of an earlier converted
     * file. This path always calls startLoad, never startConvert.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        convertToLxId = null
        handleIntent()
        initTitle()
        startLoad()
    }
    private fun move() {
        CloudMovementActivity.start(this, resource)
    }

    /**
     * The parent id comes from dir for folders and from file otherwise, with -1 when missing. Only
     * an id above 0 opens the parent folder screen; otherwise a toast is shown and the case is
     * logged.
     */
    private fun showDetailDialog(item: ListShowItem?) {
        if (item != null) {
            DetailInfoBottomDialog.show(this, item, false) {
                if (it != null) {
                    val currentBizCode = it.bizCode
                    val currentId =
                        if (it.isDir) {
                            it.dir?.parentId ?: -1L
                        } else {
                            it.file?.parentId ?: -1L
                        }
                    val parentName =
                        if (it.isDir) {
                            it.dir?.parentName ?: ""
                        } else {
                            it.file?.parentName ?: ""
                        }
                    if (currentId > 0L) {
                        CloudDocSecondaryActivity.start(
                            this,
                            currentBizCode,
                            cloudDocViewModel.currentShareType,
                            currentId,
                            parentName,
                            true
                        )
                    } else {
                        Toasty.normal(
                            this,
                            getString(R.string.cloud__t_parent_jump_error)
                        ).show()
                        LinkTracker.track(
                            "cloud_disk_module_detail_dialog",
                            "dirId <= 0 ,consider a error id,don't jump"
                        )
                    }
                }
            }
        }
    }

    private fun updateTitle(name: String?) {
        mBinding.titleTextView.text = name
    }

    /**
     * The handlers below take the activity as a parameter and reach its private members directly.
     */
    companion object {
        const val RESOURCE = "RESOURCE"

        /**
         * Sets only these four extras, so a page opened this way has no conversion sources except
         * resource, handles in-page links, and has a fileSize of -1.
         */
        fun start(
            context: Context,
            resource: ListShowItem,
            convertToLx: Boolean = false,
            fileSource: String = "",
            eventId: String = ""
        ) {
            val starter = Intent(context, CloudLxPreviewActivity::class.java).apply {
                putExtra(RESOURCE, resource)
                putExtra("resource_convert_to_lx", convertToLx)
                putExtra("cloud_preview_file_source", fileSource)
                putExtra("cloud_preview_cloud_disk_event_id", eventId)
            }
            context.startActivity(starter)
        }

        private fun onContentChanged(activity: CloudLxPreviewActivity, it: LxContentChanged) {
            activity.contentChanged = true
        }

        /**
         * Only a NO_PERMISSION error changes the screen: the auth flow starts, the empty state is
         * shown and the menu is disabled. Every error is logged.
         */
        private fun onLxError(activity: CloudLxPreviewActivity, it: LxError) {
            if (it.errorType == ErrorType.NO_PERMISSION.type) {
                activity.enterAuthRequirePage()
                activity.mBinding.stateLayout.showEmpty(
                    PageStatusConfig(
                        tipsMsg = activity.getString(R.string.cloud__t_lx_no_permission)
                    )
                )
                activity.showRightEnableState(false)
            }
            LinkTracker.track(
                "cloud_disk_module_collaborative_doc",
                "collaborative doc notify error,errorType=${it.errorType} errorMsg=${it.errorMsg}"
            )
        }

        /**
         * Parses the permission string as a JSON array, and optInt turns any entry that is not a
         * number into 0. Example: "[]" gives hasPermission false and starts the auth flow, while a
         * non-empty list shows the content and enables the menu.
         */
        private fun onLxPermissions(activity: CloudLxPreviewActivity, it: LxPermissions) {
            val permissions = JSONArray(it.permissions)
            val arr: Array<Int?> = arrayOfNulls(permissions.length())
            for (i in 0 until permissions.length()) {
                arr[i] = permissions.optInt(i)
            }
            activity.hasPermission = permissions.length() != 0
            activity.canRename = arr.contains(LxPermissionType.TYPE_EDIT.type)
            if (!activity.hasPermission) {
                activity.enterAuthRequirePage()
                activity.mBinding.stateLayout.showEmpty(
                    PageStatusConfig(
                        tipsMsg = activity.getString(R.string.cloud__t_lx_no_permission)
                    )
                )
                activity.showRightEnableState(false)
            } else {
                activity.mBinding.stateLayout.showContent()
                activity.showRightEnableState(true)
            }
            // The openSuccess event is reported only for pages opened with the conversion flag,
            // using the event id, file extension and source captured earlier.
            if (activity.convertToLx) {
                EventTracker.trackEvent(
                    activity.eventId,
                    mapOf(
                        "operaType" to "openSuccess",
                        "fileExt" to activity.fileExt,
                        "sourcePage" to activity.fileSource
                    )
                )
            }
        }

        /**
         * READY shows the content, enables the menu and sets ready so onDestroy posts a refresh.
         * LOAD_END reports two durations: for example, with loadStartTime at 1000, pageStartTime
         * at 200 and LOAD_END at 3500, it reports 2500 ms of WebView load and 3300 ms in total.
         */
        private fun onLxLifeCycle(activity: CloudLxPreviewActivity, it: LxLifeCycle) {
            if (it.name == LxLifeCycleName.READY.cycleName) {
                activity.mBinding.stateLayout.showContent()
                activity.showRightEnableState(true)
                activity.ready = true
            }
            if (it.name == LxLifeCycleName.LOAD_END.cycleName) {
                ApmDotClient.dotValue(
                    if (activity.resource?.lxFileType == "doc") "online_doc_load_time" else "online_sheet_load_time",
                    "webview_load_time",
                    System.currentTimeMillis() - activity.loadStartTime
                )
                ApmDotClient.dotValue(
                    if (activity.resource?.lxFileType == "doc") "online_doc_load_time_total" else "online_sheet_load_time_total",
                    "",
                    System.currentTimeMillis() - activity.pageStartTime
                )
            }
        }

        /**
         * Later actions that read resource.bizCode use the space the file was moved to.
         */
        private fun onMoveFinish(activity: CloudLxPreviewActivity, it: CloudMoveFinishEvent) {
            activity.resource?.apply {
                bizCode = it.targetBiz
            }
        }

        /**
         * This handler and the three below behave the same way: success polls with the returned
         * taskId, and failure shows the message, or a default text, and closes the page.
         */
        private fun onConvertToDiskFileResult(
            activity: CloudLxPreviewActivity,
            it: Resource<ConvertToDocResponse>
        ) {
            if (it.isSuccess) {
                // 开始轮询接口
                activity.startPolling(it.data?.taskId)
            } else {
                toastFailure(it.message ?: activity.getString(R.string.cloud__t_trans_fail_try))
                activity.finish()
            }
        }

        private fun onConvertToCloudAttachmentResult(
            activity: CloudLxPreviewActivity,
            it: Resource<ConvertToDocResponse>
        ) {
            if (it.isSuccess) {
                // 开始轮询接口
                activity.startPolling(it.data?.taskId)
            } else {
                toastFailure(it.message ?: activity.getString(R.string.cloud__t_trans_fail_try))
                activity.finish()
            }
        }

        private fun onConvertToResourceResult(
            activity: CloudLxPreviewActivity,
            it: Resource<ConvertToDocResponse>
        ) {
            if (it.isSuccess) {
                // 开始轮询接口
                activity.startPolling(it.data?.taskId)
            } else {
                toastFailure(it.message ?: activity.getString(R.string.cloud__t_trans_fail_try))
                activity.finish()
            }
        }

        private fun onConvertToAttachmentResult(
            activity: CloudLxPreviewActivity,
            it: Resource<ConvertToDocResponse>
        ) {
            if (it.isSuccess) {
                // 开始轮询接口
                activity.startPolling(it.data?.taskId)
            } else {
                toastFailure(it.message ?: activity.getString(R.string.cloud__t_trans_fail_try))
                activity.finish()
            }
        }

        /**
         * Clears the star flag and refreshes the lists only when the server returns true. A
         * network error gets the disconnect toast, and every other outcome gets the failure toast.
         */
        private fun onUnStarResult(item: ListShowItem, activity: CloudLxPreviewActivity, it: Resource<Boolean>) {
            if (it.isSuccess) {
                if (it.data == true) {
                    item.star = false
                    showSuccessToast(activity.getString(R.string.cloud__t_unstar_success))
                    activity.sendEvent()
                } else {
                    showFailedToast(activity.getString(R.string.cloud__t_unstar_fail_try_again))
                }
            } else if (it.status == Status.NET_ERROR) {
                showDisconnectToast(activity.getString(R.string.cloud__t_unstar_fail_net_error))
            } else {
                showFailedToast(activity.getString(R.string.cloud__t_unstar_fail_try_again))
            }
        }

        /**
         * Mirrors onUnStarResult, but sets the flag to true and uses the star texts.
         */
        private fun onStarResult(item: ListShowItem, activity: CloudLxPreviewActivity, it: Resource<Boolean>) {
            if (it.isSuccess) {
                if (it.data == true) {
                    item.star = true
                    showSuccessToast(activity.getString(R.string.cloud__t_star_success))
                    activity.sendEvent()
                } else {
                    showFailedToast(activity.getString(R.string.cloud__t_star_fail_try_again))
                }
            } else if (it.status == Status.NET_ERROR) {
                showDisconnectToast(activity.getString(R.string.cloud__t_star_fail_net_error))
            } else {
                showFailedToast(activity.getString(R.string.cloud__t_star_fail_try_again))
            }
        }

        /**
         * Posts the recent-list refresh whatever the result status is.
         */
        private fun onSharePreviewResult(activity: CloudLxPreviewActivity, it: Resource<*>) {
            // 用于最近打开的刷新
            LiveEventBus.get<Any>("KEY_NOTIFY_REFRESH_RECENT_LIST")
                .post(RefreshRecentListEvent(activity.resource))
        }

        /**
         * Handles the rename-finished key: updates the local name and title, then reposts the
         * rename for the lists, carrying this page's resource.
         */
        private fun applyRenameFileEvent(
            activity: CloudLxPreviewActivity,
            event: RenameLxFileEvent
        ) {
            activity.resource?.let { res ->
                res.name = event.name
                activity.mBinding.titleTextView.text = event.name
                LiveEventBus.get<Any>("KEY_NOTIFY_REFRESH_LIST_RENAME")
                    .post(RenameLxFileEvent(event.name, res))
            }
        }

        /**
         * The old name comes from the event's resource rather than the local one. The title view
         * is left unchanged here.
         */
        private fun applyListRenameEvent(activity: CloudLxPreviewActivity, event: RenameLxFileEvent) {
            activity.resource?.let { res ->
                // 通知 JS 侧 title 更新
                val oldName = event.resource?.name ?: ""
                activity.notifyJsRename(oldName, event.name)
                // 更新本地 resource
                res.name = event.name
            }
        }

        /**
         * On success with data, the link is not reopened if the foreground activity is this screen
         * and its WebView's original URL equals the link's online URL. Otherwise, it jumps to the
         * linked item. Every other result shows the open-failed toast.
         */
        private fun applyBridgeUrlResult(activity: CloudLxPreviewActivity, it: Resource<LinkParseResponse>?) {
            if (it != null) {
                if (it.isSuccess) {
                    val linkResponse = it.data
                    if (linkResponse != null) {
                        val currentActivity = AppContext.currentActivity
                        if (currentActivity is CloudLxPreviewActivity &&
                            linkResponse.content?.onlineDocUrl == currentActivity.mBinding.previewWebview.originalUrl
                        ) {
                            // 链接就是当前打开的文档，只提示
                            toastFailure(activity.getString(R.string.cloud__t_cloud_link_is_current_open))
                        } else {
                            MessageJumpRouter.jumpToEdisk(linkResponse, "disk", activity, false)
                        }
                        return
                    }
                }
                toastFailure(activity.getString(R.string.cloud__t_cloud_link_open_fail))
            } else {
                toastFailure(activity.getString(R.string.cloud__t_cloud_link_open_fail))
            }
        }

        /**
         * Reached only when handleJsBridgeUrl was true at the time initEventObserver subscribed.
         */
        private fun onLxDocRequestUrl(activity: CloudLxPreviewActivity, it: LxDocRequestUrl) {
            activity.handleInnerLink(it.requestUrl)
        }
    }

}
