/*
 * Binds MessageListModel rows in a mail search result list. It highlights the current search key
 * in the subject, summary, attachment names and address lines, according to the filter and match
 * type that currentSearch returns. For each row, doBind runs a fixed sequence of deal helpers, and
 * each helper calls currentSearch again, so a new search shows on the next rebind. The edit state
 * and each model's selected flag are shared by click handling, dealMultiSelect and the bulk check
 * methods. Every change to them is followed by a notify call and then onItemCheckChangedListener.
 */
package com.netease.android.flamingo.mail.message.mailsearch

import android.graphics.Color
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import com.netease.android.core.AppContext
import com.netease.android.core.base.ui.adapter.BaseRecyclerAdapter
import com.netease.android.core.base.ui.adapter.BaseViewHolder
import com.netease.android.core.extension.aroundSublist
import com.netease.android.core.extension.getString
import com.netease.android.core.util.TimeFormatter
import com.netease.android.core.util.language.LanguageUtils
import com.netease.android.core.views.AvatarView
import com.netease.android.core.views.recycleritem.SwipeMenuLayoutAndRight
import com.netease.android.flamingo.common.account.AccountManager
import com.netease.android.flamingo.common.account.SettingHelper
import com.netease.android.flamingo.common.model.MailAddress
import com.netease.android.flamingo.common.track.EventTracker
import com.netease.android.flamingo.common.ui.views.AttachedLayout
import com.netease.android.flamingo.common.util.combineMailAddress
import com.netease.android.flamingo.common.util.fetchMailAddressList
import com.netease.android.flamingo.mail.MailConfigManager
import com.netease.android.flamingo.mail.R
import com.netease.android.flamingo.mail.data.model.generateFileData
import com.netease.android.flamingo.mail.data.model.isValidAttachment
import com.netease.android.flamingo.mail.data.model.MessageListModel
import com.netease.android.flamingo.mail.message.dealHeadImage
import com.netease.android.flamingo.mail.message.receivermessage.composeFrom
import com.netease.android.flamingo.mail.message.tag.MailCellTagView

/**
 * True for the All, receiver, redFlag and attachments filters. It gates highlighting of the To
 * line and the to, cc and bcc include line.
 */
private fun shouldShowReceiver(searchItem: SearchKeyItem) =
    searchItem.searchFilter == SearchFilter.All || searchItem.searchFilter == SearchFilter.receiver || searchItem.searchFilter == SearchFilter.redFlag || searchItem.searchFilter == SearchFilter.attachments

/**
 * True for hasSent, redFlag and attachments, but not for All. It gates highlighting of sender
 * names and of the sender include line on fid 3 rows.
 */
private fun shouldShowSent(searchItem: SearchKeyItem) =
    searchItem.searchFilter == SearchFilter.hasSent || searchItem.searchFilter == SearchFilter.redFlag || searchItem.searchFilter == SearchFilter.attachments

/**
 * Attachment names are highlighted only under the All, redFlag and attachments filters.
 */
private fun shouldHighAttachment(searchItem: SearchKeyItem) =
    searchItem.searchFilter == SearchFilter.All || searchItem.searchFilter == SearchFilter.redFlag || searchItem.searchFilter == SearchFilter.attachments

/**
 * Exact searches (type 1) never highlight the subject. Otherwise the subject, All, redFlag and
 * attachments filters do.
 */
private fun shouldHighSubject(searchItem: SearchKeyItem) =
    if (searchItem.type == 1) false else searchItem.searchFilter == SearchFilter.subject || searchItem.searchFilter == SearchFilter.All || searchItem.searchFilter == SearchFilter.redFlag || searchItem.searchFilter == SearchFilter.attachments

/**
 * Same rule as for the subject, with the content filter in place of subject.
 */
