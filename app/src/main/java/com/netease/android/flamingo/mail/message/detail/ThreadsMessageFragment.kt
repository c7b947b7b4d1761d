/*
 * Shows a mail conversation as a vertical stack of cards, one per message, and each card can host
 * a SingleMessageFragment in its own container. fetchThreadsList loads the conversation through
 * performLoad and the view model, and swipe-to-refresh calls it again. renderThreadsMessageUI then
 * rebuilds every card and drops every old child fragment. messageList and fragmentIds are shared
 * state that must stay aligned with the children of page_status_content, because fold, unfold,
 * status refresh and removal all look cards up by index. The first card opens expanded, and only
 * the first PRE_LOAD_MESSAGE_COUNT cards create their detail fragment up front; the rest create it
 * on their first tap.
 */
package com.netease.android.flamingo.mail.message.detail

import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.util.SparseIntArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.bumptech.glide.Glide
import com.netease.android.core.AppContext
import com.netease.android.core.base.ui.fragment.AsyncLoadFragment
import com.netease.android.core.base.ui.page_state.PageStatusLayout
import com.netease.android.core.extension.autoVisibility
import com.netease.android.core.extension.dp2px
import com.netease.android.core.util.ImageUtils
import com.netease.android.core.util.TimeFormatter
import com.netease.android.core.util.checkNetAndShowErrorToast
import com.netease.android.core.views.recycleritem.QMUIRadiusImageView
import com.netease.android.flamingo.common.ext.performLoad
import com.netease.android.flamingo.common.model.MailAddress
import com.netease.android.flamingo.common.track.EventTracker
import com.netease.android.flamingo.common.ui.views.flowview.FlowLayout
import com.netease.android.flamingo.common.ui.views.flowview.TagAdapter
import com.netease.android.flamingo.common.ui.views.flowview.TagFlowLayout
import com.netease.android.flamingo.common.util.LetterBitmap
import com.netease.android.flamingo.common.util.generateAvatarBackground
import com.netease.android.flamingo.contact.ContactDetailsActivity
import com.netease.android.flamingo.mail.R
import com.netease.android.flamingo.mail.data.MailRepository
import com.netease.android.flamingo.mail.data.model.MessageListModel
import com.netease.android.flamingo.mail.message.MessageOperation
import com.netease.android.flamingo.mail.message.receivermessage.combineMailAddress
import com.netease.android.flamingo.mail.message.receivermessage.top.matchColor
import com.netease.android.flamingo.mail.message.tag.MailTagSelectActivity
import com.netease.android.flamingo.mail.message.tag.TagModel
import com.netease.android.flamingo.mail.viewmodels.MessageDetailViewModel
import com.netease.android.flamingo.mail.viewmodels.MessageDetailViewModelFactory
import com.netease.android.flamingo.mail.views.NonLockingScrollView

// 会话模式
class ThreadsMessageFragment : AsyncLoadFragment() {
    /**
     * Scoped to this fragment and built through the factory with a new MailRepository.
     */
    private val messageDetailVM by viewModels<MessageDetailViewModel> {
        MessageDetailViewModelFactory(MailRepository())
    }

    /**
     * Set in onInflated by casting the host activity, so this fragment must be hosted by an
     * activity that implements MessageOperation, or onInflated throws ClassCastException.
     */
    private lateinit var messageOperation: MessageOperation
    /**
     * The message that opened the conversation; it is the fetch key only while messageList is
     * still empty.
     */
    private var mailId = ""
    private var convId: String? = null
    private var subject: String? = ""
    /**
     * Defaults to 1 when the argument is missing; later compared with 2, 4 and 5 to decide whether
     * tapping the tag area opens the tag selector.
     */
    private var folderId = 1
    /**
     * Messages in the same order as the cards in page_status_content, so an index here is also a
     * child index and a fragmentIds key.
     */
    private val messageList = ArrayList<MessageListModel>()

    override fun getContentLayoutResId(): Int {
        return R.layout.mail__fragment_threads_message
    }

    /**
     * Reads the same keys that newInstance writes, so a key renamed in one place must be renamed
     * in the other.
     */
    override fun initArgs(args: Bundle) {
        super.initArgs(args)
        mailId = args.getString("mailId") ?: ""
        convId = args.getString("extra|convid")
        folderId = args.getInt("extra|fid", 1)
        subject = args.getString("extra|subject") ?: ""
    }

