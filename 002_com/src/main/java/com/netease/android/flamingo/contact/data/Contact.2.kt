package com.netease.android.flamingo.contact.data

import com.netease.android.core.extension.containsHanzi
import com.netease.android.core.pinyin.PinyinConverter
import com.netease.android.flamingo.common.EmailHelper

/**
 * Builds the search key as List.toString() of distinct terms, e.g. "[z, zh, zhang]"; an empty
 * string leaves the contact out of search.
 */
fun Contact.createSearchStr(wholePinYin: String?): String {
    // 联系人状态不正常,直接返回空字符串
    if (showCode != 0) {
        return ""
    }
    if (wholePinYin == null) {
        return ""
    }
    val firstPinyin = pinyinName ?: return ""
    // 防止联系人名字过长,做防护
    if (firstPinyin.size > 30) {
        return ""
    }
    val searchSet = mutableListOf<String>()
    if (name != null && name!!.containsHanzi()) {
        // Hyphenated pinyin yields only the prefixes of each segment, not inner substrings.
        if (wholePinYin.contains("-")) {
            val pinYinArray = wholePinYin.split("-")
            //全拼各段前缀
            for (index in pinYinArray.indices) {
                for (childIndex in pinYinArray[index].indices) {
                    val searchStr = pinYinArray[index].substring(0, childIndex + 1)
                    searchSet.add(searchStr)
                }
            }
            //首字母
            PinyinConverter.getFirstSpell(pinyinName)?.apply {
                val firstPyArr = split("-")
                for (index in firstPyArr.indices) {
                    for (childIndex in firstPyArr[index].indices) {
                        val searchStr = firstPyArr[index].substring(0, childIndex + 1)
                        // Single letters are skipped here, unlike the full-pinyin prefixes, which
                        // keep them.
                        if (searchStr.length > 1) {
                            searchSet.add(searchStr)
                        }
                    }
                }
            }
        } else {
            var index = 0
            var pinyinIndex = 0
            // 从每个字的拼音起始位置开始的全拼子串
            while (index < wholePinYin.length && pinyinIndex < firstPinyin.size) {
                // For "zhangsan" with syllables [zhang, san], substrings start at 0 and 5 only.
                for (childIndex in index until wholePinYin.length) {
                    val searchStr = wholePinYin.substring(index, childIndex + 1)
                    searchSet.add(searchStr)
                }
                // Advance past the syllable just used; the loop also stops when the syllables run
                // out.
                pinyinIndex++
                index += firstPinyin[pinyinIndex - 1].length
            }
            // 首字母
            PinyinConverter.getFirstSpell(pinyinName)?.apply {
                for (index in this.indices) {
                    for (childIndex in index until this.length) {
                        val searchStr = this.substring(index, childIndex + 1)
                        if (searchStr.length > 1) {
                            searchSet.add(searchStr)
                        }
                    }
                }
            }
        }
        //中文名
        name?.let { searchSet.add(it) }
    } else {
        //拼音
        for (index in wholePinYin.indices) {
            // Non-Hanzi names get only the prefixes of the whole pinyin, single letters included.
            val searchStr = wholePinYin.substring(0, index + 1)
            searchSet.add(searchStr)
        }
    }
    //邮箱
    for (email in emailList) {
        searchSet.add(email)
    }
    displayEmail?.let {
        // @前做分割
        val prefixEmail = EmailHelper.getLocalPartFromEmailAddress(it)
        prefixEmail?.apply {
            for (index in this.indices) {
                for (childIndex in index until this.length) {
                    val searchStr = this.substring(index, childIndex + 1)
                    if (searchStr.length > 1) {
                        searchSet.add(searchStr)
                    }
                }
            }
        }
        //完整邮箱
        searchSet.add(it)
    }
    // 去重
    return searchSet.distinct().toString()
}
