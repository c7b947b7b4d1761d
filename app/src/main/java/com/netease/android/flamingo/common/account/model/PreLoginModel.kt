/*
 * Carries the values of a pre-login response as nullable fields, which Gson fills by JSON key: sid
 * and verify_code land in tempSid and verifyCode, and the other fields match their own names.
 * Hand-written equals and hashCode compare every field, so instances match only when all eight
 * agree.
 */
package com.netease.android.flamingo.common.account.model

import com.google.gson.annotations.SerializedName
import com.netease.android.core.model.BaseModel

/**
 * node and tempSid are var and both feed hashCode, so changing either while an instance is a
 * HashMap key or HashSet member leaves it in the wrong bucket.
 */
data class PreLoginModel(

    val rand: String?,

    val pubid: String?,

    val modulus: String?,

    val exponent: String?,

    var node: String?,

    val sys: String?,

    @SerializedName("sid")
    var tempSid: String?,

    @SerializedName("verify_code")
    var verifyCode: Boolean?
): BaseModel {

    override fun toString(): String {
        return "PreLoginModel(rand=$rand, pubid=$pubid, modulus=$modulus, exponent=$exponent, node=$node, sys=$sys, tempSid=$tempSid, verifyCode=$verifyCode)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PreLoginModel) return false

        if (rand != other.rand) return false
        if (pubid != other.pubid) return false
        if (modulus != other.modulus) return false
        if (exponent != other.exponent) return false
        if (node != other.node) return false
        if (sys != other.sys) return false
        if (tempSid != other.tempSid) return false
        if (verifyCode != other.verifyCode) return false

        return true
    }

    override fun hashCode(): Int {
        // A null field adds 0. Each later step multiplies the running value by 31 before adding
        // the next hash, so rand hash 5 followed by a null pubid gives 155.
        var result = rand?.hashCode() ?: 0
        result = 31 * result + (pubid?.hashCode() ?: 0)
        result = 31 * result + (modulus?.hashCode() ?: 0)
        result = 31 * result + (exponent?.hashCode() ?: 0)
        result = 31 * result + (node?.hashCode() ?: 0)
        result = 31 * result + (sys?.hashCode() ?: 0)
        result = 31 * result + (tempSid?.hashCode() ?: 0)
        result = 31 * result + (verifyCode?.hashCode() ?: 0)
        return result
    }

}
