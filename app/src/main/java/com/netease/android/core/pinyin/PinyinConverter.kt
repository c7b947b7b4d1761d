/*
 * Converts Chinese text to uppercase pinyin through the pinyinhelper Pinyin library. convert maps
 * each character along with its position, so the first character can take a surname reading from
 * SURNAMES. convertStr joins those syllables. getFirstChar and getFirstSpell turn the syllable
 * list into index letters.
 */
package com.netease.android.core.pinyin

import androidx.collection.arrayMapOf
import com.github.promeg.pinyinhelper.Pinyin

object PinyinConverter {

    /**
     * This is the fallback index letter when a first letter is not A to Z.
     */
    const val DEF_CHAR = '#'

    /**姓氏*/
    private val SURNAMES = arrayMapOf<Char, String>(
        '仇' to "QIU",
        '柏' to "BO",
        '牟' to "MU",
        '颉' to "XIE",
        '解' to "XIE",
        '尉' to "YU",
        '奇' to "JI",
        '单' to "SHAN",
        '谌' to "SHEN",
        '乐' to "YUE",
        '召' to "SHAO",
        '朴' to "PIAO",
        '区' to "OU",
        '查' to "ZHA",
        '曾' to "ZENG",
        '缪' to "MIAO"
    )

    /**将一个汉字转换成拼音*/
    fun charToPinyin(char: Char, index: Int): String {
        // The surname override applies only at index 0, so '单' first gives "SHAN", while '单' later
        // uses the library reading.
        if (index == 0) {
            //第一个字, 判断是否是姓氏
            val s = SURNAMES[char]

            if (null != s) {
                return s
            }
        }

        // '〇' lies outside 4E00..9FA5, so it is matched separately. A lookup is used only when
        // the char has a reading; any other char passes through unchanged, so 'a' stays "a".
        return (if ((char in '\u4E00'..'\u9FA5' && Pinyin.isChinese(char)) || '〇' == char)
            if (char == '〇')
                "LING"
            else
                Pinyin.toPinyin(char)
        else
            char.toString()) ?: char.toString()
    }

    /**转换一个字符串到拼音列表*/
    fun convert(hz: String?): List<String>? {
        // Null input returns null; an empty string returns an empty list.
        val chars = hz?.toCharArray() ?: return null
        val result = mutableListOf<String>()
        for (i in chars.indices) {
            // The position is passed so that only the first character is checked against surnames.
            val charToPinyin = charToPinyin(chars[i], i) // 将字符转换为拼音
            result.add(charToPinyin)
        }
        return result
    }

    /**转换一个字符串到拼音字符串*/
    fun convertStr(hz: String?): String {
        // Null input yields an empty string.
        var result = ""
        val stringList = convert(hz)
        stringList?.forEach { s ->
            result = result + s
        }
        return result
    }

    /**
     * For example, ["ZHANG","SAN"] gives 'Z'; a null list, an empty list or an empty first
     * syllable gives '#'.
     */
    fun getFirstChar(pinyin: List<String>?): Char {
        if (pinyin != null && pinyin.isNotEmpty()) {
            val s = pinyin.first()
            if (s.isNotEmpty()) {
                return charToUpperCase(s.first())
            }
        }
        return DEF_CHAR
    }

    private fun charToUpperCase(index: Char): Char {
        var char = index
        // This is an ASCII shift: 'b' (98) becomes 98 - 97 + 65 = 66, which is 'B'.
        if (char.code in 'a'.code until 'z'.code + 1) {
            char = (char.code - 97 + 65).toChar()
        }
        if (char.code in 'A'.code until 'Z'.code + 1) {
            return char
        }
        // Any other character, such as '3', becomes DEF_CHAR.
        return DEF_CHAR
    }

    // 取每个拼音的首字母,组成拼音首字母串
    fun getFirstSpell(pinyin: List<String>?): String? {
        if (pinyin != null && pinyin.isNotEmpty()) {
            val sb = StringBuilder()
            // For example, ["ZHANG","SAN"] gives "ZS".
            pinyin.forEach { item ->
                sb.append(charToUpperCaseForFistSpell(item.first()))
            }
            return sb.toString()
        }
        return null
    }

    /**
     * Unlike charToUpperCase, a non-letter keeps its own character, so '3' stays '3' instead of
     * becoming '#'.
     */
    private fun charToUpperCaseForFistSpell(index: Char): Char {
        var char = index
        if (char.code in 'a'.code until 'z'.code + 1) {
            char = (char.code - 97 + 65).toChar()
        }
        if (char.code in 'A'.code until 'Z'.code + 1) {
            return char
        }
        return index
    }

}
