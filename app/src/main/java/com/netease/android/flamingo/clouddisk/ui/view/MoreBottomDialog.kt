/*
 * Builds and shows a bottom sheet of actions for one cloud disk item, such as convert, share,
 * star, rename, move, detail, open or share with another app, and remove or delete. The companion
 * show sets the listener, fileSource and lifecycleOwner, then calls setData. In list mode the
 * header and entries come straight from the given item and the sheet opens at once. Otherwise a
 * loading dialog appears while fetchDetail observes a detail request on lifecycleOwner; the sheet
 * opens and is filled from the returned item. createSheetDataList picks the entries from the
 * item's flags, and DialogAdapter binds each row, dismisses the sheet on a tap and reports the
 * entry id with the item to the listener.
 */
package com.netease.android.flamingo.clouddisk.ui.view

import android.app.Dialog
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.netease.android.core.base.ui.adapter.BaseRecyclerAdapter
import com.netease.android.core.base.ui.adapter.BaseViewHolder
import com.netease.android.core.extension.getDrawable
import com.netease.android.core.extension.getString
import com.netease.android.core.util.mmkv.config.KVBool
import com.netease.android.core.window.toasty.Toasty
import com.netease.android.flamingo.clouddisk.R
import com.netease.android.flamingo.clouddisk.business.CloudFileUtil
import com.netease.android.flamingo.clouddisk.databinding.ClouddocBottomSheetBinding
import com.netease.android.flamingo.clouddisk.ui.callback.DetailInfoBottomItemClickListener
import com.netease.android.flamingo.clouddisk.ui.model.ListShowItem
import com.netease.android.flamingo.clouddisk.ui.model.toListShowItem
import com.netease.android.flamingo.common.dialog.BaseBottomSheetDialog
import com.netease.android.flamingo.common.dialog.SiriusLoading
import com.netease.android.flamingo.common.export.clouddiskservice.model.BizCode
import com.netease.android.flamingo.common.export.clouddiskservice.model.MoreSheetData
import com.netease.android.flamingo.common.export.clouddiskservice.model.MoreSheetKey
import com.netease.android.flamingo.common.track.EventTracker
import com.netease.android.flamingo.common.util.findFileExtension
import com.netease.android.flamingo.common.util.mapNormalToLxFileType
import com.netease.android.flamingo.resource.tool.tintSvg

/**
 * fromList selects the mode: true fills the sheet from the passed item at once, false fetches
 * fresh detail first and offers more entries.
 */
