/*
 * Shows mail recipients in a bottom sheet, grouped by read status. The list in modelList is
 * counted into three header labels, and the tab selected in filterLayout picks which subset goes
 * to the adapter. create() sets the list and the refresh callback before any view exists.
 * bindList() runs again on every tab change and every setData call, but it does nothing while no
 * view is bound. Tapping the tips row forwards the click to the refresh callback.
 */
package com.netease.android.flamingo.mail.message.detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.netease.android.core.base.ui.adapter.BaseRecyclerAdapter
import com.netease.android.core.base.ui.adapter.BaseViewHolder
import com.netease.android.core.util.TimeFormatter
import com.netease.android.flamingo.mail.R
import com.netease.android.flamingo.mail.data.model.MailReadStatusModel
import com.netease.android.flamingo.mail.databinding.MailDialogFragmentReadStatusBinding

/**
 * 已读状态弹窗：按已读/未读/未知分组列出收件人，点提示行可刷新
 */
class ReadStatusDialogFragment : BottomSheetDialogFragment() {

    /**
     * This is cleared in onDestroyView, so bindList skips its work while no view exists. The data
     * stays in modelList and is drawn the next time onCreateView runs.
     */
    private var binding: MailDialogFragmentReadStatusBinding? = null
    private var modelList: List<MailReadStatusModel> = emptyList()
    private var refreshListener: View.OnClickListener? = null
    private val adapter = ReadStatusAdapter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = MailDialogFragmentReadStatusBinding.inflate(inflater, container, false)
        this.binding = binding
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        binding.recyclerView.adapter = adapter
        binding.filterLayout.configTabLayoutConfig {
            // Each change of tab re-runs bindList, which refreshes the counts and swaps the
            // adapter to the subset for the new index.
            onSelectIndexChange = { _, _, _, _ -> bindList() }
        }
        binding.tipsGroup.setOnClickListener { onRefreshClick(this, it) }
        // This first bind shows the list passed to create(), or the list from a setData call made
        // before the view existed.
        bindList()
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /** 刷新后更新列表 */
    fun setData(list: List<MailReadStatusModel>?) {
        // A null list is treated as empty, so all three counts read 0 and the empty page is shown.
        modelList = list ?: emptyList()
        bindList()
    }

    private fun bindList() {
        val binding = binding ?: return
        binding.tipsGroup.text = ReadStatusHelper.formatReadContent(modelList)
        binding.tvReaded.text = "${getString(R.string.mail__t_already_read_person)} ${ReadStatusHelper.countRead(modelList)}"
        binding.tvUnread.text = "${getString(R.string.mail__t_unread_person)} ${ReadStatusHelper.countUnread(modelList)}"
        binding.tvUnknown.text = "${getString(R.string.mail__t_unknown_person)} ${ReadStatusHelper.countUnknown(modelList)}"
        // Tab index 1 shows unread recipients and index 2 shows unknown ones. Index 0, or any
        // other index, falls through to the read list.
        val shown = when (binding.filterLayout.currentItemIndex) {
            1 -> ReadStatusHelper.fetchUnReadList(modelList)
            2 -> ReadStatusHelper.fetchUnKnowList(modelList)
            else -> ReadStatusHelper.fetchReadList(modelList)
        }
        adapter.setData(shown)
        // An empty subset switches to the empty state instead of leaving a blank list. For
        // example, this happens on the unread tab when every recipient has read the mail.
        if (shown.isEmpty()) {
            binding.pageStatusLayout.showEmpty(null)
        } else {
            binding.pageStatusLayout.showContent()
        }
    }

    class ReadStatusAdapter : BaseRecyclerAdapter<MailReadStatusModel>() {
        override fun getView(parent: ViewGroup, viewType: Int): View {
            return LayoutInflater.from(parent.context).inflate(R.layout.mail__item_read_status, parent, false)
        }

        override fun doBind(holder: BaseViewHolder, position: Int, itemData: MailReadStatusModel, viewType: Int) {
            // The first non-empty value wins, in this order: displayName, toName, toAddress, then
            // to, else "". For example, a blank displayName with toName "Li" shows "Li".
            val name = itemData.displayName.ifEmpty { itemData.toName.ifEmpty { itemData.toAddress.ifEmpty { itemData.to ?: "" } } }
            (holder.getView(R.id.name) as TextView).text = name
            (holder.getView(R.id.readTime) as TextView).text =
                if (itemData.resultCode == ReadStatusHelper.READ) TimeFormatter.simpleDateFormatYMDHHMMSS(itemData.modifyTime) else ""
            (holder.getView(R.id.status) as TextView).text = ReadStatusHelper.getStatusDesc(itemData.resultCode)
        }
    }

    companion object {
        /**
         * A null list returns null, so no dialog is built. setData, by contrast, turns null into
         * an empty list.
         */
        fun create(list: List<MailReadStatusModel>?, refreshListener: View.OnClickListener): ReadStatusDialogFragment? {
            if (list == null) return null
            return ReadStatusDialogFragment().also {
                it.modelList = list
                it.refreshListener = refreshListener
            }
        }

        /**
         * If no refresh listener was set, the click is ignored.
         */
        @JvmStatic
        fun onRefreshClick(fragment: ReadStatusDialogFragment, v: View) {
            fragment.refreshListener?.onClick(v)
        }
    }
}
