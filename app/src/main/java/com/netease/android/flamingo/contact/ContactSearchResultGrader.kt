/*
 * Scores one contact against a search query so results can be ordered by how well they match,
 * where a higher score ranks first. grade uses nameScore when the name is non-empty and isNoMatch
 * does not reject it; otherwise it scores the email local part. It then applies penalties for
 * Hanzi names and for name length. The class holds no state.
 */
package com.netease.android.flamingo.contact

import com.netease.android.core.extension.containsHanzi
import com.netease.android.flamingo.contact.data.ContactUiModel
import java.util.Locale

/**
 * 搜索结果打分，按照匹配度进行排序
 */
class ContactSearchResultGrader {

    fun grade(contact: ContactUiModel, query:String): Int {
        // Example: with a null name, localPart "zhangsan" and query "san", indexOf gives 5, so the
        // score is 100 - 5 = 95, and the length penalty is 0.
        var initScore = if(contact.name.isNullOrEmpty() || isNoMatch(contact, query, contact.name!!)){
            /*
            * 名字为空或不匹配，需要按邮箱的匹配程度
            */
            if(contact.localPart == query){   // 完全匹配
                100
            }else if(contact.localPart.indexOf(query) >= 0){ // 部分匹配，匹配位置越靠前得分越高
                100 - contact.localPart.indexOf(query)
            }else{  // 不匹配
                0
            }
        }else{
            nameScore(contact, query, contact.name!!)
        }

        /*
        * 需要区分中文和英文名 中文名排后面
        */
        if(contact.name?.containsHanzi() == true){
            // At equal match quality, this penalty ranks names without Hanzi ahead of those with
            // Hanzi.
            initScore -= 50
        }
        /*
        *  名字长度越短得分越高
        */
        return initScore - (contact.name?.length ?: 0)
    }

    // 名字、首拼、全拼都不包含搜索文本时视为不匹配；首拼或全拼为空时不视为不匹配
    private fun isNoMatch(contact: ContactUiModel, query: String, name: String): Boolean {
        if (name.contains(query)) {
            return false
        }
        // With a null firstPinyin the check is not false, so a named contact without pinyin always
        // goes to nameScore and can score 0 there.
        if (contact.firstPinyin?.contains(query) != false) {
            return false
        }
        if (contact.pinyinStr()?.contains(query) != false) {
            return false
        }
        return true
    }

    /**
     * Example: name "张三", firstPinyin "zs", pinyinStr "zhangsan", query "zs". The name and pinyin
     * checks add nothing, and the exact first-pinyin match adds 300. grade then subtracts 50 and
     * 2, giving 248.
     */
    private fun nameScore(contact: ContactUiModel, query: String, name: String): Int {
        var initScore : Int
        if (name.contains(query)) {
            //包含，完全匹配 得分最高； 搜索文本在联系人名字中出现的位置越靠前 得分越高；
            if(name == query){
                return 1000
            }else{
                // Example: name "王小明" with query "小明" scores 500 - 1 = 499, and grade turns this
                // into 499 - 50 - 3 = 446.
                initScore = 500 - name.indexOf(query,ignoreCase = true)
            }
            return initScore
        }else{
            initScore = 0
        }
        if(contact.pinyinStr() == query){
            initScore += 400
        }else{
            val uppercaseQuery = query.uppercase(Locale.getDefault())
            if (contact.pinyinName?.contains(uppercaseQuery) == true) {
                // Example: pinyinName "ZHANGSAN" and query "san" gives "SAN" at index 5, which
                // adds 95.
                initScore += 100 - contact.pinyinName!!.indexOf(uppercaseQuery)
            }
            val pinyinIndex = contact.pinyinStr()?.indexOf(query,ignoreCase=true) ?: -1
            if(pinyinIndex >= 0){
                initScore += 200 - pinyinIndex
            }
        }
        //首拼完全匹配+300
        if(contact.firstPinyin == query){
            initScore += 300
        }else{
            val firstPinyinIndex = contact.firstPinyin?.indexOf(query,ignoreCase=true) ?: -1
            if(firstPinyinIndex >= 0){
                initScore += 200 - firstPinyinIndex
            }
        }
        return  initScore
    }


}
