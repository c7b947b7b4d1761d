/*
 * Renders a robot chat message whose attachment is a TemplateAttachment2 as a title, a body with
 * clickable template keys, an optional remark and a footer row of actions. setContent reads the
 * body, looks each custom key up in the message's vars, and passes the key-to-text map to
 * replaceCustomKeysWithRealContent. Its callback turns the returned ranges into clickable spans
 * that dispatch by key type. updateFooterStatus chooses the footer action set that matches the
 * status stored per message uuid in Template2StatusManager, then rebuilds the bottom row from that
 * set's items. initContentBinding must run before either method, because both use the lateinit
 * binding.
 */
package com.netease.android.flamingo.im.adapter.holder.chat.robot

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.TextViewCompat
import androidx.viewbinding.ViewBinding
import com.netease.android.core.AppContext
import com.netease.android.core.extension.getColor
import com.netease.android.core.extension.getString
import com.netease.android.core.model.BaseModel
import com.netease.android.core.util.dp2px
import com.netease.android.flamingo.common.toastFailure
import com.netease.android.flamingo.im.R
import com.netease.android.flamingo.im.custommsg.template2.FooterActionElement
import com.netease.android.flamingo.im.custommsg.template2.FooterActionElementItem
import com.netease.android.flamingo.im.custommsg.template2.KeyType
import com.netease.android.flamingo.im.custommsg.template2.Template2StatusManager
import com.netease.android.flamingo.im.custommsg.template2.TemplateAttachment2
import com.netease.android.flamingo.im.custommsg.template2.TemplateMsgItem2
import com.netease.android.flamingo.im.databinding.LayoutChatItemRobotTemplate2Binding
import com.netease.android.flamingo.im.utils.JsonHelper

