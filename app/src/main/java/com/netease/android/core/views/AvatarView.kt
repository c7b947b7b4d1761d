/*
 * Shows a circular avatar with a decoration image layered over it, and measures itself larger than
 * the avatar by a fixed factor. The XML constructors read avatar_size and derive the outer size
 * from it. init adds the avatar first and the decoration second, and onMeasure addresses the
 * children by index 0 and 1 in that order. Avatar setters act on the inner ShapeableImageView and
 * decoration setters on the plain ImageView, with URLs loaded by Glide.
 */
package com.netease.android.core.views

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.ImageView
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.shape.ShapeAppearanceModel
import com.netease.android.core.R

class AvatarView : ViewGroup {

    /**
     * The CircleStyle shape appearance clips it to a circle, and CENTER_CROP fills that circle
     * without distorting the image.
     */
    val avatar = ShapeableImageView(context).apply {
        strokeColor = null
        scaleType = ImageView.ScaleType.CENTER_CROP
        shapeAppearanceModel = ShapeAppearanceModel.builder(context, R.style.CircleStyle, 0).build()
    }
    private val decorate = ImageView(context)
    /**
     * This is the ratio of the outer size to the avatar size; for example, an avatarSize of 100 px
     * gives an expectSize of 117 px after truncation.
     */
    private val scale = 1.175F
    var avatarSize: Int = 0
        private set
    private var expectSize = 0

    val avatarView: ImageView
        get() = avatar

    /**
     * Built from code, avatarSize and expectSize stay 0, so onMeasure reports a size of zero.
     */
    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init()
        val typedArray =
            context.obtainStyledAttributes(attrs, R.styleable.AvatarView, 0, 0)
        avatarSize =
            typedArray.getDimensionPixelSize(R.styleable.AvatarView_avatar_size, 0)
        typedArray.recycle()
        expectSize = (avatarSize * scale).toInt()
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        init()
        val typedArray =
            context.obtainStyledAttributes(attrs, R.styleable.AvatarView, defStyle, 0)
        avatarSize =
            typedArray.getDimensionPixelSize(R.styleable.AvatarView_avatar_size, 0)
        typedArray.recycle()
        expectSize = (avatarSize * scale).toInt()
    }

    private fun init() {
        // Lets children draw beyond their own bounds.
        clipChildren = false
        // The avatar becomes child 0 and the decoration child 1, which onMeasure relies on;
        // because the decoration is added last, it draws over the avatar.
        addView(avatar, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(decorate, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Only the two children added in init are allowed, so any child declared inside this view
        // in XML makes inflation throw.
        if (childCount > 2) throw IllegalStateException("AvatarView can support only two child")
    }


    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val width = r - l
        // Centers the avatar in the outer square: a width of 117 and an avatarSize of 100 give an
        // offset of 8, so the avatar spans 8 to 109. The same offset is applied vertically because
        // the view is measured square.
        val offset = (width - avatarSize) / 2
        val height = b - t
        decorate.layout(0, 0, width, height)
        avatar.layout(0 + offset, 0 + offset, width - offset, height - offset)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Ignores the parent's specs and takes expectSize in both directions; the avatar is
        // measured at exactly avatarSize and the decoration at exactly expectSize.
        setMeasuredDimension(expectSize, expectSize)
        measureChild(
            getChildAt(0),
            MeasureSpec.makeMeasureSpec(avatarSize, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(avatarSize, MeasureSpec.EXACTLY)
        )
        measureChild(
            getChildAt(1),
            MeasureSpec.makeMeasureSpec(expectSize, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(expectSize, MeasureSpec.EXACTLY)
        )
    }

    fun setAvatarBackgroundColor(@ColorInt color: Int) {
        avatar.setBackgroundColor(color)
    }

    fun setAvatarBackgroundResource(@DrawableRes resId: Int) {
        avatar.setBackgroundResource(resId)
    }

    fun setImageBitmap(bmp: Bitmap) {
        avatar.setImageBitmap(bmp)
    }

    fun setImageDrawable(drawable: Drawable) {
        avatar.setImageDrawable(drawable)
    }

    fun setAvatar(url: String?, defaultBmp: Bitmap? = null) {
        // With no URL and no fallback bitmap, the current image is left unchanged.
        if ((url.isNullOrBlank()) && defaultBmp == null) return
        if (url.isNullOrBlank()) {
            avatar.setImageBitmap(defaultBmp)
        } else {
            // The fallback is used only when the load fails, and a null defaultBmp still becomes
            // an error drawable.
            Glide.with(context).load(url).apply(
                RequestOptions().error(
                    BitmapDrawable(
                        context.resources,
                        defaultBmp
                    )
                )
            ).into(avatar)
        }
    }

    fun setImageResource(@DrawableRes resId: Int) {
        avatar.setImageResource(resId)
    }

    fun setScaleType(scaleType: ImageView.ScaleType) {
        avatar.scaleType = scaleType
    }

    fun setDecorate(@DrawableRes resId: Int) {
        decorate.setImageResource(resId)
    }

    fun setDecorate(bmp: Bitmap) {
        decorate.setImageBitmap(bmp)
    }

    fun setDecorate(url: String?) {
        if (url.isNullOrBlank()) {
            decorate.setImageBitmap(null)
        } else {
            // Ties this load to the view, whereas setAvatar ties its load to the context.
            Glide.with(this).load(url).into(decorate)
        }
    }
}
