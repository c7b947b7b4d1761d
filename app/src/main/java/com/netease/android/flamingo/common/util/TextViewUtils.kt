/*
 * Renders an HTML string into a TextView and makes its links clickable. Each link from
 * Html.fromHtml is replaced by a URLSpan that opens the in-app web page activity, which takes the
 * title the page reports, and each link is tinted with the app color. If anything throws, the raw
 * string is shown and the failure is tracked.
 */
package com.netease.android.flamingo.common.util

import android.os.Build
import android.text.Html
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.text.style.URLSpan
import android.view.View
import android.widget.TextView
import com.netease.android.core.AppContext
import com.netease.android.core.extension.getColor
import com.netease.android.core.log.LinkTracker
import com.netease.android.core.log.Logger
import com.netease.android.core.webview.WebPageConfig
import com.netease.android.flamingo.common.R
import com.netease.android.flamingo.common.ui.SiriusWebViewActivity

object TextViewUtils {
    fun string2Link(str: String, textView: TextView) {
        try {
            val result: Spanned
            // FROM_HTML_MODE_LEGACY exists from API 24; older devices use the single-argument
            // form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                result = Html.fromHtml(str, Html.FROM_HTML_MODE_LEGACY)
            } else {
                result = Html.fromHtml(str)
            }
            val spans = result.getSpans<URLSpan>(0, result.length, URLSpan::class.java)
            val spannableString = SpannableStringBuilder(result)
            // clearSpans drops every span from the copy, including non-link formatting from the
            // HTML, so only the link and color spans added below remain.
            spannableString.clearSpans() //这行代码用来清除之前的下划线
            for (span in spans) {
                val url = span.url
                val myURLSpan: URLSpan = object : URLSpan(url) {
                    override fun onClick(widget: View) {
                        Logger.e("RichEditorActivity------------::" + this + ".url")
                        SiriusWebViewActivity.start(
                            AppContext.currentActivity,
                            WebPageConfig.Builder(this.url).setUseReceivedWebTitle(true)
                                .build()
                        )
                    }
                }
                // Positions come from result, because the copy no longer holds the original spans.
                spannableString.setSpan(
                    myURLSpan,
                    result.getSpanStart(span),
                    result.getSpanEnd(span),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                spannableString.setSpan(
                    ForegroundColorSpan(getColor(R.color.app_color)),
                    result.getSpanStart(span),
                    result.getSpanEnd(span),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            textView.text = spannableString
            // Without LinkMovementMethod the TextView would not pass taps to the URLSpans.
            textView.movementMethod = LinkMovementMethod.getInstance()
        } catch (e: Exception) {
            textView.text = str
            LinkTracker.track("calendar_module_ics","string2Link() is exception:$e")
        }
    }
}