class ChatItemHolderTemplate2(
    context: Context,
    itemChatMsgBinding: ViewBinding
) : BaseChatItemHolderRobot(context, itemChatMsgBinding) {

    companion object {
        const val TAG = "CHAT_HOLDER_TEMPLATE2"

        /**
         * Forwards a footer button tap, with this holder's chatMsgItem, to the click listener's
         * onTemplate2OpClick. It does nothing when no listener is set, and the view argument is
         * not used.
         */
        private fun onButtonClick(template: ChatItemHolderTemplate2, dataItem: FooterActionElementItem, view: View) {
            template.onChatItemClickListener?.apply {
                onTemplate2OpClick(dataItem, template.chatMsgItem)
            }
        }
    }

    private lateinit var binding: LayoutChatItemRobotTemplate2Binding

    private fun paramWithoutBrace(param: String): String {
        return if (param.contains("#{") && param.contains("}")) {
            param.replace("#{", "").replace("}", "")
        } else {
            param
        }
    }

    /**
     * Holds one text range, [start, end), together with the custom key it came from and that key's
     * map of properties from vars.
     */
    data class StartEnd(
        var start: Int,
        var end: Int,
        var originKey: String,
        var eleInVar: Map<String, String>
    ) : BaseModel

    override fun setContent() {
        val templateAttachment = imMessage.attachment as TemplateAttachment2?
        val item = templateAttachment?.msgItem ?: return
        val oriText = item.body
        if (oriText.isNullOrEmpty()) {
            return
        }

        // These keys are the custom placeholders found in the body. Each one is matched against
        // item.vars, after stripBrace removes its braces.
        val keys = findCustomKeys(oriText)
        // custom key -> text that replaces it
        val keyTextMap = LinkedHashMap<String, String>()
        // custom key -> its element in vars
        val usedParamExistInVarsMap = HashMap<String, Map<String, String>>()
        // Stays false when there are no keys, no vars, or no key has non-empty text. In that case
        // the raw body is shown further down.
        var realContentExists = false
        if (!keys.isNullOrEmpty() && !item.vars.isNullOrEmpty()) {
            keys.forEach { key ->
                @Suppress("UNCHECKED_CAST")
                val eleInVar = item.vars?.get(stripBrace(key)) as? Map<String, String> ?: return@forEach
                // A key is recorded here even when its text is empty, so its properties stay
                // available for click handling. Keys whose vars entry is missing or is not a map
                // are skipped. For example, an entry {"text": "Alice"} puts "Alice" into
                // keyTextMap, while an entry without "text" is stored only here.
                usedParamExistInVarsMap[key] = eleInVar
                val text = eleInVar["text"]
                if (!text.isNullOrEmpty()) {
                    keyTextMap[key] = text
                }
            }
            // This is set only when at least one key has replacement text. In
            // that case the body text comes only from the replacement callback below, not from
            // oriText.
            realContentExists = keyTextMap.isNotEmpty()
        }

        // The callback receives the body with keys replaced, plus the ranges where each original
        // key's text now sits. It makes a span for every range, and a tap on a span is resolved
        // through the key's own vars element.
        replaceCustomKeysWithRealContent(oriText, keyTextMap) { realText, ranges ->
            if (realText.isNullOrEmpty() || ranges.isNullOrEmpty()) {
                return@replaceCustomKeysWithRealContent
            }
            val spansSpan = SpannableString(realText)
            ranges.forEach {
                val originKey = it.key
                val startEnds = it.value
                val eleInVar = usedParamExistInVarsMap[originKey]
                // A key is skipped when it has no ranges or no vars element, because the click
                // handler needs that element to find its parameters.
                if (originKey.isEmpty() || startEnds.isEmpty() || eleInVar.isNullOrEmpty()) {
                    return@forEach
                }
                // Ranges that fall outside the replaced text, or have start after end, are dropped
                // rather than passed to setSpan, which would throw for them.
                startEnds.forEach { startEnd ->
                    if (startEnd.start >= 0 &&
                        startEnd.end <= spansSpan.length &&
                        startEnd.start <= startEnd.end
                    ) {
                        // getClickableSpan receives the original key and reports a type string.
                        // That string is compared with the KeyType values to choose the action.
                        val clickableSpan =
                            ChatItemHolderTemplate.getClickableSpan(originKey) { type ->
                                if (type == KeyType.LINK.type) {
                                    // For LINK, the scheme comes from the element's nested "param"
                                    // → "android_scheme". If it is absent, a failure toast is
                                    // shown instead.
                                    JsonHelper.findDynamicParam(
                                        listOf("param", "android_scheme"),
                                        eleInVar
                                    )?.let { scheme ->
                                        this@ChatItemHolderTemplate2.onChatItemClickListener?.onLinkClick(scheme, chatMsgItem)
                                    } ?: getString(R.string.im__template_url_is_null).toastFailure()
                                } else if (type == KeyType.ACCOUNT.type) {
                                    // For ACCOUNT, the id comes from "param" → "id". A null or
                                    // empty id only produces a log line and no navigation.
                                    val id = JsonHelper.findDynamicParam(
                                        listOf("param", "id"),
                                        eleInVar
                                    )
                                    Log.i("ChatItemHolderTemplate", "id: $id")
                                    if (!id.isNullOrEmpty()) {
                                        this@ChatItemHolderTemplate2.onChatItemClickListener?.onNameClick(id)
                                    }
                                } else if (type == KeyType.H5LINK.type) {
                                    // For H5LINK, the mobile URL and the open type come from
                                    // "param" → "mobile_url" and "param" → "type", and both are
                                    // handed to clickH5Link.
                                    val url = JsonHelper.findDynamicParam(
                                        listOf("param", "mobile_url"),
                                        eleInVar
                                    )
                                    val target = JsonHelper.findDynamicParam(
                                        listOf("param", "type"),
                                        eleInVar
                                    )
                                    clickH5Link(url, target)
                                } else {
                                    // Any other key type shows an "unsupported type" toast.
                                    getString(R.string.im__template_type_unsupport).toastFailure()
                                }
                            }
                        spansSpan.setSpan(
                            clickableSpan,
                            startEnd.start,
                            startEnd.end,
                            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                        )
                    }
                }
            }
            binding.tvMsgItemRobotTemplate2.text = spansSpan
            // Without LinkMovementMethod, the TextView would not send taps to the clickable spans.
            binding.tvMsgItemRobotTemplate2.movementMethod = LinkMovementMethod.getInstance()
        }

        // The footer is rebuilt on every bind, so it reflects the status currently stored for this
        // message.
        updateFooterStatus()

        // When the message has no header, a fixed permission-change string is used as the title.
        binding.tvTitleItemRobotTemplate2.text = item.header
            ?: AppContext.getString(R.string.im__robot_permission_change)
        if (!realContentExists) {
            binding.tvMsgItemRobotTemplate2.text = oriText
        }
        // Visibility is set in both branches, so the remark's state never depends on what was
        // shown before.
        if (item.footer.isNullOrEmpty()) {
            binding.tvRemarkItemRobotTemplate2.visibility = View.GONE
        } else {
            binding.tvRemarkItemRobotTemplate2.visibility = View.VISIBLE
            binding.tvRemarkItemRobotTemplate2.text = item.footer
        }

        // Long presses on the body, title, remark and action row all go to this holder's own
        // long-click handling.
        binding.tvMsgItemRobotTemplate2.setOnLongClickListener(this)
        binding.tvTitleItemRobotTemplate2.setOnLongClickListener(this)
        binding.tvRemarkItemRobotTemplate2.setOnLongClickListener(this)
        binding.vgBottomOpItemRobotTemplate2.setOnLongClickListener(this)
    }

    /**
     * Public so the footer can be refreshed on its own after a status change, without rebinding
     * the body.
     */
    fun updateFooterStatus() {
        // The row and its divider are hidden first, so every early return below leaves them
        // hidden.
        binding.lineAboveBottomOp.visibility = View.GONE
        binding.vgBottomOpItemRobotTemplate2.visibility = View.GONE
        val footerActionElement = TemplateMsgItem2.getFooterActionElement(chatMsgItem)
        if (footerActionElement.isNullOrEmpty()) {
            return
        }
        val status = Template2StatusManager.getStatus(imMessage.uuid)
        var tempFooterActionElement: FooterActionElement? = null
        if (status.isNullOrEmpty().not()) {
            // The loop does not stop at the first hit, so when several elements share the stored
            // status, the last one wins.
            footerActionElement.forEach {
                if (TextUtils.equals(status, it.status)) {
                    tempFooterActionElement = it
                }
            }
        }
        // With no stored status, or no element matching it, the first element is used. For
        // example, status "done" with elements ["pending", "done"] picks the second element, and
        // status null picks the first.
        if (tempFooterActionElement == null) {
            tempFooterActionElement = footerActionElement[0]
        }
        val items = tempFooterActionElement!!.items
        if (items.isNullOrEmpty()) {
            return
        }
        binding.lineAboveBottomOp.visibility = View.VISIBLE
        binding.vgBottomOpItemRobotTemplate2.visibility = View.VISIBLE
        // Views from any earlier bind are removed so that items are not added twice.
        binding.vgBottomOpItemRobotTemplate2.removeAllViews()
        items.forEach { data ->
            val type = data.type
            when (type) {
                "button" -> {
                    addButtonAtBottom(data, binding.vgBottomOpItemRobotTemplate2)
                }

                "text" -> {
                    addTextAtBottom(data.text, binding.vgBottomOpItemRobotTemplate2)
                }

                else -> {
                    // Item types other than "button" and "text" are shown using their altText.
                    // When that is empty, addTextAtBottom adds nothing.
                    addTextAtBottom(data.altText, binding.vgBottomOpItemRobotTemplate2)
                }
            }
        }
    }

    private fun addButtonAtBottom(dataItem: FooterActionElementItem, vg: LinearLayout) {
        val textView = TextView(context)
        textView.text = dataItem.text ?: ""
        textView.gravity = Gravity.CENTER
        TextViewCompat.setTextAppearance(textView, R.style.text_p1_3)
        // "success" and "success_plain" use the brand color, "danger" and "danger_plain" use the
        // error color, and any other value, including null, uses color_text_4.
        when (dataItem.buttonType) {
            "success" -> {
                textView.setTextColor(getColor(R.color.color_brand_6))
            }

            "danger" -> {
                textView.setTextColor(getColor(R.color.color_error_6))
            }

            "danger_plain" -> {
                textView.setTextColor(getColor(R.color.color_error_6))
            }

            "success_plain" -> {
                textView.setTextColor(getColor(R.color.color_brand_6))
            }

            else -> {
                textView.setTextColor(getColor(R.color.color_text_4))
            }
        }

        textView.setOnClickListener { view ->
            onButtonClick(this, dataItem, view)
        }

        val height = dp2px(36f).toInt()
        // A vertical divider, as wide as divider_height and 36dp tall, goes before each child
        // after the first. Any earlier child counts, including a text item.
        if (vg.childCount != 0) {
            val line = View(context)
            line.setBackgroundColor(getColor(R.color.gray_line))
            val lineParams = LinearLayout.LayoutParams(
                context.resources.getDimensionPixelOffset(R.dimen.divider_height),
                height
            )
            vg.addView(line, lineParams)
        }

        // A width of 0 with weight 1 shares the row equally. For example, three buttons each get a
        // third of the width that remains after two dividers.
        val textParams = LinearLayout.LayoutParams(0, height)
        textParams.weight = 1f

        vg.addView(textView, textParams)
    }

    private fun addTextAtBottom(data: String?, vg: LinearLayout) {
        // Null or empty text adds no view at all, so it also adds no divider spacing.
        if (data.isNullOrEmpty()) {
            return
        }
        val textView = TextView(context)
        textView.setTextColor(getColor(R.color.color_text_2))
        TextViewCompat.setTextAppearance(textView, R.style.text_p1_3)
        textView.text = data
        val textParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        // The same gap_robot_msg_left dimension is used as the margin on all four sides.
        textParams.leftMargin = context.resources.getDimensionPixelOffset(R.dimen.gap_robot_msg_left)
        textParams.rightMargin = context.resources.getDimensionPixelOffset(R.dimen.gap_robot_msg_left)
        textParams.topMargin = context.resources.getDimensionPixelOffset(R.dimen.gap_robot_msg_left)
        textParams.bottomMargin = context.resources.getDimensionPixelOffset(R.dimen.gap_robot_msg_left)

        vg.addView(textView, textParams)
    }

    override fun initContentBinding(inflater: LayoutInflater, container: ViewGroup) {
        // The layout is attached to the container right away (attachToParent is true). This
        // assignment initializes the lateinit binding that every other method reads.
        binding = LayoutChatItemRobotTemplate2Binding.inflate(inflater, container, true)
    }
}
