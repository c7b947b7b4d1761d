/*
 * Shows the header of a conversation view as a single-item list: the subject with a rounded
 * thread-count badge, the mail's tags in a flow layout, and a lock bar. The adapter holds at most
 * one wrapper, which setData replaces, and doBind renders it in a fixed order. The two constructor
 * callbacks are how the header reaches its host: a tap on the tag area calls startSelectTags, and
 * a tap on the unlock button calls showFolderLockedTipsDialog.
 */
package com.netease.android.flamingo.mail.message.detail.threadmsg

import android.content.res.ColorStateList
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.netease.android.core.AppContext
import com.netease.android.core.base.ui.adapter.BaseRecyclerAdapter
import com.netease.android.core.base.ui.adapter.BaseViewHolder
import com.netease.android.core.util.dp2px
import com.netease.android.flamingo.common.track.EventTracker
import com.netease.android.flamingo.common.ui.views.flowview.FlowLayout
import com.netease.android.flamingo.common.ui.views.flowview.TagAdapter
import com.netease.android.flamingo.common.ui.views.flowview.TagFlowLayout
import com.netease.android.flamingo.mail.R
import com.netease.android.flamingo.mail.data.model.MessageListModel
import com.netease.android.flamingo.mail.message.receivermessage.top.matchBgColor
import com.netease.android.flamingo.mail.message.receivermessage.top.matchTextColor
import com.netease.android.flamingo.mail.message.tag.TagModel
import java.util.HashSet

class ConvHeadAdapter(
    val startSelectTags: () -> Unit,
    val showFolderLockedTipsDialog: () -> Unit
) : BaseRecyclerAdapter<MessageWithLockWrapper>() {


    /**
     * Keeps the list at exactly one item. The first call reports an insertion at 0 because there
     * was no row to change, and later calls report a change so the row is rebound in place.
     */
    fun setData(wrapper: MessageWithLockWrapper) {
        val wasEmpty = dataList.isEmpty()
        dataList.clear()
        dataList.add(wrapper)
        if (wasEmpty) notifyItemInserted(0) else notifyItemChanged(0)
    }


    override fun doBind(
        holder: BaseViewHolder,
        position: Int,
        currentMessageListModel: MessageWithLockWrapper,
        viewType: Int
    ) {
        val messageListModel = currentMessageListModel.messageListModel

        val subject = messageListModel.subject
        if (subject.isNullOrBlank()) {
            holder.getView<TextView>(R.id.tvSubject).text =
                AppContext.getString(R.string.mail__s_no_subjuct)
        } else {
            holder.getView<TextView>(R.id.tvSubject).text = subject
        }
        // Must run after the subject is set, because it reads the TextView's current text and
        // appends the badge; setting the subject anew also wipes the badge left by a previous
        // bind.
        renderThreadCount(
            currentMessageListModel.messageListModel,
            holder.getView<TextView>(R.id.tvSubject)
        )

        // A null tag list becomes an empty set. Converting to a HashSet drops duplicates, and the
        // chips follow set iteration order, not the source order.
        renderTagLayout(
            currentMessageListModel.messageListModel.tag?.toHashSet() ?: hashSetOf(),
            currentMessageListModel.messageListModel,
            holder.getView<TagFlowLayout>(R.id.mailTagsLayout)
        )
        dealFileLock(currentMessageListModel, holder)
    }

    private fun dealFileLock(
        currentMessageListModel: MessageWithLockWrapper,
        viewHolder: BaseViewHolder
    ) {
        val llLockLayout = viewHolder.getView<LinearLayout>(R.id.llLockLayout)
        // The unlock button only calls back to the host; this method never changes isLock.
        if (currentMessageListModel.isLock) {
            llLockLayout.visibility = View.VISIBLE
            viewHolder.getView<View>(R.id.btUnLock).setOnClickListener {
                showFolderLockedTipsDialog()
            }
        } else {
            llLockLayout.visibility = View.GONE
        }
    }

    private fun renderTagLayout(
        tags: HashSet<String>,
        currentMessageListModel: MessageListModel,
        mailTagsLayout: TagFlowLayout
    ) {
        if (tags.isNotEmpty() == true) {
            mailTagsLayout.visibility = View.VISIBLE
            // The click handler is attached only while tags exist; with no tags the layout is
            // hidden instead.
            mailTagsLayout.setOnClickListener {
                // Tag selection is not offered for mails in folders 2, 4 and 5
                if (currentMessageListModel.fid != 2 && currentMessageListModel.fid != 4 && currentMessageListModel.fid != 5) {
                    startSelectTags()
                    EventTracker.trackEvent("click_mailTagArea_mailDetailPage")
                }
            }
            updateTagsLayout(tags, mailTagsLayout)
        } else {
            mailTagsLayout.visibility = View.GONE
            // An empty adapter is still installed so that a recycled layout drops the chips of the
            // previous message.
            updateTagsLayout(hashSetOf(), mailTagsLayout)
        }
    }

    private fun renderThreadCount(
        currentMessageListModel: MessageListModel,
        tvThreadNumber: TextView
    ) {
        val count =
            String.format(
                AppContext.getString(R.string.mail__s_s_few_total),
                currentMessageListModel.threadMessageCount.toString()
            )
        // The span covers just the appended count: with a 7-character subject and a 5-character
        // count the builder is 12 long, and the span runs from 7 to 12, leaving the subject in
        // normal style.
        val ssb = SpannableStringBuilder(tvThreadNumber.text.toString())
        ssb.append(count)
        ssb.setSpan(
            RoundedBackgroundSpan(
                mBackgroundColor = AppContext.getColor(R.color.color_line_3),
                mTextColor = AppContext.getColor(R.color.color_text_4),
                mTextSize = dp2px(12f).toFloat()
            ),
            ssb.length - count.length,
            ssb.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        tvThreadNumber.text = ssb
    }

    private fun updateTagsLayout(
        tags: HashSet<String>,
        mailTagsLayout: TagFlowLayout
    ) {
        val tagList = arrayListOf<TagModel>().apply {
            addAll(tags.map {
                TagModel.obtainTagModel(it)
            })
        }
        // A new adapter is built on every call, with one chip per tag. Each chip takes its name,
        // background tint and text colour from the tag model, and a null item leaves the inflated
        // chip at its layout defaults.
        mailTagsLayout.adapter = object : TagAdapter<TagModel>(tagList) {

            override fun getView(parent: FlowLayout, position: Int): View {
                val tv = LayoutInflater.from(parent.context).inflate(
                    R.layout.mail__item_mail_tag, parent, false
                ) as TextView
                val tagModel = getItem(position)
                if (tagModel != null) {
                    tv.text = tagModel.name
                    tv.backgroundTintList =
                        ColorStateList.valueOf(
                            AppContext.getColor(
                                tagModel.matchBgColor()
                            )
                        )
                    tv.setTextColor(
                        AppContext.getColor(
                            tagModel.matchTextColor()
                        )
                    )
                }
                return tv
            }
        }
    }

    /**
     * Every view type inflates the same header layout.
     */
    override fun getView(parent: ViewGroup, viewType: Int): View =
        inflate(R.layout.mail_fragment_conv_message_header, parent)

}
