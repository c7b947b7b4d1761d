/*
 * Drives a RecyclerView of the messages in one mail thread, where each row either collapses to a
 * summary or expands to host a ThreadMessageFragment with the full message. Callers load rows
 * through setData, appendData or setDataWithOpenFirst. Later changes arrive through dealEvent and
 * dealSessionEvent, which update the shared MessageListModel and then notify with a payload. The
 * payload overload of onBindViewHolder applies that payload to just the affected views. Each row's
 * expand flag and live fragment sit in its ConvMsgItemWrapper, so a full bind rebuilds the row
 * from that state. Expanding adds the fragment through the injected FragmentManager and wires a
 * ThreadExpandCallback so the fragment can push reply, attachment and receiver details back into
 * the row.
 */
package com.netease.android.flamingo.mail.message.detail.threadmsg

import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.graphics.RectF
import android.os.Handler
import android.os.Looper
import com.alibaba.android.arouter.launcher.ARouter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.recyclerview.widget.RecyclerView
import com.netease.android.core.AppContext
import com.netease.android.core.extension.autoVisibility
import com.netease.android.core.extension.dp2px
import com.netease.android.core.extension.onLayoutReady
import com.netease.android.core.runners.OnceRunner
import com.netease.android.core.util.TimeFormatter
import com.netease.android.core.views.guide.EasyGuide
import com.netease.android.flamingo.common.event.TeamCreateEvent
import com.netease.android.flamingo.common.model.MailAddress
import com.netease.android.flamingo.common.track.EventTracker
import com.netease.android.flamingo.common.ui.views.GuideTipsView
import com.netease.android.flamingo.common.util.combineMailAddress
import com.netease.android.flamingo.common.util.fetchMailAddressList
import com.netease.android.flamingo.mail.R
import com.netease.android.flamingo.mail.data.model.MessageListModel
import com.netease.android.flamingo.mail.message.dealHeadImage
import com.netease.android.flamingo.mail.message.detail.messagedetail.TrackAttr
import com.netease.android.flamingo.mail.message.detail.threadmsg.ThreadMsgViewHolder.ConvMsgItemWrapper
import com.netease.android.flamingo.mail.message.event.MessageEvent
import com.netease.android.flamingo.mail.message.event.MessageEventType

/**
 * convID defaults to -1 and is passed as parentConvID to every fragment created on expand. context
 * must be an Activity by the time showMailTeamGuid builds its guide, because it is cast there.
 */
