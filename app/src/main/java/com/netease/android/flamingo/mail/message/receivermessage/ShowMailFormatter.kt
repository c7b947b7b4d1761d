/*
 * Parses comma-separated address strings into MailAddress objects and joins their display names
 * into one line of text. The string overload of fetchMailAddressList splits on commas, re-joins
 * quoted names that the split broke apart, and strips a leading '-' or '+' from each name. The
 * list overload merges those results. combineName separates names with '、' and shows the current
 * account as the localized "me"; the other functions add a "to" prefix or expose the plain join.
 */
package com.netease.android.flamingo.mail.message.receivermessage

import com.netease.android.core.extension.getString
import com.netease.android.flamingo.common.account.AccountManager
import com.netease.android.flamingo.common.account.SettingHelper
import com.netease.android.flamingo.common.model.MailAddress
import com.netease.android.flamingo.mail.R
import com.netease.android.flamingo.mail.data.model.MessageListModel

fun fetchMailAddressList(addressTextList: List<String>?): List<MailAddress> {
    val mailAddrList = mutableListOf<MailAddress>()
    addressTextList?.forEach {
        val mailAddress = fetchMailAddressList(it)
        if (mailAddress.isNotEmpty()) {
            mailAddrList.addAll(mailAddress)
        }
    }
    return mailAddrList
}
fun fetchMailAddressList(addressText: String?): List<MailAddress> {
    // Empty pieces from doubled or trailing commas are dropped; a null input leaves toList empty.
    val parsedList = addressText?.split(",")?.toMutableList()?.filter { it.isNotEmpty() }

    val toList = mutableListOf<String>()
    var quoteLeftFlag = false
    var combineString: StringBuilder? = null
    // Re-join pieces of a quoted display name that contained a comma
    parsedList?.forEach {
        val quoteNum = it.count { it == '"' }
        if (quoteNum == 1) {
            if (!quoteLeftFlag) {
                //left
                combineString = StringBuilder(it).append(",")
                quoteLeftFlag = true
            } else {
                combineString?.append(it)
                toList.add(combineString.toString())
                quoteLeftFlag = false
            }
        } else {
            if (quoteLeftFlag) {
                combineString?.append(it)?.append(",")
            } else {
                toList.add(it)
            }
        }
    }
    val mailAddressList = MailAddress.parse(toList)
    mailAddressList.forEach {
        // One leading '-' is removed and then one leading '+'. So "-+Ann" becomes "Ann", but
        // "+-Ann" becomes "-Ann".
        if (it.personal?.firstOrNull() == '-') {
            it.personal = it.personal?.removePrefix("-")
        }
        if (it.personal?.firstOrNull() == '+') {
            it.personal = it.personal?.removePrefix("+")
        }
    }
    return mailAddressList
}

private fun combineName(list: List<MailAddress>?): String {
    var showText = ""
    list?.forEach {
        val nameText =
            if (AccountManager.getEmail() == it.address) getString(R.string.t_me) else it.displayName
        val trim = nameText?.trim()
        // While the text is still blank, each name replaces it. After that, blank names are
        // skipped and others are appended after '、', so "Ann", " ", "Bob" gives "Ann、Bob".
        if (showText.isBlank()) {
            showText = nameText ?: ""
        } else if (!trim.isNullOrEmpty()) {
            showText += "、$nameText"
        }
    }
    return showText
}
fun showReceivedPersonText(list: List<MailAddress>?): String {
    var showText = combineName(list)
    // The prefix is added only when there is at least one name, so a null or empty list returns an
    // empty string.
    if(showText.isNotEmpty()){
        showText =getString(R.string.mail__s_to) + showText
    }
    return showText
}

fun combineMailAddress(addressText: String?): String {
    return combineName(fetchMailAddressList(addressText))
}

fun combineMailAddress(mailList: List<MailAddress>): String {
    return combineName(mailList)
}
