/*
 * Opens the contact selection screen and routes its result back to the caller through a
 * process-wide registry. Each startSelect call uses the callback's hash code as an id, stores it
 * in SelectParams.id, and keeps the callback and a Holder of optional views and an OK-button
 * interceptor in two maps under that id. It then launches ContactSelectActivity with the params.
 * getCallback and holderMap give access to those entries by id, and clean removes both, so entries
 * stay in memory until clean is called for that id. SelectParams is the Parcelable configuration
 * for the screen and can be assembled through its Builder.
 */
package com.netease.android.flamingo.contact.selector

import android.annotation.SuppressLint
import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.view.View
import com.netease.android.core.extension.getString
import com.netease.android.core.extension.writeBool
import com.netease.android.flamingo.contact.ContactSelectActivity
import com.netease.android.flamingo.contact.R
import com.netease.android.flamingo.contact.data.ContactGroup
import com.netease.android.flamingo.contact.data.ContactUiModel
import com.netease.android.flamingo.contact.data.ItemDepartment
import com.netease.android.flamingo.contact.data.ItemTeam

/**
 * 通讯录选择器
 */
@SuppressLint("StaticFieldLeak")
object ContactSelector {

    /**
     * A single shared instance made with the no-argument constructor, so it carries the property
     * defaults below (single choice, personal contacts included) rather than the Builder's
     * defaults. Its fields are var, so any change, including the id that startSelect writes into
     * it, is seen by every later user.
     */
    val DEFAULT_SELECT_PARAMS = SelectParams()

    /**
     * Keyed by callback.hashCode() as assigned in startSelect. An entry is removed only by clean;
     * a second startSelect with the same callback object replaces the earlier entry.
     */
    private val callbackMap = HashMap<Int, (
        selectedContacts: List<ContactUiModel>?,
        selectedTeams: List<ItemTeam>?,
        selectedDepartments: List<ItemDepartment>?,
        selectedGroups: List<ContactGroup>?,
        isMailCopy: Boolean
    ) -> Unit>()
    /**
     * Uses the same keys as callbackMap and holds View references inside an object, which is the
     * case the StaticFieldLeak suppression on this object covers.
     */
    internal val holderMap = HashMap<Int, ContactSelector.Holder>()

    /**
     * Removes both entries for one id together so the maps stay in step; an unknown or
     * already-cleaned id leaves both maps unchanged.
     */
    internal fun clean(callbackId: Int) {
        callbackMap.remove(callbackId)
        holderMap.remove(callbackId)
    }

    /**
     * Returns null when the id was never registered or has already been removed by clean.
     */
    internal fun getCallback(callbackId: Int): ((
        selectedContacts: List<ContactUiModel>?,
        selectedTeams: List<ItemTeam>?,
        selectedDepartments: List<ItemDepartment>?,
        selectedGroups: List<ContactGroup>?,
        isMailCopy: Boolean
    ) -> Unit)? {
        return callbackMap[callbackId]
    }

    /**
     * The property defaults here differ from Builder's: singleChoice and includePersonalContact
     * are true here but false in Builder. So SelectParams() and Builder().build() do not configure
     * the screen the same way.
     */
    class SelectParams() : Parcelable {
        /**
         * Stays -1 until startSelect writes the callback's hash code into it; neither the Builder
         * constructor nor any setter changes it, but it is written to and read from the parcel.
         */
        internal var id = -1

        /**
         * Resolved from resources each time an instance is created, including inside the parcel
         * and builder constructors before they overwrite it.
         */
        var selectPageTitleText: String = getString(R.string.core__s_select_contact)

        //默认单选
        var singleChoice = true

        var maxSelectCount = 500

        var includePersonalContact = true

        /**
         * 是否显示达到最大选择人数时的提示
         */
        var showArrivedMaxCountTips = true

        /**
         * Read only by canNotCancelCount in this file: when false, that method reports 0.
         */
        var ignoreSelectedContactCount = true

        /**
         * 是否可以创建群组 默认可以
         */
        var supportCreateTeam = true

        /**
         * 可选列表是否包含自己
         */
        var includeMe = true

        /**
         * 可选列表是否包含其他公司
         */
        var includeOtherOrganization = true

        /**
         * 是否生效已选联系人
         * 默认不生效
         */
        var effectAlreadySelectedContact = false

        /**
         * 选择联系人的已选邮箱地址
         */
        var selectedEmailList: List<String>? = null

