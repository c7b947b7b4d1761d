/*
 * Renders a chat text message in a card whose background depends on the side it sits on. The
 * companion doSetContent turns the shown content into one span-carrying string in a fixed order:
 * inner-share links, then emoticons, then @-mentions, then clickable URLs. setContent calls
 * doSetContent with callbacks that forward to onChatItemClickListener, then attaches this holder
 * as click and long-click listener. A long click blocks URL callbacks until a message-op dismiss
 * event arrives. An inner-share link click makes the next text-view click skip the plain-text
 * callback.
 */
package com.netease.android.flamingo.im.adapter.holder.chat

import android.content.Context
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.text.SpannableString
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.viewbinding.ViewBinding
import com.netease.android.core.AppContext
import com.netease.android.flamingo.common.innershare.InnerShareViewModel
import com.netease.android.flamingo.im.R
import com.netease.android.flamingo.im.bean.ChatMsgItem
import com.netease.android.flamingo.im.databinding.LayoutChatItemTxtBinding
import com.netease.android.flamingo.im.event.MsgOpDismissEvent
import com.netease.android.flamingo.im.uikit.business.ait.helper.ChatAitHelper
import com.netease.android.flamingo.im.uikit.business.session.emoji.MoonUtil
import com.netease.android.flamingo.im.utils.UrlUtil
import com.jeremyliao.liveeventbus.LiveEventBus

