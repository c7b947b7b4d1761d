/*
 * Shows a medal card inside a mail detail view. When a medal id is given, it fetches the medal's
 * details from the view model and observes the result on the lifecycle owner. A failed result or
 * null data hides the whole card; otherwise the card is filled in. Filling it loads the medal
 * image as a file, decodes it as a GIF that plays once and falls back to a still image, then sets
 * the name, the winners, the presentation words and the presenter. Winner names become tappable
 * spans that open a contact page. The winners text and the message text each pair with an arrow
 * that toggles expansion and is shown only when the text overflows.
 */
package com.netease.android.flamingo.mail.message.detail.presenter

import android.graphics.drawable.Drawable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.netease.android.core.extension.context
import com.netease.android.core.extension.dp2px
import com.netease.android.core.extension.getColor
import com.netease.android.core.extension.getString
import com.netease.android.core.extension.onSpanClick
import com.netease.android.core.extension.toBold
import com.netease.android.core.fixspan.OnSpecialTextClickListener
import com.netease.android.core.http.Resource
import com.netease.android.core.views.ExpandTextView
import com.netease.android.flamingo.common.account.AccountManager
import com.netease.android.flamingo.common.track.EventTracker
import com.netease.android.flamingo.mail.databinding.MailLayoutMedalInDetailsBinding
import com.netease.android.flamingo.mail.medal.MedalDetails
import com.netease.android.flamingo.mail.medal.MedalViewModel
import com.netease.android.flamingo.mail.medal.SingleMedalActivity
import com.netease.android.flamingo.mail.medal.Winners
import com.netease.android.flamingo.mail.util.ViewUtils
import com.netease.android.flamingo.mail.R
import pl.droidsonroids.gif.GifDrawable
import pl.droidsonroids.gif.GifIOException
import java.io.File
import java.io.FileInputStream

