/*
 * Shows one folder level as a destination picker for moving a cloud-doc file or folder, and
 * carries out the move. startLoading checks that the item to move came in the arguments, then
 * fetchDirsForOpe asks the view model for the subfolders of dirId and switches the page between
 * content, empty and error states while showing or hiding the parent's bottom bar. Tapping a
 * folder, or a create-folder event for this level, asks the parent
 * CloudDocMovementSecondaryFragment to push a deeper level. moveToHere sends the item and the
 * current dirId to the view model and, on success, posts refresh and finish events and closes the
 * activity. The parent fragment and CloudMovementActivity are cast directly, so this fragment only
 * works hosted by them.
 */
package com.netease.android.flamingo.clouddisk.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.viewModels
import com.netease.android.core.base.ui.fragment.AsyncLoadFragment
import com.netease.android.core.base.ui.page_state.PageStatusConfig
import com.netease.android.core.http.Status
import com.netease.android.flamingo.clouddisk.R
import com.netease.android.flamingo.clouddisk.ShareConstant
import com.netease.android.flamingo.clouddisk.databinding.ClouddocFragmentMoveListBinding
import com.netease.android.flamingo.clouddisk.event.CreateDirEvent
import com.netease.android.flamingo.clouddisk.event.RefreshCloudList
import com.netease.android.flamingo.clouddisk.modeldata.DirForOperation
import com.netease.android.flamingo.clouddisk.modeldata.toDirForOperation
import com.netease.android.flamingo.clouddisk.ui.activity.CloudMovementActivity
import com.netease.android.flamingo.clouddisk.ui.adapter.CloudMoveListAdapter
import com.netease.android.flamingo.clouddisk.ui.model.ListShowItem
import com.netease.android.flamingo.clouddisk.vm.CloudDocViewModel
import com.netease.android.flamingo.common.export.clouddiskservice.model.BizCode
import com.netease.android.flamingo.common.export.clouddiskservice.model.CloudMoveFinishEvent
import com.netease.android.flamingo.common.ext.dismissLoadingDialog
import com.netease.android.flamingo.common.ext.getColor
import com.netease.android.flamingo.common.ext.showLoadingDialog
import com.netease.android.flamingo.resource.toast.showFailedToast
import com.netease.android.flamingo.resource.toast.showSuccessToast
import com.jeremyliao.liveeventbus.LiveEventBus

class CloudDocMovementListFragment: AsyncLoadFragment(), CloudMoveListAdapter.ItemClickListener {

    private val cloudDocListViewModel: CloudDocViewModel by viewModels()

    private lateinit var mBinding: ClouddocFragmentMoveListBinding

    /**
     * The folder being listed and also the move target. It is set from "dir_id" in initArgs, then
     * replaced by parentDirId after each successful fetch.
     */
    private var dirId = -1L

    private var bizCode: String = BizCode.QIYE.code

    var dirName: String = ""

    /**
     * The item being moved. While it is null, startLoading shows a parameter error instead of
     * fetching, and both createNewFolder and moveToHere do nothing.
     */
    private var resource: ListShowItem? = null

    // 根据 dir id 获取内部文件夹列表
    private fun fetchDirsForOpe() {
       cloudDocListViewModel.fetchDirsForOperation(bizCode, dirId).observe(viewLifecycleOwner) { resource ->
           if (resource.isSuccess) {
               // Later moves and create-folder checks use the server's parentDirId. If data is
               // missing, this falls back to -1.
               dirId = resource.data?.parentDirId ?: -1L
               if (resource.data?.list.isNullOrEmpty()) {
                   showEmpty(PageStatusConfig(tipsMsg = getString(R.string.cloud__t_move_no_dir), imageResId = R.drawable.page_status_img_search_empty, action = null))
               } else {
                   showContent()
                   // A new adapter is built on every successful fetch, with this fragment as the
                   // click listener that receives onItemClick.
                   mBinding.pageStatusContent.adapter = CloudMoveListAdapter(resource.data!!.list, this)
               }
               // The bottom bar is shown for the empty case too, so the user can still move the
               // item into a folder that has no subfolders.
               showBottom()
           } else if (resource.status == Status.NET_ERROR) { // 网络有问题
               val buttonView = LayoutInflater.from(requireContext()).inflate(R.layout.cloud_icon_retry_button, null)
               showNetError(PageStatusConfig(tipsMsg = getString(R.string.core__s_net_unavailable), customView = buttonView, action = { startLoading() }))
               hideBottom()
           } else if (resource.code == "10403") {
               showError(PageStatusConfig(tipsMsg = resource.message, action = { startLoading() }))
               hideBottom()
           }else { // 其他错误信息
               val buttonView = LayoutInflater.from(requireContext()).inflate(R.layout.cloud_icon_retry_button, null)
               showError(PageStatusConfig(tipsMsg = getString(R.string.core__s_load_fail), customView = buttonView, action = { startLoading() }))
               hideBottom()
           }
       }
    }

