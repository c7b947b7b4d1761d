package com.netease.android.flamingo.customer.model.ui

import androidx.room.ColumnInfo
import androidx.room.Relation

import com.netease.android.core.model.BaseModel
import com.netease.android.flamingo.customer.model.db.ContactLabelDbModel
import com.netease.android.flamingo.customer.model.domain.SocialPlatform

/**
 * 客户联系人详情UI模型
 * @property mainContact Boolean 是否是主联系人
 */
data class CustomerContactDetailsUiModel(
    @ColumnInfo(name = "id")
    val contactId: String,
    @ColumnInfo(name = "company_id")
    val companyId: String,
    @ColumnInfo(name = "birthday")
    val birthday: String,
    @ColumnInfo(name = "contact_icon")
    val contactIcon: String,
    @ColumnInfo(name = "contact_name")
    val contactName: String,
    @ColumnInfo(name = "email")
    val email: String,
    @ColumnInfo(name = "gender")
    val gender: String,
    @ColumnInfo(name = "home_page")
    val homePage: String,
    @Relation(
        entity = ContactLabelDbModel::class,
        parentColumn = "id",
        entityColumn = "contact_id"
    )
    val labelList: List<ContactLabelUiModel>,
    @ColumnInfo(name = "job")
    val job: String,
    @ColumnInfo(name = "main_contact")
    val mainContact: Boolean,
    @ColumnInfo(name = "pictures")
    val pictures: List<String>,
    @ColumnInfo(name = "remark")
    val remark: String,
    @ColumnInfo(name = "social_platform")
    val socialPlatform: List<SocialPlatform>,
    @ColumnInfo(name = "telephones")
    val telephones: List<String>,
    @ColumnInfo(name = "whats_app")
    val whatsApp: String
) : BaseModel
