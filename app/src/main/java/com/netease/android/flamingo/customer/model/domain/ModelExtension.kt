/*
 * Turns customer-module domain objects into the database models stored for them, with one function
 * per type and list versions that map element by element. Child records such as managers,
 * contacts, business entries and labels do not carry their owner, so the caller passes the
 * companyId or contactId that links each row. Contact and customer conversion also derive pinyin
 * fields from the name and pass them to createSearchStr. That function expands the name, its
 * pinyin, its initials and any email into a deduplicated token list stored as one search string.
 */
package com.netease.android.flamingo.customer.model.domain

import com.netease.android.core.extension.containsHanzi
import com.netease.android.core.extension.toEmptyIfNull
import com.netease.android.core.pinyin.PinyinConverter
import com.netease.android.flamingo.common.EmailHelper
import com.netease.android.flamingo.common.account.AccountManager
import com.netease.android.flamingo.customer.model.db.BusinessDbModel
import com.netease.android.flamingo.customer.model.db.ColleagueDbModel
import com.netease.android.flamingo.customer.model.db.ContactLabelDbModel
import com.netease.android.flamingo.customer.model.db.CustomerContactDbModel
import com.netease.android.flamingo.customer.model.db.CustomerDbModel
import com.netease.android.flamingo.customer.model.db.CustomerLabelDbModel
import com.netease.android.flamingo.customer.model.db.ManagerDbModel
import java.util.Locale

fun List<ColleagueDomainModel>.asColleagueDbList(): List<ColleagueDbModel> {
    return map { it.asDbModel() }
}

/**
 * Each nullable field goes through toEmptyIfNull, and every row is tagged with
 * AccountManager.getEmail(), which is read again for each row converted.
 */
fun ColleagueDomainModel.asDbModel(): ColleagueDbModel {
    return ColleagueDbModel(
        accId = accId.toEmptyIfNull(),
        account = AccountManager.getEmail(),
        allEmail = allEmail.toEmptyIfNull(),
        email = email.toEmptyIfNull(),
        nickname = nickname.toEmptyIfNull(),
        unitIds = unitIds.toEmptyIfNull(),
        avatarUrl = avatarUrl.toEmptyIfNull()
    )
}

/**
 * The result is the toString() of a deduplicated token list, so it looks like "[Z, ZH, ...]" with
 * tokens in first-seen order.
 */
fun createSearchStr(
    name: String?,
    pinyinName: List<String>?,
    wholePinYin: String?,
    firstPinyin: String?,
    email: String?
): String {
    // When the pinyin is missing the function returns an empty string right away, so any email
    // passed in produces no tokens either.
    if (pinyinName == null) {
        return ""
    }
    if (wholePinYin == null || wholePinYin.isEmpty()) {
        return ""
    }
    // With more than 30 syllables, token expansion is skipped and the raw syllable list's string
    // form is stored, so the quadratic loops below never run on long names.
    if (pinyinName.size > 30) {
        return pinyinName.toString()
    }
    val tmp = ArrayList<String>()
    if (name != null && name.containsHanzi()) {
        // The dash branch adds every prefix of each syllable: "ZHANG-SAN" gives Z, ZH, ZHA, ZHAN,
        // ZHANG, S, SA, SAN.
        if (wholePinYin.contains("-")) {
            val spellList = wholePinYin.split("-")
            for (i in spellList.indices) {
                for (j in 0 until spellList[i].length) {
                    tmp.add(spellList[i].substring(0, j + 1))
                }
            }
            // Prefixes of the initials are added from length two upward, then each letter on its
            // own, so "ZS" adds ZS, Z and S.
            firstPinyin?.let {
                for (i in firstPinyin.indices) {
                    // 最少是两个字母
                    val tmp2 = firstPinyin.substring(0, i + 1)
                    if (tmp2.length > 1) {
                        tmp.add(tmp2)
                    }
                }
                // 把每个字母都作为一个单独的tag
                firstPinyin.toCharArray().forEach {
                    tmp.add(it.toString())
                }
            }
        } else {
            // Syllable lengths mark where each syllable starts in wholePinYin, and every prefix of
            // the rest from that start is added: ["ZHANG","SAN"] with "ZHANGSAN" yields Z through
            // ZHANGSAN from 0, then S, SA, SAN from 5.
            var start = 0
            for (i in pinyinName.indices) {
                // The loop stops once the summed syllable lengths reach the end of wholePinYin,
                // which happens when the two do not agree.
                if (start >= wholePinYin.length) {
                    break
                }
                for (j in start until wholePinYin.length) {
                    tmp.add(wholePinYin.substring(start, j + 1))
                }
                start += pinyinName[i].length
            }

            // Here the initials are recomputed from pinyinName and the firstPinyin argument is not
            // used; every substring of two or more characters is added, so "ABC" gives AB, ABC,
            // BC.
            val firstSpell = PinyinConverter.getFirstSpell(pinyinName)
            if (firstSpell != null) {
                for (i in firstSpell.indices) {
                    for (j in i until firstSpell.length) {
                        val tmp2 = firstSpell.substring(i, j + 1)
                        if (tmp2.length > 1) {
                            tmp.add(tmp2)
                        }
                    }
                }
            }
        }
        // The original name is kept as a token so that typing the Hanzi name itself also matches.
        tmp.add(name)
    } else {
        // 如果是英文。 遍历全拼
        for (j in wholePinYin.indices) {
            // A non-Hanzi name gets only prefixes of wholePinYin, not substrings from the middle.
            tmp.add(wholePinYin.substring(0, j + 1))
        }
    }
    if (email != null) {
        // The full address is added both before and after the local-part substrings; distinct()
        // drops the second copy and keeps the first position.
        tmp.add(email)
        // 本地邮箱名
        val localEmail = EmailHelper.getLocalPartFromEmailAddress(email)
        // Substrings of two or more characters from anywhere in the local part are added, so "bob"
        // adds bo, bob, ob; a null local part skips this step.
        if (localEmail != null) {
            for (i in localEmail.indices) {
                for (j in i until localEmail.length) {
                    val tmp2 = localEmail.substring(i, j + 1)
                    if (tmp2.length > 1) {
                        tmp.add(tmp2)
                    }
                }
            }
        }
        tmp.add(email)
    }
    return tmp.distinct().toString()
}

