/*
 * Renders a chat message's emoji replies as chips that wrap across lines inside a RelativeLayout.
 * initWidth must run first, because it sets the two width limits that everything else measures
 * against. setData then clears the old state and copies the grouped replies into data. setupView
 * builds one GroupView per emoji id; each group folds its names to fit and records its own
 * groupWidth. putViews then places the groups left to right with relative rules, starting a new
 * line when the next group no longer fits. Clicks on names, emoji icons and the "+N" label are
 * passed to the outer listener.
 */
package com.netease.android.flamingo.im.ui.view

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Resources
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout
import androidx.annotation.DrawableRes
import com.netease.android.core.AppContext
import com.netease.android.flamingo.im.R
import com.netease.android.flamingo.im.bean.ChatMsgItem
import com.netease.android.flamingo.im.bean.EmojiReplyEntity
import com.netease.android.flamingo.im.databinding.LayoutChatItemEmojiGroupBinding
import com.netease.android.flamingo.im.uikit.business.session.emoji.EmojiManager
import kotlin.math.floor

class EmojiReplyView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : RelativeLayout(context, attrs) {

    // 每行可用于放置分组的宽度
    private var lineSpaceForGroup = 0f

    /**
     * Width left for the names text inside one group: lineSpaceForGroup minus both group paddings,
     * the emoji width and the two inner gaps. It stays 0 until initWidth runs, so fit then only
     * accepts an empty string.
     */
    private var lineSpaceForText = 0f

    // default GroupView background shape drawable
    private var groupBackground: Int = 0

    // outer event listener
    private var listener: EmojiReplyViewEventListener? = null

    // data
    private val data = mutableMapOf<Long, List<EmojiReplyEntity>>()

    /**
     * Keyed by emoji id. mutableMapOf keeps insertion order, so putViews places groups in the
     * order setupView created them, which follows data.
     */
    private val groupViews = mutableMapOf<Long, GroupView>()

    // 用于布局定位
    private val viewLocations: MutableList<MutableList<GroupView>> = mutableListOf()

    /**
     * Indexes 0 and 2 of both arrays are the left and right sides, and 1 and 3 are top and bottom,
     * as the margin assignment below shows. For example, a max width of 300, padding [10,_,10,_]
     * and margin [8,_,8,_] give lineSpaceForGroup = floor(300-10-10-8-8) = 264. The view must
     * already have MarginLayoutParams.
     */
    fun initWidth(rootCardMaxWidth: Float, rootCardPadding: FloatArray, emojiReplyViewMargin: FloatArray) {
        val resources = AppContext.application.resources
        // 每行可用宽度
        lineSpaceForGroup = floor(rootCardMaxWidth - rootCardPadding[0] - rootCardPadding[2] - emojiReplyViewMargin[0] - emojiReplyViewMargin[2])
        // This subtracts the same dimensions that GroupView.initWidth adds, except the names and
        // fold label. As a result, a group whose text passes fit is never wider than
        // lineSpaceForGroup.
        lineSpaceForText = floor(lineSpaceForGroup
                - resources.getDimension(R.dimen.padding_emoji_reply_group) * 2
                - resources.getDimension(R.dimen.width_emoji_reply_emoji)
                - resources.getDimension(R.dimen.gap_emoji_reply_emj_to_names)
                - resources.getDimension(R.dimen.gap_emoji_reply_name_to_count))
        // set emoji reply view margin
        (layoutParams as ViewGroup.MarginLayoutParams).apply {
            leftMargin = emojiReplyViewMargin[0].toInt()
            topMargin = emojiReplyViewMargin[1].toInt()
            rightMargin = emojiReplyViewMargin[2].toInt()
            bottomMargin = emojiReplyViewMargin[3].toInt()
            // Setting the params back on the view makes the new margins take effect.
            layoutParams = this
        }
    }

    fun setData(item: ChatMsgItem) {
        // Clearing first means a reused view drops its previous groups. If the grouped list is
        // empty, the view is left with no children.
        clear()
        val emojiReplyList = item.groupByEmojiAndSort()
        if (emojiReplyList.isNotEmpty()) {
            data.putAll(emojiReplyList)
            setupView()
        }
    }

    fun setEventListener(listener: EmojiReplyViewEventListener?) {
        this.listener = listener
    }

    fun setGroupBackground(@DrawableRes resId: Int) {
        groupBackground = resId
    }

    /**
     * All three collections and the child views are reset together, because putViews assumes
     * viewLocations only holds groups that are currently added.
     */
    private fun clear() {
        data.clear()
        groupViews.clear()
        viewLocations.clear()
        removeAllViews()
    }

