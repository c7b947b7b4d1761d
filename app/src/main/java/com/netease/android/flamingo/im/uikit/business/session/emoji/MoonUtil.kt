/*
 * Builds styled text for chat display and input. Emoticon tokens matched by EmojiManager's pattern
 * become image spans. Anchor tags become their label with a URLSpan, and then get emoticons too.
 * Team notification text gets click spans on name blocks and, for announcement updates, on the
 * announcement text. Clicks go to the listener passed in.
 */
package com.netease.android.flamingo.im.uikit.business.session.emoji

import android.content.Context
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ImageSpan
import android.text.style.URLSpan
import android.view.View
import com.netease.android.flamingo.common.ui.span.AppColorHighlightClickSpan
import com.netease.android.flamingo.common.ui.span.ImageSpanAlignCenter
import com.netease.android.flamingo.im.bean.TeamNotificationTxt
import com.netease.nimlib.sdk.msg.model.IMMessage
import com.netease.nimlib.sdk.team.constant.TeamFieldEnum
import com.netease.nimlib.sdk.team.model.UpdateTeamAttachment
import java.util.regex.Pattern

/**
 * Turns emoticon tokens such as "[smile]" into images, anchor tags into links, and the names and
 * announcement of team notifications into click spans.
 */
object MoonUtil {

    /**
     * Group 1 is the href value in single or double quotes and group 2 is the label. The lazy .*?
     * stops each match at the first closing tag, so two links on one line stay separate.
     */
    private val A_TAG_PATTERN: Pattern = Pattern.compile("<a\\s+href\\s*=\\s*[\"']([^\"']*)[\"'][^>]*>(.*?)</a>")

    /**
     * Receives team notification clicks: onNameClick gets the account stored in a name block, and
     * onTeamAnnounceClick fires for announcement text.
     */
    interface OnTeamNotificationClickListener {
        fun onNameClick(yunxinId: String)

        fun onTeamAnnounceClick()
    }

    fun interface OnTeamAnnounceClickListener {
        fun onClick()
    }

    /**
     * A verticalAlignment of 0..2 is passed to ImageSpan as is; a negative one centres the image on the line.
     */
    private fun makeImageSpan(context: Context, token: String, size: Int, verticalAlignment: Int): ImageSpan? {
        // A token EmojiManager has no drawable for yields null, and callers leave that token as
        // plain text.
        val drawable = EmojiManager.getDisplayDrawable(context, token, size, size) ?: return null
        // An ImageSpan sizes itself from the drawable's bounds, and size is used for both sides,
        // so every emoticon is drawn square.
        drawable.setBounds(0, 0, size, size)
        return if (verticalAlignment < 0) ImageSpanAlignCenter(drawable) else ImageSpan(drawable, verticalAlignment)
    }