fun Manager.asDbModel(companyId: String): ManagerDbModel {
    return ManagerDbModel(
        id = id,
        companyId = companyId,
        email = email.toEmptyIfNull(),
        lastMailTime = lastMailTime,
        managerName = managerName.toEmptyIfNull(),
        name = name.toEmptyIfNull()
    )
}

fun CustomerContact.asDbModel(companyId: String): CustomerContactDbModel {
    return CustomerContactDbModel(
        contactId = contactId,
        companyId = companyId,
        birthday = birthday.toEmptyIfNull(),
        contactIcon = contactIcon.toEmptyIfNull(),
        contactName = contactName.toEmptyIfNull(),
        email = email.toEmptyIfNull(),
        gender = gender.toEmptyIfNull(),
        homePage = homePage.toEmptyIfNull(),
        job = job.toEmptyIfNull(),
        mainContact = mainContact,
        pictures = pictures.toEmptyIfNull(),
        remark = remark.toEmptyIfNull(),
        socialPlatform = socialPlatform.toEmptyIfNull(),
        telephones = telephones.toEmptyIfNull(),
        whatsApp = whatsApp.toEmptyIfNull()
    ).apply {
        // The label reaches the source object's pinyin, because unqualified names inside apply
        // resolve to the new database model first.
        pinyinName = this@asDbModel.pinyin
        firstPinyin = ""
        searchStr = ""

        // 如果没有拼音，先构造
        if (pinyinName.isNullOrEmpty()) {
            pinyinName = PinyinConverter.convert(contactName)
        } else {
            // 小写转大写
            pinyinName = pinyinName!!.map { it.uppercase(Locale.getDefault()) }
        }

        // 生成首字母
        pinyinName?.let {
            if (it.isNotEmpty()) {
                // Dashes are stripped from the initials; if getFirstSpell returns null,
                // firstPinyin stays at the empty string set above.
                firstPinyin = PinyinConverter.getFirstSpell(it)?.replace("-", "")
            }
        }
        // 全拼音
        wholePinYin = pinyinName?.joinToString("")

        // 统一生成搜索字符串
        searchStr = createSearchStr(
            name = contactName,
            pinyinName = pinyinName,
            wholePinYin = wholePinYin,
            firstPinyin = firstPinyin,
            email = email
        )
    }
}

