package com.netease.android.flamingo.im.ui.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.netease.android.flamingo.im.bean.EmojiEntity
import com.netease.android.flamingo.im.uikit.business.session.emoji.EmojiManager

/**
 * Emoji panel. Its pages (EmojiAdapter) index into [sEmojis], 27 emojis and a delete cell a page.
 */
class EmoticonView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    companion object {
        /**
         * Every emoji in the order EmojiManager loaded them, read once on first use.
         */
        @JvmStatic
        val sEmojis: List<EmojiEntity> by lazy { EmojiManager.getAllEmojis() }
    }
}
