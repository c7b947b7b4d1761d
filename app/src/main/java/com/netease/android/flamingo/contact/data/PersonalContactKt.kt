/*
 * Maps personal contact domain models into Contact objects marked personal = true, then fills the
 * derived pinyin, first-letter, sort and search fields from the name or pinyin. The list variant
 * maps each element through asContact. The helper at the end supplies localPart from the first
 * email address.
 */
package com.netease.android.flamingo.contact.data

import com.netease.android.core.pinyin.PinyinConverter
import com.netease.android.flamingo.common.EmailHelper
import java.util.Locale

fun PersonalContactDomainModel.asContact(): Contact {
    return with(this) {
        Contact(
            this.qiyeAccountId,
            "",
            name = this.qiyeAccountName,
            localPart = getAccountNameFromEmailList(this.emailList),
            mainEmail = this.emailList?.firstOrNull().orEmpty(),
            emailList = this.emailList.orEmpty(),
            phoneList = this.mobileList,
            faxList = this.faxList,
            telList = this.telList,
            remark = this.remark,
            avatar = this.avatar?.avatarUrl,
            decorateUrl = this.avatar?.decorateUrl,
            pinyinName = this.pinyinName,
            enableIm = this.enableIM,
            yunxinAccountId = this.yunxinAccountId,
            priority = this.priority.orEmpty(),
            personal = true,
        ).apply {

            // 拼音为空时根据名称生成，否则统一格式化为大写
            pinyinName = if (pinyinName.isNullOrEmpty()) {
                PinyinConverter.convert(this.name)
            } else {
                // pinyinName is a list, so each element is uppercased on its own, using the
                // device's default locale.
                pinyinName?.map { it.uppercase(Locale.getDefault()) }
            }

            // 计算首字母拼音和大写字母
            if (!pinyinName.isNullOrEmpty()) {
                // Runs only when pinyin exists. Otherwise firstPinyin and firstLetter keep their
                // earlier values, and the sortType check below reads them.
                firstPinyin = PinyinConverter.getFirstSpell(pinyinName!!)
                firstLetter = PinyinConverter.getFirstChar(pinyinName!!).toString()
            }

            // 整体拼音处理成字符串
            wholePinYin = pinyinName?.joinToString("")

            // 计算排序类型
            sortType = if (firstLetter == "#") {
                // A firstLetter of "#" gives sortType 8. Every other letter, including a null one,
                // gives 4.
                8
            } else {
                4
            }

            // 计算搜索字段
            searchStr = createSearchStr(wholePinYin.orEmpty())
        }
    }
}

fun List<PersonalContactDomainModel>.asContactList(): List<Contact> {
    return map {
        it.asContact()
    }
}

/**
 * Returns "" when the list is null or empty, or when the helper yields null. Otherwise it returns
 * the local part of the first address only.
 */
private fun getAccountNameFromEmailList(emailList: List<String>?): String {
    return if (emailList != null && emailList.isNotEmpty()) {
        EmailHelper.getLocalPartFromEmailAddress(emailList.first()).orEmpty()
    } else {
        ""
    }
}
