/*
 * Holds one customer contact as Gson decodes it from JSON, with each property bound to a
 * snake_case key through @SerializedName. Only contactId is declared non-null. Every other field
 * may be null, including the label, social platform, telephone, picture and pinyin lists, so
 * callers must handle absent values.
 */
package com.netease.android.flamingo.customer.model.domain

import com.google.gson.annotations.SerializedName
import com.netease.android.core.model.BaseModel

/**
 * As a data class, equals, hashCode and copy cover all sixteen properties, including the nested
 * lists.
 */
data class CustomerContact(
    @SerializedName("birthday")
    val birthday: String?,
    @SerializedName("contact_icon")
    val contactIcon: String?,
    @SerializedName("contact_id")
    val contactId: String,
    @SerializedName("contact_name")
    val contactName: String?,
    @SerializedName("email")
    val email: String?,
    @SerializedName("gender")
    val gender: String?,
    @SerializedName("home_page")
    val homePage: String?,
    @SerializedName("job")
    val job: String?,
    @SerializedName("label_list")
    val labelList: List<CustomerLabel>?,
    @SerializedName("main_contact")
    val mainContact: Boolean?,
    @SerializedName("pictures")
    val pictures: List<String>?,
    @SerializedName("remark")
    val remark: String?,
    @SerializedName("social_platform")
    val socialPlatform: List<SocialPlatform>?,
    @SerializedName("telephones")
    val telephones: List<String>?,
    @SerializedName("whats_app")
    val whatsApp: String?,
    @SerializedName("pinyin")
    val pinyin: List<String>?
): BaseModel
