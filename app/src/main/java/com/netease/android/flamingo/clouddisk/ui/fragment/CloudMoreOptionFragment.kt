/*
 * Base for cloud-disk list screens: it handles the per-item actions (rename, move, star and
 * unstar, remove from recent, convert, detail sheet) and three upload entry points (gallery
 * picker, system file chooser, camera). The three activity-result launchers are registered in
 * onContentInflated, and their results pass through small callback classes into transUriAndUpload,
 * which is empty here, as are fetchList, childShowEmpty and onItemClick. Action requests return
 * LiveData observed on the view lifecycle, and successful results edit the adapter's normalDataSet
 * in place; star changes also post a refresh event on the event bus. A subclass must assign
 * adapter before any rename or star result arrives.
 */
package com.netease.android.flamingo.clouddisk.ui.fragment

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.view.View

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.FileProvider
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.observe

import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.netease.android.core.base.ui.fragment.AsyncLoadFragment
import com.netease.android.core.http.Resource
import com.netease.android.core.http.Status
import com.netease.android.core.util.formatFileSize
import com.netease.android.flamingo.clouddisk.GetContentContract
import com.netease.android.flamingo.clouddisk.R
import com.netease.android.flamingo.clouddisk.event.RefreshCollectionListEvent
import com.netease.android.flamingo.clouddisk.modeldata.DirInfo
import com.netease.android.flamingo.clouddisk.modeldata.LocalFileInfo
import com.netease.android.flamingo.clouddisk.ui.activity.CloudLxPreviewActivity
import com.netease.android.flamingo.clouddisk.ui.activity.CloudMovementActivity
import com.netease.android.flamingo.clouddisk.ui.adapter.CloudDocListAdapter
import com.netease.android.flamingo.clouddisk.ui.callback.CloudDocItemListener
import com.netease.android.flamingo.clouddisk.ui.callback.CloudShareRemoveListener
import com.netease.android.flamingo.clouddisk.ui.model.ListShowItem
import com.netease.android.flamingo.clouddisk.ui.view.CloudRenameDialog
import com.netease.android.flamingo.clouddisk.ui.view.DetailInfoBottomDialog
import com.netease.android.flamingo.clouddisk.ui.view.MoreBottomDialog
import com.netease.android.flamingo.clouddisk.vm.CloudDocViewModel
import com.netease.android.flamingo.common.dialog.SiriusDialog
import com.netease.android.flamingo.common.export.clouddiskservice.PrivilegeArriveEvent
import com.netease.android.flamingo.common.export.clouddiskservice.model.BizCode
import com.netease.android.flamingo.common.export.clouddiskservice.model.MoreSheetKey
import com.netease.android.flamingo.common.share.FileUtil
import com.netease.android.flamingo.common.track.EventTracker
import com.netease.android.flamingo.common.util.GlideEngine
import com.netease.android.flamingo.common.util.customStyle
import com.netease.android.flamingo.common.util.findFileExtension
import com.netease.android.flamingo.resource.toast.showDisconnectToast
import com.netease.android.flamingo.resource.toast.showFailedToast
import com.netease.android.flamingo.resource.toast.showSuccessToast

import java.io.File
import java.util.Date

import com.jeremyliao.liveeventbus.LiveEventBus

/**
 * onShareClick, onCancelUploading and onDeleteClick are overridden only to call the
 * CloudDocItemListener bodies, which Kotlin requires by name because the class implements two
 * listener interfaces.
 */
open class CloudMoreOptionFragment : AsyncLoadFragment(), CloudDocItemListener, CloudShareRemoveListener {

    /**
     * Scoped to this fragment, so every request made here shares one view model instance.
     */
    val cloudDocListViewModel by viewModels<CloudDocViewModel>()


    /**
     * renameItem and starOrUnstar read normalDataSet from it, so reading it before a subclass
     * assigns it throws UninitializedPropertyAccessException.
     */
    lateinit var adapter: CloudDocListAdapter

    /**
     * Observed with the fragment itself as owner, not viewLifecycleOwner, so delivery follows the
     * fragment's lifecycle; each arriving event reloads through startLoading.
     */
    open fun initEventObserver() {
        LiveEventBus.get<PrivilegeArriveEvent>("KEY_PRIVILEGE_ARRIVE").observe(this, Observer<PrivilegeArriveEvent> { handlePrivilegeArriveEvent(it) })
    }


