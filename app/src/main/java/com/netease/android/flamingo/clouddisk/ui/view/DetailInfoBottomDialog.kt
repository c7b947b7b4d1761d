/*
 * Shows a bottom-sheet dialog that lists detail rows for a cloud-disk folder or file: name, type
 * or content, size, location, creator, last editor and permission. The companion show overloads
 * are the entry points. Depending on the item's flags, they either open the dialog at once or
 * first fetch fresh detail through CloudFileUtil, observe the result on the caller's lifecycle,
 * convert it with toListShowItem and open the dialog with that. Each dialog is created new, given
 * its listener, then filled by setData before show, which turns the item into DetailInfoData rows
 * for the inner adapter. Rows with a positive id get an arrow and, when tapped, pass the stored
 * item to the listener and close the sheet.
 */
package com.netease.android.flamingo.clouddisk.ui.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.netease.android.core.base.ui.activity.BaseActivity
import com.netease.android.core.base.ui.adapter.BaseRecyclerAdapter
import com.netease.android.core.base.ui.adapter.BaseViewHolder
import com.netease.android.core.base.ui.fragment.BaseFragment
import com.netease.android.core.extension.getString
import com.netease.android.core.http.Status
import com.netease.android.core.log.LinkTracker
import com.netease.android.core.util.TimeFormatter
import com.netease.android.core.util.formatFileSize
import com.netease.android.core.window.toasty.Toasty
import com.netease.android.flamingo.clouddisk.R
import com.netease.android.flamingo.clouddisk.business.CloudFileUtil
import com.netease.android.flamingo.clouddisk.databinding.ClouddocBottomSheetBinding
import com.netease.android.flamingo.clouddisk.databinding.ClouddocDetailInfoBottomSheetItemBinding
import com.netease.android.flamingo.clouddisk.network.CloudErrorCode
import com.netease.android.flamingo.clouddisk.ui.activity.CloudDocSecondaryActivity
import com.netease.android.flamingo.clouddisk.ui.callback.DetailInfoBottomItemClickListener
import com.netease.android.flamingo.clouddisk.ui.model.DetailInfoData
import com.netease.android.flamingo.clouddisk.ui.model.ListShowItem
import com.netease.android.flamingo.clouddisk.ui.model.toListShowItem
import com.netease.android.flamingo.common.dialog.BaseBottomSheetDialog
import com.netease.android.flamingo.common.export.clouddiskservice.model.CloudDiskFile
import com.netease.android.flamingo.common.ext.dismissLoadingDialog
import com.netease.android.flamingo.common.ext.showLoadingDialog
import com.netease.android.flamingo.common.util.findFileExtension

/**
 * The sheet's content layout comes from getContentLayoutResId; the list and the cancel button are
 * wired in onFinishInflate.
 */
