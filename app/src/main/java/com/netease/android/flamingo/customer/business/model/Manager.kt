/*
 * Holds one manager record parsed by Gson, keeping manager_name and name as separate fields; every
 * field is nullable, so missing keys stay null.
 */
package com.netease.android.flamingo.customer.business.model

import com.google.gson.annotations.SerializedName
import com.netease.android.core.model.BaseModel

data class Manager(
        @SerializedName("email")
        val email: String?,
        @SerializedName("id")
        val id: String?,
        @SerializedName("lastMailTime")
        val lastMailTime: Int?,
        @SerializedName("manager_name")
        val managerName: String?,
        @SerializedName("name")
        val name: String?,
) : BaseModel