class MedalPresenter(
    medalId: Long?,
    val binding: MailLayoutMedalInDetailsBinding,
    medalViewModel: MedalViewModel,
    val lifecycleOwner: LifecycleOwner
) {
    init {
        // With a null id nothing is fetched, so the card keeps whatever visibility the layout
        // gives it.
        if (medalId != null) {
            medalViewModel.fetchMedalDetails(medalId).observe(lifecycleOwner, this::onMedalFetched)
        }
    }

    private fun onMedalFetched(resource: Resource<MedalDetails>) {
        // Only failure is handled here; a success carrying null data is hidden by renderUI
        // instead.
        if (resource.isSuccess) {
            renderUI(resource.data)
        } else {
            binding.root.visibility = View.GONE
        }
    }

    private fun renderUI(medalDetails: MedalDetails?) {
        if (medalDetails == null) {
            binding.root.visibility = View.GONE
            return
        }

        ViewUtils.setClipViewCornerRadius(binding.medalRoot, 12.dp2px())
        // Tapping the logo opens the single-medal screen with the full details object and records
        // a tracking event.
        binding.medalLogo.setOnClickListener {
            SingleMedalActivity.launch(binding.context, medalDetails)
            // 勋章详情点击事件埋点
            EventTracker.trackEvent("click_readMail_ViewMedal")
        }
        // downloadOnly yields the cached image File rather than a decoded drawable, so the
        // listener can pick the decoder itself; preload runs the request without binding it to a
        // view.
        Glide.with(binding.context).downloadOnly().load(medalDetails.medal.gifImageUrl)
            .addListener(object : RequestListener<File> {
                override fun onLoadFailed(
                    e: GlideException?, model: Any?, target: Target<File>?,
                    isFirstResource: Boolean
                ): Boolean {
                    // Returning false lets Glide finish its normal failure handling, and the logo
                    // keeps its current image.
                    return false
                }

                override fun onResourceReady(
                    resource: File?,
                    model: Any?,
                    target: Target<File>?,
                    dataSource: DataSource?,
                    isFirstResource: Boolean
                ): Boolean {
                    resource ?: return false
                    try {
                        // 首先尝试按gif格式解析
                        val gifDrawable = GifDrawable(resource)
                        binding.medalLogo.setImageDrawable(gifDrawable)
                        // The listener stops the drawable once its first loop completes, so the
                        // medal animates a single time.
                        gifDrawable.addAnimationListener { gifDrawable.stop() }
                    } catch (e: GifIOException) {
                        // gif解析失败，就按静态图处理吧
                        binding.medalLogo.setImageDrawable(
                            FileInputStream(resource).use { Drawable.createFromStream(it, "") }
                        )
                    }
                    return false
                }
            }).preload()

        binding.medalName.text = medalDetails.medal.name

        binding.medalTarget.movementMethod = LinkMovementMethod.getInstance()
        // On ACTION_UP over a SpannableString, the touch point is mapped to a character offset and
        // the first ClickableSpan covering that offset is fired. Returning true consumes every
        // touch, so the TextView's own touch handling does not run.
        binding.medalTarget.setOnTouchListener { v, event ->
            val action = event?.action
            val widget = v as TextView
            val text = widget.text
            if (text is SpannableString && action == MotionEvent.ACTION_UP) {
                // For example, a touch at x=120 with a left padding of 16 and scrollX 0 gives
                // x=104 in layout coordinates. y becomes an Int because getLineForVertical takes
                // one, while getOffsetForHorizontal takes a float.
                var x = event.x
                var y = event.y.toInt()

                x -= widget.totalPaddingLeft
                y -= widget.totalPaddingTop

                x += widget.scrollX
                y += widget.scrollY

                val layout = widget.layout
                val line = layout.getLineForVertical(y)
                val off = layout.getOffsetForHorizontal(line, x)
                text.getSpans(off, off, ClickableSpan::class.java).let {
                    if (it.isNotEmpty()) {
                        it[0].onClick(widget)
                    }
                }
            }
            true
        }
        binding.medalTarget.text = formatWinners(medalDetails.winners)

        binding.targetArrow.setOnClickListener {
            binding.medalTarget.collapseOrExpend()
        }
        binding.medalTarget.setOnExpandStateChangeListener(object :
            ExpandTextView.OnExpandStateChangeListener {
            // The arrow appears only when measuring finds the text longer than its collapsed size.
            override fun finishMeasure(overflow: Boolean) {
                binding.targetArrow.visibility = if (overflow) View.VISIBLE else View.GONE
            }

            // The arrow is disabled while a toggle is in progress and re-enabled when the new
            // state is reached, so taps cannot start another toggle mid-change.
            override fun onChangeStateStart(willExpand: Boolean) {
                binding.targetArrow.isClickable = false
            }

            override fun onExpandStateChanged(textView: TextView?, isExpanded: Boolean) {
                binding.targetArrow.isClickable = true
                // The arrow points up while expanded and down while collapsed.
                if (isExpanded) {
                    binding.targetArrow.setImageResource(R.drawable.core__ic_arrow_up)
                } else {
                    binding.targetArrow.setImageResource(R.drawable.core__ic_arrow_down)
                }
            }
        })
        binding.medalMessage.text = medalDetails.presentationWords
        binding.messageArrow.setOnClickListener {
            binding.medalMessage.collapseOrExpend()
        }
        // Same expand/collapse wiring as for medalTarget, driving messageArrow instead.
        binding.medalMessage.setOnExpandStateChangeListener(object :
            ExpandTextView.OnExpandStateChangeListener {
            override fun finishMeasure(overflow: Boolean) {
                binding.messageArrow.visibility = if (overflow) View.VISIBLE else View.GONE
            }

            override fun onChangeStateStart(willExpand: Boolean) {
                binding.messageArrow.isClickable = false
            }

            override fun onExpandStateChanged(textView: TextView?, isExpanded: Boolean) {
                binding.messageArrow.isClickable = true
                if (isExpanded) {
                    binding.messageArrow.setImageResource(R.drawable.core__ic_arrow_up)
                } else {
                    binding.messageArrow.setImageResource(R.drawable.core__ic_arrow_down)
                }
            }
        })
        // A null presenter is formatted as an empty name.
        binding.medalProvider.text = getString(R.string.mail_details_praise_person, medalDetails.presenter ?: "")
    }

    /**
     * A null list gives an empty text. A single winner is shown after the commend prefix as a
     * bold, coloured, clickable name. Several winners are joined with "、", and the one whose name
     * equals the account nickname is moved to the front and made bold. For example, [A, B, Me]
     * with nickname Me becomes prefix + "Me、A、B", with only Me in bold and every name clickable.
     */
    private fun formatWinners(winners: List<Winners>?): CharSequence {
        winners ?: return ""
        if (winners.size == 1) {
            val winner = winners.first()
            val winner2 = WinnerWithClickSpan(winner)
            val winner2Name = winner2.getName()
            val s = getString(R.string.mail__commend_target) + winner2Name
            val winner2List = arrayOf(winner2Name)
            val winner2Array = arrayOf<OnSpecialTextClickListener>(winner2)
            return s.toBold(
                winner2Name,
                getColor(com.netease.android.flamingo.common.R.color.color_text_5)
            ).onSpanClick(winner2List, winner2Array)
        } else {
            val winnersTmp = winners.toMutableList()

            // Only the first winner matching the nickname is moved.
            val me = winnersTmp.firstOrNull { it.name == AccountManager.nickname }
            if (me != null) {
                winnersTmp.remove(me)
            }
            // meName stays empty when no winner matches the nickname.
            val meName = me?.name ?: ""
            me?.let { winnersTmp.add(0, it) }
            val winner2List = winnersTmp.map {
                WinnerWithClickSpan(it)
            }

            val s = getString(R.string.mail__commend_target) + winner2List.joinToString("、") {
                it.getName()
            }
            val winner2Array = winner2List.toTypedArray<OnSpecialTextClickListener>()
            // The names are built in the same order as winner2Array, so the i-th name goes with
            // the i-th listener.
            val winner2Names = winner2List.map { it.getName() }.toTypedArray()
            return s.toBold(
                meName,
                getColor(com.netease.android.flamingo.common.R.color.color_text_5)
            ).onSpanClick(winner2Names, winner2Array)
        }
    }

    /**
     * Wraps one winner as a span click target; a null name or email is read as empty.
     */
    inner class WinnerWithClickSpan(private val winners: Winners) :
        OnSpecialTextClickListener() {

        fun getName() = winners.name ?: ""
        fun getEmail() = winners.email ?: ""

        /**
         * Opens the contact details route with the winner's name and email, then records a
         * tracking event.
         */
        override fun onSpanClick(widget: View) {
            ARouter.getInstance()
                .build("/contact/details")
                .withString("contact_extra_name", winners.name)
                .withString("contact_extra_email", getEmail())
                .navigation(binding.context)
            // 埋点
            EventTracker.trackEvent("click_readMail_ViewContactDetails")
        }
    }
}