    var currentBizCode: BizCode = BizCode.QIYE

    var currentShareType: Int = -1
    /**
     * Hook that starOrUnstar calls once removing an item from the starred list leaves
     * normalDataSet empty.
     */
    open fun childShowEmpty(){}


    /**
     * The launchers stay null until onContentInflated registers them; openCamera and
     * openSysFileChooser check for null before launching.
     */
    private var takePickerLauncher: ActivityResultLauncher<Uri>? = null
    private var photoChooseLauncher: ActivityResultLauncher<Intent>? = null
    var personalRootInfo: DirInfo? = null
    private var fileChooseLauncher: ActivityResultLauncher<String>? = null
    var localFileInfoList: MutableList<LocalFileInfo> = ArrayList<LocalFileInfo>()

    override fun getContentLayoutResId(): Int {
        return -1
    }

    /**
     * Registration has to happen here because the Activity Result API throws if a launcher is
     * registered after the fragment has reached STARTED.
     */
    override fun onContentInflated(view: View, savedInstanceState: Bundle?) {
        super.onContentInflated(view, savedInstanceState)

        photoChooseLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            photoResultCallback
        )
        fileChooseLauncher = registerForActivityResult(
            GetContentContract(getString(R.string.common__s_choose_file)), resultCallback
        )
        takePickerLauncher = registerForActivityResult(
            ActivityResultContracts.TakePicture(), takePictureCallback
        )
    }

    /**
     * Set by openCamera just before the camera launches and read back by
     * TakePictureResultCallback, so the callback depends on openCamera having run first.
     */
    lateinit var photoUri: Uri


    /**
     * On success the dialog's name is written into the tapped item, and renameItem then copies it
     * into the matching adapter entry.
     */
    private fun rename(item: ListShowItem) {
        CloudRenameDialog.show(requireFragmentManager(), item) { name ->
            cloudDocListViewModel.rename(item, name)
                .observe(viewLifecycleOwner) {
                    if (it.isSuccess) {
                        item.name = name
                        renameItem(item)
                    }
                }
        }
    }

    /**
     * Matches by id rather than by reference, because the adapter's entry can be a different
     * object from the one passed in. The name goes into every nested record, so the row shows it
     * whichever record it displays. The whole list is redrawn even if nothing matched.
     */
    internal fun renameItem(resource: ListShowItem) {
        val item = adapter.normalDataSet.find {
            it.id == resource.id
        }
        if (item != null) {
            item.name = resource.name
            item.file?.name = resource.name
            item.recentlyRecord?.resourceName = resource.name
            item.collectionRecord?.resourceName = resource.name
            item.shareInfo?.resourceName = resource.name
        }
        adapter.notifyDataSetChanged()
    }


    private fun moveTo(item: ListShowItem) {
        CloudMovementActivity.start(requireContext(), item)
    }


    /**
     * There are three outcomes: success with data true gives a toast, a refresh event and a list
     * update; success with false or null data gives the retry toast; a failed request gives the
     * network toast for NET_ERROR and the retry toast otherwise.
     */
    private fun handleStarResult(item: ListShowItem, resource: Resource<Boolean>) {
        if (resource.isSuccess) {
            if (resource.data == true) {
                showSuccessToast(getString(R.string.cloud__t_star_success))
                LiveEventBus.get<RefreshCollectionListEvent>("KEY_NOTIFY_REFRESH_COLLECTION_LIST")
                    .post(RefreshCollectionListEvent(item))
                starOrUnstar(item)
            } else {
                showFailedToast(getString(R.string.cloud__t_star_fail_try_again))
            }
        } else {
            if (resource.status == Status.NET_ERROR) {
                showDisconnectToast(getString(R.string.cloud__t_star_fail_net_error))
            } else {
                showFailedToast(getString(R.string.cloud__t_star_fail_try_again))
            }
        }
    }

    /**
     * Mirrors handleStarResult with the unstar messages, and posts the same refresh event.
     */
    private fun handleUnstarResult(item: ListShowItem, resource: Resource<Boolean>) {
        if (resource.isSuccess) {
            if (resource.data == true) {
                showSuccessToast(getString(R.string.cloud__t_unstar_success))
                LiveEventBus.get<RefreshCollectionListEvent>("KEY_NOTIFY_REFRESH_COLLECTION_LIST")
                    .post(RefreshCollectionListEvent(item))
                starOrUnstar(item)
            } else {
                showFailedToast(getString(R.string.cloud__t_unstar_fail_try_again))
            }
        } else {
            if (resource.status == Status.NET_ERROR) {
                showDisconnectToast(getString(R.string.cloud__t_unstar_fail_net_error))
            } else {
                showFailedToast(getString(R.string.cloud__t_unstar_fail_try_again))
            }
        }

    }


    /**
     * On the starred list, starring and unstarring both remove the row, since either way the list
     * has changed. Elsewhere each row with a matching id gets the opposite of the passed item's
     * star value, and only that position is redrawn. For example, item.star true (it was starred)
     * sets the row to false.
     */
    private fun starOrUnstar(item: ListShowItem) {
        if (item.isCollection) {
            val findItem = adapter.normalDataSet.find {
                it.id == item.id
            }
            if (findItem != null) {
                adapter.normalDataSet.remove(findItem)
            }
            adapter.notifyDataSetChanged()
            if (adapter.normalDataSet.isEmpty()) {
                childShowEmpty()
            }

        } else {
            var index = 0
            for (listShowItem: ListShowItem in adapter.normalDataSet) {
                if (listShowItem.id == item.id) {
                    listShowItem.star = !item.star
                    adapter.notifyItemChanged(index)
                }
                // index counts every row, matched or not, so it stays equal to the adapter
                // position passed to notifyItemChanged.
                index++
            }
        }

    }


    /**
     * On success the whole list is reloaded through fetchList instead of removing a single row;
     * data that is false or null counts as failure.
     */
    private fun handleRemoveRecentlyResult(resource: Resource<Boolean>) {
        if (resource.isSuccess) {
            if (resource.data == true) {
                showSuccessToast(getString(R.string.cloud__t_remove_success))
                fetchList()
            } else {
                showFailedToast(getString(R.string.cloud__t_remove_fail))
            }
        } else {
            showFailedToast(getString(R.string.cloud__t_remove_fail))
        }
    }

    /**
     * Does nothing when the item has no recentlyRecord, because the delete request needs its
     * useRecordId.
     */
    fun removeRecently(item: ListShowItem) {
        item.recentlyRecord?.let {
            cloudDocListViewModel.deleteRecently(it.useRecordId)
                .observe(viewLifecycleOwner, Observer { resource -> handleRemoveRecentlyResult(resource) })
        }
    }

    open fun fetchList() {

    }

    /**
     * Lazy, so the instance is built the first time onContentInflated reads it during
     * registration.
     */
    private val resultCallback: ActivityResultCallback<List<Uri>> by lazy {
        FileResultCallback(this)
    }

    /**
     * The three picker callbacks call this with the default PERSONAL biz code and no upload
     * callback.
     */
    open fun transUriAndUpload(bizCode: BizCode = BizCode.PERSONAL, uriList: List<Uri>, attachUploadCallback: CloudDocListFragment.UploadCallback? = null){

     }

    private class FileResultCallback(val fragment: CloudMoreOptionFragment) : ActivityResultCallback<List<Uri>> {
        override fun onActivityResult(result: List<Uri>) {
            fragment.transUriAndUpload(uriList = result)
        }
    }

    private val takePictureCallback: ActivityResultCallback<Boolean> by lazy {
        TakePictureResultCallback(this)
    }

    /**
     * result is true only when the camera app reports it saved the image; on false or cancel
     * nothing is uploaded.
     */
    private class TakePictureResultCallback(val fragment: CloudMoreOptionFragment) : ActivityResultCallback<Boolean> {
        override fun onActivityResult(result: Boolean) {
            if (result) {
                fragment.transUriAndUpload(uriList = listOf(fragment.photoUri))
            }
        }
    }



    private val glideEngine: GlideEngine = GlideEngine.createGlideEngine()
    /**
     * The gallery shows images only, newest modification first, and caps the selection at
     * PICTURE_MAX_SELECT_COUNT with the mask shown at the cap. Results return through
     * photoChooseLauncher to PhotoResultCallback.
     */
    fun showPhotoPicker() {
        PictureSelector.create(this)
            .openGallery(SelectMimeType.ofImage())
            .setImageEngine(glideEngine)
            .setSelectorUIStyle(customStyle())
            .setSelectionMode(2)
            .setQuerySortOrder(MediaStore.Images.Media.DATE_MODIFIED + " DESC")
            .isPreviewImage(true)
            .isMaxSelectEnabledMask(true)
            .setMaxSelectNum(PICTURE_MAX_SELECT_COUNT)
            .forResult(photoChooseLauncher)
    }

    private val PICTURE_MAX_SELECT_COUNT = 9


    fun openSysFileChooser() {
        fileChooseLauncher?.launch("*/*")
    }


    /**
     * Builds a unique file name from "photo_image", the current time in milliseconds and ".jpg"
     * inside the external cache directory. The path is wrapped with FileProvider as a content URI
     * under FileUtil.FILE_AUTH, so the camera app can write to it.
     */
    fun openCamera() {
        if (takePickerLauncher != null) {
            val path: File? = requireContext().externalCacheDir
            val fileName = StringBuilder().apply {
                append("photo_image")
                append(Date().time)
                append(".jpg")
            }.toString()
            val file = File(path, fileName)
            photoUri = FileProvider.getUriForFile(
                requireContext(),
                FileUtil.FILE_AUTH,
                file
            )
            takePickerLauncher?.launch(photoUri)
        }
    }


    private val photoResultCallback: ActivityResultCallback<ActivityResult> by lazy {

        PhotoResultCallback(this)
    }

    private class PhotoResultCallback(val fragment: CloudMoreOptionFragment) : ActivityResultCallback<ActivityResult> {
        override fun onActivityResult(result: ActivityResult) {
            // Only RESULT_OK is handled; each selected media path is turned into a Uri with
            // Uri.parse before upload.
            if (result.resultCode == Activity.RESULT_OK) {
                val uriList = PictureSelector.obtainSelectorList(result.data).map { Uri.parse(it.path) }
                fragment.transUriAndUpload(uriList = uriList)
            }
        }
    }


    /**
     * The cases are tried in order (recent, share, starred, plain list), and the first match
     * decides both values. A missing record type gives "". The recent case never checks isDir, so
     * a non-Lx folder there reports "file". For example, a shared folder gives ("disk_share_list",
     * "folder"), and an enterprise non-Lx file gives ("disk_enterprise_list", "file").
     */
    private fun getSourcePageAndFileType(item: ListShowItem): Pair<String, String> {
        var sourcePage = ""
        var fileType = ""
        when {
            item.isRecently -> {
                sourcePage = "disk_recent_list"
                fileType = if (item.isLxFile) {
                    item.recentlyRecord?.fileType ?: ""
                } else {
                    "file"
                }
            }
            item.isShare -> {
                sourcePage = "disk_share_list"
                fileType = if (item.isDir) {
                    "folder"
                } else if (item.isLxFile) {
                    item.shareInfo?.fileType ?: ""
                } else {
                    "file"
                }
            }
            item.isCollection -> {
                sourcePage = "disk_starred_list"
                fileType = if (item.isDir) {
                    "folder"
                } else if (item.isLxFile) {
                    item.collectionRecord?.fileType ?: ""
                } else {
                    "file"
                }
            }
            else -> {
                sourcePage = if (item.bizCode == BizCode.QIYE) {
                    "disk_enterprise_list"
                } else {
                    "disk_personal_list"
                }
                fileType = if (item.isDir) {
                    "folder"
                } else if (item.isLxFile) {
                    item.file?.fileType ?: ""
                } else {
                    "file"
                }
            }
        }
        return Pair(sourcePage, fileType)
    }


    /**
     * Called right after the request starts, so the event is logged whatever the result.
     */
    private fun starTrack(isStar: Boolean, item: ListShowItem) {
        EventTracker.trackEvent(
            if (isStar) "app_disk_add_favorites" else "app_disk_cancel_favorites",
            mapOf("sourcePage" to getSourcePageAndFileType(item).first, "fileType" to getSourcePageAndFileType(item).second)
        )
    }

    /**
     * The event logs the file extension taken from the name, or "" when findFileExtension finds
     * none.
     */
    private fun transToLx(item: ListShowItem) {
        CloudLxPreviewActivity.start(requireContext(), item, true,getSourcePageAndFileType(item).first, "app_disk_previewFiles_convert")
        EventTracker.trackEvent(
            "app_disk_previewFiles_convert",
            mapOf("operaType" to "convert", "fileExt" to (findFileExtension(item.name)
                ?: ""), "sourcePage" to getSourcePageAndFileType(item).first)
        )
    }

    override fun onItemClick(item: ListShowItem) {
    }

    override fun onShareClick(item: ListShowItem) {
        super<CloudDocItemListener>.onShareClick(item)
    }

    /**
     * Does nothing when the fragment has no context. The formatted size fills both the title and
     * the confirm label. The back key cannot dismiss the dialog, but a touch outside it can.
     */
    fun showWifiCheckDialog(
        totalSize: Long,
        confirmListener: DialogInterface.OnClickListener,
        cancelListener: DialogInterface.OnClickListener
    ) {
        context?.let {
            val size = formatFileSize(totalSize)

            val title = String.format(getString(R.string.cloud__t_not_wifi_dialog_title), size)
            val cancel = getString(R.string.cloud__t_cancel)
            val confirm =
                String.format(getString(R.string.cloud__t_not_wifi_dialog_confirm), size)
            SiriusDialog.showVerticalButtonDialog(
                it, title, cancel, confirm,
                cancelable = false,
                canCanceledOnTouchOutside = true,
                negativeListener = cancelListener, positiveListener = confirmListener
            )
        }
    }


    override fun onMoreClick(item: ListShowItem) {
        // && binds tighter than ||, so this reads ((recent or share) and canShowMore) or canRename
        // or canConvert. Otherwise the detail sheet opens directly.
        if ((item.isRecently || item.isShare) && item.canShowMore || item.canRename || item.canConvert) {
            MoreBottomDialog.show(this.requireContext(), viewLifecycleOwner, item,true,getSourcePageAndFileType(item).first) { op, resource ->
                if (resource != null) {
                    when (op) {
                        MoreSheetKey.RENAME.id -> {
                            rename(resource)
                        }
                        MoreSheetKey.MOVETO.id -> {
                            moveTo(resource)
                        }
                        MoreSheetKey.DETAIL.id -> {
                            showDetailDialog(resource,true)
                        }
                        // REMOVE and DELETE both go to onDeleteClick. A null resource or an
                        // unknown op is ignored.
                        MoreSheetKey.REMOVE.id -> {
                            onDeleteClick(resource)
                        }
                        MoreSheetKey.DELETE.id -> {
                            onDeleteClick(resource)
                        }
                        MoreSheetKey.TRANS_TO_LX.id -> {
                            transToLx(resource)
                        }
                    }
                }
            }
        } else {
            showDetailDialog(item,true)
        }
    }


    /**
     * The current star value picks removal or addition, and the type string tells the server
     * whether the id is a file or a directory.
     */
    override fun onStarClick(item: ListShowItem) {
        val type = if (!item.isDir) "FILE" else "DIRECTORY"
        if (item.star) {
            cloudDocListViewModel.removeStar(item.id, type)
                .observe(viewLifecycleOwner, Observer { resource -> handleUnstarResult(item, resource) })
            starTrack(false, item)
        } else {
            cloudDocListViewModel.addStar(item.id, type)
                .observe(viewLifecycleOwner, Observer { resource -> handleStarResult(item, resource) })
            starTrack(true, item)
        }
    }


    private fun showDetailDialog(itemInfo: ListShowItem, needDetail: Boolean) {
        // The sheet's only clickable row is the location row, which leads to the item's own
        // folder, the list already shown here: nothing is forwarded.
        DetailInfoBottomDialog.show(this, itemInfo, needDetail) { }
    }


    /**
     * The event's contents are not used; any arrival reloads the content.
     */
    private fun handlePrivilegeArriveEvent(event: PrivilegeArriveEvent?) {
        startLoading()
    }

    override fun onCancelUploading(item: ListShowItem) {
        super<CloudDocItemListener>.onCancelUploading(item)
    }

    override fun onDeleteClick(item: ListShowItem) {
        super<CloudDocItemListener>.onDeleteClick(item)
    }


    /**
     * A null item is ignored; otherwise the item is removed from the recent list.
     */
    override fun onShareRemove(item: ListShowItem?) {
        item?.let {
            removeRecently(it)
        }
    }


}