class DetailInfoBottomDialog(context: Context) : BaseBottomSheetDialog(
    context
) {
    companion object {

        /**
         * Activity entry point. When needDetail is false, or the item matches neither the share
         * branch nor the folder branch, the passed item is shown as is. In the fetch branches, a
         * not-exist error code finishes the activity, and any other failure still opens the dialog
         * with the passed item. Success opens it with the fetched data unless that data is null.
         */
        fun show(
            baseActivity: BaseActivity,
            item: ListShowItem,
            needDetail: Boolean,
            action: (item: ListShowItem?) -> Unit,
        ) {
            // The share branch comes first, so a shared folder is looked up by
            // shareInfo.resourceId here and never reaches the folder branch below.
            if (item.isShare && item.shareInfo != null && needDetail) { //分享的资源
                // Every observer callback below hides this again as its first step, before any
                // result handling.
                baseActivity.showLoadingDialog()
                if (item.isDir) {
                    // Observed with the activity as lifecycle owner.
                    CloudFileUtil.getShareDirDetailById(item.shareInfo!!.resourceId)
                        .observe(baseActivity) { resource ->
                            baseActivity.dismissLoadingDialog()
                            if (resource.status == Status.SUCCESS) {
                                // A successful response with no payload falls back to the passed
                                // item rather than showing nothing.
                                if (resource.data == null) {
                                    showDetailDialog(baseActivity, item, action)
                                } else {
                                    // Folder details are converted with the bizCode alone, while
                                    // the file branch below passes true as a second argument.
                                    showDetailDialog(
                                        baseActivity,
                                        resource.data!!.toListShowItem(item.bizCode),
                                        action
                                    )
                                }
                            } else if (CloudErrorCode.CLOUD_ERROR_NOT_EXIST.contains(resource.code)) {
                                //直接返回上级
                                baseActivity.finish()
                                // The toast uses the activity context right after finish is
                                // requested, showing the server message or, when that is null, the
                                // generic failure text.
                                Toasty.normal(
                                    baseActivity,
                                    resource.message ?: getString(R.string.core__s_operate_fail)
                                ).show()
                            } else {
                                // Errors outside the not-exist codes still open the dialog, using
                                // the caller's item.
                                showDetailDialog(baseActivity, item, action)
                            }
                        }
                } else {
                    // Same result handling as the folder lookup above, through the file detail
                    // call.
                    CloudFileUtil.getShareFileDetailById(item.shareInfo!!.resourceId)
                        .observe(baseActivity) { resource ->
                            baseActivity.dismissLoadingDialog()
                            if (resource.status == Status.SUCCESS) {
                                if (resource.data == null) {
                                    showDetailDialog(baseActivity, item, action)
                                } else {
                                    showDetailDialog(
                                        baseActivity,
                                        resource.data!!.toListShowItem(item.bizCode, true),
                                        action
                                    )
                                }
                            } else if (CloudErrorCode.CLOUD_ERROR_NOT_EXIST.contains(resource.code)) {
                                //直接返回上级
                                baseActivity.finish()
                                Toasty.normal(
                                    baseActivity,
                                    resource.message ?: getString(R.string.core__s_operate_fail)
                                ).show()
                            } else {
                                showDetailDialog(baseActivity, item, action)
                            }
                        }
                }
            } else if (item.isDir && item.dir != null && needDetail) {
                // Reached only for a folder carrying dir data that is not shared, or is shared but
                // has no shareInfo.
                baseActivity.showLoadingDialog()
                // Looks the folder up by bizCode and the id from dir, not by item.id.
                CloudFileUtil.getDirDetailById(item.bizCode, item.dir!!.id)
                    .observe(baseActivity) { resource ->
                        baseActivity.dismissLoadingDialog()
                        if (resource.status == Status.SUCCESS) {
                            if (resource.data == null) {
                                showDetailDialog(baseActivity, item, action)
                            } else {
                                showDetailDialog(
                                    baseActivity,
                                    resource.data!!.toListShowItem(item.bizCode),
                                    action
                                )
                            }
                        } else if (CloudErrorCode.CLOUD_ERROR_NOT_EXIST.contains(resource.code)) {
                            //直接返回上级
                            baseActivity.finish()
                            Toasty.normal(
                                baseActivity,
                                resource.message ?: getString(R.string.core__s_operate_fail)
                            ).show()
                        } else {
                            showDetailDialog(baseActivity, item, action)
                        }
                    }
            } else {
                // No request is made on this path, so no loading dialog is shown.
                showDetailDialog(baseActivity, item, action)
            }
        }

        /**
         * Shared by all show overloads. When itemData is null, setData leaves the list empty. When
         * action is absent, no listener is set, so tapping a clickable row only dismisses the
         * sheet.
         */
        private fun showDetailDialog(
            context: Context,
            itemData: ListShowItem?,
            action: ((item: ListShowItem?) -> Unit)? = null
        ) {
            // A new dialog is built on every call; the companion keeps no reference to it.
            val dialog = DetailInfoBottomDialog(context)
            // The listener's id argument is dropped; action only receives the item stored on the
            // adapter.
            action?.let {
                dialog.setItemClickListener(object : DetailInfoBottomItemClickListener {
                    override fun onItemClick(
                        id: Int,
                        listShowItem: ListShowItem?,
                    ) {
                        it.invoke(listShowItem)
                    }
                })
            }
            // setData relies on the adapter created in onFinishInflate; if the adapter is still
            // null here, no rows are set.
            dialog.setData(itemData)
            dialog.show()
        }

        /**
         * Fragment entry point. Results are observed on viewLifecycleOwner, and every callback
         * reads the fragment's context first, so nothing is shown once the fragment is detached.
         * Unlike the activity overload, any failure here only shows a toast and opens no dialog,
         * and no error code finishes the host.
         */
        fun show(
            baseFragment: BaseFragment,
            item: ListShowItem,
            needDetail: Boolean,
            action: (item: ListShowItem?) -> Unit,
        ) {
            // Recently opened items are checked first and take precedence over the share and
            // folder branches, even when those flags are also set.
            if (item.isRecently && item.recentlyRecord != null && needDetail) { // 最近访问查看详情
                baseFragment.showLoadingDialog()
                // Fetches by bizCode, parentId and id through the file detail call, whether the
                // item is a file or a folder.
                CloudFileUtil.getFileDetailById(
                    item.bizCode,
                    item.parentId,
                    item.id
                )
                    .observe(baseFragment.viewLifecycleOwner) { resource ->
                        baseFragment.dismissLoadingDialog()
                        // The context is null once the fragment is detached; the loading dialog is
                        // already dismissed by then, so the result is dropped without any message.
                        baseFragment.context?.let { context ->
                            if (resource.status == Status.SUCCESS) {
                                if (resource.data == null) {
                                    showDetailDialog(context, item, action)
                                } else {
                                    showDetailDialog(
                                        context,
                                        resource.data?.toListShowItem(
                                            item.bizCode,
                                            item.isShare
                                        ),
                                        action
                                    )
                                }
                            } else {
                                Toasty.normal(
                                    context,
                                    resource.message ?: getString(R.string.core__s_operate_fail)
                                ).show()
                            }
                        }
                    }

            } else if ((item.isShare || item.isCollection) && needDetail) { //分享的资源
                // Shared and collected items are looked up by item.id here, not by
                // shareInfo.resourceId as in the activity overload.
                baseFragment.showLoadingDialog()
                if (item.isDir) {
                    // Every fragment branch passes item.isShare to toListShowItem, so a collected
                    // item that is not shared is converted with false.
                    CloudFileUtil.getShareDirDetailById(item.id)
                        .observe(baseFragment.viewLifecycleOwner) { resource ->
                            baseFragment.dismissLoadingDialog()
                            baseFragment.context?.let { context ->
                                if (resource.status == Status.SUCCESS) {
                                    if (resource.data == null) {
                                        showDetailDialog(context, item, action)
                                    } else {
                                        showDetailDialog(
                                            context,
                                            resource.data?.toListShowItem(
                                                item.bizCode,
                                                item.isShare
                                            ),
                                            action
                                        )
                                    }
                                } else {
                                    Toasty.normal(
                                        context,
                                        resource.message ?: getString(R.string.core__s_operate_fail)
                                    ).show()
                                }
                            }
                        }
                } else {
                    CloudFileUtil.getShareFileDetailById(item.id)
                        .observe(baseFragment.viewLifecycleOwner) { resource ->
                            baseFragment.dismissLoadingDialog()
                            baseFragment.context?.let { context ->
                                if (resource.status == Status.SUCCESS) {
                                    if (resource.data == null) {
                                        showDetailDialog(context, item, action)
                                    } else {
                                        showDetailDialog(
                                            context,
                                            resource.data?.toListShowItem(
                                                item.bizCode,
                                                item.isShare
                                            ),
                                            action
                                        )
                                    }
                                } else {
                                    Toasty.normal(
                                        context,
                                        resource.message ?: getString(R.string.core__s_operate_fail)
                                    ).show()
                                }
                            }
                        }
                }
            } else if (item.isDir && item.dir != null && needDetail) {
                // Reached only for folders with dir data that are neither recent nor shared or
                // collected.
                baseFragment.showLoadingDialog()
                CloudFileUtil.getDirDetailById(item.bizCode, item.dir!!.id)
                    .observe(baseFragment.viewLifecycleOwner) { resource ->
                        baseFragment.dismissLoadingDialog()
                        baseFragment.context?.let { context ->
                            if (resource.status == Status.SUCCESS) {
                                if (resource.data == null) {
                                    showDetailDialog(context, item, action)
                                } else {
                                    showDetailDialog(
                                        context,
                                        resource.data?.toListShowItem(
                                            item.bizCode,
                                            item.isShare
                                        ),
                                        action
                                    )
                                }
                            } else {
                                Toasty.normal(
                                    context,
                                    resource.message ?: getString(R.string.core__s_operate_fail)
                                ).show()
                            }
                        }
                    }
            } else {
                // The no-fetch path also needs a context; with a detached fragment nothing is
                // shown.
                baseFragment.context?.let {
                    showDetailDialog(it, item, action)
                }
            }
        }

        /**
         * Shows a CloudDiskFile's details without any request. The action opens the parent folder
         * in CloudDocSecondaryActivity, passing the file's shareType and true as the last
         * argument. It runs only when a row with a positive id, the location row, is tapped.
         */
        fun show(baseActivity: BaseActivity, cloudDiskFile: CloudDiskFile) {
            showDetailDialog(
                baseActivity,
                cloudDiskFile.toListShowItem()
            ) {
                it?.let {
                    // A parent id of zero or less is treated as invalid: instead of navigating, a
                    // toast is shown and the case is logged through LinkTracker.
                    if (it.file!!.parentId > 0) {
                        CloudDocSecondaryActivity.start(
                            baseActivity,
                            it.bizCode,
                            cloudDiskFile.shareType,
                            it.file.parentId,
                            it.file.parentName,
                            true
                        )
                    } else {
                        Toasty.normal(
                            baseActivity,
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

    /**
     * Created once in onFinishInflate and reused; setData and every row tap go through this
     * instance.
     */
    private var adapter: DialogAdapter? = null

    override fun getContentLayoutResId(): Int {
        return R.layout.clouddoc_bottom_sheet
    }

    /**
     * Bound in onFinishInflate; reading it before then throws, since it is lateinit.
     */
    private lateinit var mBinding: ClouddocBottomSheetBinding

    override fun onFinishInflate(contentView: View) {
        mBinding = ClouddocBottomSheetBinding.bind(contentView)
        // Cancel only dismisses the sheet; it never calls the item listener.
        mBinding.btnCancel.setOnClickListener { dismiss() }
        // The null check keeps an existing adapter, and the rows already given to it, if inflation
        // runs again.
        if (adapter == null) {
            adapter = DialogAdapter()
        }
        // Both views are looked up on the dialog and may be null, so the list and the header are
        // reached through safe calls.
        val listView = findViewById<RecyclerView>(R.id.list)
        listView?.adapter = adapter
        val icon = findViewById<ConstraintLayout>(R.id.title_with_icon)
        // The icon-title header from the shared layout is hidden for this sheet.
        icon?.visibility = View.GONE
    }

    /**
     * Holds one listener; setItemClickListener replaces any earlier one. The adapter reads it on
     * every row tap.
     */
    private var itemClickListener: DetailInfoBottomItemClickListener? = null


    /**
     * Declared inner so rows can reach the dialog's itemClickListener and dismiss.
     */
    inner class DialogAdapter : BaseRecyclerAdapter<DetailInfoData>() {
        /**
         * Points only at the most recently inflated row, so doBind binds each holder's own view
         * instead of using this field.
         */
        lateinit var mBinding: ClouddocDetailInfoBottomSheetItemBinding
        /**
         * Set by setData and passed to the listener on tap, so every clickable row reports the
         * whole item rather than its own row.
         */
        var data: ListShowItem? = null

        override fun getView(parent: ViewGroup, viewType: Int): View {
            mBinding = ClouddocDetailInfoBottomSheetItemBinding.inflate(
                LayoutInflater.from(context),
                parent,
                false
            )
            return mBinding.root
        }

        override fun doBind(
            holder: BaseViewHolder,
            position: Int,
            itemData: DetailInfoData,
            viewType: Int
        ) {
            holder.itemView.run {
                ClouddocDetailInfoBottomSheetItemBinding.bind(this).run {
                    key.text = itemData.key
                    value.text = itemData.value
                    // Only rows built with a positive id are clickable; in
                    // createDetailInfoDataList that is the location row of an item that is not
                    // shared.
                    if (itemData.id > 0) {
                        arrow.visibility = View.VISIBLE
                        setOnClickListener {
                            if (itemClickListener != null) {
                                // The listener receives the row id together with the stored item.
                                itemClickListener?.onItemClick(itemData.id, data)
                            }
                            // The sheet closes after every tap on a clickable row, whether or not
                            // a listener is set.
                            dismiss()
                        }

                    } else {
                        arrow.visibility = View.GONE
                    }
                }
            }
        }
    }

    /**
     * Returns null for a null item, and also when a folder has no dir data or a file has no file
     * data, which drops the name row already built. Otherwise the rows come in a fixed order:
     * name, type or content, size, location, creator, editor and permission. Later rows are
     * skipped when their data is missing.
     */
    private fun createDetailInfoDataList(itemData: ListShowItem?): List<DetailInfoData>? {
        itemData?.let {
            val detailInfoDataList = arrayListOf<DetailInfoData>()
            // The name row always comes first and is never clickable, because id 0 keeps the arrow
            // hidden.
            detailInfoDataList.add(
                DetailInfoData(0, getString(R.string.cloud__t_detail_info_item_key_name), it.name)
            )
            if (it.isDir) {
                // The return inside this let is the only way out with the folder list; a null dir
                // skips it and reaches the final return null.
                it.dir?.let { detailDataInfoDir ->
                    detailInfoDataList.add(
                        DetailInfoData(
                            0,
                            getString(R.string.cloud__t_detail_info_item_key_dir_content),
                            String.format(
                                getString(R.string.cloud__t_detail_info_item_value_dir_content),
                                detailDataInfoDir.fileCount
                            )
                        )
                    )

                    // With a positive sizeLimit, the value is the formatted used size, a slash and
                    // the formatted limit; otherwise only the used size shows. For example,
                    // totalSize 2048 with sizeLimit 0 shows just the formatted 2048 bytes.
                    detailInfoDataList.add(
                        DetailInfoData(
                            0,
                            getString(R.string.cloud__t_detail_info_item_key_size),
                            if (detailDataInfoDir.sizeLimit > 0) {
                                "${formatFileSize(detailDataInfoDir.totalSize)}/${formatFileSize(detailDataInfoDir.sizeLimit)}"
                            } else {
                                formatFileSize(detailDataInfoDir.totalSize)
                            }
                        )
                    )

                    // Items whose parentId is zero or less get no location row, so they have
                    // nothing to tap.
                    if (detailDataInfoDir.parentId > 0L) {
                        // Shared items still show the location, but with id 0, so it has no arrow
                        // and cannot be tapped.
                        val editCode = if (!it.isShare) {
                            R.id.cloud_doc_detail_item_location
                        } else {
                            0
                        }
                        // The folder location is pathName if it is not null, else path, else an
                        // empty string, run through parseParentPath. An empty but non-null
                        // pathName is used as it is, unlike in the file branch.
                        detailInfoDataList.add(
                            DetailInfoData(
                                editCode,
                                getString(R.string.cloud__t_detail_info_item_key_location),
                                CloudFileUtil.parseParentPath(
                                    detailDataInfoDir.pathName ?: detailDataInfoDir.path ?: ""
                                )
                            )
                        )
                    }

                    // The creator text is the nickname, a full-width comma, then the formatted
                    // create time. With both present it reads nickname，time. With only the time it
                    // is the time alone, because the comma is added only when the builder already
                    // holds non-blank text.
                    val createInfo = StringBuilder()
                    detailDataInfoDir.createUserNickName?.let { createUserNickName ->
                        createInfo.append(createUserNickName)
                    }
                    detailDataInfoDir.createTime?.let { createTime ->
                        if (createInfo.isNotBlank()) {
                            createInfo.append("，")
                        }
                        createInfo.append(
                            TimeFormatter.formatDateWithApmForCloudDoc(
                                createTime
                            )
                        )
                    }

                    // The row is left out when neither the nickname nor the time produced
                    // non-blank text.
                    if (createInfo.isNotBlank()) {
                        detailInfoDataList.add(
                            DetailInfoData(
                                0,
                                getString(R.string.cloud__t_detail_info_item_key_creator),
                                createInfo.toString()
                            )
                        )
                    }

                    // Built the same way as the creator text, from the modifying user's nickname
                    // and updateTime.
                    val editInfo = StringBuilder()
                    detailDataInfoDir.modifyUserNickName?.let { modifyUserNickName ->
                        editInfo.append(modifyUserNickName)
                    }
                    detailDataInfoDir.updateTime?.let { updateTime ->
                        if (editInfo.isNotBlank()) {
                            editInfo.append("，")
                        }
                        editInfo.append(
                            TimeFormatter.formatDateWithApmForCloudDoc(
                                updateTime
                            )
                        )
                    }

                    if (editInfo.isNotBlank()) {
                        detailInfoDataList.add(
                            DetailInfoData(
                                0,
                                getString(R.string.cloud__t_detail_info_item_key_mender),
                                editInfo.toString()
                            )
                        )
                    }

                    // Permission is read from the item itself, not from dir, and a blank value
                    // adds no row.
                    if (it.permission.isNotBlank()) {
                        detailInfoDataList.add(
                            DetailInfoData(
                                0,
                                getString(R.string.cloud__t_detail_info_item_key_auth),
                                it.permission
                            )
                        )
                    }
                    return detailInfoDataList
                }
            } else {
                // Files follow the same pattern; a null file likewise ends in return null.
                it.file?.let { detailDataInfoFile ->
                    if (it.isLxFile) {
                        // For this file kind, the type row shows a fixed label instead of an
                        // extension.
                        detailInfoDataList.add(
                            DetailInfoData(
                                0,
                                getString(R.string.cloud__t_detail_info_item_key_type),
                                getString(R.string.cloud__t_detail_info_item_value_lx_file)
                            )
                        )
                    } else {
                        // When findFileExtension finds no extension in the name, no type row is
                        // added at all.
                        findFileExtension(detailDataInfoFile.name)?.let { fileExtension ->
                            detailInfoDataList.add(
                                DetailInfoData(
                                    0,
                                    getString(R.string.cloud__t_detail_info_item_key_type),
                                    fileExtension
                                )
                            )
                        }
                    }

                    // Files always get a size row, and it has no limit part.
                    detailInfoDataList.add(
                        DetailInfoData(
                            0,
                            getString(R.string.cloud__t_detail_info_item_key_size),
                            formatFileSize(detailDataInfoFile.size)
                        )
                    )

                    if (detailDataInfoFile.parentId > 0L) {
                        val editCode = if (!it.isShare) {
                            R.id.cloud_doc_detail_item_location
                        } else {
                            0
                        }

                        // The file location is pathName unless that is null or empty, then path.
                        // Unlike the folder branch, there is no parseParentPath step.
                        detailInfoDataList.add(
                            DetailInfoData(
                                editCode,
                                getString(R.string.cloud__t_detail_info_item_key_location),
                                detailDataInfoFile.pathName.let { pathName ->
                                    if (pathName.isNullOrEmpty()) {
                                        detailDataInfoFile.path
                                    } else {
                                        pathName
                                    }
                                }
                            )
                        )
                    }

                    val createInfo = StringBuilder()
                    detailDataInfoFile.createUserNickName?.let { createUserNickName ->
                        createInfo.append(createUserNickName)
                    }
                    detailDataInfoFile.createTime?.let { createTime ->
                        if (createInfo.isNotBlank()) {
                            createInfo.append("，")
                        }
                        createInfo.append(
                            TimeFormatter.formatDateWithApmForCloudDoc(
                                createTime
                            )
                        )
                    }

                    // Same rule as for folders: the creator row appears only when the combined
                    // text is not blank.
                    if (createInfo.isNotBlank()) {
                        detailInfoDataList.add(
                            DetailInfoData(
                                0,
                                getString(R.string.cloud__t_detail_info_item_key_creator),
                                createInfo.toString()
                            )
                        )
                    }

                    val editInfo = StringBuilder()
                    detailDataInfoFile.modifyUserNickName?.let { modifyUserNickName ->
                        editInfo.append(modifyUserNickName)
                    }
                    detailDataInfoFile.updateTime?.let { updateTime ->
                        if (editInfo.isNotBlank()) {
                            editInfo.append("，")
                        }
                        editInfo.append(
                            TimeFormatter.formatDateWithApmForCloudDoc(
                                updateTime
                            )
                        )
                    }

                    if (editInfo.isNotBlank()) {
                        detailInfoDataList.add(
                            DetailInfoData(
                                0,
                                getString(R.string.cloud__t_detail_info_item_key_mender),
                                editInfo.toString()
                            )
                        )
                    }

                    if (it.permission.isNotBlank()) {
                        detailInfoDataList.add(
                            DetailInfoData(
                                0,
                                getString(R.string.cloud__t_detail_info_item_key_auth),
                                it.permission
                            )
                        )
                    }

                    // A file's list can hold as few as three rows (name, type and size) when every
                    // optional field is missing and an extension or the fixed type label applies.
                    return detailInfoDataList
                }
            }
        }
        // Reached for a null item and for missing dir or file data.
        return null
    }

    /**
     * A null item changes nothing, so any existing list stays. Otherwise both the rows and the
     * item are set on the adapter; row taps report that item.
     */
    fun setData(itemData: ListShowItem?) {
        itemData?.let {
            val dataList = createDetailInfoDataList(it)
            adapter?.setData(dataList)
            adapter?.data = it
        }
    }

    /**
     * showDetailDialog calls this before setData and show, and only when an action is given.
     */
    fun setItemClickListener(listener: DetailInfoBottomItemClickListener) {
        this.itemClickListener = listener
    }
}
