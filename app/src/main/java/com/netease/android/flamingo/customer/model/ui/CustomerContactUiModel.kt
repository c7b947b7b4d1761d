/*
 * Holds one customer contact row as Room reads it, plus in-memory list and highlight state. Room
 * fills the constructor from columns and sets the two pinyin vars afterwards, while the @Ignore
 * fields are never read from or written to the database. displayName falls back from contactName
 * to the email's local part.
 */
package com.netease.android.flamingo.customer.model.ui

import androidx.room.ColumnInfo
import androidx.room.Ignore

import com.netease.android.core.model.BaseModel
import com.netease.android.flamingo.common.EmailHelper
import com.netease.android.flamingo.common.export.ContactItemType
import com.netease.android.flamingo.common.util.IHighlight

/**
 * 客户联系人列表UI模型
 * @property firstPinyin String 联系人首字的拼音
 * @property pinyinName List<String> 联系人姓名的拼音集合
 */
data class CustomerContactUiModel(
    @ColumnInfo(name = "id")
    val contactId: String,
    @ColumnInfo(name = "company_id")
    val companyId: String,
    @ColumnInfo(name = "contact_icon")
    val avatarUrl: String,
    @ColumnInfo(name = "contact_name")
    val contactName: String,
    @ColumnInfo(name = "email")
    val email: String,
    @ColumnInfo(name = "remark")
    val remark: String,
) : BaseModel, ContactItemType, IHighlight {

    @ColumnInfo(name = "pinyin_name")
    override var pinyinName: List<String>? = null

    @ColumnInfo(name = "first_pinyin")
    override var firstPinyin: String? = null

    override val itemType: Int
        get() = 11

    @Ignore
    override var name: String? = contactName
    @Ignore
    override var order: Int? = null
    /**
     * This runs once at construction, when firstPinyin is still null, so it starts null. Had
     * firstPinyin been "zhang", it would be "hang", since substring(1) drops the first character.
     */
    @Ignore
    override var firstLetter: String? = firstPinyin?.substring(1)
    @Ignore
    override var grade: Int = 0
    @Ignore
    override var checked: Boolean = false
    @Ignore
    override var queryStart: Int = -1
    @Ignore
    override var queryEnd: Int = -1

    override fun hanzi(): String = contactName

    /**
     * An empty contactName gives the email local part instead, and "" when that is null.
     */
    fun displayName(): String {
        return contactName.ifEmpty { localPart ?: "" }
    }

    val localPart: String?
        get() = EmailHelper.getLocalPartFromEmailAddress(email)
}
