/*
 * Sorts team messages by how they mention members, splits message text into mention and plain-text
 * blocks, and styles those blocks. onlyAitAll, onlyAitSome and bothAitAllAndSome read the
 * message's memberPushOption and mentions ext, and no two of them can both be true. The other
 * checks combine them, and getAtIds turns the matching case into a list of ids, with "account_all"
 * standing for all members. getContentBlocksByAt finds those ids' display names after '@' in the
 * text, and highlightAit and addBlankSpaceAfterAtName walk its blocks to set spans or rebuild the
 * string.
 */
package com.netease.android.flamingo.im.uikit.business.ait.helper

import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.view.View
import android.text.style.ForegroundColorSpan
import android.text.style.URLSpan

import com.netease.android.core.AppContext
import com.netease.android.flamingo.contact.im.CommonUtil
import com.netease.android.flamingo.contact.im.RemoteExtManager
import com.netease.android.flamingo.im.R
import com.netease.android.flamingo.im.bean.ChatMsgItem
import com.netease.android.flamingo.im.ui.span.ReadAckImageSpan
import com.netease.android.flamingo.im.uikit.business.uinfo.UserInfoHelper
import com.netease.android.flamingo.im.utils.IMAccountManager
import com.netease.android.flamingo.im.utils.UserUrlSpan
import com.netease.android.flamingo.im.utils.imLog
import com.netease.android.flamingo.im.viewmodel.MessageAckDetailViewModel
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.netease.nimlib.sdk.msg.model.IMMessage

object ChatAitHelper {

    private const val TAG = "ChatAitHelper"

    /**
     * 只@了全体成员
     */
    fun onlyAitAll(message: IMMessage?, countIfISent: Boolean): Boolean {
        // With countIfISent false, a message sent by the current account never counts; a null
        // message also ends up false, here or at the session check.
        if (!countIfISent && message?.fromAccount == IMAccountManager.yunxinId) {
            return false
        }
        if (message?.sessionType == SessionTypeEnum.Team) {
            val memberPushOption = message.memberPushOption ?: return false
            // Only team sessions can match. @all alone shows up as force-push content with no
            // forcePushList and an empty mentions ext.
            return (memberPushOption.forcePushList == null
                    && !memberPushOption.forcePushContent.isNullOrEmpty()
                    && RemoteExtManager.MessageExt.getMentionsExt(message).isNullOrEmpty())
        }
        return false
    }

    /**
     * 只@了指定的人
     */
    fun onlyAitSome(message: IMMessage?, countIfISent: Boolean): Boolean {
        if (!countIfISent && message?.fromAccount == IMAccountManager.yunxinId) {
            return false
        }
        if (message?.sessionType == SessionTypeEnum.Team) {
            val memberPushOption = message.memberPushOption ?: return false
            // Named mentions alone: a non-empty forcePushList holds the ids, and an empty mentions
            // ext keeps this apart from the mixed case.
            return (!CommonUtil.isEmpty(memberPushOption.forcePushList)
                    && RemoteExtManager.MessageExt.getMentionsExt(message).isNullOrEmpty())
        }
        return false
    }

    /**
     * 既@了全体成员，又还@了指定人
     */
    fun bothAitAllAndSome(message: IMMessage?, countIfISent: Boolean): Boolean {
        if (!countIfISent && message?.fromAccount == IMAccountManager.yunxinId) {
            return false
        }
        if (message?.sessionType == SessionTypeEnum.Team) {
            val memberPushOption = message.memberPushOption ?: return false
            // Same force-push shape as onlyAitAll, but a non-empty mentions ext holds the named
            // ids alongside @all.
            return (memberPushOption.forcePushList == null
                    && !memberPushOption.forcePushContent.isNullOrEmpty()
                    && !RemoteExtManager.MessageExt.getMentionsExt(message).isNullOrEmpty())
        }
        return false
    }

    /**
     * 有@【自己】
     */
    fun hasAitMe(message: IMMessage): Boolean {
        return (onlyAitAll(message, false)
                || (onlyAitSome(message, false)
                && message.memberPushOption.forcePushList.contains(IMAccountManager.yunxinId))
                || bothAitAllAndSome(message, false)
                )
    }

    /**
     * [onlyAitSome] || [bothAitAllAndSome]
     */
    fun hasAitSomebody(message: IMMessage?, countIfISent: Boolean): Boolean {
        return (onlyAitSome(message, countIfISent) || bothAitAllAndSome(message, countIfISent))
    }

