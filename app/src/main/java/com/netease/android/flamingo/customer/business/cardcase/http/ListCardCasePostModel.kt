/*
 * Request body for listCardCase, where pageNo and pageSize are required and the other fields stay
 * null unless set.
 */
package com.netease.android.flamingo.customer.business.cardcase.http

import com.google.gson.annotations.SerializedName
import com.netease.android.core.model.BaseModel

data class ListCardCasePostModel(
    @SerializedName("changeCustomer")
    var changeCustomer: Boolean? = null,
    @SerializedName("pageNo")
    var pageNo: Int,
    @SerializedName("pageSize")
    var pageSize: Int,
) : BaseModel {

    /**
     * Declared outside the constructor, so copy, equals and hashCode ignore it; Gson leaves it out
     * when null.
     */
    @SerializedName("keyword")
    var keyword: String? = null

}
