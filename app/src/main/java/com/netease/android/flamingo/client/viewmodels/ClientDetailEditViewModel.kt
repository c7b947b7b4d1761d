/*
 * Backs a screen that creates or edits a client, keeping its rows (name, contacts, an add-contact
 * row and a comment) in the mutable list clientDetailEditing, indexed by id in modelMap, with
 * every generated id recorded in idSet so that no id repeats. The list is first filled by
 * createEmptyClientDetail or fetchClientDetail. The screen then edits single rows through the
 * id-based modify and check methods, which return a validation message or an empty string. Adding
 * or deleting a contact renumbers positions and delete-button visibility before submitList
 * republishes the rows. trySaveEditResult validates before saving on the IO dispatcher, and
 * tryGiveUp compares the rows with originBean.
 */
package com.netease.android.flamingo.client.viewmodels

import android.content.Context
import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import com.netease.android.core.AppContext
import com.netease.android.core.http.Resource
import com.netease.android.core.http.Status
import com.netease.android.flamingo.client.model.AddContactModel
import com.netease.android.flamingo.client.model.ClientCommentModel
import com.netease.android.flamingo.client.model.ClientDetailEditModel
import com.netease.android.flamingo.client.model.ClientDetailModel
import com.netease.android.flamingo.client.model.ClientLabelModel
import com.netease.android.flamingo.client.model.ClientNameModel
import com.netease.android.flamingo.client.model.EditContactModel
import com.netease.android.flamingo.client.model.EditableModel
import com.netease.android.flamingo.client.network.bean.ClientDetailBean
import com.netease.android.flamingo.client.repository.ClientDetailRepository
import com.netease.android.flamingo.client.repository.ClientDetailRepositoryImpl
import java.util.Collections
import java.util.HashSet
import java.util.concurrent.ConcurrentHashMap
import kotlin.random.Random
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ClientDetailEditViewModel : ViewModel() {

    internal val _saveEnable = MutableLiveData<Boolean>()
    fun getSaveEnable(): LiveData<Boolean> = _saveEnable

    internal val _loading = MutableLiveData<Boolean>()
    fun getLoading(): LiveData<Boolean> = _loading

    internal val _failure = MutableLiveData<Boolean>()
    fun getFailure(): LiveData<Boolean> = _failure

    private val verifyFailedInfo = MutableLiveData<String?>()
    fun getVerifyFailedInfo(): LiveData<String?> = verifyFailedInfo

    private val clientDetail = MutableLiveData<List<ClientDetailEditModel>>()
    fun getClientDetail(): LiveData<List<ClientDetailEditModel>> = clientDetail

    /**
     * Working rows in display order; the screen reads them through submitList, and all id lookups
     * go through modelMap, so a row added here must also be put in modelMap.
     */
    internal val clientDetailEditing: ArrayList<ClientDetailEditModel> by lazy {
        ArrayList()
    }

    internal val labels: ArrayList<ClientLabelModel> by lazy {
        ArrayList()
    }

    internal val labelsEditing: ArrayList<ClientLabelModel> by lazy {
        ArrayList()
    }

    /**
     * Every id handed out by generateTaskId, used to reject repeats.
     */
    internal val idSet: HashSet<Int> by lazy {
        HashSet()
    }

    internal val modelMap: ConcurrentHashMap<Int, ClientDetailEditModel> by lazy {
        ConcurrentHashMap<Int, ClientDetailEditModel>()
    }

    internal val clientDetailRepository: ClientDetailRepository by lazy {
        ClientDetailRepositoryImpl()
    }

    /**
     * Stays null when creating a new client, which makes modified treat any non-empty editable row
     * as a change.
     */
    internal var originBean: ClientDetailModel? = null

    private fun getModelById(id: Int): ClientDetailEditModel? {
        return modelMap[id]
    }

    internal fun submitList() {
        // unmodifiableList wraps the live list rather than copying it, so later edits show through
        // the published value; postValue lets this run from any thread.
        clientDetail.postValue(Collections.unmodifiableList(clientDetailEditing))
    }

    internal suspend fun map(detailModel: ClientDetailModel?): List<ClientDetailEditModel> {
        return withContext(Dispatchers.Default) {
            buildClientDetailEditList(detailModel)
        }
    }

    internal fun map(contacts: List<ClientDetailModel.Item>): List<EditContactModel> {
        val contactList = ArrayList<EditContactModel>()
        // Seeding with the clock can repeat sequences between calls in the same millisecond, but
        // generateTaskId's idSet check still keeps ids distinct.
        val random = Random(System.currentTimeMillis())
        contacts.forEachIndexed { _, item ->
            contactList.add(
                EditContactModel(generateTaskId(random), item, contactList.size + 1, false)
            )
        }
        return contactList
    }

    internal suspend fun createClientDetailBean(id: String): ClientDetailBean {
        return withContext(Dispatchers.Default) {
            buildClientDetailBean(id)
        }
    }

    private suspend fun createEmptyDataForCreate(): List<ClientDetailEditModel> {
        return withContext(Dispatchers.Default) {
            val list = mutableListOf<ClientDetailEditModel>()
            val random = Random(System.currentTimeMillis())
            list.add(ClientNameModel(generateTaskId(random), ""))
            // One blank contact, so a new client starts with a single contact row.
            list.addAll(map(Collections.singletonList(ClientDetailModel.Item("", "", null))))
            list.add(AddContactModel())
            list.add(ClientCommentModel(generateTaskId(random), ""))
            // With one contact this hides its delete button.
            modifyDeleteContactState(list)
            list
        }
    }

    fun addContact() {
        var index = -1
        var preContact: EditContactModel? = null
        // Scans backwards for the add-contact row; the new contact goes in just before it, after
        // the last contact.
        for (i in clientDetailEditing.size - 1 downTo 0) {
            val item = clientDetailEditing[i]
            if (item is AddContactModel) {
                index = i
                if (i >= 1 && clientDetailEditing[i - 1] is EditContactModel) {
                    preContact = clientDetailEditing[i - 1] as EditContactModel
                }
                break
            }
        }
        if (index >= 0) {
            val newModel = EditContactModel(
                generateTaskId(Random(System.currentTimeMillis())),
                ClientDetailModel.Item("", "", null),
                (preContact?.position ?: 0) + 1, false
            )
            // Registered so the id-based modify and check methods can find it.
            modelMap[newModel.id] = newModel
            clientDetailEditing.add(index, newModel)
            modifyDeleteContactState(clientDetailEditing)
            submitList()
        }
    }

    fun checkContactEmail(id: Int, context: Context): String {
        val model = getModelById(id)
        return if (model is EditContactModel && !model.isEmailEmpty()) {
            model.checkEmail(context)
        } else {
            ""
        }
    }

    fun checkContactName(id: Int, context: Context): String {
        val model = getModelById(id)
        return if (model is EditContactModel && !model.isNameEmpty()) {
            model.checkName(context)
        } else {
            ""
        }
    }

    /**
     * Returns the first row whose check gives a non-empty tip, with that row's list index; the
     * result ("", -1) means no problem was found.
     */
    private fun checkInput(): CheckResult {
        val contactList = clientDetailEditing.filter {
            it is EditContactModel && !it.isContentEmpty()
        }
        // True when no contact row has content, in which case the first contact row met returns
        // whatever its checkName gives, even an empty tip.
        val clientNameEmpty = contactList.isEmpty()
        for ((index, item) in clientDetailEditing.withIndex()) {
            val errorTip = item.checkValidOrEmpty(AppContext.application)
            if (!TextUtils.isEmpty(errorTip)) {
                return CheckResult(errorTip, index)
            } else {
                if (clientNameEmpty && item is EditContactModel) {
                    return CheckResult(
                        item.checkName(AppContext.application),
                        index
                    )
                }
            }
        }
        return CheckResult("", -1)
    }

    fun checkModel(id: Int, context: Context): String {
        val model = getModelById(id)
        return if (model is EditableModel) {
            model.checkValidOrEmpty(context)
        } else {
            ""
        }
    }

    /**
     * Save is enabled as soon as a name, comment or contact row has content; a list with none of
     * these, or an empty list, gives false.
     */
    fun checkSaveEnableState(): Boolean {
        for (item in clientDetailEditing) {
            if (item is ClientNameModel && !item.isContentEmpty()) {
                return true
            } else if (item is ClientCommentModel && !item.isContentEmpty()) {
                return true
            } else if (item is EditContactModel && !item.isContentEmpty()) {
                return true
            }
        }
        return false
    }

    fun deleteContact(id: Int) {
        val model = getModelById(id)
        if (model is EditContactModel) {
            // Only when the row was really removed are the id, map entry, numbering and delete
            // visibility updated.
            if (clientDetailEditing.remove(model)) {
                idSet.remove(id)
                modelMap.remove(model.modelId)
                // Renumbering runs before the visibility update; for example deleting the second
                // of three contacts leaves positions 1 and 2, both still deletable.
                modifyContactOrder(clientDetailEditing)
                modifyDeleteContactState(clientDetailEditing)
                submitList()
            }
        }
    }

    fun generateTaskId(seed: Random): Int {
        // Draws from 0 up to Int.MAX_VALUE - 1 until an unused value appears, then records it.
        var taskId = seed.nextInt(Int.MAX_VALUE)
        while (idSet.contains(taskId)) {
            taskId = seed.nextInt(Int.MAX_VALUE)
        }
        idSet.add(taskId)
        return taskId
    }

    fun modifyClientCommentEditing(id: Int, comment: String, context: Context): String {
        val model = getModelById(id)
        return if (model is ClientCommentModel) {
            // The edit is stored first, so the returned tip describes the new text.
            model.commentEditing = comment
            model.checkValidOrEmpty(context)
        } else {
            ""
        }
    }

    fun modifyClientNameEditing(id: Int, name: String, context: Context): String {
        val model = getModelById(id)
        return if (model is ClientNameModel) {
            model.nameEditing = name
            model.checkValidOrEmpty(context)
        } else {
            ""
        }
    }

    fun modifyContactEmailEditing(id: Int, email: String, context: Context): String {
        val model = getModelById(id)
        return if (model is EditContactModel) {
            model.itemEditing.email = email
            // An empty email gives no tip, so a blank field is not flagged while typing.
            if (!model.isEmailEmpty()) {
                model.checkEmail(context)
            } else {
                ""
            }
        } else {
            ""
        }
    }

    fun modifyContactNameEditing(id: Int, name: String, context: Context): String {
        val model = getModelById(id)
        return if (model is EditContactModel) {
            model.itemEditing.name = name
            // As with email, an empty name gives no tip here; checkInput applies the name rule on
            // save.
            if (!model.isNameEmpty()) {
                model.checkName(context)
            } else {
                ""
            }
        } else {
            ""
        }
    }

    fun updateLabels(labelList: List<ClientLabelModel>) {
        // Replaces the whole editing set; the lists passed in and out stay separate.
        labelsEditing.clear()
        labelsEditing.addAll(labelList)
    }

    fun getLabels(): List<ClientLabelModel> {
        return Collections.unmodifiableList(labelsEditing)
    }

    fun clearVerifyTip() {
        verifyFailedInfo.postValue(null)
    }

    fun createEmptyClientDetail(): Job {
        return viewModelScope.launch {
            // Ids and map are cleared before new rows are made, because clearing afterwards would
            // drop the ids just recorded for them.
            idSet.clear()
            modelMap.clear()
            clientDetailEditing.clear()
            clientDetailEditing.addAll(createEmptyDataForCreate())
            clientDetailEditing.forEach {
                modelMap[it.id] = it
            }
            submitList()
        }
    }

    fun fetchClientDetail(id: String): Job {
        return viewModelScope.launch {
            // Set with value, not postValue, since viewModelScope runs on the main thread.
            _saveEnable.value = false
            _loading.value = true
            // Each emitted resource is handled, then the finished step runs; on an exception the
            // finished step runs before the error step.
            clientDetailRepository.fetchClientDetail(id)
                .catch {
                    onClientDetailFetchFinished()
                    onClientDetailFetchError()
                }
                .collect {
                    handleClientDetailResource(it)
                    onClientDetailFetchFinished()
                }
        }
    }

    fun resetFailedState() {
        // Lets the screen clear a failure flag it has already shown.
        _failure.value = false
    }

    fun tryGiveUp(): LiveData<Boolean> = liveData {
        // Emits once whether leaving would lose changes.
        emit(modified(originBean, clientDetailEditing))
    }

    fun trySaveEditResult(id: String): LiveData<Resource<ClientDetailBean>> = liveData {
        val checkResult = checkInput()
        // On a validation failure nothing is saved; the failing row's list index travels as a
        // string next to the tip.
        if (!TextUtils.isEmpty(checkResult.errorTip))
            emit(
                Resource(
                    Status.ERROR, null,
                    checkResult.errorPosition.toString(), checkResult.errorTip
                )
            )
        else
            withContext(Dispatchers.IO) {
                // The save block gets this view model and the client id, off the main thread.
                trySaveEditResultBlock(this@ClientDetailEditViewModel, id)
            }
    }

    /**
     * errorPosition is an index into clientDetailEditing, or -1 when valid.
     */
    data class CheckResult(val errorTip: String, val errorPosition: Int)

    companion object {

        private fun modified(
            originBean: ClientDetailModel?,
            clientDetailList: List<ClientDetailEditModel>
        ): Boolean {
            // Creating: any editable row with content counts as a change.
            if (originBean == null) {
                clientDetailList.forEach {
                    if (it is EditableModel && !it.isContentEmpty())
                        return true
                }
                return false
            } else {
                // Editing: empty contact rows are ignored before comparing, so an extra blank
                // contact alone is no change.
                val contacts =
                    clientDetailList.filter { it is EditContactModel && !it.isContentEmpty() }
                        .map { it as EditContactModel }
                // A different count, a different contact id at the same place, or a changed
                // contact is a change; for example two original contacts and three non-empty rows
                // return true at once.
                if (contacts.size != originBean.contacts.size)
                    return true
                else
                    contacts.forEachIndexed { index, contact ->
                        if (contact.contactId != originBean.contacts[index].id) {
                            return true
                        } else if (contact.modified()) {
                            return true
                        }
                    }
                // Contacts match, so only name and comment edits remain to decide.
                clientDetailList.forEach {
                    if (it is ClientNameModel) {
                        if (it.modified())
                            return true
                    } else if (it is ClientCommentModel) {
                        if (it.modified())
                            return true
                    }
                }
                return false
            }
        }

        private fun modifyContactOrder(clientDetailList: List<ClientDetailEditModel>) {
            // Numbers contacts 1..n in list order, skipping other rows.
            clientDetailList.filter { it is EditContactModel }
                .forEachIndexed { index, clientDetailEditModel ->
                    (clientDetailEditModel as EditContactModel).position = index + 1
                }
        }

        // The delete button is only shown while more than one contact exists
        internal fun modifyDeleteContactState(clientDetailList: List<ClientDetailEditModel>) {
            val contactList = clientDetailList.filter { it is EditContactModel }
                .map { it as EditContactModel }
            // One contact gives false, two or more give true for every contact.
            val shouldVisible = contactList.size > 1
            contactList.forEach {
                it.deleteVisible = shouldVisible
            }
        }

    }

}
