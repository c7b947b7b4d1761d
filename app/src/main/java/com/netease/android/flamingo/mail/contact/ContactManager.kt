/*
 * Keeps process-wide contact state for picking recipients: the full list used by search, the
 * current selection with its size limit, and two sets of listeners. A caller starts a pick with
 * startSelect, which sets the selection and the limit before opening ContactSelectActivity. During
 * the pick, add and remove calls update the selection and notify each ContactListener.
 * dispatchSelected then hands the result to each SelectListener on the main thread. startSelect
 * appends to any earlier selection rather than replacing it, so clearSelectedContacts decides when
 * a pick starts empty.
 */
package com.netease.android.flamingo.mail.contact

import android.content.Context
import androidx.annotation.MainThread
import com.netease.android.flamingo.mail.data.db.entity.Contact
import app.shared.modules.business.mail.contact.ContactSearchSorter
import app.shared.modules.core.AppExecutors
import app.shared.modules.core.util.StringUtil

internal object ContactManager {
    /**
     * This list is replaced wholesale by setContacts, and searchContacts reads only this list.
     */
    private val contacts = arrayListOf<Contact>()
    private val selectListeners = arrayListOf<SelectListener>()
    private val contactAddedListeners = arrayListOf<ContactListener>()
    /**
     * Starts at 500 and is overwritten with maxCount by every startSelect.
     */
    private var mMaxSelectCount: Int = 500

    val selectedCount: Int
        get() = selectedContacts.size

    fun setContacts(contacts: List<Contact>) {
        this.contacts.clear()
        this.contacts.addAll(contacts)
    }

    fun clearContacts() {
        contacts.clear()
    }

    private val selectedContacts = arrayListOf<Contact>()
    fun clearSelectedContacts() {
        selectedContacts.clear()
    }

    /**
     * Returns the backing list itself, so later adds and removes show through it.
     */
    fun getSelectedContacts(): List<Contact> {
        return selectedContacts
    }


    fun hasContacts(): Boolean {
        return contacts.isNotEmpty()
    }

    /**
     * At or above the limit this also fires onLimitReached on every ContactListener. Example: with
     * maxCount 500 and 500 selected it returns true and notifies; with 499 selected it returns
     * false without notifying.
     */
    fun isSelectLimitReached(): Boolean {
        if (selectedCount >= mMaxSelectCount) {
            notifyLimitReached()
            return true
        }
        return false
    }

    fun notifyLimitReached() {
        synchronized(contactAddedListeners) {
            contactAddedListeners.forEach { it.onLimitReached() }
        }
    }

    /**
     * 通过关键字查询联系人
     * @param keyword 关键字
     * @param type 联系人类型
     *             0 全部联系人
     *             1 企业联系人
     *             2 个人联系人
     * @return 返回匹配的联系人列表
     */
    internal fun searchContacts(keyword: String, type: Int): List<Contact> {
        // Matches are deduplicated with distinct, and each gets a score from ContactSearchSorter
        // written into its sort field. The result is ordered highest score first. The score is
        // stored on the shared Contact objects, so a later search overwrites it.
        val pinyinHelper = ContactSearchSorter(keyword)
        val contacts = contacts.asSequence().filter { contact ->
            matchesFilter(contact, keyword, type)
        }.distinct().toList()
        contacts.forEach {
            it.sort = pinyinHelper.calculateSort(it)
        }
        val sortedList = contacts.sortedByDescending { it.sort }

        return sortedList
    }

    private fun matchesFilter(contact: Contact, keyword: String, type: Int): Boolean {
        // Any type other than 1 or 2 matches every contact that fits the keyword.
        return when (type) {
            1 -> !contact.personal && matchesKeyword(contact, keyword)
            2 -> contact.personal && matchesKeyword(contact, keyword)
            else -> matchesKeyword(contact, keyword)
        }
    }