    /**
     * [onlyAitAll] || [onlyAitSome] || [bothAitAllAndSome]
     */
    fun isAitMessage(message: IMMessage?, countIfISent: Boolean): Boolean {
        return (onlyAitAll(message, countIfISent) || onlyAitSome(message, countIfISent)
                || bothAitAllAndSome(message, countIfISent))
    }

    /**
     * 直接@了我
     */
    fun directlyAitMe(message: IMMessage): Boolean {
        // @all is ignored here; only an explicit id counts. At most one branch can apply, and the
        // !! below holds because bothAitAllAndSome already required the ext to be non-empty.
        return when {
            onlyAitSome(message, false) -> {
                message.memberPushOption.forcePushList.contains(IMAccountManager.yunxinId)
            }

            bothAitAllAndSome(message, false) -> {
                RemoteExtManager.MessageExt.getMentionsExt(message)!!.contains(IMAccountManager.yunxinId)
            }

            else -> {
                false
            }
        }
    }

    /**
     * 获取消息中@的ID：只@全的、只@人的、既@了全又@了人的消息
     */
    fun getAtIds(message: IMMessage?): List<String>? {
        // Own messages are included. At most one branch below adds ids, so a non-null message that
        // is no mention at all yields an empty list, not null.
        message ?: return null
        val list = ArrayList<String>(1)
        if (onlyAitAll(message, true)) {
            // "account_all" is the sentinel id that getContentBlocksByAt and highlightAit match
            // for all members.
            list.add("account_all")
        }
        if (onlyAitSome(message, true)) {
            list.addAll(message.memberPushOption.forcePushList)
        }
        if (bothAitAllAndSome(message, true)) {
            list.add("account_all")
            // In the mixed case the sentinel comes first, then the named ids with null entries
            // dropped.
            list.addAll(RemoteExtManager.MessageExt.getMentionsExt(message)!!.filterNotNull())
        }
        return list
    }

