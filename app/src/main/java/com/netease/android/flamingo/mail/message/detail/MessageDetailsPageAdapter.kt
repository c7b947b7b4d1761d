/*
 * Feeds the mail detail ViewPager2 with one fragment per message, taken from an in-memory list.
 * Each item id is the hashCode of the message id, and containsItem checks against the same values,
 * so FragmentStateAdapter can keep or drop saved fragment state when the list changes. Thread
 * messages open a ConvMessageListFragment and all others open a SingleMessageFragment. The update
 * methods change the stored model in place without notifying the adapter, so pages already created
 * are not redrawn by them.
 */
package com.netease.android.flamingo.mail.message.detail

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.netease.android.flamingo.mail.data.model.MessageListModel
import com.netease.android.flamingo.mail.message.detail.threadmsg.ConvMessageListFragment
import com.netease.android.flamingo.mail.message.receivermessage.isThreadMessage

/*
 * 邮件详情页的 pager adapter，以邮件 id 的 hashCode 作为 item id
 */
class MessageDetailsPageAdapter(
    private val fragmentManager: FragmentManager, lifecycle: Lifecycle
) : FragmentStateAdapter(fragmentManager, lifecycle) {

    private val dataList = ArrayList<MessageListModel>()

    val isEmpty: Boolean
        get() = dataList.isEmpty()

    override fun getItemCount(): Int {
        return dataList.size
    }

    override fun getItemId(position: Int): Long {
        return dataList[position].id.hashCode().toLong()
    }

    override fun containsItem(itemId: Long): Boolean {
        // It rebuilds the full id list on every call, so the cost grows linearly with the number
        // of messages.
        return dataList.map { it.id.hashCode().toLong() }.toLongArray().contains(itemId)
    }

    override fun createFragment(position: Int): Fragment {
        val itemData = dataList[position]
        return if (itemData.isThreadMessage()) {
            ConvMessageListFragment.newInstance(itemData)
        } else {
            SingleMessageFragment.newInstance(
                itemData.id, itemData.subject, itemData.fid, itemData.isRedFlag(), itemData.isRead(), itemData.isTop, itemData
            )
        }
    }

    fun remove(data: MessageListModel) {
        // indexOf matches by equals. A model not in the list is ignored, and nothing is notified.
        dataList.indexOf(data).takeIf { it >= 0 }?.let {
            dataList.removeAt(it)
            notifyItemRemoved(it)
        }
    }

    fun findData(mailId: String): MessageListModel? {
        return dataList.firstOrNull { it.id == mailId }
    }

    /**
     * With append true (the default), new items go after the existing ones; with false, the list
     * is replaced. In both cases the whole pager is refreshed.
     */
    fun setDataList(dataList: List<MessageListModel>, append: Boolean = true) {
        if (append) {
            this.dataList.addAll(dataList)
        } else {
            this.dataList.clear()
            this.dataList.addAll(dataList)
        }

        notifyDataSetChanged()
    }

    fun getItemData(position: Int): MessageListModel? {
        return if (position >= 0 && position < dataList.size) {
            dataList[position]
        } else {
            null
        }
    }

    fun getCurrentFragment(position: Int): Fragment? {
        if (dataList.isEmpty()) {
            return null
        }

        // FragmentStateAdapter tags the fragments it adds as "f" plus the item id. This lookup
        // therefore returns the page's live fragment, or null if it has not been created. The
        // position must be in range whenever the list is not empty.
        return fragmentManager.findFragmentByTag("f" + getItemId(position))
    }

    /**
     * This mutates only the stored model; no page or adapter change is notified.
     */
    fun updateDefer(mailId: String, isDefer: Boolean) {
        findData(mailId)?.let {
            it.setDefer(isDefer)
        }
    }

    fun updateReadStatus(mailId: String, isRead: Boolean) {
        findData(mailId)?.setRead(isRead)
    }

    fun updateRedFlag(mailId: String, isRedFlag: Boolean) {
        findData(mailId)?.setRedFlag(isRedFlag)
    }
}