    /**
     * A contact matches when the keyword, ignoring case, appears in any space-separated word of
     * name or in localPart. For names containing Chinese it can also appear in any pinyinName
     * entry or in firstPinyin. Example: name "Li Lei" matches "lei" through the word "Lei".
     */
    private fun matchesKeyword(contact: Contact, keyword: String): Boolean {
        return contact.name?.split(" ")?.any { it.contains(keyword, ignoreCase = true) } == true ||
                contact.localPart.contains(keyword, ignoreCase = true) ||
                (contact.name?.let { StringUtil.hasChinese(it) } == true && (contact.pinyinName?.any {
                    it.contains(
                        keyword,
                        ignoreCase = true
                    )
                } == true || contact.firstPinyin?.contains(
                    keyword,
                    ignoreCase = true
                ) == true))
    }

    fun addContactAddedListener(listener: ContactListener) {
        // Duplicates are ignored, so a listener registered twice is still called once.
        if (contactAddedListeners.contains(listener)) return
        synchronized(contactAddedListeners) {
            contactAddedListeners.add(listener)
        }
    }

    fun removeContactAddedListener(listener: ContactListener) {
        synchronized(contactAddedListeners) {
            contactAddedListeners.remove(listener)
        }
    }

    fun notifyContactAdded(contact: Contact, notifyUi: Boolean) {
        synchronized(contactAddedListeners) {
            contactAddedListeners.forEach {
                it.onContactAdded(contact, notifyUi)
            }
        }
    }

    fun notifyContactRemoved(contact: Contact) {
        synchronized(contactAddedListeners) {
            contactAddedListeners.forEach {
                it.onContactRemoved(contact)
            }
        }
    }

    fun startSelect(
        context: Context,
        type: SelectType = SelectType.CONTACT_TYPE_NORMAL,
        title: String = "选择联系人",
        singleChoice: Boolean = false,
        maxCount: Int = 500,
        includePersonal: Boolean = true,
        list: MutableList<Contact>? = null
    ) {
        // Preselected contacts are appended to the existing selection, which is not cleared here.
        list?.let {
            selectedContacts.addAll(list)
        }
        this.mMaxSelectCount = maxCount
        ContactSelectActivity.start(context, title, maxCount, type, singleChoice, includePersonal)
    }

    /**
     * notifyUi is passed to the listeners unchanged.
     */
    fun addSelectedContact(contact: Contact, notifyUi: Boolean = false) {
        selectedContacts.add(contact)
        notifyContactAdded(contact, notifyUi)
    }

    fun isSelected(contact: Contact): Boolean {
        // contains and remove rely on Contact equality to find the entry.
        return selectedContacts.contains(contact)
    }

    fun removeSelectedContact(contact: Contact) {
        selectedContacts.remove(contact)
        notifyContactRemoved(contact)
    }

    fun addSelectListener(listener: SelectListener) {
        synchronized(selectListeners) {
            if (!selectListeners.contains(listener)) {
                selectListeners.add(listener)
            }
        }
    }

    internal fun dispatchSelected(type: SelectType, list: MutableList<Contact>?) {
        synchronized(selectListeners) {
            // Only posting the task happens under the lock. The listeners are iterated later on
            // the main thread, which matches the @MainThread contract of onSelected.
            AppExecutors.mainThread.execute {
                selectListeners.forEach {
                    it.onSelected(type, list)
                }
            }
        }
    }


    fun removeSelectListener(listener: SelectListener) {
        synchronized(selectListeners) {
            selectListeners.remove(listener)
        }
    }

    enum class SelectType {
        CONTACT_TYPE_NORMAL,
        CONTACT_TYPE_TO,
        CONTACT_TYPE_CC,
        CONTACT_TYPE_BCC,
    }

    interface SelectListener {
        @MainThread
        fun onSelected(type: SelectType, contacts: MutableList<Contact>?)
    }

    interface ContactListener {
        @MainThread
        fun onContactAdded(contact: Contact, notifyUi: Boolean)

        @MainThread
        fun onContactRemoved(contact: Contact)

        @MainThread
        fun onLimitReached()
    }
}
