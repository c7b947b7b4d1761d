/*
 * Renders a robot notification card in the chat list and supplies helpers for #{...} placeholder
 * text. The binding is inflated by initContentBinding and must exist before setContent runs;
 * setContent takes the header, body and footer from a CommonAttachment or CompatAttachment item,
 * hides empty sections and makes the card respond to long-press. The attachment's
 * supportedOperations list decides which message-menu operations stay available and whether the
 * emoji bar is shown. Companion functions find, test, strip and replace placeholders, and
 * replacement also reports the character spans where each value ended up in the final text.
 */
package com.netease.android.flamingo.im.adapter.holder.chat.robot

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.netease.android.core.extension.getString
import com.netease.android.flamingo.common.innershare.StartEnd
import com.netease.android.flamingo.common.toastFailure
import com.netease.android.flamingo.im.R
import com.netease.android.flamingo.im.adapter.holder.chat.BaseChatItemHolder
import com.netease.android.flamingo.im.custommsg.BaseCustomAttachment
import com.netease.android.flamingo.im.custommsg.common.AttCommonItem
import com.netease.android.flamingo.im.custommsg.common.CommonAttachment
import com.netease.android.flamingo.im.custommsg.compat.CompatAttachment
import com.netease.android.flamingo.im.custommsg.template2.KeyType
import com.netease.android.flamingo.im.databinding.LayoutChatItemBaseRobotBinding
import java.util.regex.Pattern

/**
 *    desc   : 机器人消息item，展示通用通知卡片（header/body/footer）
 */
