/*
 * Defines the Room row for a contact, with indexed name, pinyin, email list, uid and personal
 * columns, plus unstored in-memory fields. The HZ interface gets the name as the Chinese text to
 * convert to pinyin, and equality looks only at name and email list.
 */
package com.netease.android.flamingo.mail.data.db.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.Index
import androidx.room.PrimaryKey
import com.netease.android.core.model.BaseModel
import com.netease.android.core.pinyin.HZ
import com.netease.android.flamingo.mail.contact.ContactItemType

/**
 * 联系人表(Human)
 */
@Entity(
    tableName = "contact",
    indices = [
        Index("pinyin_name"),
        Index("first_pinyin"),
        Index("personal"),
        Index("email_list"),
        Index("name"),
        Index("uid")
    ]
)
data class Contact(
    @PrimaryKey(autoGenerate = true) val id: Long,
    val name: String?,
    @ColumnInfo(name = "local_part") val localPart: String?,
    @ColumnInfo(name = "email_list") val emailList: List<String>,
    @ColumnInfo(name = "phone_list") val phoneList: List<String>,
    val uid: String?,
    val remark: String?,
    val personal: Boolean = false              // 是否为个人设置的联系人
) : BaseModel, ContactItemType, HZ {

    /**
     * Ignored by Room, so selection and match offsets return to their defaults each time a row is
     * loaded.
     */
    @Ignore
    override var checked: Boolean = false

    @ColumnInfo(name = "pinyin_name")
    var pinyinName: List<String>? = null

    @ColumnInfo(name = "first_pinyin")
    var firstPinyin: String? = null

    var path: String? = null

    @Ignore
    var sort: Int = 0

    var firstLetter: String = "#"   // 首字母,默认为#

    @Ignore
    var queryStart: Int = -1  // 检索词匹配的起始位置

    @Ignore
    var queryEnd: Int = -1    // 检索词匹配的结束位置

    /**
     * Returns 1 so mixed lists can tell contacts apart from Organization rows, which return 0.
     */
    override fun getItemType(): Int = 1

    /**
     * Throws NoSuchElementException when emailList is empty, so callers need at least one address.
     */
    fun email(): String = emailList.first()

    fun multiEmail(): Boolean = emailList.size > 1

    fun displayName() = name ?: localPart

    /**
     * Sums the syllable lengths, e.g. ["zhang", "san"] gives 8; a null list gives 0.
     */
    fun pinyinLength(): Int {
        var size = 0
        pinyinName?.forEach { py -> size += py.length }
        return size
    }

    override fun hanzi(): String {
        return name ?: ""
    }

    /**
     * Joins the syllables with no separator, e.g. ["zhang", "san"] gives "zhangsan".
     */
    fun pinyinStr(): String {
        var pinyinStr = ""
        pinyinName?.forEach { py -> pinyinStr += py }
        return pinyinStr
    }

    // 仅按 name 和 emailList 判断相等
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != Contact::class.java) return false
        other as Contact
        if (name != other.name) { return false }
        if (emailList != other.emailList) { return false }
        return true
    }

    /**
     * Hashes the same two fields that equals compares, so equal contacts always share a hash code.
     */
    override fun hashCode(): Int {
        var result = name?.hashCode() ?: 0
        result = 31 * result + (emailList.hashCode())
        return result
    }
}
