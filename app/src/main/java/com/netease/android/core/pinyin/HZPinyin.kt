/*
 * A serializable holder that pairs an HZ item with mutable pinyin syllables, an initials string
 * and a length.
 */
package com.netease.android.core.pinyin

import java.io.Serializable

data class HZPinyin<T : HZ>(val data: T) : Serializable {

    private val DEF_CHAR = '#'

    var pinyin: Array<String>? = null
    var firstSpellLetters: String? = null
    var pinyinLength: Int = 0

}
