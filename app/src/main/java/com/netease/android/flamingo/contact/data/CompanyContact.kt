/*
 * Converts directory domain models into Contact objects, one per unit the person belongs to, and
 * fills the pinyin fields used for sorting and search. asContactList calls asContact once per unit
 * id, or once with "_default" when the list is empty. asContact builds the contact, then fills in
 * pinyin, first letter, whole pinyin, sort type and search string in that order, since each later
 * step reads an earlier result.
 */
package com.netease.android.flamingo.contact.data

import com.netease.android.core.pinyin.PinyinConverter
import com.netease.android.flamingo.common.EmailHelper
import com.netease.android.flamingo.common.account.AccountManager
import java.util.Locale

fun ContactDomainModel.asContact(unitId: String) = Contact(
    qiyeAccountId,
    unitId,
    findShowName(this),
    EmailHelper.getLocalPartFromEmailAddress(email) ?: "",
    email,
    listOf(email),
    avatar = avatar?.avatarUrl,
    decorateUrl = avatar?.decorateUrl,
    phoneList = listOfNotNull(
        if (mobile.isNullOrEmpty()) null else mobile,
        if (tel.isNullOrEmpty()) null else tel
    ),
    qiyeAccountRank = qiyeAccountRank,
    orgId = orgId?.toString(),
    job = job,
    remark = null,
    state = state,
    status = status,
    type = type,
    addrVisible = addrVisible,
    yunxinAccountId = yunxinAccountId,
    gender = gender,
    personal = false,
    unitList = unitNamePathList,
    enableIm = enableIM,
    showCode = showCode,
    pinyinName = pinyinName,
    priority = priority ?: "-1",
    rank = accountRankList?.firstOrNull { it.unitId == unitId }?.accountRank ?: 0
).also { contact ->

    val pinyinNames =
        if (contact.pinyinName.isNullOrEmpty()) PinyinConverter.convert(contact.name) else
            contact.pinyinName?.map { it.uppercase(Locale.getDefault()) }
    // Stored pinyin is uppercased with the default locale; when it is null or empty, pinyin is
    // computed from the display name instead.
    contact.pinyinName = pinyinNames

    val names = contact.pinyinName
    if (!names.isNullOrEmpty()) {
        contact.firstPinyin = PinyinConverter.getFirstSpell(names)
        contact.firstLetter =
            PinyinConverter.getFirstChar(names).toString()
    }

    contact.wholePinYin = contact.pinyinName?.joinToString("")

    // A "#" first letter gives sort type 8; any other letter gives 4, as does a null letter when
    // there is no pinyin.
    contact.sortType = if (contact.firstLetter == "#") 8 else 4

    contact.searchStr = contact.createSearchStr(contact.wholePinYin.orEmpty())
}

fun List<ContactDomainModel>.asContactList(): List<Contact> {
    val result = mutableListOf<Contact>()
    map { domain ->
        if (domain.unitIdList.isEmpty()) result.add(domain.asContact("_default"))
        else domain.unitIdList.forEach {
            result.add(domain.asContact(it))
        }
    }
    return result
}

/**
 * Uses the nickname unless it is null or blank, otherwise the account name.
 */
private fun findShowName(domainModel: ContactDomainModel) =
    if (AccountManager.isCoreMailAccount()) {
        domainModel.qiyeNickName.let { if (it.isNullOrBlank()) domainModel.qiyeAccountName else it }
    } else {
        domainModel.qiyeNickName.let { if (it.isNullOrBlank()) domainModel.qiyeAccountName else it }
    }
