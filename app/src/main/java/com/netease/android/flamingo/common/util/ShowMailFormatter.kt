/*
 * Turns comma-separated recipient text into MailAddress objects and formats them for display.
 * fetchMailAddressList splits on commas, rejoins quoted names that the split cut apart, and parses
 * the result. It then trims a leading '-' and then '+' from each personal name. combineName joins
 * display names with '、', showing the current account as me; showReceivedPersonText puts the
 * suffix in front of that text, and makeOrgMailString joins only the addresses.
 */
package com.netease.android.flamingo.common.util

import com.netease.android.core.extension.getString
import com.netease.android.core.util.language.LanguageUtils
import com.netease.android.flamingo.common.R
import com.netease.android.flamingo.common.account.AccountManager
import com.netease.android.flamingo.common.model.MailAddress

/**
 * 格式化收件人信息
 */
fun fetchMailAddressList(mailString: String?): List<MailAddress> {

    // 使用','分割mailString成数组，过滤空字符串
    var mailArray: List<String>? = mailString?.split(",")?.toMutableList()?.filter { !it.isNullOrEmpty() }

    // 处理出现多个逗号的名字的时候会拆分的问题
    var mails = mutableListOf<String>()
    var sb: StringBuilder? = null
    var splitName = false
    mailArray?.forEach { s ->
        val count = s.count { it == '"' }
        // A piece with exactly one quote opens or closes a quoted name: for "Sales, East"
        // <a@x>,b@y the piece "Sales opens the buffer as "Sales, and the next piece East" <a@x>
        // closes it, so the whole name is added once.
        if (count == 1) {
            if (splitName) {
                sb?.append(s)
                mails.add(sb.toString())
                splitName = false
            } else {
                // start split
                splitName = true
                sb = StringBuilder().append(s).append(",")
            }
        } else {
            // If no closing quote follows, the buffered pieces are added one by one after the loop.
            if (splitName) {
                sb?.apply {
                    append(s)
                    append(",")
                }
            } else {
                // just add;
                mails.add(s)
            }
        }
    }

    if (splitName) {
        sb?.split(",")?.filter { it.isNotEmpty() }?.let { mails.addAll(it) }
    }

    val res = MailAddress.parse(mails)
    // The two checks run in order, so "-+Name" loses both marks but "+-Name" keeps its '-'.
    res.forEach {
        // 去掉名字开头的'-'
        if (it.personal?.firstOrNull() == '-') {
            it.personal = it.personal?.removePrefix("-")
        }

        // 去掉名字开头的'+'
        if (it.personal?.firstOrNull() == '+') {
            it.personal = it.personal?.removePrefix("+")
        }
    }
    return res
}

fun fetchMailAddressList(mailString: List<String>?): List<MailAddress> {
    val list = arrayListOf<MailAddress>()
    // Each string is parsed on its own and the results are concatenated in order; a null list
    // yields an empty list.
    mailString?.forEach {
        val res = fetchMailAddressList(it)
        if (res.isNotEmpty()) {
            list.addAll(res)
        }
    }

    return list
}

/**
 * 收件人的显示逻辑
 * 自己显示为'我'，其他人显示displayName，用'、'连接
 */
private fun combineName(mailList: List<MailAddress>?): String {

    var showString = ""
    if (mailList.isNullOrEmpty()) {
        return showString
    }

    // 遍历名字信息:
    // 1. 自己的地址替换为'我'
    // 2. 名字不为空且已有显示内容时用'、'拼接；尚无显示内容时直接用该名字，空名字不覆盖已有内容
    mailList.forEach {
        // Example in English: self, then a blank name, then Sales gives "me、Sales"; the blank name
        // neither adds a separator nor replaces existing text.
        var showName = if (AccountManager.getEmail() == it.address) {
            if (LanguageUtils.isEnglishLocal()) {
                "me"
            } else {
                getString(R.string.core__t_me)
            }
        } else {
            it.displayName
        }

        showString = if (!showName?.trim().isNullOrEmpty() && showString.isNotBlank()) {
            "$showString、$showName"
        } else if (showString.isNotBlank()) {
            showString
        } else {
            showName ?: ""
        }
    }

    return showString
}

fun showReceivedPersonText(
    mailList: List<MailAddress>?,
    suffix: String = getString(R.string.common__s_to)
): String {

    var showString = combineName(mailList)
    // An empty name string is returned as is, without the suffix.
    if (showString.isNotEmpty()) {
        showString = if (suffix.isEmpty()) {
            showString
        } else {
            "${suffix}${showString}"
        }
    }
    return showString
}

fun makeOrgMailString(mailAddressList: List<MailAddress>): String {
    val buidler = StringBuilder()
    mailAddressList.forEachIndexed { index, it ->

        // append 邮箱地址
        buidler.append(it.address)

        // 分隔','
        if (index != mailAddressList.size - 1) {
            // A comma goes between addresses only, so an empty list gives an empty string.
            buidler.append(',')
        }
    }

    return buidler.toString()
}

fun combineMailAddress(mailList: List<MailAddress>): String {

    return combineName(mailList)
}

fun combineMailAddress(mailString: String?): String {

    return combineName(fetchMailAddressList(mailString))
}
