/*
 * Holds one search entry with a Chinese name, an English name and pinyin syllable and initial
 * lists, and joins those lists into strings for matching. It keeps queryStart and queryEnd as
 * mutable match bounds, both starting at -1. It converts itself to a ContactUiModel for display.
 */
package com.netease.android.flamingo.im.bean

import com.netease.android.core.model.BaseModel
import com.netease.android.core.pinyin.HZ
import com.netease.android.flamingo.contact.data.ContactUiModel

data class SearchAssistantItem(
    val accId: String?, // id
    val name: String?, // 名称，中文
    val icon: String?, // 头像
    val nameEn: String?, // 名称，英文
    val pinyin: List<String>?,          // 中文名的全拼
    val initials: List<String>?         // 中文名的首字母
): BaseModel, HZ {

    /** 搜索匹配的起止位置 */
    var queryStart = -1
    var queryEnd = -1

    /**
     * 拼音总长度
     */
    fun pinyinLength(): Int {
        // Sums the syllable lengths, e.g. ["zhang","san"] gives 5+3=8; a null list gives 0.
        var len = 0
        pinyin?.forEach {
            len += it.length
        }
        return len
    }

    /**
     * 获取中文名首字母拼接的字符串
     */
    fun firstPinyin(): String {
        val sb = StringBuilder()
        // Joins initials in order, e.g. ["z","s"] gives "zs"; a null list yields an empty string.
        initials?.forEach {
            sb.append(it)
        }
        return sb.toString()
    }

    fun pinyinStr(): String {
        val sb = StringBuilder()
        pinyin?.forEach {
            sb.append(it)
        }
        return sb.toString()
    }

    override fun hanzi(): String {
        // Returns an empty string rather than null when the entry has no Chinese name.
        return name ?: ""
    }

    fun firstLetter(): String? {
        // A null or empty initials list returns null instead of failing on index 0.
        return if (initials.isNullOrEmpty()) null else initials[0]
    }

    fun convertToContact(): ContactUiModel {
        // Only name, icon and accId come from this item; every other argument is an empty string,
        // empty list, null, false or 0.
        return ContactUiModel(
            "",
            "",
            name,
            "",
            "",
            emptyList(),
            icon,
            null,
            false,
            "",
            emptyList(),
            "",
            "",
            0,
            accId,
            null
        )
    }
}
