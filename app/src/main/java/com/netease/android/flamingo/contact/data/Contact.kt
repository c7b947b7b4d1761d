/*
 * Defines the Room row for one contact, keyed by account id plus unit id, holding names, emails,
 * phone lists and precomputed pinyin columns used for sorting and search. Contact feeds its name
 * to the HZ interface and turns the stored pinyin segments into a sort key. The extension
 * createSearchStr builds the text stored in the searchStr column from pinyinName, showCode, name,
 * emailList and displayEmail, so those fields must be set before it runs. The wholePinYin it uses
 * comes in as an argument, not from the field.
 */
package com.netease.android.flamingo.contact.data

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.Index
import com.netease.android.core.extension.startWithHanzi
import com.netease.android.core.model.BaseModel
import com.netease.android.core.pinyin.HZ
import java.util.Locale
import com.netease.android.core.extension.containsHanzi
import com.netease.android.core.pinyin.PinyinConverter
import com.netease.android.flamingo.common.EmailHelper
import com.netease.android.flamingo.common.export.ContactItemType

/**
 * The composite key lets the same account appear once per unit, so one person in two units gives
 * two rows.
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
) : BaseModel, HZ, ContactItemType {

    // The three @Ignore fields are not stored, so after a load from the database they hold their
    // defaults again.
    @Ignore
    override var order: Int? = null

    @Ignore
    override val itemType: Int = ContactItemType.TYPE_CONTACT

    @Ignore
    override var checked: Boolean = false

    // Throws NoSuchElementException when emailList is empty.
    fun email(): String = emailList.first()

    // Equality and hash use only emailList, so two rows for the same emails in different units
    // compare equal and collapse in sets or distinct(); the two methods must change together.
    override fun hashCode(): Int {
        return emailList.hashCode()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as Contact
        if (emailList != other.emailList) return false
        return true
    }

    // A null name gives the empty string as the hanzi source.
    override fun hanzi() = name ?: ""

    override fun toString() =
        "Contact(qiyeAccountId=$qiyeAccountId, unitId=$unitId, name=$name, localPart=$localPart, mainEmail=$mainEmail, emailList=$emailList, avatar=$avatar, decorateUrl=$decorateUrl, phoneList=$phoneList, faxList=$faxList, telList=$telList, qiyeAccountRank=$qiyeAccountRank, orgId=$orgId, job=$job, remark=$remark, state=$state, status=$status, type=$type, addrVisible=$addrVisible, yunxinAccountId=$yunxinAccountId, gender=$gender, personal=$personal, unitList=$unitList, enableIm=$enableIm, showCode=$showCode, pinyinName=$pinyinName, firstPinyin=$firstPinyin, firstLetter=$firstLetter, searchStr=$searchStr, priority=$priority, wholePinYin=$wholePinYin, sortType=$sortType, rank=$rank, displayEmail=$displayEmail)"

    /**
     * Joined pinyin of the name; lower case for names starting with a Chinese character, upper case otherwise.
     */
    fun sortPinyinStr(): String? {
        // Segments are joined with no separator, e.g. ["zhang", "san"] becomes "zhangsan"; a null
        // list gives "".
        val charString = pinyinName?.fold("") { acc: String, s: String ->
            acc + s
        } ?: ""
        return if (name != null && name.startWithHanzi()) {
            charString.lowercase(Locale.getDefault())
        } else {
            charString.uppercase(Locale.getDefault())
        }
    }
}

fun Contact.createSearchStr(wholePinYin: String?): String {
    // 联系人状态不正常,直接返回空字符串
    if (showCode != 0) {
        return ""
    }
    if (wholePinYin == null) {
        return ""
    }
    val firstPinyin = pinyinName ?: return ""
    // 防止联系人名字过长,做防护
    if (firstPinyin.size > 30) {
        return ""
    }
    val searchSet = mutableListOf<String>()
    if (name != null && name!!.containsHanzi()) {
        // For hyphenated input, each segment adds all of its prefixes, e.g. "zhang-san" adds z,
        // zh, zha, zhan, zhang, s, sa, san.
        if (wholePinYin.contains("-")) {
            val pinYinArray = wholePinYin.split("-")
            //全拼各段前缀
            for (index in pinYinArray.indices) {
                for (childIndex in pinYinArray[index].indices) {
                    val searchStr = pinYinArray[index].substring(0, childIndex + 1)
                    searchSet.add(searchStr)
                }
            }
            //首字母
            PinyinConverter.getFirstSpell(pinyinName)?.apply {
                val firstPyArr = split("-")
                for (index in firstPyArr.indices) {
                    for (childIndex in firstPyArr[index].indices) {
                        val searchStr = firstPyArr[index].substring(0, childIndex + 1)
                        if (searchStr.length > 1) {
                            searchSet.add(searchStr)
                        }
                    }
                }
            }
        } else {
            // Without hyphens, index jumps by each segment's length so substrings start only at
            // character boundaries. With ["zhang", "san"] and "zhangsan", index 0 adds z through
            // zhangsan, then index 5 adds s, sa, san. This relies on the segment lengths matching
            // wholePinYin.
            var index = 0
            var pinyinIndex = 0
            // 从每个字的拼音起始位置开始的全拼子串
            while (index < wholePinYin.length && pinyinIndex < firstPinyin.size) {
                for (childIndex in index until wholePinYin.length) {
                    val searchStr = wholePinYin.substring(index, childIndex + 1)
                    searchSet.add(searchStr)
                }
                pinyinIndex++
                index += firstPinyin[pinyinIndex - 1].length
            }
            // 首字母
            PinyinConverter.getFirstSpell(pinyinName)?.apply {
                // Adds every substring of the first spell that is two or more characters long,
                // from every start position.
                for (index in this.indices) {
                    for (childIndex in index until this.length) {
                        val searchStr = this.substring(index, childIndex + 1)
                        if (searchStr.length > 1) {
                            searchSet.add(searchStr)
                        }
                    }
                }
            }
        }
        //中文名
        name?.let { searchSet.add(it) }
    } else {
        //拼音
        for (index in wholePinYin.indices) {
            val searchStr = wholePinYin.substring(0, index + 1)
            searchSet.add(searchStr)
        }
    }
    //邮箱
    for (email in emailList) {
        searchSet.add(email)
    }
    displayEmail?.let {
        // @前做分割
        val prefixEmail = EmailHelper.getLocalPartFromEmailAddress(it)
        prefixEmail?.apply {
            for (index in this.indices) {
                for (childIndex in index until this.length) {
                    val searchStr = this.substring(index, childIndex + 1)
                    if (searchStr.length > 1) {
                        searchSet.add(searchStr)
                    }
                }
            }
        }
        //完整邮箱
        searchSet.add(it)
    }
    // 去重
    return searchSet.distinct().toString()
}
