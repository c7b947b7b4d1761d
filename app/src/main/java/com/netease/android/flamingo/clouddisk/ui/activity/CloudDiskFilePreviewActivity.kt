/*
 * Previews a single cloud-disk file and runs the actions in its more-actions sheet. The file comes
 * from the intent, either passed directly or converted from a link-parse response, and every
 * action reads and changes the one `mCloudDiskFile` object. Downloading takes two steps:
 * `startDownload` asks the view model for a URL through one of four fetches, and the
 * `fileUrlLiveData` observer set up in `initObserver` checks the name length, then downloads or
 * reports the error. Rename, star, move and delete change the same object in place and post
 * LiveEventBus events so list screens refresh. Observers and the more button are wired only when a
 * file is present once `onCreate` has finished its base setup.
 */
package com.netease.android.flamingo.clouddisk.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.jeremyliao.liveeventbus.LiveEventBus
import com.netease.android.core.AppContext
import com.netease.android.core.http.Resource
import com.netease.android.core.http.Status
import com.netease.android.core.log.LinkTracker
import com.netease.android.core.window.toasty.Toasty
import com.netease.android.flamingo.clouddisk.R
import com.netease.android.flamingo.clouddisk.ShareConstant
import com.netease.android.flamingo.clouddisk.event.RefreshCollectionListEvent
import com.netease.android.flamingo.clouddisk.event.RefreshRecentListEvent
import com.netease.android.flamingo.clouddisk.event.RefreshShareListEvent
import com.netease.android.flamingo.clouddisk.event.RefreshSpaceListEvent
import com.netease.android.flamingo.clouddisk.event.RenameLxFileEvent
import com.netease.android.flamingo.clouddisk.ui.model.ListShowItem
import com.netease.android.flamingo.clouddisk.ui.model.toListShowItem
import com.netease.android.flamingo.clouddisk.ui.view.CloudRenameDialog
import com.netease.android.flamingo.clouddisk.ui.view.DeleteConfirmDialog
import com.netease.android.flamingo.clouddisk.ui.view.DetailInfoBottomDialog
import com.netease.android.flamingo.clouddisk.ui.view.MoreBottomDialog
import com.netease.android.flamingo.clouddisk.vm.CloudDocViewModel
import com.netease.android.flamingo.common.toastFailure
import com.netease.android.flamingo.common.export.clouddiskservice.CloudFileDialogService
import com.netease.android.flamingo.common.export.clouddiskservice.ICloudAuthService
import com.netease.android.flamingo.common.export.clouddiskservice.model.BizCode
import com.netease.android.flamingo.common.export.clouddiskservice.model.CloudDiskFile
import com.netease.android.flamingo.common.export.clouddiskservice.model.CloudMoveFinishEvent
import com.netease.android.flamingo.common.export.clouddiskservice.model.CloudResourceType
import com.netease.android.flamingo.common.export.clouddiskservice.model.MoreSheetKey
import com.netease.android.flamingo.common.export.clouddiskservice.model.toCloudDiskFile
import com.netease.android.flamingo.common.innershare.LinkParseResponse
import com.netease.android.flamingo.common.storage.SiriusStorage
import com.netease.android.flamingo.common.track.EventTracker
import com.netease.android.flamingo.common.ui.BaseFilePreviewActivity
import com.netease.android.flamingo.common.util.findFileExtension
import com.netease.android.flamingo.resource.toast.showDisconnectToast
import com.netease.android.flamingo.resource.toast.showFailedToast
import com.netease.android.flamingo.resource.toast.showSuccessToast
import java.io.File
import java.util.UUID

@Route(path = "/cloud_disk/file_preview")
class CloudDiskFilePreviewActivity : BaseFilePreviewActivity() {
    /**
     * The current file. Rename, star and move change its fields, so later downloads, file paths
     * and refresh events use the updated values.
     */
    private var mCloudDiskFile: CloudDiskFile? = null
    /**
     * Kept only as a fallback source for `mCloudDiskFile` when the intent carries a parsed share
     * link instead of a file.
     */
    private var linkParseResponse: LinkParseResponse? = null

