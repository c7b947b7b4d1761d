package com.netease.android.core.pinyin

/**
 * Finds where a search query falls in each item's Chinese text, matching the text itself, the
 * full pinyin of consecutive characters, or their first letters. Positions are character indexes
 * in the text, end exclusive.
 */
class PinyinIndexHelper {

    fun <T : HZ> indexList(list: List<HZPinyin<T>>, query: String): List<HZPinyinIndex<T>> {
        val key = query.trim().lowercase()
        if (key.isEmpty()) {
            return emptyList()
        }
        return list.mapNotNull { index(it, key) }
    }

    private fun <T : HZ> index(hzPinyin: HZPinyin<T>, key: String): HZPinyinIndex<T>? {
        val text = hzPinyin.data.hanzi()
        val textIndex = text.lowercase().indexOf(key)
        if (textIndex >= 0) {
            return HZPinyinIndex(hzPinyin, textIndex, textIndex + key.length)
        }
        val pinyin = hzPinyin.pinyin
        if (pinyin != null) {
            for (start in pinyin.indices) {
                val end = matchPinyinFrom(pinyin, start, key)
                if (end > 0) {
                    return HZPinyinIndex(hzPinyin, start, minOf(end, text.length))
                }
            }
        }
        val letters = hzPinyin.firstSpellLetters?.lowercase()
        if (letters != null) {
            val letterIndex = letters.indexOf(key)
            if (letterIndex >= 0) {
                return HZPinyinIndex(hzPinyin, letterIndex, minOf(letterIndex + key.length, text.length))
            }
        }
        return null
    }

    /**
     * Consumes the key with the pinyin of the characters from start on; the last character may be
     * matched by a prefix of its pinyin. Returns the exclusive end character, or -1.
     */
    private fun matchPinyinFrom(pinyin: Array<String>, start: Int, key: String): Int {
        var offset = 0
        var i = start
        while (i < pinyin.size) {
            val syllable = pinyin[i].lowercase()
            val rest = key.length - offset
            if (rest <= syllable.length) {
                return if (syllable.startsWith(key.substring(offset))) i + 1 else -1
            }
            if (!key.startsWith(syllable, offset)) {
                return -1
            }
            offset += syllable.length
            i++
        }
        return -1
    }
}
