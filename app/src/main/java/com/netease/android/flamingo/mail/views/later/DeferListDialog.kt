/*
 * Shows a bottom sheet listing deferred mails, with the still-pending ones first and the overdue
 * ones grouped at the end under a sticky header. reorderData sorts the list by defer time, moves
 * expired items to the tail and records expiredCount. The StickyDecoration reads that count and
 * the dialog's own list copy to place and label the header. The "all done" button sends the whole
 * list to MailInfoViewModel.markDefer and watches the result through the given LifecycleOwner. On
 * success the dialog closes and tells the callback.
 */
package com.netease.android.flamingo.mail.views.later

import android.content.Context
import android.graphics.Color
import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.netease.android.core.AppContext
import com.netease.android.core.http.Resource
import com.netease.android.core.log.Logger
import com.netease.android.core.util.DensityUtils
import com.netease.android.flamingo.common.toastFailure
import com.netease.android.flamingo.common.toastSuccess
import com.netease.android.flamingo.common.track.EventTracker
import com.netease.android.flamingo.common.ui.library.stickydecoration.StickyDecoration
import com.netease.android.flamingo.mail.R
import com.netease.android.flamingo.mail.data.model.MessageListModel
import com.netease.android.flamingo.mail.message.receivermessage.MailMessageAdapter
import com.netease.android.flamingo.mail.viewmodels.MailInfoViewModel

/**
 * The dataList argument is reordered in place, so the caller's list changes too, and the given
 * adapter is rebound to this dialog's own copy.
 */
