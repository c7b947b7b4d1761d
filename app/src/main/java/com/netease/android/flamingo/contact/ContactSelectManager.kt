/*
 * Keeps contact selection state per task and passes selector results to registered listeners. Each
 * session is a ContactSelectTask stored in taskMap under an integer id. Id 0 holds a shared
 * default task, and getTask returns that default for any id not in the map. startSelectContact and
 * startSelectContactUseYunxinId seed the task's selected list, limits and flags, then open the
 * selector page. The page's picked contacts, teams and departments come back through
 * notifySelectChanged, which expands departments and teams into contacts and calls
 * OnContactSelectedListener on the UI thread. addSelectedContact, removeSelectedContact and
 * canBeSelected edit the task's selected list and notify OnSelectedContactChangedListener
 * instances.
 */
package com.netease.android.flamingo.contact

import android.content.Context
import androidx.annotation.MainThread
import androidx.collection.SparseArrayCompat
import com.netease.android.core.UIThreadHelper
import com.netease.android.core.extension.getString
import com.netease.android.flamingo.common.account.AccountManager
import com.netease.android.flamingo.common.export.ContactItemType
import com.netease.android.flamingo.contact.data.Contact
import com.netease.android.flamingo.contact.data.ContactUiModel
import com.netease.android.flamingo.contact.data.ItemDepartment
import com.netease.android.flamingo.contact.data.ItemTeam
import com.netease.android.flamingo.contact.selector.ContactSelector
import kotlin.jvm.JvmOverloads
import kotlin.random.Random
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 联系人交互管理器
 */
object ContactSelectManager {

    /**
     * Fallback task returned by getTask for every id missing from taskMap, so calls made with an
     * unregistered id read and change this shared task.
     */
    private val defaultTask = ContactSelectTask()
    /**
     * Seeded under key 0, the same value as DEFAULT_TASK_ID, so id 0 always resolves to
     * defaultTask and generateTaskId can never return 0.
     */
    private val taskMap = SparseArrayCompat<ContactSelectTask>().apply {
        put(0, defaultTask)
    }

    fun addContactPrimitiveSelectedListener(
        listener: OnContactPrimitiveSelectedListener,
        taskId: Int = DEFAULT_TASK_ID
    ) {
        // A listener already registered is ignored, so each listener gets one callback per
        // selection result even if it is added twice.
        if (getTask(taskId).listenersWithPrimitive.contains(listener)) {
            return
        }
        synchronized(getTask(taskId).listenersWithPrimitive) {
            getTask(taskId).listenersWithPrimitive.add(listener)
        }
    }

    /**
     * Registers a listener for the expanded result that notifySelectChanged delivers on the UI
     * thread; a listener already present is skipped.
     */
    fun addContactSelectedListener(
        onContactSelectedListener: OnContactSelectedListener, taskId: Int = DEFAULT_TASK_ID
    ) {
        if (getTask(taskId).listeners.contains(onContactSelectedListener)) {
            return
        }
        synchronized(getTask(taskId).listeners) {
            getTask(taskId).listeners.add(onContactSelectedListener)
        }
    }

    /**
     * Keeps last-session emails only when the new session's type equals the task's lastSelectType,
     * which the start functions set after opening the page. For example, a previous CC session
     * followed by another CC session copies the list, but a TO session after CC does not.
     */
    private fun addLastSelectedContactListIfSelectTypeMatched(
        type: com.netease.android.flamingo.contact.ContactSelectManager.SelectType,
        list: List<String>, taskId: Int = DEFAULT_TASK_ID
    ) {
        if (getTask(taskId).lastSelectType == type) {
            getTask(taskId).lastSelectedContactList.addAll(list)
        }
    }

    /**
     * Registers a listener for single add, remove and "full" events on this task; a listener
     * already present is not added again.
     */
    fun addOnContactAddListener(
        onSelectedContactChangedListener: OnSelectedContactChangedListener,
        taskId: Int = DEFAULT_TASK_ID
    ) {
        if (getTask(taskId).contactAddedListeners.contains(onSelectedContactChangedListener)) {
            return
        }
        synchronized(getTask(taskId).contactAddedListeners) {
            getTask(taskId).contactAddedListeners.add(onSelectedContactChangedListener)
        }
    }

