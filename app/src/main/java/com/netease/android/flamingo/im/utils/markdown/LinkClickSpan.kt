/*
 * Link span for rendered markdown that draws links in the app colour without an underline and
 * sends taps to an optional listener instead of opening them through the resolver.
 */
package com.netease.android.flamingo.im.utils.markdown

import android.text.TextPaint
import android.view.View
import com.netease.android.core.AppContext
import com.netease.android.flamingo.im.R
import io.noties.markwon.core.spans.LinkSpan
import io.noties.markwon.LinkResolver
import io.noties.markwon.core.MarkwonTheme

class LinkClickSpan(
    theme: MarkwonTheme,
    link: String,
    resolver: LinkResolver,
    private val clickLis: MarkdownLinkClickListener?
) : LinkSpan(theme, link, resolver) {
    override fun updateDrawState(ds: TextPaint) {
        ds.color = AppContext.getColor(R.color.app_color)
        ds.isUnderlineText = false
    }

    /**
     * This overrides the base click, so a null listener leaves the link doing nothing when tapped.
     */
    override fun onClick(widget: View) {
        clickLis?.onLinkClick(link)
    }

    interface MarkdownLinkClickListener {
        fun onLinkClick(url: String)
    }
}