        /**
         * 选中的联系人ID列表
         */
        var selectedContactIdList: List<String>? = null

        /**
         *  当前可用的不能被取消选中的云信id列表
         */
        var cannotCancelYunxinIdList: List<String>? = null

        /**
         * 选中的云信id列表
         */
        var selectedYunxinIdList: List<String>? = null

        /**
         * 是否包含群组
         */
        var includeIMTeam = false

        /**
         * 是否只支持云信IM
         */
        var onlySupportIM = false

        /**
         *  是否过滤公有联系人和邮箱群组
         */
        var filterPublicContactAndEmailGroup = false

        /**
         * 是否返回最原始的选择数据
         */
        var returnPrimitiveData = false

        /**
         * 是否包含客户
         */
        var includeCustomer = false

        /**
         * 不能取消选中的联系人id列表
         */
        var cannotCancelContactIdList: List<String>? = null

        /**
         * 已选群Id列表
         */
        var selectedGroupIdList: List<String>? = null

        /**
         * 是否支持选择部门,默认true
         */
        var canSelectDepartment = true

        /**
         * 搜索框hint值
         */
        var searchBarHintText: String? = null

        /**
         * 不能被取消选中的本地群组idList
         */
        var cannotCancelGroupIdList: List<String>? = null

        /**
         * 只返回新增的选择结果
         */
        var returnOnlyNewSelected = false

        /**
         * 过滤已选中的邮箱地址
         */
        var filterSelectedEmail: Boolean = false

        /**
         * 忽略已选数量时，返回不能被取消选中的云信id与联系人id的总数，否则为0
         */
        fun canNotCancelCount(): Int {
            // Example: with ignoreSelectedContactCount true, 3 locked Yunxin ids and 2 locked
            // contact ids, the result is 3 + 2 = 5; a null list adds 0, and with the flag false
            // the result is 0 whatever the lists hold.
            var i = 0
            if (ignoreSelectedContactCount) {
                val listYunxinId = cannotCancelYunxinIdList
                // Starts the count from the Yunxin list size, or leaves it at 0 when that list is
                // null.
                i = listYunxinId?.size ?: i
                val listContactId = cannotCancelContactIdList
                i += listContactId?.size ?: 0
            }
            return i
        }

        override fun describeContents() = 0

        /**
         * The write order here must match the read order in the Parcel constructor field for
         * field. id is written second, not first, and any new field has to be added at the same
         * position in both places or every later value is misread. Flags go out through writeBool
         * and are read back with readByte, so the two must agree on a one-byte encoding.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(selectPageTitleText)
            dest.writeInt(id)
            dest.writeBool(singleChoice)
            dest.writeInt(maxSelectCount)
            dest.writeBool(includePersonalContact)
            dest.writeBool(effectAlreadySelectedContact)
            dest.writeBool(showArrivedMaxCountTips)
            // A null list is written as a null marker, and createStringArrayList on the read side
            // returns null for it. A non-null list comes back as a new ArrayList.
            dest.writeStringList(selectedEmailList)
            dest.writeStringList(selectedContactIdList)
            dest.writeStringList(cannotCancelYunxinIdList)
            dest.writeStringList(selectedYunxinIdList)
            dest.writeBool(includeIMTeam)
            dest.writeBool(onlySupportIM)
            dest.writeBool(filterPublicContactAndEmailGroup)
            dest.writeBool(ignoreSelectedContactCount)
            dest.writeBool(returnPrimitiveData)
            dest.writeBool(supportCreateTeam)
            dest.writeBool(includeMe)
            dest.writeBool(includeOtherOrganization)
            dest.writeBool(includeCustomer)
            dest.writeStringList(cannotCancelContactIdList)
            dest.writeStringList(selectedGroupIdList)
            dest.writeBool(canSelectDepartment)
            // Unlike the title, a null hint is written as null and read back as null with no
            // fallback.
            dest.writeString(searchBarHintText)
            dest.writeStringList(cannotCancelGroupIdList)
            dest.writeBool(returnOnlyNewSelected)
            dest.writeBool(filterSelectedEmail)
        }

        /**
         * Delegates to the no-argument constructor first, so every field gets its default before
         * the values are read in the same order writeToParcel wrote them.
         */
        constructor(parcel: Parcel) : this() {
            // Falls back to the default title if the parcel holds a null string.
            selectPageTitleText = parcel.readString() ?: getString(R.string.core__s_select_contact)
            id = parcel.readInt()
            singleChoice = parcel.readByte() != 0.toByte()
            maxSelectCount = parcel.readInt()
            includePersonalContact = parcel.readByte() != 0.toByte()
            effectAlreadySelectedContact = parcel.readByte() != 0.toByte()
            showArrivedMaxCountTips = parcel.readByte() != 0.toByte()
            selectedEmailList = parcel.createStringArrayList()
            selectedContactIdList = parcel.createStringArrayList()
            cannotCancelYunxinIdList = parcel.createStringArrayList()
            selectedYunxinIdList = parcel.createStringArrayList()
            includeIMTeam = parcel.readByte() != 0.toByte()
            onlySupportIM = parcel.readByte() != 0.toByte()
            filterPublicContactAndEmailGroup = parcel.readByte() != 0.toByte()
            ignoreSelectedContactCount = parcel.readByte() != 0.toByte()
            returnPrimitiveData = parcel.readByte() != 0.toByte()
            supportCreateTeam = parcel.readByte() != 0.toByte()
            includeMe = parcel.readByte() != 0.toByte()
            includeOtherOrganization = parcel.readByte() != 0.toByte()
            includeCustomer = parcel.readByte() != 0.toByte()
            cannotCancelContactIdList = parcel.createStringArrayList()
            selectedGroupIdList = parcel.createStringArrayList()
            canSelectDepartment = parcel.readByte() != 0.toByte()
            searchBarHintText = parcel.readString()
            cannotCancelGroupIdList = parcel.createStringArrayList()
            returnOnlyNewSelected = parcel.readByte() != 0.toByte()
            filterSelectedEmail = parcel.readByte() != 0.toByte()
        }

