/*
 * Colours every match of a search word in a text. It escapes the word, compiles it as a regex and
 * puts a foreground colour span on each match; the TextView extension reapplies this to its
 * current text.
 */
package com.netease.android.flamingo.mail.message.mailsearch

import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.widget.TextView

import com.netease.android.core.AppContext
import com.netease.android.flamingo.mail.R

import java.util.regex.Pattern

fun TextView.highlight(target: String, color: Int = AppContext.getColor(R.color.app_color)) {
    this.text = highlight(this.text.toString(), target, color)
}


fun highlight(text: String?, target:String = "currentSearchWord", color: Int = AppContext.getColor(R.color.app_color)): SpannableString {
    val temp = HighTool.escapeExprSpecialWord(target)
    return try{
        // Null or empty text gives an empty span string.
        if (TextUtils.isEmpty(text)) {
            SpannableString("")
        } else {
            val builder = SpannableString(text)
            val pattern = Pattern.compile(temp)
            val matcher = pattern.matcher(text)
            while (matcher.find())
                builder.setSpan(ForegroundColorSpan(color), matcher.start(),
                    matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            builder
        }
    }catch (e:Exception){
        // If compiling or matching throws, the text comes back without highlights.
        SpannableString(text)
    }
}
