/*
 * Coordinates a chat input row and the bottom panel under it inside one ConstraintLayout,
 * switching between no panel, the soft keyboard, a sticker panel and a "more" panel. All
 * transitions go through switchPanel, which records the state in currPanel, moves the bottom panel
 * by animating its top margin against rootHeight, and re-anchors the input view through a
 * ConstraintSet. Keyboard show and hide calls are queued on a main-thread Handler so they can be
 * delayed until an animation ends, or cancelled. Events from InputView, InputBottomPanel and
 * KeyboardObserver arrive here, and some are forwarded to an InputPanelEventListener. destroy()
 * must be called to unregister from KeyboardObserver.
 */
package com.netease.android.flamingo.im.ui.helper

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet

import com.netease.android.core.UIThreadHelper
import com.netease.android.core.extension.getString
import com.netease.android.core.util.dp2px
import com.netease.android.flamingo.common.toast
import com.netease.android.flamingo.common.track.EventTracker
import com.netease.android.flamingo.im.R
import com.netease.android.flamingo.im.bean.ChatMsgItem
import com.netease.android.flamingo.im.listener.InputPanelEventListener
import com.netease.android.flamingo.im.ui.activity.TestUrlParseActivity
import com.netease.android.flamingo.im.ui.view.InputBottomPanel
import com.netease.android.flamingo.im.ui.view.InputView
import com.netease.android.flamingo.im.uikit.business.ait.AitManager
import com.netease.android.flamingo.im.uikit.business.ait.AitTextChangeListener
import com.netease.android.flamingo.im.uikit.business.session.emoji.StickerItem
import com.netease.android.flamingo.im.utils.KeyboardObserver
import com.netease.nimlib.sdk.msg.model.IMMessage

/**
 * Log tag used by switchPanel.
 */
private const val TAG = "INPUT_VIEWS_MANAGER"