    internal fun addSelectedContact(
        contact: ContactItemType, isBatch: Boolean = false, taskId: Int = DEFAULT_TASK_ID
    ) {
        val task = getTask(taskId)
        // indexOf uses equality. A match that is not a Contact returns with no notification. A
        // matching Contact is first removed and added again, so it moves to the end and is held
        // once.
        val index = task.selectedContactItemTypeList.indexOf(contact)
        if (index >= 0) {
            // 已选中相同对象时，仅当其为Contact才先移除再重新加入
            val selectedObject = task.selectedContactItemTypeList[index]
            if (selectedObject !is Contact) {
                return
            }
            task.selectedContactItemTypeList.removeAt(index)
        }
        // The contact is added at the end and listeners are told only after the list is updated,
        // so a listener reading the list sees the new item.
        getTask(taskId).selectedContactItemTypeList.add(contact)
        notifyContactAdded(contact, isBatch, taskId)
    }

    internal fun addSelectedDepartment(
        contact: ItemDepartment, taskId: Int = DEFAULT_TASK_ID
    ) = addSelectedContact(contact, taskId = taskId)

    /**
     * Adds the flat size of the selected list to the number of contacts the item brings and
     * compares the sum with maxSelectCount plus canNotCancelCount. For example, with 1 contact and
     * a 10-member team selected, a 5-contact department gives 16. With max 10 and
     * canNotCancelCount 2 the limit is 12, so onFull is sent and false is returned.
     */
    internal fun canBeSelected(
        taskId: Int = DEFAULT_TASK_ID, item: ContactItemType
    ): Boolean {
        // A Contact counts as one person, a team as its memberCount and a department as its
        // contactCount; any other item type adds nothing.
        val contactCountWillBeAdded = when (item) {
            is Contact -> 1
            is ItemTeam -> item.teamData.team.memberCount
            is ItemDepartment -> item.contactCount
            else -> 0
        }
        val selectedContactItemTypeCountFlat = getSelectedContactItemTypeCountFlat(taskId)
        val isOK = selectedContactItemTypeCountFlat + contactCountWillBeAdded <=
                getTask(taskId).let {
                    it.maxSelectCount + it.canNotCancelCount
                }
        if (!isOK) {
            notifySelectedContactArrivedMax(taskId)
        }
        return isOK
    }

    /**
     * True only in IM selection mode and only for a Contact whose yunxinAccountId is in the task's
     * cannot-cancel list. Teams and departments can always be deselected.
     */
    internal fun canNotCancelSelect(
        contact: ContactItemType,
        taskId: Int = DEFAULT_TASK_ID
    ): Boolean {
        return (contact is Contact) && getTask(taskId).imSelection &&
                getTask(taskId).cannotCancelYunxinIdList.any { it == contact.yunxinAccountId }
    }

    /**
     * Clears the per-session seed data, meaning the remembered emails and the cannot-cancel ids;
     * the selected list itself is left as it is.
     */
    private fun cleanLastSelectedTempData(taskId: Int = DEFAULT_TASK_ID) {
        getTask(taskId).lastSelectedContactList.clear()
        getTask(taskId).cannotCancelYunxinIdList.clear()
    }

    /**
     * 清理已选数据
     */
    internal fun cleanSelectedContact(taskId: Int = DEFAULT_TASK_ID) {
        // Resets the extra allowance and the IM and filter flags, so a later canBeSelected on this
        // task uses only maxSelectCount.
        getTask(taskId).canNotCancelCount = 0
        getTask(taskId).imSelection = false
        getTask(taskId).needFilterPublicContactAndEmailList = false
        // Unchecks each item before the list is dropped, so objects still referenced by the UI no
        // longer show as selected.
        getTask(taskId).selectedContactItemTypeList.forEach {
            it.checked = false
        }
        getTask(taskId).selectedContactItemTypeList.clear()
    }

