/*
 * Represents one manager as Gson decodes it, and id is the only non-null field.
 */
package com.netease.android.flamingo.customer.model.domain

import com.google.gson.annotations.SerializedName
import com.netease.android.core.model.BaseModel

/**
 * managerName and name come from two separate JSON keys and are stored independently of each
 * other.
 */
data class Manager(
    @SerializedName("id")
    val id: String,
    @SerializedName("email")
    val email: String?,
    @SerializedName("lastMailTime")
    val lastMailTime: Long?,
    @SerializedName("manager_name")
    val managerName: String?,
    @SerializedName("name")
    val name: String?
): BaseModel
