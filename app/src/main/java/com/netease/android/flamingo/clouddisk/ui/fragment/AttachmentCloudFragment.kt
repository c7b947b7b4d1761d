/*
 * Shows the user's mail cloud attachment list and adds new uploads to it. Pages come from a flow
 * in CloudAttachmentPageViewModel and fill AttachmentCloudListAdapter. Pending uploads sit in
 * AttachmentCloudUploadAdapter, placed ahead of it in one ConcatAdapter. A bottom menu offers
 * gallery photos, a camera shot or any file, and each picker's result enters uploadWithSpaceCheck,
 * which may go on to uploadWithNetCheck and then doUploadFiles. Deletions come either from the
 * confirm dialog here or from an event bus, and both remove the row whose attachment identity
 * matches.
 */
package com.netease.android.flamingo.clouddisk.ui.fragment

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.FileProvider
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.ConcatAdapter
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.netease.android.core.AppContext
import com.netease.android.core.base.ui.fragment.AsyncLoadFragment
import com.netease.android.core.util.DeviceUtils
import com.netease.android.core.util.EasyJson
import com.netease.android.core.util.formatFileSize
import com.netease.android.core.util.isNetworkConnected
import com.netease.android.flamingo.clouddisk.GetContentContract
import com.netease.android.flamingo.clouddisk.R
import com.netease.android.flamingo.clouddisk.databinding.CloudFragmentMailCloudAttachmentBinding
import com.netease.android.flamingo.clouddisk.modeldata.DirVolumeLimit
import com.netease.android.flamingo.clouddisk.modeldata.fetchFileInfo
import com.netease.android.flamingo.clouddisk.ui.activity.CloudAttachmentInDiskPreviewActivity
import com.netease.android.flamingo.clouddisk.ui.adapter.AttachmentCloudListAdapter
import com.netease.android.flamingo.clouddisk.ui.adapter.AttachmentCloudUploadAdapter
import com.netease.android.flamingo.clouddisk.ui.callback.AttachCloudItemListener
import com.netease.android.flamingo.clouddisk.ui.callback.IShowFileSelector
import com.netease.android.flamingo.clouddisk.ui.model.CloudUploadUiModel
import com.netease.android.flamingo.clouddisk.ui.model.FileShowData
import com.netease.android.flamingo.clouddisk.ui.view.AttachmentCloudMoreBottomDialog
import com.netease.android.flamingo.clouddisk.ui.view.CloudDocErrorDialog
import com.netease.android.flamingo.clouddisk.ui.view.CreateBottomDialog
import com.netease.android.flamingo.clouddisk.vm.CloudAttachmentPageViewModel
import com.netease.android.flamingo.clouddisk.vm.CloudAttachmentViewModel
import com.netease.android.flamingo.clouddisk.vm.CloudDocViewModel
import com.netease.android.flamingo.common.SiriusPermission
import com.netease.android.flamingo.common.dialog.MenuItem
import com.netease.android.flamingo.common.dialog.OnItemClickListener
import com.netease.android.flamingo.common.dialog.SiriusDialog
import com.netease.android.flamingo.common.dialog.showIKnownDialog
import com.netease.android.flamingo.common.export.clouddiskservice.model.AttachmentMailCloudModel
import com.netease.android.flamingo.common.share.FileUtil
import com.netease.android.flamingo.common.toastSuccess
import com.netease.android.flamingo.common.util.GlideEngine
import com.netease.android.flamingo.common.util.customStyle
import com.netease.android.flamingo.common.util.isSuitableSize
import com.netease.android.flamingo.resource.dialog.DialogBuilder
import com.netease.android.flamingo.resource.dialog.showAlert
import com.netease.android.flamingo.resource.toast.showFailedToast
import com.jeremyliao.liveeventbus.LiveEventBus
import java.io.File
import java.util.Date
import kotlinx.coroutines.launch
import com.alibaba.android.arouter.launcher.ARouter

/**
 * Lists the user's mail cloud attachments with in-progress uploads above them, and runs uploads
 * through a space check, then a network check, then token, upload, finish and list refresh.
 */