    /**
     * Counts selected people the same way canBeSelected counts an item to add. Duplicates in the
     * list are counted each time, because no distinct is applied.
     */
    private fun getSelectedContactItemTypeCountFlat(
        taskId: Int = DEFAULT_TASK_ID
    ): Int {
        return getTask(taskId).selectedContactItemTypeList.fold(0) { acc, item ->
            acc + when (item) {
                is Contact -> 1
                is ItemTeam -> item.teamData.team.memberCount
                is ItemDepartment -> item.contactCount
                else -> 0
            }
        }
    }

    /**
     * Draws ids in 0..999 until one is not already a key in taskMap; the id is only reserved once
     * a start function is called with it. A new Random is seeded from the current millisecond on
     * each call.
     */
    fun generateTaskId(): Int {
        val random = Random(System.currentTimeMillis())
        var taskId = random.nextInt(1000)
        while (taskMap.containsKey(taskId)) {
            taskId = random.nextInt(1000)
        }
        return taskId
    }

    /**
     * Returns the task's live list, not a copy, so it changes when a later session start clears
     * and refills it.
     */
    fun getLastSelectedContact(taskId: Int = DEFAULT_TASK_ID): List<String> {
        return getTask(taskId).lastSelectedContactList
    }

    /**
     * 获取已选联系人、团队、部门
     */
    internal fun getSelectedContactItemTypeList(
        taskId: Int = DEFAULT_TASK_ID
    ): List<ContactItemType> {
        // Duplicates can enter the list through the start functions' addAll, so distinct collapses
        // equal items here and in the typed getters below.
        return getTask(taskId).selectedContactItemTypeList.distinct()
    }

    /**
     * 获取已选联系人
     */
    internal fun getSelectedContactList(taskId: Int = DEFAULT_TASK_ID): List<Contact> {
        return getTask(taskId).selectedContactItemTypeList.filterIsInstance<Contact>().distinct()
    }

    /**
     * 获取已选部门列表
     */
    internal fun getSelectedDepartmentList(taskId: Int = DEFAULT_TASK_ID): List<ItemDepartment> {
        return getTask(taskId).selectedContactItemTypeList.filterIsInstance<ItemDepartment>()
            .distinct()
    }

    /**
     * 获取已选群列表
     */
    internal fun getSelectedTeamList(taskId: Int = DEFAULT_TASK_ID): List<ItemTeam> {
        return getTask(taskId).selectedContactItemTypeList.filterIsInstance<ItemTeam>().distinct()
    }

    /**
     * Never null: an unknown id falls back to the default task rather than failing.
     */
    fun getTask(taskId: Int): ContactSelectTask {
        return taskMap.get(taskId) ?: defaultTask
    }

    /**
     * Matches by identifier rather than object equality: qiyeAccountId for contacts, team id for
     * teams and organization id for departments. An equal-id copy with other fields counts as
     * selected.
     */
    internal fun hasSelected(contact: ContactItemType, taskId: Int = DEFAULT_TASK_ID): Boolean {
        return when (contact) {
            is Contact -> {
                getSelectedContactList(taskId).any { it.qiyeAccountId == contact.qiyeAccountId }
            }
            is ItemTeam -> {
                getSelectedTeamList(taskId).any { it.teamData.team.id == contact.teamData.team.id }
            }
            is ItemDepartment -> {
                getSelectedDepartmentList(taskId).any { it.organization.id == contact.organization.id }
            }
            else -> false
        }
    }

    /**
     * Listeners run on the calling thread while the listener set is locked, so add or remove calls
     * from other threads wait until delivery ends.
     */
    private fun notifyContactAdded(
        item: ContactItemType, isBatch: Boolean, taskId: Int = DEFAULT_TASK_ID
    ) {
        synchronized(getTask(taskId).contactAddedListeners) {
            getTask(taskId).contactAddedListeners.forEach {
                it.onContactAdded(item, isBatch)
            }
        }
    }

    private fun notifyContactListAdded(
        item: List<ContactItemType>, taskId: Int = DEFAULT_TASK_ID
    ) {
        synchronized(getTask(taskId).contactAddedListeners) {
            getTask(taskId).contactAddedListeners.forEach {
                it.onContactListAdded(item)
            }
        }
    }

