/*
 * Keeps an editable list of client contacts with checked flags for a selection screen.
 * initContactData first builds the models from client detail items, taking avatars from contacts
 * with a matching main email. It stores them in an applied list and puts copies in the editing
 * list. Clicks and resets then change checked flags in place and post copies through
 * contactChangeLiveData. applySelected copies checked states from another list, matching by
 * contact_id.
 */
package com.netease.android.flamingo.client.viewmodels

import androidx.lifecycle.MutableLiveData

import com.netease.android.core.base.viewmodel.BaseViewModel
import com.netease.android.flamingo.client.model.ClientContactSelectModel
import com.netease.android.flamingo.client.model.ClientDetailModel
import com.netease.android.flamingo.contact.ContactManager

class ClientContactSelectViewModel: BaseViewModel() {

    /**
     * Working list whose items are mutated in place by toggles, resets and applySelected.
     */
    val clientDetailEditing = ArrayList<ClientContactSelectModel>()
    val appliedClientSelectModelList = ArrayList<ClientContactSelectModel>()

    var contactChangeLiveData: MutableLiveData<List<ClientContactSelectModel>> = MutableLiveData()

    /**
     * Posts copies of the models, so the list an observer holds does not change when later toggles
     * mutate the working objects.
     */
    private fun submitList() {
        val data = ArrayList<ClientContactSelectModel>()
        clientDetailEditing.forEach{
            data.add(it.copy())
        }
        contactChangeLiveData.postValue(data)
    }

    /**
     * For example, if the given list has a checked and b unchecked, and the editing list holds a,
     * b and c, then only a ends up checked. The editing list itself is returned, and nothing is
     * posted.
     */
    fun applySelected(selectModelList: ArrayList<ClientContactSelectModel>): ArrayList<ClientContactSelectModel> {
        val originSelectedArray = selectModelList.filter{ it.checked }
        val originSelectedIds = originSelectedArray.map { it.contact.contact_id }
        clientDetailEditing.forEach{
            it.checked = originSelectedIds.contains(it.contact.contact_id)
        }
        return clientDetailEditing
    }

    fun getCurrentSelectContact(): List<ClientContactSelectModel> {
        return clientDetailEditing.filter { it.checked }
    }

    fun getCurrentSelectModel(): List<ClientContactSelectModel> {
        return clientDetailEditing.filter { it.checked }
    }

    /**
     * An unknown id leaves the list unchanged and posts nothing.
     */
    fun onItemClick(id: String) {
        getModelById(id)?.apply {
            checked = !this.checked
            submitList()
        }
    }

    /**
     * 重置为初始状态
     */
    fun resetSelected() {
        clientDetailEditing.forEach {
            it.checked = false
        }
        submitList()
    }

    /**
     * Returns the first match; items built without an id share "", so only the first of them can
     * be found.
     */
    private fun getModelById(id: String): ClientContactSelectModel? {
        return clientDetailEditing.find { it.contact.contact_id == id }
    }

    fun initContactData(list: List<ClientDetailModel.Item>) {
        launch {
            // Avatars come from contacts whose mainEmail equals the item's email; items with no
            // such contact get a null avatar.
            val contactsList = ContactManager.viewModel.listContactByEmailList(list.map { it.email })
            val selectedList = list.map { originItem ->
                ClientContactSelectModel(
                    contact = ClientContactSelectModel.Item(
                        contact_name = originItem.name,
                        email = originItem.email,
                        avatar = contactsList.find { it.mainEmail == originItem.email }?.avatar,
                        contact_id = originItem.id ?: ""
                    ),
                    false
                )
            }
            appliedClientSelectModelList.clear()
            appliedClientSelectModelList.addAll(selectedList)
            // Copies keep later checked changes in the editing list out of the applied list.
            clientDetailEditing.addAll(appliedClientSelectModelList.map {
                it.copy()
            })
        }

    }


}
