/*
 * Ranks one customer against a search query with an integer score, where a higher score means a
 * better match. A match in the company name puts the customer in the top scoring path, so pinyin
 * is not checked. Without that match, scores from full pinyin, pinyin name, pinyin string and
 * initials add up. Names with Chinese characters and longer names lose points at the end.
 */
package com.netease.android.flamingo.customer.model

import com.netease.android.core.extension.containsHanzi
import com.netease.android.flamingo.customer.model.ui.CustomerUiModel
import java.util.Locale

class CustomerSearchResultGrader {
    /*
        公司名包含查询词：完全相同1000分，否则500分减去匹配位置；
        否则：拼音全名相同400分；否则拼音列表命中100分减去位置，拼音串匹配200分减去位置；
        拼音首字母相同再加300分，否则首字母匹配加200分减去位置；
        公司名含汉字扣50分，最后扣除公司名长度。
    */
    fun grade(customer: CustomerUiModel, query: String): Int {
        var score = 0
        // The substring test is case-sensitive, so the pinyin branch runs whenever the exact-case
        // name lacks the query.
        if (customer.companyName.contains(query)) {
            if (customer.companyName == query) {
                score += 1000
            } else {
                // Example: name "ABC公司" and query "公司" give index 3 and 497 points, then minus 50
                // for Chinese and minus 5 for length, for 442 in the end.
                val matchIndex = customer.companyName.indexOf(query, ignoreCase = true)
                if (matchIndex >= 0) {
                    score += 500 - matchIndex
                }
            }
        } else {
            if (customer.pinyinStr() == query) {
                score += 400
            } else {
                val uppercaseQuery = query.uppercase(Locale.getDefault())
                if (customer.pinyinName != null && customer.pinyinName!!.contains(uppercaseQuery)) {
                    val pinyinMatchIndex = customer.pinyinName!!.indexOf(uppercaseQuery)
                    if (pinyinMatchIndex >= 0) {
                        score += 100 - pinyinMatchIndex
                    }
                }
                val matchIndex =
                    customer.pinyinStr().indexOf(query, ignoreCase = true)
                if (matchIndex >= 0) {
                    score += 200 - matchIndex
                }
            }

            // Initials scoring adds to the pinyin scores above instead of replacing them.
            if (customer.firstPinyin == query) {
                score += 300
            } else if (customer.firstPinyin != null) {
                val matchIndex =
                    customer.firstPinyin!!.indexOf(query, ignoreCase = true)
                if (matchIndex >= 0) {
                    score += 200 - matchIndex
                }
            }
        }
        if (customer.companyName.containsHanzi()) {
            score -= 50
        }

        return score - customer.companyName.length
    }

}
