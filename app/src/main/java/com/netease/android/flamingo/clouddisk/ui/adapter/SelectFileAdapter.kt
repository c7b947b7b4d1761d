/*
 * Renders a list of FileShowData rows for picking files and sends taps back to a
 * CloudFileClickCallback. getItemViewType reports each item's itemType ordinal, and getView maps
 * that ordinal to either the file row layout or the folder layout. doBind then fills in the name,
 * selection flag, icon, description and click handling. Folder taps go straight to onDirClick
 * along with diskBizCode. A file tap must first pass canItemSelect, and selecting it must also
 * pass the callback's size check. Only then is isSelected flipped, the row redrawn and the item
 * reported through onFileClick.
 */
package com.netease.android.flamingo.clouddisk.ui.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.netease.android.core.base.ui.adapter.BaseRecyclerAdapter
import com.netease.android.core.base.ui.adapter.BaseViewHolder
import com.netease.android.core.extension.getColor
import com.netease.android.core.extension.getString
import com.netease.android.flamingo.clouddisk.R
import com.netease.android.flamingo.clouddisk.modeldata.PrivilegeInfo
import com.netease.android.flamingo.clouddisk.ui.callback.CloudFileClickCallback
import com.netease.android.flamingo.clouddisk.ui.model.FileShowData
import com.netease.android.flamingo.common.export.clouddiskservice.model.BizCode
import com.netease.android.flamingo.common.ui.views.EllipsizeTextView
import com.netease.android.flamingo.common.util.matchFileIcon

