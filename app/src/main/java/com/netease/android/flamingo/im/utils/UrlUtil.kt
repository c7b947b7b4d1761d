/*
 * Turns URLs inside a piece of text into colored, clickable spans on a SpannableString, while
 * leaving chosen character ranges untouched. setUrlClickable has divide cut the text into runs
 * that lie outside the excluded ranges. It asks RegexUtils for URL positions inside each run and
 * passes them to highlight, which shifts them onto the full text and attaches one URLSpan per URL.
 * Span positions are computed on string, so spannableString must hold that same text.
 */
package com.netease.android.flamingo.im.utils

import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.TextUtils
import android.text.style.URLSpan
import android.view.View
import androidx.annotation.ColorInt

import com.netease.android.flamingo.common.util.RegexUtils

object UrlUtil {

    private const val TAG = "UrlUtil"

    /**
     * excludeStrs holds [start, end) index pairs into string that must never become links; a null
     * or empty string does nothing.
     */
    fun setUrlClickable(
        string: String?,
        excludeStrs: List<IntArray>,
        spannableString: SpannableString,
        @ColorInt linkColor: Int,
        onUrlClickListener: ((String) -> Unit)?
    ) {
        if (string.isNullOrEmpty()) {
            return
        }
        val groups = divide(string, excludeStrs)
        groups?.forEach {
            val urlIndices = RegexUtils.extractUrl(it.text)
            highlight(string, urlIndices, it.start, spannableString, linkColor, onUrlClickListener)
        }
    }

    private fun highlight(
        string: String,
        urlIndices: List<IntArray>,
        offset: Int,
        ss: SpannableString,
        @ColorInt linkColor: Int,
        onUrlClickListener: ((String) -> Unit)?
    ) {
        // Pairs are relative to the group text, and adding offset maps them onto string: a URL at
        // 0..7 in a group starting at 12 becomes 12..19. The arrays are changed in place.
        for (i in urlIndices) {
            if (i.size != 2) {
                continue
            }
            i[0] += offset
            i[1] += offset
            val linkUrl = string.substring(i[0], i[1])
            if (TextUtils.isEmpty(linkUrl)) {
                continue
            }
            ss.setSpan(object : URLSpan(linkUrl) {
                override fun onClick(widget: View) {
                    onUrlClickListener?.invoke(
                        if (linkUrl.startsWith("http://") || linkUrl.startsWith("https://")) {
                            linkUrl
                        } else {
                            "http://$linkUrl"
                        }
                    )
                }

                override fun updateDrawState(ds: TextPaint) {
                    ds.color = linkColor
                    ds.isUnderlineText = false
                }
            }, i[0], i[1], Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        }
    }

    /**
     * Returns the maximal runs of content that no excluded range covers, each with an inclusive
     * start and end, or null for empty content. For example, "abcdef" with exclude [2,4) marks
     * indexes 2 and 3 and yields "ab" (0..1) and "ef" (4..5).
     */
    private fun divide(content: String?, excludeStrs: List<IntArray>?): List<StrGroup>? {
        if (TextUtils.isEmpty(content)) {
            return null
        }
        val result = mutableListOf<StrGroup>()
        if (excludeStrs.isNullOrEmpty()) {
            result.add(StrGroup(content!!, 0, content.length - 1))
            return result
        }

        // Mark every excluded character, then collect the unmarked runs
        val flags = IntArray(content!!.length)
        for (i in excludeStrs) {
            for (j in i[0] until i[1]) {
                flags[j] = 1
            }
        }
        var effectiveStart = -1
        for (k in flags.indices) {
            if (flags[k] != 1 && effectiveStart < 0) {
                effectiveStart = k
            }
            if (flags[k] == 1 && effectiveStart >= 0) {
                // validateIndex needs start < end, so a one-character run before an excluded range
                // is dropped, while the trailing run below is kept at any length.
                if (validateIndex(content, effectiveStart, k - 1)) {
                    val tempS = content.substring(effectiveStart, k)
                    result.add(StrGroup(tempS, effectiveStart, k - 1))
                }
                effectiveStart = -1
            }
        }
        if (effectiveStart >= 0 && effectiveStart < content.length) {
            val tempS = content.substring(effectiveStart, content.length)
            result.add(StrGroup(tempS, effectiveStart, content.length - 1))
        }

        return result
    }

    private fun validateIndex(str: String, start: Int, end: Int): Boolean {
        return start in str.indices && end in str.indices && start < end
    }

    data class StrGroup(
        var text: String,
        var start: Int,
        var end: Int
    )
}
