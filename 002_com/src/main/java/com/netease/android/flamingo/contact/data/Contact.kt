package com.netease.android.flamingo.contact.data

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import com.netease.android.core.extension.startWithHanzi
import com.netease.android.core.model.BaseModel
import com.netease.android.core.pinyin.HZ
import java.util.Locale

/**
 * With a composite key, one qiye_account_id can have one row per unit_id.
 */
@Entity(
    tableName = "contact",
    primaryKeys = ["qiye_account_id", "unit_id"],
    indices = [
        Index("pinyin_name"),
        Index(value = ["first_pinyin"]),
        Index(value = ["personal"]),
        Index(value = ["unit_id"]),
        Index(value = ["show_code"])
    ]
)
data class Contact(
    @ColumnInfo(name = "qiye_account_id")
    val qiyeAccountId: String,
    @ColumnInfo(name = "unit_id")
    var unitId: String,
    @ColumnInfo(name = "name")
    val name: String?,
    @ColumnInfo(name = "local_part")
    val localPart: String,
    @ColumnInfo(name = "main_email")
    val mainEmail: String,
    @ColumnInfo(name = "email_list")
    val emailList: List<String>,
    @ColumnInfo(name = "avatar")
    val avatar: String? = null,
    @ColumnInfo(name = "decorate_url")
    var decorateUrl: String? = null,
    @ColumnInfo(name = "phone_list")
    val phoneList: List<String>? = null,
    @ColumnInfo(name = "fax_list")
    val faxList: List<String>? = null,
    @ColumnInfo(name = "tel_list")
    val telList: List<String>? = null,
    @ColumnInfo(name = "qiye_account_rank")
    val qiyeAccountRank: Int? = null,
    @ColumnInfo(name = "org_id")
    val orgId: String? = null,
    @ColumnInfo(name = "job")
    val job: String? = null,
    @ColumnInfo(name = "remark")
    val remark: String? = null,
    @ColumnInfo(name = "state")
    val state: String? = null,
    @ColumnInfo(name = "status")
    val status: Int? = null,
    @ColumnInfo(name = "type")
    var type: Int? = null,
    @ColumnInfo(name = "addr_visible")
    val addrVisible: Int? = null,
    @ColumnInfo(name = "yunxin_account_id")
    val yunxinAccountId: String? = null,
    @ColumnInfo(name = "gender")
    val gender: String? = null,
    @ColumnInfo(name = "personal")
    val personal: Boolean = true,
    @ColumnInfo(name = "unit_list")
    val unitList: List<List<OrganizationDomainModel>>? = null,
    @ColumnInfo(name = "enable_im")
    var enableIm: Boolean = false,
    @ColumnInfo(name = "show_code")
    var showCode: Int? = 0,
    @ColumnInfo(name = "pinyin_name")
    var pinyinName: List<String>? = null,
    @ColumnInfo(name = "first_pinyin")
    var firstPinyin: String? = null,
    @ColumnInfo(name = "first_letter")
    var firstLetter: String = "#",
    @ColumnInfo(name = "search_Str")
    var searchStr: String = "",
    @ColumnInfo(name = "priority")
    var priority: String,
    @ColumnInfo(name = "whole_pinyin")
    var wholePinYin: String? = null,
    @ColumnInfo(name = "sort_type")
    var sortType: Int = 4,
    @ColumnInfo(name = "rank")
    var rank: Int = 0,
    @ColumnInfo(name = "display_email")
    var displayEmail: String? = null
) : BaseModel, HZ {


    // Hashes the same single field that equals compares, so equal contacts always share a hash
    // code.
    override fun hashCode(): Int {
        return emailList.hashCode()
    }

    // Equality looks only at emailList. Two rows with the same email list but different unit_id or
    // name compare equal, so sets and distinct() keep just one of them.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Null and objects of any other class are never equal.
        if (javaClass != other?.javaClass) return false

        other as Contact
        if (emailList != other.emailList) return false
        return true
    }

    // Supplies the name, possibly null, as the text for HZ's pinyin handling.
    override fun hanzi() = name

    override fun toString() =
        "Contact(qiyeAccountId=$qiyeAccountId, unitId=$unitId, name=$name, localPart=$localPart, mainEmail=$mainEmail, emailList=$emailList, avatar=$avatar, decorateUrl=$decorateUrl, phoneList=$phoneList, faxList=$faxList, telList=$telList, qiyeAccountRank=$qiyeAccountRank, orgId=$orgId, job=$job, remark=$remark, state=$state, status=$status, type=$type, addrVisible=$addrVisible, yunxinAccountId=$yunxinAccountId, gender=$gender, personal=$personal, unitList=$unitList, enableIm=$enableIm, showCode=$showCode, pinyinName=$pinyinName, firstPinyin=$firstPinyin, firstLetter=$firstLetter, searchStr=$searchStr, priority=$priority, wholePinYin=$wholePinYin, sortType=$sortType, rank=$rank, displayEmail=$displayEmail)"

    /**
     * Joined pinyin of the name; lower case for names starting with a Chinese character, upper case otherwise.
     */
    fun sortPinyinStr(): String? {
        // Concatenates syllables in order, e.g. ["zhang", "san"] gives "zhangsan". A null
        // pinyinName gives "".
        val charString = pinyinName?.fold("") { acc: String, s: String ->
            acc + s
        } ?: ""
        // A null name takes the upper-case branch.
        return if (name != null && name.startWithHanzi()) {
            // Casing follows the device's default locale, so the same name can produce different
            // strings on different locales.
            charString.lowercase(Locale.getDefault())
        } else {
            charString.uppercase(Locale.getDefault())
        }
    }
}
