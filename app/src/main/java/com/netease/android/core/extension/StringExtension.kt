/*
 * Extensions for measuring, checking, converting and styling strings: length counting and cutting
 * that treat characters above 0xff as two units, regex checks for Hanzi, letters and digits, URL
 * query and encoding helpers, number parsing that falls back to a default, and builders for
 * Spanned text. The pattern-based span builders pass each target through operateSpecialCharacter
 * before compiling it. They swallow PatternSyntaxException and return the spans already set. Each
 * span builder returns an empty SpannableString for empty text and the text without spans when no
 * target is given.
 */
package com.netease.android.core.extension

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.net.Uri
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StrikethroughSpan
import android.text.style.StyleSpan
import androidx.annotation.ColorInt
import com.netease.android.core.AppContext
import com.netease.android.core.R
import com.netease.android.core.UIThreadHelper
import com.netease.android.core.fixspan.OnSpecialTextClickListener
import java.net.URLDecoder
import java.net.URLEncoder
import java.util.regex.Pattern
import java.util.regex.PatternSyntaxException

// Characters above 0xff count as two.
fun String.calCharLength(): Int {
    var length = 0
    this.toCharArray().forEach {
        // The test is per UTF-16 unit, so "a中" gives 3 and a character made of two surrogates
        // counts as 4.
        length += if (it > 0xff.toChar()) 2 else 1
    }
    return length
}

fun String.containsHanzi(): Boolean {
    val regex = "[\\u4E00-\\u9FA5]+"
    val pattern = Pattern.compile(regex)
    // find succeeds on any single character in the range, so "ab中" is true, unlike isHanzi, which
    // needs the whole string to match.
    return pattern.matcher(this).find()
}

/**
 * The default message is read when the call is made; pass null to copy without a toast, and
 * nothing is copied or shown if the clipboard service is missing.
 */
fun CharSequence.copyToClipBoard(toastMessage: String? = getString(R.string.core__s_has_copy)) {
    val clipboardManager = AppContext.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
    clipboardManager?.let {
        clipboardManager.setPrimaryClip(ClipData.newPlainText(null, this))
        if (toastMessage != null) {
            UIThreadHelper.toast(toastMessage)
        }
    }
}

fun String.filterInvalidCharsForFileName(): String {
    val regex = ":|/|\\\\|\\?|\"|<|>|\\||\t|\r|\n"
    // Each colon, slash, backslash, question mark, quote, angle bracket, pipe, tab, CR or LF
    // becomes "_", so "a/b:c" gives "a_b_c".
    return Pattern.compile(regex).matcher(this).replaceAll("_")
}

