package com.netease.android.flamingo.calender.views

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout
import com.netease.android.core.extension.clipToRoundCorner
import com.netease.android.core.extension.dp2px

/**
 * A RelativeLayout whose content is clipped to rounded corners (8dp, as the feedback screen's other
 * r8 backgrounds): the media tile of the feedback screen's picture grid.
 */
class RoundRelativeLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {
    init {
        clipToRoundCorner(8.dp2px())
    }
}