@Suppress("VisibleForTests")
open class ChatItemHolderTxt(context: Context, binding: ViewBinding) :
    BaseChatItemHolder(context, binding) {

    /**
     * Assigned in initContentBinding; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: LayoutChatItemTxtBinding

    /**
     * Set by an inner-share link click and cleared by the next text-view onClick, so exactly one
     * plain-text click is swallowed.
     */
    private var disableClickListener: Boolean = false
    /**
     * Set by onLongClick and cleared only by the dismiss event observed in initOnCreate; while
     * true, neither URL nor inner-share callbacks fire.
     */
    private var disableUrlClick: Boolean = false

    override fun getRootCardBkg(): Int {
        return if (isLeft) R.drawable.bg_chat_item_txt_left else R.drawable.bg_chat_item_txt_right
    }

    override fun getRootCardPadding(): FloatArray {
        val vertical = context.resources.getDimension(R.dimen.txt_msg_item_padding_vertical)
        val horizontal = context.resources.getDimension(R.dimen.txt_msg_item_padding_horizontal)
        // Horizontal padding sits at indices 0 and 2, vertical at 1 and 3.
        return floatArrayOf(horizontal, vertical, horizontal, vertical)
    }

    override fun initOnCreate() {
        super.initOnCreate()
        // a dismissed message-op menu re-enables url clicks
        LiveEventBus.get<MsgOpDismissEvent>("KEY_MSG_OP_DISMISS").observe(context as LifecycleOwner) {
            disableUrlClick = false
        }
    }

    override fun onClick(v: View) {
        // When interceptClick returns true, neither the base handler nor the plain-text callback
        // runs.
        if (interceptClick()) {
            return
        }


        super.onClick(v)
        when (v) {
            binding.tvItemContentTxt -> {
                //if user click url of inner share, disableClickListener will be true here
                if (disableClickListener) {
                    disableClickListener = false
                } else {
                    onChatItemClickListener?.onPlainTxtClick(chatMsgItem)
                }
            }

            binding.vgItemContentTxt -> {
                onChatItemClickListener?.onPlainTxtClick(chatMsgItem)
            }
        }
    }

    override fun onLongClick(v: View): Boolean {
        // Stays true after the menu opens, so URL taps made before its dismissal are ignored.
        disableUrlClick = true
        return super.onLongClick(v)
    }

    override fun setContent() {
        updateUI()
        doSetContent(
            context,
            chatMsgItem,
            binding.tvItemContentTxt,
            onNameClick = { account ->
                onChatItemClickListener?.onNameClick(
                    account,
                )
            },
            onTxtUrlClick = { chatMsgItem, url ->
                if (!disableUrlClick && !slctMode) {
                    onChatItemClickListener?.onLinkClick(
                        url,
                        chatMsgItem,
                    )
                }
            },
            onInnerShareUrlClick = { chatMsgItem, url ->
                if (!disableUrlClick && !slctMode) {
                    onChatItemClickListener?.onInnerShareUrlClick(
                        url,
                        chatMsgItem,
                    )
                }
                disableClickListener = true
            }
        )

        // Listeners are re-attached on every bind; this holder handles both the text and its
        // container.
        binding.tvItemContentTxt.setOnClickListener(this)
        binding.vgItemContentTxt.setOnClickListener(this)

        binding.tvItemContentTxt.setOnLongClickListener(this)
        binding.vgItemContentTxt.setOnLongClickListener(this)
    }

    fun updateUI() {
        setRootCardBkg()
        setRootCardPadding()
        binding.tvItemContentTxt.setTextColor(textColor)
    }

    private val textColor: Int
        get() = AppContext.getColor(R.color.color_text_5)

    override fun initContentBinding(inflater: LayoutInflater, container: ViewGroup) {
        binding = LayoutChatItemTxtBinding.inflate(inflater, container, true)
    }

    companion object {
        fun doSetContent(
            context: Context,
            chatMsgItem: ChatMsgItem,
            textView: TextView,
            contentPreOperate: ((String?) -> String?)? = null,
            onNameClick: (account: String) -> Unit,
            onTxtUrlClick: (chatMsgItem: ChatMsgItem, url: String) -> Unit,
            onInnerShareUrlClick: (chatMsgItem: ChatMsgItem, url: String) -> Unit,
        ) {
            // Null or empty content clears the text so a recycled view never shows a previous
            // message.
            if (chatMsgItem.contentForShow.isNullOrEmpty()) {
                textView.text = ""
                return
            }

            val content = if (contentPreOperate != null) {
                contentPreOperate(chatMsgItem.contentForShow)
            } else {
                chatMsgItem.contentForShow
            }

            // The pair's first item is the spannable with inner-share titles; its second is a map
            // whose values hold the index ranges of those links.
            val replaceResult = InnerShareViewModel.replaceWithIconAndTitle(content!!) { url ->
                onInnerShareUrlClick(chatMsgItem, url)
            }
            val urlMarks = ArrayList(replaceResult.second.values)
            val sb = replaceResult.first as SpannableString
            // The plain text gives the offsets that the emoticon, mention and URL steps all work
            // against.
            val originalContent = sb.toString()
            val emojiContent: SpannableString = MoonUtil.replaceEmoticons(
                context,
                originalContent,
                sb,
                context.resources.getDimensionPixelSize(R.dimen.width_emj_msg_content),
                -1,
            )

            val ait =
                ChatAitHelper.highlightAit(
                    chatMsgItem,
                    originalContent,
                    emojiContent,
                    AppContext.getColor(R.color.app_color),
                    onNameClick,
                )
            // Gathers ranges already claimed by mentions and inner-share links for
            // setUrlClickable; a mention at 0..5 and a share link at 10..30 give [[0,5],[10,30]].
            val aitMarks = ArrayList<IntArray>()
            if (ait != null) {
                aitMarks.addAll(ait)
            }
            urlMarks.forEach { mark ->
                val list = mark.index.map { uRange -> intArrayOf(uRange.start, uRange.end) }
                aitMarks.addAll(list)
            }

            UrlUtil.setUrlClickable(
                originalContent,
                aitMarks,
                emojiContent,
                AppContext.getColor(R.color.app_color),
            ) { url ->
                onTxtUrlClick(chatMsgItem, url)
            }

            textView.text = emojiContent
            // Without LinkMovementMethod the ClickableSpans would not receive taps.
            textView.movementMethod = LinkMovementMethod.getInstance()
        }
    }
}