open class BaseChatItemHolderRobot(
        context: Context,
        itemChatMsgBinding: ViewBinding
) : BaseChatItemHolder(context, itemChatMsgBinding) {

    /**
     * Assigned only in initContentBinding; reading it before that throws, because a lateinit
     * property has no value until its first assignment.
     */
    private lateinit var binding: LayoutChatItemBaseRobotBinding

    /**
     * An attachment that is not a BaseCustomAttachment returns before any listener is set, so such
     * a card gets no long-press. Other BaseCustomAttachment types fill no text but still get the
     * listeners.
     */
    override fun setContent() {
        val attachment = imMessage.attachment
        if (attachment !is BaseCustomAttachment) {
            return
        }
        //常规通知卡片设置具体内容
        if (attachment is CommonAttachment) {
            setContent((imMessage.attachment as CommonAttachment).msgItem)
        } else if (attachment is CompatAttachment) {
            setContent((imMessage.attachment as CompatAttachment).msgItem)
        }

        //给内容设置长按
        binding?.tvHeaderItemCmNotif?.setOnLongClickListener(this)
        // The header, body, footer and container all route long-press to this holder, so pressing
        // any part of the card behaves the same way.
        binding?.tvBodyItemCmNotif?.setOnLongClickListener(this)
        binding?.tvFooterItemCmNotif?.setOnLongClickListener(this)
        binding?.vgItemCmNotif?.setOnLongClickListener(this)
    }

    /**
     * A null item returns at once and leaves the views as they were. Each section is set to
     * VISIBLE as well as GONE, so a view hidden by an earlier call appears again once its text is
     * non-empty; TextUtils.isEmpty treats null as empty.
     */
    private fun setContent(msgItem: AttCommonItem?) {
        if (msgItem == null) {
            return
        }
        if (TextUtils.isEmpty(msgItem.header)) {
            binding?.tvHeaderItemCmNotif?.visibility = View.GONE
        } else {
            binding?.tvHeaderItemCmNotif?.visibility = View.VISIBLE
            binding?.tvHeaderItemCmNotif?.text = msgItem.header
        }
        if (TextUtils.isEmpty(msgItem.body)) {
            binding?.tvBodyItemCmNotif?.visibility = View.GONE
        } else {
            binding?.tvBodyItemCmNotif?.visibility = View.VISIBLE
            binding?.tvBodyItemCmNotif?.text = msgItem.body
        }
        if (TextUtils.isEmpty(msgItem.footer)) {
            binding?.tvFooterItemCmNotif?.visibility = View.GONE
        } else {
            binding?.tvFooterItemCmNotif?.visibility = View.VISIBLE
            binding?.tvFooterItemCmNotif?.text = msgItem.footer
        }
    }

    /**
     * 获取消息的附件
     * @return 消息的附件
     */
    val attachment: BaseCustomAttachment?
        get() = imMessage.attachment as BaseCustomAttachment?

    override fun addMsgOpExcludeItems(excludeSet: HashSet<Int>) {
        //先隐藏这些操作按钮
        excludeSet.add(1001) //回复
        // All seven operation ids are excluded first, and only those the attachment lists are
        // removed again below. Id 1004 is never removed here.
        excludeSet.add(1002) //复制
        excludeSet.add(1003) //转发
        excludeSet.add(1004)
        excludeSet.add(1005) //删除
        excludeSet.add(1006) //多选
        excludeSet.add(1007) //撤回

        // 判断消息是否支持操作
        attachment?.supportedOperations?.forEach {
            // Unknown operation strings are ignored. REVOKE unlocks recall only when isLeft is
            // exactly false, so a null isLeft keeps it hidden.
            when (it) {
                "REVOKE" -> { //撤回
                    if (isLeft == false) {
                        excludeSet.remove(1007)
                    }
                }
                "COPY" -> { //复制
                    excludeSet.remove(1002)

                }
                "REPLY" -> { //回复和引用
                    excludeSet.remove(1001)
                }
                "SELECT" -> { //多选
                    excludeSet.remove(1006)
                }
                "DELETE" -> { //删除
                    excludeSet.remove(1005)
                }
                "TRANSFER" -> { //转发
                    excludeSet.remove(1003)
                }
            }
        }
        // The superclass runs after the attachment's rules, so it receives the set with these
        // exclusions already applied.
        super.addMsgOpExcludeItems(excludeSet)
    }

    override fun hideMyEmjBarInMsgOpWindow(): Boolean {
        val support =
            attachment?.supportedOperations?.contains("EMOTION")
        //只有明确支持表情时才显示，false和null都隐藏
        return support != true
    }

    override fun initContentBinding(inflater: LayoutInflater, container: ViewGroup) {
        // The layout is attached directly to the container, and the result is the binding that
        // setContent writes into.
        binding = LayoutChatItemBaseRobotBinding.inflate(inflater, container, true)
    }

    /**
     * A null or empty url shows a failure toast and stops there. The type "edisk" goes to the
     * inner-share handler; any other type, null included, goes to the ordinary link handler.
     * Nothing happens when no listener is set.
     */
    fun clickH5Link(url: String?, type: String?) {
        if (url.isNullOrEmpty()) {
            toastFailure(getString(R.string.im__template_url_is_null))
            return
        }
        if (TextUtils.equals(type, "edisk")) {
            onChatItemClickListener?.onInnerShareUrlClick(url, chatMsgItem)
        } else {
            onChatItemClickListener?.onLinkClick(url, chatMsgItem)
        }
    }


    companion object {
        // #\{*\} 的正则，匹配字符串#{***}
        private const val CUSTOM_KEY_PATTERN = "#\\{.*?\\}"
        /**
         * Removes every "#{" and every "}" only when both appear somewhere in the string. For
         * example, "#{a} and }" becomes "a and ", while "a}" is returned unchanged.
         */
        fun stripBrace(param: String): String {
            return if (param.contains("#{") && param.contains("}")) {
                param.replace("#{", "").replace("}", "")
            } else {
                param
            }
        }

        /**
         * 匹配字符串中所有 #{*} 的值
         *
         * @param content 原始字符串 (包含#{*}和key)
         * @return 字符串中所有#{*}的值
         */
        fun findCustomKeys(content: String?): List<String>? {
            // Null or empty input gives null instead of an empty list, so callers must handle both
            // results.
            if (content.isNullOrEmpty()) {
                return null
            }
            val result: MutableList<String> = ArrayList()
            // 编译正则表达式
            try {
                // The lazy .*? stops at the first "}", so "#{a}x#{b}" yields "#{a}" and "#{b}",
                // braces included. Because "." does not match a line break, a placeholder split
                // across lines is not found.
                val pattern = Pattern.compile(CUSTOM_KEY_PATTERN)
                val matcher = pattern.matcher(content)
                // 开始循环匹配
                while (matcher.find()) {
                    // 按起始和结束位置截取匹配到的内容
                    val s = content.substring(matcher.start(), matcher.end())
                    result.add(s)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return result
        }

        // 判断str是否是#{***}的占位符类型
        fun isPlaceholder(str: String?): Boolean {
            if (!str.isNullOrEmpty()) {
                try {
                    // 正则表达式：检查字符串是否以 '#{' 开头并以 '}' 结尾
                    val pattern = Pattern.compile(CUSTOM_KEY_PATTERN)
                    // matches() requires the whole string to fit, so "x#{a}" is false. "#{a}#{b}"
                    // is true, because the lazy part can stretch across the inner "}" to reach the
                    // end.
                    return pattern.matcher(str).matches()
                } catch (e: Exception) {
                }
            }
            return false
        }

        /**
         * 替换所有出现的key
         * @param oriContent 原始字符串 (包含#{*}和key)
         * @param keyContentMap 包含key和content的LinkedHashMap
         * @param result 回调，返回替换后的字符串 source 和每个key替换后所在位置的 indexMap
         */
        fun replaceCustomKeysWithRealContent(
            oriContent: String?,
            keyContentMap: java.util.LinkedHashMap<String, String>,
            result: (source: String?, indexMap: Map<String, List<StartEnd>>?) -> Unit
        ) {
            // The callback receives null for both arguments when there is nothing to replace.
            if (oriContent.isNullOrEmpty() || keyContentMap.isEmpty()) {
                result.invoke(null, null)
                return
            }
            var newContent: String = oriContent
            val typeIndexMap: MutableMap<String, MutableList<StartEnd>> = HashMap()
            // 遍历map，替换所有出现的key
            for ((key, value) in keyContentMap) {
                // 不处理item表情等
                if (key.contains(KeyType.HIDE.prefix)) {
                    // Keys that contain the hide prefix stay in the text unchanged and get no
                    // spans.
                    continue
                }
                while (true) {
                    // The search for this key resumes at the end of its last recorded value, so
                    // text inserted from the value is never searched again for the same key.
                    var typeIndexList = typeIndexMap[key]
                    // 从上一次替换内容的结束位置继续查找
                    val index = newContent.indexOf(
                        key,
                        if (typeIndexList.isNullOrEmpty()) 0 else typeIndexList.last().end
                    )
                    if (index < 0) {
                        break
                    }
                    if (typeIndexList == null) {
                        typeIndexList = ArrayList()
                        typeIndexMap[key] = typeIndexList
                    }
                    // Start and end are offsets into the returned content; spans recorded after this
                    // position are moved by the length change. End is start plus the value length.
                    val delta = value.length - key.length
                    if (delta != 0) {
                        // Only spans that start after the current index move; earlier spans of the
                        // same key always lie before it. For example, "#{a} #{b}" with #{b}→"Bob"
                        // first records (5,8) and gives "#{a} Bob". Then #{a}→"X" has delta -3,
                        // which moves that span to (2,5), records (0,1) and gives "X Bob".
                        typeIndexMap.values.forEach { list ->
                            for (i in list.indices) {
                                val se = list[i]
                                if (se.start > index) {
                                    list[i] = StartEnd(se.start + delta, se.end + delta)
                                }
                            }
                        }
                    }
                    typeIndexList.add(StartEnd(index, index + value.length))
                    // Only this occurrence of the key is swapped, so the next search starts after
                    // the recorded end. For example, "Hi #{name}!" with "#{name}" mapped to "Bob"
                    // records StartEnd(3, 6) and gives "Hi Bob!".
                    newContent = newContent.replaceRange(index, index + key.length, value)
                }
            }
            // Keys are processed in the map's insertion order, and the index map holds only keys
            // that were found at least once.
            result.invoke(newContent, typeIndexMap)
        }
    }
}