class DeferListDialog(
    context: Context,
    private val lifecycleOwner: LifecycleOwner,
    private val mailInfoViewModel: MailInfoViewModel,
    dataList: MutableList<MessageListModel>,
    deferMailMessageAdapter: MailMessageAdapter,
    private var deferListDialogCallBack: DeferListDialogCallBack?
) : BottomSheetDialog(context) {
    private var adapter: MailMessageAdapter

    /**
     * The dialog's own copy of the items, which the adapter, the header count and buildHeaderText
     * all index into.
     */
    private var dataList: MutableList<MessageListModel>? = mutableListOf()

    /**
     * Starts at Int.MAX_VALUE but the init block resets it through reorderData. It holds the
     * number of expired items, which sit at the end of dataList.
     */
    var expiredCount = Int.MAX_VALUE
    private var stickyDecoration: StickyDecoration? = null

    val layoutManager by lazy {
        LinearLayoutManager(
            this@DeferListDialog.context,
            RecyclerView.VERTICAL,
            false
        )
    }

    interface DeferListDialogCallBack{
        fun onAllDeferDone()
        fun onCancel()
    }

    /**
     * Reordering must happen before the copy so that expired items are already at the tail when
     * the adapter and decoration read the list.
     */
    init {
        reorderData(dataList)
        this.dataList?.addAll(dataList)
        this.adapter = deferMailMessageAdapter
        this.adapter.setData(this.dataList)
        setCancelable(true)
        initContentView()
    }

    private fun initContentView() {
        behavior.apply {
            // Opens fully expanded and skips the collapsed state, so a downward drag hides the
            // sheet directly.
            this.state = BottomSheetBehavior.STATE_EXPANDED
            skipCollapsed = true
            isHideable = true
            addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                override fun onStateChanged(bottomSheet: View, newState: Int) {
                }

                override fun onSlide(bottomSheet: View, slideOffset: Float) {}
            })
        }
        setContentView(R.layout.dialog_defer_list)
        setCustomBackground()
        // These lookups only find views after setContentView above, and the ?.let skips wiring if
        // the RecyclerView is absent.
        findViewById<RecyclerView>(R.id.defer_dialog_rv)?.let {
            it.layoutManager = layoutManager
            it.adapter = adapter
            initDecoration(it)
        }
        findViewById<View>(R.id.deferClose)?.setOnClickListener(::onCloseClick)
        findViewById<View>(R.id.defer_all_done)?.setOnClickListener(::onAllDoneClick)
    }


    private fun onAllDoneClick(view: View) {
        EventTracker.trackEvent("click_todo_iconPage_set_as_completed")
        // Marks every item currently listed, expired or not. The LiveData result is handled once
        // per emission by onMarkDeferResult.
        dataList?.let {
            mailInfoViewModel.markDefer(
                it,
                false,
                false,
                null
            ).observe(lifecycleOwner) { res -> onMarkDeferResult(res) }
        }
    }

    /**
     * Only on success does the sheet dismiss and fire onAllDeferDone. On failure it stays open
     * with an error toast.
     */
    private fun onMarkDeferResult(res: Resource<*>) {
        if (res.isSuccess) {
            toastSuccess(AppContext.getString(R.string.mail__later_all_dealed))
            this.dismiss()
            deferListDialogCallBack?.onAllDeferDone()
        } else {
            toastFailure(AppContext.getString(R.string.core__s_net_exception_operate_fail))
        }
    }


    private fun initDecoration(rv: RecyclerView) {
        // Removes the old decoration first, so repeated calls from setData do not stack headers.
        stickyDecoration?.let {
            rv.removeItemDecoration(it)
        }
        stickyDecoration = StickyDecoration.Builder
            .init { position: Int -> buildHeaderText(position) }
            .setGroupTextSize(DensityUtils.dip2px(context, 13f))
            .setGroupTextColor(Color.parseColor("#cc262A33"))
            .setGroupBackground(Color.WHITE)
            .setGroupHeight(DensityUtils.dip2px(context, 32f))
            .setHeaderCount(dataList?.size?.minus(expiredCount) ?: 0)
            .setTextSideMargin(DensityUtils.dip2px(context, 16f))
            .build()
        rv.addItemDecoration(stickyDecoration!!)
    }

    /**
     * Returns the overdue label followed by expiredCount for expired rows, such as the label plus
     * "2". It returns null for pending rows, so they get no group header, and any lookup failure
     * also yields null.
     */
    private fun buildHeaderText(position: Int): String? {
        try {
            Logger.e("initDecoration---position:${position}--expiredPosition:$expiredCount")
            val dataModel = dataList?.get(position)
            val isExpired = dataModel?.isDeferExpired() == true
            return if (isExpired) {
                AppContext.getString(R.string.mail__s_over_due) + expiredCount
            } else {
                null
            }
        }catch (e :Exception){
            return null
        }
    }


    private fun onCloseClick(view: View) {
        dismiss()
    }

    private fun setCustomBackground() {
        window?.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
            ?.setBackgroundResource(R.drawable.dialog_bg_white_top_round)
    }

    /**
     * Sorts in place, then moves expired items to the end in their sorted order. Defers [30, 10,
     * 20] with 10 expired become [20, 30, 10] with expiredCount 1.
     */
    fun reorderData(dataList: MutableList<MessageListModel>){
        expiredCount = 0
        //按 defer 时间升序排列,已过期的移到末尾
        dataList.sortWith { item1, item2 ->
            return@sortWith kotlin.run {
                // When both defer values are present they compare ascending. When either is null
                // the comparator returns -1.
                item2.defer?.let { item1.defer?.compareTo(it) } ?: -1
            }
        }
        val deferExpireList = mutableListOf<MessageListModel>()
        val iterator = dataList.iterator()
        while (iterator.hasNext()){
            val it = iterator.next()
            val isExpired = it.isDeferExpired()
            if (isExpired){
                deferExpireList.add(it)
                iterator.remove()
                expiredCount += 1
            }
        }
        dataList.addAll(deferExpireList)
    }

    /**
     * Replaces the contents with a new list, repeating the init ordering, then rebuilds the
     * decoration so the header count matches.
     */
    fun setData(dataList: MutableList<MessageListModel>) {
        this.dataList?.clear()
        reorderData(dataList)
        this.dataList?.addAll(dataList)
        // The adapter receives the reordered argument list, not the internal copy.
        adapter.setData(dataList)
        findViewById<RecyclerView>(R.id.defer_dialog_rv)?.let { initDecoration(it) }
    }


}