fun Customer.asDbModel(): CustomerDbModel {
    return CustomerDbModel(
        companyId = companyId,
        area = area.toEmptyIfNull(),
        companyDomain = companyDomain.toEmptyIfNull(),
        companyLevel = companyLevel.toEmptyIfNull(),
        companyLevelName = companyLevelName.toEmptyIfNull(),
        companyLogo = companyLogo.toEmptyIfNull(),
        companyName = companyName.toEmptyIfNull(),
        createTime = createTime,
        intent = intent.toEmptyIfNull(),
        intentName = intentName.toEmptyIfNull(),
        lastMailTime = lastMailTime,
        lastUpdateTime = lastUpdateTime,
        mainIndustry = mainIndustry.toEmptyIfNull(),
        mainIndustryName = mainIndustryName.toEmptyIfNull(),
        purchaseAmount = purchaseAmount.toEmptyIfNull(),
        purchaseAmountName = purchaseAmountName.toEmptyIfNull(),
        scale = scale.toEmptyIfNull(),
        scaleName = scaleName.toEmptyIfNull(),
        shortName = shortName.toEmptyIfNull(),
        source = source.toEmptyIfNull(),
        sourceName = sourceName.toEmptyIfNull(),
        starLevel = starLevel.toEmptyIfNull(),
        starLevelName = starLevelName.toEmptyIfNull(),
        website = website.toEmptyIfNull()
    ).apply {
        pinyinName = this@asDbModel.pinyin
        firstPinyin = ""
        searchStr = ""
        // The count of embedded contacts is 0 when the contact list is null.
        contactCount = this@asDbModel.contactList?.size ?: 0

        // 如果没有拼音，先构造
        if (pinyinName.isNullOrEmpty()) {
            pinyinName = PinyinConverter.convert(companyName)
        } else {
            // 小写转大写
            pinyinName = pinyinName!!.map { it.uppercase(Locale.getDefault()) }
        }

        // 生成首字母
        pinyinName?.let {
            if (it.isNotEmpty()) {
                firstPinyin = PinyinConverter.getFirstSpell(it)?.replace("-", "")
            }
        }
        // 全拼音
        wholePinYin = pinyinName?.joinToString("")

        // 统一生成搜索字符串
        searchStr = createSearchStr(
            name = companyName,
            pinyinName = pinyinName,
            wholePinYin = wholePinYin,
            firstPinyin = firstPinyin,
            email = null
        )
    }
}

fun Business.asDbModel(companyId: String): BusinessDbModel {
    // The first argument is passed by position and takes id; the remaining arguments are named.
    return BusinessDbModel(
        id,
        companyId = companyId,
        currency = currency.toEmptyIfNull(),
        currencyCode = currencyCode.toEmptyIfNull(),
        currencyName = currencyName.toEmptyIfNull(),
        dealAt = dealAt.toEmptyIfNull(),
        dealInfo = dealInfo.toEmptyIfNull(),
        estimate = estimate.toEmptyIfNull(),
        name = name.toEmptyIfNull(),
        number = number.toEmptyIfNull(),
        product = product.toEmptyIfNull(),
        remark = remark.toEmptyIfNull(),
        source = source.toEmptyIfNull(),
        sourceName = sourceName.toEmptyIfNull(),
        stage = stage,
        turnover = turnover.toEmptyIfNull()
    )
}

fun CustomerLabel.asDbCustomerLabel(companyId: String): CustomerLabelDbModel {
    return CustomerLabelDbModel(
        labelId = labelId,
        companyId = companyId,
        labelColor = labelColor.toEmptyIfNull(),
        labelCompanyCount = labelCompanyCount,
        labelContactCount = labelContactCount,
        labelCreateTime = labelCreateTime.toEmptyIfNull(),
        labelName = labelName.toEmptyIfNull(),
        labelType = labelType
    )
}

/**
 * Unlike asDbCustomerLabel, the string fields are passed through unchanged rather than via
 * toEmptyIfNull, and the row is keyed by contactId instead of companyId.
 */
fun CustomerLabel.asDbContactLabel(contactId: String): ContactLabelDbModel {
    return ContactLabelDbModel(
        labelId = labelId,
        contactId = contactId,
        labelColor = labelColor,
        labelCompanyCount = labelCompanyCount,
        labelContactCount = labelContactCount,
        labelCreateTime = labelCreateTime,
        labelName = labelName,
        labelType = labelType
    )
}

fun List<Customer>.asCustomerDbList(): List<CustomerDbModel> {
    return this.map {
        it.asDbModel()
    }
}

/**
 * Every contact gets the same companyId, and each one goes through its own pinyin and
 * search-string build.
 */
fun List<CustomerContact>.asCustomerContactDbList(companyId: String): List<CustomerContactDbModel> {
    return this.map {
        it.asDbModel(companyId = companyId)
    }
}

fun List<Business>.asBusinessDbList(companyId: String): List<BusinessDbModel> {
    return this.map {
        it.asDbModel(companyId = companyId)
    }
}

fun List<Manager>.asDbManagerList(companyId: String): List<ManagerDbModel> {
    return this.map {
        it.asDbModel(companyId = companyId)
    }
}

/**
 * The same CustomerLabel type maps to contact label rows here and to customer label rows below;
 * which one applies depends on the owner id the caller holds.
 */
fun List<CustomerLabel>.asDbContactLabelList(contactId: String): List<ContactLabelDbModel> {
    return this.map {
        it.asDbContactLabel(contactId = contactId)
    }
}

fun List<CustomerLabel>.asDbCustomerLabelList(companyId: String): List<CustomerLabelDbModel> {
    return this.map {
        it.asDbCustomerLabel(companyId = companyId)
    }
}
