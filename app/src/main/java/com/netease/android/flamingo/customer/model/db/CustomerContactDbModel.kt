/*
 * Room table of contacts belonging to a customer, each row tied to a parent customer row.
 * Constructor columns hold profile data, and body properties hold pinyin forms and the search
 * string indexed by the FTS table.
 */
package com.netease.android.flamingo.customer.model.db

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import com.netease.android.core.model.BaseModel
import com.netease.android.flamingo.customer.model.domain.SocialPlatform

/**
 * The primary key pairs id with company_id, but the unique index on id alone lets a contact id
 * appear under only one company. Deleting a CustomerDbModel row cascades to its contacts.
 */
@Entity(
    tableName = "customer_contact",
    primaryKeys = ["id", "company_id"],
    foreignKeys = [ForeignKey(
        entity = CustomerDbModel::class,
        parentColumns = ["id"],
        childColumns = ["company_id"],
        onDelete = ForeignKey.CASCADE
    )],
    indices = [Index(value = ["id"], unique = true), Index(value = ["company_id"])]
)
data class CustomerContactDbModel(
    @ColumnInfo(name = "id") val contactId: String,
    @ColumnInfo(name = "company_id") val companyId: String,
    @ColumnInfo(name = "birthday") val birthday: String,
    @ColumnInfo(name = "contact_icon") val contactIcon: String,
    @ColumnInfo(name = "contact_name") val contactName: String,
    @ColumnInfo(name = "email") val email: String,
    @ColumnInfo(name = "gender") val gender: String,
    @ColumnInfo(name = "home_page") val homePage: String,
    @ColumnInfo(name = "job") val job: String,
    @ColumnInfo(name = "main_contact") val mainContact: Boolean?,
    @ColumnInfo(name = "pictures") val pictures: List<String>,
    @ColumnInfo(name = "remark") val remark: String,
    @ColumnInfo(name = "social_platform") val socialPlatform: List<SocialPlatform>,
    @ColumnInfo(name = "telephones") val telephones: List<String>,
    @ColumnInfo(name = "whats_app") val whatsApp: String
) : BaseModel {
    /**
     * These body properties are assigned after construction, and they are left out of the data
     * class's equals, hashCode and copy.
     */
    @ColumnInfo(name = "whole_pinyin")
    var wholePinYin: String? = null

    @ColumnInfo(name = "first_pinyin")
    var firstPinyin: String? = null

    @ColumnInfo(name = "pinyin_name")
    var pinyinName: List<String>? = null

    @ColumnInfo(name = "search_str")
    var searchStr: String? = null
}
