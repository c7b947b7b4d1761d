package com.netease.android.flamingo.mail.message.mailsearch

/**
 * Makes a search word safe to compile as a regular expression, so the highlight matches it
 * literally.
 */
object HighTool {

    private const val SPECIAL_CHARS = "\\$()*+.[]?^{}|"

    /**
     * Puts a backslash before every regex special character of [keyword]; an empty word stays
     * empty.
     */
    fun escapeExprSpecialWord(keyword: String): String {
        if (keyword.isEmpty()) return keyword
        val builder = StringBuilder(keyword.length * 2)
        for (c in keyword) {
            if (SPECIAL_CHARS.indexOf(c) >= 0) {
                builder.append('\\')
            }
            builder.append(c)
        }
        return builder.toString()
    }
}
