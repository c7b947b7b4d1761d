/*
 * Shows one mail thread as a vertical list of message rows. Each row can expand into a
 * SingleMessageFragment that holds that message's details. Loading starts in startLoading or on
 * pull to refresh. fetchThreadsList asks MessageDetailViewModel for the thread, and
 * renderThreadsMessageUI then rebuilds every row, the child fragments and the tag strip from the
 * result. Rows are matched to messages by position and by their view tag, which holds the message
 * id. fragmentIds maps each row position to the id of its fragment container, so the rows, the
 * message list and fragmentIds must stay aligned whenever a row is removed.
 */
package com.netease.android.flamingo.mail.message.detail

import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.os.Bundle
import android.util.Log
import android.util.LruCache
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
import com.netease.android.core.AppContext
import com.netease.android.core.base.ui.fragment.AsyncLoadFragment
import com.netease.android.core.base.ui.page_state.PageStatusLayout
import com.netease.android.core.extension.autoVisibility
import com.netease.android.core.extension.dp2px
import com.netease.android.core.util.TimeFormatter
import com.netease.android.core.util.checkNetAndShowErrorToast
import com.netease.android.core.views.AvatarView
import com.netease.android.flamingo.common.ext.performLoad
import com.netease.android.flamingo.common.model.MailAddress
import com.netease.android.flamingo.common.track.EventTracker
import com.netease.android.flamingo.common.ui.views.flowview.FlowLayout
import com.netease.android.flamingo.common.ui.views.flowview.TagAdapter
import com.netease.android.flamingo.common.ui.views.flowview.TagFlowLayout
import com.netease.android.flamingo.contact.ContactDetailsActivity
import com.netease.android.flamingo.mail.R
import com.netease.android.flamingo.mail.data.MailRepository
import com.netease.android.flamingo.mail.data.model.MessageListModel
import com.netease.android.flamingo.mail.message.dealHeadImage
import com.netease.android.flamingo.mail.message.MessageOperation
import com.netease.android.flamingo.mail.message.receivermessage.combineMailAddress
import com.netease.android.flamingo.mail.message.receivermessage.top.matchColor
import com.netease.android.flamingo.mail.message.tag.MailTagSelectActivity
import com.netease.android.flamingo.mail.message.tag.TagModel
import com.netease.android.flamingo.mail.viewmodels.MessageDetailViewModel
import com.netease.android.flamingo.mail.viewmodels.MessageDetailViewModelFactory
import com.netease.android.flamingo.mail.views.NonLockingScrollView
import java.lang.ref.WeakReference

class ThreadsMessageFragment2 : AsyncLoadFragment() {
    /**
     * Maps a row position to the generated view id of that row's fragment container. It is filled
     * in renderThreadsMessageUI, read by foldDetails and unfoldDetails, and shifted down by
     * removeThreadsItem.
     */
    private val fragmentIds = SparseIntArray()
    /**
     * Set once from the arguments in initArgs. Its threadMessages list is replaced on every render
     * and every removal, and other fragment methods read the thread from here.
     */
    lateinit var currentMessageListModel: MessageListModel
        private set
    /**
     * The host activity, cast in onInflated. The cast throws if the activity does not implement
     * MessageOperation, and it must be set before rendering or any row click uses it.
     */
    private lateinit var messageOperation: MessageOperation


    /**
     * Fragment-scoped view model, created by a factory that is handed a new MailRepository.
     */
    private val messageDetailVM: MessageDetailViewModel by viewModels { MessageDetailViewModelFactory(MailRepository()) }

    override fun getContentLayoutResId() = R.layout.mail__fragment_threads_message

    override fun initArgs(args: Bundle) {
        super.initArgs(args)
        // If the argument is missing, the non-null cast throws, so newInstance is the expected way
        // to create this fragment.
        currentMessageListModel = args.getSerializable(THREAD_MESSAGE_MODEL) as MessageListModel
    }