    /**
     * Sets the emoticon images on spannable (whose text is text), or on a new SpannableString of text.
     */
    @JvmStatic
    fun replaceEmoticons(context: Context, text: String?, spannable: SpannableString?, size: Int, verticalAlignment: Int): SpannableString {
        // When spannable is given, text is ignored and spans are added to it in place, keeping any
        // spans it already has; otherwise null text becomes an empty string.
        val result = spannable ?: SpannableString(text ?: "")
        val matcher = EmojiManager.pattern.matcher(result)
        while (matcher.find()) {
            val span = makeImageSpan(context, matcher.group(), size, verticalAlignment) ?: continue
            result.setSpan(span, matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return result
    }

    @JvmStatic
    fun replaceEmoticons(context: Context, text: String?, size: Int, verticalAlignment: Int): SpannableString =
        replaceEmoticons(context, text, null, size, verticalAlignment)

    /**
     * Replaces the emoticons typed into the changed range [start, start + count) of an input field.
     */
    @JvmStatic
    fun replaceEmjForEditText(context: Context, editable: Editable, start: Int, count: Int, size: Int) {
        // Nothing is done for an empty change or for a range that reaches past the end of the
        // text.
        if (count <= 0 || editable.length < start + count) {
            return
        }
        // Only the changed range is matched, so earlier tokens are not rescanned, and a token
        // lying only partly inside the range is not matched.
        val matcher = EmojiManager.pattern.matcher(editable.subSequence(start, start + count))
        while (matcher.find()) {
            // Match offsets are relative to the subsequence, and adding start maps them back: with
            // start 5, a match at 0..7 spans 5..12 of the editable.
            val from = start + matcher.start()
            val to = start + matcher.end()
            val span = makeImageSpan(context, matcher.group(), size, ImageSpan.ALIGN_BOTTOM) ?: continue
            editable.setSpan(span, from, to, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }

    /**
     * Anchor tags `<a href="url">label</a>` become their label with a link; then emoticons become images.
     */
    @JvmStatic
    fun identifyFaceExpressionAndATags(context: Context, text: String?, size: Int, verticalAlignment: Int): SpannableString {
        val source = text ?: ""
        val plain = StringBuilder()
        val links = ArrayList<Triple<Int, Int, String>>()
        val matcher = A_TAG_PATTERN.matcher(source)
        var last = 0
        while (matcher.find()) {
            // Copies the text between the previous tag and this one; the tag itself is replaced by
            // its label.
            plain.append(source, last, matcher.start())
            val label = matcher.group(2) ?: ""
            // The link range is taken in the output before the label is appended. For see <a
            // href='u'>here</a>! the output so far is "see " (length 4), so the link covers 4..8
            // of "see here!".
            links.add(Triple(plain.length, plain.length + label.length, matcher.group(1) ?: ""))
            plain.append(label)
            last = matcher.end()
        }
        // Appends the text after the last tag, or the whole text when there is no tag.
        plain.append(source, last, source.length)
        val result = SpannableString(plain.toString())
        for ((start, end, url) in links) {
            result.setSpan(URLSpan(url), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        // Passing result itself keeps the URL spans and adds emoticon images on top of them.
        return replaceEmoticons(context, result.toString(), result, size, verticalAlignment)
    }

    /**
     * Each name block (end inclusive) becomes a click span that reports its account.
     */
    private fun highlightNames(tip: TeamNotificationTxt?, spannable: SpannableString, listener: OnTeamNotificationClickListener?) {
        // Blocks without an account are skipped.
        tip?.nameBlocks?.forEach { block ->
            val id = block.yunxinId ?: return@forEach
            // The block end is inclusive, so start 0 and end 3 give the span 0..4, which covers
            // four characters.
            val end = block.end + 1
            // Blocks outside the text or with no characters are skipped, since setSpan rejects
            // such ranges.
            if (block.start < 0 || end > spannable.length || block.start >= end) {
                return@forEach
            }
            spannable.setSpan(object : AppColorHighlightClickSpan() {
                override fun onClick(widget: View) {
                    listener?.onNameClick(id)
                }
            }, block.start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }

    private fun isAnnouncementUpdate(imMessage: IMMessage?): Boolean {
        // Only a team update whose changed fields include the announcement counts.
        val attachment = imMessage?.attachment as? UpdateTeamAttachment ?: return false
        return attachment.updatedFields?.containsKey(TeamFieldEnum.Announcement) == true
    }

    @JvmStatic
    fun identifyTeamNotificationHighlight(
        imMessage: IMMessage?,
        tip: TeamNotificationTxt?,
        spannable: SpannableString,
        listener: OnTeamNotificationClickListener?
    ) {
        // Names are always highlighted; the announcement span is added on top only for an
        // announcement update.
        highlightNames(tip, spannable, listener)
        if (isAnnouncementUpdate(imMessage)) {
            // The text after the sender's name tells of the announcement; a tap opens it.
            val start = tip?.nameBlocks?.firstOrNull()?.let { it.end + 1 } ?: 0
            // Skipped when the first name runs to the end of the text, leaving nothing after it.
            if (start < spannable.length) {
                spannable.setSpan(object : AppColorHighlightClickSpan() {
                    override fun onClick(widget: View) {
                        listener?.onTeamAnnounceClick()
                    }
                }, start, spannable.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
    }

    @JvmStatic
    fun identifyTeamAnnounce(imMessage: IMMessage?, notification: String?, spannable: SpannableString, listener: OnTeamAnnounceClickListener?) {
        // Nothing is set unless the message updates the announcement and there is notification
        // text.
        if (!isAnnouncementUpdate(imMessage) || notification.isNullOrEmpty()) {
            return
        }
        // The span covers the first notification.length characters, cut to the spannable's length.
        spannable.setSpan(object : AppColorHighlightClickSpan() {
            override fun onClick(widget: View) {
                listener?.onClick()
            }
        }, 0, minOf(notification.length, spannable.length), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    @JvmStatic
    fun identifyTeamRevokeHighlight(tip: TeamNotificationTxt?, spannable: SpannableString, listener: OnTeamNotificationClickListener?) {
        // Revoke tips, like kick tips below, only need their name blocks made clickable.
        highlightNames(tip, spannable, listener)
    }

    @JvmStatic
    fun identifyTeamKickHighlight(tip: TeamNotificationTxt?, spannable: SpannableString, listener: OnTeamNotificationClickListener?) {
        highlightNames(tip, spannable, listener)
    }
}