    /**
     * 高亮消息中的@内容，返回高亮区间
     */
    fun highlightAit(
        msgItem: ChatMsgItem,
        content: String?,
        spannableString: SpannableString,
        color: Int,
        onNameClick: ((yunxinId: String) -> Unit)?
    ): List<IntArray>? {
        val msg = msgItem.imMessage
        // Empty content or a non-mention message gives null rather than an empty list.
        if (content.isNullOrEmpty() || !isAitMessage(msgItem.imMessage, countIfISent = true)) {
            return null
        }
        val result = mutableListOf<IntArray>()
        // Block offsets are indices into content, so spannableString must hold the same text at
        // the same positions.
        val ids = getAtIds(msg)!!
        val blocks = getContentBlocksByAt(content, ids)
        // Plain-text blocks and the trailing " " placeholder have a null yunxinId and pass through
        // the else branch without a span.
        for (block in blocks) {
            when (block.yunxinId) {
                "account_all" -> {
                    val style = ForegroundColorSpan(color)
                    // block.start points just past '@', so start - 1 pulls the '@' into the range:
                    // "@Bob" at index 3 gives block 4..7 and span 3..7.
                    spannableString.setSpan(
                        style, // 含@符号
                        block.start - 1,
                        block.end,
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                    result.add(intArrayOf(block.start - 1, block.end))
                }

                else -> {
                    if (!block.yunxinId.isNullOrEmpty()) {
                        val yunxinId = block.yunxinId!!
                        // A user mention gets a clickable span in the same color instead of a
                        // plain color span.
                        val span = createSpan(yunxinId,color,onNameClick)
                        spannableString.setSpan(
                            span, // 含@符号
                            block.start - 1,
                            block.end,
                            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                        )
                        // 只展示自己发出的消息中@的已读信息
                        if (msgItem.imMessage.fromAccount == IMAccountManager.yunxinId &&
                            spannableString.length >= block.end + 1 &&
                            spannableString.subSequence(block.end, block.end + 1).toString() == " "
                        ) {
                            // Reached only for own messages whose name is directly followed by a
                            // space; the length check keeps block.end + 1 inside the string, and
                            // the icon span covers just that space.
                            val isRead = MessageAckDetailViewModel.isRead(msg.uuid, yunxinId)
                            imLog(
                                "ACK_DETAIL",
                                "highlightAit, msgId: ${msg.uuid}, uid: $yunxinId, isRead: $isRead, " +
                                        "content: $content,  len: ${content.length}, spContent: $spannableString, block end: ${block.end}"
                            )
                            val readAckSpan = ReadAckImageSpan(
                                ReadAckImageSpan.Align.TOP,
                                AppContext.application,
                                if (isRead) R.drawable.im_yidu else R.drawable.im_weidu
                            )
                            spannableString.setSpan(
                                readAckSpan, // 展示已读/未读，@还有至少1个空格
                                block.end,
                                block.end + 1,
                                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                            )
                        }
                        // Every user mention records its range including '@', whether or not a
                        // read icon was added.
                        result.add(intArrayOf(block.start - 1, block.end))
                    }
                }
            }
        }
        return result
    }

    private fun createSpan(account: String, color: Int, onNameClick: ((yunxinId: String) -> Unit)?): URLSpan {
        // A click first runs UserUrlSpan's own handling, then passes getURL() to onNameClick.
        return object : UserUrlSpan(account) {
            override fun onClick(widget: View) {
                super.onClick(widget)
                onNameClick?.invoke(getURL())
            }

            /**
             * The override does not call super, so only the color and the removed underline apply.
             */
            override fun updateDrawState(ds: TextPaint) {
                ds.color = color
                // 去掉下划线
                ds.isUnderlineText = false
            }
        }
    }

    /**
     * Returns length asterisks; zero gives an empty string.
     */
    private fun getStars(length: Int): String {
        val sb = StringBuilder(length)
        for (i in 0 until length) {
            sb.append("*")
        }
        return sb.toString()
    }

    /**
     * 通过At解析消息体
     */
    fun getContentBlocksByAt(msgContent: String, yunxinIds: List<String>?): List<ContentBlockByAt> {
        // addBlock keeps this list ordered by start.
        val resultBlocks = ArrayList<ContentBlockByAt>(1)
        // With no ids the whole text becomes one plain block.
        if (yunxinIds.isNullOrEmpty()) {
            resultBlocks.add(ContentBlockByAt.createNoneAt(msgContent))
            return resultBlocks
        }
        var tmpContent: String = msgContent
        val name2Ids = ArrayList<Pair<String/*ids*/, String/*names*/>>(yunxinIds.size)
        for (yunxinId in yunxinIds) {
            // account_all resolves to the all-members label and any other id to the user's display
            // name; ids whose name is empty are dropped.
            val name: String? = when (yunxinId) {
                "account_all" -> AppContext.getString(R.string.im__ait_all_txt)
                else -> UserInfoHelper.getUserName(yunxinId)
            }
            // 过滤掉非法数据，提高解析强壮性
            if (!name.isNullOrEmpty()) {
                name2Ids.add(yunxinId to name)
            }
        }
        // 名称长的优先匹配
        val sortedBlocks = name2Ids.sortedWith(Comparator { a, b -> b.second.length - a.second.length })
        val orgContentLen = msgContent.length
        // marks[i] becomes 1 for each character of a matched '@name', indexed like msgContent.
        val marks = IntArray(orgContentLen)
        for (i in 0 until orgContentLen) {
            marks[i] = 0// 默认所有字符都是PLACE_HOLDER符
        }
        for ((yunxinId, name) in sortedBlocks) {
            var begin = 0
            // begin is not advanced after a match; the matched range is starred out, so the next
            // indexOf from the same begin finds the next occurrence.
            while (begin >= 0) {
                val findNamePos = tmpContent.indexOf(name, begin)
                if (findNamePos < 0) {
                    break
                }
                // A name not directly preceded by '@' is plain text, so the search moves past it.
                if (findNamePos == 0 || tmpContent[findNamePos - 1] != '@') { // 解析到名称没有@拦头，继续往后寻找
                    begin = findNamePos + name.length
                    continue
                }
                // The block covers only the name: start is the index after '@', end is exclusive,
                // and type is 4 for all members and 2 for a user.
                val end = findNamePos + name.length
                val namePlusAt = tmpContent.substring(findNamePos, end)
                val type = if (yunxinId == "account_all") 4 else 2
                addBlock(
                    ContentBlockByAt(
                        namePlusAt, findNamePos, end, yunxinId, type
                    ), resultBlocks
                )
                // 替换解析成功的内容为****，保证原始消息体长度 == 之前缓存的原始消息体长度（主要在解析时，方便所有下标记录位移）
                val replacedContent =
                    tmpContent.replaceRange(findNamePos - 1, end, getStars(end - findNamePos + 1))
                // Replacing '@' plus the name with as many '*' keeps tmpContent as long as
                // msgContent, so later indices still match the original text, and shorter names
                // cannot match inside it.
                tmpContent = replacedContent
                // 标记成功创建的“@名称”内容（注意：当时marks.size=原始消息体长度 == tmpContent.length）
                for (i in findNamePos - 1 until end) {
                    marks[i] = 1
                }
            }
        }
        // Second pass: each run of unmarked characters becomes a plain block. For "hi @Bob ok"
        // with Bob at 4..7, "hi " is flushed at i = 3 as 0..3, and " ok" is flushed at the last
        // index as 7..10.
        val sbWithoutAt = StringBuilder()
        for (i in 0 until orgContentLen) {
            if (marks[i] == 0) { // 不是@用户名称，就记录起来
                // Unmarked positions of tmpContent were never replaced, so they equal the original
                // characters.
                sbWithoutAt.append(tmpContent[i])
                // 解析到最后一个非@字符的了处理
                if (i == orgContentLen - 1) {
                    val lastTxtBlock = sbWithoutAt.toString()
                    // 最后一个字符没有@符号，所以结束位置就是他自己
                    val lastTxtBlockStart = (i - lastTxtBlock.length + 1)
                    val lastTxtBlockEnd = (i + 1)
                    addBlock(
                        ContentBlockByAt(
                            lastTxtBlock, lastTxtBlockStart, lastTxtBlockEnd
                        ), resultBlocks
                    )
                }
            } else {
                // 第一次解析到@符号的时候，之前的内容就是正常的文本
                if (sbWithoutAt.isNotEmpty()) {
                    val txtBlock = sbWithoutAt.toString()
                    // 最后一个字符是@符号，所以结束位置即为当前位置解析位置（不能包括@，不然就丢失@字符了）
                    val txtBlockStart = (i - txtBlock.length)
                    val txtBlockEnd = i
                    addBlock(
                        ContentBlockByAt(
                            txtBlock, txtBlockStart, txtBlockEnd
                        ), resultBlocks
                    )
                    sbWithoutAt.clear()
                }
            }
        }
        // 解析强壮性，最后一个块@时，需要为文本区域增加“ ”空格的占位区域
        if (resultBlocks.isNotEmpty()) {
            val last = resultBlocks.last()
            if (!last.yunxinId.isNullOrEmpty()) {
                // For "hi @Bob" the last block is Bob at 4..7, so a blank block at 8..9 is added,
                // past the end of msgContent.
                val blankStart = last.end + 1
                val blankEnd = last.end + 2
                // 为文本区域增加“ ”空格的占位区域
                addBlock(ContentBlockByAt(" ", blankStart, blankEnd), resultBlocks)
            }
        }

        return resultBlocks
    }

    fun addBlankSpaceAfterAtName(content: String, message: IMMessage): String {
        // Only mention messages sent by the current account are rebuilt; anything else is returned
        // unchanged.
        if (isAitMessage(message, countIfISent = true) && message.fromAccount == IMAccountManager.yunxinId) {
            val ids = getAtIds(message)
            val blocks = getContentBlocksByAt(content, ids)
            val result = StringBuilder()

            // Each mention is written back as '@' plus the resolved name, with a space after a
            // user name, so "@Bob,hi" becomes "@Bob ,hi" and highlightAit finds a space after the
            // name. Plain blocks, including the trailing placeholder, are appended as they are.
            for (block in blocks) {
                when {
                    block.yunxinId.isNullOrEmpty().not() -> {
                        // 处理@指定用户或@全体的块
                        result.append("@").append(block.content)
                        // @某人后添加空格，@全体后不添加
                        if (block.yunxinId != "account_all") {
                            result.append(" ")
                        }
                    }

                    else -> {
                        // 不需要@的内容直接拼接
                        result.append(block.content)
                    }
                }
            }

            return result.toString()
        }
        return content
    }

    /**
     * Inserts before the first block with a greater start, so the list stays ordered by start and
     * a block with an equal start goes after the existing one.
     */
    private fun addBlock(newBlock: ContentBlockByAt, currentBlocks: ArrayList<ContentBlockByAt>) {
        currentBlocks.apply {
            var added = false
            for (i in indices) {
                if (newBlock.start < this[i].start) {
                    add(i, newBlock)
                    added = true
                    break
                }
            }
            // 如果未插入到列表中（即新块的起始位置是最大的），则直接添加到末尾
            if (!added) {
                add(newBlock)
            }
        }
    }
}
