/*
 * Builds Markwon renderers that support HTML with the custom lxdiv tag handler, treat soft breaks
 * as new lines, and render links as LinkClickSpan. createDefault wires optional lambdas for div
 * taps and link taps into the tag handler and the span factory. convertToPureText reuses that
 * renderer to reduce markdown to the text it displays.
 */
package com.netease.android.flamingo.im.utils.markdown

import android.content.Context
import android.widget.TextView
import com.netease.android.core.AppContext
import com.netease.android.flamingo.im.custommsg.imgtxtmix.DivAction
import io.noties.markwon.AbstractMarkwonPlugin
import io.noties.markwon.Markwon
import io.noties.markwon.MarkwonSpansFactory
import io.noties.markwon.SoftBreakAddsNewLinePlugin
import io.noties.markwon.core.CoreProps
import io.noties.markwon.html.HtmlPlugin
import org.commonmark.node.Link

object MarkdownCreator {

    /**
     * Renders into a temporary TextView and returns its text as a plain String, so the spans are
     * dropped. For example, "**hi** [x](u)" yields "hi x". Returns null for null or empty input.
     */
    fun convertToPureText(mkdownText: String?): String? {
        if (mkdownText.isNullOrEmpty()) {
            return null
        }
        // Uses the application context. The view is never attached and only serves as the render
        // target.
        val textView = TextView(AppContext.application)
        // 不传递click listener，只过滤markdown转为文本
        val textMarkdown = MarkdownCreator.createDefault(AppContext.application, 0, null, null)
        textMarkdown.setMarkdown(textView, mkdownText)
        return textView.text.toString()
    }

    /**
     * Builds the markdown renderer with the custom div tag and link click handling.
     */
    fun createDefault(
        context: Context,
        defaultTextColor: Int,
        onDivTagClick: ((action: DivAction, id: String) -> Unit)?,
        mkdownLinkClick: ((url: String) -> Unit)?
    ): Markwon {
        // Markwon.builder adds the core plugin first and keeps the default theme, spannable
        // buffer and configuration defaults.
        val htmlPlugin = HtmlPlugin.create()
        // The handler is added to the HtmlPlugin before the plugin is passed to the builder.
        addDivTagHandler(defaultTextColor, onDivTagClick, htmlPlugin)
        return Markwon.builder(context)
            .usePlugin(htmlPlugin)
            .usePlugin(SoftBreakAddsNewLinePlugin.create())
            // Link nodes render as LinkClickSpan. The link target comes from
            // CoreProps.LINK_DESTINATION in the render props, and clicks go to mkdownLinkClick.
            .usePlugin(object : AbstractMarkwonPlugin() {
                override fun configureSpansFactory(builder: MarkwonSpansFactory.Builder) {
                    // 修改默认的 link span
                    builder.setFactory(Link::class.java) { configuration, props ->
                        LinkClickSpan(
                            configuration.theme(),
                            CoreProps.LINK_DESTINATION.require(props),
                            configuration.linkResolver(),
                            object : LinkClickSpan.MarkdownLinkClickListener {
                                // Because LinkClickSpan overrides onClick, the resolver is not
                                // used for taps, and a null mkdownLinkClick leaves links doing
                                // nothing.
                                override fun onLinkClick(url: String) {
                                    mkdownLinkClick?.invoke(url)
                                }
                            }
                        )
                    }
                }
            })
            .build()
    }

    private fun addDivTagHandler(
        defaultTextColor: Int,
        onDivTagClick: ((action: DivAction, id: String) -> Unit)?,
        plugin: HtmlPlugin
    ) {
        val lxDivTagHandler = LxDivTagHandler(
            defaultTextColor, object : LxDivTagHandler.OnDivTagClickListener {
                // A null onDivTagClick makes mention taps do nothing, as happens in
                // convertToPureText.
                override fun onDivTagClick(action: DivAction, id: String) {
                    onDivTagClick?.invoke(action, id)
                }
            }
        )
        plugin.addHandler(lxDivTagHandler)
    }
}
