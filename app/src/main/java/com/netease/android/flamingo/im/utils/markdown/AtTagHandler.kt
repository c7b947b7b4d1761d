/*
 * Turns "at" HTML tags in Markwon-rendered text into mention spans. An "id" of "all" gets a plain
 * app-color span, and any other id gets a clickable highlight span. Tags without an id get
 * defaultTextColor.
 */
package com.netease.android.flamingo.im.utils.markdown

import android.text.style.ForegroundColorSpan
import android.view.View
import com.netease.android.core.extension.getColor
import com.netease.android.flamingo.common.ui.span.AppColorHighlightClickSpan
import com.netease.android.flamingo.im.R
import io.noties.markwon.MarkwonConfiguration
import io.noties.markwon.RenderProps
import java.util.Collections
import io.noties.markwon.html.HtmlTag
import io.noties.markwon.html.tag.SimpleTagHandler

class AtTagHandler(
    private val defaultTextColor: Int,
    private val clickListener: OnAtTagClickListener?,
) : SimpleTagHandler() {

    override fun supportedTags(): MutableCollection<String> {
        return Collections.singleton("at")
    }

    override fun getSpans(
        configuration: MarkwonConfiguration,
        renderProps: RenderProps,
        tag: HtmlTag
    ): Any? {

        // Only tags with an "id" attribute get mention styling. Tags without one fall through to
        // plain text in the default color.
        if (tag.attributes().containsKey("id")) {

            val id = tag.attributes()["id"] as String?

            return if (id == "all") {
                ForegroundColorSpan(
                    getColor(R.color.app_color)
                )
            } else {
                // The span keeps the id from this tag, so each click reports the mention it was
                // created for. With a null clickListener the span still highlights, but clicks do
                // nothing.
                object : AppColorHighlightClickSpan() {
                    override fun onClick(widget: View) {
                        clickListener?.onAtClick(id!!)
                    }
                }
            }
        }

        // Also reached for tags whose "id" key is missing, so they render like normal text.
        return ForegroundColorSpan(defaultTextColor)
    }

    interface OnAtTagClickListener {
        fun onAtClick(id: String)
    }
}
