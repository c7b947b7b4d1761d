/*
 * Adapts a MessageListModel list whose rows all show one MailHeaderView, built once with the two
 * click callbacks. getView hands back that single view for any parent or type, doBind leaves it
 * untouched, and the public methods pass visibility and stranger data straight to the header view.
 */
package com.netease.android.flamingo.mail.message.receivermessage

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.netease.android.core.base.ui.adapter.BaseRecyclerAdapter
import com.netease.android.core.base.ui.adapter.BaseViewHolder
import com.netease.android.flamingo.common.export.mail.PriorityInfo
import com.netease.android.flamingo.common.model.MailAddress
import com.netease.android.flamingo.mail.data.model.MessageListModel
import com.netease.android.flamingo.mail.views.MailHeaderView

class MailHeaderAdapter(
    val context: Context,
    val jumpStrangerListAct: (List<MailAddress>) -> Unit,
    val clickPriorityAct: (PriorityInfo) -> Unit
) :
    BaseRecyclerAdapter<MessageListModel>() {

    /**
     * An Android View can have only one parent, so this instance can fill only one attached row at
     * a time; it spans the parent's width and wraps its height.
     */
    private val headerView: MailHeaderView = MailHeaderView(context, jumpStrangerListAct, clickPriorityAct).apply {
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    /**
     * Nothing is bound here; the header's content comes from the forwarding methods below.
     */
    override fun doBind(holder: BaseViewHolder, position: Int, itemData: MessageListModel, viewType: Int) {
    }

    override fun getView(parent: ViewGroup, viewType: Int): View {
        return headerView
    }

    fun getViewHeight(): Int {
        return headerView.getViewHeight()
    }


    /**
     * 初始化重要邮件和陌生人的显示隐藏
     */
    fun initMarkViewVisible() {
        headerView.initMarkViewVisible()
    }

    fun setStrangerData(list: List<MailAddress>, canShowFilter: Boolean) {
        headerView.setStrangerData(list, canShowFilter)
    }

    fun showStrangerView(show: Boolean, canShowFilter: Boolean) {
        headerView.showStrangerView(show, canShowFilter)
    }
}
