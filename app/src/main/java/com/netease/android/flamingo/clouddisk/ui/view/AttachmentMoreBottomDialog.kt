/*
 * Builds and shows a bottom sheet of actions for one mail attachment, with the attachment's name
 * and file icon at the top. The companion `show` creates the dialog, wraps an optional lambda as
 * the click listener, copies three flags (`onlySave`, `hasDown`, `isInEml`) into it, then calls
 * `setData`. `setData` turns those flags and the attachment name into an ordered list of
 * `MoreSheetData` rows for the inner adapter. Tapping a row closes the sheet and reports the row's
 * key id together with the attachment to the listener.
 */
package com.netease.android.flamingo.clouddisk.ui.view

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.netease.android.core.base.ui.adapter.BaseRecyclerAdapter
import com.netease.android.core.base.ui.adapter.BaseViewHolder
import com.netease.android.core.extension.getDrawable
import com.netease.android.core.extension.getString
import com.netease.android.flamingo.clouddisk.R
import com.netease.android.flamingo.clouddisk.databinding.ClouddocBottomSheetBinding
import com.netease.android.flamingo.clouddisk.ui.callback.AttachmentBottomItemClickListener
import com.netease.android.flamingo.common.dialog.BaseBottomSheetDialog
import com.netease.android.flamingo.common.export.clouddiskservice.model.MoreSheetData
import com.netease.android.flamingo.common.export.clouddiskservice.model.MoreSheetKey.OPEN_WITH_OTHER
import com.netease.android.flamingo.common.export.clouddiskservice.model.MoreSheetKey.SAVE_TO_PERSONAL_SPACE
import com.netease.android.flamingo.common.export.clouddiskservice.model.MoreSheetKey.SEND_MAIL
import com.netease.android.flamingo.common.export.clouddiskservice.model.MoreSheetKey.SHARE_WITH_OTHER
import com.netease.android.flamingo.common.export.clouddiskservice.model.MoreSheetKey.TRANS_TO_LX
import com.netease.android.flamingo.common.export.clouddiskservice.model.MoreSheetKey.VIEW_MAIL
import com.netease.android.flamingo.common.export.mail.EmailsAttachment
import com.netease.android.flamingo.common.util.mapNormalToLxFileType
import com.netease.android.flamingo.common.util.matchFileIcon
import com.netease.android.flamingo.resource.tool.tintSvg

class AttachmentMoreBottomDialog(context: Context) : BaseBottomSheetDialog(context) {

    private lateinit var mBinding: ClouddocBottomSheetBinding
    /**
     * When true, the send-mail and view-mail rows are left out; these rows are only offered
     * outside an eml file.
     */
    private var onlySave = true
    private var hasDown = false // 是否有缓存
    private var isInEml = false // 是否在eml中的附件
    private var bottomItemClickListener: AttachmentBottomItemClickListener? = null
    private var adapter: DialogAdapter? = null

    override fun getContentLayoutResId(): Int {
        return R.layout.clouddoc_bottom_sheet
    }

    /**
     * Binds the inflated layout and attaches one adapter to the list; the null check keeps an
     * existing adapter if this runs more than once.
     */
    override fun onFinishInflate(contentView: View) {
        mBinding = ClouddocBottomSheetBinding.bind(contentView)
        mBinding.btnCancel.setOnClickListener {
            dismiss()
        }

        if (adapter == null) {
            adapter = DialogAdapter()
        }
        val recyclerView = findViewById<RecyclerView>(R.id.list)
        recyclerView?.adapter = adapter
    }

    /**
     * Reads `mBinding`, so `onFinishInflate` must already have run, or the lateinit access throws.
     * Also reads the three flags, so they must be set before this call, as `show` does.
     */
    fun setData(emailsAttachment: EmailsAttachment) {
        if (adapter != null) {
            // The adapter keeps the attachment so a row click can pass it on; without it the click
            // only dismisses the sheet.
            adapter!!.data = emailsAttachment
        }

        val name = emailsAttachment.attn
        mBinding.name.text = name
        mBinding.detailInfoIcon.setImageResource(matchFileIcon(name))
        adapter?.setData(createSheetDataList(emailsAttachment))
    }

    fun setItemClickListener(itemClickListener: AttachmentBottomItemClickListener) {
        this.bottomItemClickListener = itemClickListener
    }

