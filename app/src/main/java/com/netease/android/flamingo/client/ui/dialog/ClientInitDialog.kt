/*
 * Shows a full-height bottom sheet that lists ClientInitModel items as checkable rows, all checked
 * at first, with a select-all box and a confirm button that shows the checked count. Binding
 * happens in onFinishInflate, whose initView creates clientInitAdapter, and setData needs that
 * adapter to exist. Builder.build registers the listener and then calls setData. Each item check
 * change rebuilds checkList from the adapter's data and refreshes the confirm label and select-all
 * box. Confirm dismisses the sheet and passes checkList to the listener only when it holds at
 * least one item.
 */
package com.netease.android.flamingo.client.ui.dialog

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.netease.android.core.extension.getQuantityString
import com.netease.android.core.extension.getString
import com.netease.android.core.log.Logger
import com.netease.android.flamingo.contact.MixedContactSelectAdapter
import com.netease.android.flamingo.client.R
import com.netease.android.flamingo.client.adapter.ClientInitAdapter
import com.netease.android.flamingo.client.databinding.ClientDialogBottomBinding
import com.netease.android.flamingo.client.model.ClientInitModel
import com.netease.android.flamingo.common.dialog.BaseBottomSheetDialog

class ClientInitDialog(context: Context) : BaseBottomSheetDialog(context) {

    private lateinit var clientInitAdapter: ClientInitAdapter
    /**
     * Accessed on confirm with a non-empty selection; as a lateinit property it throws if read
     * before setInitFinishListener runs.
     */
    private lateinit var initFinishListener: InitFinishListener

    private var mBinding: ClientDialogBottomBinding? = null

    /**
     * Filled with every item by setData, then rebuilt from the adapter's checked flags on each
     * item check change.
     */
    private val checkList = ArrayList<ClientInitModel>()

    /**
     * Replaced by the adapter's list on each check change, so the select-all comparison uses the
     * adapter's item count.
     */
    private var dataList: List<ClientInitModel> = ArrayList()

    private fun initView() {
        mBinding?.root?.setPadding(0, 0, 0, 0)
        mBinding?.btnCancel?.setOnClickListener {
            dismiss()
        }
        // The sheet closes first; with nothing checked it closes without calling the listener.
        mBinding?.confirm?.setOnClickListener {
            dismiss()
            if (checkList.isNotEmpty()) {
                initFinishListener.onConfirm(checkList)
            }
        }
        // A click listener drives select-all, so the item listener can set isChecked on this box
        // without toggling every row again.
        mBinding?.bottomCheckBox?.setOnClickListener {
            clientInitAdapter.setSelectAll((it as CheckBox).isChecked)
        }
        clientInitAdapter = ClientInitAdapter()
        clientInitAdapter.setData(dataList)
        mBinding?.rvList?.adapter = clientInitAdapter

        // Posted so it runs after the RecyclerView has laid out its rows, when the last fully
        // visible position is known.
        mBinding?.rvList?.post {
            val lp =
                mBinding?.initAppBar?.getChildAt(0)?.layoutParams as AppBarLayout.LayoutParams
            //获取当前界面最后一个完全可见的item的位置
            val lastItemPosition =
                (mBinding?.rvList?.layoutManager as LinearLayoutManager).findLastCompletelyVisibleItemPosition()
            // With 10 items and row 6 as the last fully visible one, 6 < 9, so the app bar's first
            // child scrolls away with the list; when every row fits, its scroll flags are cleared
            // and it stays in place.
            if (lastItemPosition < dataList.size - 1) {
                Logger.e("true")
                lp.scrollFlags = AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL
            } else {
                Logger.e("false")
                lp.scrollFlags = 0
            }
            // The params are assigned back so the changed scroll flags take effect.
            mBinding?.initAppBar?.getChildAt(0)?.layoutParams = lp
        }
        mBinding?.bottomCheckBox?.setOnCheckedChangeListener(null)
        clientInitAdapter.setItemCheckListener(object : ClientInitAdapter.ItemCheckListener {
            override fun onItemCheckChange() {
                // The selection is recomputed from scratch each time, so checkList matches the
                // adapter's checked flags.
                checkList.clear()
                dataList = clientInitAdapter.getDataList()
                dataList.forEach {
                    if (it.checked) {
                        checkList.add(it)
                    }
                }
                val size = checkList.size
                if (size == 0) {
                    mBinding?.confirm?.text =
                        getString(R.string.client_bottom_dialog_confirm)
                } else {
                    // With 3 checked items the label is the confirm text followed by the formatted
                    // count in parentheses.
                    mBinding?.confirm?.text =
                        getString(R.string.client_bottom_dialog_confirm) + "(" + MixedContactSelectAdapter.formatNumber(
                            size
                        ) + ")"
                }
                // Checked only when every item is checked; with zero items both counts are 0, so
                // it shows checked.
                mBinding?.bottomCheckBox?.isChecked = size == dataList.size
            }
        })
    }

