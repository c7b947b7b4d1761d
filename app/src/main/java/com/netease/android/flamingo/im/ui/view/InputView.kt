/*
 * A chat input bar that wraps a multi-line EditText with audio, emoji, more, send and reply-close
 * buttons and reports user actions through InputViewEventListener. Each text edit passes through a
 * length filter, then a TextWatcher that forwards the change to AitManager, swaps the send and
 * more buttons, converts emoji text, trims overflow and finally notifies the listener. reply()
 * shows or hides a quoted-message strip and changes the hint. The host should call
 * setEventListener and setAitManager, since every callback and mention step is skipped while they
 * are null.
 */
package com.netease.android.flamingo.im.ui.view

import android.annotation.SuppressLint
import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.Spanned
import android.text.TextUtils
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.View.OnFocusChangeListener
import android.widget.EditText
import android.widget.FrameLayout

import com.netease.android.core.AppContext
import com.netease.android.flamingo.common.innershare.InnerShareViewModel
import com.netease.android.flamingo.im.R
import com.netease.android.flamingo.im.bean.ChatMsgItem
import com.netease.android.flamingo.im.databinding.LayoutInputViewBinding
import com.netease.android.flamingo.im.uikit.business.ait.AitManager
import com.netease.android.flamingo.im.uikit.business.session.emoji.EmojiManager
import com.netease.android.flamingo.im.uikit.business.session.emoji.MoonUtil
import com.netease.android.flamingo.im.uikit.business.uinfo.UserInfoHelper
import com.netease.android.flamingo.im.uikit.common.util.string.StringUtil
import com.netease.android.flamingo.im.uikit.impl.NimUIKitImpl
import com.netease.android.flamingo.im.utils.MsgDigestUtil
import kotlin.math.max

// 输入控件
class InputView: FrameLayout, View.OnClickListener {

    private lateinit var binding: LayoutInputViewBinding
    private lateinit var mContext: Context

    /**
     * Last nonzero measured height of the edit text, kept so onEditTextHeightChange fires only
     * when the height really changes.
     */
    private var etHeight = 0
    private var highLightColor = 0

    // im@功能
    private var aitManager: AitManager? = null

    // 事件回调
    private var eventListener: InputViewEventListener? = null