        /**
         * Copies every Builder field but not id, so built params keep id -1 until startSelect
         * assigns one.
         */
        constructor(builder: Builder) : this() {
            selectPageTitleText = builder.selectPageTitleText
            singleChoice = builder.singleChoice
            maxSelectCount = builder.maxSelectCount
            includePersonalContact = builder.includePersonalContact
            effectAlreadySelectedContact = builder.effectAlreadySelectedContact
            showArrivedMaxCountTips = builder.showArrivedMaxCountTips
            selectedEmailList = builder.selectedEmailList
            selectedContactIdList = builder.selectedContactIdList
            cannotCancelYunxinIdList = builder.cannotCancelYunxinIdList
            selectedYunxinIdList = builder.selectedYunxinIdList
            includeIMTeam = builder.includeIMTeam
            onlySupportIM = builder.onlySupportIM
            // The Builder field is named filterPublicContactAndEmailList but it fills
            // filterPublicContactAndEmailGroup here.
            filterPublicContactAndEmailGroup = builder.filterPublicContactAndEmailList
            ignoreSelectedContactCount = builder.ignoreSelectedContactCount
            returnPrimitiveData = builder.returnPrimitiveData
            supportCreateTeam = builder.supportCreateTeam
            includeMe = builder.includeMe
            includeOtherOrganization = builder.includeOtherOrganization
            cannotCancelContactIdList = builder.cannotCancelContactIdList
            includeCustomer = builder.includeCustomer
            selectedGroupIdList = builder.selectedGroupIdList
            canSelectDepartment = builder.canSelectDepartment
            searchBarHintText = builder.searchBarHintText
            cannotCancelGroupIdList = builder.cannotCancelGroupIdList
            returnOnlyNewSelected = builder.returnOnlyNewSelected
            filterSelectedEmail = builder.filterSelectedEmail
        }