class MoreBottomDialog(context: Context, private val fromList: Boolean) :
    BaseBottomSheetDialog(context) {

    /**
     * Gets the tapped entry id and the adapter's current item; when null, a tap only dismisses the
     * sheet.
     */
    private var itemClickListener: DetailInfoBottomItemClickListener? = null
    private var adapter: DialogAdapter? = null
    /**
     * Loading dialog for detail mode; it is created once, reused on later setData calls and
     * dismissed when a response arrives.
     */
    private var dialog: Dialog? = null
    /**
     * fetchDetail runs only when this is non-null, so it has to be set before setData in detail
     * mode.
     */
    var lifecycleOwner: LifecycleOwner? = null
    private lateinit var mBinding: ClouddocBottomSheetBinding
    /**
     * Sent as sourcePage in the convert tracking event, so it must be set before the entry list is
     * built.
     */
    private var fileSource: String = ""

    fun setItemClickListener(listener: DetailInfoBottomItemClickListener) {
        this.itemClickListener = listener
    }

    override fun getContentLayoutResId() = R.layout.clouddoc_bottom_sheet
    /**
     * Binds the inflated content. The adapter is created only if absent, so a repeated inflate
     * keeps the same adapter and its data.
     */
    override fun onFinishInflate(contentView: View) {
        mBinding = ClouddocBottomSheetBinding.bind(contentView)
        mBinding.btnCancel.setOnClickListener {
            dismiss()
        }
        if (adapter == null) adapter = DialogAdapter()
        // If no RecyclerView with this id is found, the adapter is not attached and no entries
        // appear.
        findViewById<RecyclerView>(R.id.list)?.adapter = adapter
    }

    fun setData(itemData: ListShowItem?) {
        // In list mode a null item still shows the sheet, but the header and entries are left as
        // they were.
        if (fromList) {
            if (itemData != null) {
                this.mBinding.name.text = itemData.name
                this.mBinding.detailInfoIcon.setImageResource(itemData.icon)
                val list = createSheetDataList(itemData)
                adapter?.setData(list)
                adapter?.data = itemData
            }
            show()
        } else {
            // Show a loading dialog while the latest file detail is fetched
            if (dialog == null) {
                dialog = SiriusLoading.Builder(context).create()
            }
            dialog?.show()
            // A null item in detail mode shows the loading dialog but starts no fetch.
            itemData?.let {
                fetchDetail(it) { fileData ->
                    fileData?.let {
                        mBinding.name.text = fileData.name
                        this.mBinding.detailInfoIcon.setImageResource(fileData.icon)
                        val list = createSheetDataList(fileData)
                        adapter?.setData(list)
                        adapter?.data = fileData
                    }
                }
            }
        }
    }

    /**
     * Entries are added in a fixed order: convert, share, star, rename and move, detail, the two
     * other-app entries, then remove or delete. Null is returned only for a null item.
     */
    private fun createSheetDataList(itemData: ListShowItem?): List<MoreSheetData>? {
        if (itemData == null) return null
        val list = mutableListOf<MoreSheetData>()

        if (itemData.canConvert) {
            // Only the doc and excel types get a convert entry. Other convertible types get none,
            // but the tracking event below is still sent.
            val fileType = mapNormalToLxFileType(itemData.name)
            val fileExtension = findFileExtension(itemData.name) ?: ""
            if (fileType == "doc") {
                list.add(MoreSheetData(
                    id = MoreSheetKey.TRANS_TO_LX.id,
                    icon = R.drawable.yunwendang_zhuanweizaixianwendang_20,
                    value = getString(R.string.common__t_trans_to_lx_doc)
                ))
            } else if (fileType == "excel") {
                list.add(MoreSheetData(
                    id = MoreSheetKey.TRANS_TO_LX.id,
                    icon = R.drawable.yunwendang_zhuanweizaixianwendang_20,
                    value = getString(R.string.common__t_trans_to_lx_excel)
                ))
            }
            // Sent each time a list is built for a convertible item, so every setData call in list
            // mode and every successful fetch sends one.
            EventTracker.trackEvent(
                "app_disk_previewFiles_convert",
                mapOf(
                    "operaType" to "buttonShow",
                    "fileExt" to fileExtension,
                    "sourcePage" to fileSource,
                )
            )
        }

        // Share and star appear only in detail mode. The star label and icon follow the item's
        // current star state, so a starred item offers unstar.
        if (!fromList) {
            list.add(
                MoreSheetData(
                    id = MoreSheetKey.SHARE.id,
                    icon = R.drawable.yunwendang_fenxiang_20,
                    value = getString(R.string.common__t_share)
                )
            )

            if (itemData.star) {
                list.add(
                    MoreSheetData(
                        id = MoreSheetKey.STAR.id,
                        icon = R.drawable.yunwendang_quxiaoshouzang_20,
                        value = getString(R.string.cloud__t_unstar)
                    )
                )
            } else {
                list.add(
                    MoreSheetData(
                        id = MoreSheetKey.STAR.id,
                        icon = R.drawable.yunwendang_shouzang_20,
                        value = getString(R.string.cloud__t_star)
                    )
                )
            }

        }

        // In recently, collection or shared views, rename depends only on canRename and move is
        // never offered. Elsewhere, canDeleteAndMove adds both rename and move; without it,
        // canRename adds rename alone. For example, a folder item with canDeleteAndMove false and
        // canRename true gets only rename.
        if (itemData.isRecently || itemData.isCollection || itemData.isShare) {
            if (itemData.canRename) {
                list.add(
                    MoreSheetData(
                        id = MoreSheetKey.RENAME.id,
                        icon = R.drawable.yunwendang_zhongmingming_20,
                        value = getString(R.string.cloud__t_rename)
                    )
                )
            }
        } else {
            if (itemData.canDeleteAndMove) {
                list.add(
                    MoreSheetData(
                        id = MoreSheetKey.RENAME.id,
                        icon = R.drawable.yunwendang_zhongmingming_20,
                        value = getString(R.string.cloud__t_rename)
                    )
                )
                list.add(
                    MoreSheetData(
                        id = MoreSheetKey.MOVETO.id,
                        icon = R.drawable.yunwendang_yidongzhi_20,
                        value = getString(R.string.cloud__t_move_to)
                    )
                )
            } else if (itemData.canRename) {
                list.add(
                    MoreSheetData(
                        id = MoreSheetKey.RENAME.id,
                        icon = R.drawable.yunwendang_zhongmingming_20,
                        value = getString(R.string.cloud__t_rename)
                    )
                )
            }
        }
        // Detail is added for every item and carries a tint, which selects the tinted drawable
        // path in doBind.
        list.add(
            MoreSheetData(
                id = MoreSheetKey.DETAIL.id,
                icon = R.drawable.yunwendang_xiangxixinxi_20,
                value = getString(R.string.cloud__t_detail),
                iconTintColor = R.color.color_fill_8
            )
        )
        // Open with other app and share with other app are offered only in detail mode and only
        // for items whose isLxFile is false.
        if (!fromList && !itemData.isLxFile) {
            list.add(
                MoreSheetData(
                    id = MoreSheetKey.OPEN_WITH_OTHER.id,
                    icon = R.drawable.gonggong_qitayingyong_20,
                    value = getString(R.string.common__t_open_with_other_app)
                )
            )
            list.add(
                MoreSheetData(
                    id = MoreSheetKey.SHARE_WITH_OTHER.id,
                    icon = R.drawable.yunwendang_fenxiang_20,
                    value = getString(R.string.common__t_share_with_other_app)
                )
            )
        }

        // In list mode, recently and shared items get remove instead of delete, and collection
        // items get neither. Other items get delete when canDeleteAndMove is true or the bizCode
        // is PERSONAL. In detail mode the same delete condition applies with no collection check,
        // so a personal collection item shows delete there but nothing in list mode.
        if (fromList) {
            if (itemData.isRecently || itemData.isShare) {
                list.add(
                    MoreSheetData(
                        id = MoreSheetKey.REMOVE.id,
                        icon = R.drawable.gonggong_yichu_20,
                        value = getString(R.string.cloud__t_remove),
                        iconTintColor = R.color.color_fill_8
                    )
                )
            } else if (!itemData.isCollection && (itemData.canDeleteAndMove || itemData.bizCode == BizCode.PERSONAL)) {
                list.add(
                    MoreSheetData(
                        id = MoreSheetKey.DELETE.id,
                        icon = R.drawable.gonggong_shanchu_20,
                        value = getString(R.string.cloud__t_delete)
                    )
                )
            }
        } else if (itemData.canDeleteAndMove || itemData.bizCode == BizCode.PERSONAL) {
            list.add(
                MoreSheetData(
                    id = MoreSheetKey.DELETE.id,
                    icon = R.drawable.gonggong_shanchu_20,
                    value = getString(R.string.cloud__t_delete)
                )
            )
        }
        return list
    }

    /**
     * Shared items are fetched by id alone, and other items by bizCode, parentId and id. In both
     * branches the loading dialog is dismissed first. On success the sheet is shown and the result
     * is converted with the original item's bizCode. On failure a toast shows the server message
     * or a fallback title, and the sheet is dismissed.
     */
    private fun fetchDetail(resource: ListShowItem, action: (ListShowItem?) -> Unit) {
        lifecycleOwner?.run {
            if (resource.isShare) {
                CloudFileUtil
                    .getShareFileDetailById(resource.id)
                    .observe(this) { res ->
                        if (dialog != null) {
                            dialog?.dismiss()
                        }
                        if (res.isSuccess) {
                            show()
                            action(res.data?.toListShowItem(resource.bizCode))
                        } else {
                            Toasty.normal(
                                context,
                                res.message ?: getString(R.string.cloud__t_error_dialog_title)
                            ).show()
                            dismiss()
                        }
                    }
            } else {
                CloudFileUtil
                    .getFileDetailById(resource.bizCode, resource.parentId, resource.id)
                    .observe(this) { res ->
                        if (dialog != null) {
                            dialog?.dismiss()
                        }
                        if (res.isSuccess) {
                            show()
                            action(res.data?.toListShowItem(resource.bizCode))
                        } else {
                            Toasty.normal(
                                context,
                                res.message ?: getString(R.string.cloud__t_error_dialog_title)
                            ).show()
                            dismiss()
                        }
                    }
            }
        }
    }


    companion object {
        /**
         * fromList defaults to false, so a call without it fetches detail. A null action registers
         * no listener.
         */
        fun show(
            context: Context,
            lifecycleOwner: LifecycleOwner,
            itemData: ListShowItem,
            fromList: Boolean = false,
            fileSource: String,
            action: ((Int, ListShowItem?) -> Unit)? = null
        ) {
            MoreBottomDialog(context, fromList).apply {
                action?.run {
                    setItemClickListener(object : DetailInfoBottomItemClickListener {
                        override fun onItemClick(id: Int, resource: ListShowItem?) {
                            action.invoke(id, resource)
                        }
                    })
                }
                // Both fields are set before setData, because the entry list reads fileSource and
                // the detail fetch needs lifecycleOwner.
                this.fileSource = fileSource
                this.lifecycleOwner = lifecycleOwner
                setData(itemData)
            }
        }
    }

    /**
     * An inner class, so a row click can dismiss the sheet and reach the outer itemClickListener.
     */
    inner class DialogAdapter : BaseRecyclerAdapter<MoreSheetData>() {
        /**
         * The item the entries act on. It is set right after the entries and passed back to the
         * listener on each tap.
         */
        var data: ListShowItem? = null

        /**
         * The event name follows the star state the item holds at tap time, so a starred item
         * records cancel. For Lx files the fileType comes from the first non-null record among
         * recently, share and collection, and otherwise from file. Other items record folder or
         * file, and a null type becomes an empty string.
         */
        private fun starTrack(data: ListShowItem?) {
            data?.let {
                val fileType = if (it.isLxFile) {
                    when {
                        data.recentlyRecord != null -> data.recentlyRecord?.fileType
                        data.shareInfo != null -> data.shareInfo?.fileType
                        data.collectionRecord != null -> data.collectionRecord?.fileType
                        else -> data.file?.fileType
                    }
                } else {
                    if (data.isDir) {
                        "folder"
                    } else {
                        "file"
                    }
                }.orEmpty()
                EventTracker.trackEvent(
                    if (data.star) {
                        "app_disk_cancel_favorites"
                    } else {
                        "app_disk_add_favorites"
                    },
                    mapOf(
                        "fileType" to fileType,
                        "sourcePage" to "disk_file_preview",
                    )
                )
            }
        }

        override fun doBind(holder: BaseViewHolder, position: Int, itemData: MoreSheetData, viewType: Int) {
            with(holder.itemView) {
                // The "new" marker on the convert entry is shown until it has been clicked once
                if (itemData.id == MoreSheetKey.TRANS_TO_LX.id) {
                    // The flag is read on every bind, so the new marker disappears once the
                    // convert entry has been tapped and the list is bound again.
                    if (KVBool("KV_CLOUD_DISK_CONVERT_TO_LX_NEW_HAS_SHOW", false).get()) {
                        findViewById<ImageView>(R.id.right_icon).visibility = View.GONE
                    } else {
                        findViewById<ImageView>(R.id.right_icon).visibility = View.VISIBLE
                    }
                } else {
                    findViewById<ImageView>(R.id.right_icon).visibility = View.GONE
                }
                // A nonzero iconTintColor selects the tinted drawable. Only detail and remove set
                // one here, so every other entry uses its plain drawable.
                if (itemData.iconTintColor != 0) {
                    findViewById<ImageView>(R.id.left_drawable).setImageDrawable(
                        tintSvg(itemData.icon, itemData.iconTintColor)
                    )
                } else {
                    findViewById<ImageView>(R.id.left_drawable).setImageDrawable(
                        getDrawable(itemData.icon)
                    )
                }
                findViewById<TextView>(R.id.value).text = itemData.value
                // The sheet is dismissed before the listener runs. The convert flag and the star
                // tracking happen after the listener returns, and the tracking reads the adapter's
                // current item.
                setOnClickListener {
                    dismiss()
                    itemClickListener?.onItemClick(itemData.id, data)
                    if (itemData.id == MoreSheetKey.TRANS_TO_LX.id) {
                        KVBool("KV_CLOUD_DISK_CONVERT_TO_LX_NEW_HAS_SHOW", false).put(true)
                    }
                    if (itemData.id == MoreSheetKey.STAR.id) {
                        starTrack(data)
                    }
                }
            }
        }

        /**
         * Every entry uses the same row layout, whatever the viewType.
         */
        override fun getView(parent: ViewGroup, viewType: Int) =
            inflate(R.layout.clouddoc_bottom_sheet_item_with_icon, parent)

    }

}
