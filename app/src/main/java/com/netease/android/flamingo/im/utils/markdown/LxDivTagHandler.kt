/*
 * Markwon HTML handler that turns each lxdiv tag into a colour span, or into a clickable mention
 * span when the tag has action "at" and an id other than "all". The colour comes from the tag's
 * color attribute when it parses. Otherwise action tags use the app colour and plain tags use the
 * constructor default. Taps go to the optional listener with the DivAction and the id.
 */
package com.netease.android.flamingo.im.utils.markdown

import android.graphics.Color
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import com.netease.android.core.extension.getColor
import com.netease.android.flamingo.im.R
import com.netease.android.flamingo.im.custommsg.imgtxtmix.DivAction
import io.noties.markwon.MarkwonConfiguration
import io.noties.markwon.RenderProps
import java.util.Collections
import io.noties.markwon.html.HtmlTag
import io.noties.markwon.html.tag.SimpleTagHandler

class LxDivTagHandler(
    private val defaultTextColor: Int,
    private val clickListener: OnDivTagClickListener?,
) : SimpleTagHandler() {

    override fun supportedTags(): MutableCollection<String> {
        return Collections.singleton("lxdiv")
    }

    override fun getSpans(
        configuration: MarkwonConfiguration,
        renderProps: RenderProps,
        tag: HtmlTag
    ): Any? {

        // Action tags fall back to the app colour, not to defaultTextColor. For example,
        // color="#FF0000" overrides it, while an unparseable value keeps the app colour.
        if (tag.attributes().containsKey("action")) {

            var tmpColor = getColor(R.color.app_color)
            if (tag.attributes().containsKey("color")) {
                tmpColor = parseColorOrNull(tag.attributes()["color"]) ?: tmpColor
            }
            val color = tmpColor

            val action = tag.attributes()["action"] as String?

            when (action) {
                "at" -> {
                    if (tag.attributes().containsKey("id")) {

                        val id = tag.attributes()["id"] as String?
                        return if (id == "all") {
                            ForegroundColorSpan(
                                color
                            )
                        } else {
                            object : ClickableSpan() {
                                override fun onClick(widget: View) {
                                    clickListener?.onDivTagClick(DivAction.AT, id!!)
                                }

                                override fun updateDrawState(ds: TextPaint) {
                                    ds.color = color
                                    ds.isUnderlineText = false
                                }
                            }
                        }
                    }
                }
            }
        } else if (tag.attributes().containsKey("color")) {
            // ForegroundColorSpan
            val color = parseColorOrNull(tag.attributes()["color"]) ?: defaultTextColor

            return ForegroundColorSpan(color)
        }

        // This is reached for tags with neither attribute, for actions other than "at", and for
        // "at" without an id.
        return ForegroundColorSpan(defaultTextColor)
    }

    /**
     * Returns null for non-string or malformed values, so callers can fall back with ?:.
     */
    private fun parseColorOrNull(value: Any?): Int? {
        val colorString = value as? String ?: return null
        return try {
            Color.parseColor(colorString)
        } catch (e: IllegalArgumentException) {
            null
        } catch (e: StringIndexOutOfBoundsException) {
            null
        }
    }

    interface OnDivTagClickListener {
        fun onDivTagClick(action: DivAction, id: String)
    }
}