    override fun onFinishInflate(contentView: View) {
        mBinding = ClientDialogBottomBinding.bind(contentView)
        initView()
    }

    /**
     * Sets checked on the caller's own model objects, not on copies.
     */
    fun setData(list: List<ClientInitModel>) {
        for (it in list) {
            it.checked = true
        }
        // dataList gets a copy of the list, but the adapter receives the list that was passed in.
        dataList = ArrayList(list)
        clientInitAdapter.setData(list)
        // Every item starts selected, so checkList receives all of them.
        checkList.addAll(dataList)
        if (dataList.isEmpty()) {
            mBinding?.confirm?.text =
                getString(R.string.client_bottom_dialog_confirm)
        } else {
            mBinding?.confirm?.text =
                getString(R.string.client_bottom_dialog_confirm) + "(" + MixedContactSelectAdapter.formatNumber(
                    dataList.size
                ) + ")"
        }
        // The plural form is chosen by the item count, and String.format then fills that count
        // into it.
        mBinding?.tip?.text = String.format(
            getQuantityString(
                R.plurals.client_bottom_dialog_tip,
                dataList.size
            ), dataList.size
        )
        // Since every item is pre-checked, select-all starts checked whenever the list is
        // non-empty.
        mBinding?.bottomCheckBox?.isChecked = dataList.isNotEmpty()
    }

    override fun show() {
        // Runs after the base show, when the window holds the material sheet container, which is
        // then stretched to full height and expanded so the list opens fully.
        super.show()
        val win = window
        val decorView = win?.decorView
        val bottomSheet = decorView?.findViewById<View>(R.id.design_bottom_sheet)
        val layoutParams = bottomSheet?.layoutParams
        layoutParams?.height = ViewGroup.LayoutParams.MATCH_PARENT
        if (bottomSheet != null) {
            bottomSheet.layoutParams = layoutParams
        }
        bottomSheet?.let { BottomSheetBehavior.from(it).state = BottomSheetBehavior.STATE_EXPANDED }
    }

    override fun getContentLayoutResId(): Int {
        return R.layout.client__dialog_bottom
    }

    override fun shouldMatchScreen(): Boolean {
        return true
    }

    fun setInitFinishListener(listener: InitFinishListener) {
        this.initFinishListener = listener
    }

    interface InitFinishListener {
        fun onConfirm(result: List<ClientInitModel>)
    }

    /**
     * build sets the listener before setData. Both lateinit properties must be set first, or
     * reading them in build throws.
     */
    class Builder(private val context: Context) {

        lateinit var initData: List<ClientInitModel>
        lateinit var listener: InitFinishListener

        fun setData(data: List<ClientInitModel>): Builder {
            this.initData = data
            return this
        }

        fun setInitFinishListener(l: InitFinishListener): Builder {
            this.listener = l
            return this
        }

        fun build(): ClientInitDialog {
            val result = ClientInitDialog(context)
            result.setInitFinishListener(listener)
            result.setData(initData)
            return result
        }
    }
}