    /**
     * Row order is the order of the `add` calls. For example, with isInEml false, onlySave true
     * and hasDown true, and a name that maps to "doc", the list is open-with-other, convert to
     * online doc, then save to personal space: three rows.
     */
    private fun createSheetDataList(itemData: EmailsAttachment): List<MoreSheetData> {
        val actions = mutableListOf<MoreSheetData>()
        // Inside an eml only share and open-with-other can appear, and both need a cached copy;
        // with hasDown false the list is empty.
        if (isInEml) {
            if (hasDown) {
                actions.add(
                    MoreSheetData(
                        SHARE_WITH_OTHER.id,
                        R.drawable.gonggong_qitayingyong_20,
                        getString(R.string.common__t_share),
                        R.color.color_fill_8
                    )
                )
                actions.add(
                    MoreSheetData(
                        OPEN_WITH_OTHER.id,
                        R.drawable.gonggong_qitayingyong_20,
                        getString(R.string.common__t_open_with_other_app),
                        R.color.color_fill_8
                    )
                )
            }
        } else {
            if (!onlySave) {
                actions.add(
                    MoreSheetData(
                        SEND_MAIL.id,
                        R.drawable.daohanglan_fasong_20,
                        getString(R.string.common__t_attachment_to_send_mail),
                        R.color.color_fill_8
                    )
                )
                actions.add(
                    MoreSheetData(
                        VIEW_MAIL.id,
                        R.drawable.youxiang_youxiang_20,
                        getString(R.string.common__t_attachment_to_view_mail),
                        R.color.color_fill_8
                    )
                )
            }
            if (hasDown) {
                actions.add(
                    MoreSheetData(
                        OPEN_WITH_OTHER.id,
                        R.drawable.gonggong_qitayingyong_20,
                        getString(R.string.common__t_open_with_other_app),
                        R.color.color_fill_8
                    )
                )
            }
            // Only "doc" and "excel" results add a conversion row, each with its own label; any
            // other result adds none.
            val lxType = mapNormalToLxFileType(itemData.attn)
            if (lxType == "doc") {
                actions.add(
                    MoreSheetData(
                        TRANS_TO_LX.id,
                        R.drawable.yunwendang_zhuanweizaixianwendang_20,
                        getString(R.string.common__t_trans_to_lx_doc)
                    )
                )
            } else if (lxType == "excel") {
                actions.add(
                    MoreSheetData(
                        TRANS_TO_LX.id,
                        R.drawable.yunwendang_zhuanweizaixianwendang_20,
                        getString(R.string.common__t_trans_to_lx_excel)
                    )
                )
            }
            // The save row is added on every path outside an eml, so that list is never empty.
            actions.add(
                MoreSheetData(
                    SAVE_TO_PERSONAL_SPACE.id,
                    R.drawable.yunwendang_cunchudaowangpan_20,
                    getString(R.string.common__t_attachment_save_to_personal_space)
                )
            )
        }
        return actions
    }

    inner class DialogAdapter : BaseRecyclerAdapter<MoreSheetData>() {

        var data: EmailsAttachment? = null

        override fun getView(parent: ViewGroup, viewType: Int): View {
            return inflate(R.layout.clouddoc_bottom_sheet_item_with_icon, parent)
        }

        override fun doBind(
            holder: BaseViewHolder,
            position: Int,
            itemData: MoreSheetData,
            viewType: Int
        ) {
            // Rows are reused by the RecyclerView, so every view state (icon, text, click handler)
            // is set again on each bind.
            holder.itemView.run {
                findViewById<ImageView>(R.id.right_icon).visibility = View.GONE
                // A tint colour of 0 means the row's icon is drawn as is; any other value tints
                // the SVG with that colour.
                if (itemData.iconTintColor != 0) {
                    findViewById<ImageView>(R.id.left_drawable).setImageDrawable(
                        tintSvg(
                            itemData.icon,
                            itemData.iconTintColor
                        )
                    )
                } else {
                    findViewById<ImageView>(R.id.left_drawable).setImageDrawable(getDrawable(itemData.icon))
                }
                findViewById<TextView>(R.id.value).text = itemData.value

                // The sheet closes before the listener runs, so the listener can open new UI
                // without this sheet still on top.
                setOnClickListener {
                    dismiss()
                    data?.also {
                        bottomItemClickListener?.onItemClick(itemData.id, it)
                    }
                }
            }
        }
    }

    companion object {
        /**
         * `action` is optional; without it, rows still close the sheet but report nothing. The
         * flags default to the save-only, not-cached, not-in-eml case.
         */
        fun show(
            context: Context, itemData: EmailsAttachment, onlySave: Boolean = true,
            hasDown: Boolean = false, isInEml: Boolean = false, action: ((Int, EmailsAttachment) -> Unit)? = null
        ) {
            AttachmentMoreBottomDialog(context).also {
                if (action != null) {
                    it.setItemClickListener(object : AttachmentBottomItemClickListener {
                        override fun onItemClick(id: Int, item: EmailsAttachment) {
                            action.invoke(id, item)
                        }
                    })
                }
                // Set before `setData`, because building the rows reads these flags only once, at
                // that point.
                it.onlySave = onlySave
                it.hasDown = hasDown
                it.isInEml = isInEml
                it.setData(itemData)
            }.show()
        }
    }
}
