/*
 * Binds each message of a mail thread as a collapsed row showing the sender name and avatar, flag,
 * unread state, attachment icon, summary and relative send date. Each row also holds a fragment
 * container, which gets a freshly generated view id on every bind. The mapping from position to
 * that id is kept in fragmentIds. Tapping a row hides the collapsed content, shows the container
 * and then reports the message through onItemClick.
 */
package com.netease.android.flamingo.mail.message.detail

import android.content.Context
import android.graphics.Bitmap
import android.util.LruCache
import android.util.SparseIntArray
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import com.netease.android.core.base.ui.adapter.BaseRecyclerAdapter
import com.netease.android.core.base.ui.adapter.BaseViewHolder
import com.netease.android.core.extension.autoVisibility
import com.netease.android.core.util.TimeFormatter
import com.netease.android.core.views.AvatarView
import com.netease.android.flamingo.common.model.MailAddress
import com.netease.android.flamingo.contact.ContactDetailsActivity
import com.netease.android.flamingo.mail.R
import com.netease.android.flamingo.mail.data.model.MessageListModel
import com.netease.android.flamingo.mail.message.dealHeadImage
import com.netease.android.flamingo.mail.message.receivermessage.combineMailAddress

import java.lang.ref.WeakReference

class ThreadMessageAdapter(val onItemClick: ((MessageListModel) -> Unit)) :
    BaseRecyclerAdapter<MessageListModel>() {

    /**
     * Maps each adapter position to the id last given to that row's fragment container. Rebinding
     * a position overwrites its entry.
     */
    private val fragmentIds = SparseIntArray()
    private val headCache = LruCache<String, WeakReference<Bitmap>>(300)

    private fun openContactDetail(context: Context, address: MailAddress) {
        ContactDetailsActivity.start(context, address.displayName, address.address)
    }

    override fun getView(parent: ViewGroup, viewType: Int): View =
        inflate(R.layout.mail__item_agreegates, parent)

    override fun doBind(
        holder: BaseViewHolder,
        position: Int,
        itemData: MessageListModel,
        viewType: Int
    ) {
        itemData.from?.let { from ->
            val mailAddress = MailAddress.parseAddress(from)
            holder.setText(R.id.name, combineMailAddress(from))
            val userMailAddresses = listOf(mailAddress)
            dealHeadImage(
                userMailAddresses,
                holder.getView(R.id.avatar) as AvatarView,
                itemData.fromHeadUrlMap
            )
            // The avatar and the name both open the contact page for the same sender.
            holder.getView<View>(R.id.avatar).setOnClickListener {
                openContactDetail(holder.context, mailAddress)
            }
            holder.getView<View>(R.id.name).setOnClickListener {
                openContactDetail(holder.context, mailAddress)
            }
        }

        // The readFlag view is shown only for unread messages. Its image is chosen separately by
        // the red-flag state.
        holder.getView<View>(R.id.readFlag).autoVisibility(!itemData.isRead())
        holder.getView<View>(R.id.attachmentIcon)
            .autoVisibility(!itemData.attachments.isNullOrEmpty(), true)

        (holder.getView(R.id.readFlag) as ImageView).setImageResource(
            if (itemData.isRedFlag()) R.drawable.cell_flag_true else R.drawable.cell_flag_false
        )

        holder.setText(
            R.id.intro,
            itemData.summary.takeUnless { it.isNullOrEmpty() } ?: itemData.subject
        )
        itemData.sentDate?.run {
            holder.setText(R.id.sendDate, TimeFormatter.timeDescriptionFromNow(this))
        }

        val fragmentContainer = holder.getView(R.id.fragment_container) as ViewGroup

        // A new id on every bind means a recycled holder's container never keeps the id of the row
        // it showed before.
        val fragmentId = View.generateViewId()
        fragmentIds.put(position, fragmentId)
        fragmentContainer.id = fragmentId
        // Every bind resets the row to collapsed: item content visible, container gone. This keeps
        // an expanded state from carrying over to a reused holder.
        holder.getView<View>(R.id.item).visibility = View.VISIBLE
        fragmentContainer.visibility = View.GONE

        // The views are switched before onItemClick runs, so the container is already visible when
        // the callback uses it.
        holder.itemView.setOnClickListener {
            holder.getView<View>(R.id.item).visibility = View.GONE
            fragmentContainer.visibility = View.VISIBLE
            onItemClick.invoke(itemData)
        }
    }


    companion object {

        /**
         * 预加载的消息数量
         */
        private const val PRE_LOAD_MESSAGE_COUNT = 1
    }

}
