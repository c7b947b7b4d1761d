/*
 * Shows a bottom sheet listing accounts for scan login, with a check mark on the selected one. The
 * constructor's users list is given to the inner adapter in onViewCreated. Each holder binds one
 * User and shows the check when its email matches currentSelectedUser. A tap first calls the
 * optional external listener, then stores the new selection, rebinds the rows and dismisses the
 * sheet after 100 ms.
 */
package com.netease.android.flamingo.login.scan

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

import com.netease.android.core.UIThreadHelper
import com.netease.android.flamingo.common.account.db.User
import com.netease.android.flamingo.common.ext.load
import com.netease.android.flamingo.databinding.AppItemScanLoginSelectBinding
import com.netease.android.flamingo.databinding.AppLayoutScanLoginSelectOtherBinding
import com.netease.android.flamingo.im.adapter.BaseAdapter
import com.netease.android.flamingo.im.adapter.holder.BaseViewBindingHolder
import com.netease.android.flamingo.resource.dialog.CommonBottomSheetDialog

class ScanLoginSelectOtherBottomDialog(private val users: List<User>, private var currentSelectedUser: User?) : CommonBottomSheetDialog() {

    /**
     * This is assigned in onCreateView, so initList and getContentView only work after that point.
     */
    private lateinit var binding: AppLayoutScanLoginSelectOtherBinding

    /**
     * The adapter is created lazily because requireContext throws if the dialog is not yet
     * attached.
     */
    private val adapter: MAdapter by lazy {
        MAdapter(this.requireContext())
    }

    private val layoutManager: LinearLayoutManager by lazy {
        LinearLayoutManager(this.requireContext())
    }

    private fun initList() {
        binding.rv.layoutManager = layoutManager
        binding.rv.adapter = this.adapter
        this.adapter.setData(users)
    }

    /**
     * notifyDataSetChanged re-runs bind, which moves the check to the tapped row. The 100 ms delay
     * lets that change show before the dismiss, and dismissAllowingStateLoss avoids an exception
     * if state was already saved.
     */
    private fun onItemClick(itm: User) {
        this.currentSelectedUser = itm
        adapter.notifyDataSetChanged()
        UIThreadHelper.postDelayed({
            dismissAllowingStateLoss()
        }, 100)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = AppLayoutScanLoginSelectOtherBinding.inflate(inflater, container, false)
        return binding.root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initList()
    }

    override fun getContentView(): View {
        return binding.clContainer
    }

    override fun getWindowHeight(): Int {
        return 0
    }

    inner class MAdapter(context: Context) : BaseAdapter<User>(context) {
        override fun getItemCount(): Int {
            // The header count is 0, so the item count equals the list size and each adapter
            // position is a direct listData index.
            return listData.size + getHeaderCount()
        }

        override fun getHeaderCount(): Int {
            return 0
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val itemBinding = AppItemScanLoginSelectBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            return MHolder(context, itemBinding)
        }

        override fun getData(dataPosition: Int): User {
            return listData[dataPosition]
        }

        /**
         * Every position is treated as a data row; the cast holds because onCreateViewHolder only
         * creates MHolder.
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, pos: Int) {
            when {
                else -> {
                    (holder as MHolder).bind(listData[pos])
                }
            }
        }
    }

    inner class MHolder(context: Context, itemBinding: ViewBinding) :
        BaseViewBindingHolder(context, itemBinding) {

        private lateinit var item: User
        private lateinit var itemBinding: AppItemScanLoginSelectBinding

        /**
         * The cast expects an AppItemScanLoginSelectBinding, which is what onCreateViewHolder
         * passes in.
         */
        override fun initBinding(binding: ViewBinding) {
            this.itemBinding = binding as AppItemScanLoginSelectBinding
        }

        fun bind(itm: User) {
            this.item = itm
            this.itemBinding.let {
                it.ivAvatar.load(itm.avatarUrl, itm.nickname, itm.email, null, false)
                it.tvName.text = item.name ?: ""
                it.tvEmail.text = item.email
                it.tvCompany.text = item.orgName ?: ""
                // The selection is matched by email rather than object identity, so another User
                // instance with the same email still shows as checked.
                it.ivCheck.isVisible = item.email == currentSelectedUser?.email
                // The external listener is called before the internal selection update; both
                // receive the item bound most recently.
                it.root.setOnClickListener {
                    onItemClickListener?.onItemSelect(this.item)
                    onItemClick(this.item)
                }
            }
        }
    }

    interface OnItemClickListener {

        fun onItemSelect(user: User)
    }

    /**
     * This listener is optional; if it is never set, a tap still updates the selection and
     * dismisses the sheet.
     */
    private var onItemClickListener: OnItemClickListener? = null

    fun setOnItemClickListener(lis: OnItemClickListener) {
        onItemClickListener = lis
    }
}
