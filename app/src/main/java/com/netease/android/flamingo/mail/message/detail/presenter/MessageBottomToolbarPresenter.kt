/*
 * Wires the bottom toolbar of a mail detail screen to message actions. bind hides reply-all when
 * the message has at most one to/cc address, routes the reply, reply-all, forward and thumb taps,
 * and shows a free-limited badge when the tag config enables thumbs. performThumbAnimator plays a
 * raw GIF once in the thumb button and then swaps in the thumbed icon, while setThumbImage sets
 * the icon straight from a boolean. The presenter holds no thumb state; thumb taps are passed to
 * onThumbClick.
 */
package com.netease.android.flamingo.mail.message.detail.presenter

import android.graphics.drawable.Drawable
import android.view.View
import androidx.vectordrawable.graphics.drawable.Animatable2Compat
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.netease.android.core.extension.context
import com.netease.android.core.extension.dp2px
import com.netease.android.flamingo.common.config.ConfigManager
import com.netease.android.flamingo.common.util.fetchMailAddressList
import com.netease.android.flamingo.mail.data.db.entity.MessageWithAttachment
import com.netease.android.flamingo.mail.databinding.MailDetailBottomToolbarBinding
import com.netease.android.flamingo.mail.message.MessageOperation
import com.netease.android.flamingo.mail.util.GlideResizeTransformation
import com.netease.android.flamingo.mail.R

class MessageBottomToolbarPresenter(
    private val binding: MailDetailBottomToolbarBinding,
    private val messageWithAttachment: MessageWithAttachment,
    private val messageOperation: MessageOperation,
    private val onThumbClick: () -> Unit
) {
    /**
     * For example, one to address and no cc sums to 1, so reply-all is hidden; one to plus one cc
     * sums to 2 and it stays. This only ever hides the button and never shows it again.
     */
    fun bind() {
        if (fetchMailAddressList(messageWithAttachment.message.to).size +
            fetchMailAddressList(messageWithAttachment.message.cc).size <= 1
        ) {
            binding.btnReplyAll.visibility = View.GONE
        }
        binding.btnReply.setOnClickListener {
            messageOperation.initQuickReply(messageWithAttachment)
        }
        binding.btnReplyAll.setOnClickListener {
            // Same call as plain reply, but with the extra argument 1.
            messageOperation.initQuickReply(messageWithAttachment, 1)
        }
        binding.btnForward.setOnClickListener {
            // A message with null attachments is forwarded with an empty list.
            messageOperation.forward(messageWithAttachment.message, messageWithAttachment.attachments ?: emptyList())
        }
        binding.btnThumbOpt.setOnClickListener {
            onThumbClick.invoke()
        }
        if (ConfigManager.tagConfig.thumb()) {
            binding.freeLimited.visibility = View.VISIBLE
        }
    }

    /**
     * Each call starts a fresh Glide load into the thumb button, replacing whatever image it
     * currently shows.
     */
    fun performThumbAnimator() {
        val gifRequestListener: RequestListener<GifDrawable> =
            object : RequestListener<GifDrawable> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any,
                    target: Target<GifDrawable>,
                    isFirstResource: Boolean
                ): Boolean {
                    return false
                }

                override fun onResourceReady(
                    resource: GifDrawable?,
                    model: Any,
                    target: Target<GifDrawable>,
                    dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    // A loop count of 1 plays the GIF once. At the end, the callback unregisters
                    // itself and replaces the GIF with the static thumbed icon.
                    resource?.setLoopCount(1)
                    resource?.registerAnimationCallback(object : Animatable2Compat.AnimationCallback() {
                        override fun onAnimationEnd(drawable: Drawable?) {
                            super.onAnimationEnd(drawable)
                            resource.unregisterAnimationCallback(this)
                            binding.btnThumbOpt.setImageResource(R.drawable.mail__menu_ic_thumb_y)
                        }

                        override fun onAnimationStart(drawable: Drawable?) {
                            super.onAnimationStart(drawable)
                        }
                    })
                    // Returning false lets Glide still place the GIF into the button.
                    return false
                }
            }
        // The GIF is requested at 36dp square and passed through GlideResizeTransformation before
        // it is shown.
        Glide.with(binding.context)
            .asGif()
            .override(36.dp2px(), 36.dp2px())
            .load(R.raw.thumb_gif)
            .listener(gifRequestListener)
            .transform(GlideResizeTransformation())
            .into(binding.btnThumbOpt)
    }

    fun setThumbImage(isThumb: Boolean) {
        binding.btnThumbOpt.setImageResource(
            if (isThumb)
                R.drawable.mail__menu_ic_thumb_y
            else
                R.drawable.mail__menu_ic_thumb
        )
    }
}
