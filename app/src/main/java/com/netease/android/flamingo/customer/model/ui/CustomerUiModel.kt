/*
 * Represents a company as a list item and a search-highlight target. Fields marked @ColumnInfo are
 * read from the database, while @Ignore fields hold in-memory state: selection, ordering and the
 * matched query range.
 */
package com.netease.android.flamingo.customer.model.ui

import androidx.room.ColumnInfo
import androidx.room.Ignore

import com.netease.android.core.model.BaseModel
import com.netease.android.flamingo.common.export.ContactItemType
import com.netease.android.flamingo.common.util.IHighlight

data class CustomerUiModel(
    @ColumnInfo(name = "id")
    val companyId: String,
    @ColumnInfo(name = "area")
    val area: String,
    @ColumnInfo(name = "company_domain")
    val companyDomain: String,
    @ColumnInfo(name = "company_level_name")
    val companyLevelName: String,
    @ColumnInfo(name = "company_logo")
    val companyLogo: String,
    @ColumnInfo(name = "company_name")
    val companyName: String,
    @ColumnInfo(name = "last_mail_time")
    val lastMailTime: Long,
    @ColumnInfo(name = "website")
    val website: String,
    @ColumnInfo(name = "contact_count")
    val contactCount: Int = 0,
) : BaseModel, ContactItemType, IHighlight {
    /**
     * Room ignores this field, so it is false on every freshly loaded object.
     */
    @Ignore
    override var checked: Boolean = false

    @Ignore
    override var grade: Int = 0

    @Ignore
    override var order: Int? = null

    /**
     * Copied from companyName at construction.
     */
    @Ignore
    override var name: String? = companyName

    @ColumnInfo(name = "first_pinyin")
    override var firstPinyin: String? = null

    /**
     * Evaluated once, from firstPinyin's value at that moment; substring(1) drops the first
     * character, so "abc" gives "bc".
     */
    @Ignore
    override var firstLetter: String? = firstPinyin?.substring(1)

    @ColumnInfo(name = "pinyin_name")
    override var pinyinName: List<String>? = null

    /**
     * Both bounds start at -1, which is outside any valid string index.
     */
    @Ignore
    override var queryStart: Int = -1

    @Ignore
    override var queryEnd: Int = -1

    override val itemType: Int
        get() = 10

    override fun hanzi(): String {
        return companyName
    }
}
