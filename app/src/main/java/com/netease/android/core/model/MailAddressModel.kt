/*
 * Data holder for one mail recipient, pairing a display name with an address.
 */
package com.netease.android.core.model

/**
 * email的收件人信息
 */
data class MailAddressModel(
        var personal: String, // 收件人name信息
        var address: String  // 收件人邮件地址信息
) : BaseModel {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (MailAddressModel::class.java != other?.javaClass) return false

        other as MailAddressModel

        // Only the address counts, so the same address under two names compares equal and hashes
        // alike.
        return address == other.address
    }

    override fun hashCode(): Int {
        return address.hashCode()
    }

    override fun toString(): String {
        return "MailAddressModel(personal=$personal, address=$address)"
    }

}
