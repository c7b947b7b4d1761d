package com.netease.android.flamingo.mail.message.receivermessage

import android.view.View
import androidx.lifecycle.LifecycleOwner
import com.netease.android.core.AppContext
import com.netease.android.core.base.ui.adapter.BaseViewHolder
import com.netease.android.core.http.Status
import com.netease.android.core.util.checkNetAndShowErrorToast
import com.netease.android.core.views.recycleritem.SwipeMenuLayoutAndRight
import com.netease.android.flamingo.common.dialog.showIKnownDialog
import com.netease.android.flamingo.common.toastSuccess
import com.netease.android.flamingo.mail.MailConfigManager
import com.netease.android.flamingo.mail.R
import com.netease.android.flamingo.mail.data.model.MessageListModel
import com.netease.android.flamingo.mail.viewmodels.MailInfoViewModel

/**
 * Stick-top part of a mail list cell: the top mark and the swipe option that sets or clears it.
 */
object MessageCellHelper {

    /**
     * Told after a row's top state changed on the server, so the list can re-sort or re-filter.
     */
    interface StickTopListener {
        fun onStickChange()
    }

    /**
     * Folders where top mail is disabled (FilterHelper.disableTopMailFolds) show neither the mark
     * nor the option.
     */
    fun dealCellTop(
        adapter: MailMessageAdapter,
        owner: LifecycleOwner,
        mailInfoViewModel: MailInfoViewModel,
        fid: Int,
        holder: BaseViewHolder,
        itemData: MessageListModel,
        stickTopListener: StickTopListener
    ) {
        val canTop = FilterHelper.canShowTopMail(fid)
        holder.setGone(R.id.iv_top, !(canTop && itemData.isTop))
        holder.setGone(R.id.v_mail_top_opt, !canTop)
        if (!canTop) {
            return
        }
        holder.setText(
            R.id.tv_top_text,
            AppContext.getString(if (itemData.isTop) R.string.mail__cancel_stick_top else R.string.mail__stick_top)
        )
        holder.getView<View>(R.id.v_mail_top_opt).setOnClickListener(
            StickTopClickListener(
                adapter, owner, mailInfoViewModel, holder.adapterPosition, holder, itemData, stickTopListener
            )
        )
    }

    /**
     * Asks the server for the opposite of the row's current top state. The local flag changes only
     * after success; FA_OVERFLOW means the folder's top limit is reached.
     */
    @JvmStatic
    fun onTopOptClick(
        position: Int,
        holder: BaseViewHolder,
        mailInfoViewModel: MailInfoViewModel,
        itemData: MessageListModel,
        owner: LifecycleOwner,
        stickTopListener: StickTopListener,
        adapter: MailMessageAdapter,
        view: View
    ) {
        holder.getView<SwipeMenuLayoutAndRight>(R.id.swipeLayout).smoothClose()
        if (!checkNetAndShowErrorToast()) {
            return
        }
        val toTop = !itemData.isTop
        mailInfoViewModel.markMessageTopState(itemData, toTop).observe(owner) {
            if (it.status == Status.SUCCESS) {
                itemData.setTop(toTop)
                toastSuccess(
                    AppContext.getString(if (toTop) R.string.mail__s_top_msg_success else R.string.mail__s_top_msg_cancel)
                )
                val currentPosition = holder.adapterPosition
                if (currentPosition in 0 until adapter.itemCount) {
                    adapter.notifyItemChanged(currentPosition)
                }
                stickTopListener.onStickChange()
            } else if (it.code == "FA_OVERFLOW") {
                AppContext.currentActivity?.let { activity ->
                    val folderName = FoldData.foldNameMap[itemData.fid]
                    val topLimit = MailConfigManager.mailBoxConfig.topLimit.toString()
                    showIKnownDialog(
                        activity,
                        AppContext.getString(R.string.mail__warn_top_over_flow).format(folderName, topLimit),
                        ""
                    )
                }
            }
        }
    }
}