    /**
     * Once disableMore() sets this, checkSendButtonEnable never makes the more button visible
     * again; nothing in this class resets it.
     */
    private var disableMore = false

    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context)
    }

    companion object {
        private const val TAG = "INPUT_VIEW"
        /**
         * Shared by all instances through the companion; setContent sets it when the content
         * contains "@", and this class never clears or reads it.
         */
        var disableAtChoosePage = false
    }

    val editText: EditText
        get() = binding.etTxtInput

    fun setAitManager(aitManager: AitManager?) {
        this.aitManager = aitManager
    }

    fun setEventListener(lis: InputViewEventListener?) {
        eventListener = lis
    }

    /**
     * The right-hand group is hidden only when both of its buttons are gone, so no empty container
     * is left.
     */
    private fun adjustRightVgVisibility() {
        if (binding.ivMoreInput.visibility == View.GONE && binding.tvSendInput.visibility == View.GONE) {
            binding.vgRightInput.visibility = View.GONE
        } else {
            binding.vgRightInput.visibility = View.VISIBLE
        }
    }

    /**
     * Send is shown only when text remains after StringUtil.removeBlanks and the field has focus;
     * otherwise the more button returns unless disabled. This runs on every focus change and every
     * text change.
     */
    private fun checkSendButtonEnable() {
        if (TextUtils.isEmpty(StringUtil.removeBlanks(binding.etTxtInput.text.toString())) || !binding.etTxtInput.hasFocus()) {
            if (!disableMore) {
                binding.ivMoreInput.visibility = View.VISIBLE
            }
            binding.tvSendInput.visibility = View.GONE
        } else {
            if (!disableMore) {
                binding.ivMoreInput.visibility = View.GONE
            }
            binding.tvSendInput.visibility = View.VISIBLE
        }
        adjustRightVgVisibility()
    }

    private fun init(context: Context) {
        mContext = context
        // Inflated with attachToParent true, so the layout becomes a child of this FrameLayout;
        // both init steps below use binding and must come after this.
        binding = LayoutInputViewBinding.inflate(LayoutInflater.from(context), this, true)
        highLightColor = AppContext.getColor(R.color.app_color)
        initListener()
        initEditText()
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initEditText() {
        binding.etTxtInput.inputType =
            InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE
        // Returning false leaves the EditText to handle the touch itself (cursor, keyboard); the
        // listener is told only on ACTION_UP.
        binding.etTxtInput.setOnTouchListener { _, motionEvent ->
            if (motionEvent.action == MotionEvent.ACTION_UP) {
                eventListener?.onEditTextTouch()
            }
            return@setOnTouchListener false
        }
        binding.etTxtInput.onFocusChangeListener = OnFocusChangeListener { _, _ -> checkSendButtonEnable() }
        // Runs on every layout pass; a height of 0, as before the first layout, is ignored.
        binding.etTxtInput.viewTreeObserver.addOnGlobalLayoutListener {
            val height = binding.etTxtInput.height
            if (height != 0 && height != etHeight) {
                etHeight = height
                eventListener?.onEditTextHeightChange()
            }
        }
        binding.etTxtInput.addTextChangedListener(object : TextWatcher {
            // The changed range is kept from onTextChanged so afterTextChanged can limit emoji
            // replacement to the newly inserted characters.
            private var start = 0
            private var count = 0
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                this.start = start
                this.count = count
                aitManager?.onTextChanged(s, start, before, count)
            }

            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int, after: Int
            ) {
                aitManager?.beforeTextChanged(s, start, count, after)
            }

            override fun afterTextChanged(s: Editable) {
                checkSendButtonEnable()
                MoonUtil.replaceEmjForEditText(mContext, s, start, count,
                    resources.getDimensionPixelSize(R.dimen.width_emj_msg_content))
                var selectionEnd = binding.etTxtInput.selectionEnd
                // The watcher is detached while deleting so s.delete does not re-enter
                // afterTextChanged, and is re-attached once trimming ends.
                binding.etTxtInput.removeTextChangedListener(this)
                // Removes one character before the cursor per pass while the
                // StringUtil.counterChars count exceeds maxInputTextLength, so overflow is cut at
                // the insertion point. If each character counts once, a limit of 10, 12 characters
                // and the cursor at 8 give two deletions, leaving the cursor at 6. The loop stops
                // at position 0 even if the count is still too high.
                while (StringUtil.counterChars(s.toString()) > NimUIKitImpl.getOptions().maxInputTextLength && selectionEnd > 0) {
                    s.delete(selectionEnd - 1, selectionEnd)
                    selectionEnd--
                }
                binding.etTxtInput.setSelection(selectionEnd)
                binding.etTxtInput.addTextChangedListener(this)
                // AitManager sees the text after trimming, then recolors mentions with the app
                // color.
                aitManager?.afterTextChanged(s)
                aitManager?.highlightAitInEditText(binding.etTxtInput, highLightColor)
                eventListener?.onInputTextChanged(s.toString())
            }
        })

        // A second cap, separate from the NimUIKit option; this filter runs before the text
        // reaches the watcher.
        val maxLength = 5000 // 输入框限制的最大字数
        val inputFilter =
            InputFilter { source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int ->
                val keep = maxLength - (dest.length - (dend - dstart))
                if (keep <= 0) {
                    ""
                } else if (keep >= end - start) {
                    null
                } else {
                    source.subSequence(start, start + keep)
                }

            }
        // Assigning the array replaces any filters set on the field before, such as a maxLength
        // from the layout.
        binding.etTxtInput.filters = arrayOf<InputFilter>(inputFilter)
    }

    private fun initListener() {
        binding.ivAudioInput.setOnClickListener(this)
        binding.ivKeyboardInput.setOnClickListener(this)
        binding.ivEmojiInput.setOnClickListener(this)
        binding.ivMoreInput.setOnClickListener(this)
        binding.ivReplyClose.setOnClickListener(this)
        binding.tvSendInput.setOnClickListener(this)
    }

    private fun restoreText() {
        binding.etTxtInput.setText("")
        checkSendButtonEnable()
    }

    /**
     * 发送消息
     */
    private fun send() {
        // Characters up to and including a space are trimmed from both ends; an all-blank message
        // returns without reaching the listener.
        var s = binding.etTxtInput.text.toString()
        s = s.trim { it <= ' ' }
        if (TextUtils.isEmpty(s)) {
            return
        }

        // The field is cleared only when the listener returns true; a false return or no listener
        // keeps the text for another try.
        if (eventListener?.onSendClick(s) == true) {
            restoreText()
        }
    }

    /**
     * 禁用更多按钮
     */
    fun disableMore() {
        disableMore = true
        binding.ivMoreInput.visibility = View.GONE
        adjustRightVgVisibility()
    }

    /**
     * 插入表情
     * @param emjId 表情id
     */
    fun insertEmoji(emjId: Long) {
        // Emoji text replaces the selected range, or is inserted at the cursor when nothing is
        // selected; selectionStart is clamped to at least 0.
        val start = binding.etTxtInput.selectionStart
        val end = binding.etTxtInput.selectionEnd
        binding.etTxtInput.text.replace(max(start, 0), end, EmojiManager.getText(emjId))
        EmojiManager.addInputFreq(emjId)
    }

    /**
     * 点击监听
     */
    override fun onClick(v: View) {
        // The keyboard button has no action here.
        if (v == binding.ivKeyboardInput) {
        } else if (v == binding.ivAudioInput) {
            eventListener?.onVoiceInputClick()
        } else if (v == binding.ivMoreInput) {
            eventListener?.onShowMoreClick()
        } else if (v == binding.ivEmojiInput) {
            eventListener?.onShowStickerClick()
        } else if (v == binding.ivReplyClose) {
            eventListener?.onCloseReplyClick()
        } else if (v == binding.tvSendInput) {
            send()
        }
    }

    /**
     * 回复消息
     */
    fun reply(item: ChatMsgItem?) {
        // A null item hides the reply strip and restores the default hint.
        if (item != null) {
            binding.vgReply.visibility = View.VISIBLE
            val message = item.imMessage
            val author = UserInfoHelper.getUserName(message.fromAccount)
            // The preview reads "author: digest" and passes through the inner-share replacement
            // and emoticon conversion before display.
            val content = "$author: ${MsgDigestUtil.Chat.getMsgDigest(message)}"
            binding.tvReplyContent.text = MoonUtil.replaceEmoticons(mContext, InnerShareViewModel.getInnerSharePlainReplacement(content), null,
                mContext.resources.getDimensionPixelSize(R.dimen.width_emj_notification), 0)
            binding.etTxtInput.hint = "${AppContext.getString(R.string.core__s_msg_op_reply)} $author"
        } else {
            binding.vgReply.visibility = View.GONE
            binding.etTxtInput.hint = AppContext.getString(R.string.im__hint_chat_input)
        }
    }

    /**
     * 获取或清除焦点
     */
    fun requestFocusForEt(request: Boolean = true) {
        if (request) {
            binding.etTxtInput.requestFocus()
        } else {
            binding.etTxtInput.clearFocus()
        }
    }

    /**
     * 设置输入
     */
    fun setContent(content: String, append: Boolean) {
        // Empty content is ignored and the text is left as it was; otherwise the cursor is moved
        // to the end.
        if (!TextUtils.isEmpty(content)) {
            if (content.contains("@")) {
                disableAtChoosePage = true
            }
            if (append) {
                binding.etTxtInput.append(content)
            } else {
                binding.etTxtInput.setText(content)
            }
            binding.etTxtInput.setSelection(binding.etTxtInput.text.length)
        }
    }

    fun dispatchDelete() {
        // Sends only a key-down DEL, which the EditText handles like the keyboard's backspace,
        // removing the character before the cursor or the selection.
        binding.etTxtInput.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL))
    }

    /**
     * Edits go straight into editableText, so the length filter and the watcher run on them as
     * they do for typed text.
     */
    fun insert(where: Int, text: String) {
        binding.etTxtInput.editableText.insert(where, text)
    }

    fun replace(start: Int, end: Int, text: String) {
        binding.etTxtInput.editableText.replace(start, end, text)
    }

    /**
     * The Boolean from onSendClick decides whether send() clears the field.
     */
    interface InputViewEventListener {
        // 输入框触摸
        fun onEditTextTouch()

        // 输入框高度改变
        fun onEditTextHeightChange()

        // 发送按钮点击
        fun onSendClick(content: String): Boolean

        // 语音输入按钮点击
        fun onVoiceInputClick()

        // 更多按钮点击
        fun onShowMoreClick()

        // 贴图按钮点击
        fun onShowStickerClick()

        // 输入文本改变
        fun onInputTextChanged(content: String)

        // 取消回复
        fun onCloseReplyClick()
    }
}
