/*
 * An image view that shows a decoration from a drawable resource, a bitmap or a URL loaded through
 * Glide.
 */
package com.netease.android.core.views

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatImageView
import com.bumptech.glide.Glide

class AvatarDecorateView : AppCompatImageView {

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init()
    }

    private fun init() {

    }

    override fun onFinishInflate() {
        super.onFinishInflate()
    }

    fun setDecorate(@DrawableRes resId: Int) {
        setImageResource(resId)
    }

    fun setDecorate(bmp: Bitmap) {
        setImageBitmap(bmp)
    }

    fun setDecorate(url: String?) {
        // A null URL clears the image rather than starting a Glide load, while any non-null URL,
        // even a blank one, goes to Glide.
        url?.let { Glide.with(this).load(it).into(this) } ?: setImageBitmap(null)
    }
}