fun String.getParamMapFromUrl(): Map<String, String> {
    val result = HashMap<String, String>()
    try {
        // Uri.parse gives an opaque URI for strings like "mailto:x?a=1", where queryParameterNames
        // throws; the catch then returns an empty map.
        val uri = Uri.parse(this)
        for (key in uri.queryParameterNames) {
            // For a repeated key only the first value is kept.
            val value = uri.getQueryParameter(key)
            value?.let { result[key] = it }
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return result
}

fun String.highlight(target: String, @ColorInt color: Int = Color.BLUE, fontSize: Int? = null, onSpanClickListener: OnSpecialTextClickListener? = null, onlyFirst: Boolean = false, ignoreCase: Boolean = false): Spanned {
    return if (TextUtils.isEmpty(this)) {
        SpannableString("")
    } else if (target.isEmpty()) {
        SpannableString(this)
    } else {
        // Wrapping the listener in a one-element array keeps its index aligned with the single
        // target.
        val listeners = if (onSpanClickListener == null) null else arrayOf(onSpanClickListener)
        highlight(arrayOf(target), color, fontSize, listeners, onlyFirst, ignoreCase)
    }
}

fun String.isHanzi(): Boolean {
    val regex = "[\\u4E00-\\u9FA5]+"
    val pattern = Pattern.compile(regex)
    return pattern.matcher(this).matches()
}

fun String.isLetter(): Boolean {
    val regex = "^[A-Za-z]+$"
    val pattern = Pattern.compile(regex)
    return pattern.matcher(this).matches()
}

fun String.isNumber(): Boolean {
    // Decimal digits only, so "10" returns true.
    val regex = "^[0-9]+$"
    val pattern = Pattern.compile(regex)
    return pattern.matcher(this).matches()
}

// A target that repeats in targets binds its listener to the next occurrence in the text each time.
fun CharSequence.onSpanClick(targets: Array<String>, onSpanClickListeners: Array<OnSpecialTextClickListener>? = null): Spanned {
    return if (isEmpty()) {
        SpannableString("")
    } else if (targets.isEmpty()) {
        SpannableString(this)
    } else {
        val spannableString = SpannableString(this)
        try {
            val counterMap = LinkedHashMap<String, Int>()
            for (index in targets.indices) {
                // The counter records how many times this target has appeared in targets so far,
                // which picks the match to bind.
                if (counterMap[targets[index]] == null) {
                    counterMap[targets[index]] = 1
                } else {
                    counterMap[targets[index]] = (counterMap[targets[index]] ?: 0) + 1
                }
                val matcher = Pattern.compile(targets[index].operateSpecialCharacter()).matcher(this)
                var count = counterMap.getValue(targets[index])
                // Counting down to zero selects the n-th match: for targets ["ab","ab"] over "ab
                // ab" the first entry binds at 0..2 and the second at 3..5. If the text has fewer
                // matches, no span is set.
                while (matcher.find()) {
                    count--
                    if (count <= 0) {
                        onSpanClickListeners?.let {
                            // The listener array must be at least as long as targets, because the
                            // index is shared and only PatternSyntaxException is caught.
                            spannableString.setSpan(onSpanClickListeners[index], matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                        }
                        break
                    }
                }
            }
        } catch (_: PatternSyntaxException) {
        }

        spannableString
    }
}

// Escapes regex special characters so the text can be matched literally.
private fun String.operateSpecialCharacter(): String {
    // Backslash comes first and filter keeps this order, so backslashes added for later characters
    // are not escaped a second time.
    val specialCharacterList = arrayOf("\\", "$", "(", ")", "*", "+", ".", "[", "?", "^", "{", "|")
    return specialCharacterList.filter {
        this.contains(it)
    }.fold(this) { acc, s -> acc.replace(s, "\\$s") }
}

fun String.stringTrimAll(): String {
    val regex = "\\s*|\t|\r|\n"
    // Every whitespace character is removed, so " a b\n" gives "ab".
    return Pattern.compile(regex).matcher(this).replaceAll("")
}

fun String.subStringByLength(length: Int): String {
    val sb = StringBuilder()
    var len = 0
    this.toCharArray().forEach {
        len += if (it > 0xff.toChar()) 2 else 1
        if (len > length) {
            // This only skips the current character, but len keeps growing, so every later one is
            // skipped too: "a中b" with length 2 gives "a".
            return@forEach
        }
        sb.append(it.toString())
    }
    return sb.toString()
}

fun String?.subStringIfExceed(start: Int = 0, end: Int, appendEllipsis: Boolean = true): String {
    // A null receiver, a start at or past the length, or an empty range gives "". A negative start
    // throws.
    return if (this == null || start >= this.length || start >= end) {
        ""
    } else {
        // The ellipsis is added only when end falls before the length. "abcdef" with
        // end 3 gives "abc...". When end reaches or runs past the text end, the tail from start comes back
        // without an ellipsis.
        if (end < this.length) {
            if (appendEllipsis) {
                "${substring(start, end)}..."
            } else {
                substring(start, end)
            }
        } else {
            substring(start)
        }
    }
}

fun CharSequence.toBold(target: String, @ColorInt color: Int?, boldFontSize: Int = 0): Spanned {
    if (this.isEmpty()) {
        return SpannableString("")
    } else if (TextUtils.isEmpty(target)) {
        return SpannableString(this)
    }

    // Only the first occurrence is styled.
    val start = this.indexOf(target)
    val end = start + target.length

    val string = SpannableString(this)

    if (start != -1 && end != -1) {
        if (boldFontSize > 0) {
            // The size is in dp because the span is built with dip set to true.
            string.setSpan(AbsoluteSizeSpan(boldFontSize, true), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        if (color != null) {
            // Exclusive-inclusive lets text inserted right after the target take the colour too.
            string.setSpan(ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
        }
        string.setSpan(StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    return string
}

fun String.toStrikethrough(strikethroughPart: String, strikethroughColor: String?, strikethroughFontSize: Int): Spanned {
    return if (this.isEmpty()) {
        SpannableString("")
    } else if (TextUtils.isEmpty(strikethroughPart)) {
        SpannableString(this)
    } else {
        val start = this.indexOf(strikethroughPart)
        if (start == -1) return SpannableString(this)
        val end = start + strikethroughPart.length
        val string = SpannableString(this)
        if (strikethroughFontSize > 0) {
            string.setSpan(AbsoluteSizeSpan(strikethroughFontSize, true), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        if (!strikethroughColor.isNullOrEmpty()) {
            // The colour must be in a form Color.parseColor accepts, such as "#FF0000", or this
            // throws.
            string.setSpan(ForegroundColorSpan(Color.parseColor(strikethroughColor)), start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
        }
        string.setSpan(StrikethroughSpan(), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        string
    }
}

@Suppress("ConstantConditionIf")
fun String.highlight(targets: Array<String>, @ColorInt color: Int, fontSize: Int? = null, onSpanClickListeners: Array<OnSpecialTextClickListener>? = null, onlyFirst: Boolean = false, ignoreCase: Boolean = false): Spanned {
    return if (isEmpty()) {
        SpannableString("")
    } else if (targets.isEmpty()) {
        SpannableString(this)
    } else {
        val spannableString = SpannableString(this)
        try {
            for (index in targets.indices) {
                // Each target is matched on its own pass, so overlapping targets can stack spans
                // on the same range.
                val matcher = Pattern.compile(targets[index].operateSpecialCharacter(), if (ignoreCase) Pattern.CASE_INSENSITIVE else 0).matcher(this)
                while (matcher.find()) {
                    spannableString.setSpan(ForegroundColorSpan(color), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    if (fontSize != null && fontSize > 0) {
                        spannableString.setSpan(AbsoluteSizeSpan(fontSize, true), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    }
                    onSpanClickListeners?.let {
                        spannableString.setSpan(onSpanClickListeners[index], matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    }
                    // onlyFirst stops after the first match of each target, not after the first
                    // match overall.
                    if (onlyFirst) {
                        break
                    }
                }
            }
        } catch (_: PatternSyntaxException) {
        }
        spannableString
    }
}

fun String.decodeUrl(): String {
    // "+" decodes to a space, and a malformed percent escape throws IllegalArgumentException.
    return  URLDecoder.decode(this,"UTF-8")
}

fun String.startWithHanzi(): Boolean {
    if (this.isNotEmpty()) {
        // Only the first UTF-16 unit is checked.
        val start = this.substring(0, 1)
        if (start.isHanzi()) {
            return true
        }
    }
    return false
}

fun String.startWithLetter(): Boolean {
    if (this.isNotEmpty()) {
        val start = this.substring(0, 1)
        if (start.isLetter()) {
            return true
        }
    }
    return false
}

fun String.toDoubleSafely(defaultValue: Double = -1.0): Double {
    return try {
        // Unparseable text returns defaultValue, -1.0 unless given, so a real -1.0 cannot be told
        // apart from a failure.
        this.toDouble()
    } catch (e: NumberFormatException) {
        defaultValue
    }
}

fun String.toFloatSafely(defaultValue: Float = -1.0f): Float {
    return try {
        this.toFloat()
    } catch (e: NumberFormatException) {
        defaultValue
    }
}

fun String.toIntSafely(defaultValue: Int = -1): Int {
    return try {
        this.toInt()
    } catch (e: NumberFormatException) {
        defaultValue
    }
}

/**
 * Unlike the other parsers, this one defaults to null on failure.
 */
fun String.toLongSafely(defaultValue: Long? = null): Long? {
    return try {
        this.toLong()
    } catch (e: NumberFormatException) {
        defaultValue
    }
}

fun String?.toEmptyIfNull(): String {
    return this ?: ""
}

fun String.urlEncode(): String {
    // Form encoding: spaces become "+" rather than "%20".
    return URLEncoder.encode(this, "UTF-8")
}