    private fun notifyContactListRemoved(
        item: List<ContactItemType>, taskId: Int = DEFAULT_TASK_ID
    ) {
        synchronized(getTask(taskId).contactAddedListeners) {
            getTask(taskId).contactAddedListeners.forEach {
                it.onContactListRemoved(item)
            }
        }
    }

    private fun notifyContactRemoved(item: ContactItemType, taskId: Int = DEFAULT_TASK_ID) {
        synchronized(getTask(taskId).contactAddedListeners) {
            getTask(taskId).contactAddedListeners.forEach {
                it.onContactRemoved(item)
            }
        }
    }

    /**
     * 通知控件检测已选个数达到上限.
     */
    private fun notifySelectedContactArrivedMax(taskId: Int = DEFAULT_TASK_ID) {
        synchronized(getTask(taskId).contactAddedListeners) {
            getTask(taskId).contactAddedListeners.forEach {
                it.onFull()
            }
        }
    }

    /**
     * 移除联系人新增监听
     */
    fun removeContactAddListener(
        onSelectedContactChangedListener: OnSelectedContactChangedListener,
        taskId: Int = DEFAULT_TASK_ID
    ) {
        // Removal is done under the same lock that the notify functions hold while iterating.
        synchronized(getTask(taskId).contactAddedListeners) {
            getTask(taskId).contactAddedListeners.remove(onSelectedContactChangedListener)
        }
    }

    fun removeContactPrimitiveSelectedListener(
        listener: OnContactPrimitiveSelectedListener, taskId: Int = DEFAULT_TASK_ID
    ) {
        synchronized(getTask(taskId).listenersWithPrimitive) {
            getTask(taskId).listenersWithPrimitive.remove(listener)
        }
    }

    /**
     * 移除联系人选择监听
     */
    fun removeContactSelectedListener(
        onContactSelectedListener: OnContactSelectedListener,
        taskId: Int = DEFAULT_TASK_ID
    ) {
        synchronized(getTask(taskId).listeners) {
            getTask(taskId).listeners.remove(onContactSelectedListener)
        }
    }

    /**
     * Removes only the first equal item, then notifies even if nothing matched.
     */
    internal fun removeSelectedContact(contact: ContactItemType, taskId: Int = DEFAULT_TASK_ID) {
        getTask(taskId).selectedContactItemTypeList.remove(contact)
        notifyContactRemoved(contact, taskId)
    }

    internal fun removeSelectedDepartment(
        contact: ItemDepartment, taskId: Int = DEFAULT_TASK_ID
    ) = removeSelectedContact(contact, taskId = taskId)

    /**
     * Zero or negative counts are ignored and the previous limit stays.
     */
    fun setMaxSelectCount(count: Int, taskId: Int = DEFAULT_TASK_ID) {
        if (count <= 0) return
        getTask(taskId).maxSelectCount = count
    }