        /**
         * A Kotlin companion named CREATOR is exposed as the static CREATOR field that the Android
         * Parcelable mechanism looks up to rebuild instances.
         */
        companion object CREATOR : Parcelable.Creator<SelectParams> {
            override fun createFromParcel(parcel: Parcel): SelectParams {
                return SelectParams(parcel)
            }

            override fun newArray(size: Int): Array<SelectParams?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Each setter stores one value and returns the same Builder, so calls can be chained
         * before build. List setters keep the caller's list object itself rather than a copy.
         */
        class Builder {

            internal var selectPageTitleText: String = getString(R.string.core__s_select_contact)
            /**
             * Builder default is multi-select, the opposite of SelectParams' own default.
             */
            internal var singleChoice = false
            internal var maxSelectCount = 500
            /**
             * Builder default excludes personal contacts, the opposite of SelectParams' own
             * default.
             */
            internal var includePersonalContact = false
            internal var effectAlreadySelectedContact = false
            internal var showArrivedMaxCountTips = true
            internal var selectedEmailList: List<String>? = null
            internal var selectedContactIdList: List<String>? = null
            internal var cannotCancelYunxinIdList: List<String>? = null
            internal var selectedYunxinIdList: List<String>? = null
            internal var includeIMTeam = false
            internal var onlySupportIM = false
            internal var filterPublicContactAndEmailList = false
            internal var ignoreSelectedContactCount = true
            internal var returnPrimitiveData = false
            internal var supportCreateTeam = true
            internal var includeMe = true
            internal var includeOtherOrganization = true
            internal var cannotCancelContactIdList: List<String>? = null
            internal var includeCustomer = false
            internal var selectedGroupIdList: List<String>? = null
            internal var canSelectDepartment = true
            internal var searchBarHintText: String? = null
            internal var cannotCancelGroupIdList: List<String>? = null

            internal var returnOnlyNewSelected = false

            /**
             * 过滤已选中的邮箱地址
             */
            internal var filterSelectedEmail: Boolean = false

            fun setSelectActivityTitleText(selectActivityTitleText: String): Builder {
                this.selectPageTitleText = selectActivityTitleText
                return this
            }

            fun setSingleChoice(singleChoice: Boolean): Builder {
                this.singleChoice = singleChoice
                return this
            }

            fun setMaxSelectCount(maxSelectCount: Int): Builder {
                this.maxSelectCount = maxSelectCount
                return this
            }

            fun setIncludePersonalContact(includePersonalContact: Boolean): Builder {
                this.includePersonalContact = includePersonalContact
                return this
            }

            fun setEffectAlreadySelectedContact(effectAlreadySelectedContact: Boolean): Builder {
                this.effectAlreadySelectedContact = effectAlreadySelectedContact
                return this
            }

            fun setShowArrivedMaxCountTips(showArrivedMaxCountTips: Boolean): Builder {
                this.showArrivedMaxCountTips = showArrivedMaxCountTips
                return this
            }

            fun setSelectedEmailList(selectedEmailList: List<String>): Builder {
                this.selectedEmailList = selectedEmailList
                return this
            }

            fun setSelectedContactIdList(selectedContactIdList: List<String>): Builder {
                this.selectedContactIdList = selectedContactIdList
                return this
            }

            fun setCannotCancelYunxinIdList(cannotCancelYunxinIdList: List<String>): Builder {
                this.cannotCancelYunxinIdList = cannotCancelYunxinIdList
                return this
            }

            fun setSelectedYunxinIdList(selectedYunxinIdList: List<String>): Builder {
                this.selectedYunxinIdList = selectedYunxinIdList
                return this
            }

            fun setIncludeIMTeam(needIMTeam: Boolean): Builder {
                this.includeIMTeam = needIMTeam
                return this
            }

            fun setOnlySupportIM(onlySupportIM: Boolean): Builder {
                this.onlySupportIM = onlySupportIM
                return this
            }

            fun setFilterPublicContactAndEmailList(filterPublicContactAndEmailList: Boolean): Builder {
                this.filterPublicContactAndEmailList = filterPublicContactAndEmailList
                return this
            }

            fun setIgnoreSelectedContactCount(ignoreSelectedContactCount: Boolean): Builder {
                this.ignoreSelectedContactCount = ignoreSelectedContactCount
                return this
            }

            fun setReturnPrimitiveData(returnPrimitiveData: Boolean): Builder {
                this.returnPrimitiveData = returnPrimitiveData
                return this
            }

            fun setSupportCreateTeam(supportCreateTeam: Boolean): Builder {
                this.supportCreateTeam = supportCreateTeam
                return this
            }

            fun setIncludeMe(includeMe: Boolean): Builder {
                this.includeMe = includeMe
                return this
            }

            fun setIncludeOtherOrganization(includeOtherOrganization: Boolean): Builder {
                this.includeOtherOrganization = includeOtherOrganization
                return this
            }

            fun setCannotCancelContactIdList(cannotCancelContactIdList: List<String>): Builder {
                this.cannotCancelContactIdList = cannotCancelContactIdList
                return this
            }

            fun setIncludeCustomer(includeCustomer: Boolean): Builder {
                this.includeCustomer = includeCustomer
                return this
            }

            fun setSelectedGroupIdList(selectedGroupIdList: List<String>): Builder {
                this.selectedGroupIdList = selectedGroupIdList
                return this
            }

            fun setCanSelectDepartment(canSelectDepartment: Boolean): Builder {
                this.canSelectDepartment = canSelectDepartment
                return this
            }

            fun setSearchBarHintText(hintText: String): Builder {
                this.searchBarHintText = hintText
                return this
            }

            /**
             * The only list setter that accepts null, so a previously set list can be cleared.
             */
            fun setCannotCancelGroupIdList(cannotCancelGroupIdList: List<String>?): Builder {
                this.cannotCancelGroupIdList = cannotCancelGroupIdList
                return this
            }

            fun setReturnOnlyNewSelected(returnOnlyNewSelected: Boolean): Builder {
                this.returnOnlyNewSelected = returnOnlyNewSelected
                return this
            }

            fun setFilterSelectedEmail(filterSelectedEmail: Boolean): Builder {
                this.filterSelectedEmail = filterSelectedEmail
                return this
            }

            /**
             * Creates a new SelectParams on each call. It shares the Builder's list references, so
             * later mutation of a passed-in list shows up in every built instance.
             */
            fun build(): SelectParams {
                return SelectParams(this)
            }
        }

    }