    override fun onInflated(contentView: View, savedInstanceState: Bundle?) {
        super.onInflated(contentView, savedInstanceState)
        messageOperation = requireActivity() as MessageOperation
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeLayout)
            .setColorSchemeResources(R.color.app_color)
        // A pull-to-refresh runs the full fetch and rebuild, not a partial update.
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeLayout).setOnRefreshListener {
            fetchThreadsList()
        }
        // The subject from the arguments shows at once, before any message data arrives.
        setSubject(subject)
    }

    /**
     * AsyncLoadFragment hook for the first load; it shares its path with refresh.
     */
    override fun startLoading() {
        fetchThreadsList()
    }

    private fun setSubject(subject: CharSequence?) {
        requireView().findViewById<TextView>(R.id.tvSubject).text = subject
    }


    fun fetchThreadsList() {
        // The full-page loading state appears only when no cards exist yet, so during a refresh
        // the old cards stay visible under the spinner.
        if (requireView().findViewById<LinearLayout>(R.id.page_status_content).childCount == 0) {
            requireView().findViewById<PageStatusLayout>(R.id.pageStatusLayout).showLoading()
        }
        performLoad(
            this,
            action = {
                val mailId = if (messageList.isEmpty()) {
                    this@ThreadsMessageFragment.mailId
                } else {
                    // Once a list is rendered, the id of any loaded message is sent together with
                    // convId instead of the opening mailId.
                    messageList.random().id
                }
                messageDetailVM.fetchThreadsMessageInfo(mailId, convId)
            },
            onSuccess = { threadMessageDetailList: List<MessageListModel>? ->
                threadMessageDetailList?.let {
                    // asReversed gives a reversed view of the response, so the first card shows
                    // the last element the server returned; renderThreadsMessageUI copies it into
                    // messageList.
                    renderThreadsMessageUI(it.asReversed())
                    // A null result skips rendering and leaves the page state as it was, but the
                    // spinner below is still stopped.
                    requireView().findViewById<PageStatusLayout>(R.id.pageStatusLayout)
                        .showContent()
                }
                requireView().findViewById<SwipeRefreshLayout>(R.id.swipeLayout).isRefreshing =
                    false
            },
            onApiError = { _, _ ->
                requireView().findViewById<PageStatusLayout>(R.id.pageStatusLayout)
                    .showError()
                requireView().findViewById<SwipeRefreshLayout>(R.id.swipeLayout).isRefreshing =
                    false
            },
            onNetError = {
                requireView().findViewById<PageStatusLayout>(R.id.pageStatusLayout)
                    .showNetError()
                requireView().findViewById<SwipeRefreshLayout>(R.id.swipeLayout).isRefreshing =
                    false
            },
        )
    }

    /**
     * Maps each card index to the generated view id of that card's fragment container; it is
     * refilled on every render and shifted down by removeThreadsItem.
     */
    private val fragmentIds = SparseIntArray()

    private fun renderThreadsMessageUI(messageDetails: List<MessageListModel>) {

        // The list is replaced wholesale, so getAllMessageModel callers see the new contents.
        messageList.clear()
        messageList.addAll(messageDetails)
        // The host flag shows red when any message in the conversation is flagged.
        messageOperation.toggleRedFlag(isThreadsRedFlag(messageDetails))
        val pageStatusContentLayout =
            requireView().findViewById<LinearLayout>(R.id.page_status_content)
        // Every child fragment is removed before the views are cleared, so no
        // SingleMessageFragment stays attached to a container being thrown away; commit is
        // asynchronous.
        val staleFragmentsTransaction = childFragmentManager.beginTransaction()
        childFragmentManager.fragments.forEach { staleFragmentsTransaction.remove(it) }
        staleFragmentsTransaction.commit()
        pageStatusContentLayout.removeAllViews()
        // A set, so a tag used on several messages appears once.
        val tagSet = hashSetOf<String>()

        messageDetails.forEachIndexed { index, file ->
            val itemView = View.inflate(requireContext(), R.layout.mail__item_agreegates, null)

            // The message id is stored on the card so that foldDetails and unfoldDetails can find
            // it.
            itemView.tag = file.id
            // The check is on file.tag, but the values collected are file.userTags.
            if (file.tag.isNullOrEmpty().not()) {
                tagSet.addAll(file.userTags)
            }
            file.from?.let {
                // The parsed address drives the avatar and the contact screen, while the name text
                // is built from the raw sender string.
                val fromMailAddress = MailAddress.parseAddress(it)
                itemView.findViewById<TextView>(R.id.name).apply {
                    text = combineMailAddress(it)
                }
                val addressList = listOf(fromMailAddress)
                // A one-element list, so dealHeadImage always takes its single-sender branch here.
                dealHeadImage(addressList, itemView.findViewById(R.id.avatar), file.fromHeadUrlMap)
                itemView.findViewById<QMUIRadiusImageView>(R.id.avatar).setOnClickListener {
                    openContactDetail(fromMailAddress)
                }
                itemView.findViewById<TextView>(R.id.name).setOnClickListener {
                    openContactDetail(fromMailAddress)
                }
            }
            // The unread dot shows for unread mail, and the attachment icon is gone rather than
            // invisible when there are no attachments.
            itemView.findViewById<View>(R.id.readFlag).let { it.autoVisibility(!file.isRead) }
            itemView.findViewById<ImageView>(R.id.attachmentIcon).let {
                it.autoVisibility(file.attachments.isNullOrEmpty().not(), goneMode = true)
            }
            itemView.findViewById<ImageView>(R.id.redFlag).apply {
                setImageResource(
                    if (file.isRedFlag) R.drawable.cell_flag_true
                    else R.drawable.cell_flag_false
                )
            }
            // Falls back to the subject when the summary is null or empty.
            itemView.findViewById<TextView>(R.id.intro).text =
                if (file.summary.isNullOrEmpty()) file.subject else file.summary

            // With no sent date, the inflated default text stays.
            if (file.sentDate != null) {
                itemView.findViewById<TextView>(R.id.sendDate).text =
                    TimeFormatter.timeDescriptionFromNow(file.sentDate)
            }
            val fragmentContainerLayout =
                itemView.findViewById<FrameLayout>(R.id.fragment_container)
            // A tap expands the card: the summary row hides, the container shows, and a fragment
            // is added only if none is attached to this container id yet, so repeated taps do not
            // stack fragments. Only unread mail is marked read.
            itemView.setOnClickListener {
                itemView.findViewById<RelativeLayout>(R.id.item).visibility =
                    View.GONE
                fragmentContainerLayout.visibility = View.VISIBLE
                childFragmentManager.findFragmentById(fragmentContainerLayout.id)
                    ?: addMessageDetailsFragment(
                        fragmentContainerLayout,
                        file
                    )
                if (file.isRead.not()) {
                    messageOperation.markReadStatus(listOf(file.id), true, true)
                }
                EventTracker.trackEvent("click_maildetail_thread_read")
            }
            // Every inflated card carries the same layout id for its container, so each one gets a
            // fresh unique id; otherwise every fragment transaction would target the first
            // matching FrameLayout.
            val id = View.generateViewId()
            fragmentIds.put(index, id)
            fragmentContainerLayout.id = id
            // With PRE_LOAD_MESSAGE_COUNT of 1 and three messages, only card 0 gets its fragment
            // now, and cards 1 and 2 create theirs on first tap.
            if (index < PRE_LOAD_MESSAGE_COUNT) {
                addMessageDetailsFragment(fragmentContainerLayout, file)
            }
            val lp = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            lp.topMargin = dp2px(10)
            lp.leftMargin = dp2px(15)
            lp.rightMargin = dp2px(15)
            // The first card starts expanded; its container is found again through the id just
            // stored in fragmentIds.
            if (index == 0) {
                itemView.findViewById<RelativeLayout>(R.id.item).visibility =
                    View.GONE
                itemView.findViewById<View>(fragmentIds.get(index)).visibility = View.VISIBLE
            }
            pageStatusContentLayout.addView(itemView, lp)
        }
        // The tag area is made visible and clickable only when some message has tags; otherwise
        // its adapter is reset to an empty set.
        if (tagSet.isNotEmpty()) {
            requireView().findViewById<TagFlowLayout>(R.id.mailTagsLayout).visibility = View.VISIBLE
            requireView().findViewById<TagFlowLayout>(R.id.mailTagsLayout).setOnClickListener {
                // In folders 2, 4 and 5 the click does nothing.
                if (folderId != 2 &&
                    folderId != 4 &&
                    folderId != 5
                ) {
                    startTagSelectActivity()
                    EventTracker.trackEvent("click_mailTagArea_mailDetailPage")
                }
            }
            updateTagsLayout(tagSet)
        } else {
            updateTagsLayout(hashSetOf())
        }
    }

    /**
     * Uses replace, so any fragment already in this container is swapped out rather than stacked.
     */
    private fun addMessageDetailsFragment(
        fragmentContainerLayout: FrameLayout,
        file: MessageListModel
    ) {
        // 在 FrameLayout 容器中添加 Fragment
        childFragmentManager.beginTransaction()
            .replace(
                fragmentContainerLayout.id,
                SingleMessageFragment.newInstance(
                    file.id, file.subject, file.fid,
                    file.isRedFlag, file.flags.read, true
                )
            )
            .commit()
    }

    /**
     * Returns early, after the helper's toast, when there is no network; the selector receives
     * every message in the conversation.
     */
    fun startTagSelectActivity() {
        if (!checkNetAndShowErrorToast()) {
            return
        }
        MailTagSelectActivity.startForResult(requireActivity(), messageList)
    }

    // 标签
    private fun updateTagsLayout(mailTags: HashSet<String>) {
        // Each tag name becomes a TagModel, and each chip is inflated fresh with a background tint
        // taken from matchColor.
        requireView().findViewById<TagFlowLayout>(R.id.mailTagsLayout).adapter =
            object :
                TagAdapter<TagModel>(mailTags.map {
                    TagModel.obtainTagModel(it)
                }) {
                override fun getView(parent: FlowLayout, position: Int, t: TagModel?): View {
                    val view = LayoutInflater.from(parent.context)
                        .inflate(R.layout.mail__item_mail_tag, parent, false) as TextView
                    t?.let {
                        view.text = it.name
                        view.backgroundTintList = ColorStateList.valueOf(
                            AppContext.getColor(matchColor(it))
                        )
                    }
                    return view
                }
            }
    }

    /**
     * Picks the avatar by sender count: none gives the default head, one gives the URL from
     * fromHeadUrlMap keyed by address or a 40dp white letter bitmap on a background derived from
     * the address, and more than one gives the group icon.
     */
    private fun dealHeadImage(
        addressList: List<MailAddress>?,
        defaultAvatar: ImageView,
        fromHeadUrlMap: HashMap<String, String>?
    ) {
        // The background is cleared first, so only the letter and group branches end up with a
        // colored one.
        defaultAvatar.setBackgroundColor(Color.TRANSPARENT)
        if (addressList.isNullOrEmpty()) {
            defaultAvatar.setImageResource(R.drawable.default_head)
            defaultAvatar.setBackgroundColor(Color.TRANSPARENT)
            return
        }
        //注意这边存在一个对发件人的逻辑判断,一般发件人只有一个,当发件人个数为多个(指到是异常情况)的时候,统一认为这是一个组通知邮件,使用固定头像
        val address = addressList.firstOrNull()?.address ?: ""
        if (addressList.size == 1) {
            val headUrl = fromHeadUrlMap?.get(address)
            if (headUrl.isNullOrBlank()) {
                defaultAvatar.setImageBitmap(
                    LetterBitmap.generateTextBitmap(
                        LetterBitmap.fetchShowText(addressList.firstOrNull()),
                        dp2px(40),
                        dp2px(40),
                        Color.WHITE
                    )
                )

                defaultAvatar.setBackgroundResource(generateAvatarBackground(address))
            } else {
                Glide.with(this).load(headUrl).optionalCircleCrop().into(defaultAvatar)
                ImageUtils.loadImage(defaultAvatar, headUrl)
            }
        } else if (addressList.size > 1) {
            defaultAvatar.scaleType = ImageView.ScaleType.CENTER_INSIDE
            defaultAvatar.setImageResource(R.drawable.contact__ic_group)
            defaultAvatar.setBackgroundResource(generateAvatarBackground(address))
        }
    }

    /**
     * 会话内任一邮件为红旗邮件时返回 true
     */
    private fun isThreadsRedFlag(messageDetails: List<MessageListModel>): Boolean {
        // false for an empty list.
        return messageDetails.any { it.isRedFlag }
    }

    /**
     * Returns the live list, not a copy, so a later render or removal changes what the caller
     * holds.
     */
    fun getAllMessageModel(): List<MessageListModel> {
        return messageList
    }

    internal fun openContactDetail(mailAddress: MailAddress) {
        ContactDetailsActivity.start(
            requireContext(), mailAddress.displayName, mailAddress.address
        )
    }


    // 打开折叠的项
    fun unfoldDetails(mailId: String) {
        // Checks only the first card; it expands that card only if its tag equals mailId, and it
        // never creates a fragment, so it relies on the one preloaded for index 0.
        val linearLayout = requireView().findViewById<LinearLayout>(R.id.page_status_content)
        if (linearLayout.childCount > 0) {
            val firstMail =
                requireView().findViewById<LinearLayout>(R.id.page_status_content).getChildAt(0)
            if (firstMail.tag == mailId) {
                firstMail.findViewById<RelativeLayout>(R.id.item).visibility = View.GONE
                (firstMail.findViewById<View>(fragmentIds.get(0)) as ViewGroup).visibility =
                    View.VISIBLE
            }
        }
    }

    // 关闭打开的项
    fun foldDetails(mailId: String) {
        // Collapses the first card whose tag matches, and finds its container through fragmentIds
        // at the same child index.
        val linearLayout = requireView().findViewById<LinearLayout>(R.id.page_status_content)
        for (index in 0 until linearLayout.childCount) {
            val itemView =
                requireView().findViewById<LinearLayout>(R.id.page_status_content).getChildAt(index)
            if (itemView.tag == mailId) {
                itemView.findViewById<RelativeLayout>(R.id.item).visibility =
                    View.VISIBLE
                (itemView.findViewById<View>(fragmentIds.get(index)) as ViewGroup).visibility =
                    View.GONE
                break
            }
        }
    }

    // 更新各项的红旗和已读状态
    fun changeItemViewStatus() {
        // Pairs each model with the child at the same index, so the models must already hold the
        // new flag and read values before this runs; read mail hides the dot as INVISIBLE.
        messageList.forEachIndexed { index, file ->
            val itemView =
                requireView().findViewById<LinearLayout>(R.id.page_status_content).getChildAt(index)
            if (file.isRedFlag) {
                itemView.findViewById<ImageView>(R.id.redFlag)
                    .setImageResource(R.drawable.cell_flag_true)
            } else {
                itemView.findViewById<ImageView>(R.id.redFlag)
                    .setImageResource(R.drawable.cell_flag_false)
            }

            if (file.isRead) {
                itemView.findViewById<View>(R.id.readFlag).visibility = View.INVISIBLE
            } else {
                itemView.findViewById<View>(R.id.readFlag).visibility = View.VISIBLE
            }
        }
    }

    /**
     * Delegates to the scroll view so a view inside a card, such as an attachment area, can be
     * brought on screen.
     */
    fun smoothScrollToAttachmentView(view: View) {
        requireView().findViewById<NonLockingScrollView>(R.id.thread_message_scroll_view)
            .smoothScrollToChildView(view)
    }

    fun removeThreadsItem(mailIdList: List<String>) {
        // Only the first id in the list is used.
        val index = messageList.indexOfFirst { it.id == (mailIdList.firstOrNull()) }
        messageList.removeAt(index)
        // Shifts container ids down to keep the index keys aligned; for example, with four cards
        // and index 1 removed, keys 1 and 2 take the ids from 2 and 3, and key 3 is deleted.
        for (i in index until messageList.size) {
            fragmentIds.put(i, fragmentIds.get(i + 1))
        }
        fragmentIds.delete(messageList.size)
        val content = requireView().findViewById<LinearLayout>(R.id.page_status_content)
        // The card view is removed at the same index as the model, which keeps both lists in step.
        content.removeViewAt(index)
    }

    /**
     * PRE_LOAD_MESSAGE_COUNT sets how many leading cards get their detail fragment while
     * rendering.
     */
    companion object {
        // 输入卡片的邮件id  会话组合邮件组id  主题
        const val PRE_LOAD_MESSAGE_COUNT = 1
        /**
         * The argument keys written here are the ones initArgs reads back.
         */
        fun newInstance(
            mailId: String?,
            convId: String?,
            subject: String,
            folderId: Int,
            isRedFlag: Boolean,
            isRead: Boolean
        ): ThreadsMessageFragment {
            val fragment = ThreadsMessageFragment()
            val args = Bundle()
            args.putString("mailId", mailId)
            args.putString("extra|convid", convId)
            args.putString("extra|subject", subject)
            args.putInt("extra|fid", folderId)
            args.putBoolean("extra|is_red_flag", isRedFlag)
            args.putBoolean("extra|is_read", isRead)
            fragment.arguments = args
            return fragment
        }
    }

}