class AttachmentCloudFragment : AsyncLoadFragment(), AttachCloudItemListener, IShowFileSelector {

    /**
     * Supplies deleteCloudAttachment, used only from the delete confirm dialog.
     */
    private val cloudDocListViewModel by viewModels<CloudDocViewModel>()
    /**
     * Supplies the token, space info and finish calls used by the upload path.
     */
    val cloudAttachmentViewModel by viewModels<CloudAttachmentViewModel>()
    /**
     * Holds the paged attachment state collected in initCloudCloudAttachment; refresh and load
     * more both go through it.
     */
    val cloudPageViewModel by viewModels<CloudAttachmentPageViewModel>()
    private val glideEngine = GlideEngine.createGlideEngine()
    /**
     * The three launchers are set in onContentInflated and stay null until then, so the ?. calls
     * in openCamera and openSysFileChooser do nothing before that point.
     */
    private var photoChooseLauncher: ActivityResultLauncher<Intent>? = null
    private var fileChooseLauncher: ActivityResultLauncher<String>? = null
    private var takePickerLauncher: ActivityResultLauncher<Uri>? = null
    /**
     * Receives the Uri list from the content picker; a null or empty list starts no upload.
     */
    private val resultCallback: ActivityResultCallback<List<@JvmSuppressWildcards Uri>> by lazy {
        ActivityResultCallback<List<@JvmSuppressWildcards Uri>> { uriList ->
            if (!uriList.isNullOrEmpty()) {
                uploadWithSpaceCheck(uriList)
            }
        }
    }
    /**
     * Receives true when the camera wrote its photo to photoUri, which openCamera set just before
     * launching; false or null starts nothing.
     */
    private val takePictureCallback: ActivityResultCallback<Boolean> by lazy {
        ActivityResultCallback<Boolean> { success ->
            if (success == true) {
                uploadWithSpaceCheck(listOf(photoUri))
            }
        }
    }
    /**
     * Only RESULT_OK is handled; each selected media item's path string is parsed into a Uri
     * before the space check.
     */
    private val photoResultCallback: ActivityResultCallback<ActivityResult> by lazy {
        ActivityResultCallback<ActivityResult> { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                val uriList = PictureSelector.obtainSelectorList(result.data).map { media ->
                    Uri.parse(media.path)
                }
                if (uriList.isNotEmpty()) {
                    uploadWithSpaceCheck(uriList)
                }
            }
        }
    }
    /**
     * Set by openCamera and read by takePictureCallback, so it has to be assigned before any
     * camera result arrives.
     */
    lateinit var photoUri: Uri
    lateinit var adapter: AttachmentCloudListAdapter
    lateinit var uploadAdapter: AttachmentCloudUploadAdapter
    lateinit var mBinding: CloudFragmentMailCloudAttachmentBinding

    override fun getContentLayoutResId(): Int {
        return R.layout.cloud_fragment_mail_cloud_attachment
    }

    companion object {
        /**
         * Upper bound on images chosen in one gallery pass in showPhotoPicker.
         */
        private const val PICTURE_MAX_SELECT_COUNT = 9
    }

    /**
     * Joins uploadAdapter before adapter, so upload rows sit above the attachment list and
     * position 0 belongs to uploadAdapter whenever it has rows.
     */
    private lateinit var contactAdapter: ConcatAdapter

    override fun onContentInflated(view: View, savedInstanceState: Bundle?) {
        mBinding = CloudFragmentMailCloudAttachmentBinding.bind(view)
        adapter = AttachmentCloudListAdapter(this)
        uploadAdapter = AttachmentCloudUploadAdapter(this)
        // Isolated view types keep each child adapter's view type numbers from clashing with the
        // other's.
        contactAdapter = ConcatAdapter(
            ConcatAdapter.Config.Builder()
                .setIsolateViewTypes(true)
                .build(),
            uploadAdapter,
            adapter,
        )
        // Must run after contactAdapter is built above, since it attaches that adapter and starts
        // the first load.
        initializeUI()
        // AndroidX requires registerForActivityResult to be called before the fragment reaches
        // STARTED, so every launcher is registered here during view setup.
        photoChooseLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult(), photoResultCallback)
        fileChooseLauncher = registerForActivityResult(
            GetContentContract(
                getString(
                    R.string.common__s_choose_file
                )
            ),
            resultCallback
        )
        takePickerLauncher =
            registerForActivityResult(ActivityResultContracts.TakePicture(), takePictureCallback)
        // Starts the collector whose success results replace the loading state shown by
        // refreshListWithLoading.
        initCloudCloudAttachment()
        registerDeleteBus()
    }

    private fun initCloudCloudAttachment() {
        val lifecycleOwner = viewLifecycleOwner
        lifecycleOwner.lifecycleScope.launch {
            // Collection runs while the view lifecycle is at least CREATED, so it stops when the
            // view is destroyed and starts again for a new view.
            lifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                cloudPageViewModel.cloudAttachment.collect { attachResult ->
                    if (attachResult is CloudAttachmentPageViewModel.CloudAttachmentSuccessState) {
                        // A fresh ArrayList is passed, so the list given to setData is not the
                        // state object's own list.
                        val data = ArrayList(attachResult.data)
                        // Size before the update, used below to detect the change from empty to
                        // filled.
                        val originSize = adapter.data.size
                        adapter.setData(data)
                        mBinding.smartRefreshLayout.finishRefresh()
                        // With isMore false, load more is disabled and the footer is marked as
                        // having no more data; with true, any pending load more is closed.
                        mBinding.smartRefreshLayout.setEnableLoadMore(attachResult.isMore)
                        if (attachResult.isMore) {
                            mBinding.smartRefreshLayout.finishLoadMore()
                        } else {
                            mBinding.smartRefreshLayout.setNoMoreData(true)
                        }
                        // Both adapters count: with 1 upload row and 0 attachments the sum is 1,
                        // so the empty state is not requested here.
                        if (uploadAdapter.itemCount + adapter.itemCount == 0) {
                            showCustomerEmpty()
                        } else {
                            // Content is shown only when the list goes from empty to filled. A
                            // list that shrinks to empty requests the empty state, which appears
                            // only if no upload is in progress.
                            if (data.size >= originSize && originSize == 0) {
                                // Example: going from 0 to 5 items shows content, while going from
                                // 5 to 7 leaves the view as it is.
                                showContent()
                            } else if (data.size < originSize && data.isEmpty()) {
                                showCustomerEmpty()
                            }
                        }
                    }
                }
            }
        }
    }

    private fun registerDeleteBus() {
        // Listens for deletions posted under this key and drops the matching row without reloading
        // the list.
        LiveEventBus.get<AttachmentMailCloudModel>(
            "KEY_CLOUD_ATTACH_DELETE"
        )
            .observe(this) {
                // Matches by identity; an item with no cloudAttachment compares as an empty
                // string.
                val index = adapter.data.indexOfFirst { fileInfo ->
                    fileInfo.cloudAttachment?.identity ?: "" == it.identity
                }
                // An index of -1 means no row matches, so nothing changes.
                if (index != -1) {
                    adapter.data.removeAt(index)
                    adapter.notifyItemRemoved(index)
                }
            }
    }

    private fun initializeUI() {
        initRecyclerView()
    }

    private fun initRecyclerView() {
        mBinding.pageStatusContent.adapter = contactAdapter
        mBinding.smartRefreshLayout.resetNoMoreData()
        mBinding.smartRefreshLayout.setHeaderHeight(84f)
        // Pull down reloads through refreshList; pull up asks the view model for the next page.
        mBinding.smartRefreshLayout.setOnRefreshListener { refreshList() }
        mBinding.smartRefreshLayout.setOnLoadMoreListener { loadMoreList() }

        // The first load shows the loading state before it requests data.
        refreshListWithLoading()
    }

    private fun refreshListWithLoading() {
        showLoading()
        refreshList()
    }

    private fun loadMoreList() {
        cloudPageViewModel.loadMoreCloudAttachment()
    }

    /**
     * finishUploadCloudAttach also calls this after a successful finish.
     */
    fun refreshList() {
        cloudPageViewModel.refreshCloudAttachment()
    }

    /**
     * Items without a cloudAttachment ignore the tap.
     */
    override fun onItemClick(item: FileShowData) {
        item.cloudAttachment?.let { fileInfo ->
            CloudAttachmentInDiskPreviewActivity.start(requireActivity(), fileInfo)
        }
    }

    override fun onDeleteClick(item: FileShowData) {
        DialogBuilder.obtain()
            .title(AppContext.getString(R.string.cloud_t_delete_cloud_attach_title))
            .message(AppContext.getString(R.string.cloud_t_delete_cloud_attach_msg))
            .okBtnText(AppContext.getString(R.string.core__ok))
            .cancelBtnText(AppContext.getString(R.string.core__cancel))
            .okClickCallBack { dialog, _ ->
                dialog.dismiss()
                // An absent identity is sent as an empty string.
                cloudDocListViewModel.deleteCloudAttachment(item.cloudAttachment?.identity ?: "")
                    .observe(this) {
                        // Success needs both a successful result and data equal to true; anything
                        // else shows the failure toast.
                        if (it.isSuccess && it.data == true) {
                            // The row is looked up by identity when the result arrives, so a row
                            // that moved after the tap is still found.
                            adapter.data.removeAt(adapter.data.indexOfFirst { data ->
                                data.cloudAttachment?.identity == item.cloudAttachment?.identity
                            })
                            // Rebinds every row, unlike the single notifyItemRemoved used on the
                            // event bus path.
                            adapter.notifyDataSetChanged()
                            // The empty state appears only when no upload rows and no attachments
                            // remain.
                            if (uploadAdapter.isEmpty() && adapter.isEmpty()) {
                                showCustomerEmpty()
                            }
                            toastSuccess(AppContext.getString(R.string.core__s_delete_success))
                        } else {
                            showFailedToast(AppContext.getString(R.string.core__s_delete_fail))
                        }
                    }

            }
            .cancelClickCallback { dialog, _ ->
                dialog.dismiss()
            }
            .build()
            .let { params ->
                params.showAlert(requireActivity())
            }
    }

    override fun onMoreClick(item: FileShowData) {
        item.cloudAttachment?.let { attach ->
            AttachmentCloudMoreBottomDialog.show(requireActivity().supportFragmentManager, attach, true)
        }
    }

    /**
     * Serializes the attachment to JSON and passes it to the compose route under the key
     * mails_cloud_attachment.
     */
    override fun onSendEmailClick(item: FileShowData) {
        ARouter.getInstance()
            .build("/mail/compose")
            .withString("mails_cloud_attachment", EasyJson.toJson(item.cloudAttachment))
            .navigation()
    }

    /**
     * Does nothing if the camera launcher has not been registered yet.
     */
    fun openCamera() {
        takePickerLauncher?.let {
            // A millisecond timestamp in the name gives each shot its own file in the external
            // cache directory.
            val tempFile = File(
                requireContext().externalCacheDir,
                "photo_image${Date().time}.jpg"
            )

            // 使用 FileProvider 创建文件 URI
            photoUri = FileProvider.getUriForFile(
                requireContext(),
                FileUtil.FILE_AUTH,
                tempFile
            )
            // Because photoUri is assigned before launch, takePictureCallback uploads this same
            // file.
            it.launch(photoUri)
        }
    }

    /**
     * No menu is shown when the fragment has no context.
     */
    override fun showChooseFile() {
        context?.let { ctx ->
            CreateBottomDialog(ctx, 3).apply {
                val albumImg = MenuItem(
                    R.drawable.fujian_tupian,
                    1,
                    getString(R.string.cloud__t_upload_album_photo)
                )
                val takePhoto = MenuItem(R.drawable.yunwendang_paizhao, 2, getString(R.string.cloud__t_take_photo))
                val uploadPhoneFile = MenuItem(
                    com.netease.android.flamingo.clouddisk.R.drawable.yunwendang_shangchuanshoujiwenjian, 3,
                    getString(com.netease.android.flamingo.clouddisk.R.string.cloud__t_upload_phone_file)
                )
                setItemList(
                    listOf(
                        albumImg,
                        takePhoto,
                        uploadPhoneFile
                    )
                )
                setOnItemClickListener(object : OnItemClickListener {
                    override fun onItemClick(id: Int, itemData: MenuItem) {
                        // The ids match the MenuItem ids 1, 2 and 3 given above; each action is
                        // passed to SiriusPermission.requestPermissionAndThen along with the
                        // permission it needs.
                        when (id) {
                            1 -> {
                                SiriusPermission.requestPermissionAndThen(
                                    listOf(android.Manifest.permission.READ_EXTERNAL_STORAGE)
                                ) {
                                    showPhotoPicker()
                                }
                            }

                            2 -> {
                                SiriusPermission.requestPermissionAndThen(
                                    android.Manifest.permission.CAMERA
                                ) {
                                    openCamera()
                                }
                            }

                            3 -> {
                                SiriusPermission.requestPermissionAndThen(
                                    listOf(android.Manifest.permission.READ_EXTERNAL_STORAGE)
                                ) {
                                    openSysFileChooser()
                                }
                            }
                        }
                    }
                })
                show()
            }
        }
    }

    fun openSysFileChooser() {
        fileChooseLauncher?.launch("*/*")
    }

    fun showPhotoPicker() {
        // Offers images only, newest modified first, with preview and at most
        // PICTURE_MAX_SELECT_COUNT picks; the result returns through photoChooseLauncher to
        // photoResultCallback.
        PictureSelector.create(this)
            .openGallery(SelectMimeType.ofImage())
            .setImageEngine(glideEngine)
            .setSelectorUIStyle(customStyle())
            .setSelectionMode(2)
            .setQuerySortOrder("date_modified DESC")
            .isPreviewImage(true)
            .isMaxSelectEnabledMask(true)
            .setMaxSelectNum(PICTURE_MAX_SELECT_COUNT)
            .forResult(photoChooseLauncher)
    }

    private fun doUploadFiles(
        uriList: List<Uri>
    ) {
        // One token request covers the whole list; each model it emits is handled on its own.
        cloudAttachmentViewModel.getCloudAttachmentToken(uriList)
            .observe(this) { model ->
                if (model.token != null) {
                    // With no attachments listed the page may be showing the empty state, so
                    // content is shown before the upload row is added.
                    if (adapter.isEmpty()) {
                        showContent()
                    }
                    // listOfNotNull wraps the single model into the list that appendLeft takes.
                    uploadAdapter.appendLeft(listOfNotNull(model))
                    // Scrolls to the top, where the upload rows begin.
                    mBinding.pageStatusContent.scrollToPosition(0)
                    // The upload, then its finish step, is tied to the view lifecycle.
                    viewLifecycleOwner.lifecycleScope.launch {
                        uploadCloudAttachment(model)
                    }.invokeOnCompletion { }
                } else {
                    // A failed token request without a message ends with no feedback.
                    model.message?.let { message ->
                        showFailedToast(message)
                    }
                }
            }
    }

    /**
     * 检查网络后再上传，处理流量窗口相关逻辑
     * */
    fun uploadWithNetCheck(uriList: List<Uri>) {
        // When offline, the upload stops here with a dialog.
        if (!isNetworkConnected()) {
            showIKnownDialog(requireActivity(), getString(R.string.cloud__t_upload_error_no_net))
            return
        } else if (!DeviceUtils.isWifi()) {
            // On mobile data, sizes are summed only over files whose size is above zero; other
            // entries add nothing but are still passed to the upload.
            val files = uriList.map {
                fetchFileInfo(it)
            }.filter {
                it.fileSize > 0
            }
            val totalSize = files.sumOf {
                it.fileSize
            }
            // isSuitableSize decides whether the total may go over mobile data without asking;
            // otherwise the user confirms in a dialog that shows the formatted total.
            if (isSuitableSize(totalSize)) {
                doUploadFiles(uriList.toList())
            } else {
                showWifiCheckDialog(totalSize, { dialog, _ ->
                    dialog.dismiss()
                    doUploadFiles(uriList)
                }, { dialog, _ ->
                    dialog.dismiss()
                })
            }
        } else {
            // On Wi-Fi the upload starts without asking.
            doUploadFiles(uriList)
        }
    }

    /**
     * 弹窗询问是否使用流量上传
     * */
    private fun showWifiCheckDialog(
        totalSize: Long,
        confirmListener: DialogInterface.OnClickListener,
        cancelListener: DialogInterface.OnClickListener
    ) {
        // Without a context neither the dialog nor the upload happens.
        context?.let { ctx ->
            SiriusDialog.showVerticalButtonDialog(
                context = ctx,
                title = getString(R.string.cloud__t_not_wifi_dialog_title).format(formatFileSize(totalSize)),
                btnNegativeText = getString(R.string.cloud__t_cancel),
                btnPositiveText = getString(R.string.cloud__t_not_wifi_dialog_confirm).format(
                    formatFileSize(
                        totalSize
                    )
                ),
                negativeListener = cancelListener,
                positiveListener = confirmListener
            )
        }
    }

    /**
     * 检查剩余空间后再上传，处理空间不足逻辑
     * */
    fun uploadWithSpaceCheck(uriList: List<Uri>) {
        // Files of size zero or below are left out of the total, yet the full uriList is passed on
        // to the next steps.
        val files = uriList.map {
            fetchFileInfo(it)
        }.filter {
            it.fileSize > 0
        }
        val suitable = files.toMutableList()
        val totalSize = suitable.sumOf {
            it.fileSize
        }
        // 兜底，如果文件大于1GB，弹出提示
        if (totalSize > 1024 * 1024 * 1024) {
            // The limit is 1,073,741,824 bytes and applies to the summed size of all selected
            // files, so three 400 MB files, about 1200 MB together, are rejected as a batch.
            showIKnownDialog(
                requireActivity(), AppContext.getString(R.string.cloud_t_upload_single_file_too_large)
            )
            return
        }
        // Space info is fetched anew on each upload attempt; a failed fetch shows the no-network
        // dialog.
        cloudAttachmentViewModel.fetchCloudAttachmentInfo().observe(this@AttachmentCloudFragment, {
            if (it.isSuccess) {
                val userTotalSize = it.data?.diskVolume?.sizeLimit ?: 0L

                val usedTotalSize = it.data?.diskVolume?.totalSize ?: 0L
                // Example: a 10 GB limit with 9.5 GB used leaves 0.5 GB, so a 600 MB batch opens
                // the space dialog while a 400 MB batch continues.
                var remaining = userTotalSize - usedTotalSize
                // If usage exceeds the limit, remaining becomes 0, so any
                // positive total opens the space dialog. When the volume data is absent, limit and
                // usage both default to 0, which also gives 0.
                if (remaining < 0L) {
                    remaining = 0L
                }
                if (totalSize > remaining) {
                    // Describes the shortfall for the dialog: no space available, the remaining
                    // bytes and the size of the batch.
                    val volume = DirVolumeLimit(
                        available = false,
                        availableVolume = remaining,
                        currentSize = totalSize
                    )
                    // 总大小超过剩余空间时提示
                    // The space dialog's retry continues with uriList minus the files removed in
                    // the dialog.
                    CloudDocErrorDialog.show(
                        childFragmentManager, suitable, volume, UploadSpaceCheckListener(this@AttachmentCloudFragment, uriList)
                    )
                } else {
                    // 继续上传
                    uploadWithNetCheck(uriList)
                }
            } else {
                showIKnownDialog(requireActivity(), getString(R.string.cloud__t_upload_error_no_net))
            }
        })
    }

    /**
     * Only a successful finish reloads the list; a failure leaves the list as it is.
     */
    fun finishUploadCloudAttach(model: CloudUploadUiModel) {
        cloudAttachmentViewModel.finishUploadCloudAttachment(model.token)
            .observe(this) {
                if (it.isSuccess) {
                    refreshList()
                }
            }
    }

    fun showCustomerEmpty() {
        // A new empty view is inflated on every call but shown only when there are no upload rows,
        // so a running upload keeps the list visible.
        val customerView = View.inflate(context, R.layout.clouddoc_page_state_empty, null)
        if (uploadAdapter.isEmpty()) {
            showCustomerEmpty(customerView)
        }
    }
}