    /**
     * Greedy line flow. The first group opens line one. For each later group, the widths of the
     * last line plus (count-1) gaps are summed. If the remaining space minus one gap is still at
     * least the new group's width, the group goes RIGHT_OF the last one; otherwise it starts a new
     * line BELOW it. For example, with a limit of 264 and a gap of 4, a last line of 100 and 80
     * sums to 184 and leaves 76. A 70-wide group joins that line, while a 90-wide group wraps.
     */
    private fun putViews() {
        if (groupViews.isEmpty()) {
            return
        }
        val groupHorizontalGap = context.resources.getDimension(R.dimen.gap_hori_emoji_reply_groups)
        val groupVerticalGap = context.resources.getDimension(R.dimen.gap_verti_emoji_reply_groups)
        for (entry in groupViews) {
            val newGroup = entry.value
            val layoutParams = LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
            )
            if (viewLocations.size == 0) {
                viewLocations.add(mutableListOf<GroupView>().apply { add(newGroup) })
                addView(newGroup, layoutParams)
                continue
            }

            val viewsInLastLine = viewLocations[viewLocations.size - 1]
            if (viewsInLastLine.isEmpty()) {
                Log.e(TAG, "putViews: last line is empty")
                continue
            }

            // last line width
            var lastLineWidth = 0;
            for (groupView in viewsInLastLine) {
                lastLineWidth += groupView.groupWidth.toInt()
            }
            lastLineWidth += ((viewsInLastLine.size - 1) * groupHorizontalGap).toInt()

            val lastViewInLastLine = viewsInLastLine[viewsInLastLine.size - 1]
            Log.i(TAG, "putViews: lastViewInLastLine: ${lastViewInLastLine.id}")

            if (lineSpaceForGroup - lastLineWidth - groupHorizontalGap >= newGroup.groupWidth) {
                // no need new lines
                layoutParams.addRule(RIGHT_OF, lastViewInLastLine.id)
                // ALIGN_TOP keeps groups on the same line level with each other even when their
                // heights differ.
                layoutParams.addRule(ALIGN_TOP, lastViewInLastLine.id)
                layoutParams.leftMargin = groupHorizontalGap.toInt()
                viewsInLastLine.add(newGroup)
            } else {
                // new line
                layoutParams.addRule(BELOW, lastViewInLastLine.id)
                // A wrapped group is anchored under the last group of the previous line and pushed
                // back to the start edge.
                layoutParams.addRule(ALIGN_PARENT_START)
                layoutParams.topMargin = groupVerticalGap.toInt()
                viewLocations.add(mutableListOf<GroupView>().apply { add(newGroup) })
            }

            addView(newGroup, layoutParams)
        }
    }

    private fun setupView() {
        for (entry in data) {
            val groupView = GroupView(context)
            // 0 means no background was set, so the group keeps its inflated look.
            if (groupBackground != 0) {
                groupView.setBackgroundResource(groupBackground)
            }
            groupView.setData(entry.key, entry.value)
            groupViews[entry.key] = groupView
        }
        putViews()
    }


    @SuppressLint("ViewConstructor")
    inner class GroupView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null
    ) : FrameLayout(
        context, attrs
    ), View.OnClickListener {

        /**
         * Emoji id of this group, reported by onEmojiReplyEmojiClick.
         */
        var emojiId: Long = 0L

        private lateinit var binding: LayoutChatItemEmojiGroupBinding

        // 该组 view 的总长度
        var groupWidth = 0f

        init {
            init(context)
        }


        @SuppressLint("ClickableViewAccessibility")
        private fun init(context: Context) {
            // The layout is inflated straight into this FrameLayout. The generated id is required
            // because putViews refers to groups by id in RIGHT_OF, ALIGN_TOP and BELOW rules.
            binding = LayoutChatItemEmojiGroupBinding.inflate(LayoutInflater.from(context), this, true)
            id = generateViewId()

            binding.tvMoreCountEmojiGroup.setOnClickListener(this)
            binding.ivEmojiGroup.setOnClickListener(this)
        }

        /**
         * Order matters here. foldNameIfNecessary fills showingNameList and sets each name's span
         * range. The joined string is then built, groupWidth is measured from it, and finally a
         * clickable span is attached over each visible name.
         */
        fun setData(emojiId: Long, contents: List<EmojiReplyEntity>) {
            this.emojiId = emojiId
            binding.ivEmojiGroup.setImageDrawable(EmojiManager.getDisplayDrawable(context, this.emojiId))

            val showingNameList = mutableListOf<ShowingName>()
            // 不能全部放下的 foldedCount
            val foldedCount = foldNameIfNecessary(contents, showingNameList)
            val str = buildFinalShowingNames(showingNameList).toString()
            Log.d(TAG, "GroupView name: $str")
            initWidth(str, foldedCount)

            val ssb = SpannableString(str);
            for (showingName in showingNameList) {
                ssb.setSpan(object : ClickableSpan() {
                    // Left empty so the names keep the TextView's normal paint instead of the
                    // default link colour and underline.
                    override fun updateDrawState(ds: TextPaint) {}

                    override fun onClick(widget: View) {
                        listener?.onEmojiReplyNameClick(showingName.fromAccount)
                    }
                }, showingName.startIndex, showingName.endIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            }

            binding.tvNamesEmojiGroup.text = ssb
            // Without LinkMovementMethod, the TextView does not deliver taps to the
            // ClickableSpans.
            binding.tvNamesEmojiGroup.movementMethod = LinkMovementMethod.getInstance()
            binding.tvMoreCountEmojiGroup.text = getFoldText(foldedCount)
        }

        /**
         * groupWidth is the sum of both paddings, the emoji width, the gap before the names, the
         * measured names, the gap before the count, and the "+N" label width. It is 0 for the
         * label when nothing is folded.
         */
        private fun initWidth(s: String, foldedCount: Int) {
            val namesWidth = binding.tvNamesEmojiGroup.paint.measureText(s)
            val foldedCountWidth = getFoldWidth(foldedCount)
            val resources: Resources = context.resources
            groupWidth = resources.getDimension(R.dimen.padding_emoji_reply_group) * 2
            groupWidth += resources.getDimension(R.dimen.width_emoji_reply_emoji)
            groupWidth += resources.getDimension(R.dimen.gap_emoji_reply_emj_to_names)
            groupWidth += namesWidth
            groupWidth += resources.getDimension(R.dimen.gap_emoji_reply_name_to_count)
            groupWidth += foldedCountWidth
        }

        private fun fit(s: String, width: Int): Boolean {
            // The second argument is used as a folded-name count, so the check includes the width
            // of the "+N" label it would produce.
            return binding.tvNamesEmojiGroup.paint.measureText(s) + getFoldWidth(width) <= lineSpaceForText
        }

        /**
         * Drops names from the end one at a time, counting each drop, until the joined names plus
         * the "+N" label fit lineSpaceForText. With names A, B and C, if "A, B, C" is too wide,
         * "A, B" is tried with "+1". If no name fits, the result is list.size and outList is left
         * untouched. A null or empty list returns 0.
         */
        private fun foldNameIfNecessary(list: List<EmojiReplyEntity>?, outList: MutableList<ShowingName>): Int {
            if (list.isNullOrEmpty()) {
                return 0;
            }

            // Transform EmojiReplyEntity to ShowingName
            val nameList = mutableListOf<ShowingName>()
            for (entity in list) {
                val name = ShowingName()
                name.fromName = entity.fromName
                name.fromAccount = entity.comment?.fromAccount
                nameList.add(name)
            }

            var foldedCount = 0
            while (true) {
                if (nameList.size == 0) {
                    return foldedCount
                }

                val str = buildFinalShowingNames(nameList).toString()
                if (fit(str, foldedCount)) {
                    // success
                    outList.clear()
                    outList.addAll(nameList)
                    return foldedCount
                }

                if (nameList.size > 0) {
                    nameList.removeAt(nameList.size - 1)
                    foldedCount++
                }
            }
        }

        override fun onClick(v: View) {
            when (v) {
                binding.tvMoreCountEmojiGroup -> {
                    // The "+N" label reports the whole data map of the outer view, not only this
                    // group's replies.
                    listener?.onEmojiReplyMoreClick(data)
                }

                binding.ivEmojiGroup -> {
                    listener?.onEmojiReplyEmojiClick(emojiId)
                }

                else -> {}
            }
        }

        private fun getFoldText(foldedCount: Int): String {
            // Empty when nothing is folded; otherwise "+" and the count followed by a localized
            // suffix, e.g. "+3" plus the suffix.
            return if (foldedCount == 0) "" else "+" + foldedCount + AppContext.getString(R.string.core__t_people)
        }

        private fun getFoldWidth(foldedCount: Int): Float {
            return if (foldedCount == 0) 0f else binding.tvMoreCountEmojiGroup.paint.measureText(getFoldText(foldedCount))
        }

        /**
         * Building the string also overwrites startIndex and endIndex on each ShowingName, and
         * those values become the span ranges. For example, ["Ann", "Bo"] gives "Ann, Bo", with
         * Ann at 0..3 and Bo at 5..7. A null fromName is appended as "null".
         */
        private fun buildFinalShowingNames(showingNameList: List<ShowingName>): StringBuilder {
            val builder = StringBuilder()
            if (showingNameList.isNotEmpty()) {
                for (i in showingNameList.indices) {
                    val showingName = showingNameList[i]
                    if (i != 0) {
                        builder.append(", ")
                    }

                    showingName.startIndex = builder.length
                    builder.append(showingName.fromName)
                    showingName.endIndex = builder.length
                }
            }
            return builder
        }
    }

    /**
     * Mutable holder for one displayed name. Its index range is only valid after the most recent
     * buildFinalShowingNames call on a list containing it.
     */
    class ShowingName {
        var fromName: String? = null
        var startIndex = 0
        var endIndex = 0
        var fromAccount: String? = null
    }

    /**
     * Callbacks fired by GroupView. Any of them may be skipped, because the listener can be null.
     */
    interface EmojiReplyViewEventListener {
        fun onEmojiReplyNameClick(yunxinId: String?)
        fun onEmojiReplyEmojiClick(emojiId: Long)
        fun onEmojiReplyMoreClick(replies: Map<Long, List<EmojiReplyEntity>>)
    }

    companion object {
        private const val TAG = "EmojiReplyView"
    }
}