    /**
     * @param showEmailList 是否展示邮件列表
     */
    @JvmOverloads
    fun startSelectContact(
        context: Context,
        selectType: SelectType = SelectType.CONTACT_TYPE_NORMAL,
        titleText: String = getString(R.string.core__s_select_contact),
        singleSelect: Boolean = false,
        maxSelectCount: Int = 500,
        showTeam: Boolean = true,
        keepLastSelected: Boolean = false,
        showDepartment: Boolean = true,
        selectedContacts: List<Contact>? = null,
        lastSelectedEmails: List<String>? = null,
        showEmailList: Boolean = false,
        imSelection: Boolean = false, // 是否为IM选择
        filterPublic: Boolean = false, // 是否过滤公共账号与邮件列表
        taskId: Int = DEFAULT_TASK_ID
    ) {
        // A non-default id always gets a fresh task, replacing any earlier one with that id
        // together with its listeners. The default task is reused, and its selected list is not
        // cleared here.
        if (taskId != DEFAULT_TASK_ID) {
            taskMap.put(taskId, ContactSelectTask())
        }
        cleanLastSelectedTempData(taskId)
        // Remembered emails are kept only when keepLastSelected is set and the type matches the
        // previous session.
        if (lastSelectedEmails != null && keepLastSelected) {
            addLastSelectedContactListIfSelectTypeMatched(selectType, lastSelectedEmails, taskId)
        }
        if (selectedContacts != null) {
            getTask(taskId).selectedContactItemTypeList.addAll(selectedContacts)
            if (keepLastSelected) {
                addLastSelectedContactListIfSelectTypeMatched(selectType,
                    selectedContacts.map { it.email() }, taskId)
            }
        }
        // Marks every item now in the list as checked, including items still held from an earlier
        // session on the default task.
        getTask(taskId).selectedContactItemTypeList.forEach {
            it.checked = true
        }
        getTask(taskId).maxSelectCount = maxSelectCount
        getTask(taskId).imSelection = imSelection
        getTask(taskId).needFilterPublicContactAndEmailList = filterPublic
        startSelectActivity(
            context, selectType, titleText, singleSelect, maxSelectCount, showTeam,
            showDepartment, lastSelectedEmails, null, filterPublic, taskId
        )
        // Recorded after the page opens, so the next session on this task compares its type
        // against this one.
        getTask(taskId).lastSelectType = selectType
    }

    /**
     * 根据selectedContacts进行联系人选择
     *
     * @param selectedContacts 初始已选联系人
     * @param lastSelectedEmails 上次记录选中的邮件
     * @param cannotCancelYunxinIds 不可取消的选择(用于对初始已选联系人的一个补充)
     * @param showEmailList 是否展示邮件列表
     */
    @JvmOverloads
    fun startSelectContactUseYunxinId(
        context: Context,
        selectType: SelectType = SelectType.CONTACT_TYPE_NORMAL,
        titleText: String = getString(R.string.core__s_select_contact),
        singleSelect: Boolean = false,
        maxSelectCount: Int = 500,
        showTeam: Boolean = true,
        showDepartment: Boolean = true,
        ignoreSelectedContactCount: Boolean = false,
        selectedContacts: List<Contact>? = null,
        lastSelectedEmails: List<String>? = null,
        cannotCancelYunxinIds: List<String>? = null,
        showEmailList: Boolean = false,
        filterPublic: Boolean = true,
        taskId: Int = DEFAULT_TASK_ID
    ) {
        // Same task setup as startSelectContact, but imSelection is always switched on, so the
        // cannot-cancel list takes effect in canNotCancelSelect.
        if (taskId != DEFAULT_TASK_ID) {
            taskMap.put(taskId, ContactSelectTask())
        }
        cleanLastSelectedTempData(taskId)
        if (selectedContacts != null) {
            getTask(taskId).selectedContactItemTypeList.addAll(selectedContacts)
        }
        if (cannotCancelYunxinIds != null) {
            // 不可取消的云信ID
            getTask(taskId).cannotCancelYunxinIdList.addAll(cannotCancelYunxinIds)
            // Only with ignoreSelectedContactCount do the fixed ids raise the limit that
            // canBeSelected checks. For example, max 500 with 3 ids gives 503.
            if (ignoreSelectedContactCount) {
                getTask(taskId).canNotCancelCount = cannotCancelYunxinIds.size
            }
        }
        getTask(taskId).maxSelectCount = maxSelectCount
        getTask(taskId).ignoreSelectedContactCount = ignoreSelectedContactCount
        getTask(taskId).imSelection = true
        getTask(taskId).needFilterPublicContactAndEmailList = filterPublic
        startSelectActivity(
            context, selectType, titleText, singleSelect, maxSelectCount, showTeam,
            showDepartment, lastSelectedEmails, cannotCancelYunxinIds, filterPublic, taskId
        )
        getTask(taskId).lastSelectType = selectType
    }

