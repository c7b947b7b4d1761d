package com.netease.android.flamingo.im.uikit.common.util.string

/**
 * 消息文本的字符串工具
 */
object StringUtil {

    /**
     * Turns "\r\n" and lone "\r" into "\n", so a message shows the same line breaks on every
     * platform. Null becomes "".
     */
    @JvmStatic
    fun replaceLineBreak(text: String?): String {
        if (text.isNullOrEmpty()) {
            return ""
        }
        return text.replace("\r\n", "\n").replace('\r', '\n')
    }

    /**
     * Length of the input text in characters, an emoji or other surrogate pair counting as one.
     */
    @JvmStatic
    fun counterChars(text: String?): Int {
        if (text.isNullOrEmpty()) {
            return 0
        }
        return text.codePointCount(0, text.length)
    }

    /**
     * The text without any whitespace, used to tell whether an input holds anything to send.
     */
    @JvmStatic
    fun removeBlanks(text: String?): String {
        if (text.isNullOrEmpty()) {
            return ""
        }
        return text.filterNot { it.isWhitespace() }
    }
}