    override fun onInflated(contentView: View, savedInstanceState: Bundle?) {
        super.onInflated(contentView, savedInstanceState)
        messageOperation = requireActivity() as MessageOperation
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeLayout).setColorSchemeResources(R.color.app_color)
        // A pull to refresh reruns the full fetch, and every branch of fetchThreadsList clears the
        // refresh spinner.
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeLayout).setOnRefreshListener {
            fetchThreadsList()
        }
        setSubject(currentMessageListModel.subject)
    }

    override fun startLoading() {
        fetchThreadsList()
    }

    /**
     * Returns true if at least one message in the thread is flagged, and false for an empty list.
     */
    private fun isThreadsRedFlag(threadsMessageModels: List<MessageListModel>)= threadsMessageModels.any { it.isRedFlag }

    private fun openContactDetail(address: MailAddress){
        ContactDetailsActivity.start(context, address.displayName, address.address)
    }
    /**
     * 根据获取到的邮件内容更改UI界面
     */
    private fun renderThreadsMessageUI(threadsMessageModels: List<MessageListModel>) {
        currentMessageListModel.threadMessages = threadsMessageModels
        // The thread counts as flagged for the host as soon as any one of its messages is flagged.
        messageOperation.toggleRedFlag(isThreadsRedFlag(threadsMessageModels))
        // Old child fragments are removed in one transaction before the rows are rebuilt, because
        // the containers they lived in are discarded and the new containers get fresh ids.
        val staleFragmentsTransaction = childFragmentManager.beginTransaction()
        childFragmentManager.fragments.forEach { staleFragmentsTransaction.remove(it) }
        staleFragmentsTransaction.commit()
        requireView().findViewById<LinearLayout>(R.id.page_status_content).removeAllViews()
        // Tags are gathered across all messages in the thread, so a tag used by several messages
        // shows once, in no guaranteed order.
        val tagSet = hashSetOf<String>()
        threadsMessageModels.forEachIndexed { index, threadsMessageModel ->
            val item = View.inflate(context, R.layout.mail__item_agreegates, null)
            // The message id is stored as the view tag so that foldDetails and unfoldDetails can
            // find this row later.
            item.tag = threadsMessageModel.id
            threadsMessageModel.userTags?.let {
                tagSet.addAll(it)
            }
            threadsMessageModel.from?.let {
                val mailAddress = MailAddress.parseAddress(it)
                item.findViewById<TextView>(R.id.name).text = combineMailAddress(it)
                dealHeadImage(listOf(mailAddress), item.findViewById(R.id.avatar), threadsMessageModel.fromHeadUrlMap)
                item.findViewById<AvatarView>(R.id.avatar).setOnClickListener {
                    openContactDetail(mailAddress)
                }
                item.findViewById<TextView>(R.id.name).setOnClickListener {
                    openContactDetail(mailAddress)
                }
            }
            item.findViewById<View>(R.id.readFlag).autoVisibility(!threadsMessageModel.isRead)
            item.findViewById<ImageView>(R.id.attachmentIcon)
                .autoVisibility(!threadsMessageModel.attachments.isNullOrEmpty(), true)
            item.findViewById<ImageView>(R.id.redFlag).apply{
                setImageResource(if (threadsMessageModel.isRedFlag) R.drawable.cell_flag_true else R.drawable.cell_flag_false)
            }
            // Falls back to the subject when the summary is null or empty.
            item.findViewById<TextView>(R.id.intro).text =
                if (threadsMessageModel.summary.isNullOrEmpty()) {
                    threadsMessageModel.subject
                } else {
                    threadsMessageModel.summary
                }
            // With no sent date, the label keeps its inflated text.
            threadsMessageModel.sentDate?.let {
                item.findViewById<TextView>(R.id.sendDate).text = TimeFormatter.timeDescriptionFromNow(it)
            }
            val fragmentContainer = item.findViewById<FrameLayout>(R.id.fragment_container)
            item.setOnClickListener {
                onMessageItemClick(item,
                    fragmentContainer, this, index, threadsMessageModel, item)
            }

            // Each render generates new ids, so no two containers share an id, which replace() and
            // findFragmentById depend on.
            val id = View.generateViewId()
            fragmentIds.put(index, id)
            fragmentContainer.id = id

            // Preload the details of the first messages.
            if (index < PRE_LOAD_MESSAGE_COUNT) {
                // With PRE_LOAD_MESSAGE_COUNT at 1, only index 0 gets its fragment now, and the
                // other rows create theirs on the first tap in onMessageItemClick.
                addMessageDetailsFragment(fragmentContainer, threadsMessageModel)
            }
            val linearLayout = requireView().findViewById<LinearLayout>(R.id.page_status_content)
            val layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            layoutParams.bottomMargin = 8.dp2px()
            // The first message starts expanded: its header row is hidden and its details
            // container is shown.
            if (index == 0) {
                item.findViewById<RelativeLayout>(R.id.item).visibility = View.GONE
                item.findViewById<ViewGroup>(fragmentIds[index]).visibility = View.VISIBLE
            }
            linearLayout.addView(item, layoutParams)
        }

        if(tagSet.isNotEmpty()){
            requireView().findViewById<TagFlowLayout>(R.id.mailTagsLayout).visibility = View.VISIBLE
            requireView().findViewById<TagFlowLayout>(R.id.mailTagsLayout).setOnClickListener {
                // For folder ids 2, 4 and 5, tapping the tag strip does nothing, and any other
                // folder opens the tag picker and logs an event.
                when (currentMessageListModel.fid) {
                    2, 4, 5 -> {
                        // Do nothing.
                    }
                    else -> {
                        startTagSelectActivity()
                        EventTracker.trackEvent("click_mailTagArea_mailDetailPage")
                    }
                }
            }
            updateTagsLayout(tagSet)
        }else{
            // An empty set gives an adapter with no items, and this branch does not change the
            // layout's visibility.
            updateTagsLayout(hashSetOf())
        }
    }

    private fun setSubject(subject: CharSequence?) {
        val tvSubject = requireView().findViewById<TextView>(R.id.tvSubject)
        tvSubject.text = subject
    }

    /**
     * Builds a TagModel for each tag name and attaches an adapter that inflates one TextView per
     * tag, tinted with the color from matchColor.
     */
    private fun updateTagsLayout(tagSet: HashSet<String>){
        val tagsLayout = requireView().findViewById<TagFlowLayout>(R.id.mailTagsLayout)
        val tagList:MutableList<TagModel> = mutableListOf()
        tagSet.forEach {
            tagList.add(TagModel.obtainTagModel(it))
        }
        tagsLayout.adapter = object : TagAdapter<TagModel>(tagList) {
            override fun getView(parent: FlowLayout, position: Int): View {
                val view =
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.mail__item_mail_tag, parent, false) as TextView
                val tagModel = getItem(position)
                // A null item leaves the view with its inflated defaults.
                tagModel?.let {
                    view.text = tagModel.name
                    view.backgroundTintList = ColorStateList.valueOf((AppContext.getColor(tagModel.matchColor())))
                }

                return view
            }
        }
    }

    private fun addMessageDetailsFragment(
        frameLayout: FrameLayout,
        threadMessage: MessageListModel
    ) {
        // replace() swaps out whatever fragment is already in this container. commit() only
        // schedules the transaction, so the fragment is attached later on the main thread.
        childFragmentManager.beginTransaction().replace(
            frameLayout.id,
            SingleMessageFragment.newInstance(
                threadMessage.id,
                threadMessage.subject,
                threadMessage.fid,
                threadMessage.isRedFlag,
                threadMessage.flags.read
            )
        ).commit()
    }


    /**
     * 当修改红旗和是否已读后，修改跟top区域对应的状态
     */
    fun changeItemViewStatus() {
        // Each call refetches the thread and observes the returned LiveData with this fragment as
        // the lifecycle owner.
        messageDetailVM.fetchThreadsMessageInfoWithMsgList(currentMessageListModel = currentMessageListModel)
            .observe(this) {
                if(AppContext.isDebug){
                    Log.d("threadMessage", "changeItemViewStatus")
                }
                if (it.isSuccess) {
                    // Walks currentMessageListModel.threadMessages, not the emitted value, and
                    // pairs each message with the row at the same index, so the rows must still be
                    // in list order.
                    currentMessageListModel.threadMessages?.forEachIndexed { index, threadsMessageModelFromServer ->
                        val childAt =
                            requireView().findViewById<LinearLayout>(R.id.page_status_content)
                                .getChildAt(index)
                        if (threadsMessageModelFromServer.isRedFlag){
                            childAt.findViewById<ImageView>(R.id.redFlag).setImageResource(R.drawable.cell_flag_true)
                        }else{
                            childAt.findViewById<ImageView>(R.id.redFlag).setImageResource(R.drawable.cell_flag_false)
                        }
                        // A read message hides its dot but keeps the space, because INVISIBLE is
                        // used rather than GONE.
                        childAt.findViewById<View>(R.id.readFlag).visibility =
                            if (threadsMessageModelFromServer.isRead) {
                                View.INVISIBLE
                            } else {
                                View.VISIBLE
                            }
                    }
                }
            }
    }

    fun fetchThreadsList() {
        requireView().findViewById<PageStatusLayout>(R.id.pageStatusLayout).showLoading()
        // performLoad routes the view model result to one of three branches, each of which ends
        // the refresh spinner. fail shows the error page and error shows the network error page.
        performLoad(this, load = {
            messageDetailVM.fetchThreadsMessageInfoWithMsgList(
                currentMessageListModel = currentMessageListModel
            )
        }, success = {
            it?.let { model ->
                renderThreadsMessageUI(model.threadMessages ?: listOf())
                requireView().findViewById<PageStatusLayout>(R.id.pageStatusLayout).showContent()
            }
            requireView().findViewById<SwipeRefreshLayout>(R.id.swipeLayout).isRefreshing = false
        }, fail = { _, _ ->
            requireView().findViewById<PageStatusLayout>(R.id.pageStatusLayout).showError()
            requireView().findViewById<SwipeRefreshLayout>(R.id.swipeLayout).isRefreshing = false
        }, error = {
            requireView().findViewById<PageStatusLayout>(R.id.pageStatusLayout).showNetError()
            requireView().findViewById<SwipeRefreshLayout>(R.id.swipeLayout).isRefreshing = false
        })
    }
    /**
     * 折叠mailId对应的子邮件
     */
    fun foldDetails(mailId:String) {
        // Stops at the first row whose tag equals mailId, shows its header again and hides its
        // container. The child fragment stays attached, so a later tap does not create a new one.
        for (i in 0 until requireView().findViewById<LinearLayout>(R.id.page_status_content).childCount){
            val childAt = requireView().findViewById<LinearLayout>(R.id.page_status_content)
                .getChildAt(i)
            if(childAt.tag == mailId){
                childAt.findViewById<RelativeLayout>(R.id.item).visibility = View.VISIBLE
                childAt.findViewById<ViewGroup>(fragmentIds[i]).visibility = View.GONE
                return
            }
        }

    }
    /**
     * 若第一封子邮件对应mailId，则将其展开
     */
    fun unfoldDetails(mailId:String) {
        // Because of the unconditional return, only index 0 is compared. A match expands it
        // through fragmentIds[0], and an empty list does nothing.
        for (i in 0 until requireView().findViewById<LinearLayout>(R.id.page_status_content).childCount){
            val childAt = requireView().findViewById<LinearLayout>(R.id.page_status_content)
                .getChildAt(i)
            if(childAt.tag == mailId){
                childAt.findViewById<RelativeLayout>(R.id.item).visibility = View.GONE
                childAt.findViewById<ViewGroup>(fragmentIds[0]).visibility = View.VISIBLE
            }
            // Only the first child is checked.
            return
        }
    }

    fun getAllMessageModel(): List<MessageListModel> {
        // Returns an empty list when the thread has no messages loaded.
        return currentMessageListModel.threadMessages?: listOf()

    }

    fun removeThreadsItem(mailIdList: List<String>) {
        // Only the first id in mailIdList is considered, and any further ids are ignored.
        val needToRemoveMessageList = currentMessageListModel.threadMessages?.find { it.id == mailIdList.firstOrNull() }
        // takeIf drops the -1 that indexOf returns for an absent message, so an unknown id leaves
        // both the list and the rows unchanged.
        val indexToRemove = currentMessageListModel.threadMessages?.indexOf(needToRemoveMessageList)?.takeIf { it >= 0 }
        // The list is copied, shortened and assigned back. When threadMessages is null, it stays
        // null.
        currentMessageListModel.threadMessages?.toMutableList().apply {
            indexToRemove?.let {
                this?.removeAt(it)
            }
            currentMessageListModel.threadMessages = this
        }
        indexToRemove?.let {
            requireView().findViewById<LinearLayout>(R.id.page_status_content)
                .removeViewAt(it)
            val rowCount = requireView().findViewById<LinearLayout>(R.id.page_status_content).childCount
            // Closes the gap left in fragmentIds. For example, with three rows whose container ids
            // are a, b and c, removing index 1 leaves a rowCount of 2; the loop puts c at 1, and
            // delete(2) leaves a and c.
            for (i in it until rowCount) fragmentIds.put(i, fragmentIds[i + 1])
            fragmentIds.delete(rowCount)
        }
    }

    /**
     * 将邮件标签选择界面启动起来
     */
    fun startTagSelectActivity() {
        // Returns early when the network check fails.
        if (!checkNetAndShowErrorToast()) return
        val needSetTagsList = currentMessageListModel.threadMessages ?: listOf()
        // The picker receives every message in the thread, so the chosen tags apply to all of
        // them.
        MailTagSelectActivity.startForResult(requireActivity(), needSetTagsList)
    }

    companion object {
        /**
         * Bundle key shared by newInstance and initArgs, so both must use this same constant.
         */
        const val THREAD_MESSAGE_MODEL = ""
        /**
         * Number of leading rows whose detail fragments are created during rendering instead of on
         * the first tap.
         */
        private const val PRE_LOAD_MESSAGE_COUNT = 1

        fun newInstance(msgListModel: MessageListModel): ThreadsMessageFragment2 {
            return ThreadsMessageFragment2().apply {
                arguments = Bundle().apply {
                    putSerializable(THREAD_MESSAGE_MODEL, msgListModel)
                }
            }
        }

        /**
         * Expands a tapped row by hiding its header and showing its container. It creates the
         * detail fragment only if the container has none yet, and marks the message read through
         * the host when it is unread.
         */
        private fun onMessageItemClick(
            item: View, fragmentContainer: FrameLayout, threadsMessageFragment: ThreadsMessageFragment2, index: Int, threadsMessageModel: MessageListModel, view: View
        ) {
            item.findViewById<RelativeLayout >(R.id.item).visibility = View.GONE
            fragmentContainer.visibility = View.VISIBLE
            // Checking for an existing fragment avoids adding a second one when the row is tapped
            // again or was already preloaded.
            val childFragment = threadsMessageFragment.childFragmentManager.findFragmentById(fragmentContainer.id)
            if (childFragment == null) {
                threadsMessageFragment.addMessageDetailsFragment(
                    fragmentContainer,
                    threadsMessageModel
                )
            }
            if(!threadsMessageModel.isRead){
                threadsMessageFragment.messageOperation.markReadStatus(threadsMessageModel,true,true)
            }
            EventTracker.trackEvent("click_maildetail_thread_read")
        }
    }

    fun smoothScrollToAttachmentView(view: View) {
        // Scrolls the thread's scroll view so that the given child view comes into sight.
        requireView().findViewById<NonLockingScrollView>(R.id.thread_message_scroll_view).smoothScrollToChildView(view)
    }

    /**
     * LruCache counts each entry as size 1 by default, so it holds up to 300 entries. The weak
     * references still let the bitmaps be garbage collected.
     */
    private val headCache = LruCache<String, WeakReference<Bitmap>>(300)


}