    /**
     * Opens the selector page with these options; its result is handed to the listeners of
     * [taskId] through [notifySelectChanged].
     */
    private fun startSelectActivity(
        context: Context,
        selectType: SelectType,
        titleText: String,
        singleSelect: Boolean,
        maxSelectCount: Int,
        showTeam: Boolean,
        showDepartment: Boolean,
        lastSelectedEmails: List<String>?,
        cannotCancelYunxinIds: List<String>?,
        filterPublic: Boolean,
        taskId: Int
    ) {
        val selectParams = ContactSelector.SelectParams().apply {
            selectPageTitleText = titleText
            singleChoice = singleSelect
            this.maxSelectCount = maxSelectCount
            includeIMTeam = showTeam
            canSelectDepartment = showDepartment
            selectedEmailList = lastSelectedEmails
            cannotCancelYunxinIdList = cannotCancelYunxinIds
            // Read from the task rather than passed in, so startSelectContact sends whatever value
            // the task already holds.
            ignoreSelectedContactCount = getTask(taskId).ignoreSelectedContactCount
            filterPublicContactAndEmailGroup = filterPublic
        }
        // Null lists from the page become empty lists, and each UI model is copied into a Contact
        // before the result reaches notifySelectChanged.
        ContactSelector.startSelect(context, selectParams) { contacts, teams, departments, _, _ ->
            notifySelectChanged(
                selectType, contacts.orEmpty().map { it.toContact() }, teams.orEmpty(),
                departments.orEmpty(), taskId
            )
        }
    }

    /**
     * Builds a Contact by copying each listed field by name from the UI model.
     */
    private fun ContactUiModel.toContact(): Contact = Contact(
        qiyeAccountId = qiyeAccountId, unitId = unitId, name = name, localPart = localPart,
        mainEmail = mainEmail, emailList = emailList, avatar = avatar, decorateUrl = decorateUrl,
        phoneList = phoneList, orgId = orgId, remark = remark, status = status, type = type,
        yunxinAccountId = yunxinAccountId, personal = personal, unitList = unitList,
        enableIm = enableIm, showCode = showCode, pinyinName = pinyinName,
        firstPinyin = firstPinyin, firstLetter = firstLetter, priority = priority,
        displayEmail = displayEmail
    )

    /**
     * Passes the page's raw item list on without expansion, synchronously on the calling thread
     * while the listener set is locked.
     */
    internal fun notifySelectChanged(
        selectType: SelectType, listContact: List<ContactItemType>, taskId: Int = DEFAULT_TASK_ID
    ) {
        synchronized(getTask(taskId).listenersWithPrimitive) {
            getTask(taskId).listenersWithPrimitive.forEach {
                it.onContactPrimitiveSelected(selectType, listContact)
            }
        }
    }

