/*
 * Holds the sticker/emoji input view and the more panel in one frame, with at most one of them
 * made visible at a time. switchPanel sets visibility directly when opening a panel and fades out
 * the current panel when closing, tracking which panel is shown in currPanel. In init, the panel
 * registers itself as the sticker view's listener. It then relays emoji selection, sticker
 * selection and emoji deletion to the single InputBottomPanelEventListener set from outside, and
 * drops these events while none is set.
 */
package com.netease.android.flamingo.im.ui.view

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import androidx.appcompat.view.JoinAndLogHelpers

import com.netease.android.flamingo.im.databinding.LayoutInputBottomPanelBinding
import com.netease.android.flamingo.im.ui.helper.InputViewsManager
import com.netease.android.flamingo.im.ui.view.stickerinput.StickerInputView
import com.netease.android.flamingo.im.uikit.business.session.emoji.StickerItem
import com.netease.android.flamingo.im.utils.KeyboardObserver

/**
 * Hosts the sticker/emoji panel and the more panel. switchPanel takes InputViewsManager's
 * PANEL_NONE, PANEL_STICKER or PANEL_MORE.
 */
class InputBottomPanel @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs), StickerInputView.StickerInputEventListener {

    /**
     * Adds nothing to StickerInputView.StickerInputEventListener; it is the type that
     * setEventListener accepts.
     */
    interface InputBottomPanelEventListener : StickerInputView.StickerInputEventListener

    companion object {
        private const val TAG = "INPUT_BOTTOM_PANEL"
        private const val FADE_ANIM_DURATION = 100L
    }

    private lateinit var binding: LayoutInputBottomPanelBinding
    private lateinit var mContext: Context

    private var currPanel = 0
    /**
     * Holds the last fade started by fadeOut, kept so switchPanel can cancel it before changing
     * any visibility.
     */
    private var fadeAnim: ObjectAnimator? = null
    private var eventListener: InputBottomPanelEventListener? = null

    init {
        init(context)
    }

    private fun fadeOut(target: View) {
        val anim = ObjectAnimator.ofFloat(target, "alpha", 1f, 0f)
        anim.duration = FADE_ANIM_DURATION
        anim.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animator: Animator) {}

            override fun onAnimationRepeat(animator: Animator) {}

            // Both end and cancel hide the view and reset alpha to 1, so a panel made VISIBLE
            // again is not left transparent.
            override fun onAnimationEnd(animator: Animator) {
                target.visibility = View.GONE
                target.alpha = 1f
            }

            override fun onAnimationCancel(animator: Animator) {
                target.visibility = View.GONE
                target.alpha = 1f
            }
        })
        fadeAnim = anim
        anim.start()
    }

    private fun init(context: Context) {
        mContext = context
        binding = LayoutInputBottomPanelBinding.inflate(LayoutInflater.from(context), this, true)
        binding.vStickerInput.setListener(this)
        setEmojiPanelHeight()
    }

    /**
     * Matches the sticker panel's height to KeyboardObserver's keyboard height. A height of 0 or
     * less, or one already equal to the panel's, leaves the layout params untouched. Calling it
     * again once the keyboard has been measured is therefore what resizes the panel.
     */
    fun setEmojiPanelHeight() {
        val params = binding.vStickerInput.layoutParams
        KeyboardObserver.apply {
            if (keyboardHeight > 0 && params.height != keyboardHeight) {
                params.height = keyboardHeight
                binding.vStickerInput.layoutParams = params
            }
        }
    }

    fun switchPanel(panelType: Int) {
        // Asking for the panel already shown does nothing, so load() does not run twice for stickers.
        if (currPanel == panelType) {
            return
        }

        JoinAndLogHelpers.logWithNumber("switchPanel: panelType: ", panelType, TAG)
        // Cancelling first fires the cancel callback right away and hides the fading view.
        // Otherwise its later end callback could set GONE on a panel this call is about to show.
        // For example, closing stickers and quickly reopening them would lose the panel.
        fadeAnim?.cancel()

        when (panelType) {
            // no panel: fade out the one currently shown
            InputViewsManager.PANEL_NONE -> if (currPanel == InputViewsManager.PANEL_STICKER) {
                fadeOut(binding.vStickerInput)
            } else if (currPanel == InputViewsManager.PANEL_MORE) {
                fadeOut(binding.vMorePanel)
            }

            // sticker/emoji panel
            InputViewsManager.PANEL_STICKER -> {
                binding.vStickerInput.visibility = View.VISIBLE
                binding.vMorePanel.visibility = View.GONE
                binding.vStickerInput.load()
            }

            // more panel
            InputViewsManager.PANEL_MORE -> {
                binding.vStickerInput.visibility = View.GONE
                binding.vMorePanel.visibility = View.VISIBLE
            }
        }

        currPanel = panelType
    }

    override fun onEmojiSelected(emjId: Long) {
        eventListener?.onEmojiSelected(emjId)
    }

    override fun onStickerSelected(stickerItem: StickerItem) {
        eventListener?.onStickerSelected(stickerItem)
    }

    override fun onEmojiDeleted() {
        eventListener?.onEmojiDeleted()
    }

    fun setEventListener(lis: InputBottomPanelEventListener?) {
        eventListener = lis
    }
}
