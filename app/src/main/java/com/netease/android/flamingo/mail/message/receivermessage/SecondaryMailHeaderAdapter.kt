/*
 * Shows a single prebuilt SecondaryMailHeaderView as its item view and forwards count, stranger
 * and read-state updates to it. The header is created once from the filter and the callbacks, so
 * each setter changes that same view wherever it is displayed. doBind does nothing because all
 * content arrives through those setters rather than through bound item data.
 */
package com.netease.android.flamingo.mail.message.receivermessage

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.netease.android.core.base.ui.adapter.BaseRecyclerAdapter
import com.netease.android.core.base.ui.adapter.BaseViewHolder
import com.netease.android.flamingo.common.export.mail.PriorityInfo
import com.netease.android.flamingo.common.model.MailAddress
import com.netease.android.flamingo.mail.data.model.MailCountResponse
import com.netease.android.flamingo.mail.data.model.MessageListModel
import com.netease.android.flamingo.mail.views.SecondaryMailHeaderView

class SecondaryMailHeaderAdapter(
    val context: Context,
    val filterState: Int,val markAllReadAction:()->Unit,
    val jumpStrangerListAct: ((MutableList<MailAddress>) -> Unit),
    val clickPriorityAct:((priorityInfo: PriorityInfo)->Unit)
    ) : BaseRecyclerAdapter<MessageListModel>() {

    /**
     * Built eagerly when the adapter is constructed, with layout params that span the parent's
     * width. getView returns this one instance for every view type, so the header is never
     * recreated or re-bound.
     */
    private val headerView= SecondaryMailHeaderView(context,
        false, filterState, markAllReadAction, jumpStrangerListAct, clickPriorityAct).apply { layoutParams = ViewGroup.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT
    ) }

    override fun doBind(
        holder: BaseViewHolder,
        position: Int,
        itemData: MessageListModel,
        extra: Int
    ) {
    }

    override fun getView(parent: ViewGroup, viewType: Int): View {
        return headerView
    }

    fun setMailCountData(
        mailCountResponse: MailCountResponse,
        canClickStranger: Boolean,
        newStrangerNum: Int,
        haveNotReaded: Int
    ) {
        headerView.setMailCountData(mailCountResponse, canClickStranger, newStrangerNum, haveNotReaded)
    }

    fun setStrangerData(listData: MutableList<MailAddress>, isClick: Boolean) {
        headerView.setStrangerData(listData,isClick)
    }

    /**
     * When the caller omits activeFilter, 0 is forwarded to the header.
     */
    fun showReadView(show: Boolean, activeFilter: Int = 0) {
        headerView.showReadView(show,activeFilter)
    }
}