    /**
     * Turns the selected teams and departments into a flat contact list. Departments are expanded
     * on the IO dispatcher, and team members come from ContactManager's callback. Both lists are
     * then delivered to the task's listeners on the UI thread.
     */
    internal fun notifySelectChanged(
        selectType: SelectType,
        listContact: List<Contact>,
        listTeam: List<ItemTeam>,
        listDepartment: List<ItemDepartment>,
        taskId: Int = DEFAULT_TASK_ID
    ) {
        val contactListLoadingRunnable = Runnable {
            synchronized(getTask(taskId).listeners) {
                getTask(taskId).listeners.forEach {
                    it.onContactLoadStarted()
                }
            }
        }
        val allContactAndDepartment = ArrayList<ContactItemType>()
        // 300ms后仍未加载完成则通知开始加载
        UIThreadHelper.postDelayed(contactListLoadingRunnable, 300L)
        GlobalScope.launch {
            var contacts = listContact
            if (listDepartment.isNotEmpty()) {
                withContext(Dispatchers.IO) {
                    val filterPublic =
                        getTask(taskId).needFilterPublicContactAndEmailList
                    // The LinkedHashSet drops contacts that are equal to one already present and
                    // keeps order: first the directly picked contacts, then each department's
                    // contacts in department order.
                    val collection = LinkedHashSet<Contact>(listContact)
                    listDepartment.forEach {
                        collection += ContactManager.viewModel.
                        getCompanyContactRecursive(it.organization.id, filterPublic).map { it.toContact() }
                    }
                    contacts = ArrayList<Contact>(collection)
                    // The mixed list holds department items followed by the directly picked
                    // contacts; department members are only in the flat contact list.
                    allContactAndDepartment.addAll(listDepartment)
                }
            }
            allContactAndDepartment.addAll(listContact)
            if (listTeam.isNotEmpty()) {
                // The callback's parameter is also named contacts and hides the outer variable, so
                // contactsSoFar is used to read the contacts gathered so far, including department
                // members.
                ContactManager.getContact(
                    listTeam, object : ContactManager.OnContactFromTeamListener {
                        override fun onContactFromTeam(contacts: List<ContactUiModel>) {
                            // 取消显示加载中
                            UIThreadHelper.removePendingTask(contactListLoadingRunnable)
                            val collection = ArrayList<Contact>(contactsSoFar())
                            // 排除自己
                            val email = AccountManager.email
                            // Members whose email equals the signed-in account's email are left
                            // out. Unlike the department step, team members are appended without
                            // removing duplicates.
                            val contactNotMe = contacts.map { it.toContact() }.filter { email != it.email() }
                            collection.addAll(contactNotMe)
                            allContactAndDepartment.addAll(contactNotMe)
                            // The lock is held only while the delivery is posted; iteration over
                            // listeners runs later on the UI thread, outside the lock.
                            synchronized(getTask(taskId).listeners) {
                                UIThreadHelper.runOnUIThread {
                                    getTask(taskId).listeners.forEach {
                                        it.onContactSelected(selectType, collection)
                                        it.onContactAndDepartmentSelected(selectType, allContactAndDepartment)
                                    }
                                }
                            }
                        }

                        private fun contactsSoFar(): List<Contact> = contacts
                    }
                )
            } else {
                // 取消显示加载中
                UIThreadHelper.removePendingTask(contactListLoadingRunnable)
                synchronized(getTask(taskId).listeners) {
                    UIThreadHelper.runOnUIThread {
                        getTask(taskId).listeners.forEach {
                            it.onContactSelected(selectType, contacts)
                            it.onContactAndDepartmentSelected(selectType, allContactAndDepartment)
                        }
                    }
                }
            }
        }
    }

    const val DEFAULT_TASK_ID = 0

    /**
     * Describes which role the picked contacts fill, such as a normal pick or To, Cc or Bcc. It is
     * passed unchanged through every callback and decides whether last-session emails are kept.
     */
    enum class SelectType {
        CONTACT_TYPE_NORMAL, CONTACT_TYPE_TO, CONTACT_TYPE_CC, CONTACT_TYPE_BCC
    }

    interface OnContactPrimitiveSelectedListener {
        /**
         * 回调
         */
        @MainThread
        fun onContactPrimitiveSelected(
            selectType: SelectType,
            listContact: List<ContactItemType>
        )
    }

    /**
     * Every method has an empty default body, so an implementer overrides only the callbacks it
     * needs.
     */
    interface OnContactSelectedListener {
        /**
         * 团队联系人加载开始
         */
        @MainThread
        fun onContactLoadStarted() {}

        /**
         * 回调
         */
        @MainThread
        fun onContactSelected(
            selectType: SelectType,
            listContact: List<Contact>
        ) {
        }

        /**
         * 回调
         */
        @MainThread
        fun onContactAndDepartmentSelected(
            selectType: SelectType,
            listContact: List<ContactItemType>
        ) {
        }
    }

    /**
     * Methods have no defaults, so each implementer must handle add, remove, full and list events.
     */
    interface OnSelectedContactChangedListener {
        /**
         * 联系人已新增
         */
        @MainThread
        fun onContactAdded(contact: ContactItemType, isBatch: Boolean)

        /**
         * 联系人已移除
         */
        @MainThread
        fun onContactRemoved(contact: ContactItemType)

        /**
         * 联系人已满
         */
        @MainThread
        fun onFull()

        /**
         * 批量联系人已新增-团队和部门
         */
        @MainThread
        fun onContactListAdded(contact: List<ContactItemType>)

        /**
         * 批量联系人已移除-团队和部门
         */
        @MainThread
        fun onContactListRemoved(contact: List<ContactItemType>)
    }
}
