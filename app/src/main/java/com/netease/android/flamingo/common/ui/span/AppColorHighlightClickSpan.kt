/*
 * Base for clickable text spans drawn in the brand color with no underline. Its onClick does
 * nothing, so subclasses supply the click behaviour.
 */
package com.netease.android.flamingo.common.ui.span

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.netease.android.core.AppContext
import com.netease.android.flamingo.common.R

abstract class AppColorHighlightClickSpan : ClickableSpan() {

    override fun updateDrawState(ds: TextPaint) {
        ds.color = AppContext.getColor(R.color.color_brand_6)
        ds.isUnderlineText = false
    }

    override fun onClick(widget: View) {

    }

}
