/*
 * Holds an email address with an optional display name, parsed from text like Name <addr> and
 * turned back into display or compose strings. parse splits on the last angle brackets, and
 * parseList applies it to each non-null entry.
 */
package com.netease.android.flamingo.mail.util

import android.text.TextUtils
import com.netease.android.flamingo.common.EmailHelper
import com.netease.android.core.model.BaseModel
import com.netease.android.flamingo.common.account.AccountManager

data class MailAddress(
    var personal: String?,
    var address: String
) : BaseModel {

    /**
     * This is declared in the body, so it is left out of data-class equals, hashCode and copy.
     */
    var valid = false

    companion object {

        fun parseList(addressList: List<String?>?): List<MailAddress> {
            if (addressList == null || addressList.isEmpty()) {
                return emptyList()
            }

            val mailAddressList = ArrayList<MailAddress>(addressList.size)
            for (addressText in addressList) {
                if (addressText != null) {
                    mailAddressList.add(parse(addressText))
                }
            }
            return mailAddressList
        }

        fun parse(addressText: String): MailAddress {
            return try {
                val cleanAddress = addressText.replace("\"", "")
                val leftBracket = cleanAddress.lastIndexOf("<")
                val rightBracket = cleanAddress.lastIndexOf(">")

                // 尝试提取 personal 和 address
                if (leftBracket != -1 && rightBracket != -1)
                    MailAddress(
                        cleanAddress.substring(0, leftBracket), cleanAddress.substring(leftBracket + 1, rightBracket)
                    )
                else MailAddress(null, addressText)
            } catch (e: Exception) {
                MailAddress(null, addressText)
            }
        }
    }

    fun getDisplayName(): String? {
        if (!TextUtils.isEmpty(personal)) {
            return personal
        }
        val localPart = getLocalPart()
        return localPart ?: address
    }

    fun getLocalPart(): String? {
        return EmailHelper.getLocalPartFromEmailAddress(address)
    }

    fun isValid(): Boolean {
        return valid
    }

    fun getFormattedAddress(): String {
        return if (AccountManager.isCurrentAccount(address)) {
            "我 ($address)"
        } else {
            "${getDisplayName() ?: ""} ($address)"
        }
    }

    fun toComposeAddress(): String {
        return if (personal.isNullOrEmpty()) address else "$personal <$address>"
    }
}
