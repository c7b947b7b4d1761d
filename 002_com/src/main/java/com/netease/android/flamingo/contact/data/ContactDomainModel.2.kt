package com.netease.android.flamingo.contact.data

import com.netease.android.core.pinyin.PinyinConverter
import com.netease.android.flamingo.common.EmailHelper
import com.netease.android.flamingo.common.account.AccountManager
import java.util.Locale

/**
 * Builds the row for one unit. accountRank comes from the rank entry whose unitId matches, or 0 if
 * there is none.
 */
fun ContactDomainModel.asContact(unitId: String): Contact {
    val contact = Contact(
        id = qiyeAccountId,
        unitId = unitId,
        name = findShowName(this@asContact),
        account = EmailHelper.getLocalPartFromEmailAddress(email) ?: "",
        email = email,
        emailList = listOf(email),
        avatarUrl = this@asContact.avatar?.avatarUrl,
        avatarSvg = this@asContact.avatar?.decorateUrl,
        phoneLabelList =  listOfNotNull(this@asContact.mobile.takeIf { it.isNullOrEmpty().not() }, this@asContact.tel.takeIf { it.isNullOrEmpty().not() }),
        isFriend = type,
        accountId = null,
        sex = gender,
        accountState = state,
        accountStatus = status,
        addrVisible = addrVisible,
        sortOrg = orgId?.toString(),
        sortJob = job,
        rank = qiyeAccountRank,
        yunxinAccountId = yunxinAccountId,
        enableIM = enableIM,
        showCode = showCode,
        pinyinName = pinyinName,
        unitNamePathList = unitNamePathList,
        primaryOrganizePriority = priority ?: "",
        accountRank = accountRankList?.find { it.unitId == unitId }?.accountRank ?: 0,
        displayEmail = displayEmail
    )
    // Falls back to converting the display name when no pinyin is supplied. Supplied pinyin is
    // uppercased syllable by syllable.
    if (contact.pinyinName.isNullOrEmpty()) {
        contact.pinyinName = PinyinConverter.convert(contact.name)
    } else {
        contact.pinyinName = contact.pinyinName?.map { it.uppercase(Locale.getDefault()) }
    }
    val pinyinName = contact.pinyinName
    // firstPinyin and firstLetter stay unset when there is no pinyin.
    if (!pinyinName.isNullOrEmpty()) {
        contact.firstPinyin = PinyinConverter.getFirstSpell(pinyinName)
        contact.firstLetter = PinyinConverter.getFirstChar(pinyinName).toString()
    }
    // Syllables are joined without a separator, e.g. ["ZHANG","SAN"] -> "ZHANGSAN".
    contact.wholePinYin = contact.pinyinName?.joinToString("")

    val firstLetter = contact.firstLetter
    // Only "#" gets 8. Every other value, including an unset letter, gets 4.
    contact.sortType = if (firstLetter == "#") 8 else 4
    // Runs last so the search string is built after the pinyin fields are final.
    contact.searchStr = contact.createSearchStr(wholePinyin())
    return contact
}

/**
 * Emits one row per (contact, unit) pair. A contact with no units gets a single "_default" row.
 */
fun List<ContactDomainModel>.asContactList(): List<Contact> {
    val relationRows = mutableListOf<Contact>()
    map {
        if (it.unitIdList.isEmpty()) {
            relationRows.add(it.asContact("_default"))
        } else {
            it.unitIdList.forEach { unitId ->
                relationRows.add(it.asContact(unitId))
            }
        }
    }
    return relationRows
}

/**
 * A non-blank nickname wins, otherwise the account name is used.
 */
private fun findShowName(domainModel: ContactDomainModel): String? {
    return if (AccountManager.isCoreMailAccount()) {
        if (domainModel.qiyeNickName != null && domainModel.qiyeNickName!!.isNotBlank()) {
            domainModel.qiyeNickName
        } else {
            domainModel.qiyeAccountName
        }
    } else {
        if (domainModel.qiyeNickName != null && domainModel.qiyeNickName!!.isNotBlank()) {
            domainModel.qiyeNickName
        } else {
            domainModel.qiyeAccountName
        }
    }
}
