/*
 * Renders a robot template message as a title and a body in which custom keys become tappable
 * styled spans. setContent reads the TemplateAttachment item and looks up each key found in the
 * body in the item's vars. It keeps each key's replacement text and its whole vars entry. The
 * rewritten body comes back through a callback with character ranges per key, and each range gets
 * a span from getClickableSpan whose tap is routed by key type to a link, a name click or an
 * unsupported-type toast. initContentBinding must run before setContent, because binding is
 * lateinit.
 */
package com.netease.android.flamingo.im.adapter.holder.chat.robot

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.netease.android.core.AppContext
import com.netease.android.core.extension.getString
import com.netease.android.flamingo.common.toastFailure
import com.netease.android.flamingo.common.ui.span.AppColorHighlightClickSpan
import com.netease.android.flamingo.im.R
import com.netease.android.flamingo.im.custommsg.template.TemplateAttachment
import com.netease.android.flamingo.im.custommsg.template2.KeyType
import com.netease.android.flamingo.im.databinding.LayoutChatItemRobotTwolineBinding
import com.netease.android.flamingo.im.utils.JsonHelper

/**
 * 模板消息
 */
class ChatItemHolderTemplate(
    context: Context,
    itemChatMsgBinding: ViewBinding
) : BaseChatItemHolderRobot(context, itemChatMsgBinding) {
    /**
     * Set only by initContentBinding; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: LayoutChatItemRobotTwolineBinding

    override fun setContent() {
        // When the attachment or its msgItem is null, the method returns and leaves the views as
        // they were.
        val attachment = imMessage.attachment as TemplateAttachment?
        val msgItem = attachment?.msgItem ?: return

        val originBody = msgItem.body
        val customKeyList = findCustomKeys(originBody)
        // LinkedHashMap keeps the keys in the order the body yields them, and it holds only keys
        // with non-empty text.
        val realContentMap: LinkedHashMap<String, String> = LinkedHashMap()

        var isVarsEmpty = true
        // realContentMap2[key] = vars element of key
        val realContentMap2: MutableMap<String, Map<String, String>> = HashMap()
        // isVarsEmpty turns false only when at least one key has replacement text. Otherwise the
        // raw-body fallback below runs.
        if (!customKeyList.isNullOrEmpty() && !msgItem.vars.isNullOrEmpty()) {
            for (varKey in customKeyList) {
                @Suppress("UNCHECKED_CAST")
                val varsMap = msgItem.vars[stripBrace(varKey)] as? Map<String, String> ?: continue
                // The entry is stored even when its text is empty, so a later span can still reach
                // its params.
                realContentMap2[varKey] = varsMap
                val realContentValue = varsMap["text"]
                if (!realContentValue.isNullOrEmpty()) {
                    realContentMap[varKey] = realContentValue
                }
            }
            // For example, if two keys are found and only one has a non-empty "text", the map has
            // one entry and the raw-body fallback is skipped.
            isVarsEmpty = realContentMap.isEmpty()
        }

        replaceCustomKeysWithRealContent(originBody, realContentMap) { body, keyRangeMap ->
            if (!body.isNullOrEmpty() && !keyRangeMap.isNullOrEmpty()) {
                val ssb = SpannableString(body)
                keyRangeMap.forEach { (key, ranges) ->
                    val varsMap = realContentMap2[key]
                    if (key.isNotEmpty() && !ranges.isNullOrEmpty() && !varsMap.isNullOrEmpty()) {
                        ranges.forEach { range ->
                            if (range.start >= 0 && range.end <= body.length && range.start <= range.end) {
                                val keySpan = range.start
                                val keySpanEnd = range.end
                                ssb.setSpan(
                                    getClickableSpan(key) { type ->
                                        when (type) {
                                            // 链接
                                            KeyType.LINK.type, KeyType.H5LINK.type -> {
                                                // Reads the nested value at param.type in this key's
                                                // vars entry; the H5 link handler gets it together
                                                // with the URL.
                                                val linkType = JsonHelper.findDynamicParam(
                                                    listOf(
                                                        "param",
                                                        "type"
                                                    ), varsMap
                                                )
                                                val url = JsonHelper.findDynamicParam(
                                                    listOf(
                                                        "param",
                                                        "mobile_url"
                                                    ), varsMap
                                                )
                                                clickH5Link(url, linkType)
                                            }
                                            // 用户名字
                                            KeyType.ACCOUNT.type -> {
                                                // A name tap needs a non-empty param.id, and with no
                                                // listener set the tap does nothing.
                                                val id = JsonHelper.findDynamicParam(
                                                    listOf("param", "id"),
                                                    varsMap
                                                )
                                                if (!id.isNullOrEmpty()) {
                                                    onChatItemClickListener?.onNameClick(id)
                                                }
                                            }

                                            else -> {
                                                // Reached for key types that are not handled above,
                                                // including the null type from unprefixed keys.
                                                getString(R.string.im__template_type_unsupport).toastFailure()
                                            }
                                        }
                                    },
                                    keySpan, keySpanEnd, Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                                )
                            }
                        }
                    }
                }
                // The span text is shown only when the callback received a non-empty body and
                // ranges.
                binding.tvMsgItemRobotTwoLine.text = ssb
                // ClickableSpan receives taps only when the TextView uses LinkMovementMethod.
                binding.tvMsgItemRobotTwoLine.movementMethod = LinkMovementMethod.getInstance()
            }
        }

        // When the template has no header, the title falls back to a fixed string resource.
        binding.tvTitleItemRobotTwoLine.text =
            msgItem.header ?: AppContext.getString(R.string.im__robot_permission_change)

        // This runs after the callback, so when no key had text, the original body, with its keys
        // unreplaced, is shown.
        if (isVarsEmpty) {
            // 如果没有自定义key或msgItem.vars为空，则直接显示body原文
            binding.tvMsgItemRobotTwoLine.text = originBody
        }

        // Long presses on the body, the title and the container are all handled by the holder
        // itself.
        binding.tvMsgItemRobotTwoLine.setOnLongClickListener(this)
        binding.tvTitleItemRobotTwoLine.setOnLongClickListener(this)
        binding.vgItemRobotTwoLine.setOnLongClickListener(this)
    }

    override fun initContentBinding(inflater: LayoutInflater, container: ViewGroup) {
        // Inflates straight into the container, because attachToParent is true.
        binding = LayoutChatItemRobotTwolineBinding.inflate(inflater, container, true)
    }

    companion object {
        const val TAG = "ChatItemHolderTemplate"
        fun getClickableSpan(key: String, onClick: (String?) -> Unit): ClickableSpan {
            // Prefixes are checked in this order and the first match wins, so a key matching
            // several prefixes gets the earliest branch.
            return if (key.startsWith(KeyType.LINK.prefix)) {
                // 链接
                object : AppColorHighlightClickSpan() {
                    override fun onClick(widget: View) {
                        onClick(KeyType.LINK.type)
                    }
                }
            } else if (key.startsWith(KeyType.HIGHLIGHT.prefix)) {
                // 高亮文本
                object : AppColorHighlightClickSpan() {
                }
            } else if (key.startsWith(KeyType.ACCOUNT.prefix)) {
                // 名字
                object : AppColorHighlightClickSpan() {
                    override fun onClick(widget: View) {
                        onClick(KeyType.ACCOUNT.type)
                    }
                }
            } else if (key.startsWith(KeyType.H5LINK.prefix)) {
                // 网页链接
                object : AppColorHighlightClickSpan() {
                    override fun onClick(widget: View) {
                        onClick(KeyType.H5LINK.type)
                    }
                }
            } else {
                // Keys with none of the known prefixes still look clickable, but their taps pass
                // null, which ends in the unsupported-type toast in setContent.
                object : AppColorHighlightClickSpan() {
                    override fun onClick(widget: View) {
                        onClick(null)
                    }
                }
            }
        }
    }
}
