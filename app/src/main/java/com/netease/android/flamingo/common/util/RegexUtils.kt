package com.netease.android.flamingo.common.util

import java.util.regex.Pattern

object RegexUtils {

    /**
     * A link starts with a scheme or "www." and runs until whitespace, a quote, an angle bracket
     * or a Chinese character or punctuation mark.
     */
    private val URL_PATTERN: Pattern = Pattern.compile(
        "(?i)(?:(?:https?|ftp)://|www\\.)[^\\s<>\"'\\u3000-\\u303f\\u4e00-\\u9fa5\\uff00-\\uffef]+"
    )

    /**
     * An HTML anchor with an href attribute, such as <a href="...">.
     */
    private val HREF_LINK_PATTERN: Pattern = Pattern.compile("(?is)<a\\s[^>]*href\\s*=")

    /**
     * 提取文本中的所有链接
     * @return 每个链接的 [start, end)，end 不含
     */
    fun extractUrl(text: CharSequence?): List<IntArray> {
        val result = ArrayList<IntArray>()
        if (text.isNullOrEmpty()) {
            return result
        }
        val matcher = URL_PATTERN.matcher(text)
        while (matcher.find()) {
            result.add(intArrayOf(matcher.start(), matcher.end()))
        }
        return result
    }

    /**
     * 文本中是否含有 href 链接（html 超链接）
     */
    fun containHerfLink(text: String): Boolean = HREF_LINK_PATTERN.matcher(text).find()
}