    /**
     * Three recipient kinds for a mail: to, cc and bcc.
     */
    enum class MailContactType {
        TYPE_TO,
        TYPE_CC,
        TYPE_BCC
    }

    /**
     * Carries what cannot travel in the Parcel (Views and a lambda). It is kept in holderMap under
     * the same id as the callback.
     */
    class Holder {
        var titleBarRightView: View? = null
        var topExtraView: View? = null
        /**
         * Receives two functions, one to continue with the selection and one to cancel. Per the
         * second startSelect's doc, an OK click is handed to this first, so which of the two is
         * invoked is left to the interceptor.
         */
        var btnOkInterceptor: ((onOk: () -> Unit, onCancel: () -> Unit) -> Unit)? = null
    }

    /**
     * 打开联系人选择页面，选择结果通过 callback 返回
     */
    @JvmStatic
    @JvmOverloads
    fun startSelect(
        context: Context?,
        selectParams: SelectParams,
        titleBarRightView: View? = null,
        topExtraView: View? = null,
        callback: (
            selectedContacts: List<ContactUiModel>?,
            selectedTeams: List<ItemTeam>?,
            selectedDepartments: List<ItemDepartment>?,
            selectedGroups: List<ContactGroup>?,
            isMailCopy: Boolean
        ) -> Unit,
    ) {
        // The id is derived from the callback object, so it links the params, the callback and the
        // Holder. With @JvmOverloads, Java callers also get variants that omit topExtraView, or
        // both optional views.
        val id = callback.hashCode()
        // Writes into the caller's SelectParams object itself, so passing DEFAULT_SELECT_PARAMS
        // changes the shared instance.
        selectParams.id = id
        callbackMap[id] = callback
        val h = Holder()
        h.titleBarRightView = titleBarRightView
        h.topExtraView = topExtraView
        holderMap[id] = h
        // The maps are filled before the launch so that the id already carried by selectParams
        // resolves to both entries.
        ContactSelectActivity.start(context, selectParams)
    }

    /**
     * 打开联系人选择页面，点击确定时先交给 btnOkInterceptor 处理，选择结果通过 callback 返回
     */
    @JvmStatic
    @JvmOverloads
    fun startSelect(
        context: Context?,
        selectParams: SelectParams,
        titleBarRightView: View? = null,
        topExtraView: View? = null,
        btnOkInterceptor: (onOk: () -> Unit, onCancel: () -> Unit) -> Unit,
        callback: (
            selectedContacts: List<ContactUiModel>?,
            selectedTeams: List<ItemTeam>?,
            selectedDepartments: List<ItemDepartment>?,
            selectedGroups: List<ContactGroup>?,
            isMailCopy: Boolean
        ) -> Unit,
    ) {
        // Same registration as the first overload; the only difference is that the interceptor is
        // also stored in the Holder.
        val id = callback.hashCode()
        selectParams.id = id
        callbackMap[id] = callback
        val h = Holder()
        h.titleBarRightView = titleBarRightView
        h.topExtraView = topExtraView
        // Stored only by this overload; the other overload leaves it null.
        h.btnOkInterceptor = btnOkInterceptor
        holderMap[id] = h
        ContactSelectActivity.start(context, selectParams)
    }

}
