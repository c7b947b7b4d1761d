/*
 * Builds a row of small circular avatars that overlap by 6 dp, optionally ending in a clickable
 * "more" icon. setAvatars rebuilds the row on each call, choosing per entry a loaded image, a
 * default head or a letter bitmap. Reversed drawing order, switched on by init in every
 * constructor, puts earlier avatars on top of later ones.
 */
package com.netease.android.flamingo.common.ui.views

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import com.netease.android.core.extension.dp2px
import com.netease.android.core.util.ImageUtils
import com.netease.android.core.util.dp2px
import com.netease.android.core.views.recycleritem.QMUIRadiusImageView
import com.netease.android.flamingo.common.R
import com.netease.android.flamingo.common.util.LetterBitmap
import com.netease.android.flamingo.common.util.generateAvatarBackColor

class StackAvatarLayout : LinearLayout {

    /**
     * This is the nested OnClickListener type, called only when the more icon is tapped.
     */
    var listener: OnClickListener? = null

    data class AvatarInfo(
        val avatarUrl: String?,
        val name: String?,
        val email: String?
    )

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init()
    }

    /**
     * A getter rather than a stored view: every read builds a new circular image view with a 1 dp
     * white border.
     */
    private val icon: QMUIRadiusImageView
        get() {
            val icon = QMUIRadiusImageView(context)
            icon.apply {
                setBorderWidth(dp2px(1))
                setBorderColor(Color.WHITE)
                setCornerRadius(dp2px(36))
                setCircle(true)
                isTouchSelectModeEnabled = true
                setSelectedBorderWidth(0)
            }
            return icon
        }

    private fun getLetterAvatarBitmap(
        name: String?,
        email: String?,
        w: Int,
        h: Int,
        textSize: Float
    ): Bitmap {
        // The colour seed is the email when it is non-empty, otherwise the derived name.
        val finalName = LetterBitmap.getAvatarName(name)
        return LetterBitmap.generateBitmap(
            finalName,
            generateAvatarBackColor(if (TextUtils.isEmpty(email)) finalName else email!!),
            w,
            h,
            Color.WHITE,
            textSize
        )
    }

    /**
     * Width is 24 dp per view minus 6 dp per overlap. For example, three avatars plus the more
     * icon take 4 × 24 − 3 × 6 = 78 dp. A null or empty list leaves the layout empty, with no more
     * icon either.
     */
    fun setAvatars(avatarInfos: List<AvatarInfo>?, needMoreIcon: Boolean = true) {
        removeAllViews()
        if (avatarInfos.isNullOrEmpty()) {
            return
        }
        val size = dp2px(24)
        val lsize = dp2px(9f)
        val leftMargin = -dp2px(6)
        for (info in avatarInfos) {
            val icon: QMUIRadiusImageView = icon
            val avatarParams = LayoutParams(size, size)
            // The first view keeps a zero margin so the row starts at its left edge.
            if (childCount > 0) {
                avatarParams.leftMargin = leftMargin
            }
            addView(icon, avatarParams)
            // The fallback order is the URL image, then the default head when there is also no
            // name, then letters from the name.
            if (!info.avatarUrl.isNullOrEmpty()) {
                ImageUtils.loadImage(imageView = icon, url = info.avatarUrl)
            } else if (info.name.isNullOrEmpty()) { //没有头像也没有名字
                icon.setImageResource(R.drawable.default_head)
                icon.setBackgroundColor(Color.TRANSPARENT)
            } else {
                icon.setImageBitmap(
                    getLetterAvatarBitmap(
                        info.name,
                        info.email,
                        size,
                        size,
                        lsize
                    )
                )
            }
        }
        if (needMoreIcon) {
            val more = icon.apply {
                setOnClickListener { onMoreIconClick(it) }
                setImageResource(R.drawable.common__ic_more_stack_avatar)
            }

            val avatarParams = LayoutParams(size, size)
            avatarParams.leftMargin = leftMargin
            addView(more, avatarParams)
        }

    }

    private fun onMoreIconClick(view: View) {
        listener?.onStackAvatarMoreClick()
    }

    /**
     * With three children, drawing positions 0, 1 and 2 map to children 2, 1 and 0. Child 0 is
     * drawn last, and the more icon, added last, lies underneath.
     */
    override fun getChildDrawingOrder(childCount: Int, drawingPosition: Int): Int {
        return childCount - drawingPosition - 1
    }

    /**
     * getChildDrawingOrder is consulted only once this flag is true.
     */
    fun init() {
        isChildrenDrawingOrderEnabled = true
    }

    interface OnClickListener {
        fun onStackAvatarMoreClick()
    }
}
