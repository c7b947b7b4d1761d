/*
 * Rewrites a TextView's text so inner share links appear as icon-and-title spans and the remaining
 * plain URLs become clickable links, then sets the result on the main thread. The Fragment and
 * Activity overloads both end in the CoroutineScope overload, adding default handlers when the
 * caller gives none. Each click on a cloud-document span calls the cloud-doc callback twice: first
 * with a null response and loading true, then with the parsed response and loading false. Plain
 * URL detection runs only on text outside existing ClickableSpans: divide finds those uncovered
 * segments, and highlight shifts each match back to whole-text offsets.
 */
package com.netease.android.flamingo.common.innershare

import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.TextUtils
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.View
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.netease.android.core.base.ui.activity.BaseActivity
import com.netease.android.core.extension.getColor
import com.netease.android.flamingo.common.R
import com.netease.android.flamingo.common.ext.dismissLoadingDialog
import com.netease.android.flamingo.common.ext.showLoadingDialog
import com.netease.android.flamingo.common.ui.WebSecurityNoticeActivity
import com.netease.android.flamingo.common.util.RegexUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object InnerShareTextViewHelper {

    /**
     * Created on first use, which is the first cloud-document click.
     */
    private val innerShareRepository by lazy { InnerShareRepository() }

    fun modifyTextIfNeeded(
        fragment: Fragment,
        textView: TextView,
        actionOnUrl: ((String) -> Unit)? = null,
        actionOnCloudDoc: ((String, LinkParseResponse?, loading: Boolean) -> Unit)? = null
    ) {
        // A null fragment.activity leaves the text unchanged.
        modifyTextIfNeeded(fragment.activity, textView, actionOnUrl, actionOnCloudDoc)
    }

    fun modifyTextIfNeeded(
        activity: ComponentActivity?,
        textView: TextView,
        actionOnUrl: ((String) -> Unit)? = null,
        actionOnCloudDoc: ((String, LinkParseResponse?, loading: Boolean) -> Unit)? = null
    ) {
        // When actionOnUrl is null, URLs go to WebSecurityNoticeActivity.checkAndStart instead.
        activity?.let { activity ->
            modifyTextIfNeeded(activity.lifecycleScope, textView, { url ->
                actionOnUrl?.invoke(url) ?: WebSecurityNoticeActivity.checkAndStart(activity, url)
            }, { url, edisk, loading ->
                // Without a custom handler: show loading while parsing, then open the cloud document
                (actionOnCloudDoc ?: { link, edisk, loading ->
                    if (edisk != null) {
                        (activity as? BaseActivity)?.dismissLoadingDialog()
                        // Loading dialogs are shown or dismissed only for a BaseActivity, but the
                        // jump happens for any activity.
                        MessageJumpRouter.jumpToEdisk(edisk, "im", activity)
                    }else if(loading) {
                        (activity as? BaseActivity)?.showLoadingDialog()
                    } else {
                        (activity as? BaseActivity)?.dismissLoadingDialog()
                    }
                })(url, edisk, loading)
            })
        }
    }

    fun modifyTextIfNeeded(
        coroutineScope: CoroutineScope,
        textView: TextView,
        actionOnUrl: (String) -> Unit,
        actionOnCloudDoc: (String, LinkParseResponse?, loading: Boolean) -> Unit,
    ) {
        coroutineScope.launch {
            val input = replaceLineBreak(textView.text.toString())
            // When no line wraps were inserted this is null, and the original text is used without
            // line-break normalisation.
            val replaced = InnerShareViewModel.insertLineWrapForInnerShareUrl(input)
            val url = replaced ?: textView.text.toString()
            // Ranges are [start, end) pairs; zero-length ranges and empty substrings are dropped
            // before parsing.
            InnerShareViewModel.findInnerShareUrl(url)
                .filter { it[0] != it[1] }
                .map { url.substring(it[0], it[1]) }
                .filter { it.isNotEmpty() }
                .let {
                    InnerShareViewModel.parseInnerShareUrlsSuspend(it, true)
                }

            // The first element of the returned pair must be a SpannableString, or the cast
            // throws.
            val ssb = InnerShareViewModel.replaceWithIconAndTitle(url,
                { url ->
                    coroutineScope.launch {
                        withContext(Dispatchers.Main) {
                            actionOnCloudDoc.invoke(url, null, true)
                        }
                        // The network parse runs on the scope's dispatcher, between the two
                        // main-thread callbacks.
                        val getOneOrBatchParseLinkResponse = innerShareRepository.parseLxShareLink(url)
                        withContext(Dispatchers.Main) {
                            actionOnCloudDoc.invoke(url, getOneOrBatchParseLinkResponse.data, false)
                        }
                    }
                }).first as SpannableString
            // Ranges already covered by inner share spans are excluded from plain URL detection
            val spans = ssb.getSpans(0, ssb.length, ClickableSpan::class.java).map {
                intArrayOf(ssb.getSpanStart(it), ssb.getSpanEnd(it))
            }
            // The link colour is read once here, so every plain URL in this text gets the same
            // colour.
            setUrlClickable(spans, ssb, getColor(R.color.app_color), actionOnUrl)
            withContext(Dispatchers.Main) {
                textView.text = ssb

            }
        }
    }

    /**
     * end is inclusive, unlike the exclusive [start, end) ranges used elsewhere, so text equals
     * content[start..end].
     */
    data class StrGroup(val text: String, val start: Int, val end: Int)

    private fun replaceLineBreak(content: String): String {
        /**
         * CRLF is replaced first so it becomes one "\n" rather than two; any lone "\r" left is
         * then converted.
         */
        return content.replace("\r\n", "\n").replace("\n\r", "\n").replace("\r", "\n")
    }

    /**
     * Splits [content] into the segments lying outside the [excludeStrs] ranges.
     */
    private fun divide(content: String, excludeStrs: List<IntArray>): List<StrGroup>? {
        // Callers treat a null result the same as an empty list.
        if (TextUtils.isEmpty(content)) {
            return null
        }
        val ret = ArrayList<StrGroup>()

        if (excludeStrs.isEmpty()) {
            ret.add(StrGroup(content, 0, content.length - 1))
            return ret
        }

        // Overlapping ranges simply mark the same cells again; each range must lie within the
        // content, or indexing fails.
        val excludeMark = IntArray(content.length)

        excludeStrs.forEach {
            for (i in it[0] until it[1]) {
                excludeMark[i] = 1
            }
        }

        // -1 means no uncovered run is open. Example: for "abcdef" with [2,4) excluded, "ab"(0,1)
        // is added at i=2, a run reopens at i=4, and "ef"(4,5) is added after the loop.
        var lastStartIndex = -1
        for (i in excludeMark.indices) {
            if (excludeMark[i] == 1 && lastStartIndex >= 0) {
                if (validateIndex(content, lastStartIndex, i - 1)) {
                    ret.add(StrGroup(content.substring(lastStartIndex, i), lastStartIndex, i - 1))
                }
                lastStartIndex = -1
            } else if (excludeMark[i] != 1 && lastStartIndex < 0) {
                lastStartIndex = i
            }
        }
        // Closes a run that reaches the end of the content.
        if (lastStartIndex >= 0 && lastStartIndex < content.length) {
            ret.add(StrGroup(content.substring(lastStartIndex), lastStartIndex, content.length - 1))
        }
        return ret
    }


    private fun setUrlClickable(
        excludes: List<IntArray>,
        spannableString: SpannableString,
        linkColor: Int,
        lis: ((String) -> Unit)?
    ) {
        val content = spannableString.toString()
        val result = divide(content, excludes)
        if (result.isNullOrEmpty()) {
            return
        }
        for (entry in result) {
            // Match ranges are relative to the segment text; entry.start turns them into
            // whole-text offsets.
            highlight(RegexUtils.extractUrl(entry.text), entry.start, spannableString, linkColor, lis)
        }
    }

    private fun highlight(
        urlIndices: List<IntArray>,
        offset: Int,
        spannableString: SpannableString,
        linkColor: Int,
        lis: ((String) -> Unit)?
    ) {


        urlIndices.forEach {
            if (it.size == 2) {
                // The range arrays are shifted in place, so they hold absolute offsets afterwards.
                it[0] += offset
                it[1] += offset
                val url = spannableString.subSequence(it[0], it[1]).toString()
                if (TextUtils.isEmpty(url)) {
                    return@forEach
                }
                // Overriding onClick replaces URLSpan's default handling, so a null lis makes the
                // link do nothing.
                spannableString.setSpan(object : URLSpan(url) {
                    override fun onClick(widget: View) {
                        if (lis != null) {
                            var realUrl = url
                            if (!realUrl.startsWith("http://") && !realUrl.startsWith("https://")) {
                                realUrl = "http://$realUrl"
                            }
                            lis(realUrl)
                        }
                    }

                    // Links use the given colour and are not underlined.
                    override fun updateDrawState(ds: TextPaint) {
                        ds.color = linkColor
                        ds.isUnderlineText = false
                    }
                }, it[0], it[1], Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            }
        }
    }

    /**
     * Takes an inclusive end, and start < end rejects one-character segments. For example,
     * excluding [1,6) in "abcdef" drops "a".
     */
    private fun validateIndex(content: String, start: Int, end: Int): Boolean {
        return start >= 0 && start < content.length && end >= 0 && end < content.length && start < end
    }
}