class SelectFileAdapter(private val cloudFileClickCallback: CloudFileClickCallback) :
    BaseRecyclerAdapter<FileShowData>() {

    /**
     * Set by the owner of the adapter. It is copied into fileForMail.bizCode of each toggled file
     * and passed with folder clicks; while it is null, a file's bizCode is left unchanged.
     */
    var diskBizCode: BizCode? = null

    override fun getView(parent: ViewGroup, viewType: Int): View {
        // FILE, ATTACHMENT and CLOUD_ATTACHMENT all share the file row layout, and every other
        // item type gets the folder layout.
        return if (FileShowData.ItemType.FILE.ordinal == viewType) {
            inflate(R.layout.cloud_select_file_item, parent)
        } else if (FileShowData.ItemType.ATTACHMENT.ordinal == viewType) {
            inflate(R.layout.cloud_select_file_item, parent)
        } else if (FileShowData.ItemType.CLOUD_ATTACHMENT.ordinal == viewType) {
            inflate(R.layout.cloud_select_file_item, parent)
        } else {
            inflate(R.layout.cloud_select_fold_item, parent)
        }
    }

    override fun getItemViewType(position: Int): Int {
        return dataList[position].itemType.ordinal
    }

    override fun doBind(holder: BaseViewHolder, position: Int, itemData: FileShowData, viewType: Int) {
        holder.setText(R.id.tvName, itemData.name)
        setSelectFlag(holder, itemData)
        bindFileIcon(itemData, holder)
        bindDes(itemData, holder)
        bindItemClick(holder, itemData)
    }


    /**
     * 不能发送的文件 灰色选中  无法选中的文件点击不回调
     */
    private fun setSelectFlag(holder: BaseViewHolder, item: FileShowData) {
        // Folders return before any styling, so their rows get neither a flag image nor the enable
        // or disable colors.
        if (item.isDirType()) {
            return
        }
        if (!canItemSelect(item)) {
            disableItem(holder)
            holder.setImageResource(R.id.iv_select_flag, R.drawable.gonggong_danxuan_jinzhixuanzhong_20)
        } else if (item.isSelected) {
            enableItem(holder)
            holder.setImageResource(R.id.iv_select_flag, R.drawable.gonggong_danxuan_xuanzhong_20)
        } else {
            enableItem(holder)
            holder.setImageResource(R.id.iv_select_flag, R.drawable.gonggong_danxuan_weixuanzhong_20)
        }
    }

    private fun bindDes(map: FileShowData, holder: BaseViewHolder) {
        val pair = map.des
        holder.setText(R.id.tv_des, pair.first)
        holder.itemView.findViewById<EllipsizeTextView>(R.id.tv_des).run {
            // The second half of des is an optional keyword, and the view gets an ellipsis
            // position only when that keyword is present.
            if (pair.second != null) {
                setEllipsisIndexByKeyword(pair.second!!)
            }
        }

    }

    private fun bindFileIcon(map: FileShowData, holder: BaseViewHolder) {
        if (!map.isDirType()) {
            // The "doc" and "excel" types map to fixed drawables. Any other type falls back to
            // matchFileIcon, which also receives the name.
            when (map.fileType) {
                "doc" -> {
                    holder.setImageResource(R.id.iv_icon, R.drawable.mail__ic_file_lx_word)
                }
                "excel" -> {
                    holder.setImageResource(R.id.iv_icon, R.drawable.mail__ic_file_lx_excel)
                }
                else -> {
                    holder.setImageResource(
                        R.id.iv_icon,
                        matchFileIcon(
                            map.name,
                            map.fileType
                        )
                    )
                }
            }
        }
    }

    private fun bindItemClick(holder: BaseViewHolder, item: FileShowData) {
        // The listener is set again on every bind, so it captures the item currently bound to this
        // holder. Files that fail canItemSelect ignore the tap.
        holder.itemView.setOnClickListener {
            if (item.isDirType()) {
                cloudFileClickCallback.onDirClick(diskBizCode, item)
            } else if (canItemSelect(item)) {
                onFileItemClick(holder, item)
            }
        }
    }

    private fun canItemSelect(it: FileShowData): Boolean {
        // A file is selectable only when fileType is exactly "file" and either authDetail is null
        // or its privilegeInfos contains an equal PrivilegeInfo. A null privilegeInfos yields null
        // rather than true, so that file is blocked.
        return it.fileType == "file" && (it.authDetail == null || it.authDetail?.privilegeInfos.let {
            it?.contains(PrivilegeInfo(104, getString(R.string.cloud__t_download_file)))
        } == true)

    }

    private fun onFileItemClick(holder: BaseViewHolder, it: FileShowData) {
        // Deselecting needs no validation. Selecting runs shouldCheckSizeValidate first, and if
        // that fails nothing changes and onFileClick is not called. In both branches the row is
        // redrawn and bizCode is stamped before the callback runs, so the listener sees the
        // updated state.
        if (it.isSelected) {
            it.isSelected = !it.isSelected
            setSelectFlag(holder, it)
            diskBizCode?.run {
                it.fileForMail?.bizCode = this
            }
            cloudFileClickCallback.onFileClick(it)
        } else if (shouldCheckSizeValidate(it)) {
            it.isSelected = true
            setSelectFlag(holder, it)
            diskBizCode?.run {
                it.fileForMail?.bizCode = this
            }
            cloudFileClickCallback.onFileClick(it)
        }
    }

    /**
     * 普通云文件和附件 这里尺寸验证公用一个
     */
    private fun shouldCheckSizeValidate(fileShowData: FileShowData?): Boolean {
        // A null item, or one with neither fileForMail nor attachment, passes without asking the
        // callback; otherwise checkValidate decides.
        return if (fileShowData?.fileForMail == null && fileShowData?.attachment == null) {
            true
        } else cloudFileClickCallback.checkValidate(fileShowData)

    }

    private fun enableItem(holder: BaseViewHolder) {
        holder.setTextColor(R.id.tvName, getColor(R.color.color_text_5))
        holder.setTextColor(R.id.tv_des, getColor(R.color.color_text_1))
        holder.itemView.findViewById<ImageView>(R.id.iv_icon).alpha = 1F

    }

    /**
     * Only the name color and the icon alpha differ from enableItem; the description color is the
     * same in both.
     */
    private fun disableItem(holder: BaseViewHolder) {
        holder.setTextColor(R.id.tvName, getColor(R.color.color_text_2))
        holder.setTextColor(R.id.tv_des, getColor(R.color.color_text_1))
        holder.itemView.findViewById<ImageView>(R.id.iv_icon).alpha = 0.7F

    }
}
