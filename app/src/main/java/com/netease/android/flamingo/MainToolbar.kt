/*
 * A RelativeLayout with no behavior of its own; its three constructors pass straight to the
 * parent's, so it can be built in code or inflated from XML with attributes and a default style.
 */
package com.netease.android.flamingo

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout
import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 0)
class MainToolbar : RelativeLayout {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )
}