class InputViewsManager(
    private val context: Context,
    private val rootConstraintLayout: ConstraintLayout,
    private val inputView: InputView,
    private val inputBottomPanel: InputBottomPanel,
    private val inputBottomPanelTop: View
) : InputView.InputViewEventListener, InputBottomPanel.InputBottomPanelEventListener,
    KeyboardObserver.KeyboardVisibilityListener {

    companion object {
        /**
         * Length of the margin animation; the delays below use twice this value so they run after
         * the panel has finished moving.
         */
        const val ANIMATE_DURATION = 100L
        /**
         * These values are also passed to InputBottomPanel.switchPanel, so both classes must agree
         * on them; 0 matches the initial currPanel.
         */
        const val PANEL_NONE = 0
        const val PANEL_KEYBOARD = 1000
        const val PANEL_STICKER = 1001
        const val PANEL_MORE = 1002
    }

    private val uiHandler: Handler = Handler(Looper.getMainLooper())

    private var aitManager: AitManager? = null
    private var eventListener: InputPanelEventListener? = null

    /**
     * Set once, after the first layout pass in init; every target margin is computed from it.
     */
    private var rootHeight = 0
    /**
     * One of the PANEL_* values; it starts at 0, which is PANEL_NONE.
     */
    var currPanel = 0

    private var replyTarget: ChatMsgItem? = null

    /**
     * Starts true so the first showInputMethod does not move the cursor; hideInputMethod clears it
     * so the next show puts the cursor at the end.
     */
    private var isKeyboardShowed = true

    /**
     * Holds the latest margin animator; each animated move creates a new one starting from the
     * current margin.
     */
    private var inputBottomPanelMoveAnimate: ValueAnimator? = null

    /**
     * A single instance, so hideInputMethod can cancel a pending show with removeCallbacks.
     */
    private val showKeyboardRunnable = Runnable {
        showInputMethod(inputView.editText)
    }
    private val hideAllInputLayoutRunnable = Runnable {
        switchPanel(PANEL_NONE)
    }

    /**
     * The margin is measured from the root's top. rootHeight puts the panel's top at the root's
     * bottom edge, and rootHeight minus h shows h pixels of it. For example, a root of 2000 and a
     * keyboard of 800 give 1200, animated over 100 ms.
     */
    private fun adjustInputBottomPanelLocation(topMargin: Int, animate: Boolean) {
        val params = inputBottomPanel.layoutParams as ViewGroup.MarginLayoutParams
        if (!animate) {
            setInputBottomPanelTopMargin(topMargin)
        } else {
            inputBottomPanelMoveAnimate = ValueAnimator.ofInt(params.topMargin, topMargin)?.apply {
                duration = ANIMATE_DURATION
                interpolator = AccelerateDecelerateInterpolator()
                addUpdateListener {
                    setInputBottomPanelTopMargin(it.animatedValue as Int)
                }
                start()
            }
        }
    }

    /**
     * Counts voice-input taps within a 5 second window; see onVoiceInputClick.
     */
    var clickCount = 0

    /**
     * Rebuilds the input view's constraints from scratch: width 0 (match constraints) spanning
     * parent start to end, height wrap, and the bottom tied either to the parent bottom or to the
     * top of inputBottomPanelTop.
     */
    private fun adjustInputLocation(stickToBottom: Boolean) {
        val set = ConstraintSet()
        set.clone(rootConstraintLayout)
        set.clear(inputView.id)
        set.constrainWidth(inputView.id, 0)
        set.constrainHeight(inputView.id, ViewGroup.LayoutParams.WRAP_CONTENT)
        set.connect(
            inputView.id,
            ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START
        )
        set.connect(
            inputView.id,
            ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END
        )
        if (stickToBottom) {
            set.connect(
                inputView.id,
                ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM
            )
        } else {
            set.connect(
                inputView.id,
                ConstraintSet.BOTTOM, inputBottomPanelTop.id, ConstraintSet.TOP
            )
        }

        set.applyTo(rootConstraintLayout)
    }

    /**
     * When not immediate, the hide waits one double-tap timeout.
     */
    private fun hideAllInputLayout(immediately: Boolean) {
        uiHandler.postDelayed(
            hideAllInputLayoutRunnable,
            if (immediately) 0 else ViewConfiguration.getDoubleTapTimeout().toLong()
        )
    }

    private fun hideInputMethod() {
        isKeyboardShowed = false
        // Cancels a queued show so it cannot reopen the keyboard after this hide.
        uiHandler.removeCallbacks(showKeyboardRunnable)
        val imm: InputMethodManager =
            context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(inputView.editText.windowToken, 0)
        inputView.requestFocusForEt(false)
    }

    /**
     * Any mention insert or delete brings the keyboard back. When the keyboard panel is already
     * current, switchPanel would return early, so the show is queued directly instead.
     */
    private val aitTextChangeListener = object : AitTextChangeListener {
        override fun onTextAdd(aitName: String, start: Int, length: Int) {
            if (currPanel != PANEL_KEYBOARD) {
                switchPanel(PANEL_KEYBOARD)
            } else {
                uiHandler.postDelayed(showKeyboardRunnable, ANIMATE_DURATION * 2)
            }
            inputView.insert(start, aitName)
        }

        override fun onTextDelete(start: Int, length: Int) {
            if (currPanel != PANEL_KEYBOARD) {
                switchPanel(PANEL_KEYBOARD)
            } else {
                uiHandler.postDelayed(showKeyboardRunnable, ANIMATE_DURATION * 2)
            }
            // Removes the span from start to start + length - 1; for example, start 3 and length 4
            // call replace(3, 6, "").
            inputView.replace(start, start + length - 1, "")
        }
    }

    /**
     * Reassigning layoutParams triggers a new layout with the new margin.
     */
    private fun setInputBottomPanelTopMargin(topMargin: Int) {
        val params = inputBottomPanel.layoutParams as ViewGroup.MarginLayoutParams
        params.topMargin = topMargin
        inputBottomPanel.layoutParams = params
    }

    private fun showInputMethod(editTextMessage: EditText) {
        editTextMessage.requestFocus()
        // The cursor is moved to the end only when the keyboard was previously hidden.
        if (!isKeyboardShowed) {
            editTextMessage.setSelection(editTextMessage.text.length) //光标移到最后
            isKeyboardShowed = true
        }
        val imm: InputMethodManager =
            context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(editTextMessage, 0)
    }

    /**
     * Returns false when no panel is open. Otherwise it queues a switch to PANEL_NONE and returns
     * true only for the sticker or more panel; currPanel keeps its old value until the queued
     * switch runs.
     */
    fun collapse(immediately: Boolean): Boolean {
        return if (currPanel == PANEL_NONE) {
            false
        } else {
            val needPause = currPanel == PANEL_STICKER || currPanel == PANEL_MORE
            hideAllInputLayout(immediately)
            needPause
        }
    }

    fun ensureFocus() {
        if (currPanel == PANEL_KEYBOARD) {
            inputView.requestFocusForEt(true)
        }
    }

    /**
     * Only changes visibility, not currPanel. When showing with anim, the input view slides up
     * from 98dp below its place over 200 ms.
     */
    fun hideAll(hide: Boolean, anim: Boolean) {
        if (hide) {
            inputView.visibility = View.GONE
            inputBottomPanel.visibility = View.GONE
        } else {
            inputView.visibility = View.VISIBLE
            inputBottomPanel.visibility = View.VISIBLE

            if (anim) {
                val animator =
                    ObjectAnimator.ofFloat(inputView, "translationY", dp2px(98f), 0f)
                animator.duration = 200
                animator.start()
            }
        }
    }

    init {
        inputView.setEventListener(this)
        inputBottomPanel.setEventListener(this)
        KeyboardObserver.registerKeyboardVisibilityChangeListener(this, true)
        // Posted so the root has been measured; the panel then starts at rootHeight, just below
        // the visible area.
        rootConstraintLayout.post {
            rootHeight = rootConstraintLayout.height
            adjustInputBottomPanelLocation(rootHeight, false)
        }
    }

    override fun onKeyboardVisibilityChange(visible: Boolean, keyboardHeight: Int) {
        Log.w("CHAT_PAGE", "onGotSoftKeyboardHeight, visible: $visible, height: $keyboardHeight")
        // A keyboard hide is acted on only in the keyboard state. In the sticker or more state the
        // hide came from hideInputMethod, and the panel must stay open.
        if (visible) {
            inputBottomPanel.setEmojiPanelHeight()
        } else {
            if (currPanel == PANEL_KEYBOARD) {
                switchPanel(PANEL_NONE)
            }
        }
    }

    override fun onShowMoreClick() {
        // Tapping the already open panel's button returns to the keyboard.
        if (currPanel != PANEL_MORE) {
            switchPanel(PANEL_MORE)
        } else {
            switchPanel(PANEL_KEYBOARD)
        }
        EventTracker.trackEvent("im_click_add_more_detail")
    }

    override fun onShowStickerClick() {
        if (currPanel != PANEL_STICKER) {
            switchPanel(PANEL_STICKER)
        } else {
            switchPanel(PANEL_KEYBOARD)
        }
        EventTracker.trackEvent("im_click_emoji_detail")
    }

    override fun onStickerSelected(stickerItem: StickerItem) {
        eventListener?.onStickerClick(stickerItem)
        EventTracker.trackEvent("im_click_sticker_detail")
    }

    override fun onVoiceInputClick() {
        getString(R.string.im__please_expect).toast()
        // The reset is scheduled only on the first tap of a window. A tenth tap within 5 seconds
        // of that first tap opens TestUrlParseActivity.
        if (clickCount == 0) {
            UIThreadHelper.postDelayed({
                clickCount = 0
            }, 5000)
        }
        clickCount++
        if (clickCount == 10) {
            TestUrlParseActivity.start(context)
        }
    }

    /**
     * null clears the reply and leaves the panel unchanged; a non-null item also opens the
     * keyboard.
     */
    fun reply(item: ChatMsgItem?) {
        replyTarget = item
        inputView.reply(item)
        if (item != null) {
            switchPanel(PANEL_KEYBOARD)
        }
    }

    fun setAitManager(aitManager: AitManager?) {
        this.aitManager = aitManager
        inputView.setAitManager(aitManager)
        this.aitManager?.setTextChangeListener(aitTextChangeListener)
    }

    fun setContent(content: String, append: Boolean) {
        // Empty content is ignored and does not change the panel.
        if (!TextUtils.isEmpty(content)) {
            inputView.setContent(content, append)
            switchPanel(PANEL_KEYBOARD)
        }
    }

    fun switchPanel(panelType: Int) {
        Log.d(TAG, "switchPanel, currPanel: $currPanel: newPanel: $panelType")
        // Re-selecting the current panel does nothing, including no listener callback.
        if (currPanel == panelType) {
            return
        }
        when (panelType) {
            PANEL_KEYBOARD -> {
                // Raises the panel by the keyboard height, re-anchors the input to the parent
                // bottom after 200 ms once the margin animation has ended, and shows the keyboard.
                // The show waits 200 ms when coming from no panel and runs at once when switching
                // from sticker or more.
                inputBottomPanel.switchPanel(PANEL_NONE)

                adjustInputBottomPanelLocation(
                    rootHeight - KeyboardObserver.keyboardHeight,
                    true
                )
                uiHandler.postDelayed(
                    {
                        adjustInputLocation(true)
                    },
                    ANIMATE_DURATION * 2
                )
                uiHandler.postDelayed(
                    showKeyboardRunnable,
                    if (currPanel == PANEL_NONE) ANIMATE_DURATION * 2 else 0
                )
            }

            PANEL_MORE -> {
                hideInputMethod()
                inputBottomPanel.switchPanel(panelType)
                // Posted so the panel has measured its new content first; for example, a panel of
                // 600 in a root of 2000 gives a margin of 1400.
                inputBottomPanel.post {
                    adjustInputBottomPanelLocation(
                        rootHeight - inputBottomPanel.height,
                        true
                    )
                }
                // The input is attached above inputBottomPanelTop right away, while the panel
                // still animates.
                adjustInputLocation(false)
            }

            PANEL_STICKER -> {
                hideInputMethod()
                inputBottomPanel.switchPanel(panelType)
                inputBottomPanel.post {
                    adjustInputBottomPanelLocation(
                        rootHeight - inputBottomPanel.height,
                        true
                    )
                }
                adjustInputLocation(false)
                inputView.requestFocusForEt()
            }

            PANEL_NONE -> {
                // Hides the keyboard, slides the panel back to rootHeight and sticks the input to
                // the parent bottom.
                hideInputMethod()
                inputBottomPanel.switchPanel(PANEL_NONE)
                adjustInputBottomPanelLocation(rootHeight, true)
                adjustInputLocation(true)
            }
        }
        // The listener sees the previous and new panel before currPanel is updated.
        eventListener?.onSwitchPanel(currPanel, panelType)
        currPanel = panelType
    }

    fun destroy() {
        // Unregisters the listener by passing false; without this, keyboard callbacks keep
        // arriving.
        KeyboardObserver.registerKeyboardVisibilityChangeListener(this, false)
    }

    fun disableMore() {
        inputView.disableMore()
    }

    /**
     * Returns only the SDK message of the item set through reply, or null.
     */
    fun getReplyTarget(): IMMessage? {
        return replyTarget?.imMessage
    }

    override fun onCloseReplyClick() {
        reply(null)
    }

    override fun onEditTextHeightChange() {
        eventListener?.onEditTextHeightChange()
    }

    override fun onEditTextTouch() {
        // Touching the text field always leads to the keyboard state.
        switchPanel(PANEL_KEYBOARD)
    }

    override fun onEmojiDeleted() {
        inputView.dispatchDelete()
    }

    override fun onEmojiSelected(emjId: Long) {
        inputView.insertEmoji(emjId)
    }

    override fun onInputTextChanged(content: String) {
        eventListener?.onInputTextChanged(content)
    }

    override fun onSendClick(content: String): Boolean {
        // Returns false when no listener is set.
        return eventListener?.onSendClick(content) ?: false
    }

    fun setInputPanelEventListener(lis: InputPanelEventListener?) {
        eventListener = lis
    }
}