    /**
     * Opens the create dialog under the current dirId only when both resource and its bizCode are
     * non-null. Otherwise it does nothing.
     */
    fun createNewFolder() {
        resource?.let {
            it.bizCode?.let { it1 ->
                CreateDirDialogFragment.show(childFragmentManager, dirId,
                    it1
                )
            }
        }
    }

    override fun getContentLayoutResId(): Int {
        return R.layout.clouddoc_fragment_move_list
    }

    override fun initArgs(bundle: Bundle) {
        super.initArgs(bundle)
        this.resource = bundle.getSerializable("resource") as ListShowItem?
        this.bizCode = bundle.getString("biz_code") ?: BizCode.QIYE.code
        this.dirName = bundle.getString("dir_name") ?: ""
        // getLong returns 0 when "dir_id" is absent, and that value would then be fetched and used
        // as the target.
        this.dirId = bundle.getLong("dir_id")
    }

    private fun handleCreateDirEvent(event: CreateDirEvent?) {
        val netDir = event?.netDir ?: return
        // Only folders created directly under the listed folder are handled. The new folder is
        // pushed as a deeper level, and this level is then refetched so the list includes it.
        if (netDir.parentId != dirId) {
            return
        }
        (parentFragment as CloudDocMovementSecondaryFragment).pushFragment(netDir.toDirForOperation())
        fetchDirsForOpe()
    }

    override fun onContentInflated(view: View, savedInstanceState: Bundle?) {
        super.onContentInflated(view, savedInstanceState)
        mBinding = ClouddocFragmentMoveListBinding.bind(view)
        getView()?.setBackgroundColor(getColor(R.color.white))
        (activity as CloudMovementActivity).updateTitle(dirName)
        (activity as CloudMovementActivity).updateTitleBarColor(R.color.white)
        // Observing with the fragment itself, not viewLifecycleOwner, ties the subscription to the
        // fragment's lifecycle rather than its view's.
        LiveEventBus.get<CreateDirEvent>("KEY_MOVEMENT_CREATE_DIR").observe(this) {
            handleCreateDirEvent(it)
        }
    }

    override fun startLoading() {
        super.startLoading()
        if (checkArgs()) {
            fetchDirsForOpe()
        } else {
            showError(PageStatusConfig(action = null))
            hideBottom()
            showFailedToast(getString(R.string.core__param_error))
        }
    }

    override fun onItemClick(item: DirForOperation) {
        (parentFragment as CloudDocMovementSecondaryFragment).pushFragment(item)
    }

    private fun checkArgs(): Boolean {
        return resource != null
    }

    fun moveToHere() {
        resource?.let {
            showLoadingDialog(getString(R.string.cloud__t_moving))
            val fileId = it.id
            // A folder is sent as the DIRECTORY type, and anything else as the FILE type.
            val resourceType = if (it.isDir) { ShareConstant.ResourceType.DIRECTORY.type } else {
                ShareConstant.ResourceType.FILE.type
            }
            // The lambda parameter shadows the resource field. Inside it, `it` still refers to the
            // moved item, whose bizCode goes into both events.
            cloudDocListViewModel.moveDirAndFile(fileId, resourceType, dirId).observe(viewLifecycleOwner) { resource ->
                dismissLoadingDialog()
                // The loading dialog is dismissed before branching, so it closes on both success
                // and failure.
                if (resource.isSuccess) {
                    showSuccessToast(getString(R.string.cloud__t_move_success))
                    LiveEventBus.get<RefreshCloudList>("KEY_REFRESH_LIST").post(RefreshCloudList(
                        it.bizCode,
                        -1
                    ))
                    LiveEventBus.get<CloudMoveFinishEvent>("KEY_CLOUD_DOC_MOVE_FINISH").post(
                        CloudMoveFinishEvent(it.bizCode)
                    )
                    // Closing the activity ends the whole move flow once the listeners have been
                    // notified.
                    activity?.finish()
                } else {
                    val msg = resource.message
                    // A null or empty server message falls back to the generic failure text.
                    if (msg.isNullOrEmpty()) {
                        showFailedToast(getString(R.string.cloud__t_move_fail))
                    } else {
                        showFailedToast(msg)
                    }
                }
            }
        }
    }

    private fun hideBottom() {
        (parentFragment as CloudDocMovementSecondaryFragment).hideBottom()
    }

    private fun showBottom() {
        (parentFragment as CloudDocMovementSecondaryFragment).showBottom()
    }


    companion object {
        /**
         * Bundle keys must match those read in initArgs. A key spelled differently would leave its
         * default: QIYE, an empty name, 0 or a null item.
         */
        fun newInstance(
            bizCode: String,
            dirID: Long,
            dirName: String,
            item: ListShowItem
        ): CloudDocMovementListFragment {
            val fragment = CloudDocMovementListFragment()
            val bundle = Bundle()
            bundle.putString("biz_code", bizCode)
            bundle.putSerializable("resource", item)
            bundle.putString("dir_name", dirName)
            bundle.putLong("dir_id", dirID)
            fragment.arguments = bundle
            return fragment
        }
    }


}
