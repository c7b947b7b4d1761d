/*
 * Holds one contact read by Gson, where only the first three fields have @SerializedName and are
 * nullable; the rest map by their own snake_case Kotlin names.
 */
package com.netease.android.flamingo.customer.business.model

import com.google.gson.annotations.SerializedName
import com.netease.android.core.model.BaseModel

data class ContactContent(
    @SerializedName("contact_id")
    val contactId: String?,
    @SerializedName("contact_name")
    val contactName: String?,
    @SerializedName("email")
    val email: String?,
    val telephones: List<String>,
    val whats_app: String,
    val label_list: List<String>,
    val decision_maker: Boolean,
    val main_contact: Boolean
) : BaseModel
