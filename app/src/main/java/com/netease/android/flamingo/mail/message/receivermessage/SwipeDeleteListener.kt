package com.netease.android.flamingo.mail.message.receivermessage

import android.view.View
import com.netease.android.core.base.ui.adapter.BaseViewHolder
import com.netease.android.core.views.recycleritem.SwipeMenuLayoutAndRight
import com.netease.android.flamingo.mail.R
import com.netease.android.flamingo.mail.data.model.MessageListModel

/**
 * Confirmed delete from the swipe menu: closes the menu and deletes this row's mail through the
 * adapter (moved to the deleted folder, or deleted forever in folder 4).
 */
class SwipeDeleteListener(
    val holder: BaseViewHolder,
    val adapter: MailMessageAdapter,
    val itemData: MessageListModel
) : View.OnClickListener {

    override fun onClick(v: View?) {
        holder.getView<SwipeMenuLayoutAndRight>(R.id.swipeLayout).smoothClose()
        adapter.deleteMail(listOf(itemData))
    }
}
