package com.netease.android.flamingo.im.utils.markdown

import android.text.style.ForegroundColorSpan
import android.view.View
import com.netease.android.core.extension.getColor
import com.netease.android.flamingo.common.ui.span.AppColorHighlightClickSpan
import com.netease.android.flamingo.im.R
import j6.f_2
import j6.q_2
import java.util.Collections
import r6.h_2

class AtTagHandler(
    private val defaultTextColor: Int,
    private val clickListener: OnAtTagClickListener?,
) : h_2() {

    override fun supportedTags(): MutableCollection<String> {
        return Collections.singleton("at")
    }

    override fun getSpans(
        configuration: f_2,
        renderProps: q_2,
        tag: o6.f_2
    ): Any? {

        // Only tags with an "id" attribute get mention styling. Tags without one fall through to
        // plain text in the default color.
        if (tag.c().containsKey("id")) {

            val id = tag.c()["id"] as String?

            return if (id == "all") {
                ForegroundColorSpan(
                    getColor(R.color.app_color)
                )
            } else {
                object : AppColorHighlightClickSpan() {
                    override fun onClick(widget: View) {
                        clickListener?.onAtClick(id!!)
                    }
                }
            }
        }

        return ForegroundColorSpan(defaultTextColor)
    }

    interface OnAtTagClickListener {
        fun onAtClick(id: String)
    }
}
