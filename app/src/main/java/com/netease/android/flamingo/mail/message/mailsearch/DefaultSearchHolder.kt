/*
 * Binds a pre-search suggestion row offering a THEME search, a SENDER search, or an ALL search for
 * the typed key. For THEME and SENDER rows it formats the key into a string resource and colors
 * the key in the app color. Clicking the row passes the item to the action callback.
 */
package com.netease.android.flamingo.mail.message.mailsearch

import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import com.netease.android.core.extension.getColor
import com.netease.android.core.extension.getString
import com.netease.android.flamingo.common.ui.ListHolder
import com.netease.android.flamingo.common.ui.ListItem
import com.netease.android.flamingo.mail.R
import com.netease.android.flamingo.mail.databinding.MailItemDefaultPreSearchBinding

class DefaultSearchHolder(
  val binding: MailItemDefaultPreSearchBinding,
  val action: ((ListItem, Map<String, Any?>) -> Any?)?
) : ListHolder<DefaultSearchItem>(binding) {

  override fun bind(data: DefaultSearchItem, position: Int) {
    binding.root.setOnClickListener { action?.invoke(data, emptyMap()) }
    when (data.type) {
      PreSearchType.THEME -> {
        val format = getString(R.string.mail__s_pre_search_theme)
          .format(
            data.key
          )
        val builder = SpannableString(format)
        val color = getColor(R.color.app_color)
        // Colors the last key.length characters, so it matches the key only when the formatted
        // text ends with it. E.g. a 20-character result with key "abc" colors 17..20.
        builder.setSpan(
          ForegroundColorSpan(color),
          builder.length - data.key.length,
          builder.length,
          Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        binding.title.text = builder
      }

      PreSearchType.SENDER -> {
        val format = getString(R.string.mail__s_pre_search_sender)
          .format(
            data.key
          )
        val builder = SpannableString(format)
        val color = getColor(R.color.app_color)
        builder.setSpan(
          ForegroundColorSpan(color),
          builder.length - data.key.length,
          builder.length,
          Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        binding.title.text = builder
      }

      PreSearchType.ALL -> {
        binding.title.text = getString(R.string.mail__s_pre_search_all)
      }

      else -> {
        // Clearing the title keeps a reused row from showing stale text.
        binding.title.text = ""
      }
    }

    // Unlike the contact row, bgType 2 has no case here and falls to plain white.
    binding.root.setBackgroundResource(
      when (data.bgType) {
        -1 -> R.drawable.common_bg_top_round_white_8
        0 -> R.color.white
        1 -> R.drawable.common_bg_bottom_round_white_8
        else -> R.color.white
      }
    )
  }
}