class MsgInThreadAdapter(
    val convID: Long = -1L,
    val context: Context, val mFragmentManager: FragmentManager
) : RecyclerView.Adapter<ThreadMsgViewHolder>() {
    /**
     * Main-thread handler, used only to post the delayed open-first notification.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * One wrapper per row, in adapter position order. Each wrapper carries that row's expand flag
     * and, while expanded, its ThreadMessageFragment, so this list holds all per-row UI state that
     * survives rebinding.
     */
    private val msgListModel = mutableListOf<ConvMsgItemWrapper>()

    /**
     * Inflates the same layout whatever the viewType, and calls the holder's bind once at creation
     * rather than once per position.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ThreadMsgViewHolder {
        val view =
            LayoutInflater.from(context)
                .inflate(R.layout.mail__item_agreegates, parent, false)
        val holder = ThreadMsgViewHolder(view)
        holder.bind()
        return holder
    }

    override fun getItemCount(): Int {
        return msgListModel.size
    }

    /**
     * Uses the hash of the message id as the view type, so RecyclerView only hands a recycled
     * holder to an item whose id hashes the same.
     */
    override fun getItemViewType(position: Int): Int {
        return msgListModel[position].messageListModel.id.hashCode()
    }

    /**
     * Replaces all rows with fresh collapsed wrappers and rebinds the whole list.
     */
    fun setData(msgList: List<MessageListModel>) {
        msgListModel.clear()
        msgListModel.addAll(msgList.map { ConvMsgItemWrapper(it, false) })
        notifyDataSetChanged()
    }

    /**
     * Adds collapsed rows after the existing ones, which keep their expand state, then rebinds the
     * whole list.
     */
    fun appendData(msgList: List<MessageListModel>) {
        msgListModel.addAll(msgList.map { ConvMsgItemWrapper(it, false) })
        notifyDataSetChanged()
    }

    /**
     * Same as setData, then after 100 ms sends the OpenFirstSingleEvent payload to position 0. The
     * payload bind clicks that row if it is still collapsed, which runs the normal expand path in
     * onItemClick.
     */
    fun setDataWithOpenFirst(msgList: List<MessageListModel>) {
        msgListModel.clear()
        msgListModel.addAll(msgList.map { ConvMsgItemWrapper(it, false) })
        notifyDataSetChanged()
        mainHandler.postDelayed(
            {
                sentFirstSingleEvent()
            },
            100
        )
    }

    /**
     * Full bind. Several steps write the same views, so their order decides the result:
     * receiverLayout ends as dealVisiOrGone leaves it, ivTeamFlag as dealTeamCreateClick leaves
     * it, and ivAttachIcon as dealAttachment leaves it. Most steps set both the shown and the
     * hidden case, so a recycled holder carries no state from its previous row.
     */
    override fun onBindViewHolder(holder: ThreadMsgViewHolder, position: Int) {
        msgListModel[position].messageListModel
        val messageWrapper = msgListModel[position]
        // Consume clicks on the detail area so they don't reach the item view
        holder.fragmentContainer.setOnClickListener { onEmptyClick(it) }
        dealNameAndAva(messageWrapper, holder)
        dealReadStatus(messageWrapper, holder)
        dealRedFlag(messageWrapper, holder)
        dealSummary(messageWrapper, holder)
        dealDate(messageWrapper, holder)
        dealTask(messageWrapper, holder)
        dealAddressHandler(messageWrapper, holder)
        dealReceriver(messageWrapper, holder)
        dealReceiverLayoutVisi(messageWrapper, holder)
        dealVisiOrGone(messageWrapper, holder)
        dealClick(messageWrapper, holder, position)
        dealTeamCreateClick(messageWrapper, holder)
        dealSentExtra(messageWrapper, holder)
        dealAttachment(messageWrapper, holder)
        dealSuspiciousSpam(messageWrapper, holder)
    }

    private fun dealSuspiciousSpam(
        messageWrapper: ConvMsgItemWrapper,
        holder: ThreadMsgViewHolder
    ) {
        if (messageWrapper.messageListModel.flags.suspiciousSpam) {
            holder.suspiciousSpam.visibility = View.VISIBLE
        } else {
            holder.suspiciousSpam.visibility = View.GONE
        }
    }

    private fun dealTask(
        messageWrapper: ConvMsgItemWrapper,
        holder: ThreadMsgViewHolder
    ) {
        holder.tvTaskMark.visibility = if (messageWrapper.messageListModel.isTask()) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    private fun dealSentExtra(
        messageWrapper: ConvMsgItemWrapper,
        holder: ThreadMsgViewHolder
    ) {
        // Only toggles visibility; the label text is written by
        // ThreadExpandCallback.showSentExtra. A blank or null sentExtra hides the label, and so
        // does having no fragment.
        if (!messageWrapper.isExpand) {
            holder.label.visibility = View.GONE
        } else {
            val sentExtra = messageWrapper.threadMsgFragment?.fetchSentExtra()
            if (sentExtra.isNullOrBlank()) {
                holder.label.visibility = View.GONE
            } else {
                holder.label.visibility = View.VISIBLE
            }
        }
    }

    private fun dealClick(
        messageWrapper: ConvMsgItemWrapper,
        holder: ThreadMsgViewHolder,
        position: Int
    ) {
        // The listener captures the wrapper and holder of this bind, so a click acts on whatever
        // row was most recently bound to this holder.
        holder.itemView.setOnClickListener {
            onItemClick(this@MsgInThreadAdapter, messageWrapper, holder, it)
        }
    }

    /**
     * Toggles the row. Collapsing hides the detail views and restores the summary, team and
     * attachment icons from the model. It then removes the fragment, allowing state loss, and
     * clears the wrapper's reference, so later binds treat the row as having no fragment.
     * Expanding resets the arrow rotation to 0, shows the header controls and hands off to
     * addMessageDetailsFragment to create a new fragment.
     */
    private fun onItemClick(
        adapter: MsgInThreadAdapter,
        messageWrapper: ConvMsgItemWrapper,
        holder: ThreadMsgViewHolder,
        view: View
    ) {
        if (messageWrapper.isExpand) {
            messageWrapper.isExpand = false
            holder.fragmentContainer.visibility = View.GONE
            holder.intro.visibility = View.VISIBLE
            holder.receiverLayout.visibility = View.GONE
            holder.btReply.visibility = View.GONE
            holder.moreMenu.visibility = View.GONE
            if (messageWrapper.messageListModel.isTeamType()) {
                holder.ivTeamFlag.visibility = View.VISIBLE
            } else {
                holder.ivTeamFlag.visibility = View.GONE
            }
            if (messageWrapper.messageListModel.flags.realAttached
            ) {
                holder.ivAttachIcon.visibility = View.VISIBLE
            } else {
                holder.ivAttachIcon.visibility = View.GONE
            }
            holder.attachmentIcon.visibility = View.GONE
            holder.tvAttachmentCount.visibility = View.GONE
            messageWrapper.threadMsgFragment?.let {
                adapter.mFragmentManager.beginTransaction().remove(it).commitAllowingStateLoss()
            }
            messageWrapper.threadMsgFragment = null

        } else {
            holder.addressHandle.rotation = 0f
            messageWrapper.isExpand = true
            holder.intro.visibility = View.GONE
            holder.receiverLayout.visibility = View.VISIBLE
            holder.btReply.visibility = View.VISIBLE
            holder.moreMenu.visibility = View.VISIBLE
            holder.ivTeamFlag.visibility = View.GONE
            holder.ivAttachIcon.visibility = View.GONE
            adapter.addMessageDetailsFragment(holder, messageWrapper)
        }
    }

    /**
     * The avatar uses the single address parsed from the from field. The shown name comes from
     * fetchMailAddressList, where each address's personal name is replaced by the fromDisplayName
     * entry keyed by that address, if one exists. Example: from lists two addresses and the map
     * has a name only for the second, so only the second shows the mapped name.
     */
    private fun dealNameAndAva(
        messageWrapper: ConvMsgItemWrapper,
        holder: ThreadMsgViewHolder
    ) {
        if (messageWrapper.messageListModel.from != null) {
            val address = MailAddress.parseAddress(messageWrapper.messageListModel.from!!)
            dealHeadImage(
                listOf(address), holder.avatar, messageWrapper.messageListModel.fromHeadUrlMap
            )
            val mailAddressList = fetchMailAddressList(messageWrapper.messageListModel.from!!)
            mailAddressList.forEach { mailAddress ->
                if (messageWrapper.messageListModel.fromDisplayName?.get(mailAddress.address) != null) {
                    mailAddress.personal =
                        messageWrapper.messageListModel.fromDisplayName?.get(
                            mailAddress.address
                        )
                }
            }
            val from = combineMailAddress(mailAddressList)
            holder.name.text = from
            // Avatar and name both open the contact page for the single parsed address, not for
            // the combined list.
            holder.avatar.setOnClickListener { onAvatarClick(this@MsgInThreadAdapter, address, it) }
            holder.name.setOnClickListener { onNameClick(this@MsgInThreadAdapter, address, it) }
        }
    }

    private fun onAvatarClick(
        it: MsgInThreadAdapter,
        address: MailAddress,
        view: View
    ) {
        it.openContactDetail(address)
    }

    private fun onNameClick(
        adapter: MsgInThreadAdapter,
        address: MailAddress,
        view: View
    ) {
        adapter.openContactDetail(address)
    }

    private fun dealDate(
        messageWrapper: ConvMsgItemWrapper,
        holder: ThreadMsgViewHolder
    ) {
        // A null sentDate clears the date text a recycled holder still shows.
        holder.sendDate.text = messageWrapper.messageListModel.sentDate?.let { date ->
            TimeFormatter.timeDescriptionFromNow(date)
        } ?: ""
    }

    /**
     * Shows the summary when collapsed, and the detail container, receiver row, reply and more
     * buttons when expanded.
     */
    private fun dealVisiOrGone(
        messageWrapper: ConvMsgItemWrapper,
        holder: ThreadMsgViewHolder
    ) {
        if (!messageWrapper.isExpand) { // 收起
            holder.intro.visibility = View.VISIBLE
            holder.fragmentContainer.visibility = View.GONE
            holder.receiverLayout.visibility = View.GONE
            holder.btReply.visibility = View.GONE
            holder.moreMenu.visibility = View.GONE
        } else {
            holder.intro.visibility = View.GONE
            holder.fragmentContainer.visibility = View.VISIBLE
            holder.receiverLayout.visibility = View.VISIBLE
            holder.btReply.visibility = View.VISIBLE
            holder.moreMenu.visibility = View.VISIBLE
            if (messageWrapper.messageListModel.isTeamType()) {
                holder.ivTeamFlag.visibility = View.GONE
            } else {
                holder.ivTeamFlag.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Ties receiverLayout to whether a fragment exists. dealVisiOrGone runs later in the full bind
     * and sets it again from isExpand.
     */
    private fun dealReceiverLayoutVisi(
        messageWrapper: ConvMsgItemWrapper,
        holder: ThreadMsgViewHolder
    ) {
        if (messageWrapper.threadMsgFragment != null) {
            holder.receiverLayout.visibility = View.VISIBLE
        } else
            holder.receiverLayout.visibility = View.GONE
    }

    /**
     * When expanded, copies the receiver text from the fragment; with no fragment the text becomes
     * null.
     */
    private fun dealReceriver(
        messageWrapper: ConvMsgItemWrapper,
        holder: ThreadMsgViewHolder
    ) {
        if (messageWrapper.isExpand) {
            holder.receiverLayout.visibility = View.VISIBLE
            holder.receiver.text = messageWrapper.threadMsgFragment?.fetchCurrentReceiverText()
        } else {
            holder.receiverLayout.visibility = View.GONE
        }
    }

    /**
     * Collapsed rows show only the small clip icon, driven by the model's realAttached flag.
     * Expanded rows show the count reported by the fragment instead, treating a missing fragment
     * as 0. Example: attachmentsInfo returns 3, so the count view shows "3" with its icon and the
     * clip icon is hidden.
     */
    private fun dealAttachment(
        messageWrapper: ConvMsgItemWrapper,
        holder: ThreadMsgViewHolder
    ) {
        if (!messageWrapper.isExpand) {
            holder.attachmentIcon.visibility = View.GONE
            holder.tvAttachmentCount.visibility = View.GONE
            holder.ivAttachIcon.visibility =
                if (messageWrapper.messageListModel.flags.realAttached) View.VISIBLE else View.GONE
        } else {
            holder.ivAttachIcon.visibility = View.GONE
            val attachSize = messageWrapper.threadMsgFragment?.attachmentsInfo() ?: 0
            if (attachSize > 0) {
                holder.tvAttachmentCount.visibility = View.VISIBLE
                holder.attachmentIcon.visibility = View.VISIBLE
                holder.tvAttachmentCount.text = attachSize.toString()
            } else {
                holder.tvAttachmentCount.visibility = View.GONE
                holder.attachmentIcon.visibility = View.GONE
            }
        }
    }

    private fun dealAddressHandler(
        messageWrapper: ConvMsgItemWrapper,
        holder: ThreadMsgViewHolder
    ) {
        // 180 degrees marks the receiver details as open. A missing fragment or a false state
        // gives 0.
        holder.addressHandle.rotation =
            if (messageWrapper.threadMsgFragment?.currentReceiverState() == true) 180f else 0f
    }

    /**
     * Gives the fragment a callback bound to this holder and wrapper, so it can update the row as
     * its content loads.
     */
    private fun bindCellAndFragment(
        subFragment: ThreadMessageFragment,
        holder: ThreadMsgViewHolder,
        messageWrapper: ConvMsgItemWrapper
    ) {
        subFragment.setExpandCallback(
            ThreadExpandCallback(
                holder,
                messageWrapper,
                subFragment
            )
        )
    }

    /**
     * First removes any fragment still attached to the container's current id, then gives the
     * container a newly generated id before adding the new fragment. Rows inflate the same layout,
     * so without a unique id, findFragmentById and replace could reach another row's container.
     * The wrapper stores the fragment before the callback and button listeners are wired. The
     * container is made visible after the commit is scheduled.
     */
    private fun addMessageDetailsFragment(
        holder: ThreadMsgViewHolder,
        messageWrapper: ConvMsgItemWrapper
    ) {
        val fragmentId = holder.fragmentContainer.id
        val oldFragment = mFragmentManager.findFragmentById(fragmentId)
        oldFragment?.let { mFragmentManager.beginTransaction().remove(it).commitAllowingStateLoss() }
        holder.fragmentContainer.id = View.generateViewId()
        val transaction: FragmentTransaction =
            mFragmentManager.beginTransaction()
        val fragment: ThreadMessageFragment = ThreadMessageFragment.newInstance(
            messageWrapper.messageListModel.id,
            messageWrapper.messageListModel.subject,
            messageWrapper.messageListModel.fid,
            messageWrapper.messageListModel.isRedFlag(),
            messageWrapper.messageListModel.isRead(),
            parentConvID = convID
        )
        messageWrapper.threadMsgFragment = fragment
        bindCellAndFragment(fragment, holder, messageWrapper)
        dealMoreButton(holder, fragment)
        dealPersonDetail(holder, fragment)

        // Shows the one-time guide over the more button on an expansion.
        showMailTeamGuid(holder.moreMenu)
        holder.receiverLayout.visibility = View.VISIBLE
        transaction.replace(holder.fragmentContainer.id, fragment).commit()
        holder.fragmentContainer.visibility = View.VISIBLE

    }

    private fun dealMoreButton(
        holder: ThreadMsgViewHolder,
        fragment: ThreadMessageFragment
    ) {
        holder.moreMenu.setOnClickListener {
            onMoreButtonClick(fragment, it)
        }
    }

    private fun dealPersonDetail(
        holder: ThreadMsgViewHolder,
        subFragment: ThreadMessageFragment
    ) {
        // The arrow beside the receivers toggles the fragment's person details.
        holder.addressHandle.setOnClickListener {
            onPersonDetailClick(subFragment, holder, it)
        }
    }

    private fun onMoreButtonClick(
        it: ThreadMessageFragment,
        view: View
    ) {
        it.showSingleInThreadMenu()
        EventTracker.trackEvent(
            "click_cancel_more_below_read",
            TrackAttr.mapAttr()
        )
    }
    /**
     * Reads the state before toggling, then animates the arrow from it over 300 ms: open (180)
     * back to 0, or 0 to 180. Only after that does the fragment toggle its detail state.
     */
    private fun onPersonDetailClick(
        it: ThreadMessageFragment,
        holder: ThreadMsgViewHolder,
        view: View
    ) {
        if (it.currentReceiverState()) {
            ObjectAnimator.ofFloat(holder.addressHandle, "rotation", 180f, 0f).setDuration(300)
                .start()
        } else {
            ObjectAnimator.ofFloat(holder.addressHandle, "rotation", 0f, 180f).setDuration(300)
                .start()
        }
        it.togglePersonDetail()
    }

    /**
     * Navigates through ARouter to the contact details route, passing the address's display name
     * and email as extras.
     */
    private fun openContactDetail(it: MailAddress) {
        ARouter.getInstance().build("/contact/details")
            .withString("contact_extra_name", it.displayName)
            .withString("contact_extra_email", it.address)
            .navigation()
    }

    private fun onEmptyClick(it: View) {

    }

    private fun dealReadStatus(
        messageWrapper: ConvMsgItemWrapper,
        holder: ThreadMsgViewHolder
    ) {
        if (!messageWrapper.messageListModel.isRead()) {
            holder.readFlag.visibility = View.VISIBLE
        } else {
            holder.readFlag.visibility = View.GONE
        }
    }

    /**
     * Picks the drawable from the same red-flag state that sets visibility.
     */
    private fun dealRedFlag(
        messageWrapper: ConvMsgItemWrapper,
        holder: ThreadMsgViewHolder
    ) {
        holder.redFlag.autoVisibility(messageWrapper.messageListModel.isRedFlag(), true)
        holder.redFlag.setImageResource(
            if (messageWrapper.messageListModel.isRedFlag()) {
                R.drawable.youxiang_hongqi2_16
            } else {
                R.drawable.youxiang_hongqi_16
            }
        )
    }

    /**
     * Falls back to the subject when the summary is null or empty.
     */
    private fun dealSummary(
        messageWrapper: ConvMsgItemWrapper,
        holder: ThreadMsgViewHolder
    ) {
        holder.intro.text = if (messageWrapper.messageListModel.summary.isNullOrEmpty()) {
            messageWrapper.messageListModel.subject
        } else {
            messageWrapper.messageListModel.summary
        }
    }

    /**
     * Targets only position 0, and the payload bind acts on this payload only there.
     */
    private fun sentFirstSingleEvent() {
        notifyItemChanged(0, OpenFirstSingleEvent)
    }


    /**
     * Runs at most once per OnceRunner key, so later expansions return right away. After the more
     * button is laid out, it builds an EasyGuide that highlights the button with a 4 dp radius,
     * then marks the runner done.
     */
    private fun showMailTeamGuid(btnMore: View) {
        OnceRunner.getOnceRunner("add_task_guide").apply {
            if (hasAlreadyRan())
                return

            btnMore.onLayoutReady {
                EasyGuide.guide(
                    EasyGuide.Builder()
                        .setActivity(context as Activity)
                        .setRadius(4.dp2px())
                        .setTipsView(GuideTipsView(context))
                        .next(
                            btnMore, RectF(5f, 5f, 5f, 5f), EasyGuide.GuideParams(
                                AppContext.getString(R.string.mail__s_team_session_guid_title_in_thread),
                                listOf(AppContext.getString(R.string.mail__s_team_session_guid_content_in_thread))
                            ).apply { autoAppendIdx = false }
                        )

                )
                alreadyRan()
            }
        }
    }

    /**
     * Sets the team flag from the model alone. Because it comes later in the full bind, it
     * overrides what dealVisiOrGone set.
     */
    private fun dealTeamCreateClick(
        messageWrapper: ConvMsgItemWrapper,
        holder: ThreadMsgViewHolder
    ) {
        if (messageWrapper.messageListModel.isTeamType()) {
            holder.ivTeamFlag.visibility = View.VISIBLE
        } else {
            holder.ivTeamFlag.visibility = View.GONE
        }
    }

    /**
     * Payload bind. With no payloads it falls back to the full bind; otherwise each payload
     * updates only its own views. MessageEvent toggles the read and red-flag views.
     * OpenFirstSingleEvent expands position 0 by clicking it if collapsed. TeamCreateEvent shows
     * or hides the team flag. dealEvent and dealSessionEvent change the model before notifying, so
     * a later full bind shows the same state.
     */
    override fun onBindViewHolder(
        holder: ThreadMsgViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
            return
        }

        payloads.forEach { payload ->
            if (payload is MessageEvent) {
                when {
                    MessageEventType.MARK_READ == payload.eventType -> {
                        holder.readFlag.visibility = View.GONE
                    }

                    MessageEventType.MARK_UNREAD == payload.eventType -> {
                        holder.readFlag.visibility = View.VISIBLE
                    }

                    MessageEventType.MARK_RED_FLAG == payload.eventType -> {
                        holder.redFlag.autoVisibility(true, true)
                        holder.redFlag.setImageResource(R.drawable.youxiang_hongqi2_16)
                    }

                    MessageEventType.CANCEL_RED_FLAG == payload.eventType -> {
                        // Cancelling only hides the flag; the full bind sets the drawable again
                        // from the model.
                        holder.redFlag.autoVisibility(false, true)
                    }
                }
            }
            if (payload is OpenFirstSingleEvent && position == 0) {
                if (!msgListModel[position].isExpand) {
                    holder.itemView.performClick()
                }

            }
            if (payload is TeamCreateEvent) {
                if (payload.isCreated) {
                    holder.ivTeamFlag.autoVisibility(true, true)
                } else {
                    holder.ivTeamFlag.autoVisibility(false, true)
                }
            }

        }
    }

    /**
     * Marker payload with no data; the payload bind only checks its type.
     */
    object OpenFirstSingleEvent

    /**
     * Finds the row whose message id matches the event and updates the model for read and red-flag
     * events. It then notifies that row: DELETE removes it, and any other type notifies with the
     * event as payload. Example: MARK_READ for the message at index 2 calls setRead(true) and then
     * notifyItemChanged(2, event), and the payload bind hides readFlag. An id that matches no row
     * changes nothing.
     */
    fun dealEvent(msgEvent: MessageEvent) {
        val mailData = msgListModel.map { it.messageListModel }
        val message = mailData.find { it.id == msgEvent.mailId }

        if (message != null) {
            when {
                MessageEventType.MARK_READ == msgEvent.eventType -> {
                    message.setRead(true)
                }

                MessageEventType.MARK_UNREAD == msgEvent.eventType -> {
                    message.setRead(false)
                }

                MessageEventType.MARK_RED_FLAG == msgEvent.eventType -> {
                    message.setRedFlag(true)
                }

                MessageEventType.CANCEL_RED_FLAG == msgEvent.eventType -> {
                    message.setRedFlag(false)
                }

                else -> {

                }
            }

            val index = msgListModel.indexOfFirst { it.messageListModel.id == message.id }
            if (index != -1) {
                if (MessageEventType.DELETE == msgEvent.eventType) {
                    notifyItemRemoved(index)
                    msgListModel.removeAt(index)
                } else {
                    notifyItemChanged(index, msgEvent)
                }
            }
        }
    }

    /**
     * Acts only when a team was created for a message in this list. It marks the model as team
     * type, then notifies that row with the event so the payload bind shows the team flag.
     */
    fun dealSessionEvent(teamCreateEvent: TeamCreateEvent) {
        val mailData = msgListModel.map { it.messageListModel }
        val message = mailData.find { it.id == teamCreateEvent.mid }
        if (teamCreateEvent.isCreated && message != null) {
            message.setTeamType()
            val index = msgListModel.indexOfFirst { it.messageListModel.id == message.id }
            notifyItemChanged(index, teamCreateEvent)
        }
    }


}
