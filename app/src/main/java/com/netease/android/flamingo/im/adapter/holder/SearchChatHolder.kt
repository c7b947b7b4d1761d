/*
 * Binds a chat-search result row and colours the matched characters in its message preview. bind
 * fills avatar, name, time and, for non-P2P sessions, a "sender: " prefix, then hands the record
 * to highlight with the pixel width left over by calculateWidth. highlight asks needCutText
 * whether the first hit would run past that width; if so it drops leading characters, prepends
 * "...", and shifts every hit range by the same amount before display applies the colour spans.
 * Hit ranges are inclusive at both ends throughout.
 */
package com.netease.android.flamingo.im.adapter.holder

import android.content.Context
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView

import androidx.viewbinding.ViewBinding

import com.netease.android.core.AppContext
import com.netease.android.core.util.Density
import com.netease.android.flamingo.im.R
import com.netease.android.flamingo.im.bean.SearchChatItem
import com.netease.android.flamingo.im.databinding.ItemSearchHisBinding
import com.netease.android.flamingo.im.utils.AvatarUtil
import com.netease.android.flamingo.im.viewmodel.SearchViewModel
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum

class SearchChatHolder(
    context: Context, binding: ViewBinding
) :
    BaseViewBindingHolder(context, binding) {
    /**
     * Assigned in initBinding; it is lateinit, so bind throws if it runs before that.
     */
    private lateinit var itemBinding: ItemSearchHisBinding

    override fun initBinding(binding: ViewBinding) {
        this.itemBinding = binding as ItemSearchHisBinding
    }

    fun bind(item: SearchChatItem) {
        AvatarUtil.setSessionAvatar(
            context,
            item.record.sessionId,
            item.record.sessionType,
            item.avatar,
            item.sessionName,
            item.email,
            itemBinding.ivAvatarHisItemSearch
        )
        itemBinding.tvNameHisItemSearch.text = item.sessionName
        itemBinding.tvContentHisItemSearch.text = item.content
        // Both branches set visibility, so a reused row never keeps the sender prefix state of the
        // previous item.
        if (item.sessionType == SessionTypeEnum.P2P) {
            itemBinding.tvSenderHisItemSearch.visibility = View.GONE
        } else {
            itemBinding.tvSenderHisItemSearch.visibility = View.VISIBLE
            itemBinding.tvSenderHisItemSearch.text = item.senderName + ": "
        }
        itemBinding.tvTimeHisItemSearch.text = item.time
        // For P2P the sender name and view are passed as null, so calculateWidth reserves no room
        // for the hidden prefix.
        highlight(
            itemBinding.tvContentHisItemSearch,
            item.record,
            calculateWidth(
                if (item.sessionType == SessionTypeEnum.P2P) null else item.senderName,
                if (item.sessionType == SessionTypeEnum.P2P) null else itemBinding.tvSenderHisItemSearch,
                itemBinding.tvContentHisItemSearch
            )
        )
    }


    companion object {
        private const val PREFIX = "..."

        /**
         * 计算需要从开头删除掉的字符数，达到裁剪显示字符的效果
         *
         * @param tvContent          要匹配的 textview
         * @param content            要裁剪的内容
         * @param firstIndex           首个命中索引
         * @param firstHitInfoLength  首个命中info的长度
         * @param descTextViewWidth  textview 的可用宽度
         */
        private fun needCutText(
            tvContent: TextView,
            content: String?,
            firstIndex: Int,
            firstHitInfoLength: Int,
            descTextViewWidth: Int
        ): Int {
            // -1 is the "no trimming" result, also returned for null content.
            val content = content ?: return -1
            val paint = tvContent.paint
            val endIndex: Int = firstIndex + firstHitInfoLength
            val s = content.substring(0, endIndex)
            val lenInTextView = paint.measureText(s)
            // If the text up to the end of the first hit already fits, nothing is cut.
            if (lenInTextView < descTextViewWidth) {
                return -1
            }
            val meanLetterWidth = lenInTextView / endIndex
            // Characters before the hit that fit beside "..." and the hit. Example: width 300 px,
            // 40 chars measuring 400 px gives 10 px each, so 30 fit; minus 3 for the prefix and 5
            // for the hit leaves 22. Because the measured text was at least the width, this never
            // exceeds firstIndex - 3, so the substring start stays non-negative.
            val suitLetterNum =
                ((descTextViewWidth * 1.0f / meanLetterWidth).toInt() - PREFIX.length - firstHitInfoLength).coerceAtLeast(0)
            val exposed = PREFIX + content.substring(firstIndex - suitLetterNum, endIndex)
            // A result of 0 makes highlight show "..." followed directly by the hit.
            return if (suitLetterNum > 0) {
                val descLenInTextView = tvContent.paint.measureText(exposed)
                var cutLetterNum = suitLetterNum
                // The average is only an estimate. If the exposed text is still too wide, the
                // excess is converted to characters at the exposed string's own average and one
                // more is dropped. Example: 320 px over 30 chars is 20 px too wide, about 1 char,
                // so 22 becomes 20.
                if (descLenInTextView > descTextViewWidth) {
                    val needCutTextLenInTextView = descLenInTextView - descTextViewWidth
                    val cutTextNum = (needCutTextLenInTextView / (descLenInTextView / exposed.length)).toInt()
                    cutLetterNum = suitLetterNum - cutTextNum - 1
                }
                cutLetterNum.coerceAtLeast(0)
            } else {
                suitLetterNum.coerceAtLeast(0)
            }
        }

        /**
         * 计算所需的屏幕宽度（单位：pixel）
         *
         * @param senderName       发送者name
         * @param senderNameView 发送者view
         * @param contentView    内容view
         */
        fun calculateWidth(senderName: String?, senderNameView: TextView?, contentView: TextView): Int {
            // Counted only when the name is non-empty and a view exists to measure it with.
            val senderNameWidth =
                if (senderName != null && senderName.isNotEmpty() && senderNameView != null) senderNameView.paint.measureText(
                    senderName
                ).toInt() else 0
            // Screen width less a fixed 24+24+16+18+1 dp and the width of "...". This leaves room
            // for the prefix highlight may add, and the sender prefix is subtracted last.
            return (AppContext.screenWidth() - Density.dp2px(24f + 24 + 16 + 18 + 1) - contentView.paint.measureText(
                PREFIX
            ))
                .toInt() - senderNameWidth
        }

        fun display(tv: TextView, text: String?, hitInfos: List<SearchViewModel.RecordHitInfo>?) {
            // Null or empty hits show the text unstyled.
            if (hitInfos == null || hitInfos.isEmpty()) {
                tv.text = text
                return
            }

            val ssb = SpannableStringBuilder()

            val spannableString = SpannableString(text)
            for (hitInfo in hitInfos) {
                // Each hit gets its own span in the brand colour; setSpan throws if a range falls
                // outside the text, so ranges must already be shifted to match it.
                spannableString.setSpan(
                    ForegroundColorSpan(tv.resources.getColor(R.color.color_brand_6)),
                    hitInfo.start,
                    hitInfo.end + 1,  //最后参数左闭右闭，所以要加1
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                )
            }

            ssb.append(spannableString)
            tv.text = ssb
        }

        /**
         * 高亮命中字符
         *
         * @param contentView 要高亮的view
         * @param record      搜索记录
         * @param horiSpace   view横向空间（单位pixel）
         */
        fun highlight(contentView: TextView, record: SearchViewModel.MsgIndexRecord, horiSpace: Int) {
            var desText = record.text
            val hitInfos = record.cloneHitInfo()
            val descTextView = contentView
            // Null text returns without touching the view.
            if (desText == null) {
                return
            }

            if (hitInfos.isEmpty()) {
                descTextView.text = desText
                return
            }

            // Only the first hit in the list decides trimming; its length counts both ends, e.g.
            // start 4, end 6 gives 3.
            val start = hitInfos[0].start
            val hitInfoLength = (hitInfos[0].end - hitInfos[0].start + 1)

            val needCutTextNum =
                needCutText(descTextView, record.text, start, hitInfoLength, horiSpace)
            // Only -1 leaves the text whole; zero or a positive count trims the start.
            if (needCutTextNum >= 0) {
                // Example: start 50 and cut 20 give cutStart 30. The text resumes at index 30
                // after "...", and every range shifts by 27, so the hit at 50 lands at 23, which
                // is 3 + 20.
                val cutStart = start - needCutTextNum
                desText = PREFIX + desText.substring(cutStart)
                for (hitInfo in hitInfos) {
                    hitInfo.start = hitInfo.start - (cutStart - PREFIX.length)
                    hitInfo.end = hitInfo.end - (cutStart - PREFIX.length)
                }
            }

            display(descTextView, desText, hitInfos)
        }
    }
}
