/*
 * A Gson-mapped tree node: a phone area number, a value and its English form, with nested child
 * nodes.
 */
package com.netease.android.flamingo.customer.business.cardcase

import com.google.gson.annotations.SerializedName

data class Code(

    @SerializedName("areaPhoneNumber")
    var areaPhoneNumber: String,

    @SerializedName("value")
    var value: String,

    @SerializedName("valueEn")
    var valueEn: String,

    @SerializedName("children")
    var children: List<Code>,

)
