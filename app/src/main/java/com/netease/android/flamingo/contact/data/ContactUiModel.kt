/*
 * Holds one contact as a Room-mapped row plus UI-only state, and derives display strings from it.
 * fromContact copies a Contact field by field into the persisted columns, while the @Ignore fields
 * (checked, unread count, query range, grade, order) live only in memory. Equality and hashing
 * look only at emailList, so two models with the same addresses count as equal whatever their
 * names or UI state.
 */
package com.netease.android.flamingo.contact.data

import androidx.room.ColumnInfo
import androidx.room.Ignore
import com.netease.android.core.extension.startWithHanzi
import com.netease.android.core.model.UiModel
import com.netease.android.core.pinyin.HZ
import com.netease.android.flamingo.common.EmailHelper
import com.netease.android.flamingo.common.export.ContactItemType
import java.util.Locale

data class ContactUiModel(
    @ColumnInfo(name = "qiye_account_id") val qiyeAccountId: String,
    @ColumnInfo(name = "unit_id") var unitId: String,
    @ColumnInfo(name = "name") val name: String?,
    @ColumnInfo(name = "local_part") val localPart: String,
    @ColumnInfo(name = "main_email") val mainEmail: String,
    @ColumnInfo(name = "email_list") val emailList: List<String>,
    @ColumnInfo(name = "avatar") val avatar: String? = null,
    @ColumnInfo(name = "decorate_url") var decorateUrl: String? = null,

    @ColumnInfo(name = "personal") val personal: Boolean = true,
    @ColumnInfo(name = "first_letter") var firstLetter: String = "#",
    @ColumnInfo(name = "pinyin_name") var pinyinName: List<String>? = null,
    @ColumnInfo(name = "first_pinyin") var firstPinyin: String? = null,


    @ColumnInfo(name = "yunxin_account_id") val yunxinAccountId: String? = null,             //云信账户
    @ColumnInfo(name = "status") val status: Int? = null,                           //账号状态: 正常是0
    @ColumnInfo(name = "org_id") val orgId: String? = null,
    @ColumnInfo(name = "type") var type: Int? = null,                                              //邮件列表0, 动态邮件列表4
    @ColumnInfo(name = "remark") val remark: String? = null,

    @ColumnInfo(name = "priority") var priority: String = "",

    @ColumnInfo(name = "phone_list") val phoneList: List<String>? = null,
    @ColumnInfo(name = "enable_im") var enableIm: Boolean = false,
    @ColumnInfo(name = "unit_list") val unitList: List<List<OrganizationDomainModel>>? =
        null,//机构层级结构

    @ColumnInfo(name = "display_email") var displayEmail: String? = null//展示邮箱
) : UiModel, HZ, ContactItemType {

    // A persisted column declared in the body rather than the constructor; it starts at -1 and
    // fromContact leaves it there.
    @ColumnInfo(name = "show_code")
    var showCode: Int? = -1

    @Ignore
    var initialized = false

    /**ui排序order*/
    @Ignore
    override var order: Int? = null

    // A null name yields an empty string here rather than falling back to localPart as displayName
    // does.
    override fun hanzi() = name ?: ""

    // Returns the stored firstLetter, "#" unless set, rather than computing it from the name.
    override fun getInitial(): String = firstLetter

    @Ignore
    override var checked: Boolean = false

    @Ignore
    var unReadCount = 0

    // queryStart and queryEnd both start at -1, which lies outside any string index.
    @Ignore
    var queryStart = -1

    @Ignore
    var queryEnd = -1

    @Ignore
    var grade = 0

    // The same constant 1 for every instance.
    override val itemType: Int get() = 1

    // List equality is order-sensitive, so ["a@x", "b@x"] and ["b@x", "a@x"] make the two models
    // unequal even though the addresses match.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as ContactUiModel
        if (emailList != other.emailList) return false
        return true
    }

    // Hashes the same single field that equals compares, keeping the two consistent.
    override fun hashCode(): Int {
        return emailList.hashCode()
    }

    override fun toString(): String {
        return super.toString() + mainEmail + " ->unread:$unReadCount"
    }

    fun multiEmail() = emailList.size > 1

    // A name of "" is not null, so it skips localPart and goes straight to parsing mainEmail. A
    // null name with localPart "" does the same, returning "" when the helper gives null.
    fun displayName(): String {
        val displayName = name ?: localPart
        if (displayName.isEmpty()) {
            return EmailHelper.getLocalPartFromEmailAddress(mainEmail) ?: ""
        }
        return displayName
    }

    /**是否是“邮件列表”**/
    fun isMailGroup(): Boolean {
        // Both code 0 and code 4 count as a mail group; a null type matches neither.
        return type == ContactType.EMAIL_LIST_ACCOUNT.type || type == ContactType.DYNAMIC_EMAIL_LIST_ACCOUNT.type
    }

    // Joins the syllables with no separator, so ["zhang", "san"] gives "zhangsan"; a null list
    // gives "".
    fun pinyinStr(): String {
        var result = ""
        pinyinName?.forEach {
            result += it
        }
        return result
    }

    fun pinyinLength(): Int {
        return pinyinName?.let {
            // For ["zhang", "san"] this sums 5 + 3 = 8, the length of pinyinStr().
            it.sumBy { pinyinLetter ->
                pinyinLetter.length
            }
        } ?: 0
    }

    /**
     * 名字以汉字开头时为小写，否则为大写
     */
    fun sortPinyinStr(): String {
        var result = ""
        pinyinName?.forEach {
            result += it
        }

        // The case depends on the name, not on the pinyin: a name starting with a Hanzi character
        // gives "zhangsan", while a Latin name gives "ZHANGSAN". Both use the default locale.
        return if (name?.startWithHanzi() == true) result.lowercase(Locale.getDefault()) else result.uppercase(
            Locale.getDefault()
        )
    }

    /**账户是否被禁用*/
    fun accountDisabled(): Boolean = (!personal && status != 0)

    // 获取展示的邮箱，如果不存在显示邮箱则显示邮箱地址
    val displayEmailIfNullMailEmail get() = if (displayEmail.isNullOrBlank()) mainEmail else displayEmail!!

    // Joins unit names with " / ", so units A then B give "A / B"; a null or empty list gives "".
    private fun unitListToPathList(list: List<OrganizationDomainModel>?): String {
        var result = ""
        list?.let {
            list.forEachIndexed { index, organizationDomainModel ->
                if (index > 0) {
                    result = "$result / "
                }
                result = "$result${organizationDomainModel.unitName}"
            }
        }
        return result
    }

    // Builds one path per hierarchy in unitList, each tagged with orgId, and rebuilds the list on
    // every read; it is null when unitList is null.
    val organizationPath: List<OrganizationPathModel>?
        get() = unitList?.map { OrganizationPathModel(orgId, unitListToPathList(it)) }

    companion object {
        fun fromContact(
            contact: Contact
        ): ContactUiModel {
            // The arguments are positional up to enableIm, and unitList is not passed, so it stays
            // null and organizationPath returns null. showCode and the UI-only fields keep their
            // defaults.
            return ContactUiModel(
                contact.qiyeAccountId,
                contact.unitId,
                contact.name,
                contact.localPart,
                contact.mainEmail,
                contact.emailList,
                contact.avatar,
                contact.decorateUrl,
                contact.personal,
                contact.firstLetter,
                contact.pinyinName,
                contact.firstPinyin,
                contact.yunxinAccountId,
                contact.status,
                contact.orgId,
                contact.type,
                contact.remark,
                contact.priority,
                contact.phoneList,
                contact.enableIm,
                displayEmail = contact.displayEmail
            )
        }
    }
}