private fun shouldHighContent(searchItem: SearchKeyItem) =
    if (searchItem.type == 1) false else searchItem.searchFilter == SearchFilter.content || searchItem.searchFilter == SearchFilter.All || searchItem.searchFilter == SearchFilter.redFlag || searchItem.searchFilter == SearchFilter.attachments

/**
 * The four lambdas are owned by the host. currentSearch is called many times per bind, so it
 * should keep returning the search whose results are listed.
 */
class SearchResultMailMessageAdapter constructor(
    val markRedOpt: (MessageListModel, Boolean) -> Unit,
    val openMailDetail: (MessageListModel, List<MessageListModel>) -> Unit,
    val shouldShowBottom: () -> Boolean,
    val currentSearch: () -> SearchKeyItem
) :
    BaseRecyclerAdapter<MessageListModel>() {

    /**
     * Multi-select mode. While it is true, a tap toggles selection, the red-flag checkbox is
     * disabled and checkboxes replace avatars.
     */
    private var editState: Boolean = false

    /**
     * Invoked when a long press switches the adapter into edit state.
     */
    var onEnterEditStateListener: (() -> Unit)? = null

    /**
     * Invoked after every change to which rows are selected.
     */
    private var onItemCheckChangedListener: (() -> Unit)? = null

    override fun getView(parent: ViewGroup, viewType: Int): View {
        return inflate(R.layout.mail__item_message_search, parent)
    }

    // 获取已选中的数量
    fun checkedCount(): Int = dataList.count { it.selected }

    /**
     * Reports whether multi-select mode is on.
     */
    fun checkEditState(): Boolean = editState

    /**
     * Rebinds every row, because checkbox, avatar and red-flag enablement all depend on editState.
     * It does not clear any model's selected flag.
     */
    fun setCheckEditState(edit: Boolean) {
        editState = edit
        notifyDataSetChanged()
    }

    /**
     * Returns -1 when no loaded model has that id.
     */
    fun findModelIndexInAdapter(targetID: String): Int {
        return dataList.indexOfFirst { it.id == targetID }
    }

    // 全选操作
    fun checkCurrentAll() {
        // Ignored outside edit state, so selection is never set in bulk while the checkboxes are
        // hidden.
        if (!editState) {
            return
        }
        dataList.forEach { it.selected = true }
        notifyDataSetChanged()
        onItemCheckChangedListener?.invoke()
    }

    fun setOnItemCheckChangedListener(listener: (() -> Unit)?) {
        onItemCheckChangedListener = listener
    }

    // 取消选中所有
    fun cancelCurrentAll() {
        // Unlike checkCurrentAll, this is not gated on editState.
        dataList.forEach { it.selected = false }
        notifyDataSetChanged()
        onItemCheckChangedListener?.invoke()
    }

    /**
     * The order matters where helpers share a view. dealReadStatus overrides the read_flag state
     * set by setReadText. dealMultiSelect sets head_view visibility last, after dealReceiverOrSent
     * may have hidden it.
     */
    override fun doBind(
        holder: BaseViewHolder,
        position: Int,
        itemData: MessageListModel,
        viewType: Int
    ) {
        // Skips binding when the position is RecyclerView.NO_POSITION.
        if (position == -1) {
            return
        }
        // Search rows never swipe open a menu.
        holder.getView<SwipeMenuLayoutAndRight>(R.id.swipeLayout).setSwipeEnable(false)
        holder.getView<SwipeMenuLayoutAndRight>(R.id.swipeLayout).setRightEnable(false)
        dealSummary(holder, itemData)
        dealSubject(holder, itemData)
        dealSentTime(holder, itemData)
        dealReceiverOrSent(holder, itemData)
        setReadText(holder, itemData)
        dealRedFlag(holder, itemData)
        dealCellItemBackground(holder)
        dealAnnex(itemData, holder.getView(R.id.attach_container))
        dealClick(holder, position, itemData)
        dealMailTag(holder, itemData)
        dealBottom(holder, position)
        dealFinishTask(itemData, holder)
        dealPraise(itemData, holder)
        dealReadStatus(itemData, holder)
        dealTeamFlag(itemData, holder)
        dealMultiSelect(holder, itemData, position)
    }

    private fun dealCellItemBackground(holder: BaseViewHolder) {
        holder.setBackgroundColor(R.id.content, Color.WHITE)
    }

    /**
     * Passes only valid attachments to the layout, or null when the model has none. It then
     * re-styles the first two TextView children.
     */
    private fun dealAnnex(model: MessageListModel, attachContainer: AttachedLayout) {
        model.attachments?.let {
            attachContainer.resetData(
                generateFileData(it.filter { att ->
                    att.isValidAttachment()
                }, model.id)
            )

        } ?: attachContainer.resetData(null)

        // Only TextView children at index 0 and 1 are touched. The else branch replaces the text
        // with a plain String, which drops any highlight span left on a recycled view.
        for (index in 0 until attachContainer.childCount) {
            val child = attachContainer.getChildAt(index)
            if (child is TextView && index < 2) {
                if (shouldHighAttachment(currentSearch.invoke())) {
                    child.text = highlightInCell(child.text.toString())
                } else {
                    child.text = child.text.toString()
                }
            }
        }
    }

    /**
     * Copies the tags into a fresh list, so null userTags gives an empty list and clears the tags
     * of a recycled row.
     */
    private fun dealMailTag(holder: BaseViewHolder, itemData: MessageListModel) {
        val tagView = holder.getView<MailCellTagView>(R.id.tag_view)
        val list = mutableListOf<String>()
        itemData.userTags?.let {
            list.addAll(it)
        }
        tagView.setData(list)
    }

    private fun dealBottom(holder: BaseViewHolder, position: Int) {
        // The footer shows only on the last row, and only while shouldShowBottom() is true. The
        // else branch hides it on recycled rows.
        if (position == dataList.size - 1 && shouldShowBottom()) {
            holder.getView<View>(R.id.ll_bottom).visibility = View.VISIBLE
        } else {
            holder.getView<View>(R.id.ll_bottom).visibility = View.GONE
        }
    }


    /**
     * An empty summary, or the literal text "null", shows the no-content placeholder instead.
     */
    private fun dealSummary(holder: BaseViewHolder, itemData: MessageListModel) {
        if (!TextUtils.isEmpty(itemData.summary) && itemData.summary != "null") {
            val mailContent = holder.getView<TextView>(R.id.mail_content)
            mailContent.visibility = View.VISIBLE
            // When highlighting applies, the summary is first clipped around the key by
            // findKeySummary and then highlighted.
            val content = if (shouldHighContent(currentSearch.invoke())) {
                highlightInCell(
                    findKeySummary(
                        currentSearch.invoke().key,
                        itemData.summary.orEmpty()
                    )
                )
            } else {
                itemData.summary.orEmpty()
            }
            mailContent.text = content
        } else {
            holder.getView<TextView>(R.id.mail_content).apply {
                visibility = View.VISIBLE
                text = AppContext.getString(R.string.mail__s_not_mail_content)
            }
        }
    }

    /**
     * Returns a slice of the summary that starts just before the first occurrence of the key, or
     * the whole summary when the key is absent or sits near the start.
     */
    private fun findKeySummary(key: String, summary: String): String {
        // At most 10 characters before the key are kept.
        val ALLOW_CHAR_BEFORE_KEY = 10
        // The slice ends at most 60 characters after the key's start.
        val SUMMARY_HIGHLIGHT_LENGTH = 60
        //开始句末符号
        val START_CHAR_TO_FIND = listOf(',', '.', '。', '，', '!', '?', '？')

        var index = summary.indexOf(key)
        if (index == -1) {
            return summary
        }
        var start = index
        // Walks back from the key until 10 characters are covered or a listed punctuation mark is
        // found, and starts just after that mark. Example: key at 50 with a comma at 45 gives
        // start 46. Key at 50 with no punctuation gives start 40.
        while (start > 0 && index - start < ALLOW_CHAR_BEFORE_KEY) {
            if (START_CHAR_TO_FIND.contains(summary[start])) {
                start += 1
                break
            }
            start--
        }
        // A window that starts before index 10 returns the full summary. Example: key at 15 with
        // no punctuation ends at start 5, so nothing is cut.
        if (start < ALLOW_CHAR_BEFORE_KEY) {
            return summary
        }

        // Example: key at 40 in a 200-character summary with start 30 returns characters 30 to 99.
        if (index + SUMMARY_HIGHLIGHT_LENGTH < summary.length) {
            return summary.substring(start, index + SUMMARY_HIGHLIGHT_LENGTH)
        } else {
            return summary.substring(start, summary.length)
        }
    }

    /**
     * A subject that is null or empty shows the no-summary text. Otherwise the subject may be
     * trimmed so that a late key stays visible, and is then highlighted.
     */
    private fun dealSubject(holder: BaseViewHolder, itemData: MessageListModel) {
        itemData.subject.let {
            if (it.isNullOrEmpty()) {
                holder.setText(R.id.tv_mail_subject, AppContext.getString(R.string.core__s_no_summary))
            } else {
                var text = it
                val textView = holder.getView<TextView>(R.id.tv_mail_subject)
                if (shouldHighSubject(currentSearch.invoke())) {
                    val keyIndex = it.indexOf(currentSearch.invoke().key)
                    // Only a key found past index 23 triggers trimming, and a key that is not
                    // found (-1) never does. Example: length 40 with the key at 30 gives "..."
                    // plus the text from 30 on. Length 32 with the key at 30 is under 5 from the
                    // end, so the text starts at 25.
                    if (keyIndex > 23) {
                        // 有省略号则需要前置判断长度上来决定需不需要截取
                        if (text.length - keyIndex < 5) {
                            text = "..." + it.substring(keyIndex - 5, it.length)
                        } else {
                            text = "..." + it.substring(keyIndex, it.length)
                        }
                    }
                }

                // Trimming happens only on the highlighted path, so the else branch shows the
                // untrimmed subject.
                val finalText = if (shouldHighSubject(currentSearch.invoke())) {
                    highlightInCell(text)
                } else {
                    it
                }
                textView.text = finalText
            }
        }
    }

    private fun dealSentTime(holder: BaseViewHolder, itemData: MessageListModel) {
        val sentDate = itemData.sentDate
        // A null sentDate clears the text, so a recycled row shows no stale time.
        holder.setText(R.id.sendTime, if (sentDate != null) TimeFormatter.timeDescriptionFromNow(sentDate) else "")
    }


    // 设置是否是任务邮件还是普通邮件
    private fun dealFinishTask(itemData: MessageListModel, holder: BaseViewHolder) {
        // The task label stays hidden whenever SettingHelper.isAggregated() is true, even for task
        // mails.
        if (itemData.isTask() && !SettingHelper.isAggregated()) {
            holder.getView<View>(R.id.task_lable).visibility = View.VISIBLE
        } else {
            holder.getView<View>(R.id.task_lable).visibility = View.GONE
        }
    }

    private fun dealPraise(itemData: MessageListModel, holder: BaseViewHolder) {
        if (itemData.isPraise()) {
            holder.getView<View>(R.id.iv_medal).visibility = View.VISIBLE
        } else {
            holder.getView<View>(R.id.iv_medal).visibility = View.GONE
        }
    }

    /**
     * There are four cases. Read only hides the flag. Read and replied shows the replied icon.
     * Unread and replied shows the unread-replied icon. Neither shows the unread icon.
     */
    private fun dealReadStatus(itemData: MessageListModel, holder: BaseViewHolder) {
        if (itemData.isRead() || itemData.isReplied()) {
            if (itemData.isRead() && !itemData.isReplied()) {
                holder.setGone(R.id.read_flag, true);
            } else if (itemData.isRead() && itemData.isReplied()) {
                holder.setGone(R.id.read_flag, false);
                holder.setImageResource(R.id.read_flag, R.drawable.youxiang_huifu_16)
            } else if (!itemData.isRead() && itemData.isReplied()) {
                holder.setGone(R.id.read_flag, false);
                holder.setImageResource(R.id.read_flag, R.drawable.youxiang_huifuweidu_16);
            }
        } else {
            holder.setGone(R.id.read_flag, false);
            holder.setImageResource(R.id.read_flag, R.drawable.mail_icon_msg_list_unread);
        }
    }


    private fun dealTeamFlag(itemData: MessageListModel, holder: BaseViewHolder) {
        if (itemData.isTeamType()) {
            holder.getView<View>(R.id.iv_team_flag).visibility = View.VISIBLE
        } else {
            holder.getView<View>(R.id.iv_team_flag).visibility = View.GONE
        }
    }

    private fun dealReceiverOrSent(holder: BaseViewHolder, itemData: MessageListModel) {
        // The star flag and the include line are reset to GONE first, because the helpers below
        // mostly only switch them to VISIBLE when they find a match.
        holder.getView<View>(R.id.iv_star_flag).visibility = View.GONE
        holder.getView<View>(R.id.search_attach).visibility = View.GONE
        if (!MailConfigManager.showAvatar()) {
            holder.getView<View>(R.id.head_view).visibility = View.GONE
        }
        // Rows with fid 3 or 2 show their To recipients in the address line. Every other row shows
        // its sender.
        if (itemData.fid == 3 || itemData.fid == 2) {
            dealSubjectHasSendReceiver(holder, itemData)
        } else {
            dealSubjectOther(holder, itemData)
        }
        dealBottomIncludeText(holder, itemData)
    }

    /**
     * Swaps in display names from the model's maps, then finds the first To address and the first
     * From address whose display text contains the key. On fid 3 rows it may show a sender include
     * line. On other rows it shows a To match, or falls back to cc and bcc.
     */
    private fun dealBottomIncludeText(holder: BaseViewHolder, itemData: MessageListModel) {
        val to = fetchMailAddressList(itemData.to)
        to.forEach {
            // A missing or blank map entry keeps the address's own personal name.
            val displayName = itemData.toDisplayName?.get(it.address) ?: ""
            if (displayName.isNotBlank()) {
                it.personal = displayName
            }
        }
        val fromList = fetchMailAddressList(itemData.from)
        fromList.forEach {
            val displayName = itemData.fromDisplayName?.get(it.address) ?: ""
            if (displayName.isNotBlank()) {
                it.personal = displayName
            }
        }

        val toClickIndex = to.indexOfFirst {
            it.displayText?.contains(currentSearch.invoke().key) ?: false
        }
        val fromClickIndex = fromList.indexOfFirst {
            it.displayText?.contains(currentSearch.invoke().key) ?: false
        }

        if (itemData.fid == 3) {
            if (fromClickIndex != -1 && shouldShowSent(currentSearch.invoke())) {
                val info = AppContext.getString(R.string.mail__search_from_include_text)
                val includeText = fromList[fromClickIndex]
                val includeTextView = holder.getView<TextView>(R.id.search_attach)
                includeTextView.visibility = View.VISIBLE
                dealIncludeText(includeText, includeTextView, info)
            }
        } else {
            if (toClickIndex != -1 && shouldShowReceiver(currentSearch.invoke())) {
                val info = AppContext.getString(R.string.mail__search_to_include_text)
                val includeText = to[toClickIndex]
                val includeTextView = holder.getView<TextView>(R.id.search_attach)
                includeTextView.visibility = View.VISIBLE
                dealIncludeText(includeText, includeTextView, info)
            } else if (shouldShowReceiver(currentSearch.invoke())) {
                dealCCAndToCCInclude(holder, itemData)
            }
        }
    }

    /**
     * Cc is checked before bcc, and only the first match in one list is shown. With no match in
     * either, the include line is hidden. Exact searches highlight the address's whole
     * searchIncludeText, while include searches highlight each occurrence of the key.
     */
    private fun dealCCAndToCCInclude(holder: BaseViewHolder, itemData: MessageListModel) {
        val cc = fetchMailAddressList(itemData.cc)
        val bcc = fetchMailAddressList(itemData.bcc)

        val ccClickIndex = cc.indexOfFirst {
            it.displayText?.contains(currentSearch.invoke().key) ?: false
        }
        val bCCClickIndex = bcc.indexOfFirst {
            it.displayText?.contains(currentSearch.invoke().key) ?: false
        }
        if (ccClickIndex != -1) {
            val info = AppContext.getString(R.string.mail__search_cc_include_text)
            val includeText = cc[ccClickIndex]
            if (includeText == null) {
                return
            }
            val includeTextView = holder.getView<TextView>(R.id.search_attach)
            includeTextView.visibility = View.VISIBLE
            if (this.currentSearch.invoke().type == 1) {
                val content = info + includeText.searchIncludeText
                includeTextView.text =
                    highlight(content, includeText.searchIncludeText ?: "")
            } else {
                includeTextView.text =
                    highlightInCell(info + includeText.searchIncludeText)
            }


        } else if (bCCClickIndex != -1) {
            val info = AppContext.getString(R.string.mail__search_bcc_include_text)
            val includeText = bcc[bCCClickIndex]
            if (includeText == null) {
                return
            }
            val includeTextView = holder.getView<TextView>(R.id.search_attach)
            includeTextView.visibility = View.VISIBLE
            if (this.currentSearch.invoke().type == 1) {
                val content = info + includeText.searchIncludeText
                includeTextView.text =
                    highlight(content, includeText.searchIncludeText ?: "")
            } else {
                includeTextView.text =
                    highlightInCell(info + includeText.searchIncludeText)
            }
        } else {
            holder.getView<TextView>(R.id.search_attach).visibility = View.GONE
        }
    }

    /**
     * The text is info, two spaces, then searchIncludeText. The TextView form of highlight then
     * colours either that whole text for exact searches, or just the key.
     */
    private fun dealIncludeText(mailAddress: MailAddress, attachIncludeTextView: TextView, info: String) {
        val content = info + "  " + mailAddress.searchIncludeText
        attachIncludeTextView.text = content
        if (this.currentSearch.invoke().type == 1) {
            attachIncludeTextView.highlight(
                mailAddress.searchIncludeText
            )
        } else {
            attachIncludeTextView.highlight(
                currentSearch.invoke().key
            )
        }
    }

    /**
     * An empty or blank To field shows the no-receiver text and the default head image on a
     * transparent background, and returns before loadAvatar.
     */
    private fun dealSubjectHasSendReceiver(holder: BaseViewHolder, itemData: MessageListModel) {
        val to = itemData.to
        if (to.isNullOrBlank()) {
            holder.setText(
                R.id.tv_receiver_sender,
                AppContext.getString(R.string.common__s_no_receiver)
            )
            holder.getView<AvatarView>(R.id.head_view).setBackgroundColor(Color.TRANSPARENT)
            holder.getView<AvatarView>(R.id.head_view).setImageResource(R.drawable.default_head)
            return
        }
        var list = fetchMailAddressList(to)
        list.forEach {
            val displayName = itemData.toDisplayName?.get(it.address) ?: ""
            if (displayName.isNotBlank()) {
                it.personal = displayName
            }
        }

        // Each address is flagged for highlighting when its display text contains the key
        // anywhere.
        val list2 = list.map {
            HighlightMailAddress(
                it.displayText.indexOf(currentSearch.invoke().key) != -1,
                it
            )
        }
        // Exact searches colour whole matching names through cellCombineName. Include searches
        // highlight occurrences of the key in the joined address text. Filters outside
        // shouldShowReceiver get plain text.
        val builder = if (shouldShowReceiver(currentSearch.invoke())) {
            if (this.currentSearch.invoke().type == 1) {
                SpannableStringBuilder(AppContext.getString(R.string.common__s_to)).append(
                    cellCombineName(
                        list2
                    )
                )
            } else {
                SpannableStringBuilder(AppContext.getString(R.string.common__s_to)).append(
                    highlightInCell(
                        combineMailAddress(list)
                    )
                )
            }

        } else {
            SpannableStringBuilder(AppContext.getString(R.string.common__s_to)).append(
                combineMailAddress(list)
            )
        }

        holder.setText(
            R.id.tv_receiver_sender,
            builder
        )
        loadAvatar(list, holder.getView(R.id.head_view), itemData)
    }

    private fun dealSubjectOther(holder: BaseViewHolder, itemData: MessageListModel) {
        val from = composeFrom(itemData)
        // toSet().toList() drops repeated addresses by MailAddress equality and keeps the
        // first-seen order.
        var list = fetchMailAddressList(from).toSet().toList()
        list.forEach {
            val displayName = itemData.fromDisplayName?.get(it.address) ?: ""
            if (displayName.isNotBlank()) {
                it.personal = displayName
            }
        }
        // Uses the same three-way choice as the To line, but is gated by shouldShowSent.
        val combineMailAddress = if (shouldShowSent(currentSearch.invoke())) {
            if (this.currentSearch.invoke().type == 1) {
                val list2 = list.map {
                    HighlightMailAddress(
                        it.displayText.indexOf(currentSearch.invoke().key) != -1,
                        it
                    )
                }
                cellCombineName(list2)
            } else {
                highlightInCell(combineMailAddress(list))
            }

        } else {
            combineMailAddress(list)
        }

        holder.setText(
            R.id.tv_receiver_sender,
            combineMailAddress
        )
        val starEmails = itemData.fetchStarEmail()
        // The star flag appears only when the first listed sender is among the model's star
        // emails.
        if (starEmails.contains(list.firstOrNull()?.address ?: "")) {
            holder.getView<View>(R.id.iv_star_flag).visibility = View.VISIBLE
        }
        loadAvatar(list, holder.getView(R.id.head_view), itemData)
    }

    /**
     * Joins names with "、" and colours a whole name with app_color when its address was flagged.
     * The current account's own address is shown as "me", or as the localized word. Example: A
     * (flagged) and B give "A、B" with a span over A only.
     */
    private fun cellCombineName(mailList: List<HighlightMailAddress>?): SpannableStringBuilder {
        val stringBuilder = SpannableStringBuilder()
        val lineColor = AppContext.getColor(R.color.app_color)

        mailList?.forEach {
            val name = if (AccountManager.getEmail() == it.mailAddress.address) {
                if (LanguageUtils.isEnglishLocal()) "me" else getString(R.string.core__t_me)
            } else {
                it.mailAddress.displayName
            }
            // The separator is added only when this name has text and something was already
            // appended.
            if (name?.trim()?.toString()?.isNotEmpty() == true && stringBuilder.isNotBlank()) {
                stringBuilder.append("、")
            }
            stringBuilder.append(name)
            if (it.isHighLight) {
                // The span starts at the length minus the name's length, so it covers exactly the
                // name that was just appended.
                stringBuilder.setSpan(
                    ForegroundColorSpan(
                        lineColor
                    ), stringBuilder.length - (name?.length
                        ?: 0), stringBuilder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        }
        return stringBuilder
    }


    /**
     * Applies highlight to the text using the current search key.
     */
    private fun highlightInCell(orgText: String): SpannableString {

        return highlight(orgText, currentSearch.invoke().key)
    }

    private fun loadAvatar(
        mailList: List<MailAddress>,
        avatarView: AvatarView,
        messageListModel: MessageListModel?
    ) {
        // With avatars turned off, head_view keeps the state set earlier in the bind.
        if (!MailConfigManager.showAvatar()) {
            return
        }
        dealHeadImage(
            mailList,
            avatarView,
            messageListModel?.fromHeadUrlMap,
        )
    }

    private fun dealRedFlag(holder: BaseViewHolder, itemData: MessageListModel) {
        val redFlag = holder.getView<CheckBox>(R.id.is_red)
        // The old listener is removed before isChecked is restored, so binding a recycled row does
        // not call markRedOpt. The new listener updates label0 locally before reporting the
        // change.
        redFlag.setOnCheckedChangeListener(null)
        redFlag.isChecked = itemData.label0 == 1
        val view = holder.getView<CheckBox>(R.id.is_red)
        view.setOnCheckedChangeListener { _, isChecked ->
            itemData.label0 = if (isChecked) 1 else 0
            markRedOpt(itemData, isChecked)
        }
        // The red flag cannot be toggled while multi-select is active.
        if (editState) {
            view.isEnabled = false
        } else {
            view.isEnabled = true
        }
    }

    private fun setReadText(holder: BaseViewHolder, itemData: MessageListModel) {
        // Sets read_flag from flags.read, which dealReadStatus later overrides. The right menu is
        // enabled only around this call and ends up disabled.
        holder.getView<SwipeMenuLayoutAndRight>(R.id.swipeLayout).setRightEnable(true)
        holder.setGone(R.id.read_flag, itemData.flags.read)
        holder.getView<SwipeMenuLayoutAndRight>(R.id.swipeLayout).setRightEnable(false)
    }

    private fun dealClick(holder: BaseViewHolder, position: Int, itemData: MessageListModel) {
        // In edit state, a tap flips this row's selection and rebinds only this row. Otherwise it
        // opens the mail along with the aroundSublist window of size 50 around this position, and
        // tracks click_mail_search.
        holder.getView<View>(R.id.content).setOnClickListener { _ ->
            if (editState) {
                itemData.selected = !(itemData.selected)
                notifyItemChanged(position)
                onItemCheckChangedListener?.invoke()
            } else {
                val sublist = dataList.aroundSublist(
                    position,
                    50
                )
                openMailDetail(itemData, sublist)
                EventTracker.trackEvent("click_mail_search")
            }
        }
        // A long press outside edit state switches the mode on, which rebinds every row, and then
        // selects this row. Returning true consumes the event, so no click follows.
        holder.getView<View>(R.id.content).setOnLongClickListener {
            if (!editState) {
                setCheckEditState(true)
                itemData.selected = true
                notifyItemChanged(position)
                onEnterEditStateListener?.invoke()
                onItemCheckChangedListener?.invoke()
            }
            true
        }
    }

    private fun dealMultiSelect(holder: BaseViewHolder, itemData: MessageListModel, position: Int) {
        val checkboxView = holder.getView<View>(R.id.checkbox)
        val headView = holder.getView<View>(R.id.head_view)

        if (editState) {
            checkboxView.visibility = View.VISIBLE
            // INVISIBLE keeps the avatar's space in edit state. Outside edit state, the avatar
            // follows MailConfigManager.showAvatar().
            headView.visibility = View.INVISIBLE
            if (itemData.selected) {
                holder.getView<View>(R.id.v_select).visibility = View.VISIBLE
                holder.getView<View>(R.id.v_un_select).visibility = View.GONE
            } else {
                holder.getView<View>(R.id.v_select).visibility = View.GONE
                holder.getView<View>(R.id.v_un_select).visibility = View.VISIBLE
            }
        } else {
            checkboxView.visibility = View.GONE
            headView.visibility = if (MailConfigManager.showAvatar()) View.VISIBLE else View.GONE
        }
    }

}
