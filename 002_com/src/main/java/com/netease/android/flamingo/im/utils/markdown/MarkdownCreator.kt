package com.netease.android.flamingo.im.utils.markdown

import android.content.Context
import android.widget.TextView
import com.netease.android.core.AppContext
import com.netease.android.flamingo.im.custommsg.imgtxtmix.DivAction
import io.noties.markwon.core.CoreProps
import j6.d
import j6.g_2
import j6.h_2
import j6.i_2
import j6.j_2
import j6.l_2
import j6.n_2
import j6.p
import j6.s_2
import k6.o
import o6.e_2
import o6.m_2
import r8.c
import s6.b_2
import java.util.ArrayList
import java.util.Collections

object MarkdownCreator {

    /**
     * Null or empty input returns null. Other input is rendered into a throwaway TextView, and the
     * displayed text is returned without markdown syntax.
     */
    fun convertToPureText(mkdownText: String?): String? {
        if (mkdownText.isNullOrEmpty()) {
            return null
        }
        val textView = TextView(AppContext.application)
        // 不传递click listener，只过滤markdown转为文本
        val textMarkdown = MarkdownCreator.createDefault(AppContext.application, 0, null, null)
        textMarkdown.a(textView, mkdownText)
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
    ): j6.e_2 {
        // The 3 is only a starting capacity. Five plugins are added and the list grows as needed.
        val plugins = ArrayList<h_2>(3)
        val bufferType = TextView.BufferType.SPANNABLE
        plugins.add(o())
        // 自定义
        val htmlPlugin = e_2()
        addDivTagHandler(defaultTextColor, onDivTagClick, htmlPlugin)
        plugins.add(htmlPlugin)
        plugins.add(n6.a())
        plugins.add(s_2())
        // Link nodes of type q8.n_2 render as LinkClickSpan. The link target comes from
        // CoreProps.e in the render props, and clicks go to mkdownLinkClick.
        plugins.add(object : j6.a() {
            override fun configureSpansFactory(builder: i_2.a) {
                // 修改默认的 link span
                (builder as j_2.a).a(
                    q8.n_2::class.java
                ) { configuration, props ->
                    LinkClickSpan(
                        configuration.a,
                        CoreProps.e.a(props),
                        configuration.c,
                        object : LinkClickSpan.MarkdownLinkClickListener {
                            override fun onLinkClick(url: String) {
                                mkdownLinkClick?.invoke(url)
                            }
                        }
                    )
                }
            }
        })
        if (plugins.isEmpty()) {
            throw IllegalStateException("No plugins were added to this builder. Use #usePlugin method to add them")
        }

        // order plugins so that each one comes after the plugins it depends on
        val registry = p(plugins)
        // This is a depth-first ordering. registry.c holds the plugins whose configure is still
        // running, so meeting one of them again means a cycle. configure may already have placed
        // the plugin in registry.b, so it is only appended if it is still missing.
        for (plugin in plugins) {
            if (!registry.b.contains(plugin)) {
                if (registry.c.contains(plugin)) {
                    throw IllegalStateException("Cyclic dependency chain found: " + registry.c)
                }
                registry.c.add(plugin)
                plugin.configure(registry)
                registry.c.remove(plugin)
                if (!registry.b.contains(plugin)) {
                    // Plugins of type o are always moved to the front, ahead of every other
                    // plugin.
                    if (o::class.java.isAssignableFrom(plugin.javaClass)) {
                        registry.b.add(0, plugin)
                    } else {
                        registry.b.add(plugin)
                    }
                }
            }
        }
        val sortedPlugins = registry.b

        val parserBuilder = c.a()
        val density = context.resources.displayMetrics.density
        val themeBuilder = k6.p.a()
        // Converts dp to px with rounding. At density 2.75, 8 dp gives (22 + 0.5).toInt() = 22 and
        // 24 dp gives (66 + 0.5).toInt() = 66.
        themeBuilder.d = (8 * density + 0.5f).toInt()
        themeBuilder.a = (24 * density + 0.5f).toInt()
        themeBuilder.b = (4 * density + 0.5f).toInt()
        themeBuilder.c = (1 * density + 0.5f).toInt()
        // e and f reuse the pixel values already computed for c and b.
        themeBuilder.e = themeBuilder.c
        themeBuilder.f = themeBuilder.b
        val configurationBuilder = j6.f_2.a()
        val visitorBuilder = n_2.a()
        val spansFactoryBuilder = j_2.a()
        // Every builder is handed to the plugins in the dependency order worked out above.
        for (plugin in sortedPlugins) {
            plugin.configureParser(parserBuilder)
            plugin.configureTheme(themeBuilder)
            plugin.configureConfiguration(configurationBuilder)
            plugin.configureVisitor(visitorBuilder)
            plugin.configureSpansFactory(spansFactoryBuilder)
        }
        val theme = k6.p(themeBuilder)
        val spansFactory = j_2(Collections.unmodifiableMap(spansFactoryBuilder.a))
        // These two are assigned after the plugins ran, so any theme or spans factory a plugin set
        // is replaced.
        configurationBuilder.a = theme
        configurationBuilder.g = spansFactory
        // The remaining slots keep plugin-supplied values and only fall back to defaults when a
        // slot is still null.
        if (configurationBuilder.b == null) {
            configurationBuilder.b = e7.a()
        }
        if (configurationBuilder.c == null) {
            configurationBuilder.c = com.lzf.easyfloat.utils.a()
        }
        if (configurationBuilder.d == null) {
            configurationBuilder.d = d()
        }
        if (configurationBuilder.e == null) {
            configurationBuilder.e = t6.a.a_2()
        }
        if (configurationBuilder.f == null) {
            configurationBuilder.f = b_2()
        }
        val configuration = j6.f_2(configurationBuilder)
        val visitorFactory = l_2(visitorBuilder, configuration)
        return g_2(
            bufferType,
            c(parserBuilder),
            visitorFactory,
            Collections.unmodifiableList(sortedPlugins),
            true
        )
    }

    private fun addDivTagHandler(
        defaultTextColor: Int,
        onDivTagClick: ((action: DivAction, id: String) -> Unit)?,
        plugin: e_2
    ) {
        val lxDivTagHandler = LxDivTagHandler(
            defaultTextColor, object : LxDivTagHandler.OnDivTagClickListener {
                override fun onDivTagClick(action: DivAction, id: String) {
                    onDivTagClick?.invoke(action, id)
                }
            }
        )
        // Writes straight into the HTML plugin's tag handler builder. This must happen before that
        // builder is built, otherwise it throws.
        val tagHandlerBuilder: m_2.a = plugin.a_4
        if (tagHandlerBuilder.b) {
            throw IllegalStateException("Builder has been already built")
        }
        for (tag in lxDivTagHandler.supportedTags()) {
            tagHandlerBuilder.a.put(tag, lxDivTagHandler)
        }
    }
}