    private val cloudDocViewModel by viewModels<CloudDocViewModel>()
    /**
     * Holds the last URL from a successful fetch. It is set to an empty string when the resource
     * has no data.
     */
    private var cloudFileUrl = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // `initView` returns early when no file was resolved. In that case the screen gets neither
        // the more-button listener nor any observers.
        initView()
    }

    override fun initExtra() {
        // A file passed in directly wins. The link response is converted only when no `DISK_FILE`
        // extra was given.
        mCloudDiskFile = intent.getSerializableExtra("DISK_FILE") as CloudDiskFile?
        linkParseResponse = intent.getSerializableExtra("cloud_preview_extra") as LinkParseResponse?
        if (linkParseResponse != null && mCloudDiskFile == null) {
            mCloudDiskFile = linkParseResponse?.toCloudDiskFile()
        }
    }

    override fun getFileName(): String? = mCloudDiskFile?.fileName

    /**
     * With no file, a new random UUID is returned on every call, so the id is not stable between
     * calls.
     */
    override fun getUniqueId(): String? =
        mCloudDiskFile?.id?.toString() ?: UUID.randomUUID().toString()

    override fun getFileSize(): Long = mCloudDiskFile?.size ?: 0

    override fun getMimeType(): String? = null

    /**
     * Resolves the local copy by id and current name. This is why a rename must also rename the
     * stored file: otherwise this path, and the one used by `openWithOther`, would no longer match
     * the file on disk.
     */
    override fun getFile(): File? {
        val diskFile = mCloudDiskFile ?: return null
        return SiriusStorage.getDiskFile(diskFile.id.toString(), diskFile.fileName)
    }

    private fun initObserver(cloudDiskFile: CloudDiskFile) {
        // The share-preview request is observed with the no-op `ignoreResource`, so its result is
        // discarded.
        cloudDocViewModel.sharePreview(cloudDiskFile.parentId, cloudDiskFile.id)
            .observe(this, ::ignoreResource)

        // Receives the URL requested by `startDownload`. Success starts the download, an error
        // with code "10100" goes to the no-auth service, any other error shows the server message,
        // and every other status shows the generic failure.
        cloudDocViewModel.fileUrlLiveData.observe(this) { resource ->
            when (resource.status) {
                Status.SUCCESS -> {
                    cloudFileUrl = resource.data ?: ""
                    // Measures the name in UTF-8 bytes, not characters. For example, a name of 100
                    // CJK characters takes 300 bytes, which is over 255, so it is refused even
                    // though it has only 100 characters.
                    val nameLength = cloudDiskFile.fileName.encodeToByteArray().size
                    if (nameLength > MAX_FILE_NAME_BYTE_LENGTH) {
                        toastFailure(getString(R.string.common__s_file_name_is_too_long_to_download))
                        LinkTracker.track(
                            "cloud_disk_module_download_file",
                            "${getString(R.string.common__s_file_name_is_too_long_to_download)} " +
                                    "| name:${cloudDiskFile.fileName} | name length:${nameLength}byte."
                        )
                    } else {
                        // Each file downloads into its own directory keyed by its id, so two files
                        // with the same name do not collide.
                        download(
                            url = cloudFileUrl,
                            fileName = cloudDiskFile.fileName,
                            fileLength = cloudDiskFile.size,
                            storage = SiriusStorage.getDiskDownloadDir(cloudDiskFile.id.toString())
                        )
                    }
                }
                Status.ERROR -> {
                    if (resource.code == "10100") {
                        // For code "10100", the auth service gets the file id and type so it can
                        // handle missing access. The fallback toast is shown only through its
                        // callback.
                        ARouter.getInstance().navigation(ICloudAuthService::class.java).onNoAuth(
                            context = this@CloudDiskFilePreviewActivity,
                            responseId = mCloudDiskFile?.id,
                            resourceType = CloudResourceType.FILE.type,
                            fileType = "file",
                            callback = {
                                Toasty.normal(
                                    this@CloudDiskFilePreviewActivity,
                                    resource.message
                                        ?: getString(R.string.cloud__t_download_file_fail)
                                ).show()
                            }
                        )
                    } else {
                        Toasty.normal(
                            this@CloudDiskFilePreviewActivity,
                            resource.message
                                ?: getString(R.string.cloud__t_download_file_fail)
                        ).show()
                    }
                }
                else -> {
                    Toasty.normal(
                        this,
                        getString(R.string.cloud__t_download_file_fail)
                    ).show()
                }
            }
        }

        // Renames are sent here from `rename` through the bus. Any other post on this key in the
        // app also triggers a server rename while this screen is alive.
        LiveEventBus.get<RenameLxFileEvent>("KEY_RENAME_LX_FILE")
            .observe(this) { event ->
                event.resource?.let { item ->
                    cloudDocViewModel.rename(item, event.name).observe(this) { result ->
                        if (result.isSuccess) {
                            // `item.apply` sets the new name on the very item being posted, so
                            // listeners receive it already renamed.
                            LiveEventBus.get<RenameLxFileEvent>("KEY_NOTIFY_REFRESH_LIST_RENAME")
                                .post(RenameLxFileEvent(event.name, item.apply {
                                    item.name = event.name
                                }))
                            // the downloaded copy still carries the old name
                            val oldFile = SiriusStorage.getDiskFile(
                                cloudDiskFile.id.toString(),
                                cloudDiskFile.fileName
                            )
                            // `cloudDiskFile` and `mCloudDiskFile` are the same object, passed in
                            // from `initView`. `oldFile` therefore has to be resolved before this
                            // line changes the name, or it would point at the new, nonexistent
                            // path.
                            mCloudDiskFile?.fileName = event.name
                            SiriusStorage.renameFile(oldFile, event.name)
                            // Refreshes the preview title from the updated object, once the local
                            // file has been renamed.
                            updateFileName(mCloudDiskFile?.fileName)
                            Toasty.normal(this, getString(R.string.core__s_operate_success)).show()
                        } else {
                            val errMsg = result.message
                            if (errMsg.isNullOrEmpty()) {
                                Toasty.normal(
                                    this,
                                    AppContext.getString(R.string.core__s_operate_fail)
                                ).show()
                            } else {
                                Toasty.normal(this, errMsg).show()
                            }
                        }
                    }
                }
            }

        // After a move, the file's `bizCode` is updated so the next `startDownload` picks the
        // matching corporate or personal fetch.
        LiveEventBus.get<CloudMoveFinishEvent>("KEY_CLOUD_DOC_MOVE_FINISH")
            .observe(this) { event -> onCloudMoveFinish(cloudDiskFile, event) }
    }

    private fun initView() {
        // Does nothing when no file was resolved, which leaves the more button without a click
        // action.
        val cloudDiskFile = mCloudDiskFile ?: return

        rightView.setOnClickListener {
            showMoreDialog()
        }

        initObserver(cloudDiskFile)
    }

    private fun showMoreDialog() {
        val cloudDiskFile = mCloudDiskFile ?: return
        MoreBottomDialog.show(
            context = this,
            lifecycleOwner = this,
            itemData = cloudDiskFile.toListShowItem(),
            fileSource = "disk_file_download"
        ) { sheetItemId, fileItem ->
            if (fileItem != null) {
                // Sheet ids are matched one by one. Every action except star, convert and
                // share-with-other-app works on the `ListShowItem` the sheet returns.
                // Share-with-other-app sends the local file from `getFile`.
                when (sheetItemId) {
                    MoreSheetKey.SHARE.id -> share(fileItem)
                    MoreSheetKey.RENAME.id -> rename(fileItem)
                    MoreSheetKey.MOVETO.id -> moveTo(fileItem)
                    MoreSheetKey.DETAIL.id -> detail(fileItem)
                    MoreSheetKey.OPEN_WITH_OTHER.id -> openWithOther(fileItem)
                    MoreSheetKey.DELETE.id -> delete(fileItem)
                    MoreSheetKey.STAR.id -> starOrUnstar()
                    MoreSheetKey.TRANS_TO_LX.id -> convertToDoc()
                    MoreSheetKey.SHARE_WITH_OTHER.id -> shareWithOtherApp(getFile())
                    else -> {
                        //do nothing
                    }
                }
            }
        }
    }

    /**
     * Changes the local star flag only when the call succeeds and the server returns `data ==
     * true`. A success with any other data is reported as a failure, and a network error gets the
     * disconnect toast instead.
     */
    private fun starOrUnstar() {
        val cloudDiskFile = mCloudDiskFile ?: return
        if (cloudDiskFile.star) {
            cloudDocViewModel.removeStar(cloudDiskFile.id, "FILE").observe(this) {
                if (it.isSuccess) {
                    if (it.data == true) {
                        cloudDiskFile.star = false
                        showSuccessToast(getString(R.string.cloud__t_unstar_success))
                        notifyRefreshFileList(cloudDiskFile)
                    } else {
                        showFailedToast(getString(R.string.cloud__t_unstar_fail_try_again))
                    }
                } else {
                    if (it.status == Status.NET_ERROR) {
                        showDisconnectToast(getString(R.string.cloud__t_unstar_fail_net_error))
                    } else {
                        showFailedToast(getString(R.string.cloud__t_unstar_fail_try_again))
                    }
                }
            }
        } else {
            cloudDocViewModel.addStar(cloudDiskFile.id, "FILE").observe(this) {
                if (it.isSuccess) {
                    if (it.data == true) {
                        cloudDiskFile.star = true
                        showSuccessToast(getString(R.string.cloud__t_star_success))
                        notifyRefreshFileList(cloudDiskFile)
                    } else {
                        showFailedToast(getString(R.string.cloud__t_star_fail_try_again))
                    }
                } else {
                    if (it.status == Status.NET_ERROR) {
                        showDisconnectToast(getString(R.string.cloud__t_star_fail_net_error))
                    } else {
                        showFailedToast(getString(R.string.cloud__t_star_fail_try_again))
                    }
                }
            }
        }
    }

    private fun convertToDoc() {
        mCloudDiskFile?.let {
            // Opens the doc preview in convert mode, passing the whole file and the same event id
            // and source used by the tracking call below.
            ARouter.getInstance().build("/cloud_disk/lx_preview")
                .withSerializable("cloud_preview_cloud_disk_resource", it)
                .withBoolean("resource_convert_to_lx", true)
                .withString("cloud_preview_cloud_disk_event_id", "app_disk_previewFiles_convert")
                .withString("cloud_preview_file_source", "disk_file_download")
                .navigation(this)
            // The tracked extension is an empty string when `findFileExtension` finds none.
            EventTracker.trackEvent(
                "app_disk_previewFiles_convert",
                mapOf(
                    "operaType" to "convert",
                    "fileExt" to (findFileExtension(it.fileName).orEmpty()),
                    "sourcePage" to "disk_file_download"
                )
            )
        }
    }

    private fun share(it: ListShowItem) {
        // Shares by the sheet item's id, always as the FILE resource type.
        CloudShareActivity.start(
            this,
            it.id,
            ShareConstant.ResourceType.FILE.type
        )
    }

    private fun rename(it: ListShowItem) {
        // the rename request itself is sent by the KEY_RENAME_LX_FILE observer in initObserver
        CloudRenameDialog.show(supportFragmentManager, it) { name ->
            LiveEventBus.get<RenameLxFileEvent>("KEY_RENAME_LX_FILE")
                .post(RenameLxFileEvent(name, it))
        }
    }

    /**
     * On success the screen finishes first, then shows the toast and broadcasts refreshes. If
     * there is an error, the server message is shown when it is not empty, otherwise a generic
     * text.
     */
    private fun delete(it: ListShowItem) {
        DeleteConfirmDialog.showDeleteDialog(this, it) { isSuccess, _, message, _ ->
                if (isSuccess) {
                    finish()
                    Toasty.normal(this, getString(R.string.core__s_delete_success)).show()
                    notifyRefreshFileList(mCloudDiskFile!!)
                } else {
                    val errMsg = message
                    if (errMsg.isNullOrEmpty()) {
                        Toasty.normal(
                            this,
                            AppContext.getString(R.string.core__s_delete_fail)
                        )
                            .show()
                    } else {
                        Toasty.normal(this, errMsg).show()
                    }
                }
        }
    }

    /**
     * The branches are checked in order, so a file marked both shared and recent uses the share
     * URL. Only the share and recent fetches send `spaceId`. Corporate versus personal is decided
     * by `bizCode`, which `onCloudMoveFinish` can change.
     */
    override fun startDownload() {
        val cloudDiskFile = mCloudDiskFile ?: return

        if (cloudDiskFile.isShare) {
            cloudDocViewModel.fetchShareFileUrl(
                dirId = cloudDiskFile.parentId,
                fileId = cloudDiskFile.id,
                spaceId = cloudDiskFile.spaceId
            )
        } else if (cloudDiskFile.isRecently) {
            cloudDocViewModel.fetchRecentFileUrl(
                dirId = cloudDiskFile.parentId,
                fileId = cloudDiskFile.id,
                spaceId = cloudDiskFile.spaceId
            )
        } else if (cloudDiskFile.bizCode == BizCode.QIYE) {
            cloudDocViewModel.fetchCorporateFileUrl(
                dirId = cloudDiskFile.parentId,
                fileId = cloudDiskFile.id
            )
        } else {
            cloudDocViewModel.fetchPersonalFileUrl(
                dirId = cloudDiskFile.parentId,
                fileId = cloudDiskFile.id
            )
        }
    }

    private fun openWithOther(it: ListShowItem) {
        // Builds the path from the sheet item's id and name. This matches `getFile` only as long
        // as the item's name matches the stored file's name.
        val file = SiriusStorage.getDiskFile(it.id.toString(), it.name)
        openWithOtherApp(file)
    }

    private fun moveTo(it: ListShowItem) {
        CloudMovementActivity.start(this, it)
    }

    private fun detail(it: ListShowItem) {
        DetailInfoBottomDialog.show(this, it, false) {
            if (it != null) {
                // A missing file or parent id becomes -1. Any `pid` that is 0 or less is treated
                // as invalid and does not navigate.
                val pid = it.file?.parentId ?: -1L
                val spaceName = it.file?.parentName ?: ""
                if (pid > 0) {
                    // Opens the parent folder with the item's `bizCode` and the view model's
                    // current share type. The `spaceName` falls back to an empty string.
                    CloudDocSecondaryActivity.start(
                        this,
                        it.bizCode,
                        cloudDocViewModel.currentShareType,
                        pid,
                        spaceName,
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

    override fun onDestroy() {
        super.onDestroy()
        // Leaving the preview always asks the dialog service to post a recent-list refresh for the
        // file, whether or not it was downloaded.
        mCloudDiskFile?.let {
            ARouter.getInstance().navigation(CloudFileDialogService::class.java).postRecentRefreshEvent(it)
        }
    }

    /**
     * Posts the same file to the recent, collection, share and space list keys. Each event gets
     * its own `ListShowItem` built from the file's current fields.
     */
    private fun notifyRefreshFileList(cloudDiskFile: CloudDiskFile) {
        LiveEventBus.get<RefreshRecentListEvent>("KEY_NOTIFY_REFRESH_RECENT_LIST")
            .post(RefreshRecentListEvent(cloudDiskFile.toListShowItem()))
        LiveEventBus.get<RefreshCollectionListEvent>("KEY_NOTIFY_REFRESH_COLLECTION_LIST")
            .post(RefreshCollectionListEvent(cloudDiskFile.toListShowItem()))
        LiveEventBus.get<RefreshShareListEvent>("KEY_NOTIFY_REFRESH_SHARE_LIST")
            .post(RefreshShareListEvent(cloudDiskFile.toListShowItem()))
        LiveEventBus.get<RefreshSpaceListEvent>("KEY_NOTIFY_REFRESH_SPACE_LIST")
            .post(RefreshSpaceListEvent(cloudDiskFile.toListShowItem()))
    }

    companion object {
        /**
         * Upper limit, in UTF-8 bytes, on a file name that may be downloaded.
         */
        private const val MAX_FILE_NAME_BYTE_LENGTH = 255

        fun start(
            context: Context,
            cloudDiskFile: CloudDiskFile,
            fromSubDir: Boolean = false
        ) {
            val intent = Intent(context, CloudDiskFilePreviewActivity::class.java)
            // The key must match the one read in `initExtra`, or the screen opens with no file and
            // no actions.
            intent.putExtra("DISK_FILE", cloudDiskFile)
            intent.putExtra("DISK_FILE_FROM_SUB_DIR", fromSubDir)
            context.startActivity(intent)
        }

        /**
         * A no-op observer used so the share-preview result can be observed and dropped.
         */
        private fun ignoreResource(resource: Resource<*>) {

        }

        private fun onCloudMoveFinish(
            currentCloudDiskFile: CloudDiskFile,
            event: CloudMoveFinishEvent
        ) {
            // Changes the shared file object in place, so later actions read the target business
            // code.
            currentCloudDiskFile.bizCode = event.targetBiz
        }
    }
}
