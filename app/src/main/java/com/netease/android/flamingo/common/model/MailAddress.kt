/*
 * Holds one mail address with an optional personal name and display flags. It parses header-style
 * strings into this form, formats the address for display, composing and HTML, and carries it
 * through Parcels. displayName feeds displayText, searchIncludeText and getFormattedAddress.
 * Identity rests on address alone.
 */
package com.netease.android.flamingo.common.model

import android.os.Parcel
import android.os.Parcelable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import androidx.annotation.Keep
import com.netease.android.core.AppContext
import com.netease.android.core.model.BaseModel
import com.netease.android.flamingo.common.EmailHelper
import com.netease.android.flamingo.common.R
import com.netease.android.flamingo.common.account.AccountManager

/**
 *  邮件地址
 *  @param showFullAddress 是否显示完整地址
 *  @param isStranger 是否是陌生人
 *  @param inAddressBook 是否在通讯录中
 *  @param valid 地址是否合法
 */
@Keep
data class MailAddress(
    var personal: String?,
    var address: String,
    var valid: Boolean = false,
    var showFullAddress: Boolean = false,
    var isStranger: Boolean = false,
    var inAddressBook: Boolean = false,
) : BaseModel, Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MailAddress> = Creator()

        /**
         * Null or empty input gives an empty list. Null entries are dropped, so the result can be
         * shorter than the input.
         */
        fun parse(address: List<String?>?): List<MailAddress> {
            if (address.isNullOrEmpty()) {
                return listOf()
            }
            return address
                .filterNotNull()
                .map {
                    parseAddress(it)
                }
        }

        fun parseAddress(origin: String): MailAddress {
            return try {
                val addressStr = origin.replace("\"", "")
                val startIndex: Int = addressStr.indexOf("<")
                val lastIndex: Int = addressStr.indexOf(">")
                // If '>' comes before '<', substring throws and the catch falls back to the
                // origin. Input that starts with '<' gives an empty personal name, not a null one.
                if (startIndex != -1 && lastIndex != -1) {
                    MailAddress(personal = addressStr.substring(0, startIndex).trim(),
                        address = addressStr.substring(startIndex + 1, lastIndex))
                } else {
                    MailAddress(personal = null, address = origin)
                }
            } catch (e: Exception) {
                MailAddress(personal = null, address = origin)
            }
        }
    }

    /**
     * 该部分非必选，部分邮件协议没有提供。如无，则用邮件地址的用户名部分代替。
     */
    val displayName: String?
        get() {
            // showFullAddress takes priority. Otherwise a null or empty personal falls back to the
            // local part, and to the whole address if that part is null.
            if (showFullAddress) {
                return address
            }
            return if (TextUtils.isEmpty(personal)) {
                localPart ?: address
            } else personal
        }

    val displayText: String
        get() = "${displayName}($address)"

    val localPart: String?
        get() = EmailHelper.getLocalPartFromEmailAddress(address)

    fun getFormattedAddress(): SpannableStringBuilder {
        val name = when {
            // An address that matches the active account or one of its aliases shows the localized
            // "mine" label instead of the name.
            AccountManager.isCurrentActiveUserEmailOrAliasEmail(address) ->
                AppContext.getString(R.string.common__s_mine)
            else -> displayName ?: ""
        }
        val emailText = " $address"
        val builder = SpannableStringBuilder()
            .append(name)
            .append(emailText)
        val colorSpan =
            ForegroundColorSpan(AppContext.getColor(R.color.color_text_5))
        val colorSpan2 = ForegroundColorSpan(
            AppContext.getColor(R.color.color_text_3))
        // The first color covers only the name. The second covers the leading space and the
        // address. With an empty name, the first span is empty.
        builder.setSpan(colorSpan, 0, name.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
        builder.setSpan(colorSpan2, name.length, builder.length,
            Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
        return builder
    }

    fun isValid(): Boolean {
        return valid
    }

    /**
     * Only address is compared, so copies that differ in personal name or flags are equal and
     * share a hashCode.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        val one = other as MailAddress
        if (this.address != one.address) return false
        return true
    }

    override fun hashCode(): Int {
        return address.hashCode()
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The field order here must match Creator.createFromParcel exactly. Booleans travel as the
     * ints 1 and 0.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(personal)
        out.writeString(address)
        out.writeInt(if (valid) 1 else 0)
        out.writeInt(if (showFullAddress) 1 else 0)
        out.writeInt(if (isStranger) 1 else 0)
        out.writeInt(if (inAddressBook) 1 else 0)
    }

    /**
     * 发起回话时，需要使用<>将邮箱地址和个人名称括起来。
     */
    fun toComposeAddress(): String {
        if (this.personal.isNullOrEmpty()) {
            return this.address
        }
        return "\"$personal\" <$address>"
    }

    /**
     * 生成显示在详情页面的邮箱
     */
    fun toFromViewStyle(): String {
        return if (personal.isNullOrEmpty()) address else personal + "<" + address + ">"
    }

    fun toHtmlDisplay(): String {
        // Both the shown name and the mailto address are HTML-escaped before they go into the
        // markup.
        val addr = TextUtils.htmlEncode(if (personal.isNullOrEmpty()) address.toString() else personal.toString())
        val encodedAddress = TextUtils.htmlEncode(address)
        return addr + " " + "<" + "<a style=\"color: #4C6AFF\"; href=\"mailto:${encodedAddress}\"> " + encodedAddress + "</a>" + ">"
    }

    val searchIncludeText: String
        get() = "$displayName  $address"

    override fun toString(): String {
        return "MailAddress(personal=${personal}, address=${address}, valid=${valid}, " +
                "showFullAddress=${showFullAddress}, isStranger=$isStranger, inAddressBook=$inAddressBook)"
    }

    class Creator : Parcelable.Creator<MailAddress> {
        override fun createFromParcel(parcel: Parcel): MailAddress {
            // Reads fields in writeToParcel's order. The !! holds because address is a non-null
            // String when it is written.
            return MailAddress(
                personal = parcel.readString(),
                address = parcel.readString()!!,
                valid = parcel.readInt() != 0,
                showFullAddress = parcel.readInt() != 0,
                isStranger = parcel.readInt() != 0,
                inAddressBook = parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<MailAddress?> {
            return arrayOfNulls(size)
        }
    }
}
