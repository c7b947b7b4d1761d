/*
 * Drives a mail's like bar: it inflates its own layout, then shows a thumb button, a like-count
 * label and a row of participant avatars. Taps on the thumb button send the requested like state
 * to an OnThumbClick listener. Taps on the label, the avatar row or the count container send a
 * container click instead. The caller keeps the shown state in step by calling setParticipated or
 * performThumbGif, renderHeadImage and setLikeCountText. With no listener set, taps do nothing.
 */
package com.netease.android.flamingo.mail.message.mailthumbs

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.netease.android.core.extension.dp2px
import com.netease.android.core.extension.getString
import com.netease.android.core.views.recycleritem.QMUIRadiusImageView
import com.netease.android.flamingo.common.model.MailAddress
import com.netease.android.flamingo.common.util.LetterBitmap
import com.netease.android.flamingo.common.util.generateAvatarBackground
import com.netease.android.flamingo.mail.R
import com.netease.android.flamingo.mail.data.model.post.emoticon.InvolvedRecord

class ThumbsLayout : LinearLayout {

    /**
     * Callback for user taps; onThumbClick receives the state the user asks for, which is the
     * inverse of the current participated flag.
     */
    interface OnThumbClick {

        fun onThumbClick(willState: Boolean)

        fun onContainerClick()

    }

    private var thumbClick: OnThumbClick? = null

    private lateinit var tv_thumbs: TextView
    private lateinit var bt_thumb: ImageView
    private lateinit var thumb_container: View
    private lateinit var headContainer: LinearLayout
    private lateinit var thumbNumberContainer: LinearLayout

    /**
     * Whether the current user has liked. A thumb tap reads it to work out the requested state,
     * and performThumbGif sets it to true.
     */
    private var participated = false

    fun getParticipated(): Boolean {
        return participated
    }

    /**
     * Swaps the thumb icon to match the flag. It must run after initView, because bt_thumb is only
     * assigned there.
     */
    fun setParticipated(participated: Boolean) {
        this.participated = participated
        if (participated) {
            bt_thumb.setImageResource(R.drawable.ic__thumb_bottom_selected)
        } else {
            bt_thumb.setImageResource(R.drawable.ic_thumb_bottom_un_selected)
        }
    }


    constructor(context: Context?) : this(context, null)
    constructor(context: Context?, attributeSet: AttributeSet?)
        : this(context, attributeSet, 0)

    /**
     * The other constructors delegate here, so each instance inflates its layout and binds its
     * views once.
     */
    constructor(context: Context?, attributeSet: AttributeSet?, def: Int)
        : super(context, attributeSet, def) {
        initView()
    }

    /**
     * A headUrl with text is loaded with a circle crop. Otherwise a 37dp letter bitmap is drawn
     * from the display name and email, with a background chosen from the email.
     */
    private fun bindImageBitmap(record: InvolvedRecord, headView: QMUIRadiusImageView) {
        if (!record.headUrl.isNullOrBlank()) {
            Glide.with(this).load(record.headUrl).optionalCircleCrop().into(headView)
        } else {
            val showName = record.acc_email
            val senderName = record.displayName
            headView.setImageBitmap(
                LetterBitmap.generateTextBitmap(
                    LetterBitmap.fetchShowText(MailAddress(senderName, showName)),
                    dp2px(37),
                    dp2px(37),
                    android.graphics.Color.WHITE
                )
            )
            headView.setBackgroundResource(generateAvatarBackground(record.acc_email))
        }
    }


    private fun generateHeadView(record: InvolvedRecord): ImageView {
        val first = QMUIRadiusImageView(context).apply {
            cornerRadius = dp2px(24)
            bindImageBitmap(record, this)
        }
        return first
    }

    private fun initView() {
        View.inflate(context, R.layout.mail_thumbs_bottom_layout, this)
        tv_thumbs = findViewById(R.id.tv_thumbs)
        bt_thumb = findViewById(R.id.bt_thumb)
        thumb_container = findViewById(R.id.thumb_container)
        headContainer = findViewById(R.id.ll_head_container)
        thumbNumberContainer = findViewById(R.id.ll_thumb_number_container)

        // Sends the negation of participated, so the listener gets the state after the tap; the
        // flag itself is left unchanged here.
        bt_thumb.setOnClickListener { thumbClick?.onThumbClick(!participated) }
        tv_thumbs.setOnClickListener { thumbClick?.onContainerClick() }
        headContainer.setOnClickListener { thumbClick?.onContainerClick() }
        thumbNumberContainer.setOnClickListener { thumbClick?.onContainerClick() }
    }

    private fun moreView() = ImageView(context).apply {
        setImageResource(R.drawable.mail__ic_more_grey)
    }

    /**
     * Marks the user as participated and plays the thumb animation once in the button at 52dp. A
     * result that is not a GifDrawable is shown as a still drawable.
     */
    fun performThumbGif() {
        participated = true
        Glide.with(this).load(R.raw.thumb_gif).override(dp2px(52), dp2px(52))
            .into(object : SimpleTarget<Drawable>() {
                override fun onResourceReady(
                    resource: Drawable,
                    transition: Transition<in Drawable>?
                ) {
                    if (resource is GifDrawable) {
                        resource.setLoopCount(1)
                        bt_thumb.setImageDrawable(resource)
                        resource.start()
                    }
                    bt_thumb.setImageDrawable(resource)
                }
            })
    }

    fun renderHeadImage(involvedRecords: List<InvolvedRecord>) {
        // 处理thumb_number_container的底部margin
        val layoutParams = thumbNumberContainer.layoutParams as LayoutParams
        // With an empty list the count row gets a 40dp bottom margin; otherwise the avatar row
        // follows it and the margin is zero.
        if (involvedRecords.isEmpty()) {
            layoutParams.bottomMargin = dp2px(40)
        } else {
            layoutParams.bottomMargin = 0
        }
        thumbNumberContainer.layoutParams = layoutParams

        // Cleared first so that repeated calls replace the avatars instead of adding to them.
        headContainer.removeAllViews()
        if (involvedRecords.isEmpty()) {
            headContainer.visibility = View.GONE
        } else {
            headContainer.visibility = View.VISIBLE
        }
        // Only indexes 0 to 19 get an avatar, each 24dp wide with a 6dp start gap after the first.
        // Index 20 adds one more icon, and later records add nothing. For example, 25 records give
        // 20 avatars plus the more icon.
        for ((index, record) in involvedRecords.withIndex()) {
            if (index < 20) {
                val view = generateHeadView(record)
                val layoutParams = LayoutParams(dp2px(24), LayoutParams.MATCH_PARENT)
                if (index > 0) {
                    layoutParams.marginStart = dp2px(6)
                }
                headContainer.addView(view, layoutParams)
            }
            if (index == 20) {
                val view = moreView()
                val layoutParams = LayoutParams(dp2px(24), LayoutParams.MATCH_PARENT)
                headContainer.addView(view, layoutParams)
            }
        }
    }

    fun setLikeCountText(count: Int) {
        // Zero shows only the label. Any other count is appended directly, so 3 gives the label
        // followed by 3.
        if (count == 0) {
            tv_thumbs.text = getString(R.string.mail__s_great)
        } else {
            tv_thumbs.text = getString(R.string.mail__s_great) + count.toString()
        }
    }

    fun setOnThumbClickListener(thumbClick: OnThumbClick) {
        this.thumbClick = thumbClick
    }
}
