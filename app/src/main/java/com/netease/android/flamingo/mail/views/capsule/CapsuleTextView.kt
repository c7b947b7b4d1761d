/*
 * A text view tagged with ICapsule that adds no behavior of its own and only forwards the three
 * standard constructors to AppCompatTextView.
 */
package com.netease.android.flamingo.mail.views.capsule

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView

class CapsuleTextView : AppCompatTextView, ICapsule {
    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context, attrs, defStyleAttr
    )

}
